/*
 * Registers TeachingFeedbackListActivity from module_teacher_feedback under the teacher_feedback
 * group. The teachingfeedback group maps a class with the same simple name from another package,
 * so the path prefix decides which class opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_feedback.ui.activity.TeachingFeedbackListActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teacher_feedback/TeachingFeedbackListActivity", RouteMeta.build(RouteType.ACTIVITY, TeachingFeedbackListActivity.class, "/teacher_feedback/teachingfeedbacklistactivity", "teacher_feedback", null, -1, Integer.MIN_VALUE));
  }
}
