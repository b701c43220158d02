/*
 * Registers the two trtc activity routes, imported from module_trtc, in the caller's atlas, each
 * with a null parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_trtc.ui.activity.TRTCHistoryLiveActivity;
import com.lorlara.module_trtc.ui.activity.TRTCVideoRoomActivity;

import java.util.Map;

public class ARouter$$Group$$trtc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The simple names match classes routed under /teacher_trtc, but the keys here start with
    // /trtc, so each prefix resolves to its own module's class.
    atlas.put("/trtc/TRTCHistoryLiveActivity", RouteMeta.build(RouteType.ACTIVITY, TRTCHistoryLiveActivity.class, "/trtc/trtchistoryliveactivity", "trtc", null, -1, Integer.MIN_VALUE));
    atlas.put("/trtc/TRTCVideoRoomActivity", RouteMeta.build(RouteType.ACTIVITY, TRTCVideoRoomActivity.class, "/trtc/trtcvideoroomactivity", "trtc", null, -1, Integer.MIN_VALUE));
  }
}
