/*
 * Node-based list for a course's lesson menu that mixes chapter rows (type 0) and lesson rows
 * (type 1), with one provider registered for each. Lesson rows read the course id and the sorted
 * lesson list through this adapter. The adapter fetches both from its context cast to
 * CourseLessonListActivity, so it has to be hosted by that activity.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.module_coursecenter.api.result.CourseDetailResult;
import com.lorlara.module_coursecenter.ui.activity.CourseLessonListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 课程详情 课程列表项
 * </pre>
 */
public class CourseLessonListAdapter extends BaseNodeAdapter {
    //紧凑模式 首个课节不加顶部间距
    private boolean compactMode = false;

    public CourseLessonListAdapter(List<BaseNode> data) {
        super(data);
        addFullSpanNodeProvider(new ChapterNodeProvider());
        addFullSpanNodeProvider(new LessonNodeProvider());
    }
    /**
     * Returns an empty string when the context is null.
     */
    public String getCourseId(){
        CourseLessonListActivity activity = (CourseLessonListActivity) getContext();
        if (activity != null) {
            return  activity.getCourseId();
        }
        return "";
    }

    /**
     * Returns a new empty list when the context is null.
     */
    public List<CourseDetailResult.LessonListBean> getSortLessonList(){
        CourseLessonListActivity activity = (CourseLessonListActivity) getContext();
        if (activity != null) {
            return  activity.getSortLessonList();
        }
        return new ArrayList<>();
    }

    /**
     * The returned values must equal each provider's getItemViewType. Any node that is neither
     * class falls back to 0 and is drawn as a chapter.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof ChapterNode) {
            return 0;
        } else if (node instanceof LessonNode) {
            return 1;
        }
        return 0;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }
}
