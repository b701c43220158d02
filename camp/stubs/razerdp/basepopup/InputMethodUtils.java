// Stand-in for BasePopup 1.x's InputMethodUtils (not in the served 3.x): shows the soft keyboard for a view.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    public static void showInputMethod(View view) {
        // Focus comes first because the keyboard is shown for a focused view. A missing input
        // manager is skipped.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
