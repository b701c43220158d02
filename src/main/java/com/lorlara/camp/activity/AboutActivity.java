/*
 * Shows the About screen: a toolbar with a fixed title whose back button closes the screen, and a
 * line with the app's name followed by its installed version.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;

/**
 * About the app: name and version.
 */
public class AboutActivity extends BaseActivity {

    /**
     * The intent carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("关于我们");
        String version;
        try {
            // The version name comes from the package manager for this package. If the lookup
            // fails, or versionName is null, the label is the app name followed by a space.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        TextView tvVersion = findViewById(R.id.tv_about_version);
        tvVersion.setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
    }
}
