/*
 * Static front for EventBus.getDefault(). Register and unregister check isRegistered first, so
 * calling either one twice does no harm, and post sends the event to the default bus.
 */
package com.lorlara.library_base.event.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus; registering twice is ignored.
 */
public final class EventBusHelper {

    public static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers a second time, and this check keeps
        // that from happening.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
