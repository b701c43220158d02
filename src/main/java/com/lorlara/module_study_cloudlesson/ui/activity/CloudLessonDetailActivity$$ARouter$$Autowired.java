/*
 * Copies launch extras into a CloudLessonDetailActivity through the ARouter injector. The
 * "courseId" string and "isCollectList" boolean are read from its Intent, and each field keeps its
 * current value when its extra is absent.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudLessonDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudLessonDetailActivity substitute = (CloudLessonDetailActivity)target;
    // A null extras bundle leaves courseId unchanged, and so does a bundle that lacks the key.
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("courseId", substitute.courseId);
    substitute.isCollectList = substitute.getIntent().getBooleanExtra("isCollectList", substitute.isCollectList);
  }
}
