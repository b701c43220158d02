/*
 * Binds a sectioned photo preview grid with header rows (type 1) and image rows (type 2). Image
 * rows show a thumbnail, a checkbox that is hidden or shown by mode, and download overlays. An
 * item flagged as last is dimmed with a color matrix and overlaid with a "+N" count and a see-more
 * label. Checkbox state and header labels are read from selectedPositions and
 * selectAllSectionIndexes, while completed download records feed downloadedPositions and two
 * counters kept on the adapter.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseHeaderAdapter;
import com.lorlara.camp.bean.normal.CampImgSection;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ImageViewUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

public class CampPhotoAdapter extends BaseHeaderAdapter {
    private RxDownload rxDownload;
    /**
     * Selected layout positions read by updateCheckBox; null and empty both mean nothing is
     * checked.
     */
    private List<Integer> selectedPositions;
    /**
     * Positions with a COMPLETED record, each kept once; it stays null until the first completion.
     */
    private List<Integer> downloadedPositions;
    /**
     * Values 0 and 2 hide the checkbox and 1 shows it. Other values leave its visibility as it was
     * last set.
     */
    private int mode = 0;
    /**
     * Incremented on every COMPLETED callback, including repeated binds of the same position,
     * unlike downloadedPositions, which keeps each position once.
     */
    private int downloadedCount = 0;
    private int checkedDownloadedCount = 0;
    /**
     * Section indexes whose header shows the cancel label; null is treated as none.
     */
    private List<Integer> selectAllSectionIndexes;
    private Context context;

    // 把图片调暗的颜色矩阵
    public final float[] grayMatrix = new float[]{
            1, 0, 0, 0, -60,
            0, 1, 0, 0, -60,
            0, 0, 1, 0, -60,
            0, 0, 0, 1, 0};

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindSection(baseViewHolder, (CampImgSection) item);
    }

    public CampPhotoAdapter(Context context, List<CampImgSection> data) {
        super(data);
        this.context = context;
    }

    @Override
    protected void initItemTypes() {
        // These type numbers must match the cases in bindSection. Image rows use the photo layout
        // that holds the see-more overlay.
        addItemType(1, R.layout.item_pinned_camp_img_header);
        addItemType(2, R.layout.item_camp_photo);
    }

    protected void bindSection(final BaseViewHolder holder, CampImgSection item) {
        switch (item.getItemType()) {
            case 1: // 头部
                holder.setText(R.id.tv_item_camp_imgs_date_city, item.getPinnedHeaderName());
                if (item.isShouldShowSelectAll()) {
                    holder.setVisible(R.id.tv_item_camp_img_selectall_cancel, true);
                } else {
                    holder.setVisible(R.id.tv_item_camp_img_selectall_cancel, false);
                }
                holder.addOnClickListener(R.id.tv_item_camp_img_selectall_cancel);
                // The label depends on whether this section's index is in the list, so the list
                // must change and the header be rebound for the text to switch.
                if (selectAllSectionIndexes != null && selectAllSectionIndexes.contains(item.getSectionIndex())) {
                    holder.setText(R.id.tv_item_camp_img_selectall_cancel, "取消选择");
                } else {
                    holder.setText(R.id.tv_item_camp_img_selectall_cancel, "选择");
                }
                break;
            case 2: // 图片
                // 注意，更新之前需要置为默认状态，否则RecyclerView的复用机制会出问题
                holder.setVisible(R.id.tv_item_camp_img_has_downloaded, false);
                holder.setVisible(R.id.tv_item_camp_img_progress, false);
                holder.setVisible(R.id.view_item_camp_img_pause, false);
                holder.setVisible(R.id.view_item_camp_img_wait, false);

                // The last tile shows how many more images exist and is dimmed. The else branch
                // hides the overlay and clears the filter, because a recycled view keeps both.
                if (item.isLast) {
                    holder.setVisible(R.id.tv_look_more, true);
                    // With size 12 the text is "+12\n查看更多", which is eight characters long. The
                    // span covers indices 4 to 8, the four see-more characters.
                    SpannableString spannableString = new SpannableString("+" + item.size + "\n查看更多");
                    // The 14 is converted from dp to pixels because the one-argument
                    // AbsoluteSizeSpan takes pixels.
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.toPx(context, 14)), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    holder.setText(R.id.tv_look_more, spannableString);

                    ImageView imageView = holder.getView(R.id.iv_item_camp_img);
                    // The matrix keeps each channel and subtracts 60 from red, green and blue
                    // while leaving alpha unchanged; for example, a red value of 200 becomes 140.
                    imageView.setColorFilter(new ColorMatrixColorFilter(grayMatrix));    // 调暗图片
                } else {
                    holder.setVisible(R.id.tv_look_more, false);
                    ((ImageView) holder.getView(R.id.iv_item_camp_img)).clearColorFilter();
                }

                ImageView ivCampImg = holder.getView(R.id.iv_item_camp_img);
                String url = item.getImage().getUrl();
                // The thumbnail query asks for a 300 by 300 resize and center crop. The download
                // record below is looked up by the URL without this query.
                ImageViewUtil.loadAppImageWithPlaceholder(ivCampImg, "http://media.campbucket.example/" + url
                        + "?x-oss-process=image/resize,m_mfit,h_300,w_300/crop,w_300,h_300,g_center", R.drawable.shape_camp_img_placeholder);

                // The checkbox is checked only when this layout position is in selectedPositions.
                updateCheckBox(holder);

                switch (mode) {
                    case 0:
                        holder.setVisible(R.id.cb_item_camp_img, false);
                        break;
                    case 1:
                        holder.setVisible(R.id.cb_item_camp_img, true);
                        break;
                    case 2: // 查看模式
                        holder.setVisible(R.id.cb_item_camp_img, false);
                        break;
                }

                if (rxDownload == null) {
                    rxDownload = RxDownload.getInstance().context(context.getApplicationContext());
                }

                // Each record flag turns on one of the overlays that were hidden above. Any other
                // flag leaves all of them hidden.
                rxDownload.getDownloadRecord("http://media.campbucket.example/" + url).subscribe(new Consumer<DownloadRecord>() {
                    @Override
                    public void accept(DownloadRecord record) throws Exception {
                        switch (record.getFlag()) {
                            case DownloadFlag.WAITING: // 等待中
                                holder.setVisible(R.id.view_item_camp_img_wait, true);
                                break;
                            case DownloadFlag.PAUSED: // 暂停
                                holder.setVisible(R.id.view_item_camp_img_pause, true);
                                holder.setText(R.id.tv_item_camp_img_progress, "");
                                break;
                            case DownloadFlag.STARTED:
                                // 下载中，显示进度
                                holder.setVisible(R.id.tv_item_camp_img_progress, true);
                                String s = record.getStatus().getPercent();
                                // Shows the integer part of the percent string, so "45.67%" gives
                                // "45%", with anything above capped at "100".
                                String substring = s.substring(0, s.indexOf("."));
                                int percent = Integer.parseInt(substring);
                                substring = percent >= 100 ? "100" : substring;
                                holder.setText(R.id.tv_item_camp_img_progress, substring + "%");
                                break;
                            case DownloadFlag.COMPLETED: // 下载完成
                                CheckBox checkBox = holder.getView(R.id.cb_item_camp_img);
                                // 下载完成且已勾选时计数
                                if (checkBox.isChecked()) {
                                    ++checkedDownloadedCount;
                                }
                                // 记录已下载的位置
                                if (downloadedPositions == null) {
                                    downloadedPositions = new ArrayList<Integer>();
                                }
                                // Keeps one entry per layout position.
                                if (!downloadedPositions.contains(holder.getLayoutPosition())) {
                                    downloadedPositions.add(holder.getLayoutPosition());
                                }
                                ++downloadedCount;

                                ImageViewUtil.scanMediaFile(record.getSavePath()); // 扫描下载的文件
                                break;
                        }
                    }
                });

                break;
        }
    }

    private void updateCheckBox(BaseViewHolder holder) {
        // Null and empty selections both uncheck the row. Otherwise, whether the layout position
        // is in the list decides.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            if (selectedPositions.contains(holder.getLayoutPosition())) {
                holder.setChecked(R.id.cb_item_camp_img, true);
            } else {
                holder.setChecked(R.id.cb_item_camp_img, false);
            }
        } else {
            holder.setChecked(R.id.cb_item_camp_img, false);
        }
    }
}
