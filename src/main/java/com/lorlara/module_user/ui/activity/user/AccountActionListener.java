package com.lorlara.module_user.ui.activity.user;

/**
 * The moves between the pages of the account-close flow; AccountCloseActivity shows the page each
 * one names.
 */
public interface AccountActionListener {

    /**
     * Implementations switch pages; nothing here fixes the order of the steps.
     */
    void onAccountUnbind();

    void onAccountBindOther();

    void onAccountReason();

    void onAccountManager();

    void onAccountCaptcha();

    void onAccountSuccess();
}
