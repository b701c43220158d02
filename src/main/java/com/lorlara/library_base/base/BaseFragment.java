/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife and
 * then runs four overridable setup hooks in a fixed order. The host activity and context from
 * onAttach are kept in two pairs of fields for subclasses. RxJava subscriptions are collected in
 * one CompositeDisposable that is cleared on destroy. A single loading dialog is built lazily, and
 * showLoading and dismissLoading toggle it.
 */
package com.lorlara.library_base.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.widget.dialog.LoadingDialog;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    protected FragmentActivity activity;
    protected Context context;
    // The same two under the names the subclasses read.
    protected FragmentActivity mActivity;
    protected Context mContext;
    protected View rootView;
    /**
     * Created on first addDisposable, so a fragment that never subscribes never allocates it.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * One dialog per fragment, built the first time a loading call runs.
     */
    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container because the fragment manager adds the returned
        // view itself; binding must follow because ButterKnife looks views up inside rootView.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Hooks run as initViews, initView, initListeners, initData, so code in initData can rely
        // on views and listeners already being set up.
        initViews();
        initView();
        initListeners();
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so both pairs of fields are filled by the time the
        // hooks run.
        this.activity = getActivity();
        this.context = context;
        this.mActivity = activity;
        this.mContext = context;
    }

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    protected void initViews() {

    }

    /**
     * Second view hook, run right after initViews.
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */

    protected void initData() {
    }

    /**
     * 设置监听事件
     */

    protected void initListeners() {

    }

    /**
     * Tracks a subscription so clearDisposables cancels it; with no network connection it only
     * shows a toast and returns, leaving the disposable untracked.
     */
    protected void addDisposable(Disposable disposable) {
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            ToastUtils.showLong(R.string.network_failure);
            return;
        }
        if (disposables == null) {
            disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void clearDisposables() {
        // clear disposes the members but keeps the container usable, so addDisposable can keep
        // adding after a clear.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void onDestroy() {
        clearDisposables();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //显示加载条
    public void showLoading() {
        showLoadingCancelable(true);
    }

    //显示加载条
    public void showLoadingCancelable(boolean cancelable) {
        // Cancel flags are applied only when the dialog is first built, so a later call with a
        // different cancelable value keeps the first setting.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
        // Skipping show when already showing makes repeated calls no-ops.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    //隐藏加载条
    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
