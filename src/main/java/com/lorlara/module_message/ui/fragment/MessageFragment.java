/*
 * Builds the message tab through a chain of requests. load reads the current child and redraws the
 * other-children bar; when chats are shown it first saves the child's IM contacts. It then fetches
 * the per-type notice aggregation, turns each shown type into a system Conversation and adds the
 * private chats about this child. show sorts everything newest first, fills mConversations and
 * reports the unread total, minus the muted types' unread, through onUnreadCount. Every EventBus
 * event subscribed here reruns the whole load, from initData until onDestroy.
 */
package com.lorlara.module_message.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.MyChildrenMiniListResult;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.event.GetMessageUnreadCountEvent;
import com.lorlara.library_base.bean.event.ReceiveJPushNotificationEvent;
import com.lorlara.library_base.bean.event.RongCloudLoginSuccessEvent;
import com.lorlara.library_base.bean.event.RongCloudReceiveMessageEvent;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.request.RongIMContactListRequest;
import com.lorlara.module_message.api.result.AllAggregationResult;
import com.lorlara.module_message.api.result.RongIMContactListResult;
import com.lorlara.module_message.bean.event.SendMessageEvent;
import com.lorlara.module_message.ui.activity.im.ContactListActivity;
import com.lorlara.module_message.ui.activity.im.PrivateConversationActivity;
import com.lorlara.module_message.ui.activity.im.RecentOtherChildActivity;
import com.lorlara.module_message.ui.activity.message.MessageClassActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentClockInActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentHomeWorkActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentIncomingActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentLeaveActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentReportActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentTRTCActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentTeachingFeedbackActivity;
import com.lorlara.module_message.ui.activity.message.MessageVSchoolActivity;
import com.lorlara.module_message.ui.adapter.im.RecentConversationAdapter;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_teacher_message.im.ConversationHelper;
import com.lorlara.module_teacher_message.im.LatestMessageParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家长的消息 tab: the current child's notices, one entry per notice type, and the chats with the
 * child's teachers, latest first; the other children open their own list. The total of what is unread
 * (muted types aside) goes to the bottom bar as a {@link GetMessageUnreadCountEvent}.
 */
@Route(path = "/message/MessageFragment")
public class MessageFragment extends BaseFragment {

    /** The notice types shown, with the tag of their entry, their not-disturb key and their list screen. */
    private static final int[] TYPES = {1, 2, 3, 4, 5, 6, 7, 10, 11};
    /**
     * Parallel to TYPES: index i of TAGS, MUTE_KEYS and SCREENS all belongs to TYPES[i], so the
     * four arrays must keep the same length and order.
     */
    private static final String[] TAGS = {"SCHOOL", "INCOMING", "LEAVE", "HOMEWORK", "REPORT", "FEEDBACK", "VSCHOOL", "TRTC", "CLOCKIN"};
    /**
     * null means the type has no not-disturb flag to store; for type 6 the key differs from its
     * tag.
     */
    private static final String[] MUTE_KEYS = {"SCHOOL", "INCOMING", "LEAVE", "HOMEWORK", "REPORT", "TEACHING_FEEDBACK", null, "TRTC", "CLOCKIN"};
    /**
     * Indexed by a notice entry's target id, which addNoticeConversation sets to the array index;
     * for example target "2" opens MessageStudentLeaveActivity.
     */
    private static final Class<?>[] SCREENS = {MessageClassActivity.class, MessageStudentIncomingActivity.class,
            MessageStudentLeaveActivity.class, MessageStudentHomeWorkActivity.class, MessageStudentReportActivity.class,
            MessageStudentTeachingFeedbackActivity.class, MessageVSchoolActivity.class, MessageStudentTRTCActivity.class,
            MessageStudentClockInActivity.class};

    private SmartRefreshLayout mSmartRefreshLayout;
    private StatusView mStatusView;
    private RecentConversationAdapter mAdapter;
    /**
     * The adapter's backing list, which show clears and refills in place.
     */
    private final List<Conversation> mConversations = new ArrayList<>();
    /**
     * Re-read from UserManager on every load, so a change of the current child shows on the next
     * event or pull-to-refresh.
     */
    protected String mChildId;

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment_message;
    }

    /** Whether the tab has the chats and contacts (not for a student). */
    protected boolean showsChats() {
        // When false, the contact button is hidden, no other children are listed, no contacts are
        // loaded and only notice entries appear.
        return true;
    }

    /** Whether the tab shows this notice type. */
    protected boolean showsType(int noticeType) {
        // Checked for each aggregation row; returning false drops the entry and also skips storing
        // its not-disturb flag.
        return true;
    }

    /**
     * Receives the badge total computed at the end of each show that runs to the end.
     */
    protected void onUnreadCount(int count) {
        EventBus.getDefault().post(new GetMessageUnreadCountEvent(count));
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; between the two, the @Subscribe methods
        // below can rerun load.
        EventBus.getDefault().register(this);
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        mStatusView = rootView.findViewById(R.id.statusView);
        mAdapter = new RecentConversationAdapter(mConversations);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_recent_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // The position indexes mConversations, which show keeps equal to what the adapter
        // displays.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtils.isFastClick(view)) {
                openConversation(mConversations.get(position));
            }
        });
        // Pull-to-refresh and retry both rerun the full load; show, or the aggregation's error
        // path, ends the refresh.
        mSmartRefreshLayout.setOnRefreshListener(layout -> load());
        mStatusView.setOnRetryClickListener(v -> load());
        View contact = rootView.findViewById(R.id.iv_contact);
        contact.setVisibility(showsChats() ? View.VISIBLE : View.GONE);
        // The listener reads mChildId at click time, so it follows the child of the latest load.
        contact.setOnClickListener(v -> ContactListActivity.start(getActivity(), mChildId));
        mStatusView.showStatus(1);
        load();
    }

    private void load() {
        mChildId = UserManager.getStudentId();
        mAdapter.setCurrentUserId(mChildId);
        showOtherChildren();
        // Contacts are saved before the chats are read so the chats can show their names and
        // avatars; either way the chain goes on to loadAggregation.
        if (showsChats()) {
            loadContacts();
        } else {
            loadAggregation();
        }
    }

    /** The other children, each opening its own message list. */
    private void showOtherChildren() {
        LinearLayout others = rootView.findViewById(R.id.ln_other_child);
        // Cleared on each load so that repeated loads do not stack duplicate names.
        others.removeAllViews();
        for (MyChildrenMiniListResult.ListBean child : UserManager.getChildrenList()) {
            // Skips every child when chats are hidden, any child without an id, and the current
            // child; calling equals on the child's id keeps a null mChildId from throwing.
            if (!showsChats() || child.getId() == null || child.getId().equals(mChildId)) {
                continue;
            }
            TextView name = new TextView(getActivity());
            name.setText(child.getName());
            // Padding in pixels, not dp.
            name.setPadding(30, 20, 30, 20);
            name.setOnClickListener(v -> RecentOtherChildActivity.start(getActivity(), child.getId(), child.getName()));
            others.addView(name);
        }
    }

    /** The child's teachers are kept as IM users, so the chats show their names and avatars. */
    private void loadContacts() {
        RongIMContactListRequest request = new RongIMContactListRequest();
        // Only the current child's contacts are requested.
        request.setStudentIds(Collections.singletonList(mChildId));
        addDisposable(EasyHttp.post("v1/im_contact/list")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<List<RongIMContactListResult>>() {
                    @Override
                    public void onSuccess(List<RongIMContactListResult> contacts) {
                        List<RongIMUserInfo> infos = new ArrayList<>();
                        for (RongIMContactListResult contact : contacts) {
                            RongIMUserInfo info = new RongIMUserInfo();
                            // The index id joins the teacher's target id and the child id, so the
                            // same teacher under two children gets two different index ids; for
                            // example, target T1 and child S9 give T1S9.
                            info.setIndexId(contact.getTargetId() + mChildId);
                            info.setUserId(contact.getTargetId());
                            info.setAvatar(contact.getAvatar());
                            info.setDisplayName(contact.getName());
                            info.setNickName(contact.getName());
                            info.setRemark(contact.getRemark());
                            info.setRole(1);
                            info.setStudentId(mChildId);
                            infos.add(info);
                        }
                        RongIMManager.getInstance().saveUserInfos(infos);
                        // Success and failure both go on to the aggregation, so a contact failure
                        // does not stop the notice entries from loading.
                        loadAggregation();
                    }

                    @Override
                    public void onError(ApiException e) {
                        loadAggregation();
                    }
                }));
    }

    private void loadAggregation() {
        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        request.setStudentId(mChildId);
        // This request goes to AppConfig.vschoolBaseUrl instead of the default base URL.
        addDisposable(EasyHttp.post("app/ms_tech/v1/parents/notice/aggregation_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<List<AllAggregationResult.AggregationListBean>>() {
                    @Override
                    public void onSuccess(List<AllAggregationResult.AggregationListBean> result) {
                        List<Conversation> conversations = new ArrayList<>();
                        // Running sum of the muted types' unread counts, which show subtracts.
                        int muted = 0;
                        for (AllAggregationResult.AggregationListBean bean : result) {
                            muted += addNoticeConversation(conversations, bean);
                        }
                        // Chats are read only while the IM client is connected; otherwise the tab
                        // shows the notice entries alone, without waiting.
                        if (showsChats() && RongIMManager.isConnected) {
                            loadChats(conversations, muted);
                        } else {
                            show(conversations, muted);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The refresh stops as failed and the tab shows the error state, 3 for
                        // network errors and 2 otherwise; mConversations keeps the previous
                        // entries.
                        mSmartRefreshLayout.finishRefresh(false);
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /** Adds the entry of a shown type; returns its unread count when the type is muted, else 0. */
    private int addNoticeConversation(List<Conversation> conversations, AllAggregationResult.AggregationListBean bean) {
        // Searches TYPES for the row's type; a type not in TYPES falls through to return 0 and
        // adds nothing.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] != bean.getNoticeType() || !showsType(TYPES[i])) {
                continue;
            }
            if (MUTE_KEYS[i] != null) {
                // The flag is stored per child: child S9 with type 3 gives the key
                // S9MESSAGE_STUDENT_LEAVE_NOT_DISTURB, and the value is true when isDisable is 1.
                // It is written even when the entry is dropped below for lacking a title.
                SPUtils.getInstance().put(mChildId + "MESSAGE_STUDENT_" + MUTE_KEYS[i] + "_NOT_DISTURB", bean.getIsDisable() == 1);
            }
            // An empty title drops the entry of every type except 1, which stays with an empty
            // text.
            if (TYPES[i] != 1 && TextUtils.isEmpty(bean.getTitle())) {
                return 0;
            }
            TextMessage content = TextMessage.obtain(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            // The extra is TYPE_MESSAGE_ plus the tag; type 3, for example, gives
            // TYPE_MESSAGE_LEAVE.
            content.setExtra("TYPE_MESSAGE_" + TAGS[i]);
            // The message's target id is the index i as a string, and openConversation parses it
            // back to pick SCREENS[i].
            Conversation conversation = ConversationHelper.getInstance().createSystemConversation(
                    Message.obtain(String.valueOf(i), Conversation.ConversationType.SYSTEM, content),
                    bean.getUnReadCount());
            // Scaled by 1000 to milliseconds for setReceivedTime; show sorts the entries on this
            // value.
            conversation.setReceivedTime(bean.getTime() * 1000);
            conversations.add(conversation);
            // isDisable times the unread count: isDisable 1 with 4 unread returns 4 for show to
            // subtract, and isDisable 0 returns 0. This product equals the muted count only while
            // isDisable is 0 or 1.
            return bean.getIsDisable() * bean.getUnReadCount();
        }
        return 0;
    }

    /** The chats whose latest message is about the current child. */
    private void loadChats(List<Conversation> conversations, int muted) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> chats) {
                for (Conversation chat : chats) {
                    // A chat with no latest message cannot be matched to a child and is left out.
                    LatestMessageChildIdBean ids = chat.getLatestMessage() == null ? null
                            : LatestMessageParser.getInstance().parseLatestMessage(chat.getLatestMessage());
                    // Kept only if it is a private chat whose latest message lists the current
                    // child among its student ids; every other conversation type is dropped.
                    if (chat.getConversationType() == Conversation.ConversationType.PRIVATE && ids != null
                            && ids.getAllChatStudentIds() != null && ids.getAllChatStudentIds().contains(mChildId)) {
                        conversations.add(chat);
                    }
                }
                show(conversations, muted);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On an IM error the notice entries are still shown, with the same muted count.
                show(conversations, muted);
            }
        });
    }

    /** Shows the entries; what is unread goes to the badge, but for the muted types. */
    private void show(List<Conversation> conversations, int muted) {
        // The answer can arrive after the fragment has left its activity; then nothing is drawn
        // and the refresh is not finished.
        if (getActivity() == null) {
            return;
        }
        // Newest first across notices and chats together, by received time in milliseconds.
        conversations.sort((a, b) -> Long.compare(b.getReceivedTime(), a.getReceivedTime()));
        // Starting at minus the muted total keeps the muted types out of the badge. For example,
        // unread counts 3, 2 and 4, with the 4 muted, give -4 + 9 = 5.
        int unread = -muted;
        for (Conversation conversation : conversations) {
            unread += conversation.getUnreadMessageCount();
        }
        mConversations.clear();
        mConversations.addAll(conversations);
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh(true);
        // 4 when no notices or chats remain, 5 otherwise.
        mStatusView.showStatus(mConversations.isEmpty() ? 4 : 5);
        onUnreadCount(unread);
    }

    private void openConversation(Conversation conversation) {
        // Private chats open the conversation screen and clear their unread state; every other
        // entry is a notice entry whose target id indexes SCREENS.
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            PrivateConversationActivity.start(getActivity(), conversation.getTargetId(), mChildId, -1);
            ConversationHelper.getInstance().clearUnreadStatusWithCallback(Conversation.ConversationType.PRIVATE, conversation.getTargetId(),
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean cleared) {
                            // The event reruns load through onRefreshUnread, so the cleared chat's
                            // count drops off the badge.
                            EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        } else {
            // Parses back the index set in addNoticeConversation; the extras use the keys
            // MessageStudentListActivity reads.
            Intent intent = new Intent(getActivity(), SCREENS[Integer.parseInt(conversation.getTargetId())]);
            intent.putExtra("EXTRA_STUDENT_ID", mChildId);
            // With true, a notice list screen posts RefreshMessageFragmentUnreadEvent after its
            // first page, which reloads this tab; MessageVSchoolActivity reads neither extra and
            // posts the event on its own.
            intent.putExtra("EXTRA_REFRESH", true);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnread(RefreshMessageFragmentUnreadEvent event) {
        // Posted by the list screens and by the chat-clear callback; rerunning load recounts the
        // badge.
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(RongCloudReceiveMessageEvent event) {
        // Incoming and sent IM messages change the chat list, so both reload the tab.
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(SendMessageEvent event) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongCloudLogin(RongCloudLoginSuccessEvent event) {
        // A reload after IM login checks RongIMManager.isConnected again, so chats skipped by an
        // earlier load can now be read.
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNotification(ReceiveJPushNotificationEvent event) {
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData; without it the bus would keep a reference to this
        // fragment and keep calling load after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
