/*
 * Base class for each moment row type, supplying the shared frame layout. On each bind it fills a
 * container with the subclass's content layout, then binds the header: avatar, author line,
 * expandable text, time, edit and range icons, and divider. Next it binds the footer: browse,
 * comment and like counts, the like icon, likers and comments. Finally the subclass binds its own
 * content. Subclasses provide a content layout id, an item view type and convertContent. The
 * owning MomentAdapter supplies edit mode and the data list, and the two listeners set from
 * outside are handed to the text and comment widgets.
 */
package com.lorlara.module_moment.ui.adapter.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.textview.ExpandableLinkTextView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;
import com.lorlara.module_moment.ui.widget.view.HorizontalLikesWidget;
import com.lorlara.module_moment.ui.widget.view.VerticalCommentWidget;

public abstract class MomentItemProvider extends BaseItemProvider<MomentListResult.ListBean> {

    protected MomentAdapter momentAdapter;
    private MomentAdapter.OnItemActionListener commentListener;
    private MomentAdapter.OnPlayStateListener expandListener;
    /**
     * Holds the container of the most recently bound holder and is overwritten on each bind.
     */
    private LinearLayout container;

    public MomentItemProvider(MomentAdapter momentAdapter) {
        this.momentAdapter = momentAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_item_moment_provider_base;
    }

    @Override
    public void convert(BaseViewHolder helper, MomentListResult.ListBean item) {
        // Inflation runs first, so the content views exist before convertContent looks them up.
        inflateContainer(helper);  // 动态填充具体内容
        bindHeader(helper, item);
        bindFooter(helper, item);
        convertContent(helper, item);
    }

    /**
     * 由子类提供具体内容的布局ID
     * 返回值为布局资源ID，若无具体内容可返回 0
     */
    protected abstract int getContentLayoutId();

    /**
     * 子类实现具体内容数据的绑定
     */
    protected abstract void convertContent(BaseViewHolder helper, MomentListResult.ListBean bean);

    public void setItemActionListener(MomentAdapter.OnItemActionListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setPlayStateListener(MomentAdapter.OnPlayStateListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * 动态填充内容布局，然后通知子类查找视图
     */
    protected final void inflateContainer(BaseViewHolder helper) {
        container = helper.getView(R.id.ln_container); // 获取容器
        // Inflates only into an empty container, so a recycled holder keeps its content views
        // instead of stacking a second copy. A layout id of 0 leaves the container empty.
        if (container.getChildCount() == 0 && getContentLayoutId() != 0) { // 若容器为空，则动态添加具体内容布局
            View.inflate(getContext(), getContentLayoutId(), container);
        }
        // Runs on every bind, not only after a fresh inflate.
        onContentInflated(); // 通知子类完成视图查找操作
    }

    /**
     * 子类实现具体内容的视图查找
     */
    protected abstract void onContentInflated();

    private void bindHeader(BaseViewHolder helper, MomentListResult.ListBean item) {
        ImageView avatar = helper.getView(R.id.iv_teacher_avatar);
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(item.getPublisherAvatar()), avatar, R.mipmap.bg_default_user_avatar);
        // Moment type 1 shows the publisher and class, adding the grade when its name is
        // non-empty, as in "Name | Grade Class". Other types show the publisher and kinship in
        // edit mode, and otherwise the student name, relation name, grade and class.
        if (item.getMomentType() == 1) {
            String title;
            if (TextUtils.isEmpty(item.getGradeName())) {
                title = item.getPublisherName() + " | " + item.getClassName();
            } else {
                title = item.getPublisherName() + " | " + item.getGradeName() + " " + item.getClassName();
            }
            helper.setText(R.id.tv_teacher_info, title);
        } else {
            if (momentAdapter.isEditMode()) {
                helper.setText(R.id.tv_teacher_info, item.getPublisherName() + " | " + item.getKinship());
            } else {
                helper.setText(R.id.tv_teacher_info, item.getStudentName() + item.getRelationName() + " | " + item.getGradeName() + " " + item.getClassName());
            }
        }

        ExpandableLinkTextView tvDynamicMsg = helper.getView(R.id.expandable_text);
        // The adapter position is passed with the article, and the expand listener below reports
        // the same position.
        tvDynamicMsg.bindText(item.getArticle(), helper.getAdapterPosition());
        // Long press passes the displayed text to ClipboardUtils.copyText and shows the copy-success message.
        tvDynamicMsg.setOnLongClickListener(() -> {
            ClipboardUtils.copyText(tvDynamicMsg.getText());
            ToastUtils.showShort(R.string.copy_success_text);
        });

        tvDynamicMsg.setOnExpandStateChangeListener((textView, isExpanded) -> {
            // Expand changes are forwarded only after setPlayStateListener has supplied a
            // listener.
            if (null != expandListener) {
                expandListener.onExpandStateChanged(helper.getAdapterPosition(), textView, isExpanded);
            }
        });

        helper.setText(R.id.tv_dynamic_time, TimeUtils.formatCommentTime(getContext(), item.getPublishTime()));
        // The edit icon shows when canDelete is 1 or the adapter is in edit mode.
        boolean shouldShowDeleteButton = item.getCanDelete() == 1 || momentAdapter.isEditMode();
        helper.setVisible(R.id.iv_edit, shouldShowDeleteButton);

        if (null != momentAdapter) {
            // With one or two items, the divider is hidden when the holder's adapter position
            // equals the data size, for example position 2 in a two-item list. Larger lists show
            // every divider.
            if (momentAdapter.getData().size() == 1 || momentAdapter.getData().size() == 2) {
                helper.setVisible(R.id.bottom_divider, helper.getAdapterPosition() != momentAdapter.getData().size());
            } else {
                helper.setVisible(R.id.bottom_divider, true);
            }
        } else {
            helper.setVisible(R.id.bottom_divider, true);
        }

        String userId = UserManager.getUserInfo().getUserId();
        // The range icon appears only in edit mode on moments whose publisher id equals the
        // logged-in user's id. Ranges 1, 2 and 3 pick the class, personal and relatives icons.
        if (momentAdapter.isEditMode() && userId.equals(item.getPublisherUserId())) {
            helper.setGone(R.id.iv_visible_range, false);
            switch (item.getVisibleRange()) {
                case 1:
                    //本班级
                    helper.setBackgroundResource(R.id.iv_visible_range, R.mipmap.ic_dynamic_range_class);
                    break;
                case 2:
                    //个人
                    helper.setBackgroundResource(R.id.iv_visible_range, R.mipmap.ic_dynamic_range_personal);
                    break;
                case 3:
                    //亲友
                    helper.setBackgroundResource(R.id.iv_visible_range, R.mipmap.ic_dynamic_range_relation);
                    break;
            }
        } else {
            helper.setGone(R.id.iv_visible_range, true);
        }
    }

    private void bindFooter(BaseViewHolder helper, MomentListResult.ListBean item) {
        // Each count view is visible only when its count is positive or its list is non-empty, and
        // a null list is written as 0 in the text.
        boolean showViewCount = item.getBrowseNumber() > 0;
        helper.setVisible(R.id.tv_browse, showViewCount);
        helper.setVisible(R.id.tv_comment_num, item.getComments() != null && item.getComments().size() != 0);
        helper.setVisible(R.id.tv_like_num, item.getLikers() != null && item.getLikers().size() != 0);

        helper.setText(R.id.tv_browse, item.getBrowseNumber() + "");
        helper.setText(R.id.tv_comment_num, (item.getComments() == null ? 0 : item.getComments().size()) + "");
        helper.setText(R.id.tv_like_num, (item.getLikers() == null ? 0 : item.getLikers().size()) + "");
        ImageView track = helper.getView(R.id.iv_like);

        if (item.getIsLike() == 1) {
            track.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_dynamic_praise_select));
        } else {
            track.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_dynamic_praise_unselect));
        }

        HorizontalLikesWidget likesWidget = helper.getView(R.id.horizontalLikesWidget);
        // Likers and comments sections are hidden for null or empty lists. Otherwise the widgets
        // get the lists, and the comment widget also gets the holder and the item action listener.
        if (item.getLikers() == null || item.getLikers().size() == 0) {
            helper.setGone(R.id.ln_like_list, true);
        } else {
            helper.setGone(R.id.ln_like_list, false);
            likesWidget.setLikers(item.getLikers());
        }

        VerticalCommentWidget commentsLayout = helper.getView(R.id.verticalCommentWidget);
        if (item.getComments() == null || item.getComments().size() == 0) {
            helper.setGone(R.id.verticalCommentWidget, true);
        } else {
            helper.setGone(R.id.verticalCommentWidget, false);
            commentsLayout.setComments(item.getComments(), false, helper.getAdapterPosition());
            commentsLayout.setAdapterCallbacks(helper, commentListener);
        }
    }

}
