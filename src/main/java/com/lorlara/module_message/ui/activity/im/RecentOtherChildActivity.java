/*
 * Shows, for one child chosen by the caller, a single list mixing server-side notice summaries
 * with RongIM private conversations whose latest message is tagged with that child. Loading runs
 * as a chain: getContactList caches contact profiles, getAggregationList turns each notice
 * category into a synthetic SYSTEM conversation, and getConversationList appends the matching IM
 * conversations, sorts newest first and calls showContent. mConversations is the list the adapter
 * draws, so each step changes it in place and then notifies the adapter, while mTargetIds records
 * which IM targets are already in it. EventBus handlers, registered in initView2 and removed in
 * onDestroy, patch the list as messages arrive or are sent, recalled or deleted.
 */
package com.lorlara.module_message.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.ReceiveJPushNotificationEvent;
import com.lorlara.library_base.bean.event.RongCloudRecallMessageEvent;
import com.lorlara.library_base.bean.event.RongCloudReceiveMessageEvent;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.ui.widget.statusview.DefaultLoadingView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.R2;
import com.lorlara.module_message.api.request.RongIMContactListRequest;
import com.lorlara.module_message.api.result.AllAggregationResult;
import com.lorlara.module_message.api.result.RongIMContactListResult;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_message.bean.event.DeleteMessageEvent;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_message.bean.event.SendMessageEvent;
import com.lorlara.module_teacher_message.im.ConversationHelper;
import com.lorlara.module_teacher_message.im.LatestMessageParser;
import com.lorlara.module_message.ui.activity.message.MessageClassActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentClockInActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentHomeWorkActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentIncomingActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentLeaveActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentReportActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentTRTCActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentTeachingFeedbackActivity;
import com.lorlara.module_message.ui.adapter.im.RecentConversationAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentOtherChildActivity extends BaseActivity {
    @BindView(R2.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_contact)
    TextView mIvContact;
    @BindView(R2.id.loading_progress)
    DefaultLoadingView mProgressBar;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.root_view)
    RelativeLayout mRlRootView;
    @BindView(R2.id.rv_recent_conversation)
    RecyclerView mRvRecentConversation;
    @BindView(R2.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created once in initRecyclerView around mConversations, so it must exist before any load
     * result or event reaches showContent or the notify helpers.
     */
    private RecentConversationAdapter mAdapter;

    /**
     * The same list object is handed to the adapter, so it is only ever cleared, added to,
     * reordered or set in place, never reassigned; a new list would leave the adapter drawing the
     * old one.
     */
    private List<Conversation> mConversations = new ArrayList<>();

    /**
     * Target ids of the IM conversations currently in mConversations, filled by
     * filterConversationsByChild and by the message handlers; onReceiveMessage and onSendMessage
     * use it to choose between refreshing an existing row and inserting a new one.
     */
    private List<String> mTargetIds = new ArrayList<>();
    /**
     * Stays empty if the activity is opened without an intent, and filterConversationsByChild then
     * returns no IM conversations at all.
     */
    private String mChildId = "";
    private String mChildName = "";
    //是否在等待会话列表的加载
    private boolean mIsWaitingConversations = true;
    /**
     * Set when getContactList starts and cleared when the aggregation request finishes or
     * showContent runs; onReceiveNotificationMessage checks it so a push does not start a second
     * load chain while one is running.
     */
    private boolean mIsRequesting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_rongcloud_recent_other_child;
    }

    /**
     * Order matters: the intent must be parsed before the first request because every request and
     * cache key is built from mChildId, and the RecyclerView adapter must exist before
     * getContactList can end in showContent.
     */
    @Override
    protected void initView2() {
        // Registered before any loading so events posted during the first load are already
        // delivered; onReceiveMessage still drops them until mIsWaitingConversations turns false.
        EventBus.getDefault().register(this);
        parseIntent();
        initStatusView();
        initRefreshLayout();
        initRecyclerView();
        getContactList();

    }

    /**
     * Reads the two extras written by start; if the intent is null the fields keep their empty
     * defaults.
     */
    private void parseIntent() {
        if (getIntent() == null) return;
        mChildId = getIntent().getStringExtra("EXTRA_CHILDREN_ID");
        mChildName = getIntent().getStringExtra("EXTRA_CHILDREN_NAME");
        TimeUtils.refresh();
    }

    /**
     * The extra keys here must match the ones read in parseIntent, or the activity opens with no
     * child id and shows no IM conversations.
     */
    public static void start(Context context, String childId, String childName) {
        Intent intent = new Intent(context, RecentOtherChildActivity.class);
        intent.putExtra("EXTRA_CHILDREN_ID", childId);
        intent.putExtra("EXTRA_CHILDREN_NAME", childName);
        context.startActivity(intent);
    }

    /**
     * Both views share one handler, so the view id picks the action; ClickUtils.isFastClick drops
     * rapid repeat taps before either action runs.
     */
    @OnClick({R2.id.iv_contact, R2.id.btn_close})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_contact) {
            // The contact list is opened for the same child, so it shows contacts scoped to
            // mChildId.
            ContactListActivity.start(this, mChildId);
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    /**
     * Sets the initial status view state and wires retry to rerun the whole load chain, but only
     * while RongIMManager reports a connection; when disconnected a retry tap does nothing.
     */
    private void initStatusView() {
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(v -> {
            if (RongIMManager.isConnected) {
                getContactList();
            }

        });
    }

    /**
     * Pull-to-refresh follows the same rule as retry: the full chain from getContactList runs only
     * while connected, otherwise the refresh indicator is left as it is.
     */
    private void initRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (RongIMManager.isConnected) {
                getContactList();
            }
        });
    }

    /**
     * 网络加载失败
     */
    private void showError(boolean isError) {
        // The request callback can arrive after the user has closed the screen, so view updates
        // are skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mTvTitle.setText(mChildName);
        mStatusView.showStatus(isError ? 3 : 2);
    }

    /**
     * 对会话按时间排序
     */
    private void sortConversations() {
        Collections.sort(mConversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation lhs, Conversation rhs) {
                return lhs.getReceivedTime() > rhs.getReceivedTime() ? -1
                        : (lhs.getReceivedTime() == rhs.getReceivedTime() ? 0 : 1);
            }
        });
    }

    /**
     * 获取所有消息类型的会话列表，
     * 并且根据childId和会话列表里消息的childId来过滤
     */
    private void getConversationList() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                onConversationListLoaded(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                onConversationListLoaded(null);
            }
        });
    }

    /**
     * 过滤会话列表
     */
    private void onConversationListLoaded(List<Conversation> conversations) {
        // The IM callback can arrive after the activity started finishing; returning here avoids
        // touching views that are going away.
        if (isFinishing()) {
            return;
        }
        if (conversations != null && conversations.size() > 0) {
            mConversations.addAll(filterConversationsByChild(mChildId, conversations));
        }
        sortConversations();
        showContent();
    }

    /**
     * Second step of the load chain, reached whether or not the contact list request succeeded.
     */
    private void getAggregationList() {
        OnlyStudentIDRequest onlyStudentIDRequest = new OnlyStudentIDRequest();
        onlyStudentIDRequest.setStudentId(mChildId);
        addDisposable(com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/parents/notice/aggregation_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(onlyStudentIDRequest))
                .cacheKey(GsonUtils.toJson(onlyStudentIDRequest))
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .execute(new SimpleCallBack<CacheResult<List<AllAggregationResult.AggregationListBean>>>() {

                    @Override
                    public void onSuccess(CacheResult<List<AllAggregationResult.AggregationListBean>> listCacheResult) {
                        // The request flag is cleared here as well as in showContent so a push
                        // that arrives after this point can start a new load.
                        mIsRequesting = false;
                        onAggregationListLoaded(listCacheResult.data);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        mIsRequesting = false;
                        // Stops the pull-to-refresh spinner with a failure result; without this
                        // call the indicator would keep spinning after a failed refresh.
                        mSmartRefreshLayout.finishRefresh(false);
                        showError(e.isNetworkError());
                    }
                }));
    }

    /**
     * 过滤会话列表
     * 最新消息所属的孩子中包含当前选择的孩子时，
     * 将该会话添加到历史会话中，并记录其targetId
     */
    private List<Conversation> filterConversationsByChild(String childId, List<Conversation> conversationList) {
        List<Conversation> tempData = new ArrayList<>();
        // With no child id nothing can match, so an empty list is returned and no target ids are
        // recorded.
        if (TextUtils.isEmpty(childId)) {
            return tempData;
        }
        for (int i = 0; i < conversationList.size(); i++) {
            if (conversationList.get(i).getLatestMessage() == null) {
                continue;
            }
            LatestMessageChildIdBean latestMessageChildIdBean = LatestMessageParser.getInstance().parseLatestMessage(conversationList.get(i).getLatestMessage());
            if (latestMessageChildIdBean != null) {
                if (latestMessageChildIdBean.getAllChatStudentIds() != null && latestMessageChildIdBean.getAllChatStudentIds().contains(childId)) {
                    tempData.add(conversationList.get(i));
                    mTargetIds.add(conversationList.get(i).getTargetId());
                }
            }
        }
        return tempData;
    }

    /**
     * Entry point of the load chain, used on start, retry, pull-to-refresh and pushes; the request
     * lists the one current child so contacts come back scoped to that child.
     */
    private void getContactList() {
        mIsRequesting = true;
        RongIMContactListRequest contactListRequest = new RongIMContactListRequest();
        List<String> studentIds = new ArrayList<>();
        studentIds.add(mChildId);
        contactListRequest.setStudentIds(studentIds);
        com.zhouyou.http.EasyHttp.post("v1/im_contact/list")
                .params("data", GsonUtils.toJson(contactListRequest))
                .cacheKey(GsonUtils.toJson(contactListRequest))
                .cacheMode(CacheMode.FIRSTCACHE)
                .execute(new SimpleCallBack<CacheResult<List<RongIMContactListResult>>>() {

                    @Override
                    public void onSuccess(CacheResult<List<RongIMContactListResult>> listCacheResult) {
                        saveContactList(listCacheResult.data);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // A failed contact request does not stop the chain: the notices and
                        // conversations are still loaded, only the profile cache is left as it
                        // was.
                        getAggregationList();
                    }
                });
    }

    /**
     * Converts each contact into a locally stored user profile tied to the current child, then
     * always continues to getAggregationList, even when the list is null.
     */
    private void saveContactList(List<RongIMContactListResult> listCacheResult) {
        if (listCacheResult != null) {
            List<RongIMUserInfo> rongIMUserInfos = new ArrayList<>();
            for (int i = 0; i < listCacheResult.size(); i++) {
                RongIMUserInfo userInfo = new RongIMUserInfo();
                RongIMContactListResult contactListResult = listCacheResult.get(i);
                // The index id joins target and child, so target t9 under child 42 is stored as
                // t942; one contact seen under two children is stored as two separate entries.
                userInfo.setIndexId(contactListResult.getTargetId() + mChildId);
                userInfo.setUserId(contactListResult.getTargetId());
                userInfo.setAvatar(contactListResult.getAvatar());
                userInfo.setNickName(contactListResult.getName());
                userInfo.setDisplayName(contactListResult.getName());
                userInfo.setRemark(contactListResult.getRemark());
                userInfo.setRole(1);
                userInfo.setStudentId(mChildId);
                rongIMUserInfos.add(userInfo);
            }

            RongIMManager.getInstance().saveUserInfos(rongIMUserInfos);
        }
        getAggregationList();
    }

    /**
     * Rebuilds mConversations from scratch: both lists are cleared, each notice category becomes
     * one synthetic SYSTEM conversation, and getConversationList then appends the IM rows.
     */
    private void onAggregationListLoaded(List<AllAggregationResult.AggregationListBean> result) {
        mConversations.clear();
        mTargetIds.clear();
        // Each branch also stores the category's do-not-disturb flag per child, keyed as child id
        // plus a category suffix, e.g. child 42 gives 42MESSAGE_STUDENT_SCHOOL_NOT_DISTURB, set to
        // true only when isDisable is 1.
        for (int i = 0; i < result.size(); i++) {
            AllAggregationResult.AggregationListBean aggregationListBean = result.get(i);
            int type = aggregationListBean.getNoticeType();
            int badgeCount = aggregationListBean.getUnReadCount();
            long time = aggregationListBean.getTime();
            String extraInfo = aggregationListBean.getTitle();
            // Type 1 is the only category added even when its title is empty; every other branch
            // skips the row when the title is empty but still saves the flag.
            if (type == 1) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_SCHOOL_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);

                MessageContent school = TextMessage.obtain(extraInfo);
                // The extra string is the tag the item click handler reads to decide which notice
                // page to open, so each branch's tag must match a case there.
                school.setExtra("TYPE_MESSAGE_SCHOOL");

                Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, school);
                Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                // The server time is scaled by 1000 before use as received time, so a value of
                // 1600 becomes 1600000 and sorts on the same millisecond scale as the IM
                // conversations.
                conversation.setReceivedTime(time * 1000);
                mConversations.add(conversation);

            } else if (type == 2) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_INCOMING_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);
                if (!TextUtils.isEmpty(extraInfo)) {
                    MessageContent incoming = TextMessage.obtain(extraInfo);
                    incoming.setExtra("TYPE_MESSAGE_INCOMING");

                    Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, incoming);
                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                    conversation.setReceivedTime(time * 1000);
                    mConversations.add(conversation);
                }

            } else if (type == 3) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_LEAVE_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);
                if (!TextUtils.isEmpty(extraInfo)) {
                    MessageContent leave = TextMessage.obtain(extraInfo);
                    leave.setExtra("TYPE_MESSAGE_LEAVE");

                    Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, leave);
                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                    conversation.setReceivedTime(time * 1000);
                    mConversations.add(conversation);
                }

            } else if (type == 4) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_HOMEWORK_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);
                if (!TextUtils.isEmpty(extraInfo)) {
                    MessageContent homeWork = TextMessage.obtain(extraInfo);
                    homeWork.setExtra("TYPE_MESSAGE_HOMEWORK");

                    Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, homeWork);
                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                    conversation.setReceivedTime(time * 1000);
                    mConversations.add(conversation);
                }

            } else if (type == 5) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_REPORT_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);
                if (!TextUtils.isEmpty(extraInfo)) {
                    MessageContent report = TextMessage.obtain(extraInfo);
                    report.setExtra("TYPE_MESSAGE_REPORT");

                    Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, report);
                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                    conversation.setReceivedTime(time * 1000);
                    mConversations.add(conversation);
                }

            } else if (type == 6) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_TEACHING_FEEDBACK_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);
                if (!TextUtils.isEmpty(extraInfo)) {
                    MessageContent report = TextMessage.obtain(extraInfo);
                    report.setExtra("TYPE_MESSAGE_FEEDBACK");

                    Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, report);
                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                    conversation.setReceivedTime(time * 1000);
                    mConversations.add(conversation);
                }

            } else if (type == 10) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_TRTC_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);
                if (!TextUtils.isEmpty(extraInfo)) {
                    MessageContent report = TextMessage.obtain(extraInfo);
                    report.setExtra("TYPE_MESSAGE_TRTC");

                    Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, report);
                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                    conversation.setReceivedTime(time * 1000);
                    mConversations.add(conversation);
                }

            } else if (type == 11) {
                SPUtils.getInstance()
                        .put(mChildId + "MESSAGE_STUDENT_CLOCKIN_NOT_DISTURB", aggregationListBean.getIsDisable() == 1);
                if (!TextUtils.isEmpty(extraInfo)) {
                    MessageContent report = TextMessage.obtain(extraInfo);
                    report.setExtra("TYPE_MESSAGE_CLOCKIN");

                    Message tempMessage = Message.obtain("", Conversation.ConversationType.SYSTEM, report);
                    Conversation conversation = ConversationHelper.getInstance().createSystemConversation(tempMessage, badgeCount);
                    conversation.setReceivedTime(time * 1000);
                    mConversations.add(conversation);
                }
            }
        }
        // The IM conversations are requested only after the notice rows are in place, so the sort
        // in onConversationListLoaded always covers both sources together.
        getConversationList();
    }

    /**
     * Final step of a successful load: refreshes the adapter from mConversations, clears the
     * loading views and resets both flags so live events and pushes are handled from now on.
     */
    private void showContent() {
        // The adapter is given the child id before redrawing, so every row is drawn for the
        // current child.
        mAdapter.setCurrentUserId(mChildId);
        mAdapter.notifyDataSetChanged();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mTvTitle != null) {
            mTvTitle.setText(mChildName);

        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
        }
        mSmartRefreshLayout.finishRefresh(true);
        mStatusView.showStatus(5);
        mIsWaitingConversations = false;
        mIsRequesting = false;
    }

    /**
     * Binds the adapter to mConversations and routes taps: private rows open the chat, system rows
     * open the notice page chosen by their extra tag.
     */
    private void initRecyclerView() {
        mAdapter = new RecentConversationAdapter(mConversations);
        mRvRecentConversation.setLayoutManager(new LinearLayoutManager(this));
        mRvRecentConversation.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Tap positions are checked against the list because it can be rebuilt by a reload
                // between layout and tap.
                if (mConversations == null || mConversations.size() == 0) return;
                if (position >= mConversations.size()) return;
                String targetId = mConversations.get(position).getTargetId();
                Conversation.ConversationType conversationType = mConversations.get(position).getConversationType();
                int messageId = mConversations.get(position).getLatestMessageId();
                // For a private chat the unread count is cleared both in the IM store and on the
                // local row, then the row is redrawn and the unread event is posted so other
                // screens recount.
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    LatestMessageParser.getInstance().parseLatestMessage(mConversations.get(position).getLatestMessage());
                    PrivateConversationActivity.start(RecentOtherChildActivity.this, targetId, mChildId, -1);
                    ConversationHelper.getInstance().clearUnreadStatus(conversationType, targetId);
                    mConversations.get(position).setUnreadMessageCount(0);
                    notifyItemChanged(position);
                    //刷新分支页面的未读数
                    EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                } else if (conversationType == Conversation.ConversationType.SYSTEM) {
                    // System rows are only ever built from TextMessage content in
                    // onAggregationListLoaded, which is what makes this cast hold.
                    TextMessage textMessage = (TextMessage) mConversations.get(position).getLatestMessage();
                    String type = textMessage.getExtra();
                    // Each tag opens its notice page for this child and zeroes the local unread
                    // badge; an empty or unknown tag leaves the tap with no effect.
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("TYPE_MESSAGE_SCHOOL")) {
                            MessageClassActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                            AnalyticsUtils.trackEvent(RecentOtherChildActivity.this, "Notice_Class");
                        } else if (type.equals("TYPE_MESSAGE_INCOMING")) {
                            MessageStudentIncomingActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                            AnalyticsUtils.trackEvent(RecentOtherChildActivity.this, "Notice_Entry");
                        } else if (type.equals("TYPE_MESSAGE_LEAVE")) {
                            MessageStudentLeaveActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                            AnalyticsUtils.trackEvent(RecentOtherChildActivity.this, "Notice_Leave");
                        } else if (type.equals("TYPE_MESSAGE_HOMEWORK")) {
                            MessageStudentHomeWorkActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                            AnalyticsUtils.trackEvent(RecentOtherChildActivity.this, "Notice_Assignments");
                        } else if (type.equals("TYPE_MESSAGE_REPORT")) {
                            MessageStudentReportActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                            AnalyticsUtils.trackEvent(RecentOtherChildActivity.this, "Notice_Report");
                        } else if (type.equals("TYPE_MESSAGE_FEEDBACK")) {
                            MessageStudentTeachingFeedbackActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                        } else if (type.equals("TYPE_MESSAGE_TRTC")) {
                            MessageStudentTRTCActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                        } else if (type.equals("TYPE_MESSAGE_CLOCKIN")) {
                            MessageStudentClockInActivity.start(RecentOtherChildActivity.this, mChildId, true);
                            mConversations.get(position).setUnreadMessageCount(0);
                            notifyItemChanged(position);
                        }
                    }

                }
            }
        });
    }

    /**
     * Turns a list index into an adapter position by adding the header count, e.g. with one
     * header, list index 2 is adapter position 3.
     */
    public void notifyItemChanged(int position) {
        if (mAdapter == null) {
            return;
        }
        int headerCount = mAdapter.getHeaderLayoutCount();
        mAdapter.notifyItemChanged(position + headerCount);
    }

    /**
     * Applies the same header offset as notifyItemChanged.
     */
    public void notifyItemRemoved(int position) {
        if (mAdapter == null) {
            return;
        }
        int headerCount = mAdapter.getHeaderLayoutCount();
        mAdapter.notifyItemRemoved(position + headerCount);
    }

    /**
     * 接收新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(RongCloudReceiveMessageEvent event) {
        // Events that come before the first load finishes are dropped, since showContent has not
        // yet run.
        if (mIsWaitingConversations) {
            return;
        }
        Message message = event.getMessage();
        if (message == null) {
            return;
        }

        // A message for a target already in the list refreshes that row; any other message is
        // checked for this child and, if it belongs, added as a new row.
        if (mTargetIds.contains(message.getTargetId())) {
            // When the chat for this target is the one currently open, its unread status is
            // cleared at once.
            if (message.getTargetId().equals(PrivateConversationActivity.targetId)) {
                ConversationHelper.getInstance().clearUnreadStatus(message.getConversationType(), message.getTargetId());
            }
            //刷新该会话
            ConversationHelper.getInstance().getConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation newConversation) {
                    // The fresh conversation replaces the old row and moves to the top, so the
                    // newest activity is shown first without a full sort.
                    for (int i = 0; i < mConversations.size(); i++) {
                        if (mConversations.get(i).getTargetId().equals(newConversation.getTargetId())) {
                            mConversations.remove(i);
                            mConversations.add(0, newConversation);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            //通过childId判断该最新消息是否是当前孩子的
            LatestMessageChildIdBean latestMessageChildIdBean = LatestMessageParser.getInstance().parseLatestMessage(message.getContent());
            if (latestMessageChildIdBean != null) {
                // Only messages tagged with this child create a row, and the target is recorded so
                // later messages for it take the refresh path.
                if (latestMessageChildIdBean.getAllChatStudentIds().contains(mChildId)) {
                    Conversation tempConversation = ConversationHelper.getInstance().createConversation(message);
                    mTargetIds.add(tempConversation.getTargetId());
                    mConversations.add(0, tempConversation);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }


    }

    /**
     * A push notification starts a full reload, but only while connected and only when no load
     * chain is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNotificationMessage(ReceiveJPushNotificationEvent event) {
        if (RongIMManager.isConnected) {
            if (!mIsRequesting)
                getContactList();
        }
    }

    /**
     * Unregisters the EventBus subscriber registered in initView2 so no more events reach this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallMessageEvent(RongCloudRecallMessageEvent event) {
        Message message = event.getMessage();
        if (message == null) {
            return;
        }
        if (message.getTargetId().equals(PrivateConversationActivity.targetId)) {
            int listIndex = ConversationHelper.findConversationIndex(mConversations, message.getConversationType(),
                    message.getTargetId());
            int messageId = message.getMessageId();
            if (messageId == mConversations.get(listIndex).getLatestMessageId()) {
                //刷新该会话
                ConversationHelper.getInstance().getConversation(message.getConversationType(), message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation s) {
                        mConversations.set(listIndex, s);
                        notifyItemChanged(listIndex);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
    }

    /**
     * A sent message tagged with this child either updates its existing row in place and re-sorts,
     * or becomes a new row at the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(SendMessageEvent event) {
        Message message = event.getMessage();
        if (message != null) {
            LatestMessageChildIdBean latestMessageChildIdBean = LatestMessageParser.getInstance().parseLatestMessage(message.getContent());
            if (latestMessageChildIdBean != null) {
                if (latestMessageChildIdBean.getAllChatStudentIds().contains(mChildId)) {
                    //通过childId判断是当前孩子的发送的最新消息
                    if (mTargetIds.contains(message.getTargetId())) {
                        //刷新该会话
                        int listIndex = ConversationHelper.findConversationIndex(mConversations, message.getConversationType(),
                                message.getTargetId());
                        // The row is updated from the sent message directly rather than fetched
                        // again, and its received time is set to the send time so the sort that
                        // follows moves it to the top.
                        mConversations.get(listIndex).setUnreadMessageCount(0);
                        mConversations.get(listIndex).setLatestMessage(message.getContent());
                        mConversations.get(listIndex).setLatestMessageId(message.getMessageId());
                        mConversations.get(listIndex).setReceivedTime(message.getSentTime());
                        sortConversations();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Conversation tempConversation = ConversationHelper.getInstance().createConversation(message);
                        tempConversation.setReceivedTime(message.getSentTime());
                        // A new conversation opened from the chat that is currently showing starts
                        // with no unread count.
                        if (message.getTargetId().equals(PrivateConversationActivity.targetId)) {
                            tempConversation.setUnreadMessageCount(0);
                        }
                        mTargetIds.add(tempConversation.getTargetId());
                        mConversations.add(0, tempConversation);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Handles deletion the same way as recall: only for the open chat, and only when the deleted
     * message was the row's latest, in which case the row is fetched again and replaced at the
     * same index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMessage(DeleteMessageEvent event) {
        Message message = event.getMessage();
        if (message == null) {
            return;
        }
        if (message.getTargetId().equals(PrivateConversationActivity.targetId)) {
            int listIndex = ConversationHelper.findConversationIndex(mConversations, message.getConversationType(),
                    message.getTargetId());
            int messageId = message.getMessageId();
            if (messageId == mConversations.get(listIndex).getLatestMessageId()) {
                //刷新该会话
                ConversationHelper.getInstance().getConversation(message.getConversationType(), message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation s) {
                        mConversations.set(listIndex, s);
                        notifyItemChanged(listIndex);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
    }
}
