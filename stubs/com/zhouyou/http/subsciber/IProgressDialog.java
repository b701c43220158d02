// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: supplies the dialog shown while a request runs.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
