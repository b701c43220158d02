package androidx.databinding;

/**
 * The app's merged data-binding mapper (what the data-binding compiler generates for the app): DataBindingUtil
 * looks it up by this name; it joins the mappers of the app's modules (addMapper takes a module's package and
 * loads its DataBinderMapperImpl).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Each package named here must be a module with data-binding layouts. A module left off this
     * list has no mapper consulted, so DataBindingUtil cannot find bindings for its layouts. Each
     * added module also needs its own generated DataBinderMapperImpl under that package.
     */
    DataBinderMapperImpl() {
        addMapper("com.lorlara.library_base");
        addMapper("com.lorlara.module_attendance");
        addMapper("com.lorlara.module_classregister");
        addMapper("com.lorlara.module_classschedule");
        addMapper("com.lorlara.module_classspace");
        addMapper("com.lorlara.module_coursecenter");
        addMapper("com.lorlara.module_handbook");
        addMapper("com.lorlara.module_homework");
        addMapper("com.lorlara.module_login");
        addMapper("com.lorlara.module_main");
        addMapper("com.lorlara.module_message");
        addMapper("com.lorlara.module_moment");
        addMapper("com.lorlara.module_report");
        addMapper("com.lorlara.module_study_cloudlesson");
        addMapper("com.lorlara.module_teacher_classnotice");
        addMapper("com.lorlara.module_teacher_classschedule");
        addMapper("com.lorlara.module_teacher_coursecenter");
        addMapper("com.lorlara.module_teacher_feedback");
        addMapper("com.lorlara.module_teacher_homework");
        addMapper("com.lorlara.module_teacher_message");
        addMapper("com.lorlara.module_teacher_moment");
        addMapper("com.lorlara.module_teacher_placebooking");
        addMapper("com.lorlara.module_teacher_trtc");
        addMapper("com.lorlara.module_trtc");
        addMapper("com.lorlara.module_user");
    }
}
