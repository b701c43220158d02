// Stand-in for the yongchun image selector (not served): no gallery here; the screen closes with nothing selected.
package com.yongchun.library.view;

import android.app.Activity;
import android.os.Bundle;

public class ImageSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller's onActivityResult always gets RESULT_CANCELED with no data, because the
        // screen finishes at once.
        setResult(RESULT_CANCELED);
        finish();
    }
}
