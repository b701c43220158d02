/*
 * Runs the video detail screen: it reads a video id from the launching intent, fetches the detail,
 * then builds a comment list whose header shows the cover, title, tags, counts and more
 * recommended videos. Likes, comments, replies, shares and playback are all started from this
 * screen. pendingComment and replyPosition are shared state: the reply triggers and
 * showCommentInput set them, sendComment and addNewComment use them, and resetCommentInput clears
 * them whenever the keyboard closes, the dialog is dismissed or the inline box loses focus.
 * onCreate must read the id before the request and create the dialogs before the keyboard
 * listeners, because those listeners refer to the dialogs. EventBus delivers reply clicks from the
 * adapter and share-success notices.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.VideoCommentAdapter;
import com.lorlara.camp.adapter.VideoDetailMoreRecommendAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.request.VideoComment;
import com.lorlara.camp.bean.response.CommentOrReply;
import com.lorlara.camp.bean.response.VideoDetail;
import com.lorlara.camp.bean.response.VideoSelections;
import com.lorlara.camp.event.ClickCommentReplyEvent;
import com.lorlara.camp.event.ShareVideoSelectionEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.InputMethodUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.TextViewUtil;
import com.lorlara.camp.util.WXShareUtil;
import com.lorlara.camp.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.InputMethodUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @function 视频详情界面
 */

public class VideoDetailActivity extends BaseActivity {

    // 评论列表
    @BindView(R.id.rv_video_detail_comment)
    RecyclerView rvComment;

    // 状态栏工具栏
    @BindView(R.id.rl_video_detail_toolbar)
    RelativeLayout rlToolbar;

    // 底部评论输入框,使用输入框评论
    @BindView(R.id.rl_video_detail_comment_input)
    RelativeLayout rlCommentInput;

    // 底部操作栏
    @BindView(R.id.ll_video_detail_bottom_actionbar)
    LinearLayout llBottomActionBar;

    // 底部点赞按钮
    @BindView(R.id.rl_video_detail_like)
    RelativeLayout llLike;

    // 底部点赞图标
    @BindView(R.id.iv_video_detail_like)
    ImageView ivLike;

    // 评论数量
    @BindView(R.id.tv_video_detail_comment_count)
    TextView tvCommentCount;

    // 点赞数量
    @BindView(R.id.tv_video_detail_like_count)
    TextView tvLikeCount;

    // 分享数量
    @BindView(R.id.tv_video_detail_share_count)
    TextView tvShareCount;


    // 顶部面板-》视频封面
    ImageView ivCover;

    // 顶部面板-》标题
    TextView tvTitle;

    // 顶部面板-》时长和标签
    TextView tvTagDuration;

    // 顶部面板-》阅读量
    TextView tvRead;

    // 顶部面板-》简介
    TextView tvContent;

    // 底部评论框
    @BindView(R.id.et_video_detail_comment)
    EditText etComment;

    // 空布局提示
    TextView tvEmptyTips;

    // 软键盘是否被打开
    private boolean keyboardShown = false;
    /**
     * Created in setupKeyboardListeners and released in onDestroy, so it is only valid between
     * those two calls.
     */
    private KeyBordStateUtil keyBordStateUtil; // 监听键盘状态工具类
    /**
     * This listener only logs the keyboard height; the real show and hide handling is done by the
     * KeyboardVisibilityEvent listener registered in setupKeyboardListeners.
     */
    private KeyBordStateUtil.onKeyBordStateListener keyBordListener = new KeyBordStateUtil.onKeyBordStateListener() {
        @Override
        public void onKeyboardShown(final int height) {
            LogUtil.logDebug("键盘打开了-高度为:" + height);
        }

        @Override
        public void onKeyboardHidden() {
        }
    };


    // 视频详情实体
    private VideoDetail videoDetail;

    // 视频ID
    private String videoId;

    // 视频分享Dialog
    private BottomSheetDialog shareDialog;

    // 评论输入弹框
    private BottomSheetDialog commentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        // 状态栏
        StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, rlToolbar);

        // 读取视频ID
        readVideoId();

        // Runs after readVideoId because the request is keyed by videoId; the header and list are
        // built later, in the response callback.
        loadVideoDetail();

        // Must come before setupKeyboardListeners, which attaches listeners to commentDialog and,
        // through resetCommentInput, uses dialogEditComment; both are created here.
        initDialogs();

        setupKeyboardListeners();
    }


    // 软键盘事件
    private void setupKeyboardListeners() {
        // 监听键盘的弹出状态
        keyBordStateUtil = new KeyBordStateUtil(this);
        // Two keyboard detectors are active: this one only logs, and the library listener below
        // drives the input state.
        keyBordStateUtil.setListener(keyBordListener);

        // keyboardShown mirrors the latest state reported here and gates several decisions
        // elsewhere: whether showReplyDialog opens the dialog, whether list touches are consumed,
        // and whether a dismiss must toggle the keyboard closed.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                keyboardShown = isOpen;
                if (isOpen) {
                    LogUtil.logDebug("键盘弹出了");

                } else {
                    // 取消操作
                    LogUtil.logDebug("键盘收起了");
                    // Closing the keyboard counts as cancelling: the draft and reply target are
                    // dropped, the inline box and dialog go away, and the action bar comes back.
                    resetCommentInput();
                    rlCommentInput.setVisibility(View.GONE);
                    commentDialog.dismiss();
                    llBottomActionBar.setVisibility(View.VISIBLE);
                }
            }

        });

        // On dismiss the draft is cleared; toggleSoftInput is only called when the keyboard is
        // recorded as open, because a toggle with the keyboard closed would open it.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetCommentInput();
                if (keyboardShown) {
                    InputMethodUtil.toggleSoftInput();
                }
            }
        });

        // Once the sheet is on screen, the dialog's edit box takes focus and the keyboard is
        // shown, so the user can type at once.
        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                dialogEditComment.requestFocus();
                InputMethodUtils.showInputMethod(dialogEditComment);
            }
        });

        // 监听评论框的焦点
        RxView.focusChanges(etComment).subscribe(new Action1<Boolean>() {

            // RxBinding emits the current focus state when subscribed, so this also runs once
            // during setup with false, leaving the inline box hidden and the action bar visible.
            @Override
            public void call(Boolean hasFocus) {
                if (!hasFocus) {
                    resetCommentInput();
                    rlCommentInput.setVisibility(View.GONE);
                    llBottomActionBar.setVisibility(View.VISIBLE);
                    if (keyboardShown) {
                        InputMethodUtil.toggleSoftInput();
                    }
                }
            }
        });

        // 监听评论列表的触摸事件
        rvComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the keyboard is open, the first touch on the list only cancels the input
                // and returns true, so that touch is not passed on to the list. With the keyboard
                // closed the touch is not consumed.
                boolean consume = false;
                if (keyboardShown) {
                    resetCommentInput();
                    rlCommentInput.setVisibility(View.GONE);
                    llBottomActionBar.setVisibility(View.VISIBLE);
                    consume = true;
                }
                return consume;
            }
        });
    }

    // 回复评论缓存的评论
    private VideoComment pendingComment;

    /**
     * Returns the input to a plain new-comment state: no pending request, no reply target (-1),
     * empty text and the default hint in both the inline box and the dialog box.
     */
    private void resetCommentInput() {
        pendingComment = null;
        replyPosition = -1;
        etComment.clearFocus();
        etComment.setText("");
        etComment.setHint("说点什么...");
         /*
         * 重置评论输入数据
         */
        dialogEditComment.clearFocus();
        dialogEditComment.setText("");
        dialogEditComment.setHint("说点什么...");
    }


    // BottomSheetDialog视图

    // 分享
    private View shareView;

    // 回复评论
    private View commentEditView;

    // 回复评论输入框
    private EditText dialogEditComment;

    // 分享面板点击事件
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        // Both share targets close the sheet after starting the share; a click on any other view
        // only closes it.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_share_wechat:
                    // 微信
                    shareToWechat();
                    break;
                case R.id.ll_share_moment:
                    shareToMoment();
                    break;
            }
            shareDialog.dismiss();
        }
    };

    // 评论列表数据
    private List<VideoDetail.Comment> comments;

    // 回复位置
    private int replyPosition = -1;

    // 评论列表适配器
    private VideoCommentAdapter commentAdapter;

    // 更多推荐视频相关
    private RecyclerView moreRecyclerView;
    /**
     * The adapter is given the same list object that bindHeaderData later reads items from, and
     * that list is filled from the video detail response.
     */
    private VideoDetailMoreRecommendAdapter moreAdapter;
    private List<VideoSelections.Video> moreVideos;


    /**
     * Builds two bottom sheets once per activity: a share sheet with the QR entry hidden, and a
     * comment sheet whose send button posts the text typed in dialogEditComment.
     */
    private void initDialogs() {
        /*分享*/
        shareView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_campinfo_share, null, false);
        shareView.findViewById(R.id.ll_share_wechat).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.ll_share_moment).setOnClickListener(shareClickListener);
        // 隐藏二维码分享
        shareView.findViewById(R.id.ll_share_qr).setVisibility(View.GONE);
        // shareDialog is shown from the share button in onclickProcess; its clicks are handled by
        // shareClickListener.
        shareDialog = new BottomSheetDialog(this);
        shareDialog.setContentView(shareView);


        /*回复*/
        commentEditView = LayoutInflater.from(this).inflate(R.layout.comment_eidt, null, false);
        // The dialog layout reuses the inline box's view id, so this lookup must be made on
        // commentEditView; a lookup on the activity would return etComment instead.
        dialogEditComment = commentEditView.findViewById(R.id.et_video_detail_comment);
        commentEditView.findViewById(R.id.ib_video_detail_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        // The comment sheet uses a custom transparent-background style so only the edit row is
        // seen above the keyboard.
        commentDialog = new BottomSheetDialog(this, R.style.TransparentBackgroundBottomSheetDialog);
        commentDialog.setContentView(commentEditView);
    }

    // 加载视频数据
    private void loadVideoDetail() {
        // The loading indicator is closed on error or, on success, by the delayed runnable in
        // handleDetail; onCompleted does not close it.
        showLoading();
        Api.getInstance().getVideoDetail(new Subscriber<VideoDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                LogUtil.logDebug("获取视频详情出错：" + e.getMessage());
            }

            @Override
            public void onNext(VideoDetail videoDetail) {
                handleDetail(videoDetail);
            }

            // Stores the response, takes the comment list and recommended videos from it, then
            // builds the list and header; the header binding reads videoDetail directly.
            private void handleDetail(VideoDetail videoDetail) {
                // 处理数据
                VideoDetailActivity.this.videoDetail = videoDetail;
                // comments and moreVideos keep their earlier values (null on first load) when the
                // response is null.
                if (VideoDetailActivity.this.videoDetail != null) {
                    comments = VideoDetailActivity.this.videoDetail.getComments();
                    moreVideos = VideoDetailActivity.this.videoDetail.getMoreVideoList();
                }

                initCommentList();

                // The scroll to the top and the closing of the loading indicator wait 800 ms, so
                // the list and header have been laid out first.
                rvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvComment.scrollToPosition(0);
                        closeLoading();
                    }
                }, 800);

            }
        }, videoId);
    }


    /**
     * Each call creates a new adapter with the header from createHeaderView and an empty-view
     * footer; the footer text says the end was reached when comments exist, or that there are
     * none.
     */
    private void initCommentList() {
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new VideoCommentAdapter(this, comments);
        commentAdapter.addHeaderView(createHeaderView());
        // The footer is inflated against the list's parent only for its layout params; false keeps
        // it detached until the adapter adds it.
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvComment.getParent(), false);
        view.setBackgroundColor(Color.WHITE);
        view.setMinimumHeight(DensityUtil.dp2px(this, 60));
        tvEmptyTips = view.findViewById(R.id.tv_empty_tips);
        if (comments != null && comments.size() > 0) {
            tvEmptyTips.setText("到底啦~");
        } else {
            tvEmptyTips.setText("暂无评论");
        }
        commentAdapter.addFooterView(view);
        rvComment.setAdapter(commentAdapter);

        // 监听点击事件
        rvComment.addOnItemTouchListener(new OnItemChildClickListener() {
            // Child clicks inside comment rows are split by view id: the comment area starts a
            // reply and the praise icon toggles a like. Both first need a network and a logged-in
            // user.
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                LogUtil.logDebug("点击：" + adapter + "，View: " + view + ", 位置：" + position);
                switch (view.getId()) {
                    case R.id.rl_video_detail_comment_area:
                        // 回复评论
                        if (!NetUtil.isNetworkAvailable()) {
                            showErrorToast("当前网络不可用，请检查网络连接");
                            return;
                        }
                        if (!LoginUtil.isLoggedIn()) {
                            gotoLogin();
                            return;
                        }
                        // replyPosition records the parent comment, so addNewComment can later
                        // append the reply under comments[replyPosition]; pendingComment targets
                        // the comment id, not the video.
                        replyPosition = position;
                        pendingComment = new VideoComment();
                        pendingComment.setCommentOrReplyId(comments.get(position).getId());
                        // The hint is cut to 20 characters by CampUtil.truncateText; this branch
                        // sets it on the inline box etComment.
                        etComment.setHint(CampUtil.truncateText("回复：" + comments.get(position).getNickname(), 20));
                        showReplyDialog();
                        break;
                    case R.id.iv_video_detail_comment_praise:
                        // 点赞
                        if (!NetUtil.isNetworkAvailable()) {
                            showErrorToast("当前网络不可用，请检查网络连接");
                            return;
                        }
                        if (!LoginUtil.isLoggedIn()) {
                            gotoLogin();
                            return;
                        }

                        // The server returns the comment with its new liked state. The local count
                        // is moved by one in the matching direction rather than reloaded. For
                        // example, 5 likes with isLiked true becomes 6, and with false becomes 4.
                        Api.getInstance().getVideoComment(new Subscriber<VideoDetail.Comment>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.logDebug("点赞失败：" + e.getMessage());
                            }

                            @Override
                            public void onNext(VideoDetail.Comment comment) {
                                handleLikeResult(comment);
                            }

                            private void handleLikeResult(VideoDetail.Comment comment) {
                                // The clicked praise view is cast to TextView because its count
                                // and drawable are updated in place.
                                TextView tvLike = (TextView) view;
                                if (comment.isLiked()) {
                                    // 已点赞，更改图标
                                    comments.get(position).setLikes(comments.get(position).getLikes() + 1);
                                    TextViewUtil.setDrawable(tvLike, R.drawable.icon_video_comment_praise_pressed);
                                } else {
                                    // 取消点赞
                                    comments.get(position).setLikes(comments.get(position).getLikes() - 1);
                                    TextViewUtil.setDrawable(tvLike, R.drawable.icon_video_detail_praise_normal);
                                }

                                // The liked flag is stored on the local item after the count, so
                                // later rebinding of the row shows the same state.
                                comments.get(position).setLiked(comment.isLiked());
                                tvLike.setText("" + comments.get(position).getLikes());
                            }
                        }, comments.get(position).getId());
                        break;
                }
            }
        });
    }


    // 点击回复事件
    @Subscribe
    public void clickCommentReply(final ClickCommentReplyEvent event) {
        // Posted by the comment adapter when a reply inside a comment is tapped; the event carries
        // the comment's position and the reply's position within that comment's replys list.
        if (!NetUtil.isNetworkAvailable()) {
            showErrorToast("当前网络不可用，请检查网络连接");
            return;
        }
        if (!LoginUtil.isLoggedIn()) {
            gotoLogin();
            return;
        }
        LogUtil.logDebug("点击回复，评论位置：" + event.getCommentPosition() + ", 回复位置：" + event.getReplyPosition());
        // A reply written by the current user is refused with a toast and leaves the pending state
        // unchanged.
        if (comments.get(event.getCommentPosition()).getReplys().get(event.getReplyPosition()).isSelfReply()) {
            showErrorToast("不能回复自己哟~");
        } else {
            // replyPosition is the parent comment's position, so the new reply is appended to that
            // comment's list; pendingComment instead targets the tapped reply's id.
            replyPosition = event.getCommentPosition();
            pendingComment = new VideoComment();
            pendingComment.setCommentOrReplyId(comments.get(event.getCommentPosition()).getReplys().get(event.getReplyPosition()).getId());
            dialogEditComment.setHint(CampUtil.truncateText("回复：" + comments.get(event.getCommentPosition()).getReplys().get(event.getReplyPosition()).getNickname(), 20));
            showReplyDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the activity's life, so the check prevents a second
        // register, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is released and EventBus unregistered here, matching the setup in onCreate
        // and onStart.
        EventBus.getDefault().unregister(this);
        keyBordStateUtil.release();
        super.onDestroy();

    }

    /**
     * Inflates the list header, wires the cover click to playback, keeps the header views in
     * fields and fills them through bindHeaderData, so videoDetail must already be set.
     */
    private View createHeaderView() {
        // 步骤一：加载布局文件
        View view = View.inflate(this, R.layout.head_video_detail, null);

        // 播放视频
        view.findViewById(R.id.rl_video_detail_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkAvailable()) {
                    // Wi-Fi plays at once, mobile data first asks through a non-cancelable dialog,
                    // and any other type only shows an error toast.
                    switch (NetUtil.getNetworkType(VideoDetailActivity.this)) {
                        case Wifi:
                            // WIFI状态
                            playVideo(videoDetail.getPath());
                            break;
                        case Mobile:
                            // 手机流量
                            showMobileDataDialog();
                            break;
                        case Other:
                            showErrorToast("当前网络异常，请检查网络");
                            break;
                    }
                } else {
                    showErrorToast("当前网络不可用，请检查网络连接");
                }
            }
        });

        // 底部更多视频
        moreRecyclerView = view.findViewById(R.id.rl_video_detail_more);

        // 视频封面
        ivCover = view.findViewById(R.id.iv_video_detail);
        // The cover's minimum height is the screen width in pixels, so it is at least as tall as
        // it is wide.
        ivCover.setMinimumHeight(DensityUtil.getScreenWidth(this));

        // 标题
        tvTitle = view.findViewById(R.id.tv_video_detail_title);

        // 时长和标签
        tvTagDuration = view.findViewById(R.id.tv_video_detail_tag_duration);

        // 阅读量
        tvRead = view.findViewById(R.id.tv_video_detail_read);

        // 简介
        tvContent = view.findViewById(R.id.tv_video_detail_content);

        // 绑定数据
        bindHeaderData();

        return view;
    }

    /**
     * Fills the header and the bottom counters from videoDetail; the recommendation list is set up
     * first because its RecyclerView was found in createHeaderView.
     */
    private void bindHeaderData() {
        initMoreRecommend();
        // 视频封面
        ImageViewUtil.loadImage(ivCover, videoDetail.getImgUrl());

        // 标题
        tvTitle.setText(videoDetail.getTitle());

        // 标签
        String tag = "";
        // Each tag is followed by one space. For example, duration "03:20" with tags ["a","b"]
        // gives "03:20 / a b "; with no tags, or only blank ones, the text is just the duration.
        for (String detailTag : videoDetail.getTag()) {
            tag += detailTag + " ";
        }
        if (!TextUtils.isEmpty(tag.trim())) {
            tag = videoDetail.getDuration() + " / " + tag;
        } else {
            tag = videoDetail.getDuration();
        }
        tvTagDuration.setText(tag);

        // 阅读数量
        tvRead.setText("" + videoDetail.getRead());

        // 简介
        tvContent.setText(videoDetail.getShortDesc());

        // 点赞数量
        tvLikeCount.setText("" + videoDetail.getLike());

        // 评论数量
        tvCommentCount.setText("" + videoDetail.getCommentNum());

        // 分享数量
        tvShareCount.setText("" + videoDetail.getShareNum());

        // Only the liked state is styled here; an unliked video keeps the layout's default icon
        // and color.
        if (videoDetail.isHasClickLike()) {
            ivLike.setImageResource(R.drawable.icon_video_detail_like_pressed);
            tvLikeCount.setTextColor(Color.parseColor("#00d4d3"));
        }
    }

    /**
     * Lists moreVideos in a vertical list; tapping an item opens another instance of this activity
     * for that video id.
     */
    private void initMoreRecommend() {
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moreAdapter = new VideoDetailMoreRecommendAdapter(moreVideos);
        moreRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item except the first gets a 14 dp top offset, which puts that gap between
                // neighbours without padding the top of the list.
                int position = parent.getChildLayoutPosition(view);
                if (position != 0) {
                    outRect.top = DensityUtil.dp2px(getApplicationContext(), 14);
                }

            }
        });
        moreRecyclerView.setAdapter(moreAdapter);
        moreRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(createIntent(VideoDetailActivity.this, moreVideos.get(position).getId()));
            }
        });
    }




    /**
     * 点击事件
     **/
    @OnClick({R.id.rl_video_detail_share, R.id.ib_video_detail_back, R.id.rl_video_detail_comment, R.id.rl_video_detail_like, R.id.ib_video_detail_comment_send, R.id.et_video_detail_comment_mock})
    public void onclickProcess(View view) {
        // One handler for all bound toolbar and bottom bar clicks. The comment bar and the mock
        // input both open the comment input; the inline send button posts the same way the
        // dialog's does.
        switch (view.getId()) {
            case R.id.ib_video_detail_back:
                // 返回
                VideoDetailActivity.this.finish();
                break;
            case R.id.rl_video_detail_comment:
                // 评论布局

                showCommentInput();
                break;
            case R.id.rl_video_detail_like:
                // 点赞
                clickLike();
                break;
            case R.id.rl_video_detail_share:
                // 分享
                shareDialog.show();
                break;
            case R.id.ib_video_detail_comment_send:
                // 发送评论
                sendComment();
                break;
            case R.id.et_video_detail_comment_mock:
                showCommentInput();
                break;
        }
    }

    // 输入评论回复评论
    private void showCommentInput() {
        // Ignored until the detail has loaded, since the new comment needs the video id.
        if (videoDetail == null) {
            return;
        }
        if (!NetUtil.isNetworkAvailable()) {
            showErrorToast("当前网络不可用，请检查网络连接");
            return;
        }
        if (!LoginUtil.isLoggedIn()) {
            gotoLogin();
            return;
        }

        // 点击输入评论
        rlCommentInput.setVisibility(View.VISIBLE);
        llBottomActionBar.setVisibility(View.GONE);
        // A fresh request targeting the video itself makes the next send a top-level comment
        // instead of a reply.
        pendingComment = new VideoComment();
        pendingComment.setVideoOrArticleId(videoDetail.getId());
        etComment.setHint("说点什么...");
        dialogEditComment.setHint("说点什么...");

        // Shows the bottom sheet only when the keyboard is closed; with it open, showReplyDialog
        // instead resets the input, which also drops the pendingComment set just above.
        showReplyDialog();

        // The item count includes the header and footer, so this scrolls to the end of the list,
        // where a new comment will appear.
        rvComment.smoothScrollToPosition(rvComment.getAdapter().getItemCount());
    }

    private void gotoLogin() {
        startActivity(LoginActivity.newIntent(VideoDetailActivity.this, null, 0));
    }


    /**
     * Shared by new comments and replies. When the keyboard is already open, a second trigger
     * cancels the input instead of opening another sheet.
     */
    private void showReplyDialog() {
        if (keyboardShown) {
            // 键盘被打开了
            resetCommentInput();
        } else {
            rlCommentInput.setVisibility(View.VISIBLE);
            llBottomActionBar.setVisibility(View.GONE);
            commentDialog.show();
        }

    }




    // 发送评论
    private void sendComment() {
        // The text is always read from dialogEditComment, whichever send button was pressed.
        // Whitespace-only input is rejected before any request is made.
        if (TextUtils.isEmpty(dialogEditComment.getText().toString().trim())) {
            showErrorToast("请先输入内容");
        } else {
            // pendingComment must already be set by showCommentInput or a reply trigger;
            // resetCommentInput sets it to null.
            pendingComment.setContent(dialogEditComment.getText().toString().trim());
            showLoading();
            // The loading indicator closes in onCompleted or onError; on success onNext runs first
            // and inserts the result into the list.
            Api.getInstance().addVideoComment(new Subscriber<CommentOrReply>() {
                @Override
                public void onCompleted() {
                    // 关闭加载框
                    closeLoading();
                }

                @Override
                public void onError(Throwable e) {
                    closeLoading();
                    showErrorToast("发表评论失败：" + e.getMessage());
                    LogUtil.logDebug("发表评论失败：" + e.getMessage());
                }

                @Override
                public void onNext(CommentOrReply commentOrReply) {
                    // 成功了
                    onCommentSent(commentOrReply);
                }

                private void onCommentSent(CommentOrReply commentOrReply) {
                    // 刷新评论列表：插入
                    showSuccessToast("提交成功");
                    addNewComment(commentOrReply);
                }
            }, pendingComment);
        }
    }


    // 插入自己发表的评论或回复
    private void addNewComment(CommentOrReply commentOrReply) {
        // A response with a non-empty createTime is handled as a new top-level comment, and any
        // other response as a reply to comments[replyPosition].
        if (commentOrReply != null) {
            if (!TextUtils.isEmpty(commentOrReply.getCreateTime())) {
                LogUtil.logDebug("自己发表了评论，插入到评论中");
                // 表示评论
                VideoDetail.Comment newComment = new VideoDetail().new Comment();
                newComment.setId(commentOrReply.getId());
                newComment.setAvatarUrl(commentOrReply.getAvatarUrl());
                newComment.setCreateTime(commentOrReply.getCreateTime());
                newComment.setNickname(commentOrReply.getNickname());
                newComment.setContent(commentOrReply.getContent());
                // The new comment goes at the end of the data list. With one header row its
                // adapter position equals the new comments.size(), which is the value given to
                // notifyItemInserted.
                comments.add(newComment);
                commentAdapter.notifyItemInserted(comments.size());
                // The count shown is the loaded commentNum plus one; videoDetail's own count is
                // not changed.
                tvCommentCount.setText("" + (videoDetail.getCommentNum() + 1));
                rvComment.smoothScrollToPosition(rvComment.getAdapter().getItemCount());
            } else {
                LogUtil.logDebug("回复了评论，插入到评论中");
                // 表示回复
                VideoDetail.Comment.Reply newReply = new VideoDetail().new Comment().new Reply();
                newReply.setId(commentOrReply.getId());
                newReply.setSelfReply(commentOrReply.isSelfReply());
                newReply.setNickname(commentOrReply.getNickname());
                newReply.setToNickName(commentOrReply.getToNickName());
                newReply.setContent(commentOrReply.getContent());
                // This branch needs replyPosition to be a valid comment index, as set by a reply
                // trigger.
                VideoDetail.Comment parent = comments.get(replyPosition);
                List<VideoDetail.Comment.Reply> replys = parent.getReplys();
                // A comment with no replies yet gets a new list, which is set back on the parent
                // below.
                if (replys == null) {
                    replys = new ArrayList<>();
                }
                replys.add(newReply);
                parent.setReplys(replys);
                // 列表有头部，位置需加一
                commentAdapter.notifyItemChanged(replyPosition + 1);
                tvEmptyTips.setText("到底啦~");
            }
        }

        // The target is kept after a response so another send from the same open dialog still
        // finds its parent. resetCommentInput clears it.
    }



    // 展示流量提示Dialog
    private void showMobileDataDialog() {
        // Playback starts only after the user confirms mobile-data use; cancel does nothing.
        DialogUtil.showDoubleButtonDialogNonCancelable(this, "观看视频", "您正在使用手机流量观看视频，是否继续？", "我是土豪", "取消", new IDialogCallBack() {
            @Override
            public void submit() {
                playVideo(videoDetail.getPath());
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Toggles the video's like. The button is disabled until the request ends (completed or
     * failed), so repeated taps cannot send overlapping requests.
     */
    private void clickLike() {
        if (videoDetail == null) {
            return;
        }
        llLike.setEnabled(false);
        Api.getInstance().getVideoLikeCount(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                llLike.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                llLike.setEnabled(true);
                LogUtil.logDebug("点击喜欢按钮返回出错：" + e.getMessage());
            }

            @Override
            public void onNext(Integer likeCount) {
                handleLikeCount(likeCount); // 处理点赞数量
            }


            private void handleLikeCount(Integer likeCount) {
                tvLikeCount.setText("" + likeCount);
                // The server returns only the new count, so the liked flag is flipped locally and
                // the icon, color and animation follow the flipped value.
                videoDetail.setHasClickLike(!videoDetail.isHasClickLike());
                if (videoDetail.isHasClickLike()) {
                    // 已点赞
                    ivLike.setImageResource(R.drawable.icon_video_detail_like_pressed);
                    // A liked video's icon grows to 1.3 times its size and back to 1 over 800 ms.
                    ViewAnimator.animate(ivLike).scale(1, 1.3f, 1).duration(800).start();
                    tvLikeCount.setTextColor(Color.parseColor("#00d4d3"));
                } else {
                    // 没有点赞
                    ivLike.setImageResource(R.drawable.icon_video_detail_like_normall);
                    tvLikeCount.setTextColor(Color.parseColor("#646464"));
                }
            }
        }, videoId);
    }

    private void playVideo(final String path) {
        LogUtil.logDebug("视频地址：" + path);
        if (TextUtils.isEmpty(path)) {
            showErrorToast("视频地址获取出错");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 使用第三方播放器
            intent.setDataAndType(Uri.parse(path), "video/*");
            startActivity(intent);
        }
    }





    // 读取视频ID
    private void readVideoId() {
        // The extra key must match the one written by createIntent; a missing extra leaves videoId
        // null.
        videoId = getIntent().getStringExtra("videoId");
    }

    /**
     * Builds the intent to open this screen for a video; it is also used for recommended items to
     * open a new instance.
     */
    public static Intent createIntent(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        return intent;
    }

    // 分享成功后，统计分享数量
    @Subscribe
    public void shareSuccess(ShareVideoSelectionEvent event) {
        // Reports the share for videoId; only a result code of 0 increases the stored share count
        // by one and refreshes its label.
        Api.getInstance().removeFavorite(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showErrorToast(e.getMessage());
                LogUtil.logDebug("统计分享数量出错：" + e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                // 处理分享数量
                handleShareCount(result);
            }

            private void handleShareCount(HttpResult result) {
                if (result.getCode() == 0) {
                    LogUtil.logDebug("统计分享数量成功");
                    videoDetail.setShareNum(videoDetail.getShareNum() + 1);
                    tvShareCount.setText("" + videoDetail.getShareNum());
                } else {
                    LogUtil.logDebug("统计分享数量出错：" + result.getMsg());
                }
            }
        }, videoId);
    }

    // 朋友圈
    private void shareToMoment() {
        // Both share entries go through shareToScene and differ only in the scene value given to
        // WXEntryActivity.shareWebPage: 1 here and 0 for shareToWechat.
        shareToScene(1);
    }

    // 微信好友
    private void shareToWechat() {
        shareToScene(0);
    }

    // 分享到微信朋友圈或好友
    private void shareToScene(final int wxScene) {
        // The cover URL gets image-processing query parameters that ask for a 120 by 120 fill
        // resize, so a small thumbnail is downloaded for the share card.
        Observable<String> observable = Observable.just(videoDetail.getImgUrl() + "?x-oss-process=image/resize,m_fill,w_120,h_120,limit_0/auto-orient,0/quality,q_90/watermark,image_Y2FtcHMvYXBwL2Jhbm5lci9pY29uX3NoYXJlXzFfMS5wbmc,t_100,g_center,y_10,x_10,bucket_example-oss1");

        Subscriber<Bitmap> subscriber = new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // When a failure happens while offline, the generic network message is shown
                // instead of the exception's own text.
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Bitmap bitmap) {
                // Shares the video's web page with its title, short description and the loaded
                // thumbnail, using the chosen scene.
                WXEntryActivity.shareWebPage(videoDetail.getShareUrl(), videoDetail.getTitle(), videoDetail.getShortDesc(), bitmap, wxScene);
            }
        };

        // The bitmap is downloaded on an io thread and the result is delivered on the main thread,
        // so the network read stays off the UI thread.
        observable.map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String imgUrl) {
                return decodeBitmap(imgUrl);
            }

            private Bitmap decodeBitmap(String imgUrl) {
                return WXShareUtil.loadBitmap(imgUrl);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
