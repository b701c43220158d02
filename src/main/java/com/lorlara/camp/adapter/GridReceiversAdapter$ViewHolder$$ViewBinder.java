/*
 * Connects GridReceiversAdapter.ViewHolder to its layout by finding the receiver CheckBox through
 * ButterKnife's Finder. bind returns an InnerUnbinder that performs the lookup in its constructor
 * and later clears the field. Each unbinder can be unbound only once.
 */
package com.lorlara.camp.adapter;

import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class GridReceiversAdapter$ViewHolder$$ViewBinder<T extends GridReceiversAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends GridReceiversAdapter.ViewHolder>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // ButterKnife throws if the view is missing or has the wrong type. The quoted field
            // name is used in that error message.
            target.cbReceiver = finder.findRequiredViewAsType(source, R.id.cb_flight_receiver, "field 'cbReceiver'", CheckBox.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws because the target was cleared by the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.cbReceiver = null;
            this.target = null;
        }
    }
}
