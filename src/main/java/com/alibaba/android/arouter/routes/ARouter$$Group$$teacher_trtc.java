/*
 * Registers the three teacher_trtc activity routes, taken from module_teacher_trtc, in the
 * caller's atlas. Each has a null parameter map and a lowercased stored path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_trtc.ui.activity.TRTCHistoryLiveActivity;
import com.lorlara.module_teacher_trtc.ui.activity.TRTCMainActivity;
import com.lorlara.module_teacher_trtc.ui.activity.TRTCVideoRoomActivity;

import java.util.Map;

public class ARouter$$Group$$teacher_trtc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The trtc group registers classes with the same simple names, TRTCHistoryLiveActivity and
    // TRTCVideoRoomActivity, from module_trtc under /trtc keys. The group prefix of the key
    // therefore decides which module's screen opens.
    atlas.put("/teacher_trtc/TRTCHistoryLiveActivity", RouteMeta.build(RouteType.ACTIVITY, TRTCHistoryLiveActivity.class, "/teacher_trtc/trtchistoryliveactivity", "teacher_trtc", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_trtc/TRTCMainActivity", RouteMeta.build(RouteType.ACTIVITY, TRTCMainActivity.class, "/teacher_trtc/trtcmainactivity", "teacher_trtc", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_trtc/TRTCVideoRoomActivity", RouteMeta.build(RouteType.ACTIVITY, TRTCVideoRoomActivity.class, "/teacher_trtc/trtcvideoroomactivity", "teacher_trtc", null, -1, Integer.MIN_VALUE));
  }
}
