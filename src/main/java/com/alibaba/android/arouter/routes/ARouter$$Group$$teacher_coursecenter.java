/*
 * Adds the one teacher_coursecenter route, mapping its key to CourseListActivity. The stored path
 * is lowercased, and there is no parameter map, so no typed extras are declared for this route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseListActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_coursecenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teacher_coursecenter/CourseListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseListActivity.class, "/teacher_coursecenter/courselistactivity", "teacher_coursecenter", null, -1, Integer.MIN_VALUE));
  }
}
