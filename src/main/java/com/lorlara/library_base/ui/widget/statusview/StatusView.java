/*
 * A FrameLayout that covers its area with one of three child pages (loading, empty or error), or
 * hides itself, depending on the code passed to showStatus. XML attributes are read once into
 * fields. Each page is inflated the first time it is shown, added at full size, and refilled from
 * those fields every time it is shown, so setter calls take effect on the next showing. When the
 * built-in layout is used, the loading page drives a LoadingAnimator on its image; the empty,
 * error and hide paths and detaching from the window all stop it. The error page's button checks
 * connectivity, switches back to loading and then calls the retry listener.
 */
package com.lorlara.library_base.ui.widget.statusview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;

public class StatusView extends FrameLayout {
    private Context context;
    /**
     * Applied to each page as it is shown, not to this container; 0 (transparent) leaves the
     * page's own background.
     */
    private int backgroundColor;
    /**
     * Last code set through showStatus: 1 loading, 2 server error, 3 network error, 4 empty. Code
     * 5 leaves it unchanged.
     */
    private int status;

    //容器的默认背景色
    private int containerBackgroundColor = Color.TRANSPARENT;
    //加载中的布局文件
    @LayoutRes
    private int loadingLayoutRes = R.layout.status_loading;
    //空页面的布局文件
    @LayoutRes
    private int emptyLayoutRes = 0;
    //错误页面的布局文件
    @LayoutRes
    private int errorLayoutRes = 0;

    /****************************************** 空页面视图 ************************************************/
    //存储 empty RootView
    private View emptyView;
    //空页面的图片占位
    private ImageView emptyImageView;
    //空页面的标题
    private TextView emptyMessageView;
    //空页面的副标题
    private TextView emptySuggestView;
    //空页面的按钮
    private StateButton emptyButton;

    //空页面按钮的背景色
    private int emptyBtnBackgroundColor = Color.TRANSPARENT;

    /****************************************** 错误页面视图 ************************************************/
    //存储 error RootView
    private View errorView;
    //错误页面的图片占位
    private ImageView errorImageView;
    //错误页面的标题
    private TextView errorMessageView;
    //错误页面的副标题
    private TextView errorSuggestView;
    //错误页面的按钮
    private StateButton errorButton;

    /****************************************** 加载中视图 ************************************************/
    //存储 loading RootView
    private View loadingView;
    //加载中的图片
    private ImageView loadingImage;
    //loading animator
    private LoadingAnimator loadingAnimator;

    /*********************************** XML添加的属性集合 START ******************************************/
    //empty button 是否隐藏
    private boolean emptyBtnHide = true;

    //empty suggest message 是否隐藏
    private boolean emptySuggestHide = true;

    //empty icon 的背景资源
    private int emptyBackgroundResource;

    private String emptyMessage;
    private String emptySuggest;
    private String emptyBtnText;
    private int emptyViewMarginTop = 0;

    private int errorIconRes, errorViewMarginTop = 0;
    private String errorMessage;
    private String errorSuggest;
    private String errorBtnText;
    /*********************************** XML添加的属性集合 END ******************************************/

    /*********************************** 点击事件集合 START *******************************************/
    //点击重试的单击事件
    private OnClickListener retryClickListener;
    //空页面布局中按钮的点击事件
    private View.OnClickListener emptyClickListener;
    /*********************************** 点击事件集合 END *******************************************/

    public StatusView(@NonNull Context context) {
        // Unlike the XML constructors, this one neither reads attributes nor shows loading, so
        // nothing is inflated until showStatus is called.
        super(context);
        this.context = context;
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be parsed first, because initView shows loading using loadingLayoutRes
        // and the colors read here.
        parseAttributes(attrs);
        initView();
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(attrs);
        initView();
    }

    private void showEmptyView() {
        if (emptyView == null) {
            // With a null parent the root's layout_ attributes are dropped; the MATCH_PARENT
            // params below take their place.
            emptyView = LayoutInflater.from(getContext()).inflate((emptyLayoutRes == 0 ? R.layout.status_empty : emptyLayoutRes), null);

            // These are looked up even for a custom layout, but they are only used below when no
            // custom layout resource was given.
            emptyImageView = emptyView.findViewById(R.id.iv_empty_logo);
            emptyMessageView = emptyView.findViewById(R.id.tv_empty_message);
            emptySuggestView = emptyView.findViewById(R.id.tv_empty_suggest);
            emptyButton = emptyView.findViewById(R.id.btn_empty);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(emptyView, params);
        }

        // This runs on every showing, so values changed through the setters since the last showing
        // are applied now.
        if (emptyView != null) {
            if (backgroundColor != 0) {
                emptyView.setBackgroundColor(backgroundColor);
            }

            // 显示空视图
            emptyView.setVisibility(VISIBLE);
            // The fields are filled in only when emptyLayoutRes is 0, which includes a view passed
            // to setmEmptyView.
            if (emptyLayoutRes == 0) {
                emptyImageView.setBackgroundResource(emptyBackgroundResource);
                // The cast requires the icon's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams imageViewPara = (LinearLayout.LayoutParams) emptyImageView.getLayoutParams();
                // The value is used as raw pixels, with no dp conversion.
                imageViewPara.topMargin = emptyViewMarginTop;
                emptyImageView.setLayoutParams(imageViewPara);


                emptyMessageView.setText(emptyMessage);
                // A lone message (suggestion and button both hidden) is drawn smaller and lighter:
                // 13 sp in gray_66222222. Otherwise it is 16 sp in black_CC222222.
                emptyMessageView.setTextColor((emptySuggestHide && emptyBtnHide) ? context.getResources().getColor(R.color.gray_66222222) : context.getResources().getColor(R.color.black_CC222222));
                emptyMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (emptySuggestHide && emptyBtnHide) ? 13f : 16f);

                emptySuggestView.setText(emptySuggest);
                emptySuggestView.setVisibility(emptySuggestHide ? GONE : VISIBLE);

                emptyButton.setText(emptyBtnText);
                emptyButton.setRadius(SizeUtils.dp2px(25));
                // 0, the default Color.TRANSPARENT, selects blue_FF4787FF. Normal and pressed
                // states always get the same color.
                emptyButton.setNormalBackgroundColor(emptyBtnBackgroundColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : emptyBtnBackgroundColor);
                emptyButton.setPressedBackgroundColor(emptyBtnBackgroundColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : emptyBtnBackgroundColor);
                emptyButton.setVisibility(emptyBtnHide ? GONE : VISIBLE);
                emptyButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtils.isFastClick reports are dropped before the listener
                        // is reached.
                        if (ClickUtils.isFastClick(v)) return;

                        if (emptyClickListener != null)
                            emptyClickListener.onClick(v);
                    }
                });
            }
        }
    }

    private void showErrorView() {
        if (errorView == null) {
            // Unlike the empty page, the code below fills the icon, texts and button for custom
            // error layouts too, so such a layout must contain these ids and a LinearLayout parent
            // for the icon.
            errorView = LayoutInflater.from(getContext()).inflate((errorLayoutRes == 0 ? R.layout.status_error : errorLayoutRes), null);
            errorImageView = errorView.findViewById(R.id.iv_error_logo);
            errorMessageView = errorView.findViewById(R.id.tv_error_message);
            errorSuggestView = errorView.findViewById(R.id.tv_error_suggest);
            errorButton = errorView.findViewById(R.id.btn_error);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(errorView, params);
        }

        if (errorView != null) {
            if (backgroundColor != 0) {
                errorView.setBackgroundColor(backgroundColor);
            }

            errorView.setVisibility(VISIBLE);
            // The icon and the three texts were just set by showStatus for code 2 or 3, so they
            // replace any XML or setErrorMessage values.
            errorImageView.setBackgroundResource(errorIconRes);
            LinearLayout.LayoutParams imageViewPara = (LinearLayout.LayoutParams) errorImageView.getLayoutParams();
            imageViewPara.topMargin = errorViewMarginTop;
            errorImageView.setLayoutParams(imageViewPara);

            errorMessageView.setText(errorMessage);
            errorSuggestView.setText(errorSuggest);
            errorButton.setText(errorBtnText);
            errorButton.setRadius(SizeUtils.dp2px(25));
            errorButton.setNormalBackgroundColor(emptyBtnBackgroundColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : emptyBtnBackgroundColor);
            errorButton.setPressedBackgroundColor(emptyBtnBackgroundColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : emptyBtnBackgroundColor);
            errorButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) return;

                    // If NetworkUtils.isConnected() returns false, a toast is shown and the retry listener
                    // is not called.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(context.getString(R.string.network_failure));
                        return;
                    }
                    if (retryClickListener != null) {
                        // Switching to loading first hides the error page and starts the animation
                        // before the listener begins its reload. Without a retry listener, a
                        // connected tap does nothing.
                        showStatus(1);
                        retryClickListener.onClick(v);
                    }
                }
            });
        }
    }

    private void showLoadingView() {
        if (loadingView == null) {
            // loadingLayoutRes comes from XML, or from the field default status_loading when the
            // one-argument constructor was used.
            loadingView = LayoutInflater.from(getContext()).inflate(loadingLayoutRes, null);
            loadingImage = loadingView.findViewById(R.id.iv_loading);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(loadingView, params);
        }

        if (loadingView != null) {
            if (backgroundColor != 0) {
                loadingView.setBackgroundColor(backgroundColor);
            }

            loadingView.setVisibility(VISIBLE);
            // Custom loading layouts get no animator. In the built-in one, the image must be
            // iv_loading for anything to move.
            if (loadingLayoutRes == R.layout.status_loading) {
                if (loadingAnimator == null) {
                    loadingAnimator = new LoadingAnimator();
                }
                if (loadingImage != null) {
                    // start returns early while the animator is running, so repeated loading calls
                    // don't restart the bounce.
                    loadingAnimator.start(loadingImage);
                }
            }
        }
    }

    private void hideEmptyView() {
        // GONE makes the page take no layout space; a page that was never inflated is skipped.
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            emptyView.setVisibility(GONE);
        }
    }

    private void hideErrorView() {
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }
    }

    private void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(GONE);
        }
    }

    private void parseAttributes(AttributeSet attrs) {
        // No default style is passed, so defStyleAttr from the three-argument constructor does not
        // affect these values.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusView);
        //可以改变 status 的背景色
        containerBackgroundColor = typedArray.getColor(R.styleable.StatusView_ms_container_backgroundColor, -1);
        //loading status
        loadingLayoutRes = typedArray.getResourceId(R.styleable.StatusView_ms_loading_view, R.layout.status_loading);
        // 0 means no custom empty layout; showEmptyView then inflates status_empty and fills it
        // from the fields below.
        emptyLayoutRes = typedArray.getResourceId(R.styleable.StatusView_ms_empty_view, 0);

        emptyBackgroundResource = typedArray.getResourceId(R.styleable.StatusView_ms_empty_mipmap, 0);
        emptyMessage = typedArray.getString(R.styleable.StatusView_ms_empty_message);
        emptySuggest = typedArray.getString(R.styleable.StatusView_ms_empty_suggest);
        emptyBtnText = typedArray.getString(R.styleable.StatusView_ms_empty_btn_text);
        // Read as a plain int and later used as pixels.
        emptyViewMarginTop = typedArray.getInt(R.styleable.StatusView_ms_empty_view_marginTop, 0);

        //error status
        errorLayoutRes = typedArray.getResourceId(R.styleable.StatusView_ms_error_view, 0);
        // The error page is only shown through codes 2 and 3, and both overwrite the icon and the
        // three texts, so the values read here are replaced before they are displayed.
        errorIconRes = typedArray.getResourceId(R.styleable.StatusView_ms_error_message, 0);
        errorMessage = typedArray.getString(R.styleable.StatusView_ms_error_message);
        errorSuggest = typedArray.getString(R.styleable.StatusView_ms_error_suggest);
        errorBtnText = typedArray.getString(R.styleable.StatusView_ms_error_btn_text);
        errorViewMarginTop = typedArray.getInt(R.styleable.StatusView_ms_error_view_marginTop, 0);

        //free typedArray
        typedArray.recycle();
    }

    private void initView() {
        //初始化 容器的背景色
        setBackgroundColor(containerBackgroundColor);

        //初始化默认为加载中的状态
        setOnClickListener(new OnClickListener() {
            // Registering any click listener makes the view clickable. That is what lets the
            // container take taps away from the views beneath it.
            @Override
            public void onClick(View v) {
                //消费点击事件，不做处理
            }
        });

        // A view created from XML therefore starts on the loading page with status 1.
        showLoading();
    }

    /**
     * The new page is shown before the others are hidden, and the loader stops last.
     */
    private void showEmpty() {
        status = 4;
        showEmptyView();
        hideErrorView();
        hideLoadingView();
        // stop also resets the loading image to frame one for its next showing.
        stopAnimation();
    }

    /**
     * Leaves status untouched; showStatus sets 2 or 3 before calling this.
     */
    private void showError() {
        showErrorView();
        hideLoadingView();
        hideEmptyView();
        stopAnimation();
    }

    /**
     * Does not stop the animator: showLoadingView starts it, and a second start is ignored.
     */
    private void showLoading() {
        status = 1;
        showLoadingView();
        hideErrorView();
        hideEmptyView();
    }

    private void hideAll() {
        hideEmptyView();
        hideLoadingView();
        hideErrorView();
        // The whole container goes GONE; showStatus makes it VISIBLE again for every code before
        // switching pages.
        this.setVisibility(GONE);
        stopAnimation();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getEmptyBackgroundResource() {
        return emptyBackgroundResource;
    }

    public int getEmptyBtnBackgroundColor() {
        return emptyBtnBackgroundColor;
    }

    public String getEmptyBtnText() {
        return emptyBtnText;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public String getEmptySuggest() {
        return emptySuggest;
    }

    public int getEmptyViewMarginTop() {
        return emptyViewMarginTop;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorViewMarginTop() {
        return errorViewMarginTop;
    }

    /**
     * After showStatus(5) this still returns the previous code, because hideAll does not change
     * status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Null until the empty page has been shown once or set through setmEmptyView.
     */
    public View getmEmptyView() {
        return emptyView;
    }

    // 1: 加载中, 2: 服务器错误, 3: 网络错误, 4: 空页面, 5: 全部隐藏
    public void showStatus(int status) {
        // Made visible first so every code except 5 appears; code 5 then hides the container
        // again.
        this.setVisibility(VISIBLE);
        switch (status) {
            case 4:
                showEmpty();
                break;
            case 2:
                //显示服务器错误
                errorIconRes = R.mipmap.bg_server_error;
                // Server and network errors share one page and differ only in the icon and texts
                // loaded here. Either way, the button label is btn_refresh_text.
                errorMessage = context.getString(R.string.request_error_text);
                errorSuggest = context.getString(R.string.error_to_refresh_tip);
                errorBtnText = context.getString(R.string.btn_refresh_text);

                this.status = 2;
                showError();
                break;
            case 3:
                //显示网络错误
                errorIconRes = R.mipmap.bg_network_error;
                errorMessage = context.getString(R.string.network_error_tip);
                errorSuggest = context.getString(R.string.network_error_suggest);
                errorBtnText = context.getString(R.string.btn_refresh_text);

                this.status = 3;
                showError();
                break;
            case 1:
                showLoading();
                break;
            case 5:
                hideAll();
                break;
            // Any unknown code falls back to loading, the same as 1.
            default:
                showLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the super call so the endless animator does not keep running for a
        // detached view. It starts again the next time loading is shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing until the built-in loading page has created the animator.
     */
    public void stopAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.stop();
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View.setBackgroundColor without calling super, so the container itself is not
        // painted by this call. The value only reaches pages shown afterwards.
        this.backgroundColor = backgroundColor;
    }

    public void setEmptyBackgroundResource(int emptyBackgroundResource) {
        this.emptyBackgroundResource = emptyBackgroundResource;
    }

    public void setEmptyBtnBackgroundColor(int emptyBtnBackgroundColor) {
        this.emptyBtnBackgroundColor = emptyBtnBackgroundColor;
    }

    /**
     * Read only when the built-in empty layout is filled. Together with emptySuggestHide, it also
     * chooses the message size and color.
     */
    public void setEmptyBtnHide(boolean emptyBtnHide) {
        this.emptyBtnHide = emptyBtnHide;
    }

    public void setEmptyBtnText(String emptyBtnText) {
        this.emptyBtnText = emptyBtnText;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    public void setEmptySuggest(String emptySuggest) {
        this.emptySuggest = emptySuggest;
    }

    public void setEmptySuggestHide(boolean flag) {
        emptySuggestHide = flag;
    }

    public void setEmptyViewMarginTop(int emptyLogoMarginTop) {
        this.emptyViewMarginTop = emptyLogoMarginTop;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorViewMarginTop(int margin) {
        errorViewMarginTop = margin;
    }

    /**
     * This listener is reached only through the built-in empty button's handler, after the
     * fast-click check.
     */
    public void setOnEmptyClickListener(OnClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    /**
     * The listener is called only after the connectivity check passes and the view has switched
     * back to loading.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        retryClickListener = listener;
    }

    /**
     * Replaces the empty view: the old one leaves the container, the new one is added hidden until
     * the empty status is shown, and the icon, text and button references are looked up from it
     * (the ids of the built-in layout).
     */
    public void setmEmptyView(View mEmptyView) {
        removeView(emptyView);
        // Because emptyView is now set, the next showEmptyView skips inflation and uses this view.
        this.emptyView = mEmptyView;
        emptyImageView = mEmptyView.findViewById(R.id.iv_empty_logo);
        emptyMessageView = mEmptyView.findViewById(R.id.tv_empty_message);
        emptySuggestView = mEmptyView.findViewById(R.id.tv_empty_suggest);
        emptyButton = mEmptyView.findViewById(R.id.btn_empty);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
