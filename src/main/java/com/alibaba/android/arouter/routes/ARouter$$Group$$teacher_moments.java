/*
 * Adds the two teacher_moments activity routes to the caller's atlas. Neither route declares typed
 * parameters, and both use the shared -1 priority and Integer.MIN_VALUE extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_moment.ui.activity.MomentDetailActivity;
import com.lorlara.module_teacher_moment.ui.activity.MomentTeacherListActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_moments implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teacher_moments/MomentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MomentDetailActivity.class, "/teacher_moments/momentdetailactivity", "teacher_moments", null, -1, Integer.MIN_VALUE));
    // The key MomentListActivity opens MomentTeacherListActivity. Lookups must use this key rather
    // than the class name.
    atlas.put("/teacher_moments/MomentListActivity", RouteMeta.build(RouteType.ACTIVITY, MomentTeacherListActivity.class, "/teacher_moments/momentlistactivity", "teacher_moments", null, -1, Integer.MIN_VALUE));
  }
}
