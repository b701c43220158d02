/*
 * Hosts one fragment chosen by the appointFragment extra set in createIntent. Only the value 0
 * shows ProfileFragment in the container; any other value, including -1 when the extra is missing,
 * leaves the screen empty.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.fragment.ProfileFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的信息
 */

public class MyDetailActivity extends BaseActivity {
    /**
     * Static, so every instance shares it and it holds the value set by the latest onCreate.
     */
    private static int selectedFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_detail);
        selectedFragment = getIntent().getIntExtra("appointFragment", -1);
        showFragment2(selectedFragment);
    }

    private void showFragment2(int selectedFragment) {
        switch (selectedFragment) {
            case 0:
                showFragment(ProfileFragment.newInstance(), R.id.container_my_detail);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only for fragment 0. For any other value super is not called, so
        // back does nothing.
        switch (selectedFragment) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    public static Intent createIntent(Context context, int appointFragment) {
        Intent intent = new Intent(context, MyDetailActivity.class);
        // onCreate reads this same key back, so the two must stay in step.
        intent.putExtra("appointFragment", appointFragment);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking; onPause ends the same page name.
        MobclickAgent.onPageStart("MyDetailScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyDetailScreen");
        MobclickAgent.onPause(this);
    }
}
