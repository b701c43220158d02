// Stand-in for BasePopup 1.x (not in the served 3.x): a full-window popup from the subclass's view, dismissed by its dismiss view.
package razerdp.basepopup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Subclasses supply the content, the show animation and the dismiss view. The popup fills the
 * window and takes focus.
 */
public abstract class BasePopupWindow {
    protected Activity mContext;
    private final PopupWindow window;

    /**
     * getPopupView and getClickToDismissView run inside this constructor, before the subclass's
     * own fields are set. Their overrides must therefore not rely on state that the subclass
     * constructor sets up.
     */
    public BasePopupWindow(Activity context) {
        mContext = context;
        View content = getPopupView();
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A click on this view closes the popup; if the view is null, no click handler is set.
        View dismiss = getClickToDismissView();
        if (dismiss != null) {
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation getShowAnimation();

    protected abstract View getClickToDismissView();

    public abstract View getPopupView();

    public abstract View getAnimaView();

    protected Animation getTranslateAnimation(int start, int end, int durationMillis) {
        // Moves the view vertically only, from start to end pixels relative to its place. For
        // example, (500, 0, 300) slides it up 500 px into place over 300 ms.
        Animation a = new TranslateAnimation(0, 0, start, end);
        a.setDuration(durationMillis);
        return a;
    }

    public void showPopupWindow() {
        // The popup is centred on the activity's content view. The animation starts after the
        // popup shows, and getAnimaView is called twice, so it should return the same view each
        // time.
        window.showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        Animation a = getShowAnimation();
        if (a != null && getAnimaView() != null) {
            getAnimaView().startAnimation(a);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
