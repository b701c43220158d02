/*
 * Runs the account-closing flow as a series of AccountCloseFragment pages numbered 1 to 7, shown
 * one at a time in a single container. Each AccountActionListener callback maps to a page number
 * and goes through switchPage, which updates the bar colours and pushes a new fragment onto the
 * back stack. The activity also holds the flow's shared answers: reason type and text, child list,
 * and the delete-child flag. Pages read and write these through the public getters and setters.
 * Going back pops a page and resets the answers that belong to the later steps.
 */
package com.lorlara.module_user.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.utils.StatusBarUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.api.result.ChildListResult;
import com.lorlara.module_user.databinding.UserActivityAccountCloseBinding;
import com.lorlara.module_user.ui.fragment.AccountCloseFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/AccountCloseActivity")
public final class AccountCloseActivity
    extends BaseVMActivity<UserActivityAccountCloseBinding, AccountCloseVM>
    implements AccountActionListener {

  /**
   * Starts at 0, which matches no page, so the first switchPage(1) in initView is not skipped.
   */
  private int currentPage;

  /**
   * -1 means no reason has been chosen. Going back to page 2 or 7 restores it.
   */
  private int reasonType = -1;

  private String reasonContent = "";

  private List<ChildListResult> childList = new ArrayList<>();

  private boolean deleteChild;

  @Override
  public void initTitleBar(Bundle savedInstanceState) {

    setTitle(getString(R.string.close_account));

    // The title bar's left button routes into onBackPressed, so it follows the same page-pop rules
    // as the system back key.
    getMRootBinding().titleBar.setOnLeftButtonClickListener(it -> onBackButtonClick(this, it));

  }

  @Override
  public void initView() {
    switchPage(1);
  }

  @Override
  public void initListeners() {

  }

  @Override
  public void initVMData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.user_activity_account_close;
  }

  @Override
  protected void onBeforeCreate() {
    super.onBeforeCreate();
    // Pan mode shifts the window instead of resizing it when the keyboard opens on an input page.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  public final List<ChildListResult> getChildList() {
    return this.childList;
  }

  public final boolean getDeleteChild() {
    return this.deleteChild;
  }

  public final String getReasonContent() {
    return this.reasonContent;
  }

  public final int getReasonType() {
    return this.reasonType;
  }

  /**
   * Page numbers by callback: hint 1, unbind 2, reason 3, manager 4, captcha 5, success 6,
   * bind-other 7.
   */
  public void onAccountHint() {
    switchPage(1);
  }

  @Override
  public void onAccountUnbind() {
    switchPage(2);
  }

  @Override
  public void onAccountBindOther() {
    switchPage(7);
  }

  @Override
  public void onAccountReason() {
    switchPage(3);
  }

  @Override
  public void onAccountManager() {
    switchPage(4);
  }

  @Override
  public void onAccountCaptcha() {
    switchPage(5);
  }

  @Override
  public void onAccountSuccess() {
    switchPage(6);
  }

  // Ignores 0 and the page already shown.
  private void switchPage(int pageType) {

    // For example, while page 3 is showing, switchPage(3) does nothing, so no duplicate fragment
    // is pushed.
    if (pageType != currentPage && pageType != 0) {
      currentPage = pageType;
      applyPageColors(currentPage);
      showFragment(pageType);
    }
  }

  public final void setChildList(List<ChildListResult> childList) {
    this.childList = childList;
  }

  public final void setDeleteChild(boolean deleteChild) {
    this.deleteChild = deleteChild;
  }

  public final void setReasonContent(String reasonContent) {
    this.reasonContent = reasonContent;
  }

  public final void setReasonType(int reasonType) {
    this.reasonType = reasonType;
  }

  @Override
  public void onBackPressed() {

    FragmentManager manager = getSupportFragmentManager();
    // The first page is on the back stack too. With a count of 1, popping would leave the
    // container empty, so the activity finishes instead. With pages 1, 2 and 3 pushed, the count
    // is 3 and back returns to page 2.
    if (manager.getBackStackEntryCount() > 1) {
      // 弹出当前栈顶的Fragment
      super.onBackPressed();
      // 重置当前显示的Fragment的index
      AccountCloseFragment fragment =
          (AccountCloseFragment) manager.findFragmentById(R.id.fl_fragment_container);
      if (fragment != null) {
        // currentPage is resynced from the fragment now visible, so later switchPage calls compare
        // against the page actually shown.
        currentPage = fragment.getPageType();

        // Returning to page 2 or 7 clears the reason. Returning to page 1 clears the delete-child
        // choice.
        if (currentPage == 2
            || currentPage == 7) {
          this.reasonType = -1;
          this.reasonContent = "";
        } else if (currentPage == 1) {
          this.deleteChild = false;
        }

        applyPageColors(currentPage);
      }
    } else {
      // 如果栈中的Fragment数量不大于1，则关闭Activity
      finish();
    }
  }

  private static final void onBackButtonClick(AccountCloseActivity activity, View it) {
    activity.onBackPressed();
  }

  private final void showFragment(final int pageType) {

    final AccountCloseFragment fragment = AccountCloseFragment.Companion.newInstance(pageType);
    // Nothing is shown when the factory returns null, although switchPage has already updated
    // currentPage and the colours.
    if (fragment == null) return;

    FragmentManager manager = getSupportFragmentManager();
    // The four animations are, in order, enter, exit, pop-enter and pop-exit, so the pages slide
    // in the opposite direction when going back.
    FragmentTransaction transaction =
        manager.beginTransaction()
            .setCustomAnimations(
                R.anim.user_slide_right_in,
                R.anim.user_slide_left_out,
                R.anim.user_slide_left_in,
                R.anim.user_slide_right_out);

    final String tag = fragment.getFragmentName();

    // The fragment is added when the container is empty and replaces the current one otherwise.
    if (manager.findFragmentById(R.id.fl_fragment_container) == null) {
      transaction.add(R.id.fl_fragment_container, fragment, tag);
    } else {
      transaction.replace(R.id.fl_fragment_container, fragment, tag);
    }

    // Every page joins the back stack under its fragment name. onBackPressed counts on this.
    transaction.addToBackStack(tag);
    transaction.commit();
  }

  /** 局部修改区域颜色 */
  private void applyPageColors(int pageType) {

    // Page 5 gets a white title bar and status bar. Every other page uses color_f0f0f5.
    getMRootBinding()
        .titleBar
        .setBackgroundColor(
            getResources()
                .getColor(
                    pageType == 5
                        ? R.color.white
                        : R.color.color_f0f0f5));
    StatusBarUtils.setColor(
        this,
        getResources()
            .getColor(
                pageType == 5
                    ? R.color.white
                    : R.color.color_f0f0f5),
        0);
  }

}
