/*
 * Shows one teacher moment in detail and lets the user like, comment on, reply to, share and
 * delete it. initView2 reads the moment id from the intent, wires the status view, input and list
 * listeners, then posts a detail request; the result becomes the shared `moment` field, and
 * bindMomentDetail fills the header, adds one content layout chosen by the moment's type, and
 * copies likers and comments into the lists behind the two adapters. Like changes update both
 * lists and the count before the request returns and are undone in onError; comment changes touch
 * the lists only after success. Successful likes, comments and comment deletions post a
 * RefreshMomentItemEvent carrying the moment. The `canLike` flag allows only one like request at a
 * time.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.textview.ExpandableLinkTextView;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.R2;
import com.lorlara.module_teacher_moment.api.request.MomentAddCommentRequest;
import com.lorlara.module_teacher_moment.api.request.MomentAddLikeRequest;
import com.lorlara.module_teacher_moment.api.request.MomentDeleteCommentRequest;
import com.lorlara.module_teacher_moment.api.request.MomentDeleteRequest;
import com.lorlara.module_teacher_moment.api.request.MomentDetailRequest;
import com.lorlara.module_teacher_moment.api.result.MomentAddCommentResult;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.bean.event.RefreshMomentItemEvent;
import com.lorlara.module_teacher_moment.ui.adapter.MomentDetailCommentAdapter;
import com.lorlara.module_teacher_moment.ui.adapter.MomentDetailLikeAdapter;
import com.lorlara.module_teacher_moment.ui.adapter.MomentDetailPicAdapter;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 教师端动态详情页
 * 图片/音频/视频/文档/链接等类型通过 momentType 区分，动态添加对应的内容布局
 */
@Route(path = "/teacher_moments/MomentDetailActivity")
public class MomentDetailActivity extends BaseActivity {

    @BindView(R2.id.root_view)
    LinearLayout mLnRootView;
    @BindView(R2.id.iv_teacher_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R2.id.tv_teacher_info)
    TextView mTvUserInfo;
    @BindView(3638)
    NestedScrollView mNestedScrollView;
    @BindView(3396)
    ExpandableLinkTextView mExpandableText;
    @BindView(3601)
    LinearLayout mLnContentContainer;
    @BindView(R2.id.tv_dynamic_time)
    TextView mTvDynamicTime;
    @BindView(R2.id.tv_delete)
    TextView mTvDelete;
    @BindView(R2.id.ln_comment)
    LinearLayout mLnComment;
    @BindView(R2.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R2.id.ln_like)
    LinearLayout mLnLike;
    @BindView(3806)
    RelativeLayout mLnLikeContainer;
    @BindView(R2.id.tv_like_num)
    TextView mTvLikeNum;
    @BindView(R2.id.ln_comment_container)
    LinearLayout mLnCommentContainer;
    @BindView(R2.id.tv_browse)
    TextView mTvBrowse;
    @BindView(3635)
    LottieAnimationView mLottieAnimationView;
    @BindView(R2.id.iv_like)
    ImageView mIvLike;
    @BindView(R2.id.rv_like)
    RecyclerView mRvLike;
    @BindView(R2.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.et_comment)
    EditText mEtComment;
    @BindView(R2.id.tv_comment_textNum)
    TextView mTvCommentTextNum;
    @BindView(R2.id.tv_comment_send)
    TextView mTvCommentSend;

    /**
     * Holds the layout inflated for moment types 2, 3 and 4. For types 5 and 6 a local file card
     * is added instead, and other types leave it null.
     */
    private View contentView;
    /**
     * Found inside the type-3 layout and used only by bindAudioPlayer.
     */
    private AudioPlayView audioPlayView;

    /**
     * Overwritten with moment.getType() when the detail request succeeds. The default 1 matches no
     * case in bindMomentDetail's switch, so no content layout is added for it.
     */
    private int momentType = 1;
    /**
     * True while the input targets an existing comment. sendComment reads it together with
     * replyCommentIndex to decide whether to send reply fields.
     */
    private boolean isReplying = false;
    /**
     * Position in `comments` of the comment being replied to. It is set in onCommentItemClick and
     * read only while isReplying is true.
     */
    private int replyCommentIndex = 0;
    /**
     * Starts as an empty bean, not null, and is replaced by the server result. Its likers and
     * comments lists are kept in step with `likers` and `comments` by index: every add or remove
     * is applied to both at the same position.
     */
    private MomentListResult.ListBean moment = new MomentListResult.ListBean();
    /**
     * Backs likeAdapter. It is changed in place with clear, addAll, add and remove, each followed
     * by a notify call, and it is never reassigned.
     */
    private List<MomentListResult.ListBean.LikersBean> likers = new ArrayList<>();
    /**
     * Backs commentAdapter under the same in-place rule as `likers`. Index positions here are what
     * clicks, replies and deletes refer to.
     */
    private List<MomentListResult.ListBean.CommentsBean> comments = new ArrayList<>();
    private MomentDetailLikeAdapter likeAdapter;
    private MomentDetailCommentAdapter commentAdapter;
    /**
     * Read from the EXTRA_MOMENT_ID intent extra by parseIntent. It is sent with the detail, like
     * and delete-comment requests.
     */
    public String mMomentId;
    private Map photoMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_detail_teacher;
    }

    /**
     * Order matters. parseIntent must run before the request because the request sends mMomentId.
     * initRecyclerViews must run before it too, because bindMomentDetail calls
     * notifyDataSetChanged on both adapters.
     */
    @Override
    protected void initView2() {
        ARouter.getInstance().inject(this);

        parseIntent();
        initStatusView();
        initListeners();
        initRecyclerViews();
        startGetDynamicInfoRequest();

    }

    /**
     * Clears runnables still pending from scrollToBottomDelayed so they do not scroll a destroyed
     * view. It also releases the expandable text view and stops any vibration started by the like
     * animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (null != mExpandableText) {
            mExpandableText.release();
        }
        VibrateUtils.cancel();
    }

    /**
     * Pauses the shared AudioPlayManager so audio started from this page stops when the page
     * leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayManager.getInstance().pause();
    }

    @OnClick({R2.id.btn_close, R2.id.ln_like, R2.id.ln_comment, R2.id.ln_share, R2.id.rl_toolbar, R2.id.root_view, R2.id.tv_delete})
    public void onViewClicked(View view) {
        // Drops repeated taps that ClickUtils counts as too fast, so a double tap cannot send two
        // like requests or open two dialogs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        int i = view.getId();
        if (i == R.id.btn_close) {
            finish();
        } else if (i == R.id.ln_like) {
            onLikeButtonClick();
        } else if (i == R.id.ln_comment) {
            onCommentButtonClick();
        } else if (i == R.id.ln_share) {
            onForwardButtonClick();
        } else if (i == R.id.rl_toolbar || i == R.id.root_view) {
            KeyboardUtils.hideSoftInput(mEtComment);
        } else if (i == R.id.tv_delete) {
            showDeleteMomentDialog();
        }
    }

    /**
     * 获取教师端动态详情
     */
    private void startGetDynamicInfoRequest() {
        // Also run again by the status view's retry button. Like every request in this class, it
        // sends the request bean as JSON in a single "data" form parameter, against
        // AppConfig.vschoolBaseUrl.
        MomentDetailRequest request = new MomentDetailRequest();
        request.setMomentId(mMomentId);

        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/moments/detail")//
                .baseUrl(AppConfig.vschoolBaseUrl)//
                .params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<MomentListResult.ListBean>() {
            @Override
            public void onSuccess(MomentListResult.ListBean data) {
                // The whole moment is replaced and the page rebound from it, and status 5 is shown
                // only after binding finishes.
                moment = data;
                momentType = moment.getType();
                bindMomentDetail();

                mStatusView.showStatus(5);
            }

            @Override
            public void onError(ApiException e) {
                // Code -2000 does not show an error state: it shows the dynamic_delete_tip text
                // and closes the page.
                if (e.getCode() == -2000) {
                    ToastUtils.showShort(getString(R.string.dynamic_delete_tip));
                    finish();
                } else {
                    // Status 3 is shown when e.isNetworkError() is true and 2 otherwise. Retry on the status
                    // view sends the request again.
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    /**
     * Fills every view from `moment` and is called after each successful detail request. The
     * content layout for the type is appended to mLnContentContainer, and the server's likers and
     * comments are copied into the adapter lists.
     */
    private void bindMomentDetail() {
        //显示用户信息(头像、用户名、班级)
        ImageLoaderManager.getInstance().loadUrlCircle(this, ImageUrlUtils.toCdnUrl(moment.getTeacherAvatar()), mIvUserAvatar, R.mipmap.bg_default_user_avatar);
        // An empty grade name is left out. For example, a teacher "Li" in class "Class 2" shows
        // "Li | Class 2", and with grade "Grade 1" shows "Li | Grade 1 Class 2".
        if (TextUtils.isEmpty(moment.getGradeName())) {
            mTvUserInfo.setText(moment.getTeacherName() + " | " + moment.getClassName());
        } else {
            mTvUserInfo.setText(moment.getTeacherName() + " | " + moment.getGradeName() + " " + moment.getClassName());
        }

        //设置文字文本显示
        mExpandableText.setText(moment.getArticle());
        // A long press copies the full article text to the clipboard and confirms with a toast.
        mExpandableText.setOnLongClickListener(() -> {
            com.blankj.utilcode.util.ClipboardUtils.copyText(mExpandableText.getText());
            ToastUtils.showShort(R.string.copy_success_text);
        });
        mTvDynamicTime.setText(TimeUtils.formatCommentTime(this, moment.getPublishTime()));

        // A canDelete of 0 hides the delete button with INVISIBLE, so it keeps its space in the
        // row; any other value shows it.
        if (moment.getCanDelete() == 0) {
            mTvDelete.setVisibility(View.INVISIBLE);
        } else {
            mTvDelete.setVisibility(View.VISIBLE);
        }

        // Type 2 shows a picture grid, 3 an audio player, 4 a video cover, and 5 and 6 a file
        // card. Any other type adds nothing to the container.
        switch (momentType) {
            case 2:
                // Inflated with a null parent, so the root's layout_* attributes are not applied.
                // picturesRecyclerView must be found here before setupPictureGrid reads it.
                contentView = LayoutInflater.from(this).inflate(R.layout.moment_include_moment_detail_image_teacher, null);
                mLnContentContainer.addView(contentView);
                picturesRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_dynamic_info);
                setupPictureGrid(moment.getPictureList());
                break;

            case 3:
                contentView = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_audio_teacher, null);
                mLnContentContainer.addView(contentView);
                audioPlayView = (AudioPlayView) contentView.findViewById(R.id.audioPlayView);
                bindAudioPlayer();
                break;

            case 4:
                contentView = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_video_teacher, null);
                mLnContentContainer.addView(contentView);
                // The three video views are stored in fields because setupVideoPlayer reads them.
                // They must be assigned before it runs.
                videoContainer = (FrameLayout) contentView.findViewById(R.id.rl_container);
                videoCoverImage = (ImageView) contentView.findViewById(R.id.iv_video_cover);
                playVideoIcon = (ImageView) contentView.findViewById(R.id.iv_play_video);
                setupVideoPlayer();
                break;
            case 5:
            case 6:
                // Only the first entry of the upload list becomes a card. A null or empty list
                // adds nothing.
                if (moment.getUploadList() != null && moment.getUploadList().size() > 0) {
                    FileListBean fileListBean = moment.getUploadList().get(0);
                    addFileAttachment(fileListBean);
                }
                break;
        }

        // The comment and like counts are the sizes of the server lists. A count of zero hides the
        // number with INVISIBLE rather than showing "0".
        if (moment.getComments() == null || moment.getComments().size() == 0) {
            mTvCommentNum.setVisibility(View.INVISIBLE);
        } else {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(moment.getComments().size() + "");
        }

        if (moment.getLikers() == null || moment.getLikers().size() == 0) {
            mTvLikeNum.setVisibility(View.INVISIBLE);
        } else {
            mTvLikeNum.setVisibility(View.VISIBLE);
            mTvLikeNum.setText(moment.getLikers().size() + "");
        }

        // The browse count is hidden for zero and for any negative value.
        if (moment.getBrowseNumber() <= 0) {
            mTvBrowse.setVisibility(View.INVISIBLE);
        } else {
            mTvBrowse.setVisibility(View.VISIBLE);
            mTvBrowse.setText(moment.getBrowseNumber() + "");
        }

        // Only isLike == 1 shows the selected icon. Note that onLikeButtonClick treats any
        // non-zero value as already liked.
        if (moment.getIsLike() == 1) {
            mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_select));
        } else {
            mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_unselect));
        }

        // When there are no likers the whole like block is GONE. Otherwise the server list is
        // copied into `likers` with clear then addAll, so a rebind does not stack duplicates.
        if (moment.getLikers() == null || moment.getLikers().size() == 0) {
            mLnLikeContainer.setVisibility(View.GONE);
        } else {
            mLnLikeContainer.setVisibility(View.VISIBLE);
            likers.clear();
            likers.addAll(moment.getLikers());
            likeAdapter.notifyDataSetChanged();
        }

        // Same copy rule as likers, applied to the comment list and its container.
        if (moment.getComments() == null || moment.getComments().size() == 0) {
            mLnCommentContainer.setVisibility(View.GONE);
        } else {
            mLnCommentContainer.setVisibility(View.VISIBLE);
            comments.clear();
            comments.addAll(moment.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a card for one upload. It is inflated against the container with attachToRoot false,
     * so its XML layout params apply, and then added explicitly. Type 1 gets an icon chosen from
     * the file name and opens the document preview; any other type gets the link icon and opens
     * the URL in WebViewActivity with the file name as title.
     */
    private void addFileAttachment(FileListBean fileListBean) {
        int type = fileListBean.getType();
        String fileTitle = fileListBean.getName();
        View fileLayout = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_resourse_teacher, mLnContentContainer, false);
        mLnContentContainer.addView(fileLayout);
        fileLayout.setVisibility(View.VISIBLE);

        //关闭按钮隐藏
        fileLayout.findViewById(R.id.iv_close_file).setVisibility(View.GONE);
        //显示更多按钮
        fileLayout.findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
        //文件封面图标
        ImageView ivFileCover = fileLayout.findViewById(R.id.iv_file_cover);
        //文件标题文字
        TextView tvFileTitle = fileLayout.findViewById(R.id.tv_file_title);

        tvFileTitle.setText(fileTitle);

        if (type == 1) {
            ivFileCover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(fileTitle));
        } else {
            ivFileCover.setBackgroundResource(R.mipmap.ic_document_link);
        }

        fileLayout.setOnClickListener((View v) -> {
            if (type == 1) {
                //打开文档预览页面
                DocPreviewActivity.start(this, fileListBean.getUrl(), fileListBean.getName());
            } else {
                //打开网页
                WebViewBean bean = new WebViewBean();
                bean.setUrl(fileListBean.getUrl());
                bean.setTitle(fileListBean.getName());
                WebViewActivity.start(this, bean);
            }
        });

    }

    /**
     * Wires the keyboard, scroll, input counter, focus and send listeners. It must run before any
     * request result arrives, because the send button relies on these listeners.
     */
    private void initListeners() {
        //设置键盘的监听
        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, focus leaves the input, and the scroll view becomes
                // focusable in touch mode so it can hold focus. The focus listener below then
                // hides the keyboard through KeyboardUtils.
                if (null != mEtComment && null != mNestedScrollView) {
                    mEtComment.clearFocus();
                    mNestedScrollView.setFocusableInTouchMode(true);
                }
            }
        });
        // Returns false so the scroll view still receives the touch and scrolls. Hiding the
        // keyboard is only a side effect of touching the scroll view.
        mNestedScrollView.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            if (null != mEtComment) {
                KeyboardUtils.hideSoftInput(mEtComment);
            }
            return false;
        });
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    // From 790 characters on, the counter shows 800 minus the length. For example,
                    // 795 characters shows 5 with send enabled, and 803 shows -3 with send
                    // disabled. Below 790 the counter is hidden and send is enabled. Every branch
                    // sets the same text colour.
                    if (s.length() >= 790) {
                        mTvCommentTextNum.setVisibility(View.VISIBLE);
                        mTvCommentTextNum.setText((800 - s.length()) + "");
                        if (s.length() > 800) {
                            mTvCommentSend.setEnabled(false);
                            mTvCommentSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                        } else {
                            mTvCommentSend.setEnabled(true);
                            mTvCommentSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                        }
                    } else {
                        mTvCommentSend.setEnabled(true);
                        mTvCommentSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                        mTvCommentTextNum.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus schedules a scroll on mHandler, which onDestroy clears. Losing focus hides
        // the keyboard.
        mEtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //延迟400毫秒定位到底部
                    scrollToBottomDelayed(400);
                } else {
                    KeyboardUtils.hideSoftInput(mEtComment);
                }
            }
        });

        mTvCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //先检查网络状态
                boolean isNetworkError = !NetworkUtils.isConnected();
                // The checks run in order: network, then blocked, then empty text. The first
                // failure shows its toast and nothing is sent. Text made only of spaces is not
                // empty to TextUtils.isEmpty and is sent.
                if (isNetworkError) {
                    ToastUtils.showShort(getString(R.string.dynamic_network_error_toast));
                    return;
                }

                //检查是否已经屏蔽了该动态
                boolean isBlocked = moment.getIsBlocked() == 1;
                if (isBlocked) {
                    ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
                    return;
                }

                if (TextUtils.isEmpty(mEtComment.getText())) {
                    ToastUtils.showShort(getString(R.string.empty_comment_toast));
                    return;
                }

                KeyboardUtils.hideSoftInput(mEtComment);

                sendComment();
            }
        });
    }

    /**
     * Each adapter is built on the field list it displays, and likes are laid out eight per row.
     * Disabling change animations on the default SimpleItemAnimator stops rows cross-fading when
     * notified. The cast assumes the item animator is still a SimpleItemAnimator.
     */
    private void initRecyclerViews() {
        likeAdapter = new MomentDetailLikeAdapter(likers);
        mRvLike.setLayoutManager(new GridLayoutManager(this, 8));
        mRvLike.setAdapter(likeAdapter);
        ((SimpleItemAnimator) mRvLike.getItemAnimator()).setSupportsChangeAnimations(false);


        commentAdapter = new MomentDetailCommentAdapter(comments);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setAdapter(commentAdapter);
        ((SimpleItemAnimator) mRvComment.getItemAnimator()).setSupportsChangeAnimations(false);

        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onCommentItemClick(position);
            }
        });
        // Returns true so the long press counts as handled.
        commentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                onCommentItemLongClick(position);
                return true;
            }
        });
    }

    private void initStatusView() {
        mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_see_book);
        // Retry repeats the detail request with the same mMomentId.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGetDynamicInfoRequest();
            }
        });
    }

    /**
     * After the network and blocked checks, canLike makes a second tap a no-op until the first
     * like request ends. canLike is set back to true only by toggleLike's callbacks: in onSuccess,
     * or in onError through removeLikerLocally or addLikerLocally.
     */
    private void onLikeButtonClick() {
        //先检查网络状态
        boolean isNetworkError = !NetworkUtils.isConnected();
        if (isNetworkError) {
            ToastUtils.showShort(getString(R.string.dynamic_network_error_toast2));
            return;
        }

        //检查是否已经屏蔽了该动态
        boolean isBlocked = moment.getIsBlocked() == 1;
        if (isBlocked) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_like_toast));
            return;
        }

        if (!canLike) {
            return;
        }
        canLike = false;

        //判断是新增点赞还是取消赞
        boolean isUnlike = moment.getIsLike() != 0;
        if (!isUnlike) {
            // Adding a like switches the icon and plays the Lottie praise animation at once,
            // before the server answers. Vibration fires when the animation starts, and the
            // animation view is hidden when it ends.
            mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_select));
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mLottieAnimationView.setAnimation("lottie_praise.json");
            mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    VibrateUtils.vibrate(50L);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mLottieAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mLottieAnimationView.playAnimation();
            toggleLike(false);
        } else {
            toggleLike(true);
        }
    }

    /**
     * A plain comment does not check the network; that check happens on send. The -1 index is
     * ignored because setReplyMode reads it only in reply mode.
     */
    private void onCommentButtonClick() {
        //检查是否已经屏蔽了该动态
        boolean isBlocked = moment.getIsBlocked() == 1;
        if (isBlocked) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
            return;
        }
        //切换为普通评论状态并弹出键盘
        setReplyMode(false, -1);
        KeyboardUtils.showSoftInput(mEtComment);
    }

    /**
     * The 50000 px distance is larger than any content here. NestedScrollView clamps
     * smoothScrollBy to its scroll range, so the view ends at the bottom.
     */
    private void scrollToBottomDelayed(int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.smoothScrollBy(0, 50000);
            }
        }, delay);
    }

    /**
     * 添加已点赞的用户
     * <p>
     * 取消点赞请求失败后，
     * 把本机用户信息恢复到动态的点赞列表
     *
     * @param likerId 点赞用户id
     */
    private void addLikerLocally(String likerId) {
        // Re-enables liking before anything else. The restored entry is appended at the end of
        // both lists, not put back at its old position, and the count views are then recomputed
        // from moment.getLikers().
        canLike = true;

        //视图界面刷新
        MomentListResult.ListBean.LikersBean liker = new MomentListResult.ListBean.LikersBean();
        liker.setLikerId(likerId);
        liker.setLikerAvatar(UserManager.getUserInfo().getAvatar());

        likers.add(liker);
        moment.getLikers().add(liker);
        likeAdapter.notifyItemInserted(likers.size());
        mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_select));
        updateLikeCountView();
    }

    /**
     * 删除不再点赞的用户
     * <p>
     * 点赞请求失败后，
     * 把已添加的本机用户信息从动态的点赞列表中移除
     *
     * @param likerId 取消点赞用户id
     */
    private void removeLikerLocally(String likerId) {
        // Re-enables liking first. It removes only the first entry whose liker id matches, at the
        // same index in both lists; this relies on the two lists sharing order. If nothing
        // matches, only the count is refreshed.
        canLike = true;

        for (int i = 0; i < likers.size(); i++) {
            if (!likers.get(i).getLikerId().equals(likerId)) {
                continue;
            }

            //视图界面刷新
            likers.remove(i);
            moment.getLikers().remove(i);
            likeAdapter.notifyItemRemoved(i);
            mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_unselect));

            break;
        }

        updateLikeCountView();
    }

    /**
     * Updates the lists, icon and count optimistically, then sends status 1 to like or 2 to
     * unlike. On error the local change is reversed; on success isLike is set to 1 or 0 and the
     * moment is broadcast. For example, with 3 likers a like shows 4 at once, and a failed request
     * brings the count back to 3.
     */
    private void toggleLike(boolean isUnlike) {
        // The teacher id is the liker id, both for the new entry and for matching on removal, so
        // it must equal the ids the server puts in the likers list.
        final String teacherId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();

        if (likers != null) {
            if (!isUnlike) {
                MomentListResult.ListBean.LikersBean liker = new MomentListResult.ListBean.LikersBean();
                liker.setLikerId(teacherId);
                liker.setLikerAvatar(UserManager.getUserInfo().getAvatar());

                likers.add(liker);
                // The server's likers list may be null, so it is created before adding. `likers`
                // is a separate list that is never null.
                if (moment.getLikers() == null) {
                    moment.setLikers(new ArrayList<>());
                }
                moment.getLikers().add(liker);
                likeAdapter.notifyItemInserted(likers.size());


            } else {
                for (int i = 0; i < likers.size(); i++) {
                    MomentListResult.ListBean.LikersBean liker = likers.get(i);
                    if (liker.getLikerId().equals(teacherId)) {
                        likers.remove(i);
                        moment.getLikers().remove(i);
                        likeAdapter.notifyItemRemoved(i);
                        mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_unselect));
                        break;
                    }
                }
            }
        }

        // The count is refreshed before the request, so the UI already reflects the change while
        // the call runs.
        updateLikeCountView();

        MomentAddLikeRequest request = new MomentAddLikeRequest();
        request.setMomentId(mMomentId);
        request.setStatus(isUnlike ? 2 : 1);

        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("wx/teachercenter/moments/dolike")//
                .baseUrl(AppConfig.vschoolBaseUrl)//
                .params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                // isUnlike is captured when the request starts, so the reversal undoes exactly the
                // change made above.
                if (!isUnlike) {
                    //移除已添加的本机用户信息
                    removeLikerLocally(teacherId);
                } else {
                    //恢复被移除的本机用户信息
                    addLikerLocally(teacherId);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // canLike is re-enabled only after a reply, whether success or error, which keeps
                // like requests from overlapping.
                canLike = true;
                //点赞/取消点赞配置更新
                moment.setIsLike(isUnlike ? 0 : 1);
                //刷新动态列表项
                EventBus.getDefault().post(new RefreshMomentItemEvent(moment));
            }
        }));
    }

    private void onForwardButtonClick() {
        // Sharing is refused for blocked moments. Otherwise the share dialog is built from the
        // current moment.
        boolean isBlocked = moment.getIsBlocked() == 1;
        if (isBlocked) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }
        //点击转发按钮
        showShareDialog();
    }

    /**
     * The index is the adapter position, which is also the position in `comments`. Tapping one's
     * own comment, where the commenter id equals the teacher id, opens the delete menu; tapping
     * anyone else's switches the input to reply mode for that comment.
     */
    private void onCommentItemClick(int index) {
        if (moment == null) {
            return;
        }

        //检查是否已经屏蔽了该动态
        boolean isBlocked = moment.getIsBlocked() == 1;
        if (isBlocked) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
            return;
        }

        // Stored before the branch. In the own-comment case it is set but only used if a reply is
        // later sent while isReplying is true.
        replyCommentIndex = index;

        //获取评论者的userId
        String beCommentUserId = comments.get(index).getCommentUserId();

        if (UserManager.getUserAllInfo().getTeacherInfo().getTeacherId().equals(beCommentUserId)) {
            //展示操作菜单
            showCommentMenu(index);
        } else {
            setReplyMode(true, index);
            KeyboardUtils.showSoftInput(mEtComment);
        }
    }

    /**
     * Long press compares the logged-in user id, not the teacher id, with the publisher id. Only
     * the publisher gets the delete menu, and it works on any comment.
     */
    private void onCommentItemLongClick(int index) {
        if (moment == null) {
            return;
        }

        boolean loggedUserIsPublisher = UserManager.getUserInfo().getUserId().equals(moment.getPublishUserId());

        if (loggedUserIsPublisher) {
            //发布者才显示菜单
            showCommentMenu(index);
        }
    }

    /**
     * The reply target's name, user id and comment id are read from `comments` before the request.
     * In plain mode they are empty strings and are not put on the request.
     */
    private void sendComment() {
        String momentId = moment.getMomentId();

        boolean hasBeCommentUserInfo = isReplying;
        String commentUserName = hasBeCommentUserInfo ? comments.get(replyCommentIndex).getCommentUserName() : "";
        String beCommentUserId = hasBeCommentUserInfo ? comments.get(replyCommentIndex).getCommentUserId() : "";
        String replyToCommentId = hasBeCommentUserInfo ? comments.get(replyCommentIndex).getCommentId() : "";

        MomentAddCommentRequest request = new MomentAddCommentRequest();
        request.setContent(mEtComment.getText().toString());
        request.setMomentId(momentId);
        if (isReplying) {
            request.setBeCommentedUserId(beCommentUserId);
            request.setParentId(replyToCommentId);
        }

        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("wx/teachercenter/moments/addcomment")//
                .baseUrl(AppConfig.vschoolBaseUrl)//
                .params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult result) {
                // The local copy is built from the logged-in user's data plus the comment id the
                // server returned, so no reload is needed.
                String teacherId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
                String teacherName = UserManager.getUserInfo().getName();
                String teacherAvatar = UserManager.getUserInfo().getAvatar();

                //界面刷新
                MomentListResult.ListBean.CommentsBean comment = new MomentListResult.ListBean.CommentsBean();
                comment.setCommentId(result.getCommentId());
                comment.setCommentUserId(teacherId);
                comment.setCommentUserAvatar(teacherAvatar);
                comment.setCommentUserName(teacherName);
                if (isReplying) {
                    comment.setBeCommentedUserId(beCommentUserId);
                    comment.setBeCommentedUserName(commentUserName);
                }
                // The content is read from the input here, so this must stay before the input is
                // cleared below.
                comment.setContent(mEtComment.getText().toString());
                comment.setCommentTime(TimeUtils.currentTimeSeconds());
                // A reply gets comment type 2 with isCommented 0; a plain comment gets type 1 with
                // isCommented 1.
                comment.setCommentType(isReplying ? 2 : 1);
                comment.setIsCommented(isReplying ? 0 : 1);

                //添加到数据模型并刷新列表
                comments.add(comment);
                // The new comment is appended to the end of `comments` and then to the moment's
                // list, keeping the two in the same order.
                commentAdapter.notifyItemInserted(comments.size());

                //重置评论框状态
                mEtComment.setText("");
                // Clearing the text and leaving reply mode happens only on success. On error the
                // typed text and the reply target stay, so the user can send again.
                setReplyMode(false, -1);

                //给数据bean添加该评论项
                if (moment.getComments() == null) {
                    moment.setComments(new ArrayList<>());
                }
                moment.getComments().add(comment);
                //刷新列表项
                EventBus.getDefault().post(new RefreshMomentItemEvent(moment));

                //刷新评论数
                updateCommentCountView();

                //滚动到评论区域底部
                scrollToBottomDelayed(100);
            }

            @Override
            public void onError(ApiException e) {
                //评论失败
                ToastUtils.showShort("评论失败");
            }
        }));
    }

    /**
     * The index was captured when the menu opened. On success the same index is removed from
     * `comments`, the adapter and the moment's list, so all three must still be in step when the
     * reply arrives.
     */
    private void deleteComment(int index) {
        String commentId = comments.get(index).getCommentId();

        MomentDeleteCommentRequest request = new MomentDeleteCommentRequest();
        request.setMomentId(mMomentId);
        request.setCommentId(commentId);

        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("wx/teachercenter/moments/deletecomment")//
                .baseUrl(AppConfig.vschoolBaseUrl)//
                .params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult result) {
                comments.remove(index);
                commentAdapter.notifyItemRemoved(index);
                moment.getComments().remove(index);
                //刷新列表项
                EventBus.getDefault().post(new RefreshMomentItemEvent(moment));

                //刷新评论数
                updateCommentCountView();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort("删除评论失败");
            }
        }));
    }

    /**
     * Sends the moment's own id, not mMomentId, and uses a progress-dialog callback built from
     * RequestHelper. On success the page closes after a toast; on error the parent's onError runs
     * before the failure toast.
     */
    private void deleteMoment() {
        MomentDeleteRequest request = new MomentDeleteRequest();
        request.setMomentsId(moment.getMomentId());
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("wx/teachercenter/moments/delete")//
                .baseUrl(AppConfig.vschoolBaseUrl)//
                .params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<MomentAddCommentResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(MomentAddCommentResult data) {
                ToastUtils.showShort(getString(R.string.dynamic_delete_success));
                finish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showShort("删除动态失败");
            }
        }));
    }

    /**
     * Assigned only for type 4 in bindMomentDetail and read by setupVideoPlayer and its click
     * listener.
     */
    private FrameLayout videoContainer;
    private ImageView playVideoIcon, videoCoverImage;

    /**
     * Sizes the cover to the video's aspect within the screen width minus 16 dp on each side. With
     * w as that width, height is kept between 0.4w and 0.8w, and tall videos use a width of 0.5w.
     * Without a video URL a fixed placeholder size is used and the play icon is hidden.
     */
    private void setupVideoPlayer() {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();

        float sceenWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16) * 2;
        float videoWidth = moment.getVideoWidth();
        float videoHeight = moment.getVideoHeight();
        int newWidth = (int) sceenWidth;
        int newHeight;

        int maxHeight = (int) (newWidth * 0.8);
        int minHeight = (int) (newWidth * 0.4);
        int vertibleWidth = (int) (newWidth * 0.5);

        if (!TextUtils.isEmpty(moment.getVideo())) {
            // For example, with w = 1000 a 1920x1080 video gets a height of 1080/1920 × 1000 =
            // 562.5. That lies within 400 to 800, so the cover is 1000x562.
            if (videoWidth > videoHeight) {
                //横向视频：宽度铺满，高度按比例并限制在最小与最大高度之间
                float scaledHeight = videoHeight / videoWidth * sceenWidth;
                if (scaledHeight > maxHeight) {
                    newHeight = maxHeight;
                } else if (scaledHeight < minHeight) {
                    newHeight = minHeight;
                } else {
                    newHeight = (int) scaledHeight;
                }
            } else if (videoWidth < videoHeight) {
                // For a 720x1280 video the ratio is 1.78, above 1.5, so the height is 1.78 × 500 =
                // 888, clamped to 800, at width 500. For 900x1200 the ratio is 1.33, so the height
                // is 800 and the width 800 / 1.33 = 600. A width of 0 with a positive height gives
                // an infinite ratio, which is cast to Integer.MAX_VALUE and clamped to 800.
                float ratio = videoHeight / videoWidth;
                if (ratio > 1.5) {
                    //竖向长视频：固定宽度，高度按比例并限制在最小与最大高度之间
                    newHeight = (int) (ratio * vertibleWidth);
                    if (newHeight > maxHeight) {
                        newHeight = maxHeight;
                    } else if (newHeight < minHeight) {
                        newHeight = minHeight;
                    }
                    newWidth = vertibleWidth;
                } else {
                    newHeight = maxHeight;
                    newWidth = (int) (maxHeight / ratio);
                }
            } else {
                // Equal sides, including width and height both 0, give a square of 0.7w, for
                // example 700x700 when w is 1000.
                newWidth = (int) (newWidth * 0.7);
                newHeight = newWidth;
            }

            layoutParams.width = newWidth;
            layoutParams.height = newHeight;

            videoContainer.setLayoutParams(layoutParams);

            ImageSize imageSize = new ImageSize(newWidth, newHeight);
            String coverPic = ImageUrlUtils.toCdnUrl(moment.getCoverPic());
            // The cover is requested at the computed size, and a dim overlay is then applied to
            // it.
            ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(this, coverPic, videoCoverImage, imageSize, R.mipmap.bg_default_video_vertical);
            ImageLoaderManager.getInstance().setDimOverlay(videoCoverImage);
        } else {
            playVideoIcon.setVisibility(View.INVISIBLE);
            // Without a video the placeholder is the screen width minus 30 dp, by 195 dp.
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
            layoutParams.height = SizeUtils.dp2px(195);
            videoContainer.setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance().loadResource(this, R.mipmap.bg_default_video_horizontal, videoCoverImage);
        }

        videoCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast taps are ignored. With no video URL the tap does nothing, and when offline
                // a toast is shown instead of opening the player.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                String playUrl = moment.getVideo();
                String coverPic = moment.getCoverPic();
                if (!TextUtils.isEmpty(playUrl)) {
                    boolean networkAvailable = NetworkUtils.isConnected();
                    if (networkAvailable) {
                        WatchVideoActivity.start(MomentDetailActivity.this, playUrl, coverPic);
                    } else {
                        ToastUtils.showShort(getString(R.string.network_failure));
                    }
                }
            }
        });
    }

    /**
     * Found in the type-2 layout by bindMomentDetail before setupPictureGrid runs.
     */
    private RecyclerView picturesRecyclerView;

    /**
     * 设置图片数据
     */
    private void setupPictureGrid(List<PictureListBean> pictureList) {
        // A null or empty list returns here and leaves the grid as inflated.
        if (pictureList == null || pictureList.size() == 0) {
            return;
        }

        if (pictureList != null && pictureList.size() > 0) {
            GridLayoutManager layoutManager = null;
            // One picture uses 1 column and two pictures use 2. Four pictures use a 2x2 grid.
            // Three, and five or more, use 3 columns.
            if (pictureList.size() == 1) {
                layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
                ViewGroup.LayoutParams layoutParams = picturesRecyclerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                picturesRecyclerView.setLayoutParams(layoutParams);
            } else if (pictureList.size() == 2) {
                layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
                ViewGroup.LayoutParams layoutParams = picturesRecyclerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (pictureList.size() == 4) {
                //当4张图片的时候摆放位置为2X2
                ViewGroup.LayoutParams layoutParams = picturesRecyclerView.getLayoutParams();
                layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
                // The width is two columns of a three-column layout plus one 10 dp gap. For
                // example, a 1080 px screen at density 3 gives (1080 − 135) / 3 = 315 per column,
                // so 2 × 315 + 30 = 660 px.
                layoutParams.width = 2 * ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30 + 15)) / 3) + SizeUtils.dp2px(10);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                picturesRecyclerView.setLayoutParams(layoutParams);
            } else {
                layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                ViewGroup.LayoutParams layoutParams = picturesRecyclerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            picturesRecyclerView.setLayoutManager(layoutManager);

            // The same picture list is passed twice along with the recycler view, and clicks on
            // the pictures are enabled.
            MomentDetailPicAdapter adapter = new MomentDetailPicAdapter(pictureList, pictureList, picturesRecyclerView);
            adapter.setClickEnabled(true);
            picturesRecyclerView.setAdapter(adapter);
        } else {
            picturesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 音频数据显示刷新
     */
    private void bindAudioPlayer() {
        // The duration comes from the moment, and apply is called after both the URL and the
        // duration are set.
        String audioUrl = ImageUrlUtils.toCdnUrl(moment.getAudioMedia());
        audioPlayView.setPlayUrl(audioUrl);
        audioPlayView.setSecond(moment.getAudioDuration());
        audioPlayView.apply();
    }

    /**
     * 更新评论数显示
     */
    private void updateCommentCountView() {
        // Unlike bindMomentDetail, this toggles the count label and the whole comment block
        // together. It reads moment.getComments(), so it must run after that list has been
        // changed.
        if (moment.getComments() == null || moment.getComments().size() == 0) {
            mTvCommentNum.setVisibility(View.INVISIBLE);
            mLnCommentContainer.setVisibility(View.GONE);
        } else {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(moment.getComments().size() + "");
            mLnCommentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the comment count, applied to likes: it must run after moment.getLikers() has
     * been changed.
     */
    private void updateLikeCountView() {
        if (moment.getLikers() == null || moment.getLikers().size() == 0) {
            mTvLikeNum.setVisibility(View.INVISIBLE);
            mLnLikeContainer.setVisibility(View.GONE);
        } else {
            mTvLikeNum.setVisibility(View.VISIBLE);
            mTvLikeNum.setText(moment.getLikers().size() + "");
            mLnLikeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the positive button sends the delete request, after closing the dialog; cancel just
     * closes it.
     */
    private void showDeleteMomentDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(MomentDetailActivity.this);
        builder.setMessage(getString(R.string.dynamic_delete_alert));
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View confirm) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View confirm) {
                dialog.dismiss();
                //送出删除请求
                deleteMoment();
            }
        });
        builder.build().show();
    }

    /**
     * 设置评论输入框模式
     *
     * @param isReply   true为回复状态，false为普通评论状态
     * @param atitemPos true为回复状态时，需要传入被评论用户在评论数组内的位置
     */
    private void setReplyMode(boolean isReply, int atitemPos) {
        // The reply name is read from moment.getComments() at the given index, so that list must
        // have the same order as `comments`. The hint becomes the reply_text string followed by
        // that name.
        if (isReply) {
            isReplying = true;
            String replyUserName = moment.getComments().get(atitemPos).getCommentUserName();
            String hintText = getString(R.string.reply_text) + replyUserName;
            mEtComment.setHint(hintText);
        } else {
            isReplying = false;
            mEtComment.setHint(getString(R.string.input_comment_hint));
        }
    }

    /**
     * 展示评论操作菜单(删除)
     *
     * @param index 评论在列表中的位置
     */
    private void showCommentMenu(int index) {
        // The menu has a single item, so any selection deletes the comment at the captured index,
        // and cancel does nothing.
        MultiItemSelectItem deleteItem;

        deleteItem = new MultiItemSelectItem();
        deleteItem.setTitle(getString(R.string.rongcloud_message_item_delete));
        deleteItem.setDestructive(true);

        List<MultiItemSelectItem> itemList = new ArrayList<>();
        itemList.add(deleteItem);

        MultiItemSelectDialog dialog = new MultiItemSelectDialog(this, itemList);
        dialog.setItemColor(getResources().getColor(R.color.blue_FF4787FF));

        dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int i) {
                deleteComment(index);
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    private void showShareDialog() {
        if (moment == null) {
            return;
        }

        // The share description is grade name and class name joined with no separator. The share
        // link is built from the moment id through WebUrls.
        String articleText = moment.getArticle();
        String gradeName = moment.getGradeName();
        String className = moment.getClassName();
        String shareTitle = gradeName + className;
        String momentId = moment.getMomentId();
        // This local hides the field of the same name and reads getMomentType(), while the switch
        // below uses getType().
        int momentType = moment.getMomentType();
        boolean isBlocked = moment.getIsBlocked() == 1;
        final String shareUrl = WebUrls.getDynamicDetailUrl(momentId);

        // An empty article is replaced by a fallback title. When getMomentType() is 2 and the
        // moment is not blocked, the title names the student and relation; otherwise it names the
        // class.
        if (TextUtils.isEmpty(articleText)) {
            if (momentType == 2 && !isBlocked) {
                articleText = moment.getStudentName() + moment.getRelationName() + "发布的精彩动态，来看看吧～";
            } else {
                articleText = className + "的精彩动态，来看看吧～";
            }
        }
        String imageUrl = "";

        switch (moment.getType()) {
            case 4:
                //视频取封面图片
                imageUrl = ImageUrlUtils.toCdnUrl(moment.getCoverPic());
                break;

            case 2:
                //图片取第一张图(需要拼接完整的图片路径)
                List<PictureListBean> pictureList = moment.getPictureList();
                if (pictureList != null && pictureList.size() > 0) {
                    imageUrl = ImageUrlUtils.toCdnUrl(pictureList.get(0).getUrl());
                    // Only URLs with this fixed CDN prefix get the auto-orient form from
                    // ImageUrlUtils; others are shared as toCdnUrl returned them.
                    if (imageUrl.startsWith("https://cdn.moments.example/")) {
                        imageUrl = ImageUrlUtils.withAutoOrient(imageUrl);
                    }
                }
                break;
            default:
                break;
        }

        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setShareTip(getString(R.string.dynamic_dialog_share_title));
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle(articleText);
        builder.setDescription(shareTitle);
        builder.setShareUrl(shareUrl);

        // With no cover URL, for example a type-3 moment or a picture moment with no pictures, the
        // dialog falls back to a bundled share icon.
        if (TextUtils.isEmpty(imageUrl)) {
            builder.setResourceId(R.mipmap.ic_share_moment);
        } else {
            builder.setCoverUrl(imageUrl);
        }
        builder.build().show();
    }

    private void parseIntent() {
        // Without an intent mMomentId stays null, and the detail request is still sent.
        if (getIntent() == null) {
            return;
        }
        mMomentId = getIntent().getStringExtra("EXTRA_MOMENT_ID");
    }

    /**
     * Puts the moment id under the same extra key that parseIntent reads.
     */
    public static void start(Context context, String momentId) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("EXTRA_MOMENT_ID", momentId);

        context.startActivity(intent);
    }

    /**
     * Cleared when a like request starts and set again by toggleLike's callbacks; see
     * onLikeButtonClick.
     */
    private boolean canLike = true;
    /**
     * Created along with the activity, so it posts to the looper of the thread that builds it. It
     * carries only the delayed scroll runnables that onDestroy removes.
     */
    private Handler mHandler = new Handler();
}
