/*
 * Hosts a private chat. initData reads the peer account and child id from the fragment arguments,
 * builds one Container that a MessageListPanelEx and an InputPanel share, and fills the header
 * from locally stored user info. The input panel calls back through the ModuleProxy methods to
 * send plain, image and video messages over RongIMClient. Each send checks the connection,
 * attaches the sender card, and passes the SDK callbacks to the list panel, which inserts the
 * message and updates its progress and status. Incoming and recalled messages arrive as EventBus
 * events and go to the same list panel, and lifecycle calls are forwarded to both panels and the
 * video upload helper.
 */
package com.lorlara.module_message.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.event.RongCloudRecallMessageEvent;
import com.lorlara.library_base.bean.event.RongCloudReceiveMessageEvent;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.bean.event.SendMessageEvent;
import com.lorlara.module_message.session.module.Container;
import com.lorlara.module_message.session.module.ModuleProxy;
import com.lorlara.module_message.session.module.input.InputPanel;
import com.lorlara.module_message.session.module.list.MessageListPanelEx;
import com.lorlara.module_message.session.utils.VideoMessageUploadUtil;
import com.lorlara.module_message.ui.activity.im.TeacherDetailActivity;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家长与老师的聊天界面: the message list, the input panel and the teacher's name on top.
 */
public class PrivateConversationFragment extends BaseFragment implements ModuleProxy {

    /**
     * Stays null when the fragment has no arguments, so the lifecycle and event methods check it
     * before use.
     */
    private InputPanel inputPanel;
    /**
     * Receives every outgoing, incoming and recalled message, so it is the single place the chat
     * list changes.
     */
    private MessageListPanelEx messageListPanel;
    /**
     * Built with the fragment rather than in initData, so onDestroy can release it without a null
     * check.
     */
    private final VideoMessageUploadUtil videoUploadUtil = new VideoMessageUploadUtil();
    private Container container;
    private String account; // 私聊对方Account
    /**
     * Together with account, picks the stored user info for the header and goes to the container
     * and the teacher detail screen.
     */
    private String currentChildId;

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment_conversation_private;
    }

    @Override
    protected void initData() {
        // Registered before the arguments check, so the unregister in onDestroy always has a
        // matching registration even when initData returns early.
        EventBus.getDefault().register(this);
        // Without arguments nothing below is built: the panels stay null and the header keeps its
        // layout defaults.
        if (getArguments() == null) {
            return;
        }
        account = getArguments().getString("EXTRA_ACCOUNT");
        currentChildId = getArguments().getString("EXTRA_CURRENT_CHILD_ID");
        container = new Container(getActivity(), account, currentChildId, Conversation.ConversationType.PRIVATE, this);
        // Bundle.getInt gives 0 when EXTRA_LATEST_MESSAGE is absent, and that value goes to the
        // list panel unchanged.
        messageListPanel = new MessageListPanelEx(container, rootView, getArguments().getInt("EXTRA_LATEST_MESSAGE"), false);
        inputPanel = new InputPanel(container, rootView);

        // When no stored info matches this account and child id, the name and avatar views keep
        // their layout defaults.
        RongIMUserInfo info = RongIMManager.getInstance().getUserInfoByStudentId(account, currentChildId);
        if (info != null) {
            ((TextView) rootView.findViewById(R.id.tv_user_name)).setText(info.getDisplayName());
            // The stored avatar is turned into a CDN URL first, and the same default drawable is
            // passed for both image slots.
            ImageLoaderManager.getInstance().loadUrlCirclePlaceholder(getActivity(), ImageUrlUtils.toCdnUrl(info.getAvatar()),
                    (ImageView) rootView.findViewById(R.id.iv_user_avatar), R.mipmap.bg_default_user_avatar, R.mipmap.bg_default_user_avatar);
        }
        // The mask is shown only while UserManager reports private chat as disabled. Its click
        // listener in initListeners then shows a toast instead of letting the tap through.
        rootView.findViewById(R.id.mask_view).setVisibility(UserManager.isPrivateChatEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        rootView.findViewById(R.id.btn_close).setOnClickListener(v -> getActivity().finish());
        rootView.findViewById(R.id.ln_user_info).setOnClickListener(v -> {
            // Ignores a second tap in quick succession, so the detail screen is not started twice.
            if (!ClickUtils.isFastDoubleClick(v)) {
                TeacherDetailActivity.start(getActivity(), account, currentChildId);
            }
        });
        rootView.findViewById(R.id.mask_view).setOnClickListener(v -> ToastUtils.showShort(getString(R.string.private_chat_disable_toast)));
    }

    /**
     * The sender's card and the chat's children (as JSON, also the push data) go with every message.
     */
    private String attachSender(MessageContent content) {
        // With no child bean the content gets no user info and the push data is the empty string.
        if (messageListPanel.getLatestMessageChildIdBean() == null) {
            return "";
        }
        // The same JSON string becomes the user info extra and the return value, which the send
        // methods pass on as push data.
        String userExt = new Gson().toJson(messageListPanel.getLatestMessageChildIdBean());
        String avatar = UserManager.getUserInfo().getAvatar();
        UserInfo userInfo = new UserInfo(UserManager.getUserInfo().getUserId(), UserManager.getUserInfo().getName(),
                TextUtils.isEmpty(avatar) ? null : Uri.parse(ImageUrlUtils.toCdnUrl(avatar)));
        userInfo.setExtra(userExt);
        content.setUserInfo(userInfo);
        return userExt;
    }

    private boolean checkConnected() {
        // When disconnected, the user sees a toast and a reconnect is started.
        if (!RongIMManager.isConnected) {
            ToastUtils.showShort("即时通讯连接失败，请重试");
            RongIMManager.getInstance().connect();
        }
        // The flag is read again after connect(), so the result is true only if it was already
        // true by this point. Otherwise the caller aborts the send.
        return RongIMManager.isConnected;
    }

    @Override
    public boolean sendMessage(Message message) {
        // Returns false without touching the list, so a failed connection check leaves no pending
        // message on screen.
        if (!checkConnected()) {
            return false;
        }
        // Must run before the send so that the content already carries the sender card when the
        // SDK takes it.
        String userExt = attachSender(message.getContent());
        // The push content is null, and the child JSON from attachSender travels as push data.
        RongIMClient.getInstance().sendMessage(message, null, userExt, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // onAttached inserts the message into the list and posts a SendMessageEvent for
                // other subscribers.
                messageListPanel.onMsgSend(message);
                EventBus.getDefault().post(new SendMessageEvent(message));
            }

            @Override
            public void onSuccess(Message message) {
                // Success and error both go to onMessageStatusChange, which redraws the item from
                // the status carried by the message.
                messageListPanel.onMessageStatusChange(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                messageListPanel.onMessageStatusChange(message);
            }
        });
        return true;
    }

    @Override
    public boolean sendImageMessage(ImageMessage msg) {
        if (!checkConnected()) {
            return false;
        }
        String userExt = attachSender(msg);
        // Unlike sendMessage, the image is addressed here by the PRIVATE type and the peer account
        // instead of by a prepared Message.
        RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, account, msg, null, userExt, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                messageListPanel.onMsgSend(message);
                EventBus.getDefault().post(new SendMessageEvent(message));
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
                // Upload progress is forwarded so the list can draw it on the image item.
                messageListPanel.onMessageProgressChange(message, progress);
            }
        });
        return true;
    }

    @Override
    public boolean sendVideoMessage(Message msg) {
        if (!checkConnected()) {
            return false;
        }
        String userExt = attachSender(msg.getContent());
        // "[视频]" is the push content, and userExt is again the push data.
        RongIMClient.getInstance().sendMediaMessage(msg, "[视频]", userExt, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
            @Override
            public void onAttached(Message message, IRongCallback.MediaMessageUploader uploader) {
                messageListPanel.onMsgSend(message);
                EventBus.getDefault().post(new SendMessageEvent(message));
                // The content is cast to VideoMessage, and its local file path and the SDK's
                // uploader go to VideoMessageUploadUtil, which carries out the upload.
                videoUploadUtil.startUpload(((VideoMessage) message.getContent()).getLocalPath().getPath(), uploader);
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
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // When the input panel opens, the list scrolls to the newest message.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Reports false to the panels through ModuleProxy.
        return false;
    }

    /**
     * True when the back press was used up: by collapsing the input panel, then by the message list.
     */
    public boolean handleBackPressed() {
        // Because of the short-circuit, the message list sees the back press only when collapse
        // returns false.
        return inputPanel.collapse(false) || messageListPanel.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // inputPanel is null if initData returned early without arguments.
        if (inputPanel != null) {
            inputPanel.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        // The upload helper is released here, together with the panels.
        videoUploadUtil.onDestroy();
        // Matches the registration at the start of initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(RongCloudReceiveMessageEvent event) {
        // Runs on the main thread. It drops events that arrive before the panels exist or that
        // carry no message.
        if (messageListPanel != null && event.getMessage() != null) {
            messageListPanel.onIncomingMessage(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallMessageEvent(RongCloudRecallMessageEvent event) {
        if (messageListPanel != null && event.getMessage() != null) {
            // A recalled message goes to the same list panel, which updates the message already
            // shown.
            messageListPanel.onReceiveRecallMessage(event.getMessage());
        }
    }
}
