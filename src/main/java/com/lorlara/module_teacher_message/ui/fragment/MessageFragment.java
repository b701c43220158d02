/*
 * Message tab: builds one list that mixes a system entry per supported message type with the
 * private chats, newest first, and reports the unread total. Loading runs as a chain. load fetches
 * contacts and saves them as IM user info. loadAggregation turns the aggregated counts into system
 * conversations. loadChats adds private chats when the IM client is connected. show sorts the
 * list, displays it and posts the count. The chain restarts on pull-to-refresh, on retry and on
 * several bus events, including the refresh event this fragment posts itself.
 */
package com.lorlara.module_teacher_message.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.event.GetTeacherMessageUnreadCountEvent;
import com.lorlara.library_base.bean.event.ReceiveJPushNotificationEvent;
import com.lorlara.library_base.bean.event.RongCloudLoginSuccessEvent;
import com.lorlara.library_base.bean.event.RongCloudReceiveMessageEvent;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.api.result.AllAggregationResult;
import com.lorlara.module_message.bean.event.SendMessageEvent;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_teacher_message.im.ConversationHelper;
import com.lorlara.module_teacher_message.im.LatestMessageParser;
import com.lorlara.module_teacher_message.ui.activity.im.PrivateConversationActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageOutDoorEduActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageTRTCActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageVSchoolActivity;
import com.lorlara.module_teacher_message.ui.adapter.im.RecentConversationAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师的消息 tab: one entry per message type (official, live, outdoor education) and the chats with
 * parents and colleagues, latest first. The total of what is unread (muted types aside) goes to the
 * bottom bar as a {@link GetTeacherMessageUnreadCountEvent}.
 */
@Route(path = "/teacher_message/MessageFragment")
public class MessageFragment extends BaseFragment {

    /** The message types shown, with the tag of their entry and their list screen. */
    private static final int[] TYPES = {5, 6, 8};
    /**
     * The three arrays are parallel: index i of TYPES goes with TAGS[i] and SCREENS[i], and i
     * itself becomes the target id of that type's system conversation.
     */
    private static final String[] TAGS = {"VSCHOOL", "TRTC", "OUTDOOR_EDU"};
    /**
     * openConversation parses that target id back into an index here. For example, type 6 sits at
     * index 1, gets target id "1" and opens SCREENS[1], so reordering one array without the others
     * opens the wrong screen.
     */
    private static final Class<?>[] SCREENS = {MessageVSchoolActivity.class, MessageTRTCActivity.class, MessageOutDoorEduActivity.class};

    private SmartRefreshLayout mSmartRefreshLayout;
    private StatusView mStatusView;
    private RecentConversationAdapter mAdapter;
    /**
     * Backing list of mAdapter; show replaces its contents, and item clicks read it by position.
     */
    private final List<Conversation> mConversations = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_fragment_message;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; every subscriber below just reruns load.
        EventBus.getDefault().register(this);
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        mStatusView = rootView.findViewById(R.id.statusView);
        mAdapter = new RecentConversationAdapter(mConversations);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_recent_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps repeated too quickly on a row are dropped, so the same screen is not opened
            // twice.
            if (!ClickUtils.isFastClick(view)) {
                openConversation(mConversations.get(position));
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(layout -> load());
        mStatusView.setOnRetryClickListener(v -> load());
        mStatusView.showStatus(1);
        load();
    }

    /** The teacher's contacts (parents per child, colleagues) are kept as IM users, so the chats show their names. */
    private void load() {
        // A failed contact request does not stop the chain: the aggregation is requested either
        // way, and only the saving of contacts is skipped.
        addDisposable(EasyHttp.post("app/teacher/v1/im_contact/list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", "{}")
                .execute(new SimpleCallBack<List<RongIMUserInfo>>() {
                    @Override
                    public void onSuccess(List<RongIMUserInfo> contacts) {
                        RongIMManager.getInstance().saveUserInfos(contacts);
                        loadAggregation();
                    }

                    @Override
                    public void onError(ApiException e) {
                        loadAggregation();
                    }
                }));
    }

    private void loadAggregation() {
        addDisposable(EasyHttp.post("app/teacher/v1/message/aggregation_list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", "{}")
                .execute(new SimpleCallBack<List<AllAggregationResult.AggregationListBean>>() {
                    @Override
                    public void onSuccess(List<AllAggregationResult.AggregationListBean> result) {
                        List<Conversation> conversations = new ArrayList<>();
                        int muted = 0;
                        for (AllAggregationResult.AggregationListBean bean : result) {
                            for (int i = 0; i < TYPES.length; i++) {
                                // Beans of other notice types, or with an empty title, are skipped
                                // and add nothing to the muted count.
                                if (TYPES[i] == bean.getNoticeType() && !TextUtils.isEmpty(bean.getTitle())) {
                                    // The mute flag is stored per tag, for example under
                                    // MESSAGE_TRTC_NOT_DISTURB for type 6, and is true only when
                                    // isDisable is 1.
                                    SPUtils.getInstance().put("MESSAGE_" + TAGS[i] + "_NOT_DISTURB", bean.getIsDisable() == 1);
                                    // The title becomes the entry's latest text, and its extra is
                                    // TYPE_ plus the tag, for example TYPE_VSCHOOL for type 5.
                                    TextMessage content = TextMessage.obtain(bean.getTitle());
                                    content.setExtra("TYPE_" + TAGS[i]);
                                    // The system conversation takes the TYPES index as its target
                                    // id and the server's unread count as its own.
                                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(
                                            Message.obtain(String.valueOf(i), Conversation.ConversationType.SYSTEM, content),
                                            bean.getUnReadCount());
                                    // The server time is multiplied by 1000 before becoming the
                                    // received time that show sorts on, next to the chats' own
                                    // received times.
                                    conversation.setReceivedTime(bean.getTime() * 1000);
                                    conversations.add(conversation);
                                    // Unread counts of muted types are summed here to be
                                    // subtracted later. With isDisable 1 and 3 unread this adds 3;
                                    // with isDisable 0 it adds nothing.
                                    muted += bean.getIsDisable() * bean.getUnReadCount();
                                }
                            }
                        }
                        // Without an IM connection, only the system entries are shown and counted.
                        if (RongIMManager.isConnected) {
                            loadChats(conversations, muted);
                        } else {
                            show(conversations, muted);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the refresh ends as failed, the status view shows 3 for a
                        // network error and 2 otherwise, and mConversations keeps the previous
                        // list.
                        mSmartRefreshLayout.finishRefresh(false);
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void loadChats(List<Conversation> conversations, int muted) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> chats) {
                for (Conversation chat : chats) {
                    // Only private chats are added; other conversation types are left out of both
                    // the list and the unread total.
                    if (chat.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        conversations.add(chat);
                    }
                }
                show(conversations, muted);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // If the chat list fails, the system entries are still shown and counted.
                show(conversations, muted);
            }
        });
    }

    /** Shows the entries; what is unread goes to the badge, but for the muted types. */
    private void show(List<Conversation> conversations, int muted) {
        // The callbacks can arrive after the fragment has left its activity; in that case nothing
        // is touched.
        if (getActivity() == null) {
            return;
        }
        // Sorted newest first by received time, with system entries and chats mixed together.
        conversations.sort((a, b) -> Long.compare(b.getReceivedTime(), a.getReceivedTime()));
        // The count starts at minus the muted sum, so muted types drop out of the total. For
        // example, official with 3 unread and muted, live with 2, and one chat with 4 gives -3 + 3
        // + 2 + 4 = 6, which is posted to the badge.
        int unread = -muted;
        for (Conversation conversation : conversations) {
            unread += conversation.getUnreadMessageCount();
        }
        mConversations.clear();
        mConversations.addAll(conversations);
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh(true);
        mStatusView.showStatus(mConversations.isEmpty() ? 4 : 5);
        EventBus.getDefault().post(new GetTeacherMessageUnreadCountEvent(unread));
    }

    private void openConversation(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            // For a chat, the student id comes from parsing its latest message; with no latest
            // message, or no parse result, an empty id is passed.
            LatestMessageChildIdBean ids = conversation.getLatestMessage() == null ? null
                    : LatestMessageParser.getInstance().parseLatestMessage(conversation.getLatestMessage());
            PrivateConversationActivity.start(getActivity(), conversation.getTargetId(), ids == null ? "" : ids.getCurrentStudentId(), -1);
            // On success, clearing the unread state posts a refresh event that this fragment
            // receives itself, so it reloads and updates the badge; a failure is ignored.
            ConversationHelper.getInstance().clearUnreadStatusWithCallback(Conversation.ConversationType.PRIVATE, conversation.getTargetId(),
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean cleared) {
                            EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
        } else {
            // A system entry's target id is its index in TYPES, so it selects the matching list
            // screen.
            startActivity(new Intent(getActivity(), SCREENS[Integer.parseInt(conversation.getTargetId())]));
        }
    }

    /**
     * Posted after a message list's first page loads and after a chat's unread state is cleared;
     * it reloads the whole tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnread(RefreshMessageFragmentUnreadEvent event) {
        load();
    }

    /**
     * Incoming messages, sent messages, IM login and push notifications each rerun the full load
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(RongCloudReceiveMessageEvent event) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(SendMessageEvent event) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongCloudLogin(RongCloudLoginSuccessEvent event) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNotification(ReceiveJPushNotificationEvent event) {
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
