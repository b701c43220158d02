/*
 * Shows a homework list with two row types: type 1 rows are section headers and type 2 rows are
 * homework cards, both built from CourseHomeworkListItem. A header's state decides whether it
 * shows a batch-all button (state 1) or a SwitchButton (state 2). The adapter keeps the most
 * recently bound header's SwitchButton and a checked index, so setBatchChecked can move the
 * visible switch and later binds restore the same tab. Tab taps are forwarded to the
 * OnHomeworkRefreshListener set through setOnBatchCheckListener. FullSpanUtil is told that type 1
 * header rows span the full width in multi-column layouts.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.view.SwitchButton;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_coursecenter.bean.CourseHomeworkListBean;

import java.util.List;

public class CourseHomeworkListAdapter extends BaseMultiItemQuickAdapter<CourseHomeworkListItem, BaseViewHolder> implements
        LoadMoreModule {

    /**
     * Holds the switch from the last header bound; setBatchChecked uses it directly, so it must
     * not be called before any header row has been bound.
     */
    private SwitchButton switchButton;
    private OnHomeworkRefreshListener listener;
    /**
     * Tab index reapplied to the switch on every header bind, so a rebound or recycled header
     * keeps the chosen tab; it starts at 0.
     */
    private int checkedPosition = 0;

    public CourseHomeworkListAdapter( List<CourseHomeworkListItem> data) {
        super(data);

        // View type 1 is the header layout and 2 the homework card; the itemType given to
        // CourseHomeworkListItem must use these same numbers.
        addItemType(1,R.layout.teacher_coursecenter_item_course_homework_header);
        addItemType(2,R.layout.teacher_coursecenter_item_course_homework);
        // Only the batch-all area is registered for child clicks, so child-click listeners on this
        // adapter receive taps from that view alone.
        addChildClickViewIds(R.id.ln_batch_all);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseHomeworkListItem homeworkItem) {
        switch (viewHolder.getItemViewType()){
            case 1:
                viewHolder.setText(R.id.tv_title,homeworkItem.headerTitle);
                // Header states other than 1 or 2 set neither view, leaving whatever visibility
                // the layout or a previous bind of the recycled view gave them.
                if (homeworkItem.getHeaderState() == 1) {
                    viewHolder.setVisible(R.id.ln_batch_all,true);
                    viewHolder.setVisible(R.id.switchButton,false);
                }else if (homeworkItem.getHeaderState() == 2){
                    viewHolder.setVisible(R.id.ln_batch_all,false);
                    viewHolder.setVisible(R.id.switchButton,true);
                }
                switchButton = viewHolder.getView(R.id.switchButton);

                // The stored index is restored before the listener is attached.
                switchButton.setCheck(checkedPosition);

                // A fresh listener replaces the old one on each header bind; taps are dropped when
                // no OnHomeworkRefreshListener has been set.
                switchButton.setOnCheckListener(new SwitchButton.OnSwitchCheckListener() {
                    @Override
                    public void onTabSelected(int index) {
                        if (listener != null) {
                            listener.onItemChecked(index);
                        }
                    }
                });

                break;
            case 2:
                CourseHomeworkListBean bean = homeworkItem.homeworkBean;

                // A card item without a bean returns early, so the recycled view keeps the content
                // of its previous item.
                if (bean == null) return;

                viewHolder.setText(R.id.tv_homework_title,bean.getHomeworkTitle());

                viewHolder.setGone(R.id.tv_homework_orderDesc, StringUtils.isSpace(bean.getHomeworkOrderDesc()));
                viewHolder.setText(R.id.tv_homework_orderDesc,bean.getHomeworkOrderDesc() + " | ");
                viewHolder.setText(R.id.tv_homework_content,bean.getHomeworkContent());

                // Type 1 hides the submission count and shows the add button. Type 2 does the
                // reverse and titles the count as read when homework type is 1, and as submitted
                // otherwise. Any other type leaves both views unchanged.
                int type = bean.getType();
                if (type==1){
                    viewHolder.setGone(R.id.ln_submit_num,true);
                    viewHolder.setVisible(R.id.btn_add_homework,true);
                }else if(type==2){
                    viewHolder.setGone(R.id.ln_submit_num,false);
                    viewHolder.setVisible(R.id.btn_add_homework,false);
                    viewHolder.setText(R.id.tv_submit_title,bean.getHomeworkType()==1?getContext().getString(R.string.school_message_read_text):getContext().getString(R.string.has_submitted_text));
                }

                // Builds "submitted / total" as one styled string: for example, 12 of 30 gives a
                // large blue "12" followed by a smaller dark " / 30".
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(bean.getSubmitNum() + "");
                spanUtils.setFontSize(24, true);
                spanUtils.setForegroundColor(getContext().getResources().getColor(R.color.blue_FF4787FF));

                spanUtils.append(" / " + bean.getTotalNum());
                spanUtils.setFontSize(14, true);
                spanUtils.setForegroundColor(getContext().getResources().getColor(R.color.black_FF333333));

                viewHolder.setText(R.id.tv_submit_num,spanUtils.create());


                break;
        }

    }

    public void setOnBatchCheckListener(OnHomeworkRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the held switch and stores the index so the next header bind shows the same tab.
     */
    public void setBatchChecked(int checkedPosition) {
        switchButton.setCheck(checkedPosition);
        this.checkedPosition = checkedPosition;
    }

    public interface OnHomeworkRefreshListener {
        void onItemChecked(int index);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes header type 1 to the helper so those rows take all columns when a grid layout
        // manager is used.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView,this,1);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The per-holder hook covers staggered grids, where full span is set on each attached view
        // rather than through a span lookup.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder,this,1);
    }

}
