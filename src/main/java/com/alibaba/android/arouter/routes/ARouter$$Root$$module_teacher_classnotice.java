/*
 * Registers the group name "teacher_classnotice" against its group class, the only entry this
 * module adds to the routes map it receives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_teacher_classnotice implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("teacher_classnotice", ARouter$$Group$$teacher_classnotice.class);
  }
}
