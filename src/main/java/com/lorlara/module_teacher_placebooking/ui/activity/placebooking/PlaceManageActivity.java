/*
 * Hosts two tabs, a PlaceMyBookingFragment and a PlaceMyReviewFragment, in a ViewPager linked to
 * an XTabLayout, plus a close button. initView2 wires the close button first and then builds the
 * pager. The screen can be opened through the router path on the class or through Companion.start.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.ui.adapter.FragmentAdapter;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.ui.fragment.placebooking.PlaceMyBookingFragment;
import com.lorlara.module_teacher_placebooking.ui.fragment.placebooking.PlaceMyReviewFragment;

import kotlin.collections.CollectionsKt;

import java.util.List;

@Route(path = "/placebooking/PlaceManageActivity")
public final class PlaceManageActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    private final void initViewPager() {
        // Titles are listed in the same order as the fragments. The adapter is set on the pager
        // before setupWithViewPager links the tab layout, so the tabs can be built from it.
        List fragments = CollectionsKt.listOf(new BaseFragment[]{new PlaceMyBookingFragment(), new PlaceMyReviewFragment()});
        String[] titles = new String[]{getResources().getString(R.string.my_booking_text), getResources().getString(R.string.my_review_text)};
        ((ViewPager) findViewById(R.id.mViewPager)).setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ((XTabLayout) findViewById(R.id.mTabLayout)).setupWithViewPager((ViewPager) findViewById(R.id.mViewPager));
    }

    private final void initCloseButton() {
        ((ImageView) findViewById(R.id.mBtnClose)).setOnClickListener(view -> onCloseClick(this, view));
    }

    /**
     * Static so the lambda passes the activity explicitly. It only finishes the screen.
     */
    private static final void onCloseClick(PlaceManageActivity activity, View it) {
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_place_manage;
    }

    @Override
    protected void initView2() {
        initCloseButton();
        initViewPager();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts the activity with no extras; this class reads none.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, PlaceManageActivity.class));
        }
    }
}
