/*
 * Shows one teacher's contact details and offers actions on them. start() passes the teacher id,
 * and parseIntent reads it, decides whether the remark row is editable and greys the chat button
 * when private chat is off. loadTeacherDetail posts the id to the server. bindTeacherDetail fills
 * the views, writes the new name, avatar and remark into any cached IM user entry and posts an
 * update event. Editing the remark opens TeacherRemarkActivity with request code 17, and a
 * RESULT_OK return reloads the detail. The call dialog takes its number from the phone text the
 * binder formatted.
 */
package com.lorlara.module_teacher_message.ui.activity.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.lorlara.library_base.api.AppConfig;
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
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.R2;
import com.lorlara.module_teacher_message.api.request.OnlyTeacherIDRequest;
import com.lorlara.module_teacher_message.api.result.RongIMTeacherDetailResult;
import com.lorlara.module_teacher_message.bean.event.UpdateRongIMUserInfoEvent;
import com.lorlara.module_teacher_message.ui.activity.im.PrivateConversationActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/teacher_message/TeacherDetailActivity")
public class TeacherDetailActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.rl_remark)
    RelativeLayout mRlRemark;
    @BindView(R2.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.tv_email)
    TextView mTvEmail;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.tv_chat)
    StateButton mTvChat;

    private String avatarUrl;
    /**
     * Read once when the activity is constructed, so a permission change while this screen is open
     * is not reflected.
     */
    private boolean canChat = UserManager.isPrivateChatEnabled();
    /**
     * Used both for the request and as the key into the cached IM user info and the update event.
     */
    private String teacherId;

    /**
     * Unlike the student screen, the id goes in via putExtra directly, under the key parseIntent
     * reads.
     */
    public static void start(Context context, String teacherId) {
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        //传递教师Id
        intent.putExtra("EXTRA_TEACHER_ID", teacherId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_contact_teacher_detail;
    }

    @Override
    protected void initView2() {
        // parseIntent must run before loadTeacherDetail, because it sets teacherId, and the retry
        // listener is set before the first request.
        parseIntent();
        initRetry();
        loadTeacherDetail();
    }

    /**
     * 加载教师详情
     */
    private void loadTeacherDetail() {
        OnlyTeacherIDRequest request = new OnlyTeacherIDRequest();
        request.setTeacherId(teacherId);
        // Same request shape as the student screen: the OnlyTeacherIDRequest as JSON in the "data"
        // field, against AppConfig.vschoolBaseUrl.
        PostRequest httpRequest = EasyHttp.post("app/teacher/v1/im_contact/teacher_detail");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));
        // The outcome is mapped onto the status view exactly as on the student screen: flag isNetworkError()
        // gives status 3, otherwise status 2.
        addDisposable(httpRequest.execute(new SimpleCallBack<RongIMTeacherDetailResult>() {
            @Override
            public void onSuccess(RongIMTeacherDetailResult response) {
                bindTeacherDetail(response);
            }

            @Override
            public void onError(ApiException error) {
                //按错误类型显示错误页面
                mStatusView.showStatus(error.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * 绑定教师详情
     *
     * @param response
     */
    private void bindTeacherDetail(RongIMTeacherDetailResult response) {
        // An empty avatar loads the bundled default image directly. Otherwise the CDN URL loads
        // with that same default as placeholder, and both use a corner radius of 8.
        avatarUrl = response.getAvatar();
        //加载头像
        if (TextUtils.isEmpty(avatarUrl)) {
            ImageLoaderManager.getInstance().loadResourceRounded(TeacherDetailActivity.this,
                    R.mipmap.bg_default_user_avatar, mIvAvatar, 8);
        } else {
            ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(TeacherDetailActivity.this, ImageUrlUtils.toCdnUrl(avatarUrl),
                    mIvAvatar, 8, R.mipmap.bg_default_user_avatar);
        }

        //加载姓名
        mTvName.setText(response.getName());
        //加载类型
        int role = response.getRole();
        // Roles 1 to 5 each map to a label; any other value leaves mTvType with whatever text it
        // already had.
        if (role == 1) {
            mTvType.setText(getString(R.string.user_type_teacher));
        } else if (role == 2) {
            mTvType.setText(getString(R.string.user_type_coach));
        } else if (role == 3) {
            mTvType.setText(getString(R.string.user_type_Instructor));
        } else if (role == 4) {
            mTvType.setText(getString(R.string.user_type_teacher2));
        } else if (role == 5) {
            mTvType.setText(getString(R.string.user_type_staff));
        }
        //加载备注
        mTvRemark.setText(TextUtils.isEmpty(response.getRemark()) ?
                getString(R.string.rongcloud_fill_in) : response.getRemark());
        //加载手机
        String phoneCode = "86".equals(response.getPhoneCode()) ? "" : "+" + response.getPhoneCode() + " ";
        // A phone code of "86" adds no prefix, and any other code becomes "+code ", so code "1"
        // with number "555" shows "+1 555". An empty number shows "-".
        mTvPhone.setText(TextUtils.isEmpty(response.getPhoneNo()) ?
                "-" : phoneCode + response.getPhoneNo());
        //加载邮箱
        mTvEmail.setText(TextUtils.isEmpty(response.getEmail()) ? "-" : response.getEmail());
        //同时更新到融云本地数据库
        RongIMUserInfo rongUserInfo = RongIMManager.getInstance().getUserInfo(teacherId);
        // Only an entry already in the local IM cache is updated; no entry is created for a
        // teacher who is not cached yet.
        if (rongUserInfo != null) {
            rongUserInfo.setAvatar(response.getAvatar());
            rongUserInfo.setDisplayName(response.getName());
            rongUserInfo.setNickName(response.getName());
            rongUserInfo.setRemark(response.getRemark());
            // The UpdateRongIMUserInfoEvent below is posted whether or not a cached entry existed.
            RongIMManager.getInstance().saveUserInfo(rongUserInfo);
        }
        //发送更新融云用户信息事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateRongIMUserInfoEvent(teacherId));
        mStatusView.showStatus(5);
    }

    /**
     * 加载失败，重试
     */
    private void initRetry() {
        //异常点击重试
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-sends the same request; a successful retry overwrites every bound field and
                // posts the update event again.
                loadTeacherDetail();
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        // Null when the extra is absent, in which case the remark row stays disabled because the
        // comparison below cannot match.
        teacherId = getIntent().getStringExtra("EXTRA_TEACHER_ID");

        //仅本人可编辑备注
        String singleId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
        // Only the logged-in teacher's own entry is editable. If the ids are equal, the arrow is
        // shown and the row is enabled; otherwise the row is disabled and stops receiving clicks.
        if (TextUtils.isEmpty(singleId) || !singleId.equals(teacherId)) {
            mRlRemark.setEnabled(false);
        } else {
            mIvRightArrow.setVisibility(View.VISIBLE);
            mRlRemark.setEnabled(true);
        }

        //无私聊权限时，聊天按钮置灰
        if (!canChat) {
            // Only the colours change; the button still takes clicks, and onViewClicked shows a
            // toast instead of opening the chat.
            mTvChat.setTextColor(getResources().getColor(R.color.gray_ffaeadac));
            mTvChat.setNormalBackgroundColor(getResources().getColor(R.color.gray_ffe9eaea));
            mTvChat.setPressedBackgroundColor(getResources().getColor(R.color.gray_ffe9eaea));
        }
        //通讯录联系人详情 统计参数
        Map<String, String> params = new HashMap<>();
        params.put("user_type", "teacher");
        // Unlike the student screen, this event fires for any non-null intent, whether or not it
        // carries extras.
        AnalyticsUtils.trackEventWithParams(this, "Detail_ContactInfo", params);
    }

    @OnClick({R2.id.rl_remark, R2.id.tv_phone, R2.id.tv_chat, R2.id.iv_avatar})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_remark) {//编辑备注
            Intent intent = new Intent(this, TeacherRemarkActivity.class);
            // An empty remark is displayed as the fill-in placeholder, so the placeholder is
            // turned back into "" here rather than passed on as remark text.
            if (getString(R.string.rongcloud_fill_in).equals(mTvRemark.getText())) {
                intent.putExtra("EXTRA_REMARK_CONTENT", "");
            } else {
                intent.putExtra("EXTRA_REMARK_CONTENT", mTvRemark.getText().toString());
            }
            // Request code 17 is matched in onActivityResult, which reloads the detail so the
            // saved remark is shown.
            startActivityForResult(intent, 17);
        } else if (id == R.id.tv_phone) {//拨打电话
            showCallDialog();
        } else if (id == R.id.tv_chat) {//打开聊天界面
            if (!canChat) {
                ToastUtils.showShort(getString(R.string.private_chat_disable_toast));
            } else {
                // Opens a private conversation with this teacher, passing an empty string and -1
                // as the remaining arguments.
                PrivateConversationActivity.start(this, teacherId, "", -1);
            }
        } else if (id == R.id.iv_avatar) {
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Unlike the student screen, any non-empty avatar URL opens the viewer, with no
                // check for default images.
                WatchBigImageActivity.start(this, avatarUrl);
            }
        }
    }

    /**
     * 拨打电话弹窗
     */
    void showCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //截取出手机号码
        String phone = mTvPhone.getText().toString().replace(" ", "");
        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum) + phone);
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Starts the intent that IntentUtils.getDialIntent builds for that number; the
                // negative button only dismisses the dialog.
                TeacherDetailActivity.this.startActivity(IntentUtils.getDialIntent(phone));
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only on a RESULT_OK return from the remark editor; a cancelled edit keeps the
        // current values.
        if (resultCode == RESULT_OK && requestCode == 17) {
            loadTeacherDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
