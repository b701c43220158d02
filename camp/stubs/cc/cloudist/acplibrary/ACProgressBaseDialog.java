// Stand-in for acplibrary (not served by Maven Central): base of the library's progress dialogs.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;

public abstract class ACProgressBaseDialog extends Dialog {
    protected ACProgressBaseDialog(Context context) {
        super(context);
    }
}
