/*
 * Shows one moment fetched by id and lets the current user like it, comment on it, reply to
 * comments, delete their own comments, delete the moment and share it. initView2 reads the id from
 * the intent, wires listeners and adapters, then loadDetail posts a request whose result replaces
 * the moment field and is rendered by bindData, including a content block chosen by the moment's
 * type. The moment's own likers and comments lists are mirrored by the likers and comments fields
 * that back the two RecyclerView adapters. Every local edit changes both mirrors at the same
 * index, refreshes the counters, and for comments and likes posts a RefreshMomentItemEvent on the
 * default EventBus. Like requests are serialized by the likeEnabled flag, which only a finished
 * request clears.
 */
package com.lorlara.module_moment.ui.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.R2;
import com.lorlara.module_moment.api.request.MomentAddCommentRequest;
import com.lorlara.module_moment.api.request.MomentAddLikeRequest;
import com.lorlara.module_moment.api.request.MomentDeleteCommentRequest;
import com.lorlara.module_moment.api.request.MomentDeleteRequest;
import com.lorlara.module_moment.api.request.MomentDetailRequest;
import com.lorlara.module_moment.api.result.MomentAddCommentResult;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.bean.event.RefreshMomentItemEvent;
import com.lorlara.module_moment.ui.adapter.MomentDetailCommentAdapter;
import com.lorlara.module_moment.ui.adapter.MomentDetailLikeAdapter;
import com.lorlara.module_moment.ui.adapter.MomentDetailPicAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The ARouter path exposes this screen to routed navigation; the static start helper at the end of
 * the class opens it directly with the same intent extra.
 */
@Route(path = "/moments/MomentDetailActivity")
public class MomentDetailActivity extends BaseActivity {

    @BindView(R2.id.root_view)
    LinearLayout mLnRootView;

    @BindView(R2.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R2.id.tv_user_info)
    TextView mTvUserInfo;
    @BindView(R2.id.tv_dynamic_time)
    TextView mTvDynamicTime;
    @BindView(R2.id.tv_delete)
    TextView mTvDelete;
    @BindView(R2.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R2.id.tv_like_num)
    TextView mTvLikeNum;
    @BindView(R2.id.tv_browse_num)
    TextView mTvBrowseNum;
    @BindView(R2.id.ln_content_container)
    LinearLayout mLnContentContainer;
    @BindView(R2.id.expandableText)
    ExpandableLinkTextView mExpandableText;
    @BindView(R2.id.rv_like)
    RecyclerView mRvLike;
    @BindView(R2.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R2.id.ln_like)
    LinearLayout mLnLike;
    @BindView(R2.id.ln_comment)
    LinearLayout mLnComment;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.iv_like)
    ImageView mIvLike;
    @BindView(3640)
    LottieAnimationView mLottieAnimationView;
    @BindView(R2.id.et_comment)
    EditText mEtComment;
    @BindView(R2.id.tv_comment_send)
    TextView mTvCommentSend;
    @BindView(R2.id.tv_comment_text_num)
    TextView mTvCommentTextNum;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(3811)
    RelativeLayout mLnLikeContainer;
    @BindView(R2.id.ln_comment_container)
    LinearLayout mLnCommentContainer;

    //内容的布局，根据内容的类型具体赋值
    private View contentView;

    /**
     * Filled from the EXTRA_MOMENT_ID extra in parseIntent and sent by the detail, like and
     * delete-comment requests. sendComment and deleteMoment take the id from the loaded moment
     * instead, so both sources must name the same moment.
     */
    public String mMomentId;

    private AudioPlayView audioPlayView;  //语音播放布局
    private RecyclerView pictureRecyclerView; //图片列表容器View
    private ImageView videoCoverImage,     //视频封面
                      playVideoIcon;       //视频播放入口
    private FrameLayout videoContainer;        //视频的容器

    /**
     * Both adapters are built in initAdapters over the likers and comments fields. Later code
     * edits those lists in place and then calls notify methods, so the lists must never be
     * reassigned.
     */
    private MomentDetailLikeAdapter likeAdapter;
    private MomentDetailCommentAdapter commentAdapter;
    //什么类型的动态
    private int contentType = 1;

    //是否是回复模式
    private boolean isReplying = false;
    private HashMap<String, String> paramsMap = new HashMap<>();
    /**
     * Index into comments of the comment being replied to. onCommentItemClick sets it before
     * entering reply mode, and sendComment reads it only while isReplying is true.
     */
    private int replyPosition = 0;

    //动态详情对象
    private MomentListResult.ListBean moment = new MomentListResult.ListBean();
    /**
     * Kept in step with moment.getLikers(): bindData fills it from that list, and the like methods
     * add or remove the same index in both, so position i names the same liker in each.
     */
    private List<MomentListResult.ListBean.LikersBean> likers = new ArrayList<>();
    /**
     * Mirror of moment.getComments() for the comment adapter. New comments are appended to both
     * lists and deletions remove the same position from both, keeping indexes aligned.
     */
    private List<MomentListResult.ListBean.CommentsBean> comments = new ArrayList<>();

    //点赞按钮是否可点,点击后防抖
    private boolean likeEnabled = true;
    /**
     * Created with the activity's looper and used only for the delayed scrolls in scrollToBottom;
     * onDestroy drops its pending callbacks.
     */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_detail;
    }


    @Override
    protected void initView2() {

        // Lets ARouter inject any route fields. The moment id is read separately from the intent
        // in parseIntent.
        ARouter.getInstance().inject(this);

        // Must run before loadDetail, because the detail request is built from mMomentId.
        parseIntent();

        initStatusView();

        initListeners();

        // The adapters must exist before the detail response arrives, because bindData calls
        // notifyDataSetChanged on both of them.
        initAdapters();

        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending scroll runnable, so none runs against views after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mExpandableText != null)
            mExpandableText.release();
        // Stops any vibration started by the like animation's start callback.
        VibrateUtils.cancel();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared audio player whenever the screen leaves the foreground, so a voice
        // moment does not keep playing in the background.
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * 加载动态详情
     */
    private void loadDetail() {
        // The request object is serialized to JSON and sent as a single form field named data, the
        // same shape every request in this class uses. No base URL is set here, so EasyHttp's
        // default applies, unlike the comment, like and delete-comment calls.
        MomentDetailRequest requestBody = new MomentDetailRequest();
        requestBody.setMomentId(mMomentId);
        PostRequest params = EasyHttp.post("v1/moments/detail");
        params.params("data", GsonUtils.toJson(requestBody));
        addDisposable(params.execute(new SimpleCallBack<MomentListResult.ListBean>() {
            @Override
            public void onSuccess(MomentListResult.ListBean object) {
                // The response replaces the whole moment, so the placeholder ListBean created at
                // field initialization is discarded on the first success.
                moment = object;
                contentType = moment.getType();
                bindData();
                // bindData runs before the status view is switched, so the content is already
                // filled in when it becomes visible.
                mStatusView.showStatus(5);
            }

            @Override
            public void onError(ApiException exception) {
                // Error code -2000 shows the dynamic_delete_tip text and closes the screen instead
                // of offering a retry.
                if (exception.getCode() == -2000){
                    ToastUtils.showShort(getString(R.string.dynamic_delete_tip));
                    finish();
                }else {
                    // Network failures select status 3 and other failures status 2. The retry
                    // listener set in initStatusView calls loadDetail again.
                    mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    /**
     * Renders every part of the loaded moment: header text, article, time, delete visibility, the
     * type-specific content view, the three counters, the like icon, and the like and comment
     * lists.
     */
    private void bindData() {
        //头像
        ImageLoaderManager.getInstance().loadUrlCircle(this, ImageUrlUtils.toCdnUrl(moment.getPublisherAvatar()),
                mIvUserAvatar, R.mipmap.bg_default_user_avatar);
        //姓名、学校、时间
        if (moment.getMomentType() == 1){
            // For momentType 1 the header is the publisher plus the class, with the grade inserted
            // when present. For example, grade empty and class "A" gives "Name | A", and grade
            // "G1" gives "Name | G1 A".
            if (TextUtils.isEmpty(moment.getGradeName())){
                mTvUserInfo.setText(moment.getPublisherName()+" | "+moment.getClassName());
            }else {
                mTvUserInfo.setText(moment.getPublisherName()+" | "+moment.getGradeName()+" "+moment.getClassName());
            }

        }else {
            // For other moment types, visibleRange 1 joins the student name and relation name with
            // no separator before the grade and class. Any other range shows the publisher and
            // kinship.
            if (moment.getVisibleRange() == 1) {
                mTvUserInfo.setText(moment.getStudentName() + moment.getRelationName() + " | " + moment.getGradeName() + " " + moment.getClassName());
            } else {
                mTvUserInfo.setText(moment.getPublisherName() + " | " + moment.getKinship());
            }
        }
        //文字
        mExpandableText.setText(moment.getArticle());
        // A long press copies the full article text to the clipboard and confirms with a toast.
        mExpandableText.setOnLongClickListener(() -> {
            ClipboardUtils.copyText(mExpandableText.getText());
            ToastUtils.showShort(R.string.copy_success_text);
        });
        //日期
        mTvDynamicTime.setText(TimeUtils.formatCommentTime(this, moment.getPublishTime()));
        // INVISIBLE rather than GONE keeps the delete label's space, so the header layout does not
        // shift when deletion is not allowed.
        if (moment.getCanDelete() == 0) {
            //不可以删除
            mTvDelete.setVisibility(View.INVISIBLE);
        } else {
            mTvDelete.setVisibility(View.VISIBLE);
        }
        // Type 2 inflates an image grid, 3 an audio player, 4 a video cover, and 5 or 6 a file or
        // link row. Any other value, for example 1, adds nothing to the content container.
        switch (contentType) {

            case 2: {
                //图片
                contentView = LayoutInflater.from(this).inflate(R.layout.moment_include_moment_detail_image, null);
                //将图片布局添加进内容容器中
                mLnContentContainer.addView(contentView);
                // The picture grid lives inside the inflated layout, so the field stays null
                // unless the moment is of type 2.
                pictureRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_dynamic_info);
                setupPictures(moment.getPictureList());
                break;
            }
            case 3: {
                //语音布局
                //初始化View
                contentView = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_audio, null);
                mLnContentContainer.addView(contentView);
                audioPlayView = (AudioPlayView) contentView.findViewById(R.id.audioPlayView);
                setupAudio();
                break;
            }
            case 4: {
                //视频
                contentView = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_video, null);
                //将视频布局添加进内容容器中
                mLnContentContainer.addView(contentView);
                videoContainer = (FrameLayout) contentView.findViewById(R.id.rl_container);
                videoCoverImage = (ImageView) contentView.findViewById(R.id.iv_video_cover);
                playVideoIcon = (ImageView) contentView.findViewById(R.id.iv_play_video);
                setupVideo();
                break;
            }
            // Types 5 and 6 show only the first entry of the upload list. Afterwards control falls
            // into the default branch, which just breaks.
            case 5:
            case 6:
            {
                //文件、链接的数据需要对补充布局了
                if (moment.getUploadList() != null && moment.getUploadList().size()>0){
                    addFileView(moment.getUploadList().get(0));
                }
            }
            default:
                break;
        }

        //统计数字
        if (moment.getComments() == null || moment.getComments().size() == 0){
            // The counter is the size of the comments list itself, for example 3 entries shows
            // "3". INVISIBLE keeps the slot in place when there are none.
            mTvCommentNum.setVisibility(View.INVISIBLE);
        }else {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(""+moment.getComments().size());
        }

        if (moment.getLikers() == null || moment.getLikers().size() == 0){
            mTvLikeNum.setVisibility(View.INVISIBLE);
        }else {
            mTvLikeNum.setVisibility(View.VISIBLE);
            mTvLikeNum.setText(""+moment.getLikers().size());
        }

        // The browse count comes from the server field rather than a list, and is hidden for zero
        // or negative values.
        if (moment.getBrowseNumber()<=0){
            mTvBrowseNum.setVisibility(View.INVISIBLE);
        }else {
            mTvBrowseNum.setVisibility(View.VISIBLE);
            mTvBrowseNum.setText(""+moment.getBrowseNumber());
        }

        //点赞
        if (moment.getIsLike() == 1){
            //当前登录人是否点过赞，用于点亮赞的按钮
            mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_select));
        }else {
            // isLike 1 lights the like button. Any other value shows the unselected icon.
            mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_unselect));
        }

        //点赞列表
        if (moment.getLikers() == null || moment.getLikers().size() == 0){
            //列表的上一层隐藏了
            mLnLikeContainer.setVisibility(View.GONE);
        }else {
            // The list is cleared before copying so a second bind does not duplicate likers. With
            // no likers the whole like block is hidden instead.
            mLnLikeContainer.setVisibility(View.VISIBLE);
            likers.clear();
            likers.addAll(moment.getLikers());
            likeAdapter.notifyDataSetChanged();
        }

        //评论列表
        if (moment.getComments() == null || moment.getComments().size() == 0){
            mLnCommentContainer.setVisibility(View.GONE);
        }else {
            // Same copy-then-notify pattern as the likers, applied to the comments adapter's list.
            mLnCommentContainer.setVisibility(View.VISIBLE);
            comments.clear();
            comments.addAll(moment.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据传递过来的内容类型布局
     *
     * @param bean
     */
    private void addFileView(FileListBean bean) {
        // A type of 1 marks an uploaded document, opened with the document preview. Any other
        // value is treated as an external link and opened in the web view.
        int _type = bean.getType();
        String _title = bean.getName();
        //加载数据布局
        View fileView = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_resourse, mLnContentContainer, false);
        mLnContentContainer.addView(fileView);
        fileView.setVisibility(View.VISIBLE);

        ImageView fileCoverImage = (ImageView) fileView.findViewById(R.id.iv_file_cover);
        TextView fileTitle = (TextView) fileView.findViewById(R.id.tv_file_title);
        // The close icon is hidden and the more icon shown, so this row is only for viewing.
        fileView.findViewById(R.id.iv_close_file).setVisibility(View.GONE);
        fileView.findViewById(R.id.iv_more).setVisibility(View.VISIBLE);

        fileTitle.setText(_title);

        if (_type == 1) {
            //本地文件
            fileCoverImage.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(_title));
        }else {
            fileCoverImage.setBackgroundResource(R.mipmap.ic_document_link);
        }

        // The whole row is clickable. It captures the bean and its type, so the target is fixed at
        // bind time.
        fileView.setOnClickListener(view -> {
            //点击查看文件
            if (_type == 1) {
                //上传的本地文件
                DocPreviewActivity.start(MomentDetailActivity.this, bean.getUrl(), bean.getName());
            }else {  //link 外部链接
                WebViewBean entity = new WebViewBean();
                entity.setUrl(bean.getUrl());
                entity.setTitle(bean.getName());
                WebViewActivity.start(MomentDetailActivity.this, entity);
            }
        });
    }

    private void initListeners() {
        // When the keyboard hides, the comment box loses focus. Its focus listener then calls
        // hideSoftInput, and the scroll view becomes focusable in touch mode, which lets it take
        // focus instead.
        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                //键盘收起时输入框失去焦点
                if (mEtComment != null && mNestedScrollView != null){
                    mEtComment.clearFocus();
                    mNestedScrollView.setFocusableInTouchMode(true);
                }
            }
        });
        //点击空白区域、收起键盘
        mNestedScrollView.setOnTouchListener((view, motionEvent) -> {
            if (mEtComment != null)
                KeyboardUtils.hideSoftInput(mEtComment);
            return false;
        });

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Comments are limited to 800 characters. From 790 on, the remaining count is
                // shown as 800 minus the length, for example 795 shows "5" and 803 shows "-3".
                // Above 800 the send button is disabled.
                if (s != null){
                    if (s.length() >= 790){
                        mTvCommentTextNum.setVisibility(View.VISIBLE);//展示字数限制
                        mTvCommentTextNum.setText(""+(800-s.length()));
                        if (s.length() > 800){
                            mTvCommentSend.setEnabled(false);
                            mTvCommentSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                        }else {
                            mTvCommentSend.setEnabled(true);
                            mTvCommentSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                        }
                    }else {
                        mTvCommentSend.setEnabled(true);
                        mTvCommentSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                        mTvCommentTextNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Gaining focus scrolls to the bottom after 400 ms, giving the keyboard time to appear.
        // Losing focus hides the keyboard.
        mEtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    //获取焦点，滑动到底部
                    scrollToBottom(400);
                }else {
                    //失去焦点，收起键盘
                    KeyboardUtils.hideSoftInput(mEtComment);
                }
            }
        });

        //点击发送评论
        mTvCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.判断网络是否可用，
                if (!NetworkUtils.isConnected()){
                    ToastUtils.showShort(getString(R.string.dynamic_network_error_toast));
                    return;
                }

                // The same permission rule appears before every interaction: allowed when the
                // current user published the moment or the moment is not blocked (isBlocked != 1).
                // The local named studentId actually holds the logged-in user id.
                String uid = moment.getPublisherUserId();
                String studentId = UserManager.getUserInfo().getUserId();
                boolean isBlocked = (moment.getIsBlocked() == 1);
                if (uid.equals(studentId) || !isBlocked){

                }else {
                    ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
                    return;
                }
                //评论内容不能为空
                if (TextUtils.isEmpty(mEtComment.getText())){
                    ToastUtils.showShort(getString(R.string.empty_comment_toast));
                    return;
                }
                //隐藏键盘
                KeyboardUtils.hideSoftInput(mEtComment);
                //发送评论
                sendComment();
            }
        });

    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // The request identifies the commenter by the student id from UserManager, while the
        // ownership checks use the account's user id.
        String momentId = moment.getMomentId();
        String studentId = UserManager.getStudentId();
        String commentUserName = "", beCommentedUserId = "", parentId = "";
        // In reply mode the target comment's author, user id and comment id are read from comments
        // at replyPosition. Otherwise all three stay empty strings.
        if (isReplying){
            commentUserName = comments.get(replyPosition).getCommentUserName();
            beCommentedUserId = comments.get(replyPosition).getCommentUserId();
            parentId = comments.get(replyPosition).getCommentId();
        }
        MomentAddCommentRequest requestBody = new MomentAddCommentRequest();
        requestBody.setContent(mEtComment.getText().toString());
        requestBody.setMomentId(momentId);
        requestBody.setStudentId(studentId);
        // Top-level comments are sent without a parent id or target user, and the server tells
        // them apart by that absence.
        if (isReplying) {
            requestBody.setBeCommentedUserId(beCommentedUserId);
            requestBody.setParentId(parentId);
        }

        PostRequest params = EasyHttp.post("v1/moments/add_comment");
        // Comment, like and delete-comment calls override the base URL with
        // AppConfig.parentsBaseUrl; the detail and delete-moment calls do not.
        params.baseUrl(AppConfig.parentsBaseUrl);
        params.params("data", GsonUtils.toJson(requestBody));

        // Effectively final copies so the anonymous callback can read the reply target captured
        // when the request was sent.
        String finalCommentUserName = commentUserName;
        String finalBeCommentedUserId = beCommentedUserId;
        addDisposable(params.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult object) {
                // Instead of reloading the detail, a local comment is built from the returned
                // comment id and the current user's profile. The display name is the current
                // child's name followed by the relation name.
                String commentId = object.getCommentId();
                String commenterId = UserManager.getUserInfo().getUserId();
                String commenterUserName = UserManager.getCurrentChild().getName()+UserManager.getRelationName();
                String commenterAvatar = UserManager.getUserInfo().getAvatar();

                MomentListResult.ListBean.CommentsBean comment = new MomentListResult.ListBean.CommentsBean();
                comment.setCommentId(commentId);
                comment.setCommentUserId(commenterId);
                comment.setCommentUserAvatar(commenterAvatar);
                comment.setCommentUserName(commenterUserName);
                // isReplying is read when the response arrives, not when the request was sent, so
                // a mode change during the request affects the local copy.
                if (isReplying){
                    comment.setBeCommentedUserId(finalBeCommentedUserId);
                    comment.setBeCommentedUserName(finalCommentUserName);
                }
                comment.setContent(mEtComment.getText().toString());
                comment.setCommentTime(TimeUtils.currentTimeSeconds());
                // commentType is 2 for a reply and 1 for a top-level comment, and isCommented
                // follows the inverse mapping.
                comment.setCommentType(isReplying?2:1);
                comment.setIsCommented(isReplying?0:1);//当前用户评论过了

                //更新数据
                comments.add(comment);
                // The new comment goes to the end of the list, matching the append in the line
                // above.
                commentAdapter.notifyItemInserted(comments.size());

                //清空输入框
                mEtComment.setText("");
                //恢复评论正常模式
                setReplyMode(false, -1);
                //刷新评论数量
                if (moment.getComments() == null){
                    moment.setComments(new ArrayList<>());
                }
                moment.getComments().add(comment);
                EventBus.getDefault().post(new RefreshMomentItemEvent(moment));
                refreshCommentCount();
                // The short delay lets the new row lay out before scrolling to it.
                scrollToBottom(100);
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort("评论失败");
            }
        }));
    }

    /**
     *
     * @param isReply 是否是回复模式
     * @param position 是回复的第几个评论的意思
     */
    private void setReplyMode(boolean isReply, int position) {
        // The hint uses the author of moment.getComments() at position. This is the same entry as
        // comments at that position because the two lists are kept aligned.
        if (isReply){
            isReplying = true;
            String commentUserName = moment.getComments().get(position).getCommentUserName();
            String hint = getString(R.string.reply_text) + commentUserName;
            mEtComment.setHint(hint);
        }else {
            isReplying = false;
            mEtComment.setHint(getString(R.string.input_comment_hint));
        }
    }

    //初始化适配器
    private void initAdapters() {
        //点赞adapter
        likeAdapter = new MomentDetailLikeAdapter(likers);
        // Liker avatars are laid out eight per row.
        mRvLike.setLayoutManager(new GridLayoutManager(this, 8));
        mRvLike.setAdapter(likeAdapter);
        // 去掉刷新条目的动画
        ((SimpleItemAnimator)mRvLike.getItemAnimator()).setSupportsChangeAnimations(false);

        //评论adapter
        commentAdapter = new MomentDetailCommentAdapter(comments);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setAdapter(commentAdapter);
        // 去掉刷新条目的动画
        ((SimpleItemAnimator)mRvComment.getItemAnimator()).setSupportsChangeAnimations(false);

        //点击事件
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on any comment goes through onCommentItemClick, which decides between
                // deleting and replying.
                onCommentItemClick(position);
            }
        });

    }

    private void initStatusView() {
        mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_see_book);
        //点击重新加载
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry simply repeats the detail request. On success bindData runs again over the
                // same views.
                loadDetail();
            }
        });
    }


    /**
     * 更新点赞
     * @param hasLiked
     */
    private void updateLike(boolean hasLiked) {
        // hasLiked means the user currently likes the moment, so true removes their entry and
        // false adds one. The list change is shown immediately and the request is sent afterwards,
        // so the UI updates before the server answers.
        String likerOrCancelId = UserManager.getUserInfo().getUserId();

        if (likers != null){
            if (hasLiked){
                // The current user's entry is found by likerId and removed at the same index from
                // the adapter list and the moment's list; only the first match is removed.
                for (int i =0; i<likers.size();i++){
                    if (likers.get(i).getLikerId().equals(likerOrCancelId)){
                        likers.remove(i);
                        moment.getLikers().remove(i);
                        //刷新条目
                        likeAdapter.notifyItemRemoved(i);
                        //熄灭赞的按钮
                        mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_unselect));
                        break;
                    }
                }
            }else {
                MomentListResult.ListBean.LikersBean likerBean = new MomentListResult.ListBean.LikersBean();
                likerBean.setLikerId(likerOrCancelId);
                likerBean.setLikerAvatar(UserManager.getUserInfo().getAvatar());
                likers.add(likerBean);
                if (moment.getLikers() == null){
                    moment.setLikers(new ArrayList<>());
                }
                moment.getLikers().add(likerBean);
                //刷新条目
                likeAdapter.notifyItemInserted(likers.size());

            }
        }
        refreshLikeCount();

        MomentAddLikeRequest requestBody = new MomentAddLikeRequest();
        requestBody.setMomentId(mMomentId);
        requestBody.setStudentId(UserManager.getStudentId());
        // Status 2 cancels a like and 1 adds one.
        requestBody.setStatus(hasLiked?2: 1);
        PostRequest params = EasyHttp.post("v1/moments/praise");
        params.baseUrl(AppConfig.parentsBaseUrl);
        params.params("data", GsonUtils.toJson(requestBody));
        addDisposable(params.execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                likeEnabled = true;
                //更新点赞状态并通知列表刷新
                moment.setIsLike(!hasLiked?1:0);
                EventBus.getDefault().post(new RefreshMomentItemEvent(moment));

            }

            @Override
            public void onError(ApiException exception) {
                //请求失败，恢复原先状态
                if (!hasLiked){
                    removeLikeLocally(likerOrCancelId);
                }else {
                    addLikeLocally(likerOrCancelId);
                }
            }
        }));

    }

    /**
     * 点赞按钮点击
     */
    private void onLikeClick() {
        // An offline tap is rejected before any state changes, so likeEnabled stays true.
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShort(getString(R.string.dynamic_network_error_toast2));
            return;
        }

        String uid = moment.getPublisherUserId();
        String studentId = UserManager.getUserInfo().getUserId();
        boolean isBlocked = (moment.getIsBlocked() == 1);
        if (uid.equals(studentId) || !isBlocked){

        }else {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_like_toast));
            return;
        }
        //防抖，必须等上一步请求完成才能进行下一次请求
        if (!likeEnabled){
            return;
        }
        likeEnabled = false;
        // isLike 0 means not yet liked. The button is lit at once and a Lottie animation plays,
        // vibrating for 50 ms when it starts and hiding itself when it ends.
        if (moment.getIsLike() == 0){
            //还没有点赞，则添加
            mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_select));
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mLottieAnimationView.setAnimation("lottie_praise.json");
            //播放动画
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


            updateLike(false);

        }else {
            //已经点赞，则取消点赞
            updateLike(true);
        }
    }

    /**
     * Rollback for a failed unlike: the user's entry is appended to both lists again, the button
     * is relit, and taps are allowed again. The avatar comes from the current profile, not from
     * the removed entry.
     */
    private void addLikeLocally(String likerOrCancelId) {
        likeEnabled = true;
        MomentListResult.ListBean.LikersBean likerBean = new MomentListResult.ListBean.LikersBean();
        likerBean.setLikerId(likerOrCancelId);
        likerBean.setLikerAvatar(UserManager.getUserInfo().getAvatar());
        likers.add(likerBean);
        moment.getLikers().add(likerBean);
        //刷新条目
        likeAdapter.notifyItemInserted(likers.size());
        //点亮赞的按钮
        mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_select));

        refreshLikeCount();

    }

    /**
     * Rollback for a failed like: the first entry with the user's id is removed from both lists at
     * the same index and the button is dimmed. If no entry matches, only likeEnabled and the
     * counters change.
     */
    private void removeLikeLocally(String likerOrCancelId) {
        likeEnabled = true;
        for (int i =0; i<likers.size();i++){
            if (likers.get(i).getLikerId().equals(likerOrCancelId)){
                int toRemoveIndex = i;
                likers.remove(toRemoveIndex);
                moment.getLikers().remove(toRemoveIndex);
                likeAdapter.notifyItemRemoved(toRemoveIndex);
                //熄灭赞按钮
                mIvLike.setBackground(getResources().getDrawable(R.mipmap.ic_dynamic_praise_unselect));

                break;
            }
        }
        refreshLikeCount();
    }

    /**
     * 对第几条评论怎么操作
     * @param position
     */
    private void onCommentItemClick(int position) {
        // The moment is created at field initialization and replaced only by a response, so this
        // check mainly guards against a null response object.
        if (moment == null){
            return;
        }
        String uid = moment.getPublisherUserId();
        String studentId = UserManager.getUserInfo().getUserId();
        boolean isBlocked = (moment.getIsBlocked() == 1);
        if (uid.equals(studentId) || !isBlocked){

        }else {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
            return;
        }

        //记录回复的评论位置
        replyPosition = position;
        //判断是否有删除评论的权限
        String commentUserId = comments.get(position).getCommentUserId();
        // The logged-in user's own comments open the delete menu. Anyone else's comment switches
        // to reply mode and raises the keyboard.
        if (studentId.equals(commentUserId)){
            //删除评论
            showCommentMenu(position);
        }else {
            // 回复评论
            setReplyMode(true, position);
            //激活输入框，弹出键盘
            KeyboardUtils.showSoftInput(mEtComment);
        }
    }


    /**
     * Counters and container visibility come from moment.getComments(). An empty or null list
     * hides both the count and the whole comment block.
     */
    private void refreshCommentCount() {
        if (moment.getComments() == null || moment.getComments().size() == 0){
            mTvCommentNum.setVisibility(View.INVISIBLE);
            //列表的上一层隐藏了
            mLnCommentContainer.setVisibility(View.GONE);
        }else {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(""+moment.getComments().size());

            mLnCommentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for likes. When the last like is removed, the like block disappears entirely.
     */
    private void refreshLikeCount() {
        //隐藏、展示赞的列表
        if (moment.getLikers() == null || moment.getLikers().size() == 0){
            mTvLikeNum.setVisibility(View.INVISIBLE);
            //列表的上一层隐藏了
            mLnLikeContainer.setVisibility(View.GONE);
        }else {
            mTvLikeNum.setVisibility(View.VISIBLE);
            mTvLikeNum.setText(""+moment.getLikers().size());

            mLnLikeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls by a fixed 50000 px, which NestedScrollView clamps to its scroll range, so the view
     * ends at the bottom for any shorter content. The delay lets layout changes settle first.
     */
    private void scrollToBottom(int _milleseconds) {
        //延迟滑动到底部
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.smoothScrollBy(0, 50000);
            }
        }, _milleseconds);

    }

    /**
     *  设置语音布局数据
     */
    private void setupAudio() {
        // The audio URL goes through the CDN mapping. apply is called after the URL and duration
        // are set.
        audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(moment.getAudio()));
        audioPlayView.setSecond(moment.getAudioDuration());
        audioPlayView.apply();

    }

    /**
     * The grid is shaped by the picture count: 1 uses one full-width column, 2 and 4 use two
     * columns, and any other count uses three. An empty or null list returns without adding a
     * layout manager or adapter.
     */
    private void setupPictures(List<PictureListBean> datas) {
        if (datas == null || datas.size() == 0){
            return;
        }
        if (datas == null || datas.size() <= 0) {
            pictureRecyclerView.setVisibility(View.GONE);
        } else {

            GridLayoutManager layoutManager = null;
            if (datas.size() == 1) {
                layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
                ViewGroup.LayoutParams llp = pictureRecyclerView.getLayoutParams();
                llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pictureRecyclerView.setLayoutParams(llp);
            } else if (datas.size() == 2) {
                layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
                ViewGroup.LayoutParams llp = pictureRecyclerView.getLayoutParams();
                llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (datas.size() == 4) {
                ViewGroup.LayoutParams layoutParams = pictureRecyclerView.getLayoutParams();
                layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
                {
                    //动态调整图片容器的宽
                    layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45f)) / 3 * 2 + SizeUtils.dp2px(10f);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pictureRecyclerView.setLayoutParams(layoutParams);
                }
            } else {
                layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
                ViewGroup.LayoutParams llp = pictureRecyclerView.getLayoutParams();
                llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            pictureRecyclerView.setLayoutManager(layoutManager);

            // The adapter receives the grid view as well as the list, and setClickAllImages makes
            // every picture open the viewer.
            MomentDetailPicAdapter momentImageAdapter = new MomentDetailPicAdapter(datas, datas,pictureRecyclerView);
            // 点击全部图片来查看
            momentImageAdapter.setClickAllImages(true);
            pictureRecyclerView.setAdapter(momentImageAdapter);

        }
    }

    /**
     * 设置视频布局数据
     */
    private void setupVideo() {
        // Sizes the video box from the source aspect ratio. With a 1080 px screen at density 3,
        // the maximum width is 1080 − 96 = 984, the maximum height 787, the minimum height 393,
        // and the narrow width for tall videos 492.
        ViewGroup.LayoutParams containerParams = videoContainer.getLayoutParams();
        //根据原始视频比例设定容器宽、高
        float mediaWidth = moment.getWidth();
        float mediaHeight = moment.getHeight();

        float maxVideoWidth =  ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f) * 2;//视频允许的最大宽
        float maxVideoHeight = (int) (maxVideoWidth * 0.8);
        float definedHeight = (int) (maxVideoWidth * 0.4);
        float definedVideoWidth = (int) (maxVideoWidth * 0.5);

        if (!TextUtils.isEmpty(moment.getVideo())) {
            //设置视频宽高比例
            if (mediaWidth > mediaHeight) {//宽视频
                float scaledHeight = maxVideoWidth * (mediaHeight/mediaWidth);
                //未超过最大高度时使用按比例的高度，但不低于最小高度
                if (scaledHeight <= maxVideoHeight){
                    maxVideoHeight = scaledHeight < definedHeight ? definedHeight : scaledHeight;
                }
            } else if (mediaWidth < mediaHeight) {//高视频
                // For tall videos with a ratio above 1.5, the width drops to the narrow width and
                // the height is ratio × narrow width within the same limits. For example, 720×1280
                // gives 874, which is capped at 787. A width of 0 makes the ratio infinite, the
                // cast yields Integer.MAX_VALUE, and the maximum height is kept.
                float ratio = mediaHeight / mediaWidth;
                if (ratio > 1.5){//比例超过1.5，重新设定值
                    float scaledHeight = (int)(ratio * definedVideoWidth);
                    //未超过最大高度时使用按比例的高度，但不低于最小高度
                    if (scaledHeight <= maxVideoHeight){
                        maxVideoHeight = scaledHeight < definedHeight ? definedHeight : scaledHeight;
                    }
                    maxVideoWidth = definedVideoWidth;
                }else { //普通高
                    // For ratios up to 1.5 the height stays at the maximum and the width follows
                    // from it. For example, 1000×1200 gives ratio 1.2 and width 787 / 1.2 = 655.
                    maxVideoWidth = (int)(maxVideoHeight / ratio);
                }

            } else { //正方形
                // Square sources, including 0×0, get a square box of 70% of the maximum width, for
                // example 688×688.
                maxVideoWidth = (int)(maxVideoWidth*0.7);
                maxVideoHeight = maxVideoWidth;
            }

            containerParams.width = (int)maxVideoWidth;
            containerParams.height = (int)maxVideoHeight;
            videoContainer.setLayoutParams(containerParams);

            // The cover is requested at the box size computed above and brought in front of the
            // other children of the container.
            ImageSize combinedPicSize = new ImageSize((int)maxVideoWidth, (int)maxVideoHeight);
            String url = ImageUrlUtils.toCdnUrl(moment.getCoverPic());
            ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(
                    this,
                    url,
                    videoCoverImage,
                    combinedPicSize,
                    R.mipmap.bg_default_video_vertical);

            videoCoverImage.bringToFront();
        } else {
            //还未上传视频，则隐藏视频播放入口
            playVideoIcon.setVisibility(View.INVISIBLE);
            //默认宽高
            containerParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f);
            containerParams.height = SizeUtils.dp2px(195f);
            videoContainer.setLayoutParams(containerParams);

            //默认封面
            ImageLoaderManager.getInstance().loadResource(
                    this,
                    R.mipmap.bg_default_video_horizontal,
                    videoCoverImage
            );
        }

        //播放视频
        videoCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //快速点击过滤
                if (ClickUtils.isFastClick(view)){
                    return;
                }

                String videoVr = moment.getVideo();
                String pic = moment.getCoverPic();

                if (!TextUtils.isEmpty(videoVr)) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(getString(R.string.network_failure));
                        return;
                    }
                    WatchVideoActivity.start(MomentDetailActivity.this, videoVr, pic);
                }
            }
        });
    }

    /**
     * Sharing follows the same publisher-or-not-blocked rule as liking and commenting.
     */
    private void onForwardClick() {
        String uid = moment.getPublisherUserId();
        String studentId = UserManager.getUserInfo().getUserId();
        boolean isBlocked = (moment.getIsBlocked() == 1);
        if (uid.equals(studentId) || !isBlocked){

        }else {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }

        showShareDialog();
    }

    private void showCommentMenu(int position) {

        // The menu has a single highlighted delete entry, so any selection deletes the comment at
        // the captured position.
        MultiItemSelectItem firstItem = new MultiItemSelectItem();
        firstItem.setTitle(getString(R.string.rongcloud_message_item_delete));
        firstItem.setHighlight(true);

        List<MultiItemSelectItem> items = new ArrayList<>();
        items.add(firstItem);
        MultiItemSelectDialog dialog = new MultiItemSelectDialog(this, items);
        dialog.setItemColor(getResources().getColor(R.color.blue_FF4787FF));

        dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                //删除评论
                deleteComment(position);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 删除评论
     * @param position
     */
    private void deleteComment(int position) {
        // The position is captured when the menu opens and used again in the success callback to
        // remove that index from both lists.
        String commentId  = comments.get(position).getCommentId();
        MomentDeleteCommentRequest requestBody = new MomentDeleteCommentRequest();
        requestBody.setMomentId(mMomentId);
        requestBody.setCommentId(commentId);
        PostRequest params = EasyHttp.post("v1/moments/delete_comment");
        params.baseUrl(AppConfig.parentsBaseUrl);
        params.params("data", GsonUtils.toJson(requestBody));
        addDisposable(params.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult object) {
                // Removal happens only after the server confirms. On failure both lists stay as
                // they are and only a toast is shown.
                comments.remove(position);
                commentAdapter.notifyItemRemoved(position);
                //刷新总数
                moment.getComments().remove(position);
                EventBus.getDefault().post(new RefreshMomentItemEvent(moment));
                refreshCommentCount();

            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort("删除评论失败");
            }
        }));
    }

    /**
     * 展示删除动态的dialog
     */
    private void showDeleteDialog() {
        // The moment is deleted only after the positive button is pressed. The negative button
        // just dismisses the dialog.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.dynamic_delete_alert));
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog,View v) {
                dialog.dismiss();
                 // 取消
            }
        });
        builder.setPositiveTextColor( getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog,View v) {
                dialog.dismiss(); // 确定
                deleteMoment();
            }
        });
        builder.create().show();
    }

    /**
     * 删除动态
     */
    private void deleteMoment() {
        MomentDeleteRequest requestBody = new MomentDeleteRequest();
        // The id comes from the loaded moment. On success the screen closes; on failure it stays
        // open with a toast.
        requestBody.setMomentsId(moment.getMomentId());
        PostRequest params = EasyHttp.post("v1/moments/deleted_moment");
        params.params("data", GsonUtils.toJson(requestBody));
        addDisposable(params.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult object) {
                ToastUtils.showShort(getString(R.string.dynamic_delete_success));
                finish();
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort("删除动态失败");
            }
        }));
    }

    private void showShareDialog() {

        // Builds the share card. momentType 2 uses the article or a fixed growth line with a fixed
        // subtitle. Other moments use the article or a line built from grade and class, with grade
        // plus class as the subtitle.
        if (moment == null){
            return;
        }
        String shareText = "";
        String subtitle = "";
        String pictureUrl = "";

        String article = moment.getArticle();
        String gradeName = moment.getGradeName();
        String className = moment.getClassName();
        String url = WebUrls.getDynamicDetailUrl(moment.getMomentId());
        if (moment.getMomentType() == 2){//成长记录分享
            if (TextUtils.isEmpty(article)){
                shareText = "与你分享我的成长瞬间～";
            }else {
                shareText = article;
            }
            subtitle = "一起来记录孩子的成长过程";

        }else {//互动动态分享
            if (TextUtils.isEmpty(article)){
                shareText = gradeName+className +"的精彩动态，来看看吧～";
            }else {
                shareText = article;
            }
            subtitle = gradeName+className;
        }
        //动态内容类型：2-图片，3-语音，4-视频，5、6-文件或链接
        int dynamicType = moment.getType();
        // Only picture (2) and video (4) moments get a cover URL. Text, audio, file and link types
        // keep an empty URL, and the app's share icon is used instead.
        switch (dynamicType){
            case 1:
            case 3:
            case 5:
            case 6: //分享文字

                break;
            case 2: //分享图片
                List<PictureListBean> pictureList = moment.getPictureList();
                // An empty picture list leaves the URL as an empty string, so the prefix test
                // fails and the resource icon is used.
                if (pictureList != null && pictureList.size() > 0)
                pictureUrl = ImageUrlUtils.toCdnUrl(pictureList.get(0).getUrl());
                //CDN上的图片转换为分享用的地址
                if (pictureUrl.startsWith("https://cdn.app.example/")){
                    pictureUrl = ImageUrlUtils.withAutoOrient(pictureUrl);
                }
                break;
            case 4: //分享视频
                pictureUrl = ImageUrlUtils.toCdnUrl(moment.getCoverPic());
                break;
        }

        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        //标题
        builder.setShareTip(getString(R.string.dynamic_dialog_share_title));
        //底部取消文字
        builder.setCancelText(getString(R.string.cancel_text));

        builder.setTitle(shareText);
        builder.setDescription(subtitle);

        // The shared link is built from the moment id by WebUrls.getDynamicDetailUrl, while the
        // cover comes from the branch above.
        builder.setShareUrl(url);
        if (TextUtils.isEmpty(pictureUrl)){
            builder.setResourceId(R.mipmap.ic_share_moment);
        }else {
            builder.setCoverUrl(pictureUrl);
        }
        builder.build().show();
    }


    private void parseIntent() {
        Intent intent = getIntent();
        // Without an intent mMomentId stays null, and the detail request is sent with a null id.
        if (intent == null) {
            return;
        }
        //获取动态时，必备
        mMomentId = getIntent().getStringExtra("EXTRA_MOMENT_ID");
    }

    @OnClick({R2.id.btn_close,                    //关闭按钮
            R2.id.ln_like,                        //点赞按钮
            R2.id.ln_comment,                     //评论按钮
            R2.id.ln_share,                       //分享按钮
            R2.id.rl_toolbar,                      //工具条
            R2.id.root_view,                      //根布局
            R2.id.tv_delete                      //删除按钮
                })
    public void onViewClicked(View view) {

        //避免快速点击
        if (ClickUtils.isFastClick(view)){
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.btn_close) {
            finish();
        } else if (viewId == R.id.ln_like) {
            onLikeClick();
        } else if (viewId == R.id.ln_comment) {
            showCommentInput();
        } else if (viewId == R.id.ln_share) {
            onForwardClick();
        } else if (viewId == R.id.rl_toolbar || viewId == R.id.root_view) {
            //收起评论输入框的键盘
            KeyboardUtils.hideSoftInput(mEtComment);
        } else if (viewId == R.id.tv_delete) {
            showDeleteDialog();
        }
    }

    /**
     * Opening the input from the comment button always starts a top-level comment, discarding any
     * pending reply target.
     */
    private void showCommentInput() {
        String uid = moment.getPublisherUserId();
        String studentId = UserManager.getUserInfo().getUserId();
        boolean isBlocked = (moment.getIsBlocked() == 1);
        if (uid.equals(studentId) || !isBlocked){

        }else {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
            return;
        }
        //退出回复模式
        setReplyMode(false, -1);
        //弹出键盘
        KeyboardUtils.showSoftInput(mEtComment);

    }


    /**
     * 跳转到动态详情页面
     * @param context
     * @param momentId
     */
    public static void start(Context context, String momentId) {
        // The extra key must match the one parseIntent reads, or the screen opens with a null
        // moment id.
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("EXTRA_MOMENT_ID", momentId);
        context.startActivity(intent);
    }

}
