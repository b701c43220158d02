/*
 * Puts the sole teacher_classspace route into the caller's atlas, pointing the key at
 * ClassSpaceActivity. The entry has a null parameter map and the shared -1 priority and
 * Integer.MIN_VALUE extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_classspace.ui.activity.ClassSpaceActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_classspace implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/teacher_classspace/ClassSpaceActivity", RouteMeta.build(RouteType.ACTIVITY, ClassSpaceActivity.class, "/teacher_classspace/classspaceactivity", "teacher_classspace", null, -1, Integer.MIN_VALUE));
  }
}
