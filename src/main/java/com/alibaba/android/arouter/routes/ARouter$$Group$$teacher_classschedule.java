/*
 * Adds the one teacher_classschedule route to the caller's atlas, mapping its key to
 * ClassScheduleDetailActivity. The RouteMeta keeps a lowercased copy of the path and a null
 * parameter map, so this route declares no typed arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_classschedule.ui.activity.ClassScheduleDetailActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_classschedule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teacher_classschedule/ClassScheduleDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ClassScheduleDetailActivity.class, "/teacher_classschedule/classscheduledetailactivity", "teacher_classschedule", null, -1, Integer.MIN_VALUE));
  }
}
