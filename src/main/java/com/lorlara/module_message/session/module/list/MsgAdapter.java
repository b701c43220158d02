/*
 * Backs a chat message list in a RecyclerView, mapping each Message to a view type through its
 * view-holder class. It also keeps per-message state that holders read back by message id: which
 * messages show a time header, upload or download progress, audio countdown timers and seconds,
 * and the id of the audio now playing. updateShowTimeItem sets the time flags as messages are
 * added, and deleteItem repairs them, with lastShowTimeItem carrying the reference message between
 * calls. onDestroy cancels every stored timer through cancelAllTimers.
 */
package com.lorlara.module_message.session.module.list;

import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.module_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_message.session.module.Container;
import com.lorlara.module_message.session.viewholder.MsgViewHolderBase;
import com.lorlara.module_message.session.viewholder.MsgViewHolderFactory;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<Message, BaseViewHolder> {

    /**
     * Holder class to the view type number assigned in the constructor; getViewType reads it back
     * for each message.
     */
    private Map<Class<? extends MsgViewHolderBase>, Integer> holder2ViewType;
    private boolean isDeleted = false;
    private String messageId;
    //<editor-fold desc="时间显示">
    private Set<Integer> timedItems = new HashSet<>();
    /**
     * Reference message that the next message's sent time is compared against for the five-minute
     * gap.
     */
    private Message lastShowTimeItem;
    //</editor-fold>

    private Map<Integer, Integer> progresses = new HashMap(); // 存放Item的上传/下载进度

    //<editor-fold desc="音频录制播放Timer">
    private Map<Integer, CountDownTimer> countDownMap = new HashMap();
    private Map<Integer, Integer> countSecondMap = new HashMap<>();
    /**
     * Id of the audio message currently playing, stored and returned for holders.
     */
    private int mCurrentPlayAudioMessageId;
    //</editor-fold>


    private Container container;
    private ViewHolderEventListener eventListener;
    private RongIMUserInfo mRongIMUserInfo;

    /**
     * View types are numbered from 1 in the order getAllViewHolders returns classes, so the third
     * class gets type 3. Every type shares one item layout and differs only in its holder class.
     */
    MsgAdapter(RecyclerView recyclerView, List<Message> data, Container container) {
        super(recyclerView, data);

        int type = 0;
        holder2ViewType = new HashMap<>();
        for (Class<? extends MsgViewHolderBase> cls : MsgViewHolderFactory.getAllViewHolders()) {
            type ++;
            this.addItemType(type, R.layout.message_rongcloud_message_item, cls);
            holder2ViewType.put(cls, type);
        }

        this.container = container;
    }

    /**
     * True only for the SYSTEM conversation type; such messages never get a time header.
     */
    private boolean hideTimeAlways(Message message) {
        boolean isSystemMessage = false;
        switch (message.getConversationType()) {
            case SYSTEM:
                isSystemMessage = true;
                break;
        }
        return isSystemMessage;
    }

    private boolean isTheSame(Message message1, Message message2) {
        // Compares the int message ids rather than object identity, so a different Message
        // instance with the same id counts as the same message.
        return message1.getMessageId() == message2.getMessageId();
    }

    /**
     * Runs after the item is already removed, so pos now indexes the message that followed it. If
     * the deleted item was last, pos equals the new size: deleting index 4 of 5 leaves size 4 and
     * reads getItem(3). It acts only when the deleted message had a time header, moving that
     * header onto the neighbour unless the neighbour is a system message.
     */
    private void relocateShowTimeItemAfterDelete(Message delItem, int pos) {
        boolean needShowtime = needShowTime(delItem);
        if (!needShowtime) {
            return;
        }

        // 被删的那条消息的显示情况
        setShowTime(delItem, false);
        if (getDataSize() > 0) {
            Message nextMessage = null;
            if (pos == getDataSize()) {
                nextMessage = getItem(pos - 1);
            } else {
                nextMessage = getItem(pos);
            }
            if (hideTimeAlways(nextMessage)) {
                setShowTime(nextMessage, false);
                if (lastShowTimeItem != null && lastShowTimeItem != null
                        && isTheSame(delItem, lastShowTimeItem)) { // 被删的消息正好是加了时间显示的那条
                    // reset lastShowTimeItem
                    lastShowTimeItem = null;
                    // Scans from the newest message backward and takes the first one still flagged
                    // as the new reference.
                    for (int i = getDataSize() - 1; i >= 0; i--) {
                        Message message = getItem(i);
                        if (needShowTime(message)) {
                            lastShowTimeItem = message;
                            break;
                        }
                    }
                }
            } else {
                // 影响下一条的显示
                setShowTime(nextMessage, true);
                // The neighbour becomes the reference when there was none or when the deleted
                // message was the reference.
                if (lastShowTimeItem == null || (lastShowTimeItem != null && isTheSame(delItem, lastShowTimeItem))) {
                    lastShowTimeItem = nextMessage;
                }
            }
        } else {
            // With an empty list there is nothing left to compare against.
            lastShowTimeItem = null;
        }
    }

    private void setShowTime(Message message, boolean show) {
        if (show) {
            timedItems.add(message.getMessageId());
        } else {
            timedItems.remove(message.getMessageId());
        }
    }

    /**
     * Decides whether message shows a time relative to the reference, records the result in
     * timedItems and returns it. With no reference the time is shown. A gap under 300000 ms is
     * hidden: a reference at 1000000 and a message at 1200000 gives 200000, so it is hidden, while
     * 1400000 gives 400000, so it is shown.
     */
    private boolean setShowTimeFlag(Message message, Message lastShowTimeItem) {
        boolean showTime = true;
        if (hideTimeAlways(message)) {
            showTime = false;
        } else {
            if (lastShowTimeItem == null) {
                showTime = true;
            } else {
                long time = lastShowTimeItem.getSentTime();
                long now = message.getSentTime();

                long interval = now - time;
                if (interval == 0) {
                    showTime = true;
                    // The parameter shadows the field, so this. is needed to store the message as
                    // the new reference.
                    this.lastShowTimeItem = message;
                } else if (interval < 5 * 60 * 1000) { // 5分钟内不重复显示时间
                    showTime = false;
                } else {
                    showTime = true;
                }
            }
        }
        setShowTime(message, showTime);
        return showTime;
    }

    public void putProgress(Message message, int progress) {
        progresses.put(message.getMessageId(), progress);
    }

    public void removeProgress(Message message) {
        progresses.remove(message.getMessageId());
    }

    public int getProgress(Message message) {
        // A message with no stored progress reads as 0.
        return progresses.get(message.getMessageId()) == null ? 0 : progresses.get(message.getMessageId());
    }

    public CountDownTimer getCountDownTimer(Message message) {
        return countDownMap.get(message.getMessageId());
    }

    public void putCountDownTimer(Message message, CountDownTimer countDownTimer) {
        countDownMap.put(message.getMessageId(), countDownTimer);
    }

    public void removeCountDownTimer(Message message) {
        countDownMap.remove(message.getMessageId());
    }

    public void putCountSecond(Message message, int countSecond) {
        countSecondMap.put(message.getMessageId(), countSecond);
    }

    public int getCountSecond(Message message) {
        return countSecondMap.get(message.getMessageId());
    }

    public int getCurrentPlayAudioMessageId() {
        return mCurrentPlayAudioMessageId;
    }

    public void setCurrentPlayAudioMessageId(int messageId) {
        this.mCurrentPlayAudioMessageId = messageId;
    }

    /**
     * fromStart drops the current reference so the message is judged as if it were first. When
     * showFirstItem is set, the field becomes the message if it was shown, or otherwise the
     * reference it was compared with, which is null when fromStart is set.
     */
    public void updateShowTimeItem(Message message, boolean fromStart, boolean showFirstItem) {
        Message item = fromStart ? null : lastShowTimeItem;
        boolean update = setShowTimeFlag(message, item);
        if (!update) {
            message = item;
        }
        if (showFirstItem) {
            lastShowTimeItem = message;
        }
    }

    /**
     * Walks items in order, and each message that shows a time becomes the reference for the next
     * one. For sent times 0, 2 and 6 minutes with fromStart, the first is shown, the second is
     * hidden (gap 2) and the third is shown (gap 6). The final reference is saved only when
     * showFirstItem is set.
     */
    public void updateShowTimeItem(List<Message> items, boolean fromStart, boolean showFirstItem) {
        Message item = fromStart ? null : lastShowTimeItem;
        for (Message message : items) {
            boolean update = setShowTimeFlag(message, item);
            if (update) {
                item = message;
            }
        }
        if (showFirstItem) {
            this.lastShowTimeItem = item;
        }
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }

        // Each timer is cancelled before the map is cleared; clearing first would drop the only
        // handles to running timers.
        Iterator it = countDownMap.keySet().iterator();
        while (it.hasNext()) {
            Integer messageId = (Integer) it.next();
            CountDownTimer countDownTimer = countDownMap.get(messageId);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        countDownMap.clear();
    }


    @Override
    protected int getViewType(Message item) {
        // The factory picks the holder class for the message, and the constructor's map turns it
        // into the type number.
        return holder2ViewType.get(MsgViewHolderFactory.getViewHolderByType(item));
    }

    @Override
    protected String getItemKey(Message item) {
        // The message id as a string serves as the item key for the base adapter.
        return item.getMessageId() + "";
    }


    public void onDestroy() {
        cancelAllTimers();
    }

    /**
     * Finds the item by id with a linear scan, where index counts the messages before the match.
     * removed tells a match apart from running off the end. When isRelocateTime is false the time
     * flags are left as they were.
     */
    public void deleteItem(Message item, boolean isRelocateTime) {
        if (item == null) {
            return;
        }
        int index = 0;
        boolean removed = false;
        for (Message m : getData()) {
            if (isTheSame(item, m)) {
                removed = true;
                break;
            }
            index++;
        }
        if (removed && index < getDataSize()) {
            // Removal comes first because relocation reads the neighbours at index in the
            // shortened list.
            remove(index);
            if (isRelocateTime) {
                relocateShowTimeItemAfterDelete(item, index);
            }
        }
    }

    public boolean needShowTime(Message message) {
        return timedItems.contains(message.getMessageId());
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public Container getContainer() {
        return container;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setRongIMUserInfo(RongIMUserInfo mRongIMUserInfo) {
        this.mRongIMUserInfo = mRongIMUserInfo;
    }

    public RongIMUserInfo getRongIMUserInfo() {
        return this.mRongIMUserInfo;
    }


    /**
     * Callbacks from message holders; the adapter only stores the listener set through
     * setEventListener and returns it.
     */
    public interface ViewHolderEventListener {

        /**
         * 长按事件响应处理
         */
        boolean onViewHolderLongClick(View eventView, View baseView, Message item);

        /**
         * 重发按钮响应
         */
        void onFailedBtnClick(Message item);


        /**
         * 底部区域点击响应
         */
        void onFooterClick(Message item);

    }


}
