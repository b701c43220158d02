/*
 * Binds one chat message to a recycled list row. convert stores the row view, host activity,
 * message and position, which every later step reads. inflate then looks up the shared row widgets
 * and, only when the container is empty, inflates the subclass content layout. refresh then fills
 * the avatar, name, time, send status, listeners and bubble placement, and finally the subclass
 * content. Subclasses supply the layout id, find their widgets in inflateContentView and fill them
 * in bindContentView, and can change the common frame through hooks such as isMiddleItem,
 * isShowHeadImage, shouldDisplayNick and the background ids. inflate must run before refresh, and
 * refreshCurrentItem does nothing until a first convert has stored a message.
 */
package com.lorlara.module_message.session.viewholder;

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
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_message.session.common.adapter.base.RecyclerViewHolder;
import com.lorlara.module_message.session.module.Container;
import com.lorlara.module_message.session.module.list.MsgAdapter;
import com.lorlara.module_message.ui.activity.im.TeacherDetailActivity;

import io.rong.imlib.model.Message;

public abstract class MsgViewHolderBase
		extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, Message> {
	protected int index; // 在消息列表中的位置
	protected Message message;
	protected View alertButton; // 发送失败的重发按钮
	/**
	 * Rebuilt on every refresh by setLongClickListener before bindContentView runs, so subclasses
	 * can attach it to their own views, as the text holder does.
	 */
	protected View.OnLongClickListener longClickListener;//长按监听
	protected TextView ackMsgTextView;
	protected ProgressBar progressBar; // 发送中的进度条
	protected TextView timeTextView; // 时间标签
	protected TextView nameTextView; // 群名片/昵称
	public ImageView nameIconView; // 身份标识
	protected FrameLayout contentContainer; // 内容布局容器
	protected LinearLayout nameContainer; // 昵称和身份布局容器
	protected View view;
	protected Context context;
	protected BaseMultiItemFetchLoadAdapter adapter;
	protected TextView readReceiptTextView;
	protected ImageView ivUnread;
	protected abstract int getContentResId();
	protected abstract void inflateContentView();
	protected abstract void bindContentView();
	private ImageView avatarLeft;
	private ImageView avatarRight;
	@Override
	public void convert(BaseViewHolder helper, Message item, int position, boolean isScrolling) {
		// findViewById searches only inside this view, so every shared row widget must sit under
		// base_container.
		view = helper.getView(R.id.base_container);
        // The host activity from the adapter's container is used for image loading and for
        // starting other screens.
        context = getMsgAdapter().getContainer().activity;
        message = item;
        index = position;
		// Lookup, then filling, then the subclass hook: refresh relies on the widget fields that
		// inflate sets.
		inflate();
		refresh();
		bindHolder(helper);
	}

	/**
	 * The adapter must be a MsgAdapter, because getMsgAdapter casts it and convert calls that
	 * method on every bind.
	 */
	public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
		this.adapter = adapter;
	}

	protected void onItemClick(){

	}
	protected boolean onItemLongClick(){
		return false;

	}

	/**
	 * Judge whether the message bubble is displayed
	 */
	protected boolean isShowBubble() {
		return true;
	}

	private void setAckMsg() {
	}

	protected void bindHolder(BaseViewHolder holder) {
	}

	/**
	 * inflate 布局
	 */
	protected final void inflate() {
		timeTextView = (TextView) findViewById(R.id.message_item_time);
		avatarLeft = (ImageView) findViewById(R.id.message_item_portrait_left);
		avatarRight = (ImageView) findViewById(R.id.message_item_portrait_right);
		alertButton = findViewById(R.id.message_item_alert);
		progressBar = (ProgressBar) findViewById(R.id.message_item_progress);
		nameTextView = (TextView) findViewById(R.id.message_item_nickname);
		contentContainer = (FrameLayout) findViewById(R.id.message_item_content);
		nameIconView = (ImageView) findViewById(R.id.message_item_name_icon);
		nameContainer = (LinearLayout) findViewById(R.id.message_item_name_layout);
		ackMsgTextView = (TextView) findViewById(R.id.team_ack_msg);
		ivUnread = (ImageView)findViewById(R.id.message_unread_red);
		// A recycled row keeps its inflated content, so the subclass layout is added only to an
		// empty container. Without this check, each bind would stack another copy.
		if (contentContainer.getChildCount() == 0) {
			View.inflate(this.view.getContext(), getContentResId(), contentContainer);
		}
		// Runs on every bind, so subclass widget fields always point at the current row's views.
		inflateContentView();
	}
	/**
	 * 刷新item视图
	 */
	protected final void refresh() {
		setHeadImageView();
		setNameTextView();
		setTimeTextView();
		setStatus();
		setOnClickListener();
		setLongClickListener();
		setContent();
		setReadReceipt();
		setAckMsg();
		// Runs last, so a subclass can override visibility set earlier, for example the image
		// holder hiding the progressBar that setStatus showed.
		bindContentView();
	}

	/**
	 * Re-runs filling only, without another lookup.
	 */
	public void refreshCurrentItem() {
		if (message != null) {
			refresh();
		}
	}
	@SuppressWarnings("unchecked")
	protected <T extends View> T findViewById(int id) {
		return (T) view.findViewById(id);
	}
	protected final MsgAdapter getMsgAdapter() {
		return (MsgAdapter) adapter;
	}

	/**
	 * 该条消息是否为收到的消息
	 */
	protected boolean isReceivedMessage() {
		return message.getMessageDirection() == Message.MessageDirection.RECEIVE;
	}

	/**
	 * 显示接收还是读取状态
	 */
	protected boolean shouldDisplayReceipt() {
		return true;
	}

	private void setReadReceipt() {
	}

	//------------ 设置内容
	/**
	 * 设置消息内容
	 */
	private void setContent() {
		// Placement is skipped when a subclass hides the bubble, unless the item is centred.
		if (!isShowBubble() && !isMiddleItem()) {
			return;
		}
		LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.message_item_body);

		// Received messages put the content first in the body row and sent ones at slot 3, so
		// message_item_body must hold enough other children for index 3 to stay valid after the
		// container is removed.
		int index = isReceivedMessage() ? 0 : 3;
		View contentTarget = contentLayout.getChildAt(index);
		// addView needs a detached view, so the container is removed first, and the move only
		// happens when it is not already in the right slot.
		if (contentTarget != contentContainer) {
			// 添加view，ViewParent must be null
			contentLayout.removeView(contentContainer);
			contentLayout.addView(contentContainer, index);
		}

		// Centred items keep whatever background they had, since only the two side branches set
		// one.
		if (isMiddleItem()) {
			//通知、提示这种类型，没有头像、气泡，text居中显示，代码处理
			setGravity(contentLayout, Gravity.CENTER);
		} else if (isReceivedMessage()) {
			// 收到的消息，显示在左侧
			setGravity(contentLayout, Gravity.LEFT);

			// A subclass returning 0 here clears the bubble background.
			contentContainer.setBackgroundResource(leftBackground());
		} else {
			// 发送的消息，显示在右侧
			setGravity(contentLayout, Gravity.RIGHT);
			contentContainer.setBackgroundResource(rightBackground());
		}

	}
	/**
	 * The view must sit in a FrameLayout, otherwise the cast throws. The gravity is written into
	 * the existing params object.
	 */
	protected final void setGravity(View view, int gravity) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.gravity = gravity;
	}

	protected int leftBackground() {
		return R.drawable.message_shape_chat_left;
	}

	protected int rightBackground() {
		return R.drawable.message_shape_chat_right;
	}
    /**
     * 设置 onClick 事件
     */
    private void setOnClickListener() {

		MsgAdapter adapter = getMsgAdapter();
        // The retry button is wired only when the adapter has an event listener, which receives
        // the failed message.
        if (adapter.getEventListener() != null) {
            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					getMsgAdapter().getEventListener().onFailedBtnClick(message);
                }
            });
        }

		// 点击消息内容
		contentContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick();
			}
		});
		// Shared by both avatars. Only a received message opens TeacherDetailActivity with the
		// container's target and child ids, so tapping the user's own avatar does nothing.
		View.OnClickListener clickListener =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Container container = getMsgAdapter().getContainer();
			  if(isReceivedMessage()){
				  TeacherDetailActivity.start(container.activity, container.targetId, container.currentChildId);
			  }
			}
		};
		// Avatar click handlers are attached only while the adapter is not marked deleted.
		if (!getMsgAdapter().isDeleted()) {
			avatarLeft.setOnClickListener(clickListener);
			avatarRight.setOnClickListener(clickListener);
		}
    }
	/**
	 * 头像
	 */
	private void setHeadImageView() {

		// Received messages use the left avatar and sent ones the right, and the other side is
		// always hidden.
		ImageView thisSideview = isReceivedMessage() ? avatarLeft : avatarRight;
		ImageView otherSideview = isReceivedMessage() ? avatarRight : avatarLeft;
		otherSideview.setVisibility(View.GONE);
		if (!isShowHeadImage()) {
			thisSideview.setVisibility(View.GONE);
			return ;
		}

		// 以下为显示的逻辑
		if (isMiddleItem()) {
			thisSideview.setVisibility(View.GONE);
		} else {
			thisSideview.setVisibility(View.VISIBLE);

			if (isReceivedMessage()) {
				//设置收到的信息头像
				String avator = "";
				// With no user info, the avatar string stays empty and the default image is
				// loaded.
				if(getMsgAdapter().getRongIMUserInfo() != null){
					avator = getMsgAdapter().getRongIMUserInfo().getAvatar();
				}

				if (TextUtils.isEmpty(avator)) {
					ImageLoaderManager.getInstance().loadResourceRounded(context, R.mipmap.bg_default_user_avatar, thisSideview, 8);
				} else {
					// Avatar paths go through toCdnUrl before loading.
					ImageLoaderManager.getInstance().loadUrlRounded(context, ImageUrlUtils.toCdnUrl(avator), thisSideview, 8);
				}
			} else {
				// The sender's avatar comes from the logged-in user, so UserManager.getUserInfo() must
				// not be null here.
				String avator = UserManager.getUserInfo().getAvatar();
				if (TextUtils.isEmpty(avator)) {
					ImageLoaderManager.getInstance().loadResourceRounded(context, R.mipmap.bg_default_user_avatar, thisSideview, 8);
				} else {
					ImageLoaderManager.getInstance().loadUrlRounded(context, ImageUrlUtils.toCdnUrl(avator), thisSideview, 8);
				}
			}
		}
	}

	/**
	 * 是否显示头像
	 */
	protected boolean isShowHeadImage() {
		return true;
	}

	/**
	 * 是否在中间显示，用于消息通知
	 */
	protected boolean isMiddleItem() {
		return false;
	}


	protected void downloadAttachment() {
	}

	protected String getNameText() {
		return "";
	}

	/**
	 * 是否显示昵称
	 */
	protected boolean shouldDisplayNick() {
		return true;
	}
	/**
	 * 设置名字
	 */
	private void setNameTextView() {
		// getNameText returns an empty string here, so the name view is visible but blank unless a
		// subclass overrides it.
		if (!shouldDisplayNick()) {
			nameTextView.setVisibility(View.GONE);
			return ;
		}
		nameTextView.setVisibility(View.VISIBLE);
		nameTextView.setText(getNameText());
	}


	private void setStatus() {
		// The status must be non-null, because switching on a null enum throws a
		// NullPointerException. FAILED shows the retry button, SENDING shows the spinner, and
		// every other status hides both.
		Message.SentStatus status = message.getSentStatus();
		switch (status) {
			case FAILED:
				progressBar.setVisibility(View.GONE);
				alertButton.setVisibility(View.VISIBLE);
				break;
			case SENDING:
				progressBar.setVisibility(View.VISIBLE);
				alertButton.setVisibility(View.GONE);
				break;
			default:
				progressBar.setVisibility(View.GONE);
				alertButton.setVisibility(View.GONE);
				break;
		}
	}

	private void setLongClickListener() {
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // If the subclass hook returns false and a listener exists, the adapter's listener
                // gets the container, the row and the message, and the press is consumed.
                // Otherwise false is returned and the press is not consumed.
                if (!onItemLongClick() && (getMsgAdapter().getEventListener() != null)) {
                    getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
                    return true;
                }
                return false;
            }
        };

		contentContainer.setOnLongClickListener(longClickListener);
		// 头像不响应长按事件
		View.OnLongClickListener longClick = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		};
		if (!getMsgAdapter().isDeleted()) {
			avatarLeft.setOnLongClickListener(longClick);
			avatarRight.setOnLongClickListener(longClick);
		}
	}

	/**
	 * 设置时间文字
	 */
	private void setTimeTextView() {
		// The adapter decides per message whether a time label is shown. The sent time in
		// milliseconds is divided down to seconds, for example 5123 becomes 5, and the string
		// round trip keeps that same value.
		if (getMsgAdapter().needShowTime(message)) {
			timeTextView.setVisibility(View.VISIBLE);
			String text = TimeUtils.formatRelativeTime(Long.parseLong((message.getSentTime() / 1000) + ""));
			timeTextView.setText(text);
		} else {
			timeTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each view must already have layout params. Re-applying them with setLayoutParams requests a
	 * new layout.
	 */
	protected void setLayoutParams(int width, int height, View... views) {
		for (View v : views) {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.width = width;
			params.height = height;
			v.setLayoutParams(params);
		}
	}

}
