/*
 * Shows a one-to-one chat screen. On setup it reads the peer account, child id and latest-message
 * count from the arguments, builds one Container, and gives it to a message list panel and an
 * input panel that call back into this fragment through ModuleProxy. Text, image and video sends
 * share one gate: the client must be connected and relationExists must be true. They then attach
 * the sender's profile and the latest child-id bean as extra data before handing the message to
 * the RongIM client, whose callbacks update the list. For role-2 peers a server check can clear
 * relationExists and so block later sends, while incoming and recalled messages arrive through
 * EventBus between initData and onDestroy.
 */
package com.lorlara.module_teacher_message.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.event.RongCloudRecallMessageEvent;
import com.lorlara.library_base.bean.event.RongCloudReceiveMessageEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.R2;
import com.lorlara.module_teacher_message.api.request.RongIMParentRelationRequest;
import com.lorlara.module_teacher_message.api.result.RongIMParentRelationResult;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_message.bean.event.SendMessageEvent;
import com.lorlara.module_teacher_message.session.module.Container;
import com.lorlara.module_teacher_message.session.module.ModuleProxy;
import com.lorlara.module_teacher_message.session.module.input.TeacherInputPanel;
import com.lorlara.module_teacher_message.session.module.list.MessageListPanelEx;
import com.lorlara.module_teacher_message.session.utils.TeacherVideoMessageUploadUtil;
import com.lorlara.module_teacher_message.ui.activity.contact.ParentDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.contact.TeacherDetailActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义聊天界面
 */
public class PrivateConversationFragment extends BaseFragment implements ModuleProxy {

    /**
     * Created once in initArguments and null until then; onPause and onDestroy check it for null.
     */
    private TeacherInputPanel inputPanel;
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.ln_user_info)
    LinearLayout mLnUserInfo;
    @BindView(R2.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;

    /**
     * Created in initArguments only if still null. It supplies the latest child-id bean used for
     * sender extras and receives every send status, upload progress, incoming and recall update.
     */
    protected MessageListPanelEx messageListPanel;

    /**
     * Peer profile looked up by account and child id. When it is null, the header stays unfilled,
     * userType keeps its default, the relation check is skipped and header taps do nothing.
     */
    private RongIMUserInfo conversationInfo;

    private String account; // 私聊对方Account
    private String currentChildId;
    private int latestMessageCount;

    /**
     * Starts true, so sending is allowed until a server reply says otherwise. Only
     * checkParentRelation's success callback changes it: exist 1 gives true, any other value gives
     * false.
     */
    private boolean relationExists = true;
    /**
     * Defaults to 2 and is overwritten by the profile's role. The relation check runs only for 2,
     * the same role whose header tap opens the parent detail screen.
     */
    private int userType = 2;
    /**
     * Visible exactly when private chat is disabled; its click listener only shows a toast.
     */
    @BindView(R2.id.mask_view)
    View mMaskView;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_fragment_conversation_private_teacher;
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy. The receive handlers still check
        // messageListPanel for null, because initArguments returns before creating it when there
        // are no arguments.
        EventBus.getDefault().register(this);
        initArguments();
        // Must follow initArguments, which sets conversationInfo, userType and container that the
        // check reads.
        checkParentRelation();

    }


    /**
     * Posts the peer id and child id from container, JSON-encoded under "data", to the relation
     * endpoint. Errors are ignored, so relationExists stays at its current value. Exist 0 also
     * resets the stored display name to the nickname, saves it, updates the header and posts a
     * refresh event for other subscribers.
     */
    private void checkParentRelation() {
        if (conversationInfo != null && userType == 2) {
            RongIMParentRelationRequest request = new RongIMParentRelationRequest();
            request.setUserId(container.targetId);
            request.setStudentId(container.currentChildId);
            addDisposable(EasyHttp.post("app/teacher/v1/im_contact/parents_has_relation")
                    .baseUrl(AppConfig.vschoolBaseUrl)
                    .params("data", GsonUtils.toJson(request))
                    .execute(new SimpleCallBack<RongIMParentRelationResult>() {
                        @Override
                        public void onSuccess(RongIMParentRelationResult result) {

                            // Example: exist 1 leaves sending enabled; exist 0 disables it and
                            // takes the rename branch below; exist 5 disables it without renaming.
                            relationExists = (result.getExist() == 1);
                            // The profile is fetched again here, so the rename works on the stored
                            // record rather than on conversationInfo.
                            RongIMUserInfo userInfo = RongIMManager.getInstance().getUserInfoByStudentId(container.targetId, container.currentChildId);
                            if (result.getExist() == 0) {//表示关联关系已删除
                                userInfo.setDisplayName(userInfo.getNickName());
                                RongIMManager.getInstance().saveUserInfo(userInfo);//更新数据库
                                if (userInfo != null) {
                                    mTvUserName.setText(userInfo.getDisplayName());
                                }
                                EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                            }
                        }

                        @Override
                        public void onError(com.zhouyou.http.exception.ApiException e) {
                        }
                    }));
        }
    }

    private Gson gson = new Gson();
    /**
     * Built in initArguments and shared by both panels; its targetId is the same value as account.
     */
    private Container container;

    /**
     * ************************* 发送消息 ****************************
     */

    @Override
    public boolean sendMessage(Message message) {

        // Returns true once the message is handed to the client, not when it is delivered;
        // delivery shows up later through the callbacks. Returns false after a toast when
        // disconnected or when the relation is gone.
        if (RongIMManager.isConnected) {
            if (relationExists) {
                String header = "";
                String userExt = "";
                // Without a latest child-id bean, userExt stays empty and no sender info is
                // attached. In both cases userExt is also passed to the client with the message.
                if (messageListPanel.getLatestMessageChildIdBean() != null) {
                    userExt = gson.toJson(messageListPanel.getLatestMessageChildIdBean(), LatestMessageChildIdBean.class);
                    String avatar = UserManager.getUserInfo().getAvatar();
                    header = avatar;
                    Uri portrait = null;
                    if (!TextUtils.isEmpty(header)) {
                        // The portrait stays null when the user has no avatar; otherwise it is the
                        // avatar converted to a CDN URL.
                        portrait = Uri.parse(ImageUrlUtils.toCdnUrl(header));
                    }

                    UserInfo userInfo = new UserInfo(
                            UserManager.getUserAllInfo().getTeacherInfo().getTeacherId(),
                            UserManager.getUserInfo().getName(),
                            portrait);
                    userInfo.setExtra(userExt);
                    message.getContent().setUserInfo(userInfo);

                }
                // onAttached adds the message to the list and announces it with SendMessageEvent.
                // Success and error both only refresh its status in the list.
                RongIMClient.getInstance().sendMessage(message, null, userExt, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        messageListPanel.onMsgSend(message);
                        // 点击发送按钮后回调
                        EventBus.getDefault().post(new SendMessageEvent(message));
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // 消息发送成功
                        messageListPanel.onMessageStatusChange(message);

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // 消息发送失败
                        messageListPanel.onMessageStatusChange(message);
                    }
                });
            } else {
                ToastUtils.showShort(getString(R.string.rongcloud_relation_disExist_tip));
                return false;
            }
        } else {
            ToastUtils.showShort("即时通讯连接失败，请重试");
            // Of the three send paths, only this one also asks the manager to reconnect after the
            // toast.
            RongIMManager.getInstance().connect();
            return false;
        }
        return true;
    }

    /**
     * 发送图片消息
     *
     * @param msg 图片消息
     */
    @Override
    public boolean sendImageMessage(ImageMessage msg) {

        // Follows the same connection and relation gate as sendMessage. It also sets the sender
        // info on the ImageMessage content directly.
        if (RongIMManager.isConnected) {
            if (relationExists) {
                String userExt = "";
                if (messageListPanel.getLatestMessageChildIdBean() != null) {
                    userExt = new Gson().toJson(
                            messageListPanel.getLatestMessageChildIdBean(),
                            LatestMessageChildIdBean.class);
                    String avatar = UserManager.getUserInfo().getAvatar();
                    Uri portrait = null;
                    if (!TextUtils.isEmpty(avatar)) {
                        portrait = Uri.parse(ImageUrlUtils.toCdnUrl(avatar));
                    }

                    // The sender id falls back to the account's user id when the teacher id is
                    // empty. For example, teacherId "" uses getUserId() and "T1" uses "T1".
                    String teacherId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
                    UserInfo userInfo = new UserInfo(
                            teacherId
                            .isEmpty() ? UserManager.getUserAllInfo().getUserId() : teacherId,
                            UserManager.getUserInfo().getName(),
                            portrait);
                    userInfo.setExtra(userExt);
                    msg.setUserInfo(userInfo);
                }
                // Sends to account as a private conversation. onProgress forwards the upload
                // percentage to the list, and errors are also logged with the client's error
                // message.
                RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, account, msg, null, userExt, new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        messageListPanel.onMsgSend(message);
                        // 点击发送按钮后回调
                        EventBus.getDefault().post(new SendMessageEvent(message));
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        messageListPanel.onMessageStatusChange(message);
                        LogUtils.e("图片发送失败" + errorCode.getMessage());
                    }

                    @Override
                    public void onSuccess(Message message) {
                        messageListPanel.onMessageStatusChange(message);
                    }

                    @Override
                    public void onProgress(Message message, int progress) {
                        messageListPanel.onMessageProgressChange(message, progress);
                    }
                });
            } else {
                ToastUtils.showShort(getString(R.string.rongcloud_relation_disExist_tip));
                return false;
            }
        } else {

            ToastUtils.showShort("即时通讯连接失败，请重试");
            return false;
        }

        return true;
    }

    /**
     * 发送视频消息
     *
     * @param msg 视频消息
     */
    @Override
    public boolean sendVideoMessage(Message msg) {
        // A static flag on the upload utility allows only one video at a time. It is checked
        // before the connection, so a second video is refused even while offline.
        if (TeacherVideoMessageUploadUtil.mIsSendingVideo) {
            ToastUtils.showShort("正在压缩发送视频，等待发送完成才可继续发送");
            return false;
        }

        if (RongIMManager.isConnected) {
            if (relationExists) {
                String userExt = "";
                if (messageListPanel.getLatestMessageChildIdBean() != null) {
                    userExt = new Gson().toJson(
                            messageListPanel.getLatestMessageChildIdBean(),
                            LatestMessageChildIdBean.class);
                    String avatar = UserManager.getUserInfo().getAvatar();
                    Uri portrait = null;
                    if (!TextUtils.isEmpty(avatar)) {
                        portrait = Uri.parse(ImageUrlUtils.toCdnUrl(avatar));
                    }
                    UserInfo userInfo = new UserInfo(
                            UserManager.getUserAllInfo().getTeacherInfo().getTeacherId(),
                            UserManager.getUserInfo().getName(),
                            portrait);
                    userInfo.setExtra(userExt);
                    msg.getContent().setUserInfo(userInfo);
                }

                // Uses the uploader-based media send. For VideoMessage content, onAttached passes
                // the uploader to TeacherVideoMessageUploadUtil, which performs the upload. Other
                // content types get no upload started here, and cancellation does nothing.
                RongIMClient.getInstance().sendMediaMessage(msg, "[视频]", "您收到一条新消息", new IRongCallback.ISendMediaMessageCallbackWithUploader() {
                    @Override
                    public void onAttached(Message message, IRongCallback.MediaMessageUploader uploader) {

                        messageListPanel.onMsgSend(message);

                        EventBus.getDefault().post(new SendMessageEvent(message));

                        if (message.getContent() instanceof VideoMessage) {
                            // 开始视频上传
                            TeacherVideoMessageUploadUtil.getInstance().startUpload(message, uploader);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        messageListPanel.onMessageStatusChange(message);

                    }

                    @Override
                    public void onSuccess(Message message) {
                        messageListPanel.onMessageStatusChange(message);
                    }

                    @Override
                    public void onProgress(Message message, int progress) {
                        messageListPanel.onMessageProgressChange(message, progress);
                    }

                    @Override
                    public void onCanceled(Message message) {

                    }
                });
            } else {
                ToastUtils.showShort(getString(R.string.rongcloud_relation_disExist_tip));
                return false;
            }
        } else {
            ToastUtils.showShort("即时通讯连接失败，请重试");
            return false;
        }
        return true;

    }


    @Override
    public void onInputPanelExpand() {
        // Keeps the newest messages visible when the input panel grows.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    /**
     * ***************************** Life Cycle **************************
     */

    @Override
    public void onPause() {
        super.onPause();
        if (inputPanel != null) {
            inputPanel.onPause();
        }
    }

    /**
     * The input panel gets the back press first and the list panel second. Returning false tells
     * the caller that neither consumed it.
     */
    public boolean handleBackPressed() {
        if (inputPanel.collapse(false)) {
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the input panel without filtering by request code.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        // Unregistering here ends event delivery; the panels are destroyed first.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        mBtnClose.setOnClickListener(v -> {
            getActivity().finish();
        });

        mLnUserInfo.setOnClickListener(v -> {
            // Drops rapid repeat taps so a detail screen is not opened twice.
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }

            if (conversationInfo != null) {
                // Role 1 opens the teacher detail with the account; role 2 opens the parent detail
                // with the account and child id. Any other role does nothing.
                if (conversationInfo.getRole() == 1) {
                    TeacherDetailActivity.start(getActivity(), account);
                } else if (conversationInfo.getRole() == 2) {
                    ParentDetailActivity.start(getActivity(), account, currentChildId);
                }
            }
        });

        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(getString(R.string.private_chat_disable_toast));
            }
        });
    }


    /**
     * With no arguments it returns at once, leaving account, container, both panels and
     * conversationInfo null. Otherwise the null guards keep existing panels if it runs again, but
     * container and conversationInfo are rebuilt each time.
     */
    private void initArguments() {
        if (getArguments() == null) {
            return;
        }

        account = getArguments().getString("EXTRA_ACCOUNT");
        latestMessageCount = getArguments().getInt("EXTRA_LATEST_MESSAGE");
        currentChildId = getArguments().getString("EXTRA_CURRENT_CHILD_ID");
        // The same Container instance goes to both panels, so they share the target and callbacks
        // to this fragment.
        container = new Container(getActivity(), account, currentChildId, Conversation.ConversationType.PRIVATE, this);
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, latestMessageCount, false);

        }
        if (inputPanel == null) {
            inputPanel = new TeacherInputPanel(container, rootView);
        }

        conversationInfo = RongIMManager.getInstance().getUserInfoByStudentId(account, currentChildId);

        if (conversationInfo != null) {
            mTvUserName.setText(conversationInfo == null ? "" : conversationInfo.getDisplayName());
            ImageLoaderManager.getInstance().loadUrlCirclePlaceholder(getActivity(), ImageUrlUtils.toCdnUrl(conversationInfo.getAvatar()), mIvUserAvatar,
                    R.mipmap.bg_default_user_avatar
                    , R.mipmap.bg_default_user_avatar);
            // The peer's role replaces the default userType and decides whether
            // checkParentRelation runs.
            userType = conversationInfo.getRole();
        }

        // 是否允许发送消息
        boolean isAllowSendMessage = UserManager.isPrivateChatEnabled();
        // The value is read once here, so a later change to the setting shows only after the
        // screen is set up again.
        mMaskView.setVisibility(isAllowSendMessage ? View.GONE : View.VISIBLE);

    }

    @Override
    public boolean isLongClickEnabled() {
        // Reported to the panels through ModuleProxy.
        return false;
    }

    /**
     * 接收到消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(RongCloudReceiveMessageEvent event) {
        // Runs on the main thread and skips silently when the list is missing or the event carries
        // no message.
        if (messageListPanel == null || event.getMessage() == null) {
            return;
        }
        messageListPanel.onIncomingMessage(event.getMessage());
    }

    /**
     * 接收到recall消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallMessageEvent(RongCloudRecallMessageEvent event) {
        Message message = event.getMessage();
        if (message == null) {
            return;
        }
        // A recall that arrives before the list exists is dropped.
        if (messageListPanel != null) {
            messageListPanel.onReceiveRecallMessage(message);
        }
    }
}
