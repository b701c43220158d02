/*
 * Declares an activity with no members of its own beyond BaseActivity.
 */
package com.lorlara.camp.activity;

import com.lorlara.camp.base.BaseActivity;

public class DragPhotoActivity extends BaseActivity {
}
