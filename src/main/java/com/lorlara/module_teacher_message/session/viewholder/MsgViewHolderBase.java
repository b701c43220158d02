/*
 * Base view holder that draws one chat message row and leaves the message body to a subclass.
 * convert stores the row view, the context, the message and the position, then calls inflate and
 * refresh; inflate finds the shared widgets and adds the subclass content layout, and refresh
 * fills the avatar, nickname, time label, send status, listeners and bubble placement before
 * calling bindContentView. The message field set in convert is read by every refresh step, so
 * convert must run before refreshCurrentItem can do anything. Subclasses shape the row through the
 * overridable hooks: nickname, bubble, centered middle items, backgrounds and click handling.
 */
package com.lorlara.module_teacher_message.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_message.session.common.adapter.base.RecyclerViewHolder;
import com.lorlara.module_teacher_message.session.module.list.MsgAdapter;
import com.lorlara.module_teacher_message.ui.activity.contact.ParentDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.contact.TeacherDetailActivity;

import io.rong.imlib.model.Message;

/**
 * 消息展示ViewHolder基类
 *
 */

public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, Message> {


    /**
     * Set in convert from the adapter container's activity; used for image loading and for
     * starting detail screens.
     */
    protected Context context;

    protected BaseMultiItemFetchLoadAdapter adapter;
    protected View.OnLongClickListener longClickListener;

    protected int index; // 在列表中的位置
    // 基本控件
    protected View view; // ViewHolder的View,即一条消息展示的layout
    protected FrameLayout contentContainer; // 内容展示区域
    protected TextView timeTextView; // 时间标签
    protected TextView nameTextView; // 昵称
    private ImageView avatarLeft; // 头像(左)
    private ImageView avatarRight; // 头像(右)
    // 特殊控件
    protected View alertButton; // 重发按钮
    protected ProgressBar progressBar; // 发送中...

    protected ImageView ivUnread;

    /**
     * Searches only inside the current row view, so it works only after convert has set view; the
     * unchecked cast takes its type from the assignment and throws ClassCastException if the view
     * has another type.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }


    protected TextView readReceiptTextView;
    protected TextView ackMsgTextView;
    protected Message message;
    public ImageView nameIconView;				// 名字标签

    protected LinearLayout nameContainer;		// 名字容器

    /**
     * 构造函数
     */

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /**
     * Every refresh step goes through this cast, so the adapter passed to the constructor must be
     * a MsgAdapter or the first bind throws ClassCastException.
     */
    protected final MsgAdapter getMsgAdapter()
    {
        return (MsgAdapter) adapter;
    }

    /************************ 以下接口可由子类定制 *****************************/

    /**
     * 获取内容容器资源id
     */
    protected abstract int getContentResId();

    /**
     * 初始化内容区域控件
     */
    protected abstract void inflateContentView();

    /**
     * 绑定内容数据
     */
    protected abstract void bindContentView();


    /**
     * 绑定ViewHolder，由convert调用
     *
     * @param holder
     */
    protected void bindHolder(BaseViewHolder holder) {
        // to bind some view action, such as audio play
    }


    /**
     * When false, setNameTextView hides the nickname label instead of filling it.
     */
    protected boolean shouldDisplayNick() {
        return true;
    }



    /**
     * The nickname is shown by default, so the default empty string leaves a visible but blank
     * label.
     */
    protected String getNameText()
    {
        return "";
    }


    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /**
     * Drawable applied to the content container for received messages; a subclass returning 0
     * removes the background, because setBackgroundResource(0) clears it.
     */
    protected int leftBackground() {
        return R.drawable.message_shape_chat_left;
    }

    protected int rightBackground() {
        return R.drawable.message_shape_chat_right;
    }

    /**
     * A middle item has no avatar, is centered in the body, and gets no left or right background.
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * When this is false and the row is not a middle item, setContent returns early, so the
     * content keeps the position and background it already had.
     */
    protected boolean isShowBubble() {
        return true;
    }

    /**
     * When false, both avatars are hidden, whatever the message direction.
     */
    protected boolean isShowHeadImage() { return true;}



    /************************ 以下接口请勿改动 *****************************/


    protected final void inflate() {

        // Widgets are looked up again on each bind because the holder may be given a different
        // recycled row.
        timeTextView = (TextView) view.findViewById(R.id.message_item_time);
        avatarLeft = (ImageView) view.findViewById(R.id.message_item_portrait_left);
        avatarRight = (ImageView) view.findViewById(R.id.message_item_portrait_right);
        alertButton = view.findViewById(R.id.message_item_alert);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_progress);
        nameTextView = (TextView) view.findViewById(R.id.message_item_nickname);
        contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);

        nameIconView = (ImageView) view.findViewById(R.id.message_item_name_icon);
        nameContainer = (LinearLayout) view.findViewById(R.id.message_item_name_layout);
        ackMsgTextView = (TextView) view.findViewById(R.id.team_ack_msg);

        ivUnread = view.findViewById(R.id.message_unread_red);

        // A recycled row already holds the content layout, so it is inflated only when the
        // container is empty; inflateContentView then finds the subclass widgets in that content
        // again.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(view.getContext(), getContentResId(), contentContainer);
        }
        // 加载具体ViewHolder布局
        inflateContentView();
    }

    /**
     * Order matters: setLongClickListener builds longClickListener, which subclasses attach in
     * bindContentView, and setContent places the container before the subclass binds its content;
     * setStatus runs first, so subclasses can override the spinner visibility.
     */
    protected final void refresh() {
        // 刷新基本控件

        setHeadImageView();
        setNameTextView();
        setTimeTextView();
        setStatus();
        setOnClickListener();
        setLongClickListener();

        setContent();
        setReadReceipt();
        setAckMsg();

        bindContentView();
    }



    /**
     * Received messages use the left avatar and sent ones the right; the other side is always
     * hidden.
     */
    private void setHeadImageView() {
        ImageView targetHeadImageView = isReceivedMessage() ? avatarLeft : avatarRight;
        ImageView invisibleHeadImageView = isReceivedMessage() ? avatarRight : avatarLeft;
        invisibleHeadImageView.setVisibility(View.GONE);
        if (!isShowHeadImage()) {
            targetHeadImageView.setVisibility(View.GONE);
            return;
        }
        if (isMiddleItem()) {
            // 中心提示条目没有头像
            targetHeadImageView.setVisibility(View.GONE);
        } else {
            targetHeadImageView.setVisibility(View.VISIBLE);

            if(isReceivedMessage()){
                String urlString ="";
                // Received messages take the avatar of the adapter's peer user info; when that
                // info is missing the URL stays empty and the default avatar resource is loaded,
                // with corner radius 8.
                if(getMsgAdapter().getRongIMUserInfo() != null){
                    urlString = getMsgAdapter().getRongIMUserInfo().getAvatar();
                }
                if(TextUtils.isEmpty(urlString)){
                    ImageLoaderManager.getInstance().loadResourceRounded(context, R.mipmap.bg_default_user_avatar, targetHeadImageView,8);
                }else{
                    ImageLoaderManager.getInstance().loadUrlRounded(context, ImageUrlUtils.toCdnUrl(urlString), targetHeadImageView,8);
                }
            }else{
                // Sent messages show the logged-in user's avatar, switched to its CDN form when it
                // is not empty.
                String urlString= UserManager.getUserInfo().getAvatar();

                if(TextUtils.isEmpty(urlString)){
                    ImageLoaderManager.getInstance().loadResourceRounded(context,R.mipmap.bg_default_user_avatar,targetHeadImageView,8);
                }else{
                    ImageLoaderManager.getInstance().loadUrlRounded(context,ImageUrlUtils.toCdnUrl(urlString),targetHeadImageView,8);
                }
            }

        }
    }

    private void setNameTextView() {
        if (!shouldDisplayNick()) {
            nameTextView.setVisibility(View.GONE);
            return;
        }
        nameTextView.setVisibility(View.VISIBLE);
        nameTextView.setText(getNameText());
    }

    private void setTimeTextView() {
        // The adapter decides which messages carry a time label; the sent time is divided by 1000
        // before formatting, so 90500 becomes 90 and the formatter gets whole seconds.
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            String time = TimeUtils.formatRelativeTime(message.getSentTime()/1000);

            timeTextView.setText(time);
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }


    /**
     * SENDING shows the spinner, FAILED shows the resend button, and every other status hides
     * both.
     */
    private void setStatus(){
        Message.SentStatus status = message.getSentStatus();
        switch(status){
            case SENDING:
                progressBar.setVisibility(View.VISIBLE);
                alertButton.setVisibility(View.GONE);
                break;
            case FAILED:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.VISIBLE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.GONE);
                break;
        }
    }


    private void setOnClickListener() {
        // The resend button calls back only when the adapter has an event listener, passing the
        // message bound at that moment.
        if (getMsgAdapter().getEventListener() != null) {
            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMsgAdapter().getEventListener().onFailedBtnClick(message);
                }
            });
        }
        // 内容区域点击事件由子类实现，处理各自的事件

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base onItemClick does nothing, so content taps have an effect only in
                // subclasses that override it.
                onItemClick();
            }
        });

        // 头像
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For received messages the peer's role picks the screen: role 1 opens teacher
                // details for the conversation target, role 2 opens parent details with the
                // current child id, and any other role does nothing; missing user info counts as
                // role 1, a teacher.
                if (isReceivedMessage()) {
                    int role = 1;
                    if(getMsgAdapter().getRongIMUserInfo() != null){
                        role = getMsgAdapter().getRongIMUserInfo().getRole();
                    }
                    if(role == 1){
                        //老师的
                        TeacherDetailActivity.start(getMsgAdapter().getContainer().activity,getMsgAdapter().getContainer().targetId);
                    }else if(role == 2){
                        //家长
                        ParentDetailActivity.start(getMsgAdapter().getContainer().activity,getMsgAdapter().getContainer().targetId,getMsgAdapter().getContainer().currentChildId);
                    }

                } else {
                    //“我”
                    String id = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
                    // A tap on one's own avatar opens teacher details for the logged-in user's
                    // teacher id.
                    TeacherDetailActivity.start(getMsgAdapter().getContainer().activity,id);
                }
            }
        };

        // 会话支持点击头像
        if (!getMsgAdapter().isDeleted()) { // 未被删除
            avatarLeft.setOnClickListener(listener);
            avatarRight.setOnClickListener(listener);
        }

    }



    private void setLongClickListener() {
        // 长按事件,交给子类处理
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter's long-press menu runs only when the subclass hook returns false and
                // an event listener exists; that is the one case that returns true, so in every
                // other case the long press is not consumed.
                if (!onItemLongClick()) {
                    if(getMsgAdapter().getEventListener() != null) {
                        getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        };
        // Kept in a field so subclasses can attach the same handler to inner views that would
        // otherwise catch the long press first.
        contentContainer.setOnLongClickListener(longClickListener);
        // 头像长按时消耗事件
        final View.OnLongClickListener avatarLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Avatar long presses are consumed with no action, so they do not reach the views
                // behind them.
                return true;
            }
        };
        // 会话支持长按弹出菜单
        if (!getMsgAdapter().isDeleted()) { // 未被删除
            avatarLeft.setOnLongClickListener(avatarLongClickListener);
            avatarRight.setOnLongClickListener(avatarLongClickListener);
        }
    }

    private void setReadReceipt() {

    }

    private void setAckMsg() {

    }


    /**
     * Moves the content container into the message body next to the avatars and sets its alignment
     * and background by direction.
     */
    private void setContent() {
        // 具体ViewHolder的子Layout
        if (!isShowBubble() && !isMiddleItem()) {
            return;
        }

        LinearLayout container = (LinearLayout) view.findViewById(R.id.message_item_body);
        // Received content goes to child index 0 and sent content to index 3, which depends on the
        // child order of the body layout; for example, a sent message whose container sits at
        // index 0 is removed and added again at index 3.
        int resId = isReceivedMessage() ? 0 : 3;
        View subView = container.getChildAt(resId);
        if (subView != contentContainer) {
            // remove from old parent
            container.removeView(contentContainer);
            // add to new parent
            container.addView(contentContainer, resId);
        }

        if (isMiddleItem()) {
            // setGravity changes the body's own layout params, so the body must sit inside a
            // FrameLayout.
            setGravity(container, Gravity.CENTER);
        } else if (isReceivedMessage()) {
            setGravity(container, Gravity.LEFT);
            // 左侧消息

            // 背景
            contentContainer.setBackgroundResource(leftBackground());
        } else {
            setGravity(container, Gravity.RIGHT);
            // 右侧消息

            // 背景
            contentContainer.setBackgroundResource(rightBackground());
        }
    }

    /**
     * 刷新当前条目显示
     *
     */
    public void refreshCurrentItem() {
        // Does nothing until convert has bound a message.
        if (message != null) {
            refresh();
        }
    }

    /**
     * 本条消息是否是接收到的消息（消息方向）
     */
    protected boolean isReceivedMessage() {
        // Any direction other than RECEIVE counts as sent and is drawn on the right.
        return message.getMessageDirection() == Message.MessageDirection.RECEIVE;
    }

    /**
     * 点击整个内容区域的事件响应函数
     * 由子类处理各自的点击事件
     */
    protected void onItemClick() {
    }

    /**
     * 内容区域长按事件响应函数
     * 由子类处理各自的长按事件
     */
    protected boolean onItemLongClick() {
        // Returning false lets the base long-click handler open the adapter's menu.
        return false;
    }

    /**
     * 下载附件
     */
    protected void downloadAttachment() {
    }

    // ****************************** helper ********************************

    protected final void setGravity(View view, int gravity) {
            // Changes the gravity on the existing params object in place; a cast error occurs if
            // the view's parent is not a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.gravity = gravity;
    }

    /**
     * Applies the same width and height to each view given; with no views nothing happens.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Message item, int positon, boolean isScrolling) {
        // These fields are assigned before inflate and refresh because both read them; bindHolder
        // runs last, once the row is fully drawn.
        view = helper.getView(R.id.base_container);
        context = getMsgAdapter().getContainer().activity;
        message = item;
        index = positon;
        inflate();
        refresh();
        bindHolder(helper);
    }
}
