/*
 * Shows one fixed remote image, loaded with Glide into the screen's only ImageView. The screen can
 * be opened through start or by its route path.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;

@Route(path = "/user/AfterSaleActivity")
public class AfterSaleActivity extends BaseActivity {
    @BindView(R2.id.iv_aftersale)
    ImageView mIvAftersale;

    @Override
    protected int getLayoutId() {return R.layout.user_activity_aftersale;}

    @Override
    protected void initView2() {
        // Glide.with on the activity ties the request to the activity's lifecycle, so the load
        // stops when the screen is destroyed.
        Glide.with(AfterSaleActivity.this)
                .load("https://cdn.vendor.example/education/help/help-code.jpg")
                .into(mIvAftersale);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AfterSaleActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
