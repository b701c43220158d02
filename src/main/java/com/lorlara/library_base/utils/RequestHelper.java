/*
 * Adapts LoadingDialog to the HTTP library's IProgressDialog. Each getDialog() call builds a new
 * LoadingDialog on the captured context and caches none.
 */
package com.lorlara.library_base.utils;

import android.app.Dialog;
import android.content.Context;

import com.lorlara.library_base.ui.widget.dialog.LoadingDialog;
import com.zhouyou.http.subsciber.IProgressDialog;

public class RequestHelper {

    public IProgressDialog createSubscriber(final Context context){
        return new IProgressDialog(){
            @Override
            public Dialog getDialog() {
                return new LoadingDialog(context);
            }
        };
    }

}
