/*
 * Generic base activity that nests a data-binding content layout under the title bar of a shared
 * root layout, creates its ViewModel and turns the ViewModel's loading and error streams into a
 * dialog and toasts. onCreate fixes the order: initBeforeSetContent, root layout, content
 * inflation and insertion, ARouter injection, ViewModel plus observers, initView, initVMData,
 * initListeners, initTitleBar, then the tablet width cap. Subclasses supply getLayoutId and the
 * abstract hooks, and can opt in to EventBus, max width and padding. The fragment helpers hide
 * every fragment before showing or adding one.
 */
package com.lorlara.library_base.base

import android.app.Activity
import android.content.res.Configuration
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlara.library_base.R
import com.lorlara.library_base.bean.ApiException
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.event.bus.EventBusHelper
import com.lorlara.library_base.databinding.LayoutBaseContentBinding
import com.lorlara.library_base.reflect.ViewModelClassResolver
import com.lorlara.library_base.network.NetworkLiveData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseVMActivity<VB : ViewDataBinding, VM : BaseViewModel> :
    BaseActivity() {

    /**
     * Set to this in onCreate and used by onBackClicked to finish the activity.
     */
    var mContext: Activity? = null
    /**
     * Gets each window focus change; when null, nothing is notified.
     */
    var onWindowFocusChangedListener: WindowFocusChangedListener? = null
    /**
     * Inflated from getLayoutId in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException, as with the other lateinit fields.
     */
    lateinit var mBinding: VB
    lateinit var mRootBinding: LayoutBaseContentBinding
    lateinit var mVM: VM

    /**
     * Needs mRootBinding, so it works only once onCreate has set the content view.
     */
    fun setTitle(labelText: String?) {
        mRootBinding.titleBar.setTitle(labelText)
    }


    /**
     * Override需在setContentView前调用
     */
    open fun initBeforeSetContent() {
      // Runs before setContentView; an override that skips super loses the offline toast.
      observeNetwork()
    }

    /**
     * 观察网络变化的
     */
    private fun observeNetwork() {
        // If getOrCreate returns null, nothing is observed; otherwise the observer is bound to
        // this activity's lifecycle.
        NetworkLiveData.getOrCreate(this)?.observe(this, Observer {
            showToastIfNoNetwork(it)
        })
    }

    /**
     * 安装内容布局（添加内容视图）
     */
    private fun setupContentLayout() {
        if (needSetPaddingTop()) {
            setPaddingTop()
        }

        //将fragmentView与baseView结合
        mRootBinding.llContent.addView(mBinding.root, 1)

        //设置fragmentView的布局参数
        (mBinding.root.layoutParams as RelativeLayout.LayoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            addRule(RelativeLayout.BELOW, R.id.titleBar)
        }
    }

    /**
     * 没有网络的时候显示toast
     */
    private fun showToastIfNoNetwork(networkInfo: NetworkInfo?) {
        // The passed NetworkInfo is ignored; connectivity is checked again, so each emission while
        // offline shows the toast.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            toast("网络不可用!")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-runs the width cap after a configuration change such as rotation.
        applyMaxWidth()
    }

    open fun setSupportMaxWidthView(): Boolean {
        return false
    }

    /**
     * 应用最大宽度的视图
     */
    private fun applyMaxWidth() {
        if (!setSupportMaxWidthView()) {
            return
        }
        if (DeviceUtils.isTablet()) {
            //应用窗口最大宽度
            val maxWidth = AdaptScreenUtils.pt2Px(600f)
            // Posting delays the change until the root view has been laid out and has layout
            // params.
            mBinding.root.post {
                applyMaxWidthParams(maxWidth)
            }
        }
    }

    /**
     * 应用最大宽度，父容器中居中
     */
    private fun applyMaxWidthParams(maxWidth: Int) {
        val layoutParams = mBinding.root.layoutParams as RelativeLayout.LayoutParams
        // With a 1200 px cap, a 1080 px screen gets 1080, and a 2000 px screen gets 1200, centered
        // by the next rule.
        layoutParams.width = Math.min(maxWidth, resources.displayMetrics.widthPixels)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBinding.root.layoutParams = layoutParams
        mBinding.root.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        //初始化其他配置
        initBeforeSetContent()

        //初始化内容布局
        mRootBinding = DataBindingUtil.setContentView(this, R.layout.layout_base_content)
        //初始化mBinding
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            getLayoutId(),
            null, false
        )
        //安装内容布局
        setupContentLayout()
        //注入依赖
        ARouter.getInstance().inject(this)
        //初始化ViewModel
        initViewModel()
        //初始化视图、数据和监听
        setData()
        //初始化标题栏
        initTitleBar(savedInstanceState)
        //应用最大宽度的视图
        applyMaxWidth()
        LogUtils.d(javaClass.name);
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        // The activity owns the ViewModel, so the instance is reused across configuration changes;
        // observeViewModel needs mVM set first.
        mVM = ViewModelProvider(this).get(ViewModelClassResolver.getViewModelTypeArg(this))
        //观察回调
        observeViewModel()
    }

    /**
     * 页面的点击等事件
     */
    open fun setData() {
        // Views are set up before ViewModel data and listeners, so those hooks can use the views.
        initView()
        initVMData()
        initListeners()
    }

    abstract fun initView()

    abstract fun initVMData()

    abstract fun initListeners()

    abstract fun initTitleBar(savedInstanceState: Bundle?)

    /**
     * 请求视图改变
     */
    private fun observeViewModel() = mVM.run {
        //失败回调
        exception.observe(this@BaseVMActivity, Observer {
            onRequestFailObserved(it)
        })

        //数据加载回调
        loading.observe(this@BaseVMActivity, Observer {
            onLoadingStateChanged(it)
        })

        //加载公共的ViewModel回调
        addCommonObservers()
    }

    //子类可以覆写
    open fun addCommonObservers() {
        //添加其他的公共监听
    }

    private fun onRequestFailObserved(it: ApiException) = onRequestFail(it)

    private fun onLoadingStateChanged(it: Boolean) {
        // true shows the loading dialog and false hides it.
        if (it) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration happens in onStart but unregistration only in onDestroy.
        if (registerEventBus()) EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (registerEventBus()) EventBusHelper.unregister(this)
    }


    /**===============================      常用函数封装处理     =====================================*/

    open fun needSetPaddingTop() = true

    open fun isFullScreen() = false

    /**
     * 共用的请求失败方法
     */
    open fun onRequestFail(error: ApiException) {
        // When offline, the content is swapped for the llNotNetwork panel, and tapping tvReload
        // finishes the activity.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            toast("当前网络不可用")
            mRootBinding.llNotNetwork.visibility = View.VISIBLE
            mBinding.root.visibility = View.GONE
            mRootBinding.tvReload.setOnClickListener { onBackClicked(it) }
        } else if (error.code != 1100 && error.code != 1110) {
            toast(error.msg)
        }

        // The loading dialog is hidden on every path, including when no toast is shown.
        hideLoadingDialog()
    }

    //返回事件
    private fun onBackClicked(view: View) {
        // Before onCreate mContext is null, and the safe call does nothing.
        mContext?.finish()
    }

    override fun initView2() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus);
        onWindowFocusChangedListener?.onWindowFocusChanged(hasFocus)
    }

    interface WindowFocusChangedListener {
        fun onWindowFocusChanged(hasFocus: Boolean)
    }

    /*    配合 event bus 使用         */
    open fun registerEventBus(): Boolean {
        return false
    }

    /**
     * Delivered on the main thread only while registered; null messages are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onReceiveEvent(eventMessage: EventMessage<Any>?) {
        if (eventMessage != null) receiveEvent(eventMessage);
    }

    /**
     * Sticky delivery also hands over the last sticky event posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onReceiveStickyEvent(eventMessage: EventMessage<Any>?) {
        if (eventMessage != null) {
            receiveStickyEvent(eventMessage);
        }
    }


    open fun receiveEvent(eventMessage: EventMessage<Any>) {
    }

    open fun receiveStickyEvent(eventMessage: EventMessage<Any>) {
    }

    open fun setPaddingTop() {
        // Clears the root's padding; it runs only when needSetPaddingTop returns true.
        mRootBinding.root.setPadding(0, 0, 0, 0);
    }

    fun showRightIcon(visible: Boolean) {
        mRootBinding.titleBar.setRightButtonVisible(visible);
    }

    fun hideFragment(fragment: Fragment?){
        // A null fragment throws NullPointerException at the !! operator.
        supportFragmentManager.beginTransaction().hide(fragment!!).commit()
    }

    fun showFragment(container: Int, newFragment:Fragment?){
        //手动隐藏所有的fragment
        val fragments = supportFragmentManager.fragments
        for (item in fragments) {
            // Each fragment is hidden in its own transaction; commit is asynchronous.
            supportFragmentManager.beginTransaction().hide(item).commit()
        }

        // A fragment already added is shown; otherwise it is added into container, and a null one
        // throws at !!.
        if(newFragment?.isAdded == true){
            //如果当前fragment已经添加过，则显示Fragment
            supportFragmentManager.beginTransaction().show(newFragment).commit()
        }else{
            //添加当前fragment
            supportFragmentManager.beginTransaction().add(container,newFragment!!).commit()
        }
    }

    /**
     *  显示toast信息
     */
    fun toast(message:String?) {
        ToastUtils.showShort(message)
    }

    fun toastLong(message:String?){
        ToastUtils.showLong(message)
    }

    open fun transparencyBar() = true
}
