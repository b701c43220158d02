/*
 * Copies the int extra "LOGIN_FROM_PAGE" from the intent that launched a SelectUserActivity into
 * that activity's auth field, and is run through ARouter's injection hook.
 */
package com.lorlara.module_login.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectUserActivity substitute = (SelectUserActivity)target;
    // The current auth value is the fallback, so when the extra is absent auth keeps its default
    // of 0.
    substitute.auth = substitute.getIntent().getIntExtra("LOGIN_FROM_PAGE", substitute.auth);
  }
}
