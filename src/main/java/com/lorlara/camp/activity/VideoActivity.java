/*
 * Shows one item's media as swipeable full-screen pages. onCreate reads a VideoInfo from the
 * launching Intent, and when one is present, setupViewPager builds an optional video page followed
 * by one image page per banner image. newIntent is the matching way to start the activity, since
 * it stores the VideoInfo under the same "videoInfo" key that loadVideoInfo reads. Each time the
 * window gains focus, the current VideoInfo is posted on the default EventBus.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.normal.VideoInfo;
import com.lorlara.camp.fragment.ImageFragment;
import com.lorlara.camp.fragment.VideoFragment;
import com.lorlara.camp.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.vp_video)   ViewPager mViewPager;
    public VideoInfo videoInfo;
    private VideoFragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        loadVideoInfo();
        // finish() in loadVideoInfo does not stop onCreate, so this return keeps setupViewPager
        // from dereferencing a null videoInfo.
        if(videoInfo==null)
            return;
        setupViewPager();
    }
    private void setupViewPager() {
        List<Fragment> fragments=new ArrayList<>();
        videoFragment=new VideoFragment();
        // The video page goes first, and only when videoUrl is neither null nor empty; otherwise
        // the image pages start at index 0.
        if(!videoFragment.isAdded()&& videoInfo.videoUrl!=null && !TextUtils.equals(videoInfo.videoUrl,""))
            fragments.add(videoFragment);
        for(int i=0;i<videoInfo.bannerImages.size();i++)
        {
            // Image pages get a 1-based number, so the first banner image is passed 1.
            fragments.add(TextUtils.equals(videoInfo.videoUrl,"")?new ImageFragment(videoInfo.bannerImages.get(i),i+1):new ImageFragment(videoInfo.bannerImages.get(i),i+1));
        }
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so once the pager is set up every page stays
        // created instead of being rebuilt when swiped far away.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // position indexes the combined list: with a video and three images, 0 is the video and 2
        // is the second image.
        mViewPager.setCurrentItem(videoInfo.position);

    }
    /**
     * Serves the fixed fragment list built in setupViewPager, so the page count and order are
     * exactly that list's.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private List<Fragment> fragments;
        public ViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadVideoInfo() {
        videoInfo= (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        if(videoInfo==null)
            finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Posts on every focus gain, not just the first, so subscribers may receive the same
        // VideoInfo several times.
        if(hasFocus)
            EventBus.getDefault().post(videoInfo);
    }

    public static Intent newIntent(Context context, VideoInfo videoInfo)
    {
        Intent intent=new Intent(context,VideoActivity.class);
        intent.putExtra("videoInfo",videoInfo);
        LogUtil.logDebug("直播信息："+videoInfo);
        return intent;
    }


}
