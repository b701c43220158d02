/*
 * Registers the study_cloudlesson routes. loadInto adds one RouteMeta per key to the atlas map the
 * caller passes in. Each entry holds the activity or fragment class to open, a lowercased copy of
 * the path, the group name and an optional map from parameter names to integer type codes. Each
 * entry also carries the same priority and extra values, -1 and Integer.MIN_VALUE. Entries go in
 * with put, so a key already in the atlas is replaced by the entry built here. A null parameter
 * map means the route declares no typed arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_study_cloudlesson.ui.activity.AssociateActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.CloudLatelyActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.CloudLessonDetailActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.CloudReportActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.CloudSearchActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.CloudSelectSchoolActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.CloudTableNoteActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.MyNoteCollectActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.NoteCollectSearchActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.NoteDetailActivity;
import com.lorlara.module_study_cloudlesson.ui.activity.WriteNoteActivity;
import com.lorlara.module_study_cloudlesson.ui.fragment.CloudEmptyFragment;
import com.lorlara.module_study_cloudlesson.ui.fragment.CloudLessonFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$study_cloudlesson implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the path's mixed case, while the path stored inside RouteMeta is lowercased,
    // so lookups must use the key exactly as spelled here. The double-brace HashMap is a new
    // anonymous subclass instance built on every call to loadInto. Here noteId and courseId share
    // code 8 and isAssociated has code 0, and these names keep the same codes in the other routes
    // of this group.
    atlas.put("/study_cloudlesson/AssociateActivity", RouteMeta.build(RouteType.ACTIVITY, AssociateActivity.class, "/study_cloudlesson/associateactivity", "study_cloudlesson", new HashMap<String, Integer>() {{put("noteId", 8); put("isAssociated", 0); put("courseId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/CloudEmptyFragment", RouteMeta.build(RouteType.FRAGMENT, CloudEmptyFragment.class, "/study_cloudlesson/cloudemptyfragment", "study_cloudlesson", null, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/CloudLatelyActivity", RouteMeta.build(RouteType.ACTIVITY, CloudLatelyActivity.class, "/study_cloudlesson/cloudlatelyactivity", "study_cloudlesson", null, -1, Integer.MIN_VALUE));
    // isCollectList gets code 0, the same as isAssociated, and courseId keeps code 8. A caller
    // passing these extras should supply values of the kinds those two codes stand for.
    atlas.put("/study_cloudlesson/CloudLessonDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CloudLessonDetailActivity.class, "/study_cloudlesson/cloudlessondetailactivity", "study_cloudlesson", new HashMap<String, Integer>() {{put("isCollectList", 0); put("courseId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/CloudLessonFragment", RouteMeta.build(RouteType.FRAGMENT, CloudLessonFragment.class, "/study_cloudlesson/cloudlessonfragment", "study_cloudlesson", null, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/CloudReportActivity", RouteMeta.build(RouteType.ACTIVITY, CloudReportActivity.class, "/study_cloudlesson/cloudreportactivity", "study_cloudlesson", null, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/CloudSearchActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSearchActivity.class, "/study_cloudlesson/cloudsearchactivity", "study_cloudlesson", null, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/CloudSelectSchoolActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSelectSchoolActivity.class, "/study_cloudlesson/cloudselectschoolactivity", "study_cloudlesson", null, -1, Integer.MIN_VALUE));
    // The key and the stored path spell CloudTableNateActivity, but the class opened is
    // CloudTableNoteActivity. Navigation must use the key as written, not the class name.
    atlas.put("/study_cloudlesson/CloudTableNateActivity", RouteMeta.build(RouteType.ACTIVITY, CloudTableNoteActivity.class, "/study_cloudlesson/cloudtablenateactivity", "study_cloudlesson", null, -1, Integer.MIN_VALUE));
    // The key MyNoteActivity opens MyNoteCollectActivity. FROM_PAGE has code 3 here and again in
    // the NoteCollectSearchActivity entry, so both screens declare the same parameter with the
    // same type code.
    atlas.put("/study_cloudlesson/MyNoteActivity", RouteMeta.build(RouteType.ACTIVITY, MyNoteCollectActivity.class, "/study_cloudlesson/mynoteactivity", "study_cloudlesson", new HashMap<String, Integer>() {{put("FROM_PAGE", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/NoteCollectSearchActivity", RouteMeta.build(RouteType.ACTIVITY, NoteCollectSearchActivity.class, "/study_cloudlesson/notecollectsearchactivity", "study_cloudlesson", new HashMap<String, Integer>() {{put("FROM_PAGE", 3); }}, -1, Integer.MIN_VALUE));
    // NoteDetailActivity and WriteNoteActivity reuse code 8 for noteId, and WriteNoteActivity also
    // uses it for courseId. Callers can therefore build the same extras for the associate, detail
    // and write screens.
    atlas.put("/study_cloudlesson/NoteDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NoteDetailActivity.class, "/study_cloudlesson/notedetailactivity", "study_cloudlesson", new HashMap<String, Integer>() {{put("noteId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/study_cloudlesson/WriteNoteActivity", RouteMeta.build(RouteType.ACTIVITY, WriteNoteActivity.class, "/study_cloudlesson/writenoteactivity", "study_cloudlesson", new HashMap<String, Integer>() {{put("noteId", 8); put("courseId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
