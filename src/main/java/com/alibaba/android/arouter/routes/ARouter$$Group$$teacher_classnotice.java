/*
 * Adds the single teacher_classnotice route to the caller's atlas. It maps the mixed-case key to
 * ClassNoticeListActivity, with a lowercased stored path, no typed parameters, and the same -1
 * priority and Integer.MIN_VALUE extra used throughout.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_classnotice.ui.activity.ClassNoticeListActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_classnotice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teacher_classnotice/ClassNoticeListActivity", RouteMeta.build(RouteType.ACTIVITY, ClassNoticeListActivity.class, "/teacher_classnotice/classnoticelistactivity", "teacher_classnotice", null, -1, Integer.MIN_VALUE));
  }
}
