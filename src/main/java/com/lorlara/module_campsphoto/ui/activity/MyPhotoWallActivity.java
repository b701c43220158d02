/*
 * A photo wall screen that first asks the server whether the current student has a personal album
 * and then builds its tabbed pager to match. With a personal album it shows four pages (camp
 * period, personal, collected, bought); without one it shows three. Every camp-style page is a
 * CampPhotoFragment given an albumType argument (1, 2 or 3), while the bought page is a
 * HaveToBuyFragment. Fragments report the visible album type back through setOnCampPhotoFragment,
 * and the toolbar's right button then opens the date picker of the camp or collected fragment.
 * Setup runs only once, even when both a cached and a remote response arrive.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.result.CampHavePersonalAlbumResult;
import com.lorlara.module_campsphoto.ui.fragment.CampPhotoFragment;
import com.lorlara.module_campsphoto.ui.fragment.HaveToBuyFragment;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 营地照片墙
 */
@Route(path = "/campsphoto/MyPhotoWallActivity")
public class MyPhotoWallActivity extends BaseActivity {

    @BindView(3863)
    CommonToolbar mRlToolbar;

    @BindView(3778)
    ViewPager mViewPager;

    @BindView(3980)
    TabLayout mTabLayout;

    @BindView(4188)
    View horizontalLine;
    // 我的营期
    CampPhotoFragment campFragment;
    // 我的相册
    CampPhotoFragment personalFragment;
    // 收藏
    CampPhotoFragment collectFragment;
    // 已购
    HaveToBuyFragment boughtFragment;

    /**
     * The album type that the toolbar's right button acts on; it starts at 1, the camp page, which
     * is the first page shown.
     */
    private int selectedAlbumType = 1;

    /**
     * Set by the first successful response so that any later response neither rebuilds the pages
     * nor shows errors.
     */
    private boolean dataLoaded = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPhotoWallActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.campsphoto_activity_camps_photo_wall;
    }

    /**
     * The screen's content depends on the album check, so nothing is built until getData answers.
     */
    @Override
    protected void initView2() {
        getData();
    }

    public void getData() {
        OnlyStudentIDRequest request=new OnlyStudentIDRequest();
        request.setStudentId(UserManager.getStudentId());
        // The request body is the student id serialized as JSON under the "data" parameter.
        PostRequest postRequest = EasyHttp.post("api/mobile/v1/personal_album/have_albums");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        // The cache key joins the request JSON with the path, so each student id gets its own
        // cache entry.
        postRequest.cacheKey(GsonUtils.toJson(request)+"api/mobile/v1/personal_album/have_albums");
        // With this cache mode the callback can fire twice, once for the cached copy and once for
        // a remote result that differs.
        postRequest.cacheMode(CacheMode.CACHEANDREMOTEDISTINCT);
        addDisposable(postRequest.execute(new SimpleCallBack<CacheResult<CampHavePersonalAlbumResult>>() {
            @Override
            public void onSuccess(CacheResult<CampHavePersonalAlbumResult> campHavePersonalAlbumResultCacheResult) {
                // The cached and the remote result may both arrive; only the first sets up the pages
                if(dataLoaded)
                    return;
                dataLoaded = true;
                // The right-button listener is attached only after the fragments exist, because
                // dispatchSearchClick calls into them.
                bindRightClickListener();
                initPagerAdapter(campHavePersonalAlbumResultCacheResult.data.isHaveAlbums());
                // setupTabs must follow initPagerAdapter with the same flag, because the tabs are
                // created from the adapter.
                setupTabs(campHavePersonalAlbumResultCacheResult.data.isHaveAlbums());
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Errors show a toast only while nothing is loaded, so a failed remote refresh
                // after a cached result stays silent.
                if(!dataLoaded)
                    ToastUtils.showShort(e.getMessage());
            }
        }));
    }

    private void bindRightClickListener() {
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View v) {
                dispatchSearchClick(v,selectedAlbumType);
            }
        });
    }

    /**
     * The titles must be in the same order and number as the fragment list from initPagerAdapter:
     * 4 with a personal album, 3 without.
     */
    private void setupTabs(boolean isExistPersonal) {
        String[] tabTitles;
        if(isExistPersonal){
            tabTitles = new String[]{"营期", "个人", "收藏", "已购"};
        }else{
            tabTitles = new String[]{"营期", "收藏", "已购"};
        }

        horizontalLine.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        // Linking to the pager creates one tab per adapter page, so getTabAt(i) below returns a
        // tab for every title only while both counts match.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < tabTitles.length; i++) {
            String title = tabTitles[i];
            mTabLayout.getTabAt(i).setText(title);
        }
    }

    /**
     * Each fragment gets a new Bundle because setArguments keeps the bundle it is given; reusing
     * one and changing albumType would change the earlier fragment's argument too.
     */
    private void initPagerAdapter(boolean isExistPersonal) {
        List<Fragment> fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();

        bundle.putInt("albumType", 1);
        campFragment = new CampPhotoFragment();
        campFragment.setArguments(bundle);

        if(isExistPersonal){
            bundle = new Bundle();
            bundle.putInt("albumType", 2);
            personalFragment = new CampPhotoFragment();
            personalFragment.setArguments(bundle);
        }

        bundle = new Bundle();
        bundle.putInt("albumType", 3);
        collectFragment = new CampPhotoFragment();
        collectFragment.setArguments(bundle);

        // The bought page takes no albumType argument.
        boughtFragment = new HaveToBuyFragment();

        if(!campFragment.isAdded())
            fragmentList.add(campFragment);
        if(isExistPersonal){
            if(!personalFragment.isAdded())
                fragmentList.add(personalFragment);
        }
        if(!collectFragment.isAdded())
            fragmentList.add(collectFragment);
        if(!boughtFragment.isAdded())
            fragmentList.add(boughtFragment);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit of 3 keeps up to three pages on each side alive, so with at most four pages
        // every fragment stays loaded while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Every menu item is reported as handled; only the home item does anything, which is to close
     * the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void setOnCampPhotoFragment(int albumType) {
        selectedAlbumType = albumType;
    }

    public void showSearchButton(boolean b) {
        mRlToolbar.setRightButtonVisible(b);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Type 1 opens the camp fragment's date picker and type 3 the collected one's; any other type,
     * including 2 for the personal album, does nothing.
     */
    private void dispatchSearchClick(View v,int albumType) {
        if (albumType == 1)
            campFragment.showDatePicker(v);
        else if (albumType == 3)
            collectFragment.showDatePicker(v);
    }

    /**
     * Serves the fragments in list order, so the page index equals the list index and the tab
     * title index.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        PhotoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
