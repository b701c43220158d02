/*
 * Shows the live stream's description as HTML in a WebView. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy. When a Live event arrives, getLiveDean finds the
 * WebView in rootView and loads the event's details markup with JavaScript enabled. onDestroyView
 * releases RichText's shared resources.
 */
package com.lorlara.camp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.response.Live;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播详情页面的Fragment
 */
public class LiveDetailFragment extends BaseFragment {
    private View rootView;
    private WebView webView;
    private RichText richText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_detail, null);
        setupViews();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void setupViews() {


    }

    @Subscribe
    public void getLiveDean(Live live) {/*获取解析到的直播详情数据*/
        String details = live.data.details;


        // The WebView is looked up again on every event, so each Live event reloads the details.
        webView = rootView.findViewById(R.id.wb_live_detail);
        loadDetails(details);
    }

    /**
     * @param details 加载网页格式详情
     */
    private void loadDetails(String details) {
        // With a null base URL, the page loads as about:blank, so relative links in the details
        // markup have nothing to resolve against.
        webView.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);
        //设置支持JavaScript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The static recycle releases the RichText library's shared state whether or not this
        // fragment's richText is set.
        RichText.recycle();
        if (richText != null) {
            richText.clear();/*清除资源*/
            richText = null;
        }
    }
}
