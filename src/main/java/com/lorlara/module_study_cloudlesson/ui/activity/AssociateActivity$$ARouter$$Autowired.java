/*
 * Copies the noteId, courseId and isAssociated extras from the launch intent into
 * AssociateActivity's fields, keeping each field's current value when its extra is absent.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AssociateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AssociateActivity substitute = (AssociateActivity)target;
    // String extras are read through getExtras with a null check on the bundle. The boolean uses
    // getBooleanExtra with the field's value as its default.
    substitute.noteId = substitute.getIntent().getExtras() == null ? substitute.noteId : substitute.getIntent().getExtras().getString("noteId", substitute.noteId);
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("courseId", substitute.courseId);
    substitute.isAssociated = substitute.getIntent().getBooleanExtra("isAssociated", substitute.isAssociated);
  }
}
