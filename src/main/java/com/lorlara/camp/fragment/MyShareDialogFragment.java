/*
 * Shows a full-width dialog holding a QR share image and a slide-in panel of share targets.
 * onCreateView binds the views and loads the image from a URL built from the camp id argument and
 * the stored auth token. The customShareShown flag tracks the panel and is kept in step with the
 * share button's label and icon by clickProcess and hideCustomShare. Sharing fetches the image
 * from shareUrl again off the main thread and hands it, with a scene number, to
 * WXEntryActivity.shareImage.
 */
package com.lorlara.camp.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlara.camp.R;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.ToastUtil;
import com.lorlara.camp.util.WXShareUtil;
import com.lorlara.camp.wxapi.WXEntryActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyShareDialogFragment extends DialogFragment{

    @BindView(R.id.iv_my_share)    RoundedImageView ivShareimg;
    @BindView(R.id.ll_my_share_customshare)    LinearLayout llCustomShare;
    @BindView(R.id.tv_my_share_share)    TextView tvShare;
    private String shareUrl;

    /**
     * True only while llCustomShare is visible; each path that opens or closes the panel updates
     * it, so the root tap and the share button pick the right branch.
     */
    private boolean customShareShown = false;

    @OnClick({R.id.rl_my_share, R.id.tv_my_share_wechat, R.id.tv_my_share_moment, R.id.ll_my_share_share, R.id.ll_my_share_save})
    public void clickProcess(View v){
        switch (v.getId()){
            // A tap here closes the panel first if it is open, and only a later tap dismisses the
            // dialog, so two taps are needed to leave while the panel is showing.
            case R.id.rl_my_share:
                if (customShareShown){
                    hideCustomShare();
                }else {
                    getDialog().dismiss();
                }
                break;
            case R.id.tv_my_share_wechat:
                LogUtil.logDebug("点击分享给好友");
                shareToFriend();
                hideCustomShare();
                break;
            case R.id.tv_my_share_moment:
                LogUtil.logDebug("点击分享到朋友圈");
                shareToMoments();
                hideCustomShare();
                break;
            case R.id.ll_my_share_share:
                // The same button toggles: when the panel is closed it slides the panel in and
                // turns into a cancel button, and when the panel is open it hides it.
                if (!customShareShown){
                    customShareShown = true;
                    llCustomShare.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.design_bottom_sheet_slide_in));
                    llCustomShare.setVisibility(View.VISIBLE);
                    tvShare.setText("取消");
                    Drawable drawable = tvShare.getResources().getDrawable(R.drawable.icon_share_cancel);
                    // setCompoundDrawables draws using the drawable's own bounds, so without
                    // setBounds the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvShare.setCompoundDrawables(drawable, null, null, null);
                }else {
                    hideCustomShare();
                }
                break;
            // The drawing cache is enabled before it is read, and the bitmap is saved before the
            // cache is disabled, because disabling it discards that bitmap.
            case R.id.ll_my_share_save:
                //保存图片到本地
                ivShareimg.setDrawingCacheEnabled(true);
                ImageViewUtil.saveBitmap(ivShareimg.getDrawingCache(false));
                ToastUtil.show("图片已保存");
                ivShareimg.setDrawingCacheEnabled(false);
                break;
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareToMoments(){
        shareQrImage(1);
    }

    /**
     * 分享给朋友
     */
    private void shareToFriend(){
        shareQrImage(0);
    }

    /**
     * scene is 0 from shareToFriend and 1 from shareToMoments and is passed through unchanged. The
     * fetch runs on the io scheduler and the result arrives on the main thread, where a null
     * bitmap is replaced by the bundled qr_share_to_friend drawable.
     */
    private void shareQrImage(final int scene){
        Observable.just(shareUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        return WXShareUtil.getBitmapFromUrl(shareUrl);
                    }
                }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (null == bitmap){
                            LogUtil.logDebug("分享图片二维码为空");
                            bitmap = BitmapFactory.decodeResource(tvShare.getResources(), R.drawable.qr_share_to_friend);
                        }
                        WXEntryActivity.shareImage(bitmap, scene);
                    }
                });
    }

    private void hideCustomShare(){
        customShareShown = false;
        llCustomShare.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.design_bottom_sheet_slide_out));
        llCustomShare.setVisibility(View.GONE);
        tvShare.setText("分享图片");
        Drawable drawable = tvShare.getResources().getDrawable(R.drawable.icon_my_share_share);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvShare.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 创建DialogFragment
     */
    public static MyShareDialogFragment newInstance(String campId){
        // The camp id travels in the arguments bundle; a null id makes getString fall back to the
        // empty default, which leads loadShareImage to build the personal invite URL.
        MyShareDialogFragment shareDialogFragment = new MyShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("campId", campId);
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics) ;
        // Widens the dialog window to the full screen width in pixels and keeps its current
        // height, so on a 1080-pixel-wide display the window becomes 1080 wide.
        getDialog().getWindow().setLayout(metrics.widthPixels,getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while dropping the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_share, container);
        ButterKnife.bind(this, rootView);
        loadShareImage();

        return rootView;
    }

    private void loadShareImage(){
        // A non-empty campId selects the camp QR, whose URL carries the token and the id as JSON
        // in the Data parameter. Otherwise the personal invite URL is used, and with no token it
        // has no query string at all.
        String campId = getArguments().getString("campId", "");
        if (!TextUtils.isEmpty(campId)){//营地二维码
            shareUrl = "https://api.example/api/mobi/app/v1/camp/qrcamp?Auth=" + SPFUtil.getString("authToken", "") + "&Data={\"CampId\":\"" + campId + "\"}";
        }else {//个人邀请码
            String authToken = SPFUtil.getString("authToken", "");
            if (TextUtils.isEmpty(authToken)){
                shareUrl = "https://api.example/api/mobi/app/v1/camp/qruserinvite";
            }else {
                shareUrl = "https://api.example/api/mobi/app/v1/camp/qruserinvite?Auth=" + authToken;
            }
        }
        // The Auth value is replaced with *** so the token is not written to the log.
        LogUtil.logDebug("分享图片地址： " + shareUrl.replaceAll("Auth=[^&]*", "Auth=***"));
        // A logged-out invite request loads with the bundled QR as its placeholder and no
        // timestamp. Every other case appends a timestamp, so each load requests a distinct URL.
        if (TextUtils.isEmpty(campId) && !LoginUtil.isLoggedIn()){//未登陆
            ImageViewUtil.loadAppImageWithPlaceholder(ivShareimg, shareUrl, R.drawable.qr_share_to_friend);
        }else {
            ImageViewUtil.loadImage(ivShareimg, shareUrl + "&timestamp=" + System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
