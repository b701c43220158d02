/*
 * Shows the classes picked in a multi-select dialog as a collapsible list, with each class
 * expanding to its students. Tapping the selector row opens the dialog seeded with the current
 * list. On confirm, the result either goes to the change listener or replaces the list and
 * triggers refreshSelection. refreshSelection rebuilds the shared node list from the checked
 * entries, hands it to the adapter and reports the checked class ids to the select listener.
 * setSelectedClasses is the outside entry point for the same rebuild.
 */
package com.lorlara.library_base.ui.widget.view.class_select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.ui.widget.dialog.ClassMultiSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectContainer extends LinearLayout {
    private RecyclerView recyclerView;
    /**
     * The same list object is given to the adapter at construction and is cleared and refilled by
     * each refresh.
     */
    private List<BaseNode> nodes = new ArrayList<>();
    private ClassHasSelectAdapter adapter;
    private LinearLayout classSelectLayout;
    private OnClassSelectListener selectListener;
    private OnClassChangeListener changeListener;
    /**
     * Holds checked and unchecked entries alike; only checked ones become rows or ids.
     */
    private List<ClassListIncludeStudentResult> selectedClasses = new ArrayList<>();
    private ClassMultiSelectDialog dialog;


    public ClassSelectContainer(Context context) {
        super(context);
        initView();
    }

    public ClassSelectContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClassSelectContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root layout attributes in the XML are not applied
        // before addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_class_select, null);
        classSelectLayout = view.findViewById(R.id.ln_class_select);
        recyclerView = view.findViewById(R.id.rv_select_class);
        addView(view);
        classSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new ClassMultiSelectDialog(getContext(), selectedClasses);
                dialog.setOnMultiSelectListener(new ClassMultiSelectDialog.OnMultiSelectListener() {
                    @Override
                    public void onConfirm(List<ClassListIncludeStudentResult> selectClassList, List<ClassListIncludeStudentResult> selectedList) {
                        // With a change listener set, the container does not update itself; the
                        // listener has to call setSelectedClasses for the rows to change.
                        if (changeListener != null) {
                            changeListener.onClassChanged(selectClassList, selectedList);
                        } else {
                            // Takes the dialog's list by reference, whereas setSelectedClasses
                            // copies into the existing list.
                            selectedClasses = selectClassList;
                            refreshSelection();
                        }

                    }
                });
                dialog.show();
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new ClassHasSelectAdapter(nodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void refreshSelection() {
        nodes.clear();
        for (int i = 0; i < selectedClasses.size(); i++) {
            boolean isSelected = selectedClasses.get(i).isChecked();
            ClassListIncludeStudentResult data = selectedClasses.get(i);
            if (isSelected) {
                ClassGroupNode classGroupNode = new ClassGroupNode();
                classGroupNode.setClassId(data.getClassId());
                classGroupNode.setClassName(data.getClassName());
                classGroupNode.setGradeName(data.getGradeName());
                // The header count is the size of the student list, so each entry needs a non-null
                // list.
                classGroupNode.setStudentCount(data.getStudentList().size());

                List<BaseNode> list = new ArrayList<>();
                // Each group gets exactly one child, a node holding all its students, which is
                // drawn as a single row of chips.
                StudentListNode msg1Node = new StudentListNode();
                msg1Node.setStudents(data.getStudentList());
                list.add(msg1Node);
                classGroupNode.setChildNode(list);
                nodes.add(classGroupNode);

            }
        }
        adapter.setList(nodes);
        // Called on every refresh, with an empty list when nothing is checked; for example, three
        // entries with the second unchecked yield the first and third ids.
        if (selectListener != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < selectedClasses.size(); i++) {
                if (selectedClasses.get(i).isChecked()) {
                    list.add(selectedClasses.get(i).getClassId());

                }
            }
            selectListener.onClassSelected(list);

        }
    }

    /**
     * Copies the given entries, so later changes to the caller's list are not seen until the next
     * call.
     */
    public void setSelectedClasses(List<ClassListIncludeStudentResult> selectedClasses) {
        this.selectedClasses.clear();
        this.selectedClasses.addAll(selectedClasses);
        refreshSelection();
    }

    public void setOnClassChangeListener(OnClassChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnClassSelectListener(OnClassSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnClassSelectListener {
        void onClassSelected(List<String> classes);
    }

    public interface OnClassChangeListener {
        void onClassChanged(List<ClassListIncludeStudentResult> selectList, List<ClassListIncludeStudentResult> classList);
    }
}
