/*
 * Displays a note as HTML inside a JavaScript-enabled BridgeWebView, or a separate empty-state
 * text when the note is empty. Instances are created through the static factory. initData
 * configures the web view once on lazy initialisation. Callers then pass note text to loadNote,
 * which builds the HTML with CloudNoteHelper and switches visibility between the title and web
 * view and the empty text.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.config.CloudNoteHelper;
import com.lorlara.library_base.utils.JavaScriptInterface;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.R2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 云教务-笔记
 */
public final class CloudWriteNoteFragment extends BaseLazyFragment {

    /**
     * One shared factory; the marker argument is ignored and only selects the public constructor.
     */
    public static final CloudWriteNoteFactory factory = new CloudWriteNoteFactory(null);

    public static final class CloudWriteNoteFactory {

        private CloudWriteNoteFactory() {
        }

        public CloudWriteNoteFragment newInstance() {
            return new CloudWriteNoteFragment();
        }

        public CloudWriteNoteFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    @BindView(R2.id.webView)
    public BridgeWebView mWebView;
    @BindView(R2.id.root_view)
    public RelativeLayout rootView;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_empty)
    public TextView tvEmpty;

    /**
     * Returns true only for ACTION_MOVE, so as a touch listener it consumes moves and lets down,
     * up and other events reach the web view.
     */
    private boolean isActionMove(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_write_note_fragment;
    }

    @Override
    protected void initData() {
        WebSettings settings = getWebView().getSettings();
        // Pages see the device's default user agent with UrlUtils.urlPrefix appended.
        settings.setUserAgentString(settings.getUserAgentString() + UrlUtils.urlPrefix);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // 滑动事件由此消费
        getWebView().setOnTouchListener((view, event) -> isActionMove(view, event));
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Exposes a JavaScriptInterface built on mContext to page scripts under the name
        // AndroidInterface; this relies on JavaScript being enabled above.
        getWebView().addJavascriptInterface(new JavaScriptInterface(mContext),"AndroidInterface");
    }

    public BridgeWebView getWebView(){
        return mWebView;
    }

    public TextView getTvEmpty() {
        return tvEmpty;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    //加载笔记
    public void loadNote(
            String note,
            String noteId,
            String courseId
    ) {
        String html = CloudNoteHelper.INSTANCE.buildHtml(note, mContext);
        // One emptiness test drives all three views. For an empty note the title and web view are
        // hidden and the empty text is shown; a non-empty note gets the reverse. A null note fails
        // here at the latest.
        getTvTitle().setVisibility(note.length() == 0 ? View.GONE : View.VISIBLE);
        getWebView().setVisibility(note.length() == 0 ? View.GONE : View.VISIBLE);
        getTvEmpty().setVisibility(note.length() == 0 ? View.VISIBLE : View.GONE);
        // The HTML is loaded even when the note is empty and the web view is hidden; with a null
        // base URL, relative links resolve against about:blank.
        getWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public Map<Integer,View> viewCache = new LinkedHashMap();
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
    public void clearViewCache(){
        viewCache.clear();
    }
}
