/*
 * Builds the card shared by every moment type in a multi-type list. convert first inflates the
 * subclass content layout into the container, and only when the container is empty. It then binds
 * the header (avatar, author line, expandable article, time, edit icon, divider, visibility label)
 * and the interaction row (browse, comment and like counts, like icon, likers, comments). Last, it
 * hands over to the subclass bindContent. Subclasses supply the content layout id, an inflate hook
 * and bindContent. The comment listeners are handed to the comment widget at bind time. The expand
 * listener field is read when the event fires.
 */
package com.lorlara.module_teacher_moment.ui.adapter.provider;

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
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;
import com.lorlara.module_teacher_moment.ui.widget.view.HorizontalLikesWidget;
import com.lorlara.module_teacher_moment.ui.widget.view.VerticalCommentWidget;

public abstract class BaseMomentProvider extends BaseItemProvider<MomentListResult.ListBean> {
    /**
     * May be null; in that case bindHeader shows the bottom divider on every row.
     */
    protected MomentAdapter momentAdapter;
    /**
     * Read when the expand event fires, so a listener set after binding still receives it; when
     * null, the change is ignored.
     */
    private MomentAdapter.ExpandStateListener expandStateListener;
    /**
     * Passed, together with subActionListener, to the comment widget each time a row with comments
     * is bound; both stay null until setActionListeners runs.
     */
    private MomentAdapter.OnCommentClickListener actionListener;
    private MomentAdapter.OnCommentClickListener subActionListener;
    //============================================ 初始化 ====================================================//
    public BaseMomentProvider(MomentAdapter momentAdapter) {
        this.momentAdapter = momentAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_item_moment_provider_base_teacher;
    }

    /**
     * Content is inflated first so that bindContent finds its views. Subclass content is bound
     * last, after the shared parts.
     */
    @Override
    public void convert(BaseViewHolder helper, MomentListResult.ListBean item) {
        this.inflateContent(helper);
        this.resetState();
        this.bindHeader(helper, item);
        this.bindInteraction(helper, item);
        this.bindContent(helper, item);
    }
    //============================================ 初始化 ====================================================//
    //============================================ 业务 ====================================================//
    /**
     * 显示显示评论等信息
     */
    private void bindInteraction(BaseViewHolder helper, MomentListResult.ListBean item) {
        // The browse count shows only when it is above zero. The comment and like counts are
        // hidden when their list is null or empty, but their text is still set, with "0" for a
        // null list.
        helper.setVisible(R.id.tv_browse, item.getBrowseNumber() > 0);
        helper.setVisible(R.id.tv_comment_num, null == item.getComments() || item.getComments().size() == 0 ? false : true);
        helper.setVisible(R.id.tv_like_num, null == item.getLikers() || item.getLikers().size() == 0 ? false : true);
        helper.setText(R.id.tv_browse, "" + item.getBrowseNumber());
        helper.setText(R.id.tv_comment_num, item.getComments() == null ? 0 + "" : item.getComments().size() + "");
        helper.setText(R.id.tv_like_num, item.getLikers() == null ? 0 + "" : item.getLikers().size() + "");
        //点赞
        ImageView likeView = helper.getView(R.id.iv_like);
        // Only the value 1 marks the moment as liked; any other value shows the unselected icon.
        if (item.getIsLike() == 1) {
            likeView.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_dynamic_praise_select));
        } else {
            likeView.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_dynamic_praise_unselect));
        }
        //点赞列表
        HorizontalLikesWidget likesLayout = helper.getView(R.id.horizontalLikesWidget);
        // The likers widget is filled only when the row is shown, so a recycled view may keep
        // earlier likers while it stays gone.
        if (null == item.getLikers()
                || item.getLikers().size() == 0) {
            helper.setGone(R.id.ln_like_list, true);
        } else {
            helper.setGone(R.id.ln_like_list, false);
            likesLayout.setLikers(item.getLikers());
        }
        //评论列表
        VerticalCommentWidget commentLayout = helper.getView(R.id.verticalCommentWidget);
        if (null == item.getComments()
                || item.getComments().size() == 0) {
            helper.setGone(R.id.verticalCommentWidget, true);

        } else {
            helper.setGone(R.id.verticalCommentWidget, false);
            commentLayout.addComments(item.getComments(), false, helper.getAdapterPosition());
            //设置评论点击
            commentLayout.setCommentListeners(helper, actionListener, subActionListener);
        }
    }

    /**
     * 设置头部内容
     */
    private void bindHeader(BaseViewHolder helper, MomentListResult.ListBean item) {
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(),
                ImageUrlUtils.toCdnUrl(item.getTeacherAvatar())
                , (ImageView) helper.getView(R.id.iv_teacher_avatar), R.mipmap.bg_default_user_avatar);
        // Type 1 gives "Teacher | Grade Class", or "Teacher | Class" when the grade is empty.
        // Other types join the student name and the relation name with no separator, e.g.
        // "AnnMother | Class".
        if (item.getMomentType() == 1) {
            if (TextUtils.isEmpty(item.getGradeName())) {
                helper.setText(R.id.tv_teacher_info, item.getTeacherName() + " | " + item.getClassName());
            } else {
                helper.setText(R.id.tv_teacher_info, item.getTeacherName() + " | " + item.getGradeName() + " " + item.getClassName());
            }
        } else {
            helper.setText(R.id.tv_teacher_info, item.getStudentName() + item.getRelationName() + " | " + item.getClassName());
        }
        ExpandableLinkTextView etvPersonalDynamicContent = helper.getView(R.id.expandable_text);
        etvPersonalDynamicContent.setContent(item.getArticle(), helper.getAdapterPosition());
        // A long press copies the displayed article text to the clipboard and shows a short toast.
        etvPersonalDynamicContent.setOnLongClickListener(() -> {
            ClipboardUtils.copyText(etvPersonalDynamicContent.getText());
            ToastUtils.showShort(R.string.copy_success_text);
        });
        // The position is read when the event fires, not captured at bind time, so it reflects
        // where the row is at that moment.
        etvPersonalDynamicContent.setOnExpandStateChangeListener((textView, isExpanded) -> {
            if (null != expandStateListener) {
                expandStateListener.onExpandStateChanged(helper.getAdapterPosition(), textView, isExpanded);
            }

        });
        helper.setText(R.id.tv_dynamic_time, TimeUtils.formatCommentTime(getContext(), item.getPublishTime()));
        /**发表日常动态中的编辑按钮，只是作者本人才拥有的功能*/
        boolean canDelete = item.getCanDelete() == 1 ? true : false;
        helper.setGone(R.id.iv_edit, !canDelete);
        if (null != momentAdapter) {
            // With one or two items, the divider is hidden only when the adapter position equals
            // the data size. With 2 items, position 2 hides it and positions 0 and 1 show it. With
            // three or more items every row shows it.
            if (momentAdapter.getData().size() == 1 || momentAdapter.getData().size() == 2) {
                helper.setVisible(R.id.bottom_divider, helper.getAdapterPosition() == momentAdapter.getData().size() ? false : true);
            } else {
                helper.setVisible(R.id.bottom_divider, true);
            }
        } else {
            helper.setVisible(R.id.bottom_divider, true);
        }
        // The visibility label is gone for type 1 moments. isBlocked 0 selects the public title,
        // and any other value the private one.
        helper.setGone(R.id.tv_visible_range, item.getMomentType() == 1 ? true : false);
        helper.setText(R.id.tv_visible_range, item.getIsBlocked() == 0 ? getContext().getString(R.string.dynamic_permission_public_title) : getContext().getString(R.string.dynamic_permission_private_title));
    }

    /**
     * 加载内容Layout
     *
     * @param holder
     */
    protected final void inflateContent(BaseViewHolder holder) {
        LinearLayout container = holder.getView(R.id.ln_container);
        // A recycled holder keeps its inflated content, and an id of 0 inflates nothing.
        // onContentInflated still runs on every bind, not only after an inflation.
        if (0 == container.getChildCount() && 0 != getContentLayoutId()) {
            View.inflate(getContext(), getContentLayoutId(), container);
        }
        onContentInflated();
    }

    /**
     * 设置页面内容
     */
    protected abstract void bindContent(BaseViewHolder helper, MomentListResult.ListBean item);

    /**
     * Called on every bind between inflation and header binding; its body is empty, so it changes
     * nothing.
     */
    private void resetState() {
    }
    /**
     * 内容布局加载后的回调
     */
    protected abstract void onContentInflated();

    /**
     * 内容页面的布局，0 表示没有内容布局
     */
    protected abstract int getContentLayoutId();
    //============================================ 业务 ====================================================//
    //============================================ 事件监听 ====================================================//
    /**
     * 设置事件回调
     */
    public void setActionListeners(MomentAdapter.OnCommentClickListener actionListener, MomentAdapter.OnCommentClickListener subActionListener) {
        this.actionListener = actionListener;
        this.subActionListener = subActionListener;
    }

    public void setExpandStateListener(MomentAdapter.ExpandStateListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }
    //============================================ 事件监听 ====================================================//
}
