/*
 * Shows the current student's class moments as a paged list with pull-to-refresh, and handles
 * liking, commenting, replying, deleting and sharing them. Loads go through loadMoments, then
 * handleListResult, then scrollToPublishPosition. currentPage, previousPage and month decide which
 * page is requested and whether it is appended or inserted at the top. Actions change the moments
 * list, either at once or when the request succeeds, then repaint one row through refreshItem or
 * removeItem and post RefreshMomentItemEvent so subscribers, this fragment included, stay in sync.
 * An optional unread-notice header can sit at adapter position 0 and shift every row, and
 * noticeCount tracks whether it is attached. EventBus registration in initData is undone in
 * onDestroy.
 */
package com.lorlara.module_moment.ui.fragment;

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

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.api.result.MomentNoticeNumberResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.service.GetMomentNoticeNumberService;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.R2;
import com.lorlara.module_moment.api.request.MomentAddCommentRequest;
import com.lorlara.module_moment.api.request.MomentAddLikeRequest;
import com.lorlara.module_moment.api.request.MomentAddRequest;
import com.lorlara.module_moment.api.request.MomentDeleteCommentRequest;
import com.lorlara.module_moment.api.request.MomentDeleteRequest;
import com.lorlara.module_moment.api.request.MomentListRequest;
import com.lorlara.module_moment.api.result.MomentAddCommentResult;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.bean.event.RefreshMomentItemEvent;
import com.lorlara.module_moment.bean.event.RefreshMomentListEvent;
import com.lorlara.module_moment.publish.MomentStateCache;
import com.lorlara.module_moment.ui.activity.MomentListActivity;
import com.lorlara.module_moment.ui.activity.MomentMessageListActivity;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;
import com.lorlara.module_moment.ui.widget.dialog.MomentCommentDialog;
import com.lorlara.module_moment.ui.widget.popup.MomentCalendarPopup;
import com.lorlara.module_moment.ui.widget.popup.MomentEditPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentClassFragment extends BaseLazyFragment {
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.rv_moment)
    RecyclerView mRvMoment;
    @BindView(R2.id.rl_container)
    RelativeLayout mRlContainer;  // 容器布局
    
    /**
     * Publish time of the moment near the top of the list, updated by the scroll listener and
     * after loads. showCalendarPopup passes it as the popup's starting date.
     */
    private long lastPublishTime;
    /**
     * Read once when the fragment is created. When it is empty, loadMoments stops at once and only
     * ends the refresh as failed.
     */
    private String studentId = UserManager.getStudentId(); // 学生id
    private MomentAdapter adapter;
    /**
     * Backing list passed to the adapter. Each index-based action (like, comment, delete) reads
     * and edits it by list index, not by adapter position.
     */
    private List<MomentListResult.ListBean> moments = new ArrayList<>();
    /**
     * Nonzero only while the notice header is attached. showNoticeNumber, the header click and the
     * calendar reload always set this count and the header together. onCommentItemClick relies on
     * this to subtract the header row.
     */
    private int noticeCount = 0; // 消息数量
    /**
     * Next page to fetch at the bottom of the list. It starts at 1 and is incremented after each
     * normal load, so it reads 2 right after the first page arrives.
     */
    private int currentPage = 1; // 当前页数
    /**
     * Page just above the topmost loaded page in month mode. While it is above 0, pull-to-refresh
     * fetches this earlier page and inserts it at the top instead of reloading.
     */
    private int previousPage = 0; // 上一页
    private int pageSize = 10;
    /**
     * Sent as the list filter. Only RefreshMomentListEvent changes it.
     */
    private int momentType = 1; // 动态类型
    /**
     * 0 means no month filter. Otherwise it is a yyyymm number set from the calendar.
     * scrollToPublishPosition resets it to 0 after the first month-filtered result, so the filter
     * applies to only one response.
     */
    private int month = 0;
    /**
     * Inflated once in initRecyclerView without a parent. It is added to or removed from the
     * adapter as the notice count changes.
     */
    private View headerView; // 头部View(消息通知)
    private LinearLayout noticeLayout; // 消息布局
    private CircleImageView noticeAvatar; // 通知用户头像
    private TextView noticeNumberText; // 消息数量
    /**
     * Blocks a second like request while one is pending. It is reset when the request succeeds or
     * in revertLike when it fails.
     */
    private boolean likeEnabled = true;
    /**
     * Becomes true at onVisible and is cleared only in onDestroy; onInvisible does not reset it.
     * It guards sending comments, saving drafts and closing the dialog when the keyboard hides.
     */
    private boolean isVisible = false;
    /**
     * Most recently created comment dialog. The keyboard-hide listener dismisses it.
     */
    private MomentCommentDialog commentDialog;
    /**
     * Runs the delayed lastPublishTime update. onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.moment_fragment_moment_class;
    }

    @Override
    protected void initData() {
        // Must come before any load, because the fragment's own posted RefreshMomentItemEvent and
        // the notice-number event are delivered to the subscriber methods below.
        EventBus.getDefault().register(this);
        initStatusView();
        initRefresh();
        setupKeyboardListener();
        // Runs last because it creates the adapter and header that later loads, events and clicks
        // use.
        initRecyclerView();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // First load: page currentPage, appended, with no reset.
        loadMoments(false, false);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if(adapter != null){
            // Stops any video the adapter is playing when the fragment is hidden. It is
            // null-checked because this can run before initRecyclerView has created the adapter.
            adapter.releaseVideo();
        }

    }

    /**
     * 显示日历弹窗
     */
    public void showCalendarPopup(View view) {
        // The popup opens at lastPublishTime. The chosen year and month are turned into the month
        // filter, then the list is reloaded from scratch.
        MomentCalendarPopup momentCalendarPopup = new MomentCalendarPopup(getActivity());
        momentCalendarPopup.showAtDate(view, lastPublishTime);
        momentCalendarPopup.setOnDateSelectListener(new MomentCalendarPopup.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month) {
                // Rejects a month after the current one when the year is the current year or
                // later. For example, with the current month 5, choosing month 7 of this year
                // shows the toast and nothing loads.
                if (year >= TimeUtils.getCurrentYear() && month > TimeUtils.getCurrentMonth()) {
                    ToastUtils.showShort(getString(R.string.please_select_current_mon_before_toast));
                    return;
                }

                // Pads single-digit months so year and month join into a yyyymm number; month 3
                // becomes "03" after the year digits.
                String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                MomentClassFragment.this.month = Integer.parseInt(year + monthStr);
                mStatusView.showStatus(1);
                noticeCount = 0;
                // Drops the notice header before reloading. Row indices then match adapter
                // positions when scrollToPublishPosition jumps to the target moment.
                adapter.removeHeaderView(headerView); // 移除消息头部
                // reset and isLoadMore are both true. The request uses previousPage, which reset
                // has set to 0, and the result is inserted at the top.
                loadMoments(true, true);
            }
        });
    }

    /**
     * 添加评论
     *
     * @param isComment
     * @param content
     * @param position
     * @param commentClickPosition
     */
    private void addComment(final boolean isComment, final String content, final int position, final int commentClickPosition) {
        String beCommentedUserName = "";
        String beCommentedUserId = "";
        String parentId = "";
        // isComment true means a reply to the comment at commentClickPosition. The replied-to
        // user's name and id, and that comment's id as parentId, are then sent and stored locally.
        // For a top-level comment they stay empty and are not set on the request.
        final String momentsId = moments.get(position).getMomentId();
        if (isComment) {
            moments.get(position).getComments().get(commentClickPosition).getCommentId();
            beCommentedUserName = moments.get(position).getComments().get(commentClickPosition).getCommentUserName();
            beCommentedUserId = moments.get(position).getComments().get(commentClickPosition).getCommentUserId();
            parentId = moments.get(position).getComments().get(commentClickPosition).getCommentId();
        }

        MomentAddCommentRequest requestBean = new MomentAddCommentRequest();
        requestBean.setContent(content);
        requestBean.setMomentId(momentsId);
        requestBean.setStudentId(studentId);
        if (isComment) {
            requestBean.setBeCommentedUserId(beCommentedUserId);
            requestBean.setParentId(parentId);
        }
        // Copies into final locals so the anonymous callback can read them.
        final boolean finalIsComment = isComment;
        final String finalBeCommentedUserName = beCommentedUserName;
        final String finalBeCommentedUserId = beCommentedUserId;
        PostRequest request = com.zhouyou.http.EasyHttp.post("v1/moments/add_comment");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", GsonUtils.toJson(requestBean));
        addDisposable(request.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult result) {
                // The new comment is built locally from the logged-in user instead of reloading
                // the moment. The display name joins the current child's name with the relation
                // name, and the avatar is left empty.
                String commentUserId = UserManager.getUserInfo().getUserId();
                String commentUserName = UserManager.getCurrentChild().getName() + UserManager.getRelationName();
                String commentUserAvatar = "";
                String commentId = result.getCommentId();

                MomentListResult.ListBean.CommentsBean commentsBean = new MomentListResult.ListBean.CommentsBean();
                commentsBean.setCommentId(commentId);
                commentsBean.setCommentUserId(commentUserId);
                commentsBean.setCommentUserAvatar(commentUserAvatar);
                commentsBean.setCommentUserName(commentUserName);
                if (finalIsComment) {
                    commentsBean.setBeCommentedUserId(finalBeCommentedUserId);
                    commentsBean.setBeCommentedUserName(finalBeCommentedUserName);
                }

                commentsBean.setContent(content);
                commentsBean.setCommentTime(TimeUtils.currentTimeSeconds());
                // Type 2 marks a reply and type 1 a top-level comment. isCommented is 1 only for
                // top-level comments.
                commentsBean.setCommentType(finalIsComment ? 2 : 1);
                commentsBean.setIsCommented(!finalIsComment ? 1 : 0);
                commentsBean.build(getActivity());

                moments.get(position).getComments().add(commentsBean);
                refreshItem(position);
                // Clears the saved draft. A top-level draft is keyed by momentsId twice. For a
                // reply the second key used here is the commentId returned for the new comment.
                MomentStateCache.remove(momentsId, !finalIsComment ? momentsId : commentId);
                // Posting synchronously on the main thread also calls this fragment's
                // onRefreshMomentItemEvent. It finds the same moment and repaints the row again
                // from the same bean.
                EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort("评论失败");
            }
        }));
    }

    /**
     * 显示评论弹出框
     * @param position item位置
     */
    private void showCommentDialog(final int position) {
        // A blocked moment can be commented on only by its publisher. Anyone else gets a toast and
        // no dialog.
        String publishUserId = moments.get(position).getPublisherUserId();
        String loginUserId = UserManager.getUserInfo().getUserId();
        boolean isBlocked = moments.get(position).getIsBlocked() == 1;
        if (!publishUserId.equals(loginUserId) && isBlocked) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
            return;
        }

        String momentId = moments.get(position).getMomentId();
        // Opens a top-level comment input filled with any draft saved under (momentId, momentId).
        // The comment index 0 is passed but not used when isComment is false.
        showCommentInput(false,
                MomentStateCache.get(momentId, momentId),
                "",
                position,
                0,
                momentId,
                "");
    }

    /**
     * 发送点赞请求
     *
     * @param isLike
     * @param position
     */
    private void sendLike(final boolean isLike, final int position) {
        // isLike is true when the moment is already liked, so the click is an unlike. The UI
        // changes before the request (optimistic update), and revertLike undoes it on failure.
        String loginUserId = UserManager.getUserInfo().getUserId();
        if (isLike) {
            // Removes only the first liker entry whose id matches the logged-in user.
            for (int i = 0; i < moments.get(position).getLikers().size(); i++) {
                if (moments.get(position).getLikers().get(i).getLikerId().equals(loginUserId)) {
                    moments.get(position).getLikers().remove(i);
                    break;
                }
            }
        } else {
            MomentListResult.ListBean.LikersBean likersBean = new MomentListResult.ListBean.LikersBean();
            likersBean.setLikerId(loginUserId);
            likersBean.setLikerAvatar(UserManager.getUserInfo().getAvatar());
            moments.get(position).getLikers().add(likersBean);
        }
        // Flips the flag. An unlike stores 0 and a like stores 1, matching the new liker list.
        moments.get(position).setIsLike(isLike ? 0 : 1);
        refreshItem(position);

        // 发送点赞请求
        final String momentsId = moments.get(position).getMomentId();
        MomentAddLikeRequest requestBean = new MomentAddLikeRequest();
        requestBean.setMomentId(momentsId);
        requestBean.setStudentId(studentId);
        // Status 2 is sent for an unlike and 1 for a like.
        requestBean.setStatus(isLike ? 2 : 1);
        PostRequest request = com.zhouyou.http.EasyHttp.post("v1/moments/praise");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", GsonUtils.toJson(requestBean));
        addDisposable(request.execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                likeEnabled = true;
                // Shares the updated item with other subscribers. The local list was already
                // changed before the request.
                EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));
            }

            @Override
            public void onError(ApiException exception) {
                revertLike(isLike, loginUserId, position);
            }
        }));
    }

    /**
     * 对列表进行分页处理
     *
     * @param reset
     * @param isLoadMore
     */
    private void loadMoments(final boolean reset, boolean isLoadMore) {
        // Without a student id nothing is requested. Only the refresh spinner is stopped, marked
        // as failed.
        if (TextUtils.isEmpty(studentId)) {
            mSmartRefreshLayout.finishRefresh(false);
            return;
        }
        // A reset starts paging over. The list itself is cleared later, in handleListResult, only
        // if the request succeeds, so a failed reload keeps the old rows.
        if (reset) {
            currentPage = 1;
            previousPage = 0;
        }

        MomentListRequest request = new MomentListRequest();
        request.setMomentType("" + momentType);
        // isLoadMore here means fetching an earlier page for the top in month mode, using
        // previousPage. Otherwise the next page at the bottom, currentPage, is fetched.
        request.setCurrentPage((isLoadMore ? previousPage : currentPage) + "");
        request.setPrePage("" + pageSize);
        request.setStudentId(studentId);
        request.setMonth(month);
        PostRequest listRequest = com.zhouyou.http.EasyHttp.post("v1/moments/list");
        listRequest.params("data", GsonUtils.toJson(request));
        addDisposable(listRequest.execute(new SimpleCallBack<MomentListResult>() {
            @Override
            public void onSuccess(MomentListResult result) {
                handleListResult(reset, isLoadMore, result);
            }

            @Override
            public void onError(ApiException exception) {
                mSmartRefreshLayout.finishRefresh(false);
                if (!isLoadMore) {
                    // Marks the bottom load-more as failed only for normal (non-month) loads,
                    // which are the ones that use it.
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                // Replaces the list with the error status only when nothing has loaded yet (a
                // normal load still on page 1) or when a month reload failed. Status 3 is shown
                // for network errors and 2 for others.
                if ((!isLoadMore && currentPage == 1) || (isLoadMore && reset)) {
                    mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    /**
     * 处理列表数据
     *
     * @param reset
     * @param isLoadMore
     * @param result
     */
    private void handleListResult(boolean reset, boolean isLoadMore, MomentListResult result) {
        // Clears both the moments list and the adapter's data before adding the new page.
        if (reset) {
            moments.clear();
            adapter.getData().clear();
        }
        mSmartRefreshLayout.finishRefresh();// 取消刷新
        // A null result only stops the refresh. Rows and status stay as they were.
        if (result != null) {
            for (int i = 0; i < result.getList().size(); i++) {
                // Each moment's comments are rebuilt through makeCommentBeans before display, as
                // onRefreshMomentItemEvent also does.
                List<MomentListResult.ListBean.CommentsBean> commentsBeans = MomentListResult.makeCommentBeans(getActivity(), result.getList().get(i).getComments());
                result.getList().get(i).setComments(commentsBeans);
            }
            if (isLoadMore) {
                // Month mode: the server returns the page holding the target moment. The page
                // before it is remembered for pull-to-refresh. For example, page 3 sets
                // previousPage to 2 and, while month is still set, currentPage to 4, so bottom
                // loads continue after it.
                previousPage = result.getCurrentPage() - 1;
                if (month != 0) {
                    currentPage = result.getCurrentPage() + 1;
                }
                // Earlier pages go in at index 0, so the list grows upward while the bottom stays
                // in place.
                adapter.addData(0, result.getList());
            } else {
                // A full page means more may follow, so load-more stays enabled. A shorter page
                // ends load-more. A page longer than pageSize changes neither.
                currentPage += 1;
                adapter.addData(result.getList());
                // 加载更多
                if (result.getList().size() == pageSize) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else if (result.getList().size() < pageSize){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            scrollToPublishPosition(result);
            // Status 4 is shown for an empty list, as in the deletion paths, and status 5
            // otherwise.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                mStatusView.showStatus(4);
            } else {
                mStatusView.showStatus(5);
            }
        }
    }

    /**
     * 定位到发布动态的位置
     *
     * @param result
     */
    private void scrollToPublishPosition(MomentListResult result) {
        // The first branch runs only for a month-filtered response. Setting month to 0 makes later
        // loads unfiltered and sends later calls to the else branch.
        if (previousPage >= 0 && month > 0) {
            // 按月获取的动态定位
            month = 0;
            String momentId = result.getMomentId();
            // Without a target moment id the list jumps to the top and takes its first publish
            // time.
            if (TextUtils.isEmpty(momentId)) {
                // 定位到最顶部
                mRvMoment.scrollToPosition(0);
                if(result.getList() != null && result.getList().size() > 0){
                    lastPublishTime = result.getList().get(0).getPublishTime();
                }
                return;
            }
            int position = -1;
            // Searches from the end for the moment the server pointed at. It scrolls so that row
            // sits 55dp below the top edge.
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                // 找取出动态所在的位置
                if (momentId.equals(adapter.getData().get(i).getMomentId())) {
                    position = i;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRvMoment.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    layoutManager.scrollToPositionWithOffset(position, com.blankj.utilcode.util.SizeUtils.dp2px(55.0F));
                    break;
                }
            }
            // 没找到动态所在的位置
            if (position < 0) {
                return;
            }
            final int targetPosition = position;
            // The publish time is read from result.getList() at the found index, 100 ms later
            // through handler. onDestroy drops the callback if it is still pending.
            handler.postDelayed(() -> lastPublishTime = result.getList().get(targetPosition).getPublishTime(), 100);
        } else if (currentPage == 2) {
            if (getActivity() instanceof MomentListActivity) {
                requestNoticeNumber();
            }
            mRvMoment.scrollToPosition(0);
            if(result.getList() != null && result.getList().size() > 0){
                lastPublishTime = result.getList().get(0).getPublishTime();
            }
        }
    }

    /**
     * 请求消息数量
     */
    private void requestNoticeNumber() {
        // The count comes back through GetMomentNoticeNumberSuccessEvent, which
        // onGetMomentNoticeNumberSuccessEvent passes to showNoticeNumber.
        Intent intent = new Intent(getActivity(), GetMomentNoticeNumberService.class);
        getActivity().startService(intent);
    }

    /**
     * 显示消息提醒
     *
     * @param noticeResult
     */
    private void showNoticeNumber(MomentNoticeNumberResult noticeResult) {
        noticeCount = noticeResult.getNoticeNumber();
        if (noticeCount != 0) {
            // Counts above 99 are shown as "99+". For example, 150 displays as "99+" followed by
            // the notice text.
            noticeNumberText.setText((noticeCount > 99 ? "99+" : noticeCount) + getString(R.string.dynamic_notice_text));
            String headPic = noticeResult.getAvatar();
            ImageLoaderManager.getInstance().loadUrlCircle(getActivity(), ImageUrlUtils.toCdnUrl(headPic),
                    noticeAvatar, R.mipmap.bg_default_user_avatar);
            // A header that already has a parent is attached, so it is not added a second time.
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView); // 添加头部
            }
            // If the list is at its top, scrolling to position 0 brings the newly added header
            // into view.
            if (((LinearLayoutManager) mRvMoment.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                mRvMoment.scrollToPosition(0);
            }

        } else {
            // A zero count removes the header, which keeps noticeCount and the header in step.
            adapter.removeHeaderView(headerView); // 移除消息头部
        }
    }

    /**
     * 监听键盘的打开，隐藏
     */
    private void setupKeyboardListener() {
        SoftKeyBoardListener keyBoardListener = new SoftKeyBoardListener(getActivity());
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 显示键盘时
            }

            @Override
            public void keyBoardHide(int height) {
                // 隐藏键盘时关闭评论框
                if (!isVisible) return;
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRvMoment.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MomentAdapter(moments);
        mRvMoment.setAdapter(adapter);
        ((SimpleItemAnimator) mRvMoment.getItemAnimator()).setSupportsChangeAnimations(false);

        // 添加头部(消息提醒)
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.moment_header_moment_unread, null);
        noticeLayout = headerView.findViewById(R.id.ln_notice);
        noticeAvatar = headerView.findViewById(R.id.iv_notice_avatar);
        noticeNumberText = headerView.findViewById(R.id.tv_notice_num);
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so the message list is not opened twice.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                adapter.removeHeaderView(headerView); // 移除消息头部
                // The count is passed before it is reset, and the header was removed first. This
                // keeps the header row and noticeCount consistent.
                MomentMessageListActivity.start(getActivity(), noticeCount);
                noticeCount = 0;
            }
        });

        // 加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page loads 500 ms after the load-more trigger. It is a normal bottom
                // load that uses currentPage.
                mRvMoment.postDelayed(() -> loadMoments(false, false), 500);
            }
        });
        adapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    // Every row button shares this fast-double-click guard, then the clicked
                    // view's id selects the action. Clicks on other views are ignored.
                    if (ClickUtils.isFastDoubleClick(view)) {
                        return;
                    }
                    int id = view.getId();
                    if (id == R.id.ln_like) {
                        // 点赞
                        onLikeClick(position);
                    } else if (id == R.id.ln_comment) {
                        // 评论
                        showCommentDialog(position);
                    } else if (id == R.id.iv_edit) {
                        // 编辑
                        showEditPopup(position, view);
                    } else if (id == R.id.ln_share) {
                        // 分享
                        onShareClick(position);
                    }
                }
        );
        adapter.setItemActionListener(new MomentAdapter.OnItemActionListener() {
            @Override
            public void onCommentClick(int position, int commentButtonClickPosition) {
                // The position comes from the adapter and may include the header row.
                // onCommentItemClick corrects for it.
                onCommentItemClick(position, commentButtonClickPosition);
            }
        });
        adapter.setPlayStateListener((position, itemView, completed) -> {
            // While playback has not completed, the playing row is scrolled smoothly into view.
            if (!completed) {
                mRvMoment.smoothScrollToPosition(position);
            }
        });
        mRvMoment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Keeps lastPublishTime following the first visible row. An index at or beyond the
                // list size is skipped. At index 0, only a downward scroll (dy above 0) updates
                // it, from the first moment.
                if (firstVisibleItemPosition > 0) {
                    if (firstVisibleItemPosition >= moments.size()) {
                        return;
                    }
                    lastPublishTime = moments.get(firstVisibleItemPosition).getPublishTime();
                } else {
                    if (dy > 0 && moments.size() > 0) {
                        lastPublishTime = moments.get(0).getPublishTime();
                    }
                }
            }
        });
    }

    /**
     * 初始化状态页
     */
    private void initStatusView() {
        mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_see_book);
        mStatusView.setEmptyMessage(getString(R.string.dynamic_empty_tip));
        mStatusView.showStatus(1);
        // Retry reloads from the first page. If a month filter is still set it uses the month
        // path, which inserts at the top.
        mStatusView.setOnRetryClickListener(view -> loadMoments(true, month != 0));
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refresh) {
                // After a month jump, earlier pages remain while previousPage is above 0, so
                // pulling down fetches the next earlier one. Once page 1 has been inserted,
                // previousPage is 0 and the next pull does a full reset.
                if (previousPage > 0) {
                    loadMoments(false, true);
                } else {
                    loadMoments(true, false);
                }
            }
        });
    }

    /**
     * 点赞点击
     *
     * @param position
     */
    private void onLikeClick(int position) {
        // Checks the connection before touching the UI, because sendLike changes the list before
        // its request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.dynamic_network_error_toast2);
            return;
        }
        String publishUserId = moments.get(position).getPublisherUserId();
        String loginUserId = UserManager.getUserInfo().getUserId();

        // isLike here means the click will add a like (currently 0). The blocked toast wording
        // depends on it.
        boolean isLike = moments.get(position).getIsLike() == 0;
        boolean isBlocked = moments.get(position).getIsBlocked() == 1;
        if (!publishUserId.equals(loginUserId) && isBlocked) {
            ToastUtils.showShort(isLike ? getString(R.string.dynamic_cannot_like_toast) : getString(R.string.dynamic_cannot_like_toast2));
            return;
        }
        // While a like request is pending, further taps do nothing.
        if (!likeEnabled) {
            return;
        }
        likeEnabled = false;
        // The like animation plays only when the host is MomentListActivity.
        if (isLike && getActivity() instanceof MomentListActivity) {
            ((MomentListActivity) getActivity()).showLikeAnima();
        }
        // The argument is the opposite of isLike: true when already liked. sendLike treats it as
        // an unlike.
        sendLike(moments.get(position).getIsLike() == 1, position);
    }

    /**
     * 评论item点击
     *
     * @param position
     * @param commentClickPosition
     */
    private void onCommentItemClick(int position, int commentClickPosition) {
        // With the notice header attached, adapter positions are one ahead of list indices, so one
        // is subtracted. A tap reported at position 3 maps to moments index 2.
        if (noticeCount != 0) {
            position = position - 1;
        }
        // Drops clicks that land on the header row or on a comment index past the end of the list.
        if (position < 0 || moments.get(position) == null || commentClickPosition >= moments.get(position).getComments().size()) {
            return;
        }
        String publishUserId = moments.get(position).getPublisherUserId();
        String loginUserId = UserManager.getUserInfo().getUserId();
        boolean isBlocked = moments.get(position).getIsBlocked() == 1;
        if (!publishUserId.equals(loginUserId) && isBlocked) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }
        // 自己的评论则显示删除
        if (loginUserId.equals(moments.get(position).getComments().get(commentClickPosition).getCommentUserId())) {
            // The user's own comment opens the delete dialog. Anyone else's opens a reply input.
            showCommentDeleteDialog(position, commentClickPosition);
        } else {
            // 回复
            String momentId = moments.get(position).getMomentId();
            String commentId = moments.get(position).getComments().get(commentClickPosition).getCommentId();
            // A reply draft is keyed by the moment id and the replied-to comment's id. The hint is
            // the reply text followed by that commenter's name.
            showCommentInput(true,
                    MomentStateCache.get(momentId, commentId),
                    getString(R.string.reply_text) + moments.get(position).getComments().get(commentClickPosition).getCommentUserName(),
                    position,
                    commentClickPosition,
                    momentId,
                    commentId);
        }
    }

    /**
     * 删除评论
     *
     * @param position
     * @param commentClickPosition
     */
    private void deleteComment(final int position, final int commentClickPosition) {
        String momentsId = moments.get(position).getMomentId();
        String commentId = moments.get(position).getComments().get(commentClickPosition).getCommentId();
        MomentDeleteCommentRequest requestBean = new MomentDeleteCommentRequest();
        requestBean.setMomentId(momentsId);
        requestBean.setCommentId(commentId);
        PostRequest request = com.zhouyou.http.EasyHttp.post("v1/moments/delete_comment");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", GsonUtils.toJson(requestBean));
        addDisposable(request.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult result) {
                // Removes by the index captured when the dialog opened. The moment's comment list
                // is changed only after the server succeeds.
                moments.get(position).getComments().remove(commentClickPosition);
                refreshItem(position);
                EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort("删除评论失败");
            }
        }));
    }

    /**
     * 显示删除评论框
     *
     * @param position
     * @param commentClickPosition
     */
    private void showCommentDeleteDialog(final int position, final int commentClickPosition) {
        List<MultiItemSelectItem> items = new ArrayList<>();
        MultiItemSelectItem firstItem = new MultiItemSelectItem();
        firstItem.setName(getString(R.string.rongcloud_message_item_delete));
        firstItem.setHighlight(true);
        items.add(firstItem);
        MultiItemSelectDialog multiItemSelectDialog = new MultiItemSelectDialog(getActivity(), items);
        multiItemSelectDialog.setItemColor(getResources().getColor(R.color.red_FF435C));
        // The dialog has a single entry, so any selection deletes. Cancel does nothing.
        multiItemSelectDialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int selectPosition) {
                deleteComment(position, commentClickPosition);
            }

            @Override
            public void onCancel() {

            }
        });
        multiItemSelectDialog.show();
    }

    /**
     * 显示输入框
     *
     * @param isComment
     * @param content
     * @param commentHint
     * @param position
     * @param commentClickPosition
     */
    private void showCommentInput(final boolean isComment, final String content, String commentHint,
                                  final int position, final int commentClickPosition, String momentId, String commentId) {
        // A new dialog is created on each call and replaces commentDialog, so the keyboard
        // listener dismisses only the latest one.
        commentDialog = new MomentCommentDialog(getActivity());
        commentDialog.showComment(commentHint, content);
        commentDialog.setListener(new MomentCommentDialog.CommentInputListener() {
            @Override
            public void onSend(String content) {
                if (isVisible) {
                    // Sends only once the fragment has been visible. The dialog's own content
                    // argument is passed, not the draft it opened with.
                    addComment(isComment, content, position, commentClickPosition);
                }
            }

            @Override
            public void onDismiss(String newContent) {
                if (isVisible) {
                    // Saves the typed text as a draft when the dialog closes, under (momentId,
                    // commentId) for a reply or (momentId, momentId) for a top-level comment.
                    // showCommentDialog and onCommentItemClick read it back from there.
                    MomentStateCache.put(momentId, isComment ? commentId : momentId, newContent);
                }
            }
        });
    }

    /**
     * 显示Edit弹窗
     *
     * @param position
     * @param clickedView
     */
    private void showEditPopup(final int position, View clickedView) {
        MomentEditPopup momentEditPopup = new MomentEditPopup(getActivity());
        // The popup drops down under the edit icon, moved up by 10dp.
        momentEditPopup.showAsDropDownWithOffset(clickedView, 0, -com.blankj.utilcode.util.SizeUtils.dp2px(10.0F));
        momentEditPopup.setOnEditActionListener(new MomentEditPopup.EditActionListener() {

            @Override
            public void onActionSelected(int action) {
                // Only action 0 is handled, by asking for confirmation before deleting. Other
                // actions are ignored.
                if (action == 0) {
                    showDeleteConfirm(position);
                }
            }
        });
    }

    /**
     * 显示删除确认弹窗
     *
     * @param position
     */
    private void showDeleteConfirm(final int position) {
        MessageDialog.Builder dialog = new MessageDialog.Builder(getActivity());
        dialog.setMessage(getString(R.string.dynamic_delete_alert));
        // Cancel only closes the dialog. Confirm closes it and then sends the delete request.
        dialog.setCancelButton(getString(R.string.cancel_text), (dialog1, which) -> dialog1.dismiss());
        dialog.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
        dialog.setConfirmButton(getString(R.string.sure_text), (dialog1, which) -> {
            dialog1.dismiss();
            deleteMoment(position);
        });
        dialog.create().show();
    }

    /**
     * 删除班级动态
     *
     * @param position
     */
    private void deleteMoment(final int position) {
        MomentDeleteRequest requestBean = new MomentDeleteRequest();
        // The moment is removed from the list only after the server reports success.
        requestBean.setMomentsId(moments.get(position).getMomentId());
        PostRequest request = com.zhouyou.http.EasyHttp.post("v1/moments/deleted_moment");
        request.params("data", GsonUtils.toJson(requestBean));
        addDisposable(request.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult result) {
                if (moments != null) {
                    // Deleting the last moment clears the list, refreshes the whole adapter and
                    // shows the empty status. Otherwise only the one row is removed, offset by the
                    // header count.
                    if (moments.size() == 1) {
                        moments.clear();
                        adapter.notifyDataSetChanged();
                        mStatusView.showStatus(4);
                    } else {
                        moments.remove(position);
                        removeItem(position);
                    }
                }
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showShort("删除动态失败");
            }
        }));
    }

    /**
     * 分享点击
     *
     * @param position
     */
    private void onShareClick(int position) {
        String publishUserId = moments.get(position).getPublisherUserId();
        String loginUserId = UserManager.getUserInfo().getUserId();
        boolean isBlocked = moments.get(position).getIsBlocked() == 1;
        // Same blocked rule as liking and commenting: only the publisher may share a blocked
        // moment.
        if (!publishUserId.equals(loginUserId) && isBlocked) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }
        showShareDialog(position);
    }

    /**
     * 分享弹窗
     *
     * @param position
     */
    private void showShareDialog(int position) {
        if (moments == null) {
            return;
        }
        String content = moments.get(position).getArticle();
        String className = moments.get(position).getGradeName();
        String classNumber = moments.get(position).getClassName();
        String shareUrl = WebUrls.getDynamicDetailUrl(moments.get(position).getMomentId());
        // An empty article is replaced by the grade and class names plus a fixed invitation text.
        // The title is always grade plus class.
        if (TextUtils.isEmpty(content)) {
            content = className + classNumber + "的精彩动态，来看看吧～";
        }
        String title = className + classNumber;
        String imageUrl = "";
        int type = moments.get(position).getType();
        // Type 2 uses the first picture's CDN url. Type 4 uses the cover picture. Other types get
        // no image, so the default share icon is used.
        switch (type) {
            case 2: {
                List<PictureListBean> pictureListBeans = moments.get(position).getPictureList();
                if (pictureListBeans != null && pictureListBeans.size() > 0) {
                    imageUrl = ImageUrlUtils.toCdnUrl(pictureListBeans.get(0).getUrl());
                    // URLs with this particular CDN prefix get the auto-orient form.
                    if (imageUrl.startsWith("https://cdn.moments.example/")) {
                        imageUrl = ImageUrlUtils.withAutoOrient(imageUrl);
                    }
                }
                break;
            }
            case 4: {
                imageUrl = ImageUrlUtils.toCdnUrl(moments.get(position).getCoverPic());
                break;
            }
        }
        ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
        builder.setShareTip(getString(R.string.dynamic_dialog_share_title));
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setDescription(content);
        builder.setTitle(title);
        builder.setShareUrl(shareUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            builder.setResourceId(R.mipmap.ic_share_moment);
        } else {
            builder.setCoverUrl(imageUrl);
        }
        builder.build().show();
    }

    /**
     * 点赞失败，恢复状态
     *
     * @param isSuccess
     * @param userId
     * @param position
     */
    private void revertLike(boolean isSuccess, String userId, int position) {
        // The flag is sendLike's isLike. False means a like was added and is now removed; true
        // means an unlike is undone by adding the user back. The flag's value then restores the
        // original isLike, for example 1 after a failed unlike.
        ToastUtils.showShort("点赞失败");
        likeEnabled = true;
        if (!isSuccess) {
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
        moments.get(position).setIsLike(isSuccess ? 1 : 0);
        refreshItem(position);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Once true, this stays set until onDestroy.
        isVisible = true;
    }

    @Override
    public void onDestroy() {
        isVisible = false;
        // Removes pending callbacks, stops events and clears every saved draft before the adapter
        // is released.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        MomentStateCache.clear();
        adapter.onDestroy();
        super.onDestroy();
    }

    /**
     * 获取未读消息数量成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMomentNoticeNumberSuccessEvent(GetMomentNoticeNumberSuccessEvent event) {
        // Delivered on the main thread, so it can touch the header and list directly.
        showNoticeNumber(event.getMomentNoticeNumberResult());
    }

    /**
     * 刷新指定的列表item事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentItemEvent(RefreshMomentItemEvent event) {
        // Handles changes made elsewhere, or by this fragment, to one moment: deletion, a
        // visibility change or new likes and comments.
        MomentListResult.ListBean listBean = event.getListBean();
        if (listBean == null) {
            return;
        }
        // With an empty list, a moment that is not deleted and is visible to the class triggers a
        // full reload instead of being inserted.
        if (moments == null || moments.size() == 0) {
            int newVisibleRange = listBean.getVisibleRange();
            if (!listBean.isDeleted() && newVisibleRange == MomentAddRequest.VISIBLE_RANGE_CLASS) {
                loadMoments(true, false);
            }
            return;
        }
        // When the changed moment is the only one shown and it is deleted or no longer
        // class-visible, the list is cleared and the empty status shown.
        if (moments.size() == 1 && listBean.getMomentId().equals(moments.get(0).getMomentId())) {
            int newVisibleRange = listBean.getVisibleRange();
            if (listBean.isDeleted() || newVisibleRange != MomentAddRequest.VISIBLE_RANGE_CLASS) {
                moments.clear();
                adapter.notifyDataSetChanged();
                mStatusView.showStatus(4);
                return;
            }
        }
        // Finds the first moment with the same id. It is removed if it left class visibility or
        // was deleted; otherwise its likers, like flag and rebuilt comments are copied in. If no
        // id matches, nothing changes.
        for (int i = 0; i < moments.size(); i++) {
            String newItemId = listBean.getMomentId();
            int newVisibleRange = listBean.getVisibleRange();
            if (!newItemId.equals(moments.get(i).getMomentId())) {
                continue;
            }
            if (newVisibleRange != MomentAddRequest.VISIBLE_RANGE_CLASS) {
                moments.remove(i);
                removeItem(i);
            } else {
                if (listBean.isDeleted()) {
                    moments.remove(i);
                    removeItem(i);
                } else {
                    moments.get(i).setLikers(listBean.getLikers());
                    moments.get(i).setIsLike(listBean.getIsLike());
                    List<MomentListResult.ListBean.CommentsBean> commentsBeans = MomentListResult.makeCommentBeans(getActivity(), listBean.getComments());
                    moments.get(i).setComments(commentsBeans);
                    refreshItem(i);
                }
            }
            break;
        }
    }

    /**
     * 刷新列表事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentListEvent(RefreshMomentListEvent event) {
        // A class-only refresh first resets the status view and switches momentType. Every refresh
        // event then reloads from page one.
        if (event.isOnlyRefreshClassMoment()) {
            mStatusView.showStatus(1);
            momentType = event.getClassMomentType();
        }
        loadMoments(true, false);
    }

    /**
     * 刷新单个item
     */
    private void refreshItem(int position) {
        // Converts a list index to an adapter position by adding the header count. With the notice
        // header attached, moment 3 is adapter item 4.
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    /**
     * 删除单个item
     */
    private void removeItem(int position) {
        // Uses the same header offset as refreshItem. Callers remove the moment from moments
        // before calling it.
        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
    }


}
