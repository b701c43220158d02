/*
 * Registers the group name "moments", which ends in an s unlike this module's own name, against
 * ARouter$$Group$$moments in the routes map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_moment implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("moments", ARouter$$Group$$moments.class);
  }
}
