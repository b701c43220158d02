/*
 * Builds a single-choice list of eight relation labels taken from string resources and marks the
 * row whose index came in the launching intent. It returns the tapped row to the caller that
 * started it with ChildrenBindActivity.REQUEST_CODE_RELATION. start writes the preselected index
 * and the result reads the chosen one under the same key, so the index sent back equals the row's
 * position in the label array. A tap sets the result and closes the screen at once; leaving by
 * back sets no RESULT_OK.
 */
package com.lorlara.module_user.ui.activity.children;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_user.R;
import com.lorlara.module_user.bean.ChildrenRelationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's relation to the child being bound. The choice goes back to ChildrenBindActivity
 * as EXTRA_RELATION_NAME (the shown label) and EXTRA_RELATION_INDEX.
 */
public class ChildrenRelationActivity extends BaseActivity {

    /**
     * One key serves both directions: the preselected index passed in by start and the chosen
     * index passed back in the result.
     */
    private static final String EXTRA_RELATION_INDEX = "EXTRA_RELATION_INDEX";

    /**
     * @param relationIndex the relation chosen before, -1 for none
     */
    public static void start(Activity activity, int relationIndex) {
        Intent intent = new Intent(activity, ChildrenRelationActivity.class);
        intent.putExtra(EXTRA_RELATION_INDEX, relationIndex);
        activity.startActivityForResult(intent, ChildrenBindActivity.REQUEST_CODE_RELATION);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_children_relation;
    }

    @Override
    protected void initView2() {
        // When the extra is missing, the default -1 matches no row, so nothing is marked. A value
        // of 2 marks only the third label, and an index of 8 or more also marks nothing.
        int selected = getIntent().getIntExtra(EXTRA_RELATION_INDEX, -1);
        int[] names = {R.string.relation1, R.string.relation2, R.string.relation3, R.string.relation4,
                R.string.relation5, R.string.relation6, R.string.relation7, R.string.relation8};
        List<ChildrenRelationBean> relations = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Rows keep the order of names, so a row's adapter position is the relation index
            // itself.
            relations.add(new ChildrenRelationBean(i == selected, getString(names[i])));
        }
        RecyclerView rvRelation = findViewById(R.id.rv_relation);
        RelationAdapter adapter = new RelationAdapter(relations);
        rvRelation.setLayoutManager(new LinearLayoutManager(this));
        rvRelation.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent data = new Intent();
            // The name sent back is the text getString resolved on this device, while the index
            // stays tied to the position in names.
            data.putExtra("EXTRA_RELATION_NAME", relations.get(position).getRelation());
            data.putExtra(EXTRA_RELATION_INDEX, position);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    static class RelationAdapter extends BaseQuickAdapter<ChildrenRelationBean, BaseViewHolder> {

        RelationAdapter(List<ChildrenRelationBean> data) {
            super(R.layout.user_item_children_relation, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChildrenRelationBean item) {
            helper.setText(R.id.tv_relation, item.getRelation());
            helper.setVisible(R.id.iv_relation_select, item.isSelect());
        }
    }
}
