/*
 * Shows a paged feed of class moments in a RecyclerView and lets the signed-in teacher like,
 * comment on, reply to, delete, share and change the visible range of each item. Pages load
 * through loadMoments, which posts a JSON request and hands the reply to handleListResult. Forward
 * pages are appended using nextPage, while a calendar month jump loads a page from the middle of
 * the feed and later pull-downs prepend earlier pages using pageNum. Likes update the shared
 * moments list before the server answers and are rolled back on error; other edits change it only
 * on success. Each edit then refreshes one row, offset by an optional unread-notice header whose
 * presence noticeNumber tracks, and EventBus subscriptions keep rows in step with other screens.
 */
package com.lorlara.module_teacher_moment.ui.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.MomentNoticeNumberResult;
import com.lorlara.library_base.api.result.ServiceListResult;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.service.GetTeacherMomentNoticeNumberService;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.popup.MomentCalendarPopup;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.R2;
import com.lorlara.module_teacher_moment.api.request.MomentAddCommentRequest;
import com.lorlara.module_teacher_moment.api.request.MomentAddLikeRequest;
import com.lorlara.module_teacher_moment.api.request.MomentDeleteCommentRequest;
import com.lorlara.module_teacher_moment.api.request.MomentDeleteRequest;
import com.lorlara.module_teacher_moment.api.request.MomentListRequest;
import com.lorlara.module_teacher_moment.api.request.MomentVisibleRangeRequest;
import com.lorlara.module_teacher_moment.api.result.MomentAddCommentResult;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.bean.event.RefreshMomentItemEvent;
import com.lorlara.module_teacher_moment.bean.event.RefreshMomentListEvent;
import com.lorlara.module_teacher_moment.publish.StringCache;
import com.lorlara.module_teacher_moment.ui.activity.MomentCreateActivity;
import com.lorlara.module_teacher_moment.ui.activity.MomentMessageListActivity;
import com.lorlara.module_teacher_moment.ui.activity.MomentTeacherListActivity;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;
import com.lorlara.module_moment.ui.widget.dialog.MomentCommentDialog;
import com.lorlara.module_moment.ui.widget.popup.MomentEditPopup;
import com.lorlara.module_teacher_moment.ui.widget.popup.MomentVisibleRangePopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs in one of two modes chosen in initData. Inside MomentTeacherListActivity it calls back into
 * that activity for the search view, re-editing, the class list and the notice service; hosted
 * anywhere else it runs standalone.
 */
public class MomentFragment extends BaseFragment {

    @BindView(R2.id.mStatusView)
    StatusView mStatusView;
    @BindView(R2.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.mRvMoment)
    RecyclerView mRvMoment;
    @BindView(R2.id.mRlContainer)
    RelativeLayout mRlContainer;
    @BindView(R2.id.mLottieAnimationView)
    LottieAnimationView mLottieAnimationView;

    /**
     * Class filter sent with every list request and handed to MomentCreateActivity from the
     * empty-state button.
     */
    private List< String > classIds = new ArrayList<>();
    /**
     * Backing list for the rows below the optional header. Indexes into it never include the
     * header, which is why notifyMomentChanged and notifyMomentRemoved add the header count.
     */
    private List<MomentListResult.ListBean> moments = new ArrayList<>();
    private MomentAdapter adapter;

    private LinearLayout noticeLayout;
    private CircleImageView noticeAvatar;
    private TextView noticeNumText;
    /**
     * Non-zero exactly while the unread header is meant to be attached. replyToComment and
     * onCommentLongClick rely on this to turn adapter positions into indexes into moments.
     */
    private int noticeNumber = 0;
    private View headerView;
    /**
     * Server page to request on the next forward load. handleListResult increments it after each
     * forward page, so it is 2 right after a fresh first page.
     */
    private int nextPage = 1;
    /**
     * Page just before the earliest page loaded by a month jump. A value above 0 makes
     * pull-to-refresh load that earlier page instead of reloading from the start.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * Search text from setSearchFilter, sent with every list request; empty means no search.
     */
    private String keyword = "";
    /**
     * 0 means no month filter. Otherwise it holds the year digits followed by a two-digit month,
     * and scrollToNewestMoment resets it to 0 after the first successful load of a jump.
     */
    private int month = 0;
    private MomentCommentDialog commentDialog;
    /**
     * Guards against a second like request while one is in flight. It is cleared in onLikeClick
     * and set again by both the success and error callbacks.
     */
    private boolean canLike = true;
    /**
     * Publish time of the moment near the top of the screen. showCalendarPopup passes it so the
     * calendar opens on the month being viewed.
     */
    private long lastPublishTime;
    /**
     * Set on the first onResume and cleared only in onDestroy. Keyboard and comment-dialog
     * callbacks ignore events when it is false.
     */
    private boolean isResumed = false;
    /**
     * True when the host is not MomentTeacherListActivity. In that mode the scroll listener skips
     * the search-view and publish-time updates.
     */
    private boolean isStandalone = false;
    /**
     * Runs the delayed publish-time update in scrollToNewestMoment; onDestroy removes anything
     * still pending.
     */
    private Handler handler = new Handler();

    public MomentFragment() {

    }

    /**
     * Stores the caller's list as given. Unlike setClassIds, no copy is made here.
     */
    public MomentFragment(List< String > classIds) {
        this.classIds = classIds;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.moment_fragment_teacher_moment_class;
    }

    @Override
    protected void initData() {

        // Registration is paired with the unregister in onDestroy. Without it, the three
        // @Subscribe methods below never run.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initStatusView();
        initRefreshLayout();
        setupKeyboardListener();
        initRecyclerView();

        // Chooses the layout mode. In list mode, the 52pt top padding with clipToPadding off lets
        // rows scroll into the padded strip at the top of the list.
        if(getActivity() instanceof MomentTeacherListActivity){
            isStandalone = false;
            mRvMoment.setPadding(0,com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(52.0F),0,0);
            mRvMoment.setClipToPadding(false);

        }else{
            // Standalone mode starts with pull-to-refresh disabled and status 5 shown. The first
            // successful loadMoments turns refresh back on.
            isStandalone = true;
            mSmartRefreshLayout.setEnableRefresh(false);
            mStatusView.showStatus(5);
            mRvMoment.setPadding(0,0,0,0);
            mRvMoment.setClipToPadding(false);
        }
    }

    /**
     * Replaces the class filter and reloads from page 1. The old list is only dropped, never
     * cleared, so a list the caller passed in stays intact.
     */
    public void setClassIds(List< String > classIds) {
        this.classIds = GsonUtils.fromJson(GsonUtils.toJson(classIds), new TypeToken<List< String >>() {
        }.getType());
        mStatusView.showStatus(1);
        loadMoments(true, false);
    }

    public void setSearchFilter(List< String > classIds, String keyword) {
        // The JSON round trip stores a separate list built from the caller's ids. The empty-state
        // texts are then swapped for search wording before the reload from page 1.
        this.classIds = GsonUtils.fromJson(GsonUtils.toJson(classIds), new TypeToken<List< String >>() {
        }.getType());
        this.keyword = keyword;
        mStatusView.showStatus(1);
        mStatusView.setEmptyBtnHide(true);
        mStatusView.setEmptyMessage("");
        mStatusView.setEmptySuggest(getString(R.string.homework_search_empty_tip));
        mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_fly);
        loadMoments(true, false);
    }

    /**
     * 键盘收起时关闭评论框
     */
    private void setupKeyboardListener() {
        // Only the static setListener call below registers the callback; this instance is created
        // but never kept.
        new SoftKeyBoardListener(getActivity());

        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Dismissal is skipped until onResume has run once, and again after onDestroy.
                if (!isResumed) {
                    return;
                }

                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }



    /**
     * Wires the adapter, the unread-notice header view (inflated once and added or removed later)
     * and all click, load-more and scroll listeners.
     */
    private void initRecyclerView() {
        mRvMoment.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MomentAdapter(moments);
        mRvMoment.setAdapter(adapter);
        ((SimpleItemAnimator) mRvMoment.getItemAnimator()).setSupportsChangeAnimations(false);

        // Inflated with no parent so it can be attached and detached repeatedly through
        // addHeaderView and removeHeaderView. showNoticeNumber checks getParent() to avoid adding
        // it twice.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.moment_header_moment_unread_teacher, null);
        noticeLayout = headerView.findViewById(R.id.ln_notice);
        noticeAvatar = headerView.findViewById(R.id.iv_notice_avatar);
        noticeNumText = headerView.findViewById(R.id.tv_notice_num);

        // Tapping the notice header opens the message list with the current count.
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ClickUtils.isFastClick(v)){
                    return;
                }

                // The header is removed before opening the message list, and noticeNumber is reset
                // once it has been passed on.
                adapter.removeHeaderView(headerView);
                // The count is passed to MomentMessageListActivity before it is cleared. Clearing
                // it keeps the position offset in replyToComment in step with the removed header.
                MomentMessageListActivity.start(getActivity(), noticeNumber);
                noticeNumber = 0;
            }
        });
        // 设置加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            // The next forward page is fetched 500 ms after the load-more footer asks;
            // loadMoments(false, false) requests nextPage and appends.
            @Override
            public void onLoadMore() {
                // 延迟500ms加载更多
                mRvMoment.postDelayed(() -> loadMoments(false, false), 500L);
            }
        });
        // Child views of a row route by view id. The position here is the data position used to
        // index moments directly.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }

            int id = view.getId();
            if (id == R.id.ln_like) {
                onLikeClick(position);
            } else if (id == R.id.ln_comment) {
                // 打开评论对话框
                openCommentDialog(position);
            } else if (id == R.id.iv_edit) {
                showEditPopup(position, view);
            } else if (id == R.id.ln_share) {
                onShareClick(position);
            } else if (id == R.id.tv_visible_range) {
                showVisibleRangePopup(view, position);
            }

        });
        // The first listener handles a tap on a comment and the second a long press; both receive
        // adapter positions that may include the header.
        adapter.setOnCommentClickListeners(new MomentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(int position, int commentIndex) {
                replyToComment(position, commentIndex);
            }
        }, new MomentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(int position, int commentIndex) {
                onCommentLongClick(position, commentIndex);
            }
        });
        // When a row is collapsed, the list jumps back to it so the shortened row stays in view.
        adapter.setOnExpandListener((position, view, isExpanded) -> {
            if (!isExpanded) {
                mRvMoment.scrollToPosition(position);
            }
        });

        // Drives two pieces of state from scrolling: the search-view flag and lastPublishTime.
        mRvMoment.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(isStandalone){
                    return;
                }

                // findFirstVisibleItemPosition counts the header, so with the header attached this
                // value is one more than the matching index in moments.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                updateSearchViewFlag(firstVisibleItem, dy);
                updatePublishTimeCursor(firstVisibleItem, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // At the moment a fling starts settling, the host activity receives the inverse of
                // showSearchView. For example, scrolling down past the first row sets the flag
                // true, so the activity gets false.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {

                    if (getActivity() instanceof MomentTeacherListActivity) {
                        ((MomentTeacherListActivity) getActivity()).showSearchView(!showSearchView);
                    }
                }
            }
        });
    }

    /**
     * Sets up the status view's retry and empty-state actions.
     */
    private void initStatusView() {
        mStatusView.setEmptySuggestHide(false);
        mStatusView.setEmptyBtnHide(false);
        mStatusView.setEmptyBtnBackgroundColor( getResources().getColor(R.color.blue_FF4787FF));
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the host activity has no class list yet, retry fetches that list instead of
                // moments. Otherwise it reloads, as a month jump again when month is still set,
                // because month is only reset after a successful load.
                if (getActivity() instanceof MomentTeacherListActivity
                        && ((MomentTeacherListActivity) getActivity()).isClassListIsNull()) {
                    ((MomentTeacherListActivity) getActivity()).getClassList();
                } else {
                    loadMoments(true, month != 0);
                }
            }
        });
        // The empty-state button opens the create screen only when the host activity reports a
        // class is available; otherwise it shows a toast.
        mStatusView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MomentTeacherListActivity.mIsExistReadingClass) {
                    ToastUtils.showShort(R.string.dynamic_class_none_text);
                } else {
                    MomentCreateActivity.start(getActivity(), classIds);
                }
            }
        });
    }


    /**
     * Pull-down prepends the earlier page while a month jump has left earlier pages unloaded
     * (pageNum above 0), and otherwise reloads from page 1.
     */
    private void initRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // For example, if a month jump returned page 3, pageNum is 2. Pulls then load
                // pages 2 and 1 above the list, and the next pull, with pageNum 0, does a full
                // refresh.
                if (pageNum > 0) {
                    loadMoments(false, true);
                } else {
                    loadMoments(true, false);
                }
            }
        });
    }

    /**
     * Updates the row first and then posts the like or cancel. rollbackLike undoes the local
     * change on error, so the server's state and the row agree again.
     */
    private void sendLikeRequest(boolean cancel, int position) {

        String userId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
        // Cancelling removes only the first liker entry matching the current teacher id. Liking
        // appends a new entry with the teacher's avatar.
        if(cancel){
            for (int i = 0; i < moments.get(position).getLikers().size(); i++) {
                if (moments.get(position).getLikers().get(i).getLikerId().equals(userId)) {
                    moments.get(position).getLikers().remove(i);
                    break;
                }
            }
        } else {
            MomentListResult.ListBean.LikersBean likersBean = new MomentListResult.ListBean.LikersBean();
            likersBean.setLikerId(userId);
            likersBean.setLikerAvatar(UserManager.getUserInfo().getAvatar());
            moments.get(position).getLikers().add(likersBean);
        }

        // The request status mirrors this flag: cancel sends status 2 to the cancel endpoint, and
        // a like sends status 1 to the like endpoint.
        moments.get(position).setIsLike(cancel ? 0 : 1);
        notifyMomentChanged(position);
        String momentId = moments.get(position).getMomentId();
        MomentAddLikeRequest request = new MomentAddLikeRequest();
        request.setMomentId(momentId);
        request.setStatus(cancel ? 2 : 1);
        String url;
        if (cancel) {
            url = "wx/teachercenter/moments/cancellike";
        } else {
            url = "wx/teachercenter/moments/dolike";
        }
        PostRequest likeRequest = com.zhouyou.http.EasyHttp.post(url);
        likeRequest.baseUrl(AppConfig.vschoolBaseUrl);
        likeRequest.params("data", GsonUtils.toJson(request));
        // The request is added to the fragment's disposables through addDisposable.
        addDisposable(likeRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException exception) {
                //点赞失败，数据回滚
                rollbackLike(cancel, userId , position);
            }

            @Override
            public void onSuccess(Object o) {
                canLike = true;
            }
        }));
    }

    /**
     * Applies the inverse of the change made in sendLikeRequest and re-enables liking.
     */
    private void rollbackLike(boolean cancel, String userId, int position) {
        ToastUtils.showShort( "点赞失败");
        canLike = true;
        // Here cancel is the original action. A failed like removes the entry that was added, and
        // a failed cancel re-adds the entry that was removed.
        if (!cancel) {
            for (int i = 0; i < moments.get(position).getLikers().size(); i++) {
                if (moments.get(position).getLikers().get(i).getLikerId().equals(userId)) {
                    moments.get(position).getLikers().remove(i);
                    break;
                }
            }
        } else {
            MomentListResult.ListBean.LikersBean likersBean = new MomentListResult.ListBean.LikersBean();
            likersBean.setLikerId(userId);
            likersBean.setLikerAvatar(UserManager.getUserInfo().getAvatar());
            moments.get(position).getLikers().add(likersBean);
        }
        moments.get(position).setIsLike(cancel ? 1 : 0);
        notifyMomentChanged(position);
    }

    /**
     * Order of checks: network first, then the blocked flag (with a toast that depends on whether
     * this would be a like or an unlike), then the in-flight gate.
     */
    private void onLikeClick(int position) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.dynamic_network_error_toast2);
            return;
        }

        // isLike is true when the row is not yet liked, so this tap is a like; only likes play the
        // praise animation.
        int canCommentFlag = moments.get(position).getIsLike();
        boolean isLike = canCommentFlag == 0;

        //判断是否已屏蔽
        boolean isCannotComment = moments.get(position).getIsBlocked() == 1;
        if (isCannotComment) {
            ToastUtils.showShort(isLike ?  getString(R.string.dynamic_cannot_like_toast) :  getString(R.string.dynamic_cannot_like_toast2));
            return;
        }

        // A tap while a like request is pending is silently dropped.
        if (!canLike) {
            return;
        }
        canLike = false;

        if (isLike) {
            playPraiseAnimation();
        }

        // Equivalent to !isLike, read again from the same item: 1 means the tap cancels an
        // existing like.
        boolean cancel = moments.get(position).getIsLike() == 1;
        sendLikeRequest(cancel, position);
    }

    /**
     * Converts an index in moments into an adapter position by adding the current header count.
     */
    private void notifyMomentChanged(int position) {
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    private void notifyMomentRemoved(int position) {
        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
    }

    /**
     * Posts a new comment, or a reply when isReply is set, where commentPos indexes the moment's
     * comments. The local comment is added to the row only after the server returns its id.
     */
    private void addComment(boolean isReply, String content, int position, int commentPos) {
        String momentId = moments.get(position).getMomentId();
        String commentId = "";
        String commentUserId = "";
        String commentUserName = "";
        String parentId = "";
        // For a reply, the replied-to comment's id serves both as the parent id sent to the server
        // and as the draft key cleared on success.
        if (isReply) {
            commentId = moments.get(position).getComments().get(commentPos).getCommentId();
            commentUserName = moments.get(position).getComments().get(commentPos).getCommentUserName();
            commentUserId = moments.get(position).getComments().get(commentPos).getCommentUserId();
            parentId = moments.get(position).getComments().get(commentPos).getCommentId();
        }
        MomentAddCommentRequest request = new MomentAddCommentRequest();
        request.setContent(content);
        request.setMomentId(momentId);
        if (isReply) {
            request.setBeCommentedUserId(commentUserId);
            request.setParentId(parentId);
        }
        PostRequest addRequest = com.zhouyou.http.EasyHttp.post("wx/teachercenter/moments/addcomment");
        addRequest.baseUrl(AppConfig.vschoolBaseUrl);
        addRequest.params("data", GsonUtils.toJson(request));
        String finalMomentId = momentId;
        String finalCommentUserId = commentUserId;
        String finalCommentUserName = commentUserName;
        String finalCommentId = commentId;
        // On success, builds the comment locally from the returned id, the current user and the
        // sent text instead of reloading the moment.
        addDisposable(addRequest.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult momentAddCommentResult) {
                String userId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
                String userName = UserManager.getUserInfo().getName();
                String commentId = momentAddCommentResult.getCommentId();
                MomentListResult.ListBean.CommentsBean commentsBean = new MomentListResult.ListBean.CommentsBean();
                commentsBean.setCommentId(commentId);
                commentsBean.setCommentUserId(userId);
                commentsBean.setCommentUserAvatar("");
                commentsBean.setCommentUserName(userName);
                if (isReply) {
                    commentsBean.setBeCommentedUserId(finalCommentUserId);
                    commentsBean.setBeCommentedUserName(finalCommentUserName);
                }
                commentsBean.setContent(content);
                commentsBean.setCommentTime(TimeUtils.currentTimeSeconds());
                // Replies are stored with comment type 2 and isCommented 0; top-level comments
                // with type 1 and isCommented 1.
                commentsBean.setCommentType(isReply ? 2 : 1);
                commentsBean.setIsCommented(isReply ? 0 : 1);
                commentsBean.build(getActivity());
                moments.get(position).getComments().add(commentsBean);
                notifyMomentChanged(position);

                //清除缓存
                String key = finalMomentId;
                // The draft key matches the one used in showCommentDialog's onDismiss: the moment
                // id for a top-level comment, the comment id for a reply.
                if(isReply){
                    key = finalCommentId;
                }
                StringCache.remove( finalMomentId, key);

                // This fragment is itself subscribed, so onRefreshMomentItemEvent also runs for
                // this moment and rebuilds its comment list.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));

            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort( "评论失败");
            }
        }));
    }



    /**
     * Opens a top-level comment box prefilled with any saved draft for this moment, unless the
     * moment is blocked.
     */
    private void openCommentDialog(int position) {

        //判断是否能评论
        boolean isCannotComment = moments.get(position).getIsBlocked() == 1;

        if(isCannotComment){
            ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
            return;
        }

        String momentId = moments.get(position).getMomentId();
        // The cache is keyed twice by the moment id for a top-level draft; replies use the comment
        // id as the second key.
        showCommentDialog(false,  StringCache.get(momentId, momentId), "", position, 0, momentId, "");
    }

    /**
     * The adapter reports positions that include the header. This subtracts 1 whenever
     * noticeNumber is non-zero, which is kept in step with the header being shown.
     */
    private void replyToComment(int position, int commentIndex) {

        //有未读消息头部时，位置减去头部
        if(noticeNumber != 0){
            position = position - 1;
        }

        //判断评论索引合法性，防止数组越界
        if(position < 0 || moments.get(position) == null || commentIndex >= moments.get(position).getComments().size()){
            return;
        }

        String userId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();

        boolean isCannotComment = moments.get(position).getIsBlocked() == 1;

        if(isCannotComment){
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }


        // Tapping your own comment offers to delete it; tapping anyone else's opens a reply box
        // whose hint is the reply text followed by that person's name.
        String commentUserId = moments.get(position).getComments().get(commentIndex).getCommentUserId();
        if (userId.equals(commentUserId)) {
            showDeleteCommentDialog(position, commentIndex);
        } else {
            String momentId = moments.get(position).getMomentId();
            String commentId = moments.get(position).getComments().get(commentIndex).getCommentId();
            showCommentDialog(true,  StringCache.get(momentId, commentId), getString(R.string.reply_text) + moments.get(position).getComments().get(commentIndex).getCommentUserName(), position, commentIndex, momentId, commentId);
        }
    }

    /**
     * Single-item sheet; choosing its only entry deletes the comment.
     */
    private void showDeleteCommentDialog(int position, int commentIndex) {
        List<MultiItemSelectItem> list = new ArrayList<>();
        MultiItemSelectItem item = new MultiItemSelectItem();
        item.setName(getString(R.string.rongcloud_message_item_delete));
        item.setHighlight(true);
        list.add(item);
        MultiItemSelectDialog dialog = new MultiItemSelectDialog(getActivity(), list);
        dialog.setItemColor(getResources().getColor(R.color.red_FF435C));
        dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                deleteComment(position, commentIndex);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * The comment is removed locally only after the server confirms. position and commentIndex are
     * the values captured when the dialog opened.
     */
    private void deleteComment(int position, int commentIndex) {
        String momentId = moments.get(position).getMomentId();
        String commentId = moments.get(position).getComments().get(commentIndex).getCommentId();
        MomentDeleteCommentRequest request = new MomentDeleteCommentRequest();
        request.setMomentId(momentId);
        request.setCommentId(commentId);
        PostRequest deleteRequest = com.zhouyou.http.EasyHttp.post("wx/teachercenter/moments/deletecomment");
        deleteRequest.baseUrl(AppConfig.vschoolBaseUrl);
        deleteRequest.params("data", GsonUtils.toJson(request));
        addDisposable(deleteRequest.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult momentAddCommentResult) {
                // Removal by index, so the comment list must not have changed since the sheet was
                // shown.
                moments.get(position).getComments().remove(commentIndex);
                notifyMomentChanged(position);

                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort(  "删除评论失败");
            }
        }));
    }

    /**
     * Creates a new dialog each time and keeps it in commentDialog so the keyboard-hide listener
     * can dismiss it.
     */
    private void showCommentDialog(boolean isReply, String content, String hint, int position, int commentPos, String momentId , String commentId) {
        commentDialog = new MomentCommentDialog(getActivity());
        commentDialog.showComment(hint, content);
        commentDialog.setListener(new MomentCommentDialog.CommentInputListener() {
            @Override
            public void onSend(String content) {

                // Sends and draft saves are ignored before the first onResume and after onDestroy.
                if (!isResumed) {
                    return;
                }

                addComment(isReply, content, position, commentPos);
            }

            @Override
            public void onDismiss(String content) {

                if (!isResumed) {
                    return;
                }

                // Whatever text is left when the dialog closes is saved as a draft under the same
                // key that addComment clears after a successful send.
                String key = momentId;
                if(isReply){
                    key = commentId;
                }

                StringCache.put(momentId,  key, content);
            }
        });
    }

    /**
     * Confirmation before deleting a moment; only the positive button calls deleteMoment.
     */
    private void showDeleteMomentDialog(int position) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setMessage( getString(R.string.dynamic_delete_alert));
        builder.setNegativeButton( getString(R.string.cancel_text), (dialog, view) -> {
            dialog.dismiss();
        });
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton( getString(R.string.sure_text), (dialog, view) -> {
            dialog.dismiss();
            deleteMoment(position);
        });
        builder.create().show();
    }

    /**
     * Deletes on the server, then removes the row and hands the deleted item to the host activity
     * for re-editing.
     */
    private void deleteMoment(int position) {

        MomentDeleteRequest request = new MomentDeleteRequest();
        request.setMomentsId(moments.get(position).getMomentId());
        PostRequest addRequest = com.zhouyou.http.EasyHttp.post("wx/teachercenter/moments/delete");
        addRequest.baseUrl(AppConfig.vschoolBaseUrl);
        addRequest.params("data", GsonUtils.toJson(request));
        addDisposable(addRequest.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult momentAddCommentResult) {
                if (moments != null) {
                    // The item is read before removal so it can still be passed to
                    // showReEditMomentView afterwards.
                    MomentListResult.ListBean listBean = moments.get(position);
                    // Removing the last row clears the list and shows status 4, the same status
                    // handleListResult uses for an empty list; otherwise only that row is removed.
                    if (moments.size() == 1) {
                        moments.clear();
                        adapter.notifyDataSetChanged();
                        mStatusView.showStatus(4);
                    } else {
                        moments.remove(position);
                        notifyMomentRemoved(position);
                    }
                    showReEditMomentView(listBean);
                }

            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort(  "删除动态失败");
            }
        }));
    }


    /**
     * Blocked moments cannot be shared.
     */
    private void onShareClick(int position) {

        boolean isCannotComment = moments.get(position).getIsBlocked() == 1;

        if(isCannotComment){
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }

        shareMoment(position);
    }

    /**
     * Builds the share title, description, link and cover from the moment and opens the share
     * dialog.
     */
    private void shareMoment(int position) {

        if(moments == null){
            return;
        }

        String momentTitle = moments.get(position).getArticle();
        String gradeName = moments.get(position).getGradeName();
        String className = moments.get(position).getClassName();
        String momentId = moments.get(position).getMomentId();
        int momentType = moments.get(position).getMomentType();
        int isSpecial = moments.get(position).getIsBlocked();
        boolean isCanNotView = isSpecial == 1;
        String targetUrl = WebUrls.getDynamicDetailUrl(momentId);

        // When the moment has no text, the title falls back to a phrase built from the student's
        // and relation names for an unblocked type-2 moment, or from the class name otherwise.
        if(TextUtils.isEmpty(momentTitle)){
            if(momentType == 2 && !isCanNotView){
                momentTitle = moments.get(position).getStudentName() + moments.get(position).getRelationName() + "发布的精彩动态，来看看吧～";
            } else {
                momentTitle = className + "的精彩动态，来看看吧～";
            }
        }

        // The description is the grade name followed by the class name, with no separator.
        String content = gradeName + className;




        // The cover comes from the first picture when the row type is 2, or from the cover picture
        // when it is 4. Any other type leaves it empty, so the default share icon is used.
        String logoUrl = "";
        switch (moments.get(position).getType()) {
            case 2: //图片
                List<PictureListBean> list = moments.get(position).getPictureList();
                if(list != null && list.size() > 0){
                    logoUrl = ImageUrlUtils.toCdnUrl(moments.get(position).getPictureList().get(0).getUrl());
                    // Only picture URLs with this prefix get the auto-orient transform added.
                    if(logoUrl.startsWith("https://cdn.moments.example/")){
                        logoUrl = ImageUrlUtils.withAutoOrient(logoUrl);
                    }
                }
                break;

            case 4: //视频
                logoUrl = ImageUrlUtils.toCdnUrl(moments.get(position).getCoverPic());
                break;

        }

        ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
        builder.setShareTip(getString(R.string.dynamic_dialog_share_title));
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle(momentTitle);
        builder.setDescription(content);
        builder.setShareUrl(targetUrl);
        if(TextUtils.isEmpty(logoUrl)){
            builder.setResourceId(R.mipmap.ic_share_moment);
        }else{
            builder.setCoverUrl(logoUrl);
        }
        builder.build().show();
    }

    /**
     * Only MomentTeacherListActivity receives the deleted item; in standalone mode nothing
     * happens.
     */
    private void showReEditMomentView(MomentListResult.ListBean data){
        if (getActivity() instanceof MomentTeacherListActivity) {
            ((MomentTeacherListActivity) getActivity()).showReEditMomentView(data);
        }
    }

    /**
     * Edit menu for a row; action 0 leads to the delete confirmation.
     */
    private void showEditPopup(int position, View v) {
        MomentEditPopup popup = new MomentEditPopup(getActivity());
        // Shown 10 dp higher than a plain drop-down below the anchor.
        popup.showAsDropDownWithOffset(v, 0, -com.blankj.utilcode.util.SizeUtils.dp2px(10.0F));
        popup.setOnEditActionListener(new MomentEditPopup.EditActionListener() {
            @Override
            public void onActionSelected(int event) {
                if (event == 0) {
                    showDeleteMomentDialog(position);
                }
            }
        });
    }

    /**
     * Picking the range the moment already has does nothing; any other choice asks for
     * confirmation first.
     */
    private void showVisibleRangePopup(View v, int position) {
        MomentVisibleRangePopup popup = new MomentVisibleRangePopup(getActivity());
        popup.setOnRangeSelectListener(new MomentVisibleRangePopup.OnRangeSelectListener() {
            @Override
            public void onRangeSelected(int range) {
                if(range == moments.get(position).getIsBlocked()){
                    return;
                }
                showVisibleRangeConfirm(position, range);
            }
        });
        popup.show(v);
    }

    /**
     * range 0 shows one tip and any other value shows the second tip; the server call happens only
     * on the positive button.
     */
    private void showVisibleRangeConfirm(int position, int range) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setMessage( range == 0 ?
                getString(R.string.dynamic_permission_public_dialog_tip) :
                getString(R.string.dynamic_permission_private_dialog_tip));
        builder.setNegativeButton( getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton( getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                setMomentBlocked(position, range);
            }
        });
        builder.create().show();
    }

    /**
     * Sends the chosen range as isBlocked and applies it to the row only after success.
     */
    private void setMomentBlocked(int position, int range) {
        MomentVisibleRangeRequest request = new MomentVisibleRangeRequest();
        request.setMomentsId(moments.get(position).getMomentId());
        request.setIsBlocked(range);
        PostRequest setBlockedRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/moments/set_blocked");
        setBlockedRequest.baseUrl(AppConfig.vschoolBaseUrl);
        setBlockedRequest.params("data", GsonUtils.toJson(request));
        addDisposable(setBlockedRequest.execute(new SimpleCallBack<ServiceListResult>() {
            @Override
            public void onSuccess(ServiceListResult serviceListResult) {
                moments.get(position).setIsBlocked(range);
                notifyMomentChanged(position);
            }

            // A failure leaves the row unchanged and shows no message.
            @Override
            public void onError(ApiException exception) {

            }
        }));
    }

    /**
     * Long press offers deletion only when the current user published the moment. The position is
     * first adjusted for the header in the same way as in replyToComment.
     */
    private void onCommentLongClick(int position, int commentPos) {
        if (noticeNumber != 0) {
            position = position - 1;
        }

        //判断评论索引，防止数组越界
        if(position < 0 || moments.get(position) == null || commentPos >= moments.get(position).getComments().size()){
            return;
        }

        // This compares the user id from getUserInfo with the moment's publisher id, while
        // replyToComment compares the teacher id with the comment author's id.
        String userId = UserManager.getUserInfo().getUserId();
        String publishUserId = moments.get(position).getPublishUserId();
        if (userId.equals(publishUserId)) {
            showDeleteCommentDialog(position, commentPos);
        }
    }


    /**
     * isRefresh resets paging to page 1. scrollToBottom requests pageNum instead of nextPage, and
     * handleListResult then inserts the page above the existing rows.
     */
    public void loadMoments(boolean isRefresh, boolean scrollToBottom) {
        if (isRefresh) {
            nextPage = 1;
            pageNum = 0;
        }
        MomentListRequest request = new MomentListRequest();
        request.setClassIds(classIds);
        // For a month jump (isRefresh and scrollToBottom both true), pageNum has just been reset
        // to 0, so the month filter rather than the page number picks what comes back.
        request.setNowPage(scrollToBottom ? pageNum : nextPage);
        request.setPerPageCount(pageSize);
        request.setKeyword(keyword);
        request.setMonth(month);
        PostRequest listRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/moments/list");
        listRequest.baseUrl(AppConfig.vschoolBaseUrl);
        listRequest.params("data", GsonUtils.toJson(request));
        addDisposable(listRequest.execute(new SimpleCallBack<MomentListResult>() {
            @Override
            public void onSuccess(MomentListResult momentListResult) {

                LogUtils.dTag("ListBean", "momentListResult:" + new Gson().toJson(momentListResult));

                // Any successful load turns pull-to-refresh on, which also enables it in
                // standalone mode after the first page.
                mSmartRefreshLayout.setEnableRefresh(true);
                handleListResult(isRefresh, scrollToBottom, momentListResult);
            }

            @Override
            public void onError(ApiException exception) {
                // Stops the refresh spinner on failure. The error page is shown only when nothing
                // was loaded yet: the first forward page, or the first load of a month jump.
                mSmartRefreshLayout.finishRefresh(false);
                if (!scrollToBottom) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                // Since && binds tighter than ||, the error page shows for a failed first forward
                // page (nextPage 1) or a failed backward load when pageNum is 0.
                if (!scrollToBottom && nextPage == 1 || scrollToBottom && pageNum == 0) {
                    mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    /**
     * Merges one page of results into the list, updates the paging counters, then scrolls and
     * picks the status to show.
     */
    private void handleListResult(boolean isRefresh, boolean scrollToBottom, MomentListResult momentListResult) {
        // Both the backing list and the adapter's data are cleared before a refresh.
        if (isRefresh) {
            moments.clear();
            adapter.getData().clear();
        }
        mSmartRefreshLayout.finishRefresh();
        // A null result only stops the refresh spinner; the lists and status stay as they were.
        if (momentListResult != null) {
            assignMomentTypes(momentListResult);
            // Every comment list is rebuilt through makeCommentBeans, which also receives the
            // activity, before the items reach the adapter.
            for (int i = 0; i < momentListResult.getList().size(); i++) {
                List<MomentListResult.ListBean.CommentsBean> commentsBeanList = MomentListResult.makeCommentBeans(getActivity(), momentListResult.getList().get(i).getComments());
                momentListResult.getList().get(i).setComments(commentsBeanList);
            }
            // Backward loads record the page before the one returned. After a month jump, whose
            // request has month set, nextPage also continues after that page. For example, nowPage
            // 3 gives pageNum 2 and nextPage 4.
            if (scrollToBottom) {
                pageNum = momentListResult.getNowPage() -1;
                if (month != 0) {
                    nextPage = momentListResult.getNowPage() + 1;
                }
                // The page goes above the existing rows so earlier pages stack on top in order.
                adapter.addData(0, momentListResult.getList());
            } else {
                // Forward loads append. A full page (10 items with the default size) keeps
                // load-more active, and a short one (say 7) marks the end.
                nextPage++;
                adapter.addData(momentListResult.getList());
                if (momentListResult.getList().size() == pageSize) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else if (momentListResult.getList().size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            // Runs after the data is in the adapter, because it searches adapter data for the
            // target moment.
            scrollToNewestMoment(momentListResult);
            // Status 4 is shown when no rows remain, otherwise status 5.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                mStatusView.showStatus(4);
            } else {
                mStatusView.showStatus(5);
            }
        }
    }

    /**
     * Positions the list after a load. After a month jump it scrolls to the moment id the server
     * returned, or to the top when none was given; after the first forward page it scrolls to the
     * top.
     */
    private void scrollToNewestMoment(MomentListResult momentListResult) {
        // month is cleared here, so only the first successful load after a jump takes this path.
        // Later backward loads fall through to the else branch.
        if (pageNum >= 0 && month > 0) {
            month = 0;
            // An empty id means the server named no target row; the list then goes to the top, and
            // lastPublishTime comes from the first item.
            String momentId = momentListResult.getMomentId();
            if (TextUtils.isEmpty(momentId)) {
                mRvMoment.scrollToPosition(0);
                if (momentListResult.getList() != null && momentListResult.getList().size() > 0) {
                    lastPublishTime = momentListResult.getList().get(0).getPublishTime();
                }
                return;
            }
            int position = -1;
            // Searches from the end for the row with the returned id and scrolls it to 55 dp below
            // the top.
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                if (momentId.equals(adapter.getData().get(i).getMomentId())) {
                    position = i;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvMoment.getLayoutManager();
                    if (linearLayoutManager == null) {
                        return;
                    }
                    linearLayoutManager.scrollToPositionWithOffset(position, com.blankj.utilcode.util.SizeUtils.dp2px(55.0F));
                    break;
                }
            }
            // If the target is not in the adapter, scrolling and the publish-time update are
            // skipped.
            if (position < 0) {
                return;
            }
            int finalPosition = position;
            // After 200 ms, lastPublishTime is read from the returned page at the found index.
            // onDestroy removes the pending runnable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastPublishTime = momentListResult.getList().get(finalPosition).getPublishTime();
                }
            }, 200L);
        } else {
            // nextPage is 2 only right after the first forward page has loaded. The notice-count
            // service is started only when the host is MomentTeacherListActivity.
            if (nextPage == 2) {
                if (getActivity() instanceof MomentTeacherListActivity) {
                    startNoticeService();
                }
                mRvMoment.scrollToPosition(0);
                if (momentListResult.getList() != null && momentListResult.getList().size() > 0) {
                    lastPublishTime = momentListResult.getList().get(0).getPublishTime();
                }
            }
        }
    }

    /**
     * Sets a row type on each item from its media. The checks run in order, so pictures win over
     * audio, audio over video, and video over uploads.
     */
    private MomentListResult assignMomentTypes(MomentListResult momentsList) {
        for (int i = 0; i < momentsList.getList().size(); i++) {
            MomentListResult.ListBean momentsBean = momentsList.getList().get(i);
            // Type 1 means no pictures, audio, video or uploads. For example, an item with two
            // pictures and a video gets type 2.
            if (momentsBean.getPictureList().size() == 0 && TextUtils.isEmpty(momentsBean.getAudioMedia())
                    && TextUtils.isEmpty(momentsBean.getVideo()) &&
                    (momentsBean.getUploadList() == null || momentsBean.getUploadList().size() == 0)) {
                momentsBean.setType(1);
            } else if (momentsBean.getPictureList().size() > 0) {
                momentsBean.setType(2);
            } else if (!TextUtils.isEmpty(momentsBean.getAudioMedia())) {
                momentsBean.setType(3);
            } else if (!TextUtils.isEmpty(momentsBean.getVideo())) {
                momentsBean.setType(4);
            } else if (momentsBean.getUploadList() != null && momentsBean.getUploadList().get(0) != null
                    && momentsBean.getUploadList().get(0).getType() == 1) {
                momentsBean.setType(5);
            } else if (momentsBean.getUploadList() != null && momentsBean.getUploadList().get(0) != null
                    && momentsBean.getUploadList().get(0).getType() == 2) {
                momentsBean.setType(6);
            }
        }
        return momentsList;
    }

    /**
     * 启动接口请求服务
     */
    private void startNoticeService() {
        // Starts GetTeacherMomentNoticeNumberService with the host activity as context.
        Intent startIntent = new Intent(getActivity(), GetTeacherMomentNoticeNumberService.class);
        getActivity().startService(startIntent);
    }

    /**
     * Runs on the main thread, so it can touch the header views directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMomentNoticeNumberSuccessEvent(GetMomentNoticeNumberSuccessEvent event) {
        showNoticeNumber(event.getMomentNoticeNumberResult());
    }


    /**
     * Updates noticeNumber first so position offsets are right whether the header is then removed
     * or shown.
     */
    private void showNoticeNumber(MomentNoticeNumberResult momentNoticeNumberResult) {


        // A count of 0 removes the header, so positions match `moments` again.
        noticeNumber = momentNoticeNumberResult.getNoticeNumber();

        if (noticeNumber == 0) {
            adapter.removeHeaderView(headerView);
            return;
        }

        // Counts above 99 show as "99+"; for example, 120 shows "99+" followed by the notice text.
        noticeNumText.setText((noticeNumber > 99 ? "99+" : noticeNumber) + getString(R.string.dynamic_notice_text));
        String avatar = momentNoticeNumberResult.getAvatar();
        ImageLoaderManager.getInstance().loadUrlCircle(getActivity(), ImageUrlUtils.toCdnUrl(avatar), noticeAvatar, R.mipmap.bg_default_user_avatar);
        // The header is attached only when it has no parent, so repeated events with non-zero
        // counts do not add it twice.
        if (headerView.getParent() == null) {
            adapter.addHeaderView(headerView);
        }
        // If the list was already at the top, it scrolls to 0 again so the newly added header is
        // visible.
        if (((LinearLayoutManager) mRvMoment.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            mRvMoment.scrollToPosition(0);
        }
    }

    /**
     * Lets the host put the status view into the error state: status 3 for a network error,
     * otherwise 2.
     */
    public void showLoadError(boolean isNetworkError) {
        mStatusView.showStatus(isNetworkError ? 3 : 2);


    }

    @Override
    public void onResume() {
        super.onResume();
        // isResumed is not cleared in onPause; it stays true until onDestroy.
        isResumed = true;
    }

    @Override
    public void onPause() {
        // The adapter's playback is paused whenever the fragment leaves the foreground.
        super.onPause();
        if(adapter != null){
            adapter.pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
        }
        VibrateUtils.cancel();
        isResumed = false;
        // Removes the pending publish-time update from scrollToNewestMoment so it cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Drafts are dropped together with the fragment, so an unsent comment does not outlive
        // this screen.
        StringCache.clear();
        if(adapter != null){
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the overlay animation for a like: a 50 ms vibration when it starts, and the view is
     * hidden again when it ends.
     */
    public void playPraiseAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mLottieAnimationView.setAnimation("lottie_praise.json");
            // Each call adds another listener to the same view.
            mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    VibrateUtils.vibrate(50L);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mLottieAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mLottieAnimationView.playAnimation();
        }
    }

    /**
     * The calendar opens on the month of lastPublishTime; choosing a month reloads the feed around
     * that month.
     */
    public void showCalendarPopup(View v) {
        MomentCalendarPopup popup = new MomentCalendarPopup(getActivity());
        popup.showAt(v, lastPublishTime);
        popup.setMonthSelectedListener(new MomentCalendarPopup.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int year, int month) {
                // Rejects any month after the current month in the current or a later year. Later
                // years with an earlier month number pass this check.
                if (year >= TimeUtils.getCurrentYear() && month > TimeUtils.getCurrentMonth()) {
                    ToastUtils.showShort(  getString(R.string.please_select_current_mon_before_toast));
                    return;
                }
                // Pads single-digit months, so month 3 becomes "03" and the parsed value ends in
                // 03; a two-digit month is used as is.
                String monText = month < 10 ? "0" + month : String.valueOf(month);
                // Qualified with MomentFragment.this because the listener's month parameter hides
                // the field.
                MomentFragment.this.month = Integer.parseInt(year + monText);
                mStatusView.showStatus(1);
                // Clearing noticeNumber while detaching the header keeps position offsets correct
                // for the reloaded list.
                noticeNumber = 0;
                adapter.removeHeaderView(headerView);
                loadMoments(true, true);
            }
        });
    }

    /**
     * Updated on every scroll in list mode and read when a fling starts settling in
     * onScrollStateChanged.
     */
    private boolean showSearchView = false;
    /**
     * At the top with a small downward step (dy at most 5) the flag clears. Below the top it
     * follows the direction: true when moving down, false otherwise. At the top with dy above 5 it
     * keeps its value.
     */
    private void updateSearchViewFlag(int firstVisibleItem, int dy) {
        if (firstVisibleItem == 0 && dy <= 5) {
            showSearchView = false;
        } else if (firstVisibleItem > 0) {
            if (dy <= 0) {
                showSearchView = false;
            } else {
                showSearchView = true;
            }
        }
    }

    /**
     * Keeps lastPublishTime near the top of the screen. Below the top it uses the first visible
     * position as an index into moments, skipping out-of-range values. At the top, only downward
     * scrolls set it from the first moment.
     */
    private void updatePublishTimeCursor(int firstVisibleItem, int dy) {
        if (firstVisibleItem > 0) {
            if (firstVisibleItem >= moments.size()) {
                return;
            }
            lastPublishTime = moments.get(firstVisibleItem).getPublishTime();
        } else if (dy > 0) {
            if (moments.size() <= 0) {
                return;
            }
            lastPublishTime = moments.get(0).getPublishTime();
        }
    }

    /**
     * Any list refresh event reloads from page 1, keeping the current class filter, keyword and
     * month.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentListEvent(RefreshMomentListEvent event) {
        mStatusView.showStatus(1);
        loadMoments(true, false);
    }


    /**
     * Copies likes and comments from another copy of the moment onto the matching row. Only the
     * first row with the same id is updated.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentItemEvent(RefreshMomentItemEvent event) {
        MomentListResult.ListBean listBean = event.getListBean();
        if(listBean == null){
            return;
        }

        for(int i = 0; i < moments.size(); i++){
            if(listBean.getMomentId().equals(moments.get(i).getMomentId())){

                moments.get(i).setLikers(listBean.getLikers());
                moments.get(i).setIsLike(listBean.getIsLike());

                // Comments are rebuilt through makeCommentBeans, just as a freshly loaded page is
                // prepared in handleListResult.
                List<MomentListResult.ListBean.CommentsBean> commentsBeanList = MomentListResult.makeCommentBeans(getActivity(), listBean.getComments());
                moments.get(i).setComments(commentsBeanList);

                notifyMomentChanged(i);
                break;
            }
        }

    }
}
