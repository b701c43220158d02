/*
 * Adds the teachingfeedback group's detail and list activity routes to the caller's atlas. Neither
 * route declares typed parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teachingfeedback.ui.activity.TeachingFeedbackDetailActivity;
import com.lorlara.module_teachingfeedback.ui.activity.TeachingFeedbackListActivity;

import java.util.Map;

public class ARouter$$Group$$teachingfeedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teachingfeedback/TeachingFeedbackDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TeachingFeedbackDetailActivity.class, "/teachingfeedback/teachingfeedbackdetailactivity", "teachingfeedback", null, -1, Integer.MIN_VALUE));
    // This TeachingFeedbackListActivity is the module_teachingfeedback class. The key
    // /teacher_feedback/TeachingFeedbackListActivity opens the module_teacher_feedback class with
    // the same simple name instead.
    atlas.put("/teachingfeedback/TeachingFeedbackListActivity", RouteMeta.build(RouteType.ACTIVITY, TeachingFeedbackListActivity.class, "/teachingfeedback/teachingfeedbacklistactivity", "teachingfeedback", null, -1, Integer.MIN_VALUE));
  }
}
