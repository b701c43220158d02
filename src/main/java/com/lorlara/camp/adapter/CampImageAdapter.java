/*
 * Binds a sectioned photo grid where header rows (type 1) carry a date/city label and a select-all
 * toggle, and image rows (type 2) show a thumbnail, an optional checkbox and download overlays.
 * The hosting screen changes selection through toggleSelection, selectPosition, removeSelection
 * and the select-all index methods, then calls setMode or a notify method so rows rebind. On each
 * image bind, updateCheckBox reads selectedPositions by layout position. Download state comes from
 * RxDownload records looked up by the image URL, and COMPLETED records fill downloadedPositions
 * and the counters the screen reads back.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseHeaderAdapter;
import com.lorlara.camp.bean.normal.CampImgSection;
import com.lorlara.camp.util.ImageViewUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

public class CampImageAdapter extends BaseHeaderAdapter {
    private RxDownload rxDownload;
    private BaseViewHolder currentHolder;
    /**
     * Layout positions the user has selected. It starts empty, clearSelectAllSections can set it
     * to null, and toggleSelection and selectPosition recreate it lazily, so every reader must
     * allow null.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Layout positions whose download record reported COMPLETED, each kept once; it stays null
     * until the first completion.
     */
    private List<Integer> downloadedPositions;
    /**
     * Checkbox visibility per image row in bindSection: 0 and 2 hide it, 1 shows it, and 3 shows
     * it and forces it checked. Any other value leaves the visibility as it was last set.
     */
    private int mode = 0;
    private int downloadedCount = 0;
    /**
     * Counts completions whose checkbox was checked at that moment, at most once per position
     * while that position stays in downloadedPositions. Only resetSelection sets it back to 0.
     */
    private int checkedDownloadedCount = 0;
    private Context context;
    private final CheckBoxLisener listener;

    /**
     * Section indexes currently in select-all state; header rows for these indexes show the cancel
     * label.
     */
    private List<Integer> selectAllSectionIndexes = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindSection(baseViewHolder, (CampImgSection) item);
    }

    public CampImageAdapter(Context context, List<CampImgSection> data, CheckBoxLisener listener) {
        super(data);
        this.context = context;
        this.listener = listener;
    }

    public List<Integer> getSelectAllSectionIndexes() {
        return selectAllSectionIndexes;
    }

    /**
     * 清除全选的Sections
     */
    public void clearSelectAllSections() {
        if (selectAllSectionIndexes != null) {
            selectAllSectionIndexes.clear();
            // Also drops the per-image selection, so getSelectedPositions returns null until a
            // selection method recreates the list.
            selectedPositions = null;
        }
    }

    /**
     * 添加当前全选的section
     *
     * @param sectionIndex 全选的section的index
     */
    public void addSelectAllSectionIndex(int sectionIndex) {
        if (selectAllSectionIndexes == null) {
            selectAllSectionIndexes = new ArrayList<>();
        }

        selectAllSectionIndexes.add(sectionIndex);
    }

    /**
     * 设置模式，0 是正常预览模式，1 是选择下载模式
     */
    public void setMode(int mode) {
        this.mode = mode;
        // A full rebind is needed because checkbox visibility is applied only inside bindSection.
        notifyDataSetChanged();
    }

    /**
     * 已勾选且下载完成的图片个数
     */
    public int getCheckedDownloadedCount() {
        return this.checkedDownloadedCount;
    }

    @Override
    protected void initItemTypes() {
        // These type numbers must match the case labels in bindSection: 1 is a header row and 2 is
        // an image row.
        addItemType(1, R.layout.item_pinned_camp_img_header);
        addItemType(2, R.layout.item_camp_img);
    }

    public List<Integer> getDownloadedPositions() {
        return downloadedPositions;
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * 添加或移除选中的图片到位置列表
     */
    public void toggleSelection(int layoutPos, int count) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }

        // Removes the position only when it is present and count is 1; with any other count it
        // appends. For example, toggleSelection(5, 2) with 5 already present leaves two entries of
        // 5.
        if (selectedPositions.contains(layoutPos) && count == 1) {
            // Boxing to Integer calls remove(Object), which removes the value; remove(int) would
            // remove by index instead.
            selectedPositions.remove(new Integer(layoutPos));
        } else {
            selectedPositions.add(layoutPos);
        }
    }

    /**
     * 从选择的图片列表中移除这个位置
     */
    public void removeSelection(int layoutPos) {
        if (selectedPositions != null && selectedPositions.contains(layoutPos)) {
            selectedPositions.remove(new Integer(layoutPos));
        }
    }

    /**
     * 直接选择这个位置的图片
     */
    public void selectPosition(int layoutPos, boolean checked) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }

        if (checked) {
            // Only adds. Passing checked as false does nothing, and a position already in
            // downloadedPositions is never selected.
            if (!selectedPositions.contains(layoutPos) && (downloadedPositions == null || !downloadedPositions.contains(layoutPos))) {
                selectedPositions.add(layoutPos);
            }
        }
    }

    /**
     * Clears both position lists and the checked-completion counter but issues no notify, so
     * visible rows keep their checkbox state until they are rebound.
     */
    public void resetSelection() {
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
        if (downloadedPositions != null) {
            downloadedPositions.clear();
        }
        checkedDownloadedCount = 0;
    }

    protected void bindSection(final BaseViewHolder holder, CampImgSection section) {
        currentHolder = holder;
        switch (section.getItemType()) {
            case 1: // 头部
                holder.setText(R.id.tv_item_camp_imgs_date_city, section.getPinnedHeaderName());
                if (section.isShouldShowSelectAll()) {
                    holder.setVisible(R.id.tv_item_camp_img_selectall_cancel, true);
                } else {
                    holder.setVisible(R.id.tv_item_camp_img_selectall_cancel, false);
                }
                // Registers the select-all text as a child click target, so the adapter's child
                // click listener receives the tap.
                holder.addOnClickListener(R.id.tv_item_camp_img_selectall_cancel);
                // The label depends on whether this section's index is in the list, so the screen
                // must update the list and rebind the header for the text to switch.
                if (selectAllSectionIndexes != null && selectAllSectionIndexes.contains(section.getSectionIndex())) {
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
                ImageView iv = holder.getView(R.id.iv_item_camp_img);
                String url = section.getImage().getUrl();
                // The thumbnail appends a resize-and-crop query for 300 by 300 pixels. The
                // download lookup below uses the URL without this query.
                ImageViewUtil.loadAppImageWithPlaceholder(iv, "http://media.campbucket.example/" + url
                        + "?x-oss-process=image/resize,m_mfit,h_300,w_300/crop,w_300,h_300,g_center", R.drawable.shape_camp_img_placeholder);

                // The checked state is applied before the mode switch so that mode 3 can override
                // it to checked.
                updateCheckBox(holder);

                CheckBox checkBox = holder.getView(R.id.cb_item_camp_img);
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
                    case 3:
                        holder.setVisible(R.id.cb_item_camp_img, true);
                        checkBox.setChecked(true);
                        break;
                }

                if (rxDownload == null) {
                    // Created once per adapter with the application context and reused for every
                    // row.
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
                                // Keeps the integer part of the percent string; for "45.67%" this
                                // gives "45". Any value of 100 or more is shown as "100".
                                String substring = s.substring(0, s.indexOf("."));
                                int percent = Integer.parseInt(substring);
                                substring = percent >= 100 ? "100" : substring;
                                holder.setText(R.id.tv_item_camp_img_progress, substring + "%");
                                break;
                            case DownloadFlag.COMPLETED: // 下载完成
                                CheckBox checkBox = holder.getView(R.id.cb_item_camp_img);
                                // 下载完成且已勾选时计数，每个位置只计一次
                                if (checkBox.isChecked() && (downloadedPositions == null || !downloadedPositions.contains(holder.getLayoutPosition()))) {
                                    // This check runs before the position is added below.
                                    // Reversing the two steps would stop any first completion from
                                    // being counted.
                                    ++checkedDownloadedCount;
                                }
                                // 记录已下载的位置
                                if (downloadedPositions == null) {
                                    downloadedPositions = new ArrayList<Integer>();
                                }
                                // The position list avoids duplicates, and so does downloadedCount.
                                if (!downloadedPositions.contains(holder.getLayoutPosition())) {
                                    downloadedPositions.add(holder.getLayoutPosition());
                                    ++downloadedCount;
                                }

                                holder.setVisible(R.id.tv_item_camp_img_has_downloaded, true);
                                ImageViewUtil.scanMediaFile(record.getSavePath()); // 扫描下载的文件
                                break;
                        }
                    }
                });

                // The listener is attached after updateCheckBox and the mode switch, so the
                // setChecked calls made in this bind do not go through it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reports the size of selectedPositions rather than the checkbox state, so
                        // the screen must update the selection list itself. A null list counts as
                        // 0.
                        listener.onSelectionCountChanged(getSelectedPositions() == null ? 0 : getSelectedPositions().size());
                    }
                });

                break;
        }
    }

    private void updateCheckBox(BaseViewHolder holder) {
        // A null or empty selection unchecks the row. Otherwise the row is matched by layout
        // position, the same key the selection methods store.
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

    /**
     * Callback supplied by the screen to learn the selection count after any checkbox change.
     */
    public interface CheckBoxLisener {
        void onSelectionCountChanged(int count);
    }
}
