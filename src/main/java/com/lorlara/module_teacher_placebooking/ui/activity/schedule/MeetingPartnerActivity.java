/*
 * Builds the attendee tabs for one meeting. The meeting id comes in through start and is sent once
 * to the partner endpoint. Nothing is put in the pager until the answer arrives: the success
 * callback turns each of the result's three lists into its own MeetingPartnerFragment and gives
 * each tab a title formatted with that list's size. The request is handed to addDisposable, and a
 * failed request leaves the screen without tabs.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.adapter.FragmentAdapter;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MeetingPartnerResult;
import com.lorlara.module_teacher_placebooking.ui.fragment.schedule.MeetingPartnerFragment;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 参会人员: the meeting's attendees in three tabs: not answered yet, coming, not coming.
 */
public class MeetingPartnerActivity extends BaseActivity {

    ImageView mBtnClose;
    XTabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Stores the meeting id under MeetingDetailActivity's extra key, which is the same key
     * initView2 reads back, so the two must keep using one key.
     */
    public static void start(Context context, String meetingId) {
        Intent intent = new Intent(context, MeetingPartnerActivity.class);
        intent.putExtra(MeetingDetailActivity.EXTRA_MEETING_ID, meetingId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_meeting_partner;
    }

    @Override
    protected void initView2() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(getIntent().getStringExtra(MeetingDetailActivity.EXTRA_MEETING_ID));
        // The body is the OnlyIDRequest serialized by Gson and sent as the single form field data,
        // against the configured base url.
        addDisposable(EasyHttp.post("app/teacher/v1/meeting/partner")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MeetingPartnerResult>() {
                    @Override
                    public void onSuccess(MeetingPartnerResult result) {
                        // Fragments and titles go to the adapter as two parallel collections, so
                        // their order must stay the same; a result with 4 unanswered, 2 coming and
                        // 0 not coming gives tabs titled with 4, 2 and 0 in that order.
                        List<Fragment> fragments = new ArrayList<>();
                        fragments.add(new MeetingPartnerFragment(result.getInit()));
                        fragments.add(new MeetingPartnerFragment(result.getAttend()));
                        fragments.add(new MeetingPartnerFragment(result.getNotAttend()));
                        String[] titles = {getString(R.string.meeting_partner_init, result.getInit().size()),
                                getString(R.string.meeting_partner_attend, result.getAttend().size()),
                                getString(R.string.meeting_partner_not_attend, result.getNotAttend().size())};
                        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
                        // The tabs are taken from the adapter that was just set, so this has to
                        // run after setAdapter.
                        mTabLayout.setupWithViewPager(mViewPager);
                    }

                    // On a failed request the pager never gets an adapter, so no tabs are shown.
                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    public void onViewClicked() {
        finish();
    }
}
