/*
 * Popup attached to an Activity that offers to add a camper. BasePopupWindow calls getPopupView to
 * inflate the layout, which stores it in view. getClickToDismissView and getAnimaView read
 * children of that view, so they depend on getPopupView having run first. The add button posts an
 * AddCamperEvent on the default EventBus and then closes the popup.
 */
package com.lorlara.camp.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.lorlara.camp.R;
import com.lorlara.camp.event.AddCamperEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class NoCamperPop extends BasePopupWindow {
    /**
     * Null until getPopupView inflates the layout; the other overrides read children from it.
     */
    private View view;
    public NoCamperPop(Activity context) {
        super(context);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        return view.findViewById(R.id.ll_no_camper_click_to_dismiss);
    }

    @Override
    public View getPopupView() {
        // Inflated with no parent, so the popup window supplies the container.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_camper, null);
        init();
        return view;
    }

    private void init() {
        view.findViewById(R.id.btn_no_camper_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event goes out before the popup is dismissed, so subscribers registered for
                // AddCamperEvent react while it is closing.
                EventBus.getDefault().post(new AddCamperEvent());
                dismiss();
            }
        });
    }

    @Override
    public View getAnimaView() {
        return view.findViewById(R.id.popup_anima);
    }
}
