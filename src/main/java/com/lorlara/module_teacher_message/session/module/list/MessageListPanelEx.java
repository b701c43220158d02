/*
 * Shows the message list for one private chat. It fills a RecyclerView through MsgAdapter over the
 * items list, using pages of history that the inner MessageLoader fetches from the Rong IM local
 * store or from the server. Incoming, sent, recalled, status and progress updates are applied to
 * the same list. When the first page arrives, the list scrolls to the bottom, the latest-message
 * child-id bean is built, and the user info is set on the adapter. Long-pressing a message opens a
 * popup to copy, delete or revoke it. Failed sent messages are resent through the Container's
 * proxy.
 */
package com.lorlara.module_teacher_message.session.module.list;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.im.LatestMessageParser;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_message.bean.event.DeleteMessageEvent;
import com.lorlara.module_message.session.common.adapter.base.BaseFetchLoadAdapter;
import com.lorlara.module_teacher_message.session.module.Container;
import com.lorlara.module_teacher_message.session.utils.TeacherVideoMessageUploadUtil;
import com.lorlara.module_teacher_message.ui.widget.popup.TeacherMessageEditPopup;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：聊天内容UI容器
 *
 */
public class MessageListPanelEx {

    // container
    private Container container;
    /**
     * The adapter is built over items. Index lookups here and adapter refreshes both rely on that
     * list.
     */
    private MsgAdapter adapter;

    /**
     * The first page load replaces this default, either with a bean parsed from the newest message
     * or with a freshly created one.
     */
    private LatestMessageChildIdBean mLatestMessageChildIdBean = new LatestMessageChildIdBean();

    // view
    private View rootView;
    private RecyclerView messageListView;
    private ImageView listviewBk;
    private Handler uiHandler;

    private IncomingMsgPrompt incomingMsgPrompt;

    private List<Message> items;
    /**
     * This is the cursor for local paging. After each page it holds the id of the page's last
     * message, so the next local query continues from there. A first load with no messages sets it
     * to -1 locally or to 0 remotely.
     */
    private int latestMessageId;

    // fetch data from server
    private boolean remote;
    private boolean mIsInitFetchingLocal;

    private Message forwardMessage;

    private static final int REQUEST_CODE_FORWARD_PERSON = 0x01;
    private static final int REQUEST_CODE_FORWARD_TEAM = 0x02;

    private static Pair<String, Bitmap> background; // 聊天室背景

    /**
     * The delay, in milliseconds, that scrollToBottom waits before scrolling. It gives the list
     * time to lay out newly appended rows.
     */
    private static final int SCROLL_BOTTOM_DELAY = 130;

    // 上传中的视频消息
    private void checkHasUploadingVideo() {
        // A video still uploading when the list loads is found here, so its row can keep tracking
        // progress and final status.
        Message uploadingVideo = TeacherVideoMessageUploadUtil.getInstance().getMediaMessage();
        if (uploadingVideo == null){
            return;
        }
        // This replaces any earlier listener on the shared uploader. Because it runs after every
        // page load, the newest registration wins.
        TeacherVideoMessageUploadUtil.getInstance().setOnUploadListener(new TeacherVideoMessageUploadUtil.OnUploadListener() {
            @Override
            public void onError() {
                // The status is changed on the uploader's own Message object.
                // onMessageStatusChange then finds the row by message id and puts this object into
                // items.
                uploadingVideo.setSentStatus(Message.SentStatus.FAILED);
                onMessageStatusChange(uploadingVideo);
            }

            @Override
            public void onProgress(int progress) {
                onMessageProgressChange(uploadingVideo, progress);
            }

            @Override
            public void onSuccess(Uri uri) {
                uploadingVideo.setSentStatus(Message.SentStatus.SENT);
                onMessageStatusChange(uploadingVideo);
            }
        });
    }

    /**
     * The constructor calls init, which creates the MessageLoader. That starts the first history
     * query before the constructor returns.
     */
    public MessageListPanelEx(Container container, View rootView, int latestMessageId, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.latestMessageId = latestMessageId;
        this.remote = remote;
        init();
    }

    public void refreshMessageList() {
        // Notifying on the UI thread lets this be called from IM callbacks or any other thread.
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onPause() {
    }

    public LatestMessageChildIdBean getLatestMessageChildIdBean() {
        return mLatestMessageChildIdBean;
    }

    public void onResume() {
    }

    /**
     * 是否为当前会话对方发送的消息
     */
    public boolean isMyMessage(Message message) {
        // This is true only when the conversation type matches and the sender id equals the target
        // id. A null sender gives false. onIncomingMessage uses it to drop messages from other
        // conversations and from other senders.
        return message.getConversationType() == container.conversationType
                && message.getSenderUserId() != null
                && message.getSenderUserId().equals(container.targetId);
    }


    public void setDeleted(boolean deleted) {
        if (adapter != null) {
            adapter.setDeleted(deleted);
        }
    }

    public void onDestroy() {
        // 释放adapter资源
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    public boolean onBackPressed() {
        // Drops any pending delayed scrolls. It returns false so the caller goes on with its
        // normal back handling.
        uiHandler.removeCallbacksAndMessages(null);
        return false;
    }

    public boolean theSameMessage(Message msg1, Message msg2) {
        // Messages are compared by UId. TextUtils.equals also treats two null UIds as the same
        // message.
        return TextUtils.equals(msg1.getUId(), msg2.getUId());
    }

    /*
     * 初始化
     */

    private void init() {
        // initListView runs first, which starts the async first load. uiHandler is assigned right
        // after it, on the same call.
        initListView();
        uiHandler = new Handler();
    }

    // 初始化消息列表
    private void initListView() {
        // listView
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.addOnScrollListener(  new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling collapses the input panel, so the list gets the freed space.
                if(newState != RecyclerView.SCROLL_STATE_IDLE){
                    container.proxy.shouldCollapseInputPanel();
                }

            }
        });
        items = new ArrayList<>();
        // items starts empty here and is filled only through the adapter's fetch and append calls.
        adapter = new MsgAdapter(messageListView, items,container);
        adapter.setEventListener(new MsgItemEventListener());

        // The fetch listener is attached before setAdapter, so the loader is ready when the list
        // first asks for more.
        initFetchLoadListener();
        messageListView.setAdapter(adapter);
    }

    /**
     * 加载聊天记录等
     */
    private void initFetchLoadListener() {

        // Building the loader fires the first page query right away, from the source chosen by
        // remote.
        MessageLoader messageLoader = new MessageLoader(remote);

        adapter.setOnFetchMoreListener(messageLoader);
    }

    /*
     * 刷新和加载
     */

    private class MessageLoader implements BaseFetchLoadAdapter.RequestFetchMoreListener,BaseFetchLoadAdapter.RequestLoadMoreListener {
        private boolean remote;
        private boolean firstLoad = true;
        /**
         * This is the page size. A page returning fewer messages than this marks the end of
         * history.
         */
        private int loadMsgCount = 20;

        public MessageLoader(boolean remote) {
            this.remote = remote;
            if (remote) {
                loadFromRemote();
            } else {
                loadFromLocal();
            }
        }

        /**
         * Keeps only text, voice, image and video messages, in their original order. A null or
         * empty input gives a new empty list.
         */
        private List<Message> filterMessage(List<Message> messages) {
            List<Message> newMessages = new ArrayList<>();
            if (messages == null || messages.size()==0){
                return newMessages;
            }
            for(int i = 0; i < messages.size();i++){
                MessageContent content = messages.get(i).getContent();
                if (content instanceof TextMessage || content instanceof VoiceMessage || content instanceof ImageMessage || content instanceof VideoMessage){
                    newMessages.add(messages.get(i));
                }
            }
            return newMessages;
        }

        private void loadFromLocal() {

            // Local paging always queries a PRIVATE conversation, starting from the
            // latestMessageId cursor.
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, container.targetId, latestMessageId, loadMsgCount, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (messages != null) {
                        List<Message> filterMessage = filterMessage(messages);
                        if (messages.size()>0){
                            // The cursor and the end-of-history check use the unfiltered page, so
                            // filtered-out message types do not end the history early.
                            latestMessageId = messages.get(messages.size()-1).getMessageId();
                        }else {
                            // Only an empty first page resets the cursor. An empty later page
                            // leaves it where it was.
                            if (firstLoad) {
                                latestMessageId = -1;//第一次加载没有消息时置为-1
                            }
                        }
                        // For example, if 20 messages come back and 5 are of other types, 15 are
                        // shown, the cursor moves to the 20th, and noMore is false because 20 is
                        // not less than 20.
                        onMessageLoaded(filterMessage, messages.size() < loadMsgCount);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // On a failed query the adapter's load-more state is marked as failed, and the
                    // cursor and firstLoad stay unchanged.
                    adapter.loadMoreFail();
                }
            });
        }

        private void loadFromRemote() {

            //---得到聊天的聊天记录
            // The query starts before the oldest loaded message, or from the newest when nothing is
            // loaded yet.
            RongIMClient.getInstance().getRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, container.targetId, items.isEmpty() ? 0 : items.get(0).getSentTime(), loadMsgCount, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    // Remote pages go to the adapter without filterMessage, so every message type
                    // is kept.
                    if (messages != null) {
                        if (messages.size() > 0){
                            latestMessageId = messages.get(messages.size()-1).getMessageId();
                        }else {
                            if (firstLoad) {
                                // An empty first remote page sets the cursor to 0, where the local
                                // path uses -1.
                                latestMessageId = 0;//第一次加载没有消息时置为0
                            }
                        }
                        onMessageLoaded(messages);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    adapter.loadMoreFail();
                }
            });
        }

        private void onMessageLoaded(List<Message> messages) {
            // A page shorter than twenty means the start of history has been reached.
            onMessageLoaded(messages, messages.size() < loadMsgCount);
        }

        private void onMessageLoaded(List<Message> messages, boolean noMore) {
            // The page is reversed in place, so it runs from oldest to newest before the adapter
            // puts it in front of the existing rows.
            Collections.reverse(messages);

            adapter.updateShowTimeItem(messages, true, firstLoad);
            // With noMore set, fetchMoreEnd still gets this page's messages before paging stops.
            if (noMore) {
                // 没有更多消息了
                adapter.fetchMoreEnd(messages,true);
            } else { // 通知更新
                adapter.fetchMoreComplete(messages);
            }
            // This runs after every page, not only the first, so an in-flight video upload is
            // hooked up again each time.
            checkHasUploadingVideo();
            if (firstLoad) {
                //滚动到底部
                doScrollToBottom();

                //根据最新消息初始化mLatestMessageChildIdBean
                if (items.size()>0){
                    // After the reverse and insert, the last element of items is the newest
                    // message.
                    MessageContent latestMessageContent = items.get(items.size() - 1).getContent();
                    mLatestMessageChildIdBean  = LatestMessageParser.getInstance().parseLatestMessage(latestMessageContent);
                    // A null parse result, or no messages at all, falls back to a new bean built
                    // around the current child id alone.
                    if (mLatestMessageChildIdBean != null){
                        mLatestMessageChildIdBean.setCurrentStudentId(container.currentChildId);
                        List<String> allChatChildIds = new ArrayList<>();
                        if (mLatestMessageChildIdBean.getAllChatStudentIds()!=null){
                            allChatChildIds.addAll(mLatestMessageChildIdBean.getAllChatStudentIds());
                        }
                        // Adds the current child once, without duplicates. For example, ids [a, b]
                        // with current child c become [a, b, c], while current child a leaves the
                        // list unchanged.
                        if (!allChatChildIds.contains(container.currentChildId)){
                            allChatChildIds.add(container.currentChildId);
                        }
                        mLatestMessageChildIdBean.setAllChatStudentIds(allChatChildIds);
                    }else {
                        mLatestMessageChildIdBean = LatestMessageParser.getInstance().createLatestMessage(container.currentChildId);
                    }
                }else {
                    mLatestMessageChildIdBean = LatestMessageParser.getInstance().createLatestMessage(container.currentChildId);
                }
                // The user info is looked up by target id and current child id, and it is set on
                // the adapter only on the first load.
                RongIMUserInfo rongIMUserInfo = RongIMManager.getInstance().getUserInfoByStudentId(container.targetId, container.currentChildId);
                adapter.setRongIMUserInfo(rongIMUserInfo);
            }
            // firstLoad is cleared after the first successful callback, even when that page was
            // empty.
            firstLoad = false;
        }

        @Override
        public void onFetchMoreRequested() {
            // Later pages come from the same source as the first one, chosen by the remote flag
            // given to the constructor.
            if (remote) {
                loadFromRemote();
            } else {
                loadFromLocal();
            }
        }

        @Override
        public void onLoadMoreRequested() {
        }
    }

    // 滚动到底部
    private void doScrollToBottom() {
        // Scrolls at once without a delay. scrollToBottom is the delayed form.
        messageListView.scrollToPosition(adapter.getBottomDataPosition());
    }

    /*
     * 数据源变化通知
     */
    public void onIncomingMessage(Message message) {
        // Messages that fail isMyMessage are ignored entirely.
        if (!isMyMessage(message)) {
            return;
        }
        // Recall notifications are not shown as rows. onReceiveRecallMessage handles recalls
        // instead.
        if (message.getContent() instanceof RecallNotificationMessage) {
            return;
        }
        //	是否滑动到底部
        boolean needScrollToBottom = isLastMessageVisible();

        // Visibility is checked before appending. Once the new row is added, the old last row no
        // longer counts as the bottom, and the check would always fail.
        adapter.appendData(message);

        // The list follows new messages only when the user was already at the bottom. Otherwise
        // the scroll position is left alone.
        if (needScrollToBottom) {
            // 滚动到底部
            scrollToBottom();
        }
        adapter.updateShowTimeItem(message, false, true);
    }

    public void scrollToBottom() {
        // This is posted on uiHandler, so onBackPressed can still cancel it before the delay
        // passes.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, SCROLL_BOTTOM_DELAY);
    }

    public void onReceiveRecallMessage(Message message) {
        // A recalled message is deleted from the local store and from the list, with its time
        // label moved.
        deleteItem(message, true);
    }

    public void onMessageStatusChange(Message message) {
        // A message not found in items gets index -1, and the update is skipped.
        int index = getItemIndex(message.getMessageId());
        if (index >= 0 && index < items.size()) {
            items.set(index, message);
            refreshViewHolderByIndex(index);
        }
    }
    //改变消息的发送进度
    public void onMessageProgressChange(Message message, int progress) {
        int index = getItemIndex(message.getMessageId());
        if (index >= 0 && index < items.size()) {
            // The adapter keeps the progress for this message, and the row is then redrawn on the
            // UI thread.
            adapter.putProgress(message, progress);
            refreshViewHolderByIndex(index);
        }

    }

    // 刷新条目
    private void refreshViewHolderByIndex(final int index) {
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }

                adapter.notifyDataItemChanged(index);
            }
        });
    }

    /*
     * ****************************** 长按消息操作（reSend, delete） ******************************
     */
    private void showItemDialog(View view, final Message message) {
        // This local list shadows the items field and holds only the popup labels.
        final List<String> items = new ArrayList<String>();
        // A message with no content gets no popup.
        if (message.getContent() == null) {
            return;
        }
        if (message.getContent() instanceof TextMessage) {
            items.add(container.activity.getString(R.string.rongcloud_message_item_copy));
        }

        if (message.getMessageDirection()== Message.MessageDirection.RECEIVE){
            items.add(container.activity.getString(R.string.rongcloud_message_item_delete));
        }else {
            // A sent message can be revoked only within 120000 ms (two minutes) of its send time.
            // For example, one sent 90 s ago offers revoke, while one sent 150 s ago offers
            // delete.
            if (System.currentTimeMillis()-message.getSentTime()>120000){
                items.add(container.activity.getString(R.string.rongcloud_message_item_delete));
            }else {
                items.add(container.activity.getString(R.string.rongcloud_message_item_revoke));
            }
        }
        TeacherMessageEditPopup chooseItemPopup = null;
        chooseItemPopup = new TeacherMessageEditPopup(container.activity, items);
        // The popup's placement flag is true for received messages and false for sent ones.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE){
            chooseItemPopup.showAt(view,true);
        }else {
            chooseItemPopup.showAt(view,false);
        }


        chooseItemPopup.setItemClickCallback(new TeacherMessageEditPopup.ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // The choice is matched by comparing its label against the string resources, not
                // by its position.
                String item = items.get(position);
                if (item.equals(container.activity.getString(R.string.rongcloud_message_item_delete))) {
                    showDeleteDialog(message);
                } else if (item.equals(container.activity.getString(R.string.rongcloud_message_item_copy))) {
                    copyMessage(message);
                } else if (item.equals(container.activity.getString(R.string.rongcloud_message_item_revoke))){
                    revokeMessage(message);
                }
            }
        });
    }

    private void copyMessage(Message message) {
        if (message.getContent() instanceof TextMessage) {
            // Only text content is copied. Other content types do nothing and show no toast.
            ClipboardUtils.copyText(((TextMessage)message.getContent()).getContent());
            ToastUtils.showShort(R.string.copy_success_text);
        }
    }

    private void revokeMessage(final Message message) {
        // The local row is removed only after the server confirms the recall. A failure just shows
        // a toast.
        RongIMClient.getInstance().recallMessage(message, "对方撤回一条消息", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                deleteItem(message, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort("撤回失败");
            }
        });
    }

    private void deleteItem(final Message messageItem, final boolean isRelocateTime) {
        // Deletes by local message id. The row is removed and DeleteMessageEvent is posted only
        // when the store reports true. An error leaves both the list and the store unchanged.
        RongIMClient.getInstance().deleteMessages(new int[]{messageItem.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    adapter.deleteItem(messageItem, isRelocateTime);
                    EventBus.getDefault().post(new DeleteMessageEvent(messageItem));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    //确认是否删除的对话框
    private void showDeleteDialog(final Message messageItem) {
        MessageDialog.Builder builder = new MessageDialog.Builder(container.activity);
        builder.setMessage(container.activity.getString(R.string.rongcloud_message_delete_tip));
        builder.setCancelListener((dialog, view) -> {
            dialog.dismiss();
        });
        builder.setConfirmListener((dialog, view) -> {
            dialog.dismiss();
            deleteItem(messageItem, true);
        });
        // With cancelable set to false, the dialog closes only through its cancel or confirm
        // buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Linear search of items by message id. It returns -1 when the id is absent or items is null.
     */
    private int getItemIndex(int messageUuid) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (messageUuid == items.get(i).getMessageId()) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void onMsgSend(Message message) {//更新时间显示并追加消息
        // The time label is updated before the append here, the reverse of onIncomingMessage. The
        // list always scrolls to the bottom at once for the user's own messages.
        adapter.updateShowTimeItem(message, false, true);
        adapter.appendData(message);
        doScrollToBottom();
    }

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolder, Message item) {
            // Returning true consumes the long press, so no ordinary click follows it.
            showItemDialog(clickView, item);
            return true;
        }

        @Override
        public void onFailedBtnClick(Message message) {
            // 重发
            if (message.getMessageDirection() == Message.MessageDirection.SEND && message.getSentStatus() == Message.SentStatus.FAILED) {
                // Only outgoing messages in FAILED status are resent. Other taps on the button do
                // nothing.
                resendMessage(message);
            }
        }

        @Override
        public void onFooterClick(Message item) {

        }
    }

    private void resendMessage(Message message) {
        int index = getItemIndex(message.getMessageId());

        if (index >= 0 && index < items.size()) {
            Message item = items.get(index);

            // Image and video messages delete the failed row from the store first and then send
            // again through the proxy, whatever the send returns.
            if (message.getContent() instanceof ImageMessage) {
                deleteItem(item, true);
                container.proxy.sendImageMessage((ImageMessage) message.getContent());
            } else if (message.getContent() instanceof VideoMessage) {
                deleteItem(item, true);
                container.proxy.sendVideoMessage( message);
            } else {
                // Other types remove the old row only if the proxy accepts the send, and only from
                // the adapter, not from the store.
                if (container.proxy.sendMessage(message)) {
                    adapter.deleteItem(item, true);
                    container.proxy.onInputPanelExpand();
                }
            }
        }

    }

    private boolean isLastMessageVisible() {
        LinearLayoutManager lm = (LinearLayoutManager) messageListView.getLayoutManager();
        // This is true when the last fully visible position is at or beyond the adapter's last
        // data position.
        return lm.findLastCompletelyVisibleItemPosition() >= adapter.getBottomDataPosition();
    }

    public void setRongUserInfoToAdapter(RongIMUserInfo rongIMUserInfo){
        if (adapter !=null){
            adapter.setRongIMUserInfo(rongIMUserInfo);
        }
    }

}
