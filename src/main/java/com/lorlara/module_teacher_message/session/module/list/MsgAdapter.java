/*
 * Feeds chat messages to a multi-type RecyclerView adapter and keeps per-message side state for
 * the view holders. The constructor maps each view holder class from MsgViewHolderFactory to a
 * numeric view type, and all types share one item layout. Upload progress, countdown timers and
 * their second counts are stored by message id. Time dividers are chosen by comparing each
 * message's sent time with lastShowTimeItem, the last message that showed a time, so
 * updateShowTimeItem calls must follow message order. deleteItem can move a removed message's
 * divider onto its neighbour, and onDestroy cancels the stored countdown timers.
 */
package com.lorlara.module_teacher_message.session.module.list;

import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_teacher_message.session.module.Container;
import com.lorlara.module_teacher_message.session.viewholder.MsgViewHolderBase;
import com.lorlara.module_teacher_message.session.viewholder.MsgViewHolderFactory;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<Message, BaseViewHolder> {

    /**
     * Filled in the constructor and read back by getViewType to turn a holder class into its view
     * type number.
     */
    private Map<Class<? extends MsgViewHolderBase>, Integer> holder2ViewType = new HashMap<>();

    private Container container;
    private int mCurrentPlayAudioMessageId;
    /**
     * This map and the two below are keyed by Message.getMessageId(), so the value for a message
     * follows its id and not its position in the list.
     */
    private Map<Integer, CountDownTimer> countDownMap;
    private Map<Integer, Integer> countSecondMap;
    private Map<Integer, Integer> progresses;
    private boolean isDeleted = false;

    /**
     * 收消息时，判断时间间隔用
     */
    private Message lastShowTimeItem;

    /**
     * Holds the ids of messages flagged to draw a time divider; needShowTime only checks
     * membership here.
     */
    private Set<Integer> timedItems = new HashSet<>();

    /**
     * 添加带来事件监听的message
     */
    private ViewHolderEventListener eventListener;

    private RongIMUserInfo mRongIMUserInfo;

    MsgAdapter(RecyclerView recyclerView, List<Message> data, Container container) {
        super(recyclerView, data);

        progresses = new HashMap<>();
        countDownMap = new HashMap<>();
        countSecondMap = new HashMap<>();

        // View types start at 1 and follow the factory's order, e.g. the third class returned by
        // getAllViewHolders gets type 3.
        int baseType = 0;
        for (Class<? extends MsgViewHolderBase> vh : MsgViewHolderFactory.getAllViewHolders()) {
            baseType++;
            addItemType(baseType, R.layout.teacher_message_rongcloud_message_item, vh);
            holder2ViewType.put(vh, baseType);
        }

        this.container = container;
    }

    @Override
    protected String getItemKey(Message item) {
        // The item key is the message id as text, so two Message objects with the same id count as
        // one item.
        return item.getMessageId() + "";
    }

    public void onDestroy() {
        cancelAllTimers();
    }

    @Override
    protected int getViewType(Message msg) {
        Class<? extends MsgViewHolderBase> holderType = MsgViewHolderFactory.getViewHolderByType(msg);
        // The Integer is unboxed, so the holder class the factory returns for msg must be one that
        // the constructor registered.
        return holder2ViewType.get(holderType);
    }

    public CountDownTimer getCountDownTimer(Message message) {
        return countDownMap.get(message.getMessageId());
    }




    /**
     * 下面是消息删除更新时间显示逻辑
     **/
    public boolean needShowTime(Message message) {
        return timedItems.contains(message.getMessageId());
    }

    // 部分消息类型始终不显示时间条
    private boolean hideTimeAlways(Message item) {
        // SYSTEM conversation messages never get a divider; every other conversation type falls
        // through to false.
        switch (item.getConversationType()) {
            case SYSTEM:
                return true;
            default:
                break;
        }
        return false;
    }

    private boolean isTheSame(Message item1, Message item2) {

        // Identity is decided by message id alone, not by object reference.
        return item1.getMessageId() == item2.getMessageId();
    }

    private void setShowTime(Message message, boolean show) {
        if (show) {
            timedItems.add(message.getMessageId());
        } else {
            timedItems.remove(message.getMessageId());
        }
    }

    // 设置消息的时间显示
    // 返回参数：是否显示
    private boolean setShowTimeFlag(Message item, Message preItem) {
        // The first message with no earlier reference shows a time, and so does a gap of 5*60*1000
        // = 300000 ms or more, e.g. sent times 1000000 and 1300000 show one, while 1000000 and
        // 1299999 do not.
        boolean is_showTime = false;
        if(hideTimeAlways(item)){
            setShowTime(item, false);
        }else {
            if (preItem == null) {
                // 第一条
                is_showTime = true;
            } else {
                // 与前一条进行比较
                long timeD = item.getSentTime() - preItem.getSentTime();
                // An equal sent time also shows the time and makes this message lastShowTimeItem
                // at once, whatever the caller's update flag says.
                if (timeD == 0) {
                    is_showTime = true;
                    setShowTime(item, true);
                    lastShowTimeItem = item;
                } else if (timeD >= 5 * 60 * 1000) {
                    is_showTime = true;
                } else {
                    setShowTime(item, false);
                }
            }

            // Writes the final decision and overrides the earlier setShowTime calls in the
            // branches above; the returned flag tells callers whether this item becomes the new
            // reference.
            setShowTime(item, is_showTime);
        }
        return is_showTime;
    }

    // 一次加入多条消息的时间显示
    public void updateShowTimeItem(List<Message> items, boolean fromStart, boolean needUpdate) {
        // With fromStart the first item has nothing to compare with, so it shows a time unless it
        // is a SYSTEM message.
        Message preShowTimeItem = fromStart ? null : lastShowTimeItem;
        for (Message item : items) {
            // Each message is compared with the latest one that showed a time, not with its direct
            // neighbour, e.g. messages at 0, 2, 4 and 6 minutes show times at 0 and 6 only.
            if (setShowTimeFlag(item, preShowTimeItem)) {
                preShowTimeItem = item;
            }
        }
        // When needUpdate is false, the reference found by the loop is dropped and
        // lastShowTimeItem keeps its earlier value, apart from the equal-time case.
        if (needUpdate) {
            lastShowTimeItem = preShowTimeItem;
        }
    }

    /**
     * Runs after remove(), so removeIndex now points at the message that followed the removed one;
     * nothing happens unless the removed message had a divider.
     */
    private void relocateShowTimeItemAfterDelete(Message removeItem, int removeIndex) {
        if (needShowTime(removeItem)) {
            setShowTime(removeItem, false);

            if (getDataSize() > 0) {
                Message item;
                // If the removed message was last, the new last message takes its place, e.g.
                // removing index 4 of 5 leaves size 4, so index 3 is used.
                if (removeIndex == getDataSize()) {
                    item = getItem(removeIndex - 1);
                } else {
                    item = getItem(removeIndex);
                }

                // A SYSTEM message cannot hold a divider; if the removed message was the
                // reference, the list is scanned from the end for the newest message still
                // flagged.
                if (hideTimeAlways(item)) {
                    setShowTime(item, false);
                    if (lastShowTimeItem != null && isTheSame(removeItem, lastShowTimeItem)) {
                        // 需要找出前一个显示时间的Item
                        lastShowTimeItem = null;
                        for (int i = getDataSize() - 1; i >= 0; i--) {
                            Message recItem = getItem(i);
                            if (needShowTime(recItem)) {
                                lastShowTimeItem = recItem;
                                break;
                            }
                        }
                    }
                } else {
                    // Otherwise the neighbour inherits the divider, and it becomes the reference
                    // if none was set or if the removed message was the reference.
                    setShowTime(item, true);
                    if (lastShowTimeItem == null || isTheSame(removeItem, lastShowTimeItem)) {
                        lastShowTimeItem = item;
                    }
                }
            } else {
                // With the list now empty, no reference remains.
                lastShowTimeItem = null;
            }
        }

    }


    /**
     * 下面是事件管理
     */

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener listener) {
        this.eventListener = listener;
    }

    public interface ViewHolderEventListener {
        void onFailedBtnClick(Message message);

        void onFooterClick(Message message);

        boolean onViewHolderLongClick(View clickView, View viewHolderView, Message item);
    }

    public void putProgress(Message message, int progress) {
        progresses.put(message.getMessageId(), progress);
    }

    public int getProgress(Message message) {
        // A message with no stored progress reports 0.
        return progresses.get(message.getMessageId()) == null ? 0 : progresses.get(message.getMessageId());
    }

    public void removeProgress(Message message) {
        progresses.remove(message.getMessageId());
    }

    // 加入一条或更新一条消息的时间显示
    public void updateShowTimeItem(Message lastMsg, boolean alwaysShowTime, boolean updateShowTime) {
        // alwaysShowTime compares with nothing, so the message shows a time unless it is SYSTEM;
        // with updateShowTime, a SYSTEM message here sets lastShowTimeItem to null.
        Message preShowTimeItem = alwaysShowTime ? null : lastShowTimeItem;
        if (setShowTimeFlag(lastMsg, preShowTimeItem)) {
            preShowTimeItem = lastMsg;
        }
        if (updateShowTime) {
            lastShowTimeItem = preShowTimeItem;
        }
    }


    /** Audio Message **/
    public int getCurrentPlayAudioMessageId() {
        return mCurrentPlayAudioMessageId;
    }

    public void setCurrentPlayAudioMessageId(int mCurrentPlayAudioMessageId) {
        this.mCurrentPlayAudioMessageId = mCurrentPlayAudioMessageId;
    }

    public Container getContainer() {
        return container;
    }

    public void deleteItem(Message messageItem, boolean isRelocateTime) {
        if (messageItem == null) {
            return;
        }

        // Scans by id; if no match is found, deleteIndex ends equal to getDataSize and nothing is
        // removed.
        int deleteIndex = 0;
        for (Message item : getData()) {
            if (isTheSame(messageItem, item)) {
                break;
            }
            deleteIndex++;
        }

        if (deleteIndex < getDataSize()) {
            // The removal has to come first, because relocateShowTimeItemAfterDelete reads the
            // list as it is after the removal.
            remove(deleteIndex);
            if (isRelocateTime) {
                relocateShowTimeItemAfterDelete(messageItem, deleteIndex);
            }
        }
    }

    /**
     * @param message holder对应的消息体
     */
    public void putCountDownTimer(Message message, CountDownTimer countDownTimer) {
        countDownMap.put(message.getMessageId(), countDownTimer);
    }

    public void putCountSecond(Message message, int countSecond) {
        countSecondMap.put(message.getMessageId(), countSecond);
    }

    public int getCountSecond(Message message) {
        // The stored Integer is unboxed, so putCountSecond must have been called for this message
        // first.
        return countSecondMap.get(message.getMessageId());
    }

    public void removeCountDownTimer(Message message) {
        countDownMap.remove(message.getMessageId());
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Timers are cancelled while iterating, and the map is cleared only after the loop, so the
        // key set is not changed during iteration.
        for (Integer messageId : countDownMap.keySet()) {
            CountDownTimer countDownTimer = countDownMap.get(messageId);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        countDownMap.clear();
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public RongIMUserInfo getRongIMUserInfo() {
        return mRongIMUserInfo;
    }

    public void setRongIMUserInfo(RongIMUserInfo info) {
        mRongIMUserInfo = info;
    }
}
