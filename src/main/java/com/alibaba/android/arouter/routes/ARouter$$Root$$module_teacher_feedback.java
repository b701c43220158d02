/*
 * Registers the group name "teacher_feedback" against its group class, the only entry this module
 * contributes to the routes map passed in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_teacher_feedback implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("teacher_feedback", ARouter$$Group$$teacher_feedback.class);
  }
}
