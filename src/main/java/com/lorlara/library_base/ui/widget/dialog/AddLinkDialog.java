/*
 * Bottom dialog where the user types a web address, which is turned into a FileListBean of type 2
 * named after the page's title. On confirm, submitLink completes the address and shows the
 * activity's loading dialog. It then fetches the page with Jsoup on a new thread and switches back
 * to the UI thread to close the dialog and pass the bean to the listener. On show, the input is
 * focused and the keyboard opened; on every dismiss, including the one after a successful add, the
 * keyboard is hidden and onCancel is called.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AddLinkDialog extends AppCompatDialog {
    private EditText linkInput;
    private StateButton confirmButton;
    private BaseActivity activity;
    private LinkAddedListener listener;
    private String initialLink;

    /**
     * onLinkAdded receives the built bean. onCancel is called from the dismiss listener whenever
     * the dialog closes.
     */
    public interface LinkAddedListener {
        void onLinkAdded(FileListBean link);
        void onCancel();
    }

    public AddLinkDialog(BaseActivity activity) {
        super(activity);
        new Handler();
        this.activity = activity;
        setupWindow();
    }

    private void setupWindow() {
        // Factor 1 gives the full screen width. The window sits at the bottom with no padding, a
        // transparent background and no dimming.
        int width = (int) (1f * ScreenUtils.getScreenWidth());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.timedialog_style);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        linkInput = findViewById(R.id.et_add_link);
        confirmButton = findViewById(R.id.btn_add_link_comfir);

        // Runs from onCreate after setContentView, so both views exist when the watcher and
        // listeners are attached.
        setupTextWatcher();
        bindConfirmClick();
        setupListeners();
    }

    private void setupTextWatcher() {
        linkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Confirm is enabled only while the field holds text.
                confirmButton.setEnabled(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void bindConfirmClick() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click helper decides with a 3000 ms window, and taps it reports as too fast
                // do nothing. This keeps repeated taps from starting several page fetches.
                if (ClickUtils.isFastClickWithin(view, 3000L)) {
                    return;
                }
                submitLink();
            }
        });
    }

    private void setupListeners() {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (activity == null) {
                    return;
                }
                // Focus and keyboard are requested 50 ms after the dialog is shown. The field is
                // made focusable first so that requestFocus in showKeyboard can take effect.
                linkInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linkInput.setFocusable(true);
                        linkInput.setFocusableInTouchMode(true);
                        showKeyboard();
                    }
                }, 50);
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity == null) {
                    return;
                }
                hideKeyboard();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    private void submitLink() {
        String inputUrl = linkInput.getText().toString();
        if (!inputUrl.startsWith("http")) {
            if (!inputUrl.startsWith("www.")) {
                inputUrl = "www." + inputUrl;
            }
            inputUrl = "http://" + inputUrl;
        }

        activity.showLoadingDialog();
        String url = inputUrl.trim();
        // Jsoup.connect(...).get() is a blocking network call, so it runs on its own thread
        // instead of the UI thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String displayName = "";
                try {
                    Document document = Jsoup.connect(url).get();
                    // Title order: first the first title tag in head; if that is blank, the
                    // content of the first og:title property; if head has no title tag, Jsoup's
                    // document.title(). Any exception, such as a failed fetch or a missing
                    // og:title element, leaves the name empty.
                    Element head = document.select("head").get(0);
                    Elements titleElements = head.select("title");
                    if (titleElements.size() != 0) {
                        displayName = titleElements.get(0).text();
                        if (TextUtils.isEmpty(displayName)) {
                            Elements ogTitles = document.getElementsByAttributeValue("property", "og:title");
                            displayName = ogTitles.get(0).attr("content");
                        }
                    } else {
                        displayName = document.title();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty name falls back to a fixed label, so the bean always has a non-empty
                // name.
                if (displayName == null || displayName.equals("")) {
                    displayName = "查看链接";
                }

                final String finalDisplayName = displayName;
                // Back on the UI thread, the field is cleared. The bean, with type 2, the chosen
                // name and the completed url, goes to onLinkAdded, which is called without a null
                // check, so setListener must have been called.
                ViewUtils.runOnUiThread(() -> {
                    hideKeyboard();
                    dismiss();
                    activity.hideLoadingDialog();
                    if (true) {
                        linkInput.setText("");
                        FileListBean linkBean = new FileListBean();
                        linkBean.setType(2);
                        linkBean.setName(finalDisplayName);
                        linkBean.setUrl(url);
                        listener.onLinkAdded(linkBean);
                    } else {
                        ToastUtils.showShort(getContext().getString(R.string.add_link_error));
                    }
                });
            }
        };
        thread.start();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(linkInput.getWindowToken(), 0);
    }

    private void showKeyboard() {
        linkInput.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(linkInput, 0);
    }

    public void setListener(LinkAddedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_link);
        initViews();
    }

    @Override
    public void show() {
        super.show();

        // The field is filled after super.show(), which runs onCreate the first time, so linkInput
        // exists here. With no initialLink the field is cleared.
        if (!TextUtils.isEmpty(initialLink)) {
            linkInput.setText(initialLink);
            linkInput.setSelection(initialLink.length());
        } else {
            linkInput.setText("");
        }
    }

}
