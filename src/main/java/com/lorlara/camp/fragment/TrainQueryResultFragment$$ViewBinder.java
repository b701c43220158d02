/*
 * Binds a TrainQueryResultFragment to its layout. The two station text views are looked up, cast
 * to TextView and stored in the target. Those two views, plus the next button, each get a
 * debouncing listener that forwards to clickProcess. unbind nulls the fields, detaches all three
 * listeners and clears target, throwing if it is called a second time.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class TrainQueryResultFragment$$ViewBinder<T extends TrainQueryResultFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TrainQueryResultFragment> implements Unbinder {
        protected T target;
        /**
         * These three views are held only so unbind can detach their listeners.
         */
        private View viewFromStation;
        private View viewToStation;
        private View viewTrainNext;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // One lookup serves both the field and the click handler, so the description names
            // both.
            view = finder.findRequiredView(source, R.id.tv_train_from_station, "field 'tvFromStation' and method 'clickProcess'");
            // castView fails with the description if the found view is not a TextView.
            target.tvFromStation = (TextView) finder.castView(view, R.id.tv_train_from_station, "field 'tvFromStation'");
            viewFromStation = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickProcess(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_train_to_station, "field 'tvToStation' and method 'clickProcess'");
            target.tvToStation = (TextView) finder.castView(view, R.id.tv_train_to_station, "field 'tvToStation'");
            viewToStation = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickProcess(v);
                }
            });
            // The next button has no field; it is bound only for its click.
            view = finder.findRequiredView(source, R.id.btn_train_next, "method 'clickProcess'");
            viewTrainNext = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickProcess(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means the bindings were already cleared by an earlier call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvFromStation = null;
            target.tvToStation = null;

            // The listeners are detached before the references are dropped, so the views stop
            // holding listeners that capture target.
            viewFromStation.setOnClickListener(null);
            viewFromStation = null;
            viewToStation.setOnClickListener(null);
            viewToStation = null;
            viewTrainNext.setOnClickListener(null);
            viewTrainNext = null;

            // Cleared last, which arms the guard above.
            this.target = null;
        }
    }
}
