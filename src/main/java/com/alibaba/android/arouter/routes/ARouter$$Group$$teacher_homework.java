/*
 * Fills the caller's atlas with the five teacher_homework routes, all of type ACTIVITY. Each key
 * is the group prefix plus the class name, and RouteMeta stores that key lowercased alongside the
 * class and the group name. None of these routes declares typed parameters, and each passes the
 * same -1 priority and Integer.MIN_VALUE extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkBatchCreateActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkContentDetailActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkCreateActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkDetailActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkListActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_homework implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Because every parameter map in this group is null, the router holds no type codes for extras
    // these screens might read. Callers pass such values without declared types. As an example of
    // the stored path, /teacher_homework/HomeworkBatchCreateActivity is kept as
    // /teacher_homework/homeworkbatchcreateactivity.
    atlas.put("/teacher_homework/HomeworkBatchCreateActivity", RouteMeta.build(RouteType.ACTIVITY, HomeworkBatchCreateActivity.class, "/teacher_homework/homeworkbatchcreateactivity", "teacher_homework", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_homework/HomeworkContentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, HomeworkContentDetailActivity.class, "/teacher_homework/homeworkcontentdetailactivity", "teacher_homework", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_homework/HomeworkCreateActivity", RouteMeta.build(RouteType.ACTIVITY, HomeworkCreateActivity.class, "/teacher_homework/homeworkcreateactivity", "teacher_homework", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_homework/HomeworkDetailActivity", RouteMeta.build(RouteType.ACTIVITY, HomeworkDetailActivity.class, "/teacher_homework/homeworkdetailactivity", "teacher_homework", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_homework/HomeworkListActivity", RouteMeta.build(RouteType.ACTIVITY, HomeworkListActivity.class, "/teacher_homework/homeworklistactivity", "teacher_homework", null, -1, Integer.MIN_VALUE));
  }
}
