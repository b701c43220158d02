/*
 * BaseViewModel with nothing added, for screens that need no view-model state, such as
 * CommonAlertFragment.
 */
package com.lorlara.library_base.base;

public final class EmptyVM extends BaseViewModel { }
