/*
 * Puts a single entry into the routes map, linking the group name "teacher_message" to the class
 * that loads that group's route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_teacher_message implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("teacher_message", ARouter$$Group$$teacher_message.class);
  }
}
