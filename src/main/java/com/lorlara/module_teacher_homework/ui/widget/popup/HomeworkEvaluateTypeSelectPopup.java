/*
 * Drop-down list of evaluate types shown under an anchor view. showWithTypes shows the popup and
 * then fills a RecyclerView with a copy of the given types. Tapping a row reports its position to
 * the OnEvaluateTypeSelectListener and dismisses. The nested adapter draws each type's name in
 * blue when its isSelect flag is set and in dark gray otherwise; the popup never changes those
 * flags.
 */
package com.lorlara.module_teacher_homework.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_homework.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkEvaluateTypeSelectPopup extends BasePopup {

    private RecyclerView recyclerView;
    private HomeworkEvaluateTypeAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled on each showWithTypes call.
     */
    private List<TeacherHomeworkDetailResult.EvaluateTypeListBean> evaluateTypes = new ArrayList<>();

    private OnEvaluateTypeSelectListener listener;

    public HomeworkEvaluateTypeSelectPopup(Context context) {
        super(context, R.layout.teacher_homework_popup_homework_evaluate_type_select, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showWithTypes(View anchor, List<TeacherHomeworkDetailResult.EvaluateTypeListBean> types) {
        // The popup is shown before the list is filled, so recyclerView must already be bound by
        // initViews.
        this.showAsDropDown(anchor);

        setEvaluateTypes(types);
    }

    private void setEvaluateTypes(List<TeacherHomeworkDetailResult.EvaluateTypeListBean> types) {
        evaluateTypes.clear();
        evaluateTypes.addAll(types);

        // A fresh layout manager and adapter are attached on every call, replacing the previous
        // ones and their click listener.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeworkEvaluateTypeAdapter(evaluateTypes);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener != null) {
                    // Only the row index is reported, so the caller maps it back into the list it
                    // passed in. The popup dismisses whether or not a listener is set.
                    listener.onTypeSelected(position);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initAnimation() {
        outsideTouchable = false;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_evaluateType);
    }

    public void setOnEvaluateTypeSelectListener(OnEvaluateTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnEvaluateTypeSelectListener {
        /**
         * The position indexes the list given to showWithTypes, in the same order.
         */
        void onTypeSelected(int position);
    }

    public static class HomeworkEvaluateTypeAdapter extends BaseQuickAdapter<TeacherHomeworkDetailResult.EvaluateTypeListBean, BaseViewHolder> {


        public HomeworkEvaluateTypeAdapter(@Nullable List<TeacherHomeworkDetailResult.EvaluateTypeListBean> data) {
            super(R.layout.teacher_homework_item_homework_evaluate_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherHomeworkDetailResult.EvaluateTypeListBean item) {
            helper.setText(R.id.tv_type, item.getEvaluateTypeName());
            helper.setTextColor(R.id.tv_type, item.isSelect() ? getContext().getResources().getColor(R.color.blue_FF4787FF) : getContext().getResources().getColor(R.color.black_FF333333));
        }
    }

}
