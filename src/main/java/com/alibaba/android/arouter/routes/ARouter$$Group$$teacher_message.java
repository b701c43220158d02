/*
 * Registers the teacher_message routes: eight activities and one fragment, drawn from the contact,
 * message, feedback, warning and adapter packages. loadInto puts each into the caller's atlas
 * under a mixed-case key. Each RouteMeta stores the lowercased path, the group name, a null
 * parameter map, and the shared -1 priority and Integer.MIN_VALUE extra. A key already in the
 * atlas is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_teacher_message.ui.activity.contact.StudentDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.contact.TeacherDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageOutDoorEduActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageTRTCActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageVSchoolActivity;
import com.lorlara.module_teacher_message.ui.activity.message.feedback.ParentFeedbackDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.message.waring.MessageWarningDetailActivity;
import com.lorlara.module_teacher_message.ui.adapter.message.face.MessageFaceDetailActivity;
import com.lorlara.module_teacher_message.ui.fragment.MessageFragment;

import java.util.Map;

public class ARouter$$Group$$teacher_message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // MessageFaceDetailActivity is imported from the ui.adapter.message.face package rather than
    // an activity package. It is still registered with type ACTIVITY like the other screens here.
    atlas.put("/teacher_message/MessageFaceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MessageFaceDetailActivity.class, "/teacher_message/messagefacedetailactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
    // MessageFragment is the only FRAGMENT entry in this group. Navigating to it yields an
    // instance of the class for the caller to host, rather than launching a new screen.
    atlas.put("/teacher_message/MessageFragment", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/teacher_message/messagefragment", "teacher_message", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_message/MessageOutDoorEduActivity", RouteMeta.build(RouteType.ACTIVITY, MessageOutDoorEduActivity.class, "/teacher_message/messageoutdooreduactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
    // The key and stored path say MessageStudentTRTCActivity, but the class is
    // MessageTRTCActivity. Callers must use the key's spelling.
    atlas.put("/teacher_message/MessageStudentTRTCActivity", RouteMeta.build(RouteType.ACTIVITY, MessageTRTCActivity.class, "/teacher_message/messagestudenttrtcactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_message/MessageVSchoolActivity", RouteMeta.build(RouteType.ACTIVITY, MessageVSchoolActivity.class, "/teacher_message/messagevschoolactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_message/MessageWarningDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MessageWarningDetailActivity.class, "/teacher_message/messagewarningdetailactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_message/ParentFeedbackDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ParentFeedbackDetailActivity.class, "/teacher_message/parentfeedbackdetailactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_message/StudentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, StudentDetailActivity.class, "/teacher_message/studentdetailactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
    atlas.put("/teacher_message/TeacherDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TeacherDetailActivity.class, "/teacher_message/teacherdetailactivity", "teacher_message", null, -1, Integer.MIN_VALUE));
  }
}
