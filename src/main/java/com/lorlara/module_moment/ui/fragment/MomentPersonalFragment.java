/*
 * Shows the current child's own moments as a paged RecyclerView under a child-info header, and
 * handles liking, commenting, replying, deleting, sharing and changing visibility of each item.
 * Loading goes through loadMoments into onMomentListLoaded, which either appends a page at the
 * bottom or, after a month is picked in the calendar popup, prepends a page at the top.
 * currentPage, firstPage and selectedMonth are the paging state that steers both directions. Item
 * actions look up moments by the positions the adapter reports, edit it in place, then notify the
 * row with the header count added. After a like, comment or visibility change, the edited item is
 * posted as a RefreshMomentItemEvent, and the subscriber here copies likers, like state and
 * comments onto the matching moment.
 */
package com.lorlara.module_moment.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorlara.library_base.api.result.MyChildrenMiniListResult;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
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
import com.lorlara.module_moment.ui.activity.MomentVisibleRangeActivity;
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

/**
 * 记录宝宝成长个人动态
 */
public class MomentPersonalFragment extends BaseLazyFragment {

    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.rv_moment)
    RecyclerView mRvMoment;
    @BindView(R2.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R2.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Built in initRecyclerView over the moments list; loadMoments and every notify helper use it,
     * so they need initData to have run first.
     */
    private MomentAdapter adapter;
    /**
     * Inflated once in addChildHeader and reused, so the same view can be removed and re-added
     * around top-page inserts.
     */
    private View headerView;
    /**
     * Captured from UserManager when the fragment is created, not re-read later, and sent with
     * every list, like and comment request.
     */
    private String studentId = UserManager.getStudentId();
    /**
     * Passed to the adapter constructor; item actions index into this list by the positions the
     * adapter reports.
     */
    private List<MomentListResult.ListBean> moments = new ArrayList<>();
    /**
     * Page number the next bottom load requests: it starts at 1, is reset to 1 on refresh and
     * rises by one after each bottom page arrives.
     */
    private int currentPage = 1;
    /**
     * Page just above the topmost loaded page after a month jump; pull-to-refresh loads it and
     * prepends while it is above 0, and 0 means the list starts at the first page.
     */
    private int firstPage = 0;
    /**
     * Sent as the page size and compared with each bottom page's length to decide whether more can
     * load.
     */
    private int pageSize = 10;
    /**
     * Publish time of the moment near the top of the screen, kept current by the scroll listener
     * and scrollToMomentPosition so that showCalendarPopup opens at that date.
     */
    private long lastPublishTime;
    // 筛选月份 (yyyymm)
    private int selectedMonth = 0;
    // 是否可点赞 (防连点+防回包状态错乱)
    private boolean likeEnabled = true;
    // 是否在前台 (防止回包/键盘回调时Fragment已销毁)
    private boolean isResumed = false;
    // 当前评论输入框
    private MomentCommentDialog commentDialog;
    /**
     * Carries the delayed lastPublishTime update from scrollToMomentPosition; onDestroy drops
     * anything still pending.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.moment_fragment_moment_personal;
    }


    @Override
    protected void initData() {
        // Subscribing here lets both @Subscribe methods receive item and list refreshes, including
        // the item events this fragment posts itself; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initStatusView();
        initRefresh();
        setupKeyboard();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRvMoment.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MomentAdapter(moments);
        mRvMoment.setAdapter(adapter);
        ((SimpleItemAnimator) mRvMoment.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setEditMode(true);
        // The header is added only if a current child exists, so the header offset used when
        // notifying rows may be zero.
        addChildHeader();
        // Bottom loads are posted 500 ms later and always request currentPage as a non-top page,
        // appending below the existing data.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> mRvMoment.postDelayed(() -> loadMoments(false, false), 500));
        // 点击
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Rapid repeat taps on the same view are dropped before any branch runs.
            if (ClickUtils.isFastClick(view)) return;
            int id = view.getId();
            if (id == R.id.ln_like) {
                // 点赞
                onLikeClick(position);
            } else if (id == R.id.ln_comment) {
                // 评论
                onCommentClick(position);
            } else if (id == R.id.iv_edit) {
                // 弹出更多面板
                showEditPopup(position, view);
            } else if (id == R.id.ln_share) {
                // 分享
                onShareClick(position);
            } else if (id == R.id.iv_visible_range) {
                onVisibleRangeClick(position);
            }
        });
        // Comment rows report through their own callback; onReplyClick treats the position it gets
        // as one past the moment index.
        adapter.setItemActionListener(new MomentAdapter.OnItemActionListener() {
            @Override
            public void onCommentClick(int position, int commentIndex) {
                // 回复
                onReplyClick(position, commentIndex);
            }
        });
        // When a video stops, the list scrolls so that item's position comes into view.
        adapter.setPlayStateListener((position, view, isPlaying) -> {
            if (!isPlaying) {
                mRvMoment.smoothScrollToPosition(position);
            }
        });
        mRvMoment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                // Position 0 is the first row; positions above 0 index moments directly and are
                // bounded by its size before use.
                first = linearManager.findFirstVisibleItemPosition();
                if (first > 0) {
                    if (first >= moments.size()) return;
                    lastPublishTime = moments.get(first).getPublishTime();
                } else if (dy > 0) {
                    if (moments.size() <= 0) return;
                    lastPublishTime = moments.get(0).getPublishTime();
                }
            }
        });
    }

    // 初始化状态
    private void initStatusView() {
        mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_see_book);
        mStatusView.setEmptyMessage(getString(R.string.dynamic_personal_empty_tip2));
        mStatusView.setEmptySuggest(getString(R.string.dynamic_personal_empty_tip));
        mStatusView.setEmptySuggestHide(false);
        mStatusView.setEmptyBtnHide(false);
        mStatusView.setEmptyBtnText(getString(R.string.dynamic_personal_empty_btn));
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        // Status 1 is shown before the first request; onError and onMomentListLoaded later replace
        // it with other codes.
        mStatusView.showStatus(1);
        // Retry does a full reload, as a top-page load only while a month filter is still set.
        mStatusView.setOnRetryClickListener(view -> loadMoments(true, selectedMonth != 0));
        mStatusView.setOnEmptyClickListener(view -> {
            // The empty-state button hands off to the host activity to add a moment; the cast
            // assumes the host is MomentListActivity.
            if (getActivity() != null) {
                ((MomentListActivity) getActivity()).jumpToMomentAddActivity();
            }
        });
    }

    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A firstPage above 0 means earlier pages above the list top are still unloaded
                // after a month jump, so pull-down fetches that earlier page and prepends it;
                // otherwise it reloads from page 1. Example: if the jump lands on page 3,
                // firstPage is 2, pulls fetch page 2 then page 1, and the next pull reloads
                // everything.
                if (firstPage > 0) {
                    loadMoments(false, true);
                } else {
                    loadMoments(true, false);
                }
            }
        });
    }

    // 加载数据
    private void loadMoments(boolean isRefresh, final boolean isTopPage) {
        // Without a student id no request is made and the refresh indicator closes as failed.
        if (TextUtils.isEmpty(studentId)) {
            mSmartRefreshLayout.finishRefresh(false);
            return;
        }
        // Refresh resets both cursors before the request, so a calendar jump (refresh plus top
        // page) asks for page 0 with the month and lets the response set the real page numbers.
        if (isRefresh) {
            currentPage = 1;
            firstPage = 0;
        }
        MomentListRequest request = new MomentListRequest();
        request.setMomentType("2");
        // Top-page loads ask for firstPage, the page just above the current top; bottom loads ask
        // for currentPage.
        request.setCurrentPage(isTopPage ? (firstPage + "") : (currentPage + ""));
        request.setPrePage(pageSize + "");
        request.setStudentId(studentId);
        request.setMonth(selectedMonth);

        PostRequest post = com.zhouyou.http.EasyHttp.post("v1/moments/list");
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post
                .execute(new SimpleCallBack<MomentListResult>() {
                    @Override
                    public void onError(ApiException e) {
                        mSmartRefreshLayout.finishRefresh(false);
                        if (!isTopPage) adapter.getLoadMoreModule().loadMoreFail();
                        // 在接口出错的情况下 判断抛出错误是否是网络问题
                        if (((!isTopPage && currentPage == 1) || (isTopPage && isRefresh))) {
                            // The full-screen error replaces the list only when nothing else is
                            // shown: a first-page bottom load or a calendar-driven reload. Network
                            // errors pick status 3 and any other error status 2.
                            int status = 2;
                            if (e.isNetworkError())
                                status = 3;
                            mStatusView.showStatus(status);
                        }
                    }

                    @Override
                    public void onSuccess(MomentListResult response) {
                        onMomentListLoaded(isRefresh, isTopPage, response);
                    }
                }));
    }

    // 加载成功
    private void onMomentListLoaded(boolean isRefresh, boolean isTopPage, MomentListResult response) {
        // On refresh both the fragment list and the adapter's data are emptied before the response
        // is checked, so a null response leaves an empty list.
        if (isRefresh) {
            moments.clear();
            adapter.getData().clear();
        }

        // The refresh indicator closes as successful for any response, including null.
        mSmartRefreshLayout.finishRefresh();
        if (response == null) {
            return;
        }
        // 解析评论
        for (int i = 0; i < response.getList().size(); i++) {
            // Each moment's raw comments are converted through makeCommentBeans before anything is
            // shown, the same conversion applied to event updates.
            List<MomentListResult.ListBean.CommentsBean> comments = MomentListResult.makeCommentBeans(getActivity(), response.getList().get(i).getComments());
            response.getList().get(i).setComments(comments);
        }
        if (isTopPage) {
            // The server's page number drives both cursors: a returned page 3 gives firstPage 2
            // and, while a month filter is set, currentPage 4, so bottom loads continue after it.
            firstPage = response.getCurrentPage() - 1;
            if (selectedMonth != 0) {
                // 按月份筛选时，设置成查询更多页的页码
                currentPage = response.getCurrentPage() + 1;
            }
            adapter.removeHeaderView(headerView);
            // The new page goes in at data index 0, above what is already loaded.
            adapter.addData(0, response.getList());
            adapter.addHeaderView(headerView);
        } else {
            // After the append currentPage points at the following page; a first load from page 1
            // leaves it at 2, which scrollToMomentPosition reads as the first entry.
            currentPage++;
            adapter.addData(response.getList());
            // A full page keeps load-more open and a shorter one ends it. Example: 10 items with
            // pageSize 10 allows another load, while 7 shows the end.
            if (response.getList().size() == pageSize) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else if (response.getList().size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        // Scrolling runs after the insert so the target moment is already in the adapter data.
        scrollToMomentPosition(response);
        // Status 4 is shown for an empty adapter and 5 otherwise.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mStatusView.showStatus(4);
        } else {
            mStatusView.showStatus(5);
        }
    }

    // 添加头部孩子信息
    private void addChildHeader() {
        // Inflated once; later calls rebind the same view to the current child.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.moment_header_moment_personal, null);
        }
        CircleImageView iv_avatar = (CircleImageView) headerView.findViewById(R.id.iv_children_avatar);
        TextView tv_childName = (TextView) headerView.findViewById(R.id.tv_children_name);
        TextView tv_childAge = (TextView) headerView.findViewById(R.id.tv_children_age);
        MyChildrenMiniListResult.ListBean child = UserManager.getCurrentChild();
        // Without a current child nothing is bound and no header is added here.
        if (child != null) {
            int sex = child.getSex();
            String avatar = child.getAvatar();
            String childId = child.getId();
            int ageYear = child.getAge().getYear();
            int ageMonth = child.getAge().getMonth();
            AvatarLoader.loadAvatar(getActivity(), ImageUrlUtils.toCdnUrl(avatar), iv_avatar, sex, childId);
            tv_childName.setText(child.getName());
            // Age shows as years then months, e.g. 2 years and 5 months gives 2岁5个月.
            tv_childAge.setText(ageYear + "岁" + ageMonth + "个月");
            adapter.addHeaderView(headerView);
        }
    }

    // 点赞
    private void onLikeClick(final int position) {
        // Offline taps show a toast before any state changes, so likeEnabled stays untouched.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.dynamic_network_error_toast2);
            return;
        }
        String publisherId = moments.get(position).getPublisherUserId();
        String userId = UserManager.getUserInfo().getUserId();
        int currentStatus = moments.get(position).getIsLike();
        int toLike = currentStatus == 0 ? 1 : 0;

        // The publisher may always like their own moment; others cannot like or unlike a blocked
        // one, with a different toast for each direction.
        if (!publisherId.equals(userId) && moments.get(position).getIsBlocked() == 1) {
            ToastUtils.showShort(toLike != 0 ? getString(R.string.dynamic_cannot_like_toast) : getString(R.string.dynamic_cannot_like_toast2));
            return;
        }

        // 防止连续点赞的标识 (点赞后不能立即操作 需要等接口返回才能执行下一个赞)
        if (!likeEnabled) return;
        // Cleared before the request and set back by updateLike's success or by rollbackLike, so
        // further taps are ignored until the reply arrives.
        likeEnabled = false;

        // 如果是点赞就显示动画
        if (toLike != 0 && getActivity() instanceof MomentListActivity) {
            ((MomentListActivity) getActivity()).showLikeAnima();
        }

        // Passes the liked state from before the tap; updateLike flips it locally before sending
        // the request.
        updateLike(moments.get(position).getIsLike() == 1, position);
    }

    // 点赞逻辑
    private void updateLike(final boolean isLike, final int position) {
        // Applies the change locally first, then sends it; isLike is the state before the tap.
        final String userId = UserManager.getUserInfo().getUserId();
        // Unliking removes only the first liker entry with the user's id; liking appends a new
        // entry with the user's avatar.
        if (isLike) {
            // 查找点赞人
            for (int i = 0; i < moments.get(position).getLikers().size(); i++) {
                if (moments.get(position).getLikers().get(i).getLikerId().equals(userId)) {
                    moments.get(position).getLikers().remove(i);
                    break;
                }
            }
        } else {
            MomentListResult.ListBean.LikersBean liker = new MomentListResult.ListBean.LikersBean();
            liker.setLikerId(userId);
            liker.setLikerAvatar(UserManager.getUserInfo().getAvatar());
            moments.get(position).getLikers().add(liker);
        }
        // The state flips: isLike true stores 0, false stores 1.
        moments.get(position).setIsLike(!isLike ? 1 : 0);
        notifyItemChangedAt(position);

        String momentId = moments.get(position).getMomentId();
        final MomentAddLikeRequest request = new MomentAddLikeRequest();
        request.setMomentId(momentId);
        request.setStudentId(studentId);
        // Status 2 asks the server to unlike and 1 to like, matching the direction already applied
        // locally.
        request.setStatus(isLike ? 2 : 1);

        PostRequest post = com.zhouyou.http.EasyHttp.post("v1/moments/praise");
        // Like requests go to the parents base URL.
        post.baseUrl(AppConfig.parentsBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException error) {
                // Rollback reverses the local change using the same pre-tap state.
                rollbackLike(isLike, userId, position);
            }

            @Override
            public void onSuccess(Object o) {
                likeEnabled = true;
                // Posting the updated moment lets other subscribers copy likers and state; this
                // fragment's own subscriber receives it too.
                EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));
            }
        }));

    }

    /**
     * Undoes updateLike. Example: a like on an unliked moment (isLike false) added the user and
     * stored 1; rollback removes that entry and stores 0 again.
     */
    private void rollbackLike(final boolean isLike, String userId, final int position) {
        ToastUtils.showShort("点赞失败");
        likeEnabled = true;
        if (!isLike) {
            // 查找点赞人
            for (int i = 0; i < moments.get(position).getLikers().size(); i++) {
                if (moments.get(position).getLikers().get(i).getLikerId().equals(userId)) {
                    moments.get(position).getLikers().remove(i);
                    break;
                }
            }
        } else {
            MomentListResult.ListBean.LikersBean liker = new MomentListResult.ListBean.LikersBean();
            liker.setLikerId(userId);
            liker.setLikerAvatar(UserManager.getUserInfo().getAvatar());
            moments.get(position).getLikers().add(liker);
        }
        moments.get(position).setIsLike(isLike ? 1 : 0);
        notifyItemChangedAt(position);
    }

    /**
     * Converts a moments index to an adapter position by adding the header count, e.g. index 2
     * with one header notifies row 3.
     */
    private void notifyItemChangedAt(int position) {
        // 有 HeaderView
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    /**
     * Same header offset as notifyItemChangedAt, for a removed row.
     */
    private void notifyItemRemovedAt(int position) {
        // 有 HeaderView
        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
    }

    private void scrollToMomentPosition(final MomentListResult response) {
        // The month-jump branch runs only while a month filter is set; selectedMonth is reset
        // here, so later loads are unfiltered.
        if (firstPage >= 0 && selectedMonth > 0) {
            // 重置月份搜索标记
            selectedMonth = 0;
            // The response's momentId names the moment to land on; an empty id just returns to the
            // top.
            final String momentId = response.getMomentId();
            if (!TextUtils.isEmpty(momentId)) {
                // 需要跳转，滚动到制定位置
                int targetIndex = -1;
                // Adapter data is searched from the end, so the last matching entry wins.
                for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                    String dataMomentId = adapter.getData().get(i).getMomentId();
                    if (momentId.equals(dataMomentId)) {
                        // 滑动到指定位置
                        targetIndex = i;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvMoment.getLayoutManager();
                        if (layoutManager == null) return;
                        // The layout position is the data index plus one, placed 55 dp below the
                        // top.
                        layoutManager.scrollToPositionWithOffset(targetIndex + 1, com.blankj.utilcode.util.SizeUtils.dp2px(55.0F));
                        break;
                    }
                }
                // No match means no scroll and no time update.
                if (targetIndex < 0) return;
                final int finalTargetIndex = targetIndex;
                // Set 200 ms later so it overwrites whatever onScrolled recorded while the jump
                // was applied; the index is read from the response list, which was inserted at
                // data index 0.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastPublishTime = response.getList().get(finalTargetIndex).getPublishTime();
                    }
                }, 200);

            } else {
                // Without a target the list goes to its top and takes that page's first publish
                // time.
                mRvMoment.scrollToPosition(0);
                if (response.getList() != null && response.getList().size() > 0) {
                    lastPublishTime = response.getList().get(0).getPublishTime();
                }
            }
        } else {
            // 首次进入数据， 不跳转，但是要设置第一个时间
            if (currentPage == 2) {
                // 说明是首次进入
                mRvMoment.scrollToPosition(0);
                if (response.getList() != null && response.getList().size() > 0) {
                    lastPublishTime = response.getList().get(0).getPublishTime();
                }
            }
        }
    }

    // 弹出更多面板
    private void showEditPopup(final int position, View v) {
        // The popup opens 10 dp above the anchor's drop-down spot; action type 0 is the only one
        // handled and leads to deletion after confirmation.
        MomentEditPopup popup = new MomentEditPopup(getActivity());
        popup.showAsDropDownWithOffset(v, 0, -com.blankj.utilcode.util.SizeUtils.dp2px(10.0F));
        popup.setOnEditActionListener(actionType -> {
            if (actionType == 0) {
                showDeleteMomentDialog(position);
            }
        });
    }

    // 删除动态弹窗
    private void showDeleteMomentDialog(int position) {
        // Deletion needs confirmation; only the positive button continues to deleteMoment with the
        // captured position.
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dynamic_delete_alert));
        builder.setNegativeButton(getString(R.string.cancel_text), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.sure_text), (dialog, which) -> {
            dialog.dismiss();
            deleteMoment(position);
        });
        builder.build().show();
    }

    // 删除动态
    private void deleteMoment(final int index) {
        MomentDeleteRequest request = new MomentDeleteRequest();
        // The index captured when the dialog opened picks both the id sent and the item removed.
        request.setMomentsId(moments.get(index).getMomentId());
        PostRequest post = com.zhouyou.http.EasyHttp.post("v1/moments/deleted_moment");
        post.params("data", GsonUtils.toJson(request));

        addDisposable(post.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult response) {
                if (moments != null) {
                    // Deleting the last moment clears the whole list and shows status 4 instead of
                    // removing one row.
                    if (moments.size() == 1) {
                        moments.clear();
                        adapter.notifyDataSetChanged();
                        mStatusView.showStatus(4);
                    } else {
                        // Otherwise only that row is removed, offset by the header count.
                        moments.remove(index);
                        notifyItemRemovedAt(index);
                    }
                }
            }

            @Override
            public void onError(ApiException error) {
                ToastUtils.showShort("删除动态失败");
            }
        }));
    }

    // 点击评论按钮
    private void onCommentClick(int position) {
        // Other users' blocked moments reject comments; the publisher can still comment.
        String publisherId = moments.get(position).getPublisherUserId();
        String userId = UserManager.getUserInfo().getUserId();
        int status = moments.get(position).getIsBlocked() == 1 ? 1 : 0;

        if (!publisherId.equals(userId) && status == 1) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_comment_toast));
            return;
        }

        String momentId = moments.get(position).getMomentId();
        // Top-level drafts are keyed by the moment id twice; replies use the comment id as the
        // second key.
        String hintText = MomentStateCache.get(momentId, momentId);
        showCommentDialog(false, hintText, "", position, 0, momentId, "");
    }

    // 点击回复
    private void onReplyClick(int position, int commentIndex) {
        // Reply callbacks arrive with the moment index plus one, so each lookup subtracts one;
        // position 0 or an out-of-range comment index is ignored.
        if (position - 1 < 0) {
            return;
        }
        if (moments.get(position - 1) == null) {
            return;
        }
        if (commentIndex >= moments.get(position - 1).getComments().size()) {
            return;
        }
        String publisherId = moments.get(position - 1).getPublisherUserId();
        String userId = UserManager.getUserInfo().getUserId();
        int status = moments.get(position - 1).getIsBlocked() == 1 ? 1 : 0;

        if (!publisherId.equals(userId) && status == 1) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }

        // 被评论人是自己 点击弹出会话选项
        if (userId.equals(moments.get(position - 1).getComments().get(commentIndex).getCommentUserId())) {
            // Tapping one's own comment offers deletion instead of a reply.
            showDeleteCommentDialog(position - 1, commentIndex);
        } else {
            String momentId = moments.get(position - 1).getMomentId();
            String commentId = moments.get(position - 1).getComments().get(commentIndex).getCommentId();
            String hintText = MomentStateCache.get(momentId, commentId);
            // The reply hint shows the reply prefix followed by the comment author's name.
            showCommentDialog(true, hintText, getString(R.string.reply_text) + moments.get(position - 1).getComments().get(commentIndex).getCommentUserName(),
                    position - 1, commentIndex, momentId, commentId);
        }
    }

    // 删除评论弹窗
    private void showDeleteCommentDialog(final int momentIndex, final int commentIndex) {
        final MultiItemSelectItem item = new MultiItemSelectItem();
        item.setText(getString(R.string.rongcloud_message_item_delete));
        item.setHighlight(true);
        List<MultiItemSelectItem> items = new ArrayList<>();
        items.add(item);

        // A single highlighted delete entry: choosing it deletes at once, cancelling does nothing.
        MultiItemSelectDialog dialog = new MultiItemSelectDialog(getActivity(), items);
        dialog.setItemColor(getResources().getColor(R.color.red_FF435C));
        dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                deleteComment(momentIndex, commentIndex);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    // 删除一条评论
    private void deleteComment(final int momentIndex, final int commentIndex) {
        // Ids are read by index when the request starts; the same indices pick the comment removed
        // on success.
        String momentId = moments.get(momentIndex).getMomentId();
        String commentId = moments.get(momentIndex).getComments().get(commentIndex).getCommentId();

        MomentDeleteCommentRequest request = new MomentDeleteCommentRequest();
        request.setMomentId(momentId);
        request.setCommentId(commentId);

        PostRequest post = com.zhouyou.http.EasyHttp.post("v1/moments/delete_comment");
        post.baseUrl(AppConfig.parentsBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult response) {
                // The comment is removed locally only after the server confirms.
                moments.get(momentIndex).getComments().remove(commentIndex);
                notifyItemChangedAt(momentIndex);
                EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(momentIndex)));
            }

            @Override
            public void onError(ApiException error) {
                ToastUtils.showShort("删除评论失败");
            }
        }));
    }

    // 点击分享
    private void onShareClick(int position) {
        String publisherId = moments.get(position).getPublisherUserId();
        String userId = UserManager.getUserInfo().getUserId();
        int status = moments.get(position).getIsBlocked() == 1 ? 1 : 0;

        // Same blocked rule as comments, reusing the forward toast.
        if (!publisherId.equals(userId) && status == 1) {
            ToastUtils.showShort(getString(R.string.dynamic_cannot_forward_toast));
            return;
        }

        shareMoment(position);
    }

    // 设置键盘回调
    private void setupKeyboard() {
        new SoftKeyBoardListener(getActivity());
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
            }

            @Override
            public void keyBoardHide(int keyboardHeight) {
                // A keyboard hide closes the current comment dialog only after onVisible has run
                // and before onDestroy.
                if (!isResumed) return;
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示日历选择框
     *
     * @param v 弹窗锚点
     */
    public void showCalendarPopup(View v) {
        MomentCalendarPopup popup = new MomentCalendarPopup(getActivity());
        // The calendar opens at lastPublishTime, the moment near the top of the list.
        popup.showAtDate(v, lastPublishTime);
        popup.setOnDateSelectListener(new MomentCalendarPopup.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month) {
                // Months after the current one in the current or a later year are refused.
                // Example: with current month 5, picking month 7 of this year shows a toast.
                if (year >= TimeUtils.getCurrentYear() && month > TimeUtils.getCurrentMonth()) {
                    ToastUtils.showShort(getString(R.string.please_select_current_mon_before_toast));
                    return;
                }
                // The month is zero-padded and joined after the year, so month 3 becomes
                // year*100+3 in yyyymm form.
                String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                selectedMonth = Integer.parseInt(year + "" + monthStr);
                mStatusView.showStatus(1);
                // A refresh of the top page runs with the month filter; onMomentListLoaded and
                // scrollToMomentPosition finish the jump.
                loadMoments(true, true);
            }
        });
    }

    // 显示评论输入框
    private void showCommentDialog(boolean isReply, String hintText, String replyHint, final int position, final int commentIndex, final String momentId, final String commentId) {
        // Each call builds a new dialog and keeps it in commentDialog so the keyboard listener
        // closes the latest one.
        commentDialog = new MomentCommentDialog(getActivity());
        commentDialog.showComment(replyHint, hintText);
        commentDialog.setListener(new MomentCommentDialog.CommentInputListener() {
            @Override
            public void onSend(String content) {
                // Sending is ignored before onVisible has run or after onDestroy.
                if (isResumed) submitComment(isReply, content, position, commentIndex);
            }

            @Override
            public void onDismiss(String hintText) {
                // Closing saves the unsent text as a draft under the same key onCommentClick and
                // onReplyClick read.
                if (isResumed) MomentStateCache.put(momentId, isReply ? commentId : momentId, hintText);
            }
        });
    }

    // 提交评论
    private void submitComment(boolean isReply, final String content, final int position, int commentIndex) {
        // Here position is a moments index; onReplyClick has already subtracted one.
        String momentId = moments.get(position).getMomentId();

        String beCommentedUserId = "";
        String beCommentedUserName = "";
        String parentId = "";
        // For replies the target comment's author becomes the commented user and its id the
        // parent.
        if (isReply) {
            String commentId = moments.get(position).getComments().get(commentIndex).getCommentId();
            beCommentedUserName = moments.get(position).getComments().get(commentIndex).getCommentUserName();
            beCommentedUserId = moments.get(position).getComments().get(commentIndex).getCommentUserId();
            parentId = moments.get(position).getComments().get(commentIndex).getCommentId();
        }

        MomentAddCommentRequest request = new MomentAddCommentRequest();
        request.setContent(content);
        request.setMomentId(momentId);
        request.setStudentId(studentId);
        if (isReply) {
            request.setBeCommentedUserId(beCommentedUserId);
            request.setParentId(parentId);
        }

        PostRequest post = com.zhouyou.http.EasyHttp.post("v1/moments/add_comment");
        post.baseUrl(AppConfig.parentsBaseUrl);
        post.params("data", GsonUtils.toJson(request));

        String finalBeCommentedUserId = beCommentedUserId;
        String finalBeCommentedUserName = beCommentedUserName;
        addDisposable(post.execute(new SimpleCallBack<MomentAddCommentResult>() {
            @Override
            public void onSuccess(MomentAddCommentResult response) {
                String userId = UserManager.getUserInfo().getUserId();
                // The local author name joins the current child's name with the relation name; the
                // avatar stays empty.
                String userName = UserManager.getCurrentChild().getName() + UserManager.getRelationName();
                // The server returns only the new comment id; the rest of the comment is built
                // locally and appended without a reload.
                String commentId = response.getCommentId();
                MomentListResult.ListBean.CommentsBean comment = new MomentListResult.ListBean.CommentsBean();
                comment.setCommentId(commentId);
                comment.setContent(content);
                comment.setCommentTime(TimeUtils.currentTimeSeconds());
                comment.setCommentUserId(userId);
                comment.setCommentUserAvatar("");
                comment.setCommentUserName(userName);
                // Type 2 marks a reply and 1 a top-level comment; top-level comments also get
                // isCommented 1.
                comment.setCommentType(isReply ? 2 : 1);
                if (isReply) {
                    comment.setBeCommentedUserId(finalBeCommentedUserId);
                    comment.setBeCommentedUserName(finalBeCommentedUserName);
                }
                comment.setIsCommented(!isReply ? 1 : 0);
                comment.build(getActivity());

                moments.get(position).getComments().add(comment);
                notifyItemChangedAt(position);
                // For a top-level comment this removes the draft stored under the moment id.
                MomentStateCache.remove(momentId, isReply ? commentId : momentId);
                EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));
            }

            @Override
            public void onError(ApiException error) {
                ToastUtils.showShort("评论失败");
            }
        }));
    }

    /**
     * Builds a share dialog from the moment's text, its detail link and a cover image.
     */
    private void shareMoment(int position) {
        if (moments == null) {
            return;
        }

        String content = moments.get(position).getArticle();
        String link = WebUrls.getDynamicDetailUrl(moments.get(position).getMomentId());

        // Empty text falls back to a fixed title.
        if (TextUtils.isEmpty(content))
            content = "与你分享我的成长瞬间～";

        String icon = "";
        int type = moments.get(position).getType();
        // Type 4 uses the video cover and type 2 the first picture; any other type, or no
        // pictures, leaves icon empty so the bundled image is used.
        switch (type) {
            case 4:
                // 视频
                icon = ImageUrlUtils.toCdnUrl(moments.get(position).getCoverPic());
                break;
            case 2:
                // 图文
                List<PictureListBean> list = moments.get(position).getPictureList();
                if (list != null && list.size() > 0) {
                    icon = ImageUrlUtils.toCdnUrl(list.get(0).getUrl());
                    // URLs with the checked CDN prefix get the auto-orient variant.
                    if (icon.startsWith("https://cdn.example/")) {
                        icon = ImageUrlUtils.withAutoOrient(icon);
                    }
                }
                break;
            default:
                break;
        }

        ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
        builder.setShareTip(getString(R.string.dynamic_dialog_share_title));
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle(content);
        builder.setDescription("一起来记录孩子的成长过程");
        builder.setShareUrl(link);
        if (TextUtils.isEmpty(icon)) {
            builder.setResourceId(R.mipmap.ic_share_moment);
        } else {
            builder.setCoverUrl(icon);
        }

        builder.build().show();
    }

    // 点击可见范围
    private void onVisibleRangeClick(int position) {
        // Class-visible moments ask first when MomentListActivity's class list is null or empty;
        // choosing reselect still opens the range screen.
        int visibleRange = moments.get(position).getVisibleRange();
        // 这个班级的动态权限已经关闭
        if (visibleRange == MomentAddRequest.VISIBLE_RANGE_CLASS
                && (MomentListActivity.getCanPublishClassDynamicList() == null || MomentListActivity.getCanPublishClassDynamicList().size() == 0)) {
            showVisibleRangeChangeDialog(position);
        } else {
            openVisibleRange(position);
        }
    }

    private void showVisibleRangeChangeDialog(final int position) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dynamic_visible_range_change_unable, moments.get(position).getClassName()));
        builder.setNegativeButton(getString(R.string.back_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.reselect_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                openVisibleRange(position);
            }
        });
        builder.build().show();
    }

    private void openVisibleRange(int position) {
        int visibleRange = moments.get(position).getVisibleRange();
        String classId = moments.get(position).getClassId();
        String momentId = moments.get(position).getMomentId();
        // The position goes to the range screen and comes back as EXTRA_MOMENTS_INDEX for
        // onActivityResult.
        MomentVisibleRangeActivity.start(getActivity(), visibleRange, classId, momentId, position);
    }

    @Override
    public void onLazyLoad() {
        // The first lazy load requests page 1 as a bottom load, not a refresh, so nothing is
        // cleared.
        super.onLazyLoad();
        // 第一次需要走这个生命周期刷新数据
        loadMoments(false, false);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // 释放视频
        if (adapter != null) {
            // Videos are released whenever the fragment leaves view; the adapter may not exist
            // yet.
            adapter.releaseVideo();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // isResumed becomes true here and returns to false only in onDestroy.
        isResumed = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_RANGE marks the visible-range result. The extras carry the moment index that
        // openVisibleRange passed in, and it falls back to 0 if missing.
        if (resultCode == Activity.RESULT_OK && requestCode == MomentVisibleRangeActivity.REQUEST_CODE_RANGE) {
            // The relation range is the default when the extra is missing.
            int visibleRange = data.getIntExtra("EXTRA_SELECT_VISIBLE_TYPE", MomentAddRequest.VISIBLE_RANGE_RELATION);
            String classId = data.getStringExtra("EXTRA_SELECT_CLASS_ID");
            int position = data.getIntExtra("EXTRA_MOMENTS_INDEX", 0);
            moments.get(position).setVisibleRange(visibleRange);
            moments.get(position).setClassId(classId);
            notifyItemChangedAt(position);
            EventBus.getDefault().post(new RefreshMomentItemEvent(moments.get(position)));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Cleared first so dialog and keyboard callbacks that fire during teardown do nothing.
        isResumed = false;
        // Drops the delayed lastPublishTime update so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // All saved comment drafts are discarded with the fragment.
        MomentStateCache.clear();
        adapter.onDestroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentItemEvent(RefreshMomentItemEvent event) {
        MomentListResult.ListBean listBean = event.getListBean();
        if (listBean == null) {
            return;
        }
        // Matches by moment id and copies only likers, like state and comments; other fields keep
        // their local values.
        for (int i = 0; i < moments.size(); i++) {
            if (listBean.getMomentId().equals(moments.get(i).getMomentId())) {
                moments.get(i).setLikers(listBean.getLikers());
                moments.get(i).setIsLike(listBean.getIsLike());
                // Comments are converted again, as in onMomentListLoaded.
                List<MomentListResult.ListBean.CommentsBean> comments = MomentListResult.makeCommentBeans(getActivity(), listBean.getComments());
                moments.get(i).setComments(comments);
                notifyItemChangedAt(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentListEvent(RefreshMomentListEvent event) {
        // Class-only refreshes are ignored; any other list refresh reloads from page 1.
        if (event.isOnlyRefreshClassMoment()) {
            return;
        }
        loadMoments(true, false);
    }
}
