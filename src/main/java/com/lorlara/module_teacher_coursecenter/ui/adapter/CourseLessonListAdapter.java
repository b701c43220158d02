/*
 * Tree adapter over chapter title nodes and lesson nodes, each rendered at full span by its own
 * provider. The course id and sorted lesson list are fetched from the hosting
 * CourseLessonListActivity. The context must therefore be that activity, since the cast would
 * throw for any other context.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.module_teacher_coursecenter.api.result.CourseDetailResult;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseLessonListActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseLessonListAdapter extends BaseNodeAdapter {

    public CourseLessonListAdapter(List<BaseNode> data) {
        super(data);
        this.addFullSpanNodeProvider(new CourseLessonTitleProvider());
        this.addFullSpanNodeProvider(new CourseLessonNodeProvider());
    }

    public String getCourseId(){
        CourseLessonListActivity activity = (CourseLessonListActivity) getContext();

        return activity!=null?activity.getCourseId():"";
    }

    public List<CourseDetailResult.LessonListBean> getSortLessonList(){
        CourseLessonListActivity activity = (CourseLessonListActivity) getContext();

        return activity!=null?activity.getSortLessonList():new ArrayList<>();
    }

    /**
     * Read by CourseLessonNodeProvider, which skips its first-row top-margin adjustment while this
     * is true.
     */
    private boolean batchMode = false;
    public boolean isBatchMode() {
        return batchMode;
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // Type 1 must match CourseLessonNodeProvider.getItemViewType. Title nodes and any unknown
        // node type both fall back to 0.
        if (node instanceof CourseLessonTitleNode) {
            return 0;
        } else if (node instanceof CourseLessonNode) {
            return 1;
        }
        return 0;
    }
}
