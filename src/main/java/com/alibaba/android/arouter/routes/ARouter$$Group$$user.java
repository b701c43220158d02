/*
 * Fills the route table of the "user" group: loadInto puts nine entries into the atlas map it is
 * given, each keyed by a mixed-case path and holding a RouteMeta with the destination class, its
 * kind (six activities, three fragments), a lowercased copy of the path, the group name and
 * identical trailing arguments. The caller must pass a writable map, and a key already present is
 * replaced, as Map.put does.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.module_user.ui.activity.children.ChildrenBindActivity;
import com.lorlara.module_user.ui.activity.children.MyChildrenListActivity;
import com.lorlara.module_user.ui.activity.user.AboutActivity;
import com.lorlara.module_user.ui.activity.user.AccountCloseActivity;
import com.lorlara.module_user.ui.activity.user.AfterSaleActivity;
import com.lorlara.module_user.ui.activity.user.SettingActivity;
import com.lorlara.module_user.ui.fragment.CampsMineFragment;
import com.lorlara.module_user.ui.fragment.TeacherMineFragment;
import com.lorlara.module_user.ui.fragment.VSchoolMineFragment;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class name's case while the path stored inside RouteMeta is lowercased, so
    // "/user/AboutActivity" is stored with path "/user/aboutactivity"; the null argument supplies
    // no parameter-type map, and the closing -1 and Integer.MIN_VALUE are the same for every entry
    // here.
    atlas.put("/user/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/user/aboutactivity", "user", null, -1, -2147483648));
    atlas.put("/user/AccountCloseActivity", RouteMeta.build(RouteType.ACTIVITY, AccountCloseActivity.class, "/user/accountcloseactivity", "user", null, -1, -2147483648));
    atlas.put("/user/AfterSaleActivity", RouteMeta.build(RouteType.ACTIVITY, AfterSaleActivity.class, "/user/aftersaleactivity", "user", null, -1, -2147483648));
    // Fragment entries use RouteType.FRAGMENT instead of ACTIVITY but are otherwise built exactly
    // like the activity routes above.
    atlas.put("/user/CampsMineFragment", RouteMeta.build(RouteType.FRAGMENT, CampsMineFragment.class, "/user/campsminefragment", "user", null, -1, -2147483648));
    atlas.put("/user/ChildrenBindActivity", RouteMeta.build(RouteType.ACTIVITY, ChildrenBindActivity.class, "/user/childrenbindactivity", "user", null, -1, -2147483648));
    atlas.put("/user/MyChildrenListActivity", RouteMeta.build(RouteType.ACTIVITY, MyChildrenListActivity.class, "/user/mychildrenlistactivity", "user", null, -1, -2147483648));
    atlas.put("/user/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/settingactivity", "user", null, -1, -2147483648));
    atlas.put("/user/TeacherMineFragment", RouteMeta.build(RouteType.FRAGMENT, TeacherMineFragment.class, "/user/teacherminefragment", "user", null, -1, -2147483648));
    atlas.put("/user/VSchoolMineFragment", RouteMeta.build(RouteType.FRAGMENT, VSchoolMineFragment.class, "/user/vschoolminefragment", "user", null, -1, -2147483648));
  }
}
