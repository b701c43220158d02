/*
 * Shows one contact's profile, loaded by id, lets the user open a private chat or enlarge the
 * avatar, and copies the loaded name, avatar and remark into the locally stored IM user records.
 * start packs the teacher and child ids into extras, and initView2 reads them back, prepares the
 * status view and calls loadContactDetail, whose success path runs showContactDetail. The status
 * view's retry button and an OK result for request code 17 both call loadContactDetail again.
 * teacherId and childrenId feed the request, the local record lookup and the chat launch.
 * avatarUrl is set only when a response carries an avatar, and it gates the enlarge action.
 */
package com.lorlara.module_message.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_message.R;
import com.lorlara.module_message.R2;
import com.lorlara.module_message.api.result.RongIMContactDetailResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;

import java.util.List;

/**
 * 描述: 老师详情
 */
@Route(path = "/message/TeacherDetailActivity")
public class TeacherDetailActivity extends BaseActivity {


    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.tv_chat)
    StateButton mTvChat;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    /**
     * Read from EXTRA_TEACHER_ID in parseIntent. It is the request id, the key for the local IM
     * user records and the chat target, so it must be set before loadContactDetail runs.
     */
    private String teacherId;
    private String childrenId;
    /**
     * Raw avatar value from the last response that had one. It stays null until then, and while it
     * is empty a tap on the avatar does nothing.
     */
    private String avatarUrl;

    /**
     * Wraps teacherId in an OnlyIDRequest and posts its JSON as the "data" parameter. The same
     * JSON is the cache key, so each id has its own cache entry. The returned disposable is handed
     * to addDisposable.
     */
    private void loadContactDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(teacherId);
        // With this cache mode the cached result can arrive before the network one, so
        // showContactDetail may run twice for one request.
        addDisposable(EasyHttp.post("v1/im_contact/detail")
                .params("data", GsonUtils.toJson(request))
                .cacheKey(GsonUtils.toJson(request))
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .execute(new SimpleCallBack<CacheResult<RongIMContactDetailResult>>() {
                    @Override
                    public void onSuccess(CacheResult<RongIMContactDetailResult> t) {
                        showContactDetail(t.data);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // Chooses status 3 when e.isNetworkError() is true and 2 otherwise; the retry listener
                        // set in initStatusView starts the request again.
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /**
     * Fills the views from one response and then updates the local IM user records for teacherId.
     * It runs again on every success, so each call overwrites the views and records with the
     * newest data.
     */
    private void showContactDetail(RongIMContactDetailResult result) {
        // 判断是否显示聊天
        mStatusView.showStatus(5);
        // The chat button is shown only while UserManager.isPrivateChatEnabled() returns true, and
        // it is hidden otherwise.
        mTvChat.setVisibility(UserManager.isPrivateChatEnabled() ? View.VISIBLE : View.GONE);
        // An empty avatar shows the bundled default image and leaves avatarUrl unchanged.
        if (TextUtils.isEmpty(result.getAvatar())) {
            ImageLoaderManager.getInstance().loadResourceRounded(this, R.mipmap.bg_default_user_avatar, mIvAvatar, 8);
        } else {
            avatarUrl = result.getAvatar();
            // The CDN form of the URL is only displayed; the raw value is kept in avatarUrl for
            // the full-size viewer.
            ImageLoaderManager.getInstance().loadUrlRounded(this, ImageUrlUtils.toCdnUrl(avatarUrl), mIvAvatar, 8);
        }

        mTvName.setText(result.getName());
        // Roles 1 to 5 each map to one label string. Any other role leaves mTvType showing its
        // previous text.
        if (result.getRole() == 1) {
            mTvType.setText(getString(R.string.user_type_teacher));
        } else if (result.getRole() == 2) {
            mTvType.setText(getString(R.string.user_type_coach));
        } else if (result.getRole() == 3) {
            mTvType.setText(getString(R.string.user_type_Instructor));
        } else if (result.getRole() == 4) {
            mTvType.setText(getString(R.string.user_type_teacher2));
        } else if (result.getRole() == 5) {
            mTvType.setText(getString(R.string.user_type_staff));
        }

        // An empty or null remark shows the rongcloud_fill_in string in its place.
        mTvRemark.setText(TextUtils.isEmpty(result.getRemark()) ? getString(R.string.rongcloud_fill_in) : result.getRemark());

        // 保存
        List<RongIMUserInfo> list = RongIMManager.getInstance().getUserInfos(teacherId);
        // Every stored record for teacherId is overwritten with the response's avatar, name and
        // remark, including empty values. Nothing is saved when the lookup returns null or an
        // empty list.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RongIMUserInfo userInfo = list.get(i);
                userInfo.setAvatar(result.getAvatar());
                userInfo.setDisplayName(result.getName());
                userInfo.setNickName(result.getName());
                userInfo.setRemark(result.getRemark());
            }
            RongIMManager.getInstance().saveUserInfos(list);
        }
    }

    /**
     * Must run before the first request, so the error statuses and the retry listener are in place
     * when onError fires.
     */
    private void initStatusView() {
        mStatusView.setEmptyViewMarginTop(SizeUtils.dp2px(200.0F));
        mStatusView.setEmptyBtnHide(true);
        mStatusView.setEmptySuggestHide(true);
        // Shows status 1 until a response or an error replaces it.
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadContactDetail();
            }
        });
    }

    private void parseIntent() {
        // With no intent the ids stay null. An intent without extras is not guarded here.
        if (getIntent() == null) return;
        final Bundle bundle = getIntent().getExtras();
        teacherId = bundle.getString("EXTRA_TEACHER_ID");
        childrenId = bundle.getString("EXTRA_CHILDREN_ID");
    }

    /**
     * Puts both ids into a Bundle under the keys that parseIntent reads back.
     */
    public static void start(Context context, String teacherId, String childrenId) {
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TEACHER_ID", teacherId);
        bundle.putString("EXTRA_CHILDREN_ID", childrenId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_rongcloud_teacher_detail;
    }

    @Override
    protected void initView2() {
        parseIntent();
        initStatusView();
        loadContactDetail();
        if (!RongIMManager.isConnected) {
            RongIMManager.getInstance().connect();
        }
        AnalyticsUtils.trackEvent(this, "Detail_ContactInfo");
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result with request code 17 reloads the profile; every result still reaches
        // the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                loadContactDetail();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R2.id.tv_chat, R2.id.iv_avatar})
    public void onViewClicked(View view) {
        // isFastClick drops a repeated tap before any navigation happens.
        if (ClickUtils.isFastClick(view)) return;
        int i = view.getId();
        if (i == R.id.tv_chat) {
            // Opens the chat with the same teacher and child ids that this screen received, plus
            // -1.
            PrivateConversationActivity.start(this, teacherId, childrenId, -1);

        } else if (i == R.id.iv_avatar) {
            // The full-size viewer gets the raw avatar value, not the CDN URL used for the
            // thumbnail.
            if (TextUtils.isEmpty(avatarUrl)) return;
            WatchBigImageActivity.start(this, avatarUrl);

        }
    }
}
