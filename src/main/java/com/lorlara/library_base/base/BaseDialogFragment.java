/*
 * Generic base for dialog fragments that inflate a data-binding layout and resolve a ViewModel
 * from the subclass's type arguments. onAttach stores the host, which must be a BaseActivity, and
 * onCreate applies the style. onCreateView inflates the binding, sizes the window, installs key
 * and dismiss listeners, then builds the ViewModel and calls initViews, initListeners and
 * initData. The ViewModel's exception and loading LiveData drive error toasts and a non-cancelable
 * loading dialog. Window shape comes from overridable getters that default to a bottom-anchored,
 * full-width, wrap-height dialog with 0.5 dim.
 */
package com.lorlara.library_base.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.library_base.reflect.ViewModelClassResolver;
import com.lorlara.library_base.ui.widget.dialog.LoadingDialog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @param <VB>  DataBinding ViewBinding
 * @param <VM>  ViewModel
 */
@Metadata
public abstract class BaseDialogFragment<VB extends ViewDataBinding, VM extends BaseViewModel> extends DialogFragment {
    /**
     * Created on the first show and reused afterwards; dismissed by hideLoading and when the view
     * is destroyed.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stored by setCallback for subclasses to report actions through; nothing in this class
     * invokes it.
     */
    protected ActionCallback callback;
    protected DismissListener dismissListener;
    /**
     * Emptied by clearViews when the view is destroyed.
     */
    public Map<Integer, View> views = new LinkedHashMap();

    private boolean loading;//判断是否显示Loading

    public BaseActivity context;
    public VB binding;
    public VM viewModel;
    private ViewGroup rootView;

    /**
     * Offline errors show a fixed network-unavailable message instead of the exception's own
     * message.
     */
    private final void showError(ApiException e) {
        if (loading) {
            setLoading (false);
        }

        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            showToast("网络不可用");
        }else{
            showToast(e.getMsg());
        }
    }

    private final void observeViewModel() {
        // Observers use the fragment itself as lifecycle owner and are registered once, from
        // initViewModel.
        getViewModel().getException().observe(this, e -> {
           showError(e);
        });
        getViewModel().getLoading().observe(this, isLoading -> setLoading(isLoading));

        // Subclass observers are added after the base exception and loading observers.
        observeData();
    }

    private final void setupComponents() {
        // The ViewModel must exist before initViews, initListeners and initData, since they may
        // call getViewModel.
        initViewModel();
        initViews();
        initListeners();
        initData();
    }

    private final void initViewModel() {
        //创建ViewModel
        //根据范型解析获取ViewModel的Class
        ViewModel model = new ViewModelProvider(this).get((Class) ViewModelClassResolver.getViewModelTypeArg(this));
        setViewModel((VM) model);

        //订阅ViewModel 一些回调事件(如：网络请求失败,网络请求数据开始,结束对话框显示)
        observeViewModel();
    }

    public void setupDialogListeners() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // The back and outside cancel flags are copied onto the dialog from the overridable
            // getters.
            dialog.setCancelable(this.isBackCancelable());
            dialog.setCanceledOnTouchOutside(this.isOutsideCancelable());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    DismissListener listener = BaseDialogFragment.this.dismissListener;
                    if (listener != null) {
                        Intrinsics.checkNotNull(listener);
                        listener.onDismiss();
                    }
                }
            });
        }

        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    boolean handled;
                    // The back key is always consumed but dismisses only when isBackCancelable and
                    // isCancelable are both true; other keys return false and pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (BaseDialogFragment.this.isBackCancelable() && BaseDialogFragment.this.isCancelable()) {
                            BaseDialogFragment.this.dismiss();
                        }

                        handled = true;
                    } else {
                        handled = false;
                    }

                    return handled;
                }
            });
        }

    }

    public final void setBinding(@NotNull VB binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void setContext(@NotNull BaseActivity context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setViewModel(@NotNull VM viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
        this.viewModel = viewModel;
    }

    public boolean isBackCancelable() {
        return true;
    }

    public boolean isOutsideCancelable() {
        return true;
    }

    @NotNull
    public Drawable getWindowBackground() {
        return new ColorDrawable(this.getResources().getColor(android.R.color.transparent));
    }

    public int getStyleResId() {
        return R.style.DialogFragmentStyle;
    }

    public void updateWindowLayout() {
        Dialog dialog = this.getDialog();
        // Throws when no dialog exists, so this may run only while the fragment is shown as a
        // dialog.
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(this.getWindowBackground());
            DisplayMetrics metrics = new DisplayMetrics();
            this.getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Attributes come from buildWindowParams, so subclasses shape the window by overriding
            // the getters it reads.
            WindowManager.LayoutParams params = this.buildWindowParams(window);
            window.setAttributes(params);
        }

    }

    @NotNull
    public WindowManager.LayoutParams buildWindowParams(@NotNull Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = this.getGravity();
        params.width = this.getWindowWidth();
        params.height = this.getWindowHeight();
        params.dimAmount = this.getDimAmount();
        // A value of -1 keeps the window's existing animation; any other value replaces it.
        if (this.getWindowAnimations() != -1) {
            params.windowAnimations = this.getWindowAnimations();
        }

        return params;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public float getDimAmount() {
        return 0.5F;
    }

    public int getWindowAnimations() {
        // -1 is the value buildWindowParams treats as "leave the animation unchanged".
        return -1;
    }

    public int getDialogStyle() {
        return DialogFragment.STYLE_NO_TITLE;
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
        }
    }
    public final void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @NotNull
    public final VB getBinding() {
        VB current = this.binding;
        // Reading this before onCreateView calls setBinding throws instead of returning null.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        return current;
    }

    @NotNull
    public final BaseActivity getBaseActivity() {
        BaseActivity current = this.context;
        // Set in onAttach; reading it earlier throws.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        return current;
    }

    @NotNull
    public final VM getViewModel() {
        VM current = this.viewModel;
        // Set in initViewModel during onCreateView; reading it earlier throws.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVM");
            throw null;
        }

        return current;
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Runs after onCreateView and resets the background to transparent and the size to
                // the getter values.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(this.getWindowWidth(), this.getWindowHeight());
            }
        }

        Dialog touchDialog = this.getDialog();
        if (touchDialog != null) {
            Window window = touchDialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // The root view was made clickable, so touches on the content are consumed
                    // there and this listener sees only touches on the rest of the decor view.
                    decorView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // Every such touch is consumed. It dismisses, allowing state loss,
                            // only when outside cancel and isCancelable both allow it.
                            if (BaseDialogFragment.this.isOutsideCancelable() && BaseDialogFragment.this.isCancelable()) {
                                BaseDialogFragment.this.dismissAllowingStateLoss();
                            }

                            return true;
                        }
                    });
                }
            }
        }

    }

    @CallSuper
    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        this.setContext((BaseActivity) context);
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Re-applies the window attributes so gravity and size hold after rotation.
        this.updateWindowLayout();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created.
        this.setStyle(this.getDialogStyle(), this.getStyleResId());
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // This subclass hook runs first, before the window feature request and inflation.
        this.onPrepareView();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The feature must be requested before content is added.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        // Inflated with attachToRoot false; the returned root is handed back to the fragment.
        VB binding = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
        this.setBinding(binding);
        ViewGroup root = (ViewGroup) this.getBinding().getRoot();
        this.rootView = root;
        if (root != null) {
            root.setClickable(true);
        }

        // After inflation, steps run in this order: onBindingReady, window layout, dialog
        // listeners, then ViewModel and subclass setup.
        this.onBindingReady();
        this.updateWindowLayout();
        this.setupDialogListeners();
        this.setupComponents();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Hidden before super.onDestroyView so the loading dialog does not outlive the view.
        this.hideLoading();
        super.onDestroyView();
        this.clearViews();
    }

    @CallSuper
    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }

    }

    public void onPrepareView() {
    }

    public abstract int getLayoutId();

    public void onBindingReady() {
    }

    public void observeData() {
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public void clearViews() {
        this.views.clear();
    }



    /**
     * Driven by the ViewModel's loading LiveData; a true value always requests a non-cancelable
     * dialog.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog(false);
        }else{
            hideLoading();
        }
    }

    /**
     * cancelable takes effect only when the dialog is first created; later calls reuse it with its
     * original setting. A dialog that is already showing is dismissed and shown again.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        } else {
                loadingDialog = new LoadingDialog(getBaseActivity());
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setCanceledOnTouchOutside(cancelable);
                loadingDialog.show();
        }
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseDialogFragment<VB, VM> setCallback(ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ActionCallback {
        /**
         * data is varargs, and its meaning depends on actionId.
         */
        void onAction(int actionId, Object... data);
    }
}
