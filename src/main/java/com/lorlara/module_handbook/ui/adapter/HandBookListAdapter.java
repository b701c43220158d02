/*
 * Shows the handbook list as sections: header rows use a static layout, and item rows show a card.
 * Row 0 is drawn as the "create" card with a bundled cover and no date or title. Example entries
 * (type -2 or -1) show a demo link and a tip in place of the date. Real entries (type 2 or 1) show
 * an edit button only to their creator. Rows that are being edited get a blurred mask over the
 * card. Taps on the edit and delete buttons reach the caller through the adapter's child-click
 * listener.
 */
package com.lorlara.module_handbook.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.view.BlurringView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.api.result.HandBookListResult;

import java.util.List;

public class HandBookListAdapter extends BaseSectionQuickAdapter<HandBookListSectionEntity, BaseViewHolder> {

    public HandBookListAdapter(List<HandBookListSectionEntity> data) {
        super(R.layout.handbook_header_handbook_list,
                R.layout.handbook_item_handbook_list,
                data);
        // Edit and delete taps go to the child-click listener, not the row-click listener.
        addChildClickViewIds(R.id.tv_edit, R.id.tv_delete);
    }

    /**
     * Header rows bind nothing; their layout is static.
     */
    @Override
    protected void convertHeader(BaseViewHolder holder, HandBookListSectionEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder holder, HandBookListSectionEntity sectionEntity) {
        HandBookListResult item = sectionEntity.getResult();
        // Header entities are built with no result, so a null result stops binding here.
        if (item == null) return;

        RoundRelativeLayout containerView = holder.getView(R.id.rl_container);
        RelativeLayout maskView = holder.getView(R.id.rl_mask_view);

        //设置上边距
        ViewGroup.MarginLayoutParams containParams = (ConstraintLayout.LayoutParams) containerView.getLayoutParams();
        ViewGroup.MarginLayoutParams maskParams = (ConstraintLayout.LayoutParams) maskView.getLayoutParams();
        // Positions 0 and 1 get the larger top margin AdaptScreenUtils.pt2Px(33f); later rows get AdaptScreenUtils.pt2Px(15f). Both the
        // container and the mask get the same value so the mask stays aligned.
        if (holder.getAdapterPosition() > 1) {
            containParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(15f);
            maskParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(15f);
        } else {
            containParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(33f);
            maskParams.topMargin = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(33f);
        }

        //统一的行，先加一个手动创建的成长手册，因此需要特殊处理为第0行
        if (holder.getAdapterPosition() == 0) {
            // setGone(id, false) shows a view. Row 0 shows the create link and hides the date.
            holder.setGone(R.id.ln_create_video, false);
            holder.setGone(R.id.tv_handBook_createTime, true);
            // setVisible(false) makes the tag invisible but keeps its space, unlike the gone views
            // around it.
            holder.setVisible(R.id.tv_handbook_tag, false);

            holder.setGone(R.id.ln_visit_demo, true);
            holder.setGone(R.id.tv_handBook_title, true);
            holder.setTextColor(R.id.tv_handBook_title, ColorUtils.getColor(R.color.gray_ff858585));
        } else {
            holder.setGone(R.id.ln_create_video, true);
            holder.setGone(R.id.tv_handBook_createTime, false);
            holder.setVisible(R.id.tv_handbook_tag, true);

            holder.setGone(R.id.tv_handBook_title, false);
            holder.setTextColor(R.id.tv_handBook_title, ColorUtils.getColor(R.color.black_FF333333));
        }

        // Shows the date range, for example start and end months joined by an em dash; example
        // entries replace this text with a tip below.
        holder.setText(R.id.tv_handBook_createTime,
                TimeUtils.formatYearMonthDot(item.getStartTime()) + "—" +
                        TimeUtils.formatYearMonthDot(item.getEndTime()));

        // For both example types the demo link is shown and the edit button and divider are
        // hidden.
        if (item.getType() == -2) {
            holder.setGone(R.id.ln_visit_demo, false);
            holder.setGone(R.id.tv_edit, true);
            holder.setGone(R.id.divider, true);
            holder.setText(R.id.tv_handbook_tag, getContext().getString(R.string.hand_book_tag));
            holder.setBackgroundResource(R.id.tv_handbook_tag, R.mipmap.ic_handbook_tag_record);
            holder.setText(R.id.tv_handBook_createTime, getContext().getString(R.string.hand_book_example_electronic_tip));
        } else if (item.getType() == -1) {
            holder.setGone(R.id.ln_visit_demo, false);
            holder.setGone(R.id.tv_edit, true);
            holder.setGone(R.id.divider, true);
            holder.setText(R.id.tv_handbook_tag, getContext().getString(R.string.hand_book_tag_video));
            holder.setBackgroundResource(R.id.tv_handbook_tag, R.mipmap.ic_handbook_tag_video);
            holder.setText(R.id.tv_handBook_createTime, getContext().getString(R.string.hand_book_example_video_tip));
        } else if (item.getType() == 2) {
            // The edit button is first shown here, then hidden again unless the current user
            // created the entry, so it ends up visible only for the creator.
            holder.setGone(R.id.tv_edit, false);
            holder.setGone(R.id.divider, false);
            holder.setGone(R.id.ln_visit_demo, true);
            holder.setGone(R.id.tv_edit, !item.isCreateBySelf());//只有创建者可以编辑作品
            holder.setText(R.id.tv_handbook_tag, getContext().getString(R.string.hand_book_tag));
            holder.setBackgroundResource(R.id.tv_handbook_tag, R.mipmap.ic_handbook_tag_record);
        } else if (item.getType() == 1) {
            holder.setGone(R.id.tv_edit, false);
            holder.setGone(R.id.divider, false);
            holder.setGone(R.id.ln_visit_demo, true);
            holder.setText(R.id.tv_handbook_tag, getContext().getString(R.string.hand_book_tag_video));
            holder.setGone(R.id.tv_edit, !item.isCreateBySelf());//只有创建者可以编辑作品
            holder.setBackgroundResource(R.id.tv_handbook_tag, R.mipmap.ic_handbook_tag_video);
        }
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_handbook_cover);
        // Every row except row 0 loads its cover from the CDN; row 0 always uses the bundled
        // create background.
        if (holder.getAdapterPosition() != 0) {
            String imageUrl = ImageUrlUtils.toCdnUrl(item.getCoverUrl());
            ImageLoaderManager.getInstance().loadUrl(getContext(), imageUrl, ivCover);
        } else {
            ImageLoaderManager.getInstance().loadResource(getContext(),
                    R.mipmap.bg_handbook_create, ivCover);
        }
        holder.setText(R.id.tv_handBook_title, item.getSubject());
        // While an entry is being edited, the mask is shown and the blur view is given the card as
        // the view to blur.
        if (item.isEditing()) {
            holder.setGone(R.id.rl_mask_view, false);
            RoundRelativeLayout rlRoot = holder.getView(R.id.rl_container);
            BlurringView ivBlur = holder.getView(R.id.iv_blur);
            ivBlur.setBlurredView(rlRoot);
        } else {
            holder.setGone(R.id.rl_mask_view, true);
        }
    }
}
