/*
 * Shows one conversation's messages in a RecyclerView and keeps them in step with the messaging
 * client. Construction builds the list and MsgAdapter around the shared items list, and the inner
 * MessageLoader starts loading history at once, from the server or the local store, reversing each
 * page to oldest-first before handing it to the adapter. The first page also scrolls to the newest
 * message and derives the child-id bean from it. Later incoming and sent messages are appended,
 * and status and progress updates refresh single rows on the UI thread. A long press opens a copy,
 * delete or revoke menu, and its deletions go through the client before the adapter.
 */
package com.lorlara.module_message.session.module.list;

import android.graphics.Bitmap;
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
import com.lorlara.module_message.R;
import com.lorlara.module_teacher_message.im.LatestMessageParser;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;
import com.lorlara.module_message.bean.event.DeleteMessageEvent;
import com.lorlara.module_message.session.common.adapter.base.BaseFetchLoadAdapter;
import com.lorlara.module_message.session.module.Container;
import com.lorlara.module_message.ui.widget.popup.MessageEditPopup;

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
 * 消息展示组件
 */
public class MessageListPanelEx {
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    private static final int REQUEST_CODE_FORWARD_TEAM = 2;

    /**
     * Milliseconds that scrollToBottom waits before jumping to the adapter's bottom data position.
     */
    private static final int SCROLL_BOTTOM_DELAY = 130;

    // container
    private Container container;
    private View rootView;

    private ImageView listviewBk;
    private static Pair<String, Bitmap> background;

    // 会话参数
    private int latestMessageId;
    /**
     * Chooses server history (true) or the local store (false) for every page the loader fetches.
     */
    private boolean remote;
    private IncomingMsgPrompt incomingMsgPrompt;

    // 主要View
    private RecyclerView messageListView;
    private MsgAdapter adapter;

    //转发的消息
    private Message forwardMessage;

    // 数据
    private boolean mIsInitFetchingLocal;

    /**
     * The list handed to MsgAdapter. getItemIndex, the remote cursor and onMessageStatusChange
     * read or replace its entries directly, with the newest loaded message at the end.
     */
    private List<Message> items;

    //服务器端最新对话的孩子Id
    private LatestMessageChildIdBean mLatestMessageChildIdBean = new LatestMessageChildIdBean();

    private Handler uiHandler;

    /**
     * ****************************** 生命周期 ***********************************
     */

    public MessageListPanelEx(Container container, View rootView, int latestMessageId, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.latestMessageId = latestMessageId;
        this.remote = remote;
        init();
    }

    public void onResume() {
    }

    public void onPause() {

    }

    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
    }


    public boolean onBackPressed() {
        uiHandler.removeCallbacks(null);
        // Returns false so the back press is never consumed here.
        return false;
    }

    /**
     * ************************** 初始化 **************************
     */

    private void init() {
        initListView();
        // The handler binds to the looper of the thread running the constructor, and
        // scrollToBottom posts its delayed scroll there.
        uiHandler = new Handler();
    }

    private void initFetchLoadListener() {
        // The loader's constructor fires the first page request right away.
        MessageLoader loader = new MessageLoader(remote);
        adapter.setOnFetchMoreListener(loader);
    }

    private void initListView() {
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Dragging or settling both count as scrolling, and each asks the host to
                        // collapse the input panel.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                            container.proxy.shouldCollapseInputPanel();
                        }
                    }
                }
        );

        items = new ArrayList<>();
        // 适配器
        adapter = new MsgAdapter(messageListView, items, container);

        adapter.setEventListener(new MsgItemEventListener());
        // This must follow the adapter's creation, because the loader is attached to the adapter
        // and reports its first page through it.
        initFetchLoadListener();
        messageListView.setAdapter(adapter);
    }


    /**
     * True only when the message has this conversation's type and was sent by targetId;
     * onIncomingMessage uses it to accept only that peer's messages.
     */
    public boolean isMyMessage(Message message) {
        return message.getConversationType() == container.conversationType
                && message.getSenderUserId() != null
                && message.getSenderUserId().equals(container.targetId);
    }


    //重发按钮，重发消息
    private void resendMessage(Message message) {

        // A message whose id is not in the list is ignored.
        final int index = getItemIndex(message.getMessageId());
        if (index < 0 || index >= items.size())
            return;
        //删除原来的，重新发送
        final Message item = items.get(index);

        // Image content is deleted from the store and the list before the image is resent,
        // whatever the send result. Other content is sent first, and only when the proxy returns
        // true is the old row removed from the adapter and the input panel expanded.
        if (message.getContent() instanceof ImageMessage) {
            deleteItem(item, true);
            container.proxy.sendImageMessage((ImageMessage) message.getContent());
        } else {
            if (container.proxy.sendMessage(message)) {
                adapter.deleteItem(item, true);
                container.proxy.onInputPanelExpand();
            }
        }
    }

    //拷贝
    private void copyMessage(Message message) {
        // Only text content is copied; other types do nothing and show no toast.
        if (message.getContent() instanceof TextMessage) {
            ClipboardUtils.copyText(((TextMessage) message.getContent()).getContent());
            ToastUtils.showShort(R.string.copy_success_text);
        }

    }
    //撤回消息
    private void revokeMessage(final Message message) {
        RongIMClient.getInstance().recallMessage(message, "对方撤回一条消息", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort("撤回失败");
            }

            @Override
            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                // After a successful recall the local copy goes through the normal delete path,
                // which also posts DeleteMessageEvent.
                deleteItem(message, true);
            }
        });
    }


    //接收到撤回消息，删除数据库中的这条消息
    public void onReceiveRecallMessage(Message message) {
        deleteItem(message, true);
    }

    /**
     * The row is removed from the store by id first. The adapter update and the DeleteMessageEvent
     * happen only when the client reports true, and errors leave the list as it is.
     */
    private void deleteItem(final Message messageItem, final boolean isRelocateTime) {
        RongIMClient.getInstance().deleteMessages(new int[]{messageItem.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean deleted) {
                if (deleted) {
                    adapter.deleteItem(messageItem, isRelocateTime);
                    EventBus.getDefault().post(new DeleteMessageEvent(messageItem));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    private void showItemDialog(View view, final Message message) {

        // This local list shadows the items field and holds only menu labels.
        final List<String> items = new ArrayList<>();
        if (message.getContent() == null) {
            return;
        }
        if (message.getContent() instanceof TextMessage) {
            items.add(container.activity.getString(R.string.rongcloud_message_item_copy));
        }
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            items.add(container.activity.getString(R.string.rongcloud_message_item_delete));
        } else {
            // Sent messages can be revoked for two minutes (120000 ms). Sent 90 seconds ago, the
            // menu offers revoke; sent three minutes ago, it offers delete.
            if (System.currentTimeMillis() - message.getSentTime() > 1000 * 60 * 2) {
                items.add(container.activity.getString(R.string.rongcloud_message_item_delete));
            } else {
                items.add(container.activity.getString(R.string.rongcloud_message_item_revoke));
            }

        }

        MessageEditPopup popup = new MessageEditPopup(container.activity, items);
        popup.showAt(view, message.getMessageDirection() == Message.MessageDirection.RECEIVE);
        popup.setItemClickListener(new MessageEditPopup.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The choice is matched by label text rather than by position, because the menu's
                // entries vary with message type, direction and age.
                String text = items.get(position);
                if (text.equals(container.activity.getString(R.string.rongcloud_message_item_delete))) {
                    showDeleteDialog(message);
                } else if (text.equals(container.activity.getString(R.string.rongcloud_message_item_copy))) {
                    copyMessage(message);
                } else if (text.equals(container.activity.getString(R.string.rongcloud_message_item_revoke))) {
                    revokeMessage(message);
                }
            }
        });
    }

    /**
     * Deletion happens only after the user confirms; cancel just closes the dialog.
     */
    private void showDeleteDialog(final Message message) {
        MessageDialog.Builder builder = new MessageDialog.Builder(container.activity);
        builder.setMessage(container.activity.getString(R.string.rongcloud_message_delete_tip));
        builder.setOnCancelListener((dialog, which) -> dialog.dismiss());
        builder.setOnConfirmListener((dialog, which) -> {
            dialog.dismiss();
            deleteItem(message, true);
        });
        // 点击空白处不可关闭对话框
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * ****************************** 推送处理消息 ***************************************
     */

    private void doScrollToBottom() {
        // Scrolls immediately, without the delay scrollToBottom adds.
        messageListView.scrollToPosition(adapter.getBottomDataPosition());
    }

    public void scrollToBottom() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, SCROLL_BOTTOM_DELAY);
    }

    public void onIncomingMessage(Message messages) {
        // Recall notifications are skipped here; removing the recalled row is left to
        // onReceiveRecallMessage.
        if (isMyMessage(messages)) {
            if (messages.getContent() instanceof RecallNotificationMessage) {
                return;
            }
            // Visibility is checked before appending, because after the append the bottom position
            // moves past the last visible row. The list follows new messages only if the user was
            // already at the bottom.
            boolean needScrollToBottom = isLastMessageVisible();
            adapter.appendData(messages);
            if (needScrollToBottom) {
                // 滚动到底部
                scrollToBottom();
            }
            adapter.updateShowTimeItem(messages, false, true);
        }
    }

    /**
     * Messages sent from this screen are not filtered, and the list always jumps to the bottom at
     * once.
     */
    public void onMsgSend(Message message) {
        adapter.updateShowTimeItem(message, false, true);
        adapter.appendData(message);
        doScrollToBottom();
    }

    private boolean isLastMessageVisible() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) messageListView.getLayoutManager();
        int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
        // findLastCompletelyVisibleItemPosition returns -1 when no row is fully visible, which
        // makes this false.
        return lastPos >= adapter.getBottomDataPosition();
    }

    private void refreshViewHolderByIndex(final int index) {
        // Status and progress callbacks may arrive off the UI thread, so the adapter is notified
        // through runOnUiThread.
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

    public void onMessageStatusChange(Message message) {

        int index = getItemIndex(message.getMessageId());
        if (index >= 0 && index < items.size()) {
            // The updated Message object replaces the old entry in place, so the refreshed row
            // shows its new status; ids not in the list are ignored.
            items.set(index, message);
            refreshViewHolderByIndex(index);
        }
    }

    public void onMessageProgressChange(Message message, int progress) {
        int index = getItemIndex(message.getMessageId());
        if (index >= 0 && index < items.size()) {
            // The adapter stores the progress keyed by message, and the row redraw picks it up.
            adapter.putProgress(message, progress);
            refreshViewHolderByIndex(index);
        }
    }


    /**
     * **************************** data loader *****************************
     */

    private class MessageLoader implements BaseFetchLoadAdapter.RequestLoadMoreListener, BaseFetchLoadAdapter.RequestFetchMoreListener {

        /**
         * Page size. In the remote path a page shorter than this ends history; the local path
         * compares the unfiltered page against it.
         */
        private int loadMsgCount = 20;
        /**
         * True until the first page has been handled. It decides the empty-page cursor value, the
         * initial scroll, the child-id bean and the avatar lookup.
         */
        private boolean firstLoad = true;

        private boolean remote;

        // 只保留文本、语音、图片和视频消息
        private List<Message> filterMessage(List<Message> list) {
            List<Message> filterList = new ArrayList<>();
            if (list == null || list.size() == 0) {
                return filterList;
            }

            for (int i = 0; i < list.size(); i++) {
                MessageContent content = list.get(i).getContent();
                if (content instanceof TextMessage) {
                    filterList.add(list.get(i));
                } else if (content instanceof VoiceMessage) {
                    filterList.add(list.get(i));
                } else if (content instanceof ImageMessage) {
                    filterList.add(list.get(i));
                } else if (content instanceof VideoMessage) {
                    filterList.add(list.get(i));
                }


            }

            return filterList;
        }


        /**
         * Starts the first page load at once, in the same mode used for later fetches.
         */
        public MessageLoader(boolean remote) {
            this.remote = remote;
            if (remote) {
                loadFromRemote();
            } else {
                loadFromLocal();
            }
        }

        @Override
        public void onLoadMoreRequested() {

        }

        /**
         * Called when the adapter wants older messages; it repeats the load in the mode chosen at
         * construction.
         */
        @Override
        public void onFetchMoreRequested() {
            if (remote) {
                loadFromRemote();
            } else {
                loadFromLocal();
            }
        }

        private void loadFromRemote() {
            // The remote query is fixed to PRIVATE and starts before the oldest loaded message, or
            // from the newest when nothing is loaded yet.
            RongIMClient.getInstance().getRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, container.targetId, items.isEmpty() ? 0 : items.get(0).getSentTime(), loadMsgCount, new RongIMClient.ResultCallback<List<Message>>() {

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    adapter.loadMoreFail();
                }

                @Override
                public void onSuccess(List<Message> list) {
                    // Remote pages are not filtered by type, and a null page leaves the adapter
                    // unchanged.
                    if (list != null) {
                        if (list.size() > 0) {
                            latestMessageId = list.get(list.size() - 1).getMessageId();
                        } else {
                            if (firstLoad) {
                                latestMessageId = 0;
                            }
                        }
                        onMessageLoaded(list);
                    }
                }
            });
        }

        private void loadFromLocal() {
            // The code treats each page as newest-first: the last element becomes the next cursor,
            // and onMessageLoaded reverses the page.
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, container.targetId, latestMessageId, loadMsgCount, new RongIMClient.ResultCallback<List<Message>>() {

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    adapter.loadMoreFail();
                }

                @Override
                public void onSuccess(List<Message> list) {
                    if (list != null) {
                        // The cursor and the end-of-history check use the unfiltered page, so
                        // filtered-out message types do not end the history early.
                        List<Message> filtered = filterMessage(list);

                        if (list.size() > 0) {
                            latestMessageId = list.get(list.size() - 1).getMessageId();
                        } else {
                            if (firstLoad) {
                                latestMessageId = -1;
                            }
                        }
                        // Example: a full page of 20 with 5 unsupported messages yields 15 rows,
                        // but end stays false because the page itself had 20.
                        onMessageLoaded(filtered, list.size() < loadMsgCount);
                    }
                }
            });
        }

        /**
         * Remote overload: the end of history is reached when the page has fewer than loadMsgCount
         * rows, for example 12.
         */
        private void onMessageLoaded(List<Message> data) {
            onMessageLoaded(data, data.size() < loadMsgCount);
        }

        private void onMessageLoaded(List<Message> data, boolean end) {
            // Reverses in place, so the caller's list becomes oldest-first before the adapter
            // receives it.
            Collections.reverse(data);
            adapter.updateShowTimeItem(data, true, firstLoad);
            if (end) {
                adapter.fetchMoreEnd(data, true);
            } else {
                adapter.fetchMoreComplete(data);
            }
            // Only on the first page: the list jumps to the newest message, and the child-id bean
            // is built from that message's content.
            if (firstLoad) {
                doScrollToBottom();
                if (items.size() > 0) {
                    MessageContent messageContent = ((Message) items.get(items.size() - 1)).getContent();
                    mLatestMessageChildIdBean = LatestMessageParser.getInstance().parseLatestMessage(messageContent);
                    if (mLatestMessageChildIdBean != null) {
                        mLatestMessageChildIdBean.setCurrentStudentId(container.currentChildId);

                        List<String> ids = new ArrayList<>();
                        // The ids are copied into a new list, and the current child is added if
                        // missing. Example: [a, b] with current child c becomes [a, b, c]; with
                        // current child a it stays [a, b].
                        ids.addAll(mLatestMessageChildIdBean.getAllChatStudentIds());
                        //如果没有自己的孩子消息，把自己孩子的id 添加进去
                        if (!ids.contains(container.currentChildId)) {
                            ids.add(container.currentChildId);
                        }
                        mLatestMessageChildIdBean.setAllChatStudentIds(ids);
                    } else {
                        // When the parser returns null, or no messages are loaded, a fresh bean is
                        // created for the current child.
                        mLatestMessageChildIdBean = LatestMessageParser.getInstance().createLatestMessage(container.currentChildId);
                    }
                } else {
                    mLatestMessageChildIdBean = LatestMessageParser.getInstance().createLatestMessage(container.currentChildId);
                }

                //设置头像信息
                RongIMUserInfo rongIMUserInfo = RongIMManager.getInstance().getUserInfo(container.targetId);
                adapter.setRongIMUserInfo(rongIMUserInfo);
            }
            // Cleared even when the first page was empty, so later pages never repeat the
            // first-load steps.
            firstLoad = false;
        }

    }


    /**
     * Linear scan by message id that returns the first match. It returns -1 when items is null or
     * has no match.
     */
    private int getItemIndex(int id) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (id == items.get(i).getMessageId()) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Before the first page is handled, this is the default instance from the field initializer.
     */
    public LatestMessageChildIdBean getLatestMessageChildIdBean() {
        return mLatestMessageChildIdBean;
    }

    //***************** custom operation ***********************//

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolder, Message messageItem) {
            showItemDialog(clickView, messageItem);
            // Returns true so the long press is consumed after the menu is shown.
            return true;
        }

        @Override
        public void onFailedBtnClick(Message message) {
            // 重发
            if (message.getMessageDirection() == Message.MessageDirection.SEND&&message.getSentStatus() == Message.SentStatus.FAILED) {
                resendMessage(message);
            }
        }



        @Override
        public void onFooterClick(Message message) {

        }
    }

    public void refreshMessageList() {
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws every row on the UI thread, so this can be called from any thread.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setDeleted(boolean deleted) {
        if (adapter != null) {
            adapter.setDeleted(deleted);
        }
    }

    public boolean theSameMessage(Message msg, Message msg2) {
        // Matches by client UId. TextUtils.equals also returns true when both UIds are null.
        return TextUtils.equals(msg.getUId(), msg2.getUId());
    }

    public void setRongUserInfoToAdapter(RongIMUserInfo rongIMUserInfo) {
        // The info is also set on the adapter automatically after the first page loads.
        if (adapter != null) {
            adapter.setRongIMUserInfo(rongIMUserInfo);
        }
    }
}
