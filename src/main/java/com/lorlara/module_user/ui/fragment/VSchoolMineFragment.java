package com.lorlara.module_user.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Mine tab of a parent in the VSchool flavor. It is the camps tab, which hides the order,
 * certification and share rows and shows the VSchool about text when LanguageUtils.isVSchool().
 */
@Route(path = "/user/VSchoolMineFragment")
public class VSchoolMineFragment extends CampsMineFragment {
}
