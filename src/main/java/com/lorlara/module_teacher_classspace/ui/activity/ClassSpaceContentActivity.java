/*
 * Shows one class space's contents as four swipeable tabs (all, image, video, document) under a
 * title taken from the launching Intent. start packs the space id and name as extras, and
 * initView2 reads them before building the pager, so each tab fragment receives the id in its
 * arguments. Clicks go through onViewClicked, which closes the screen, opens the sort popup, opens
 * the face screen or opens the create popup. The chosen sort lives in sortType, and changing it
 * refreshes the three file tabs. The create popup is kept across clicks, receives activity results
 * and is released on destroy.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.adapter.FragmentAdapter;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.R2;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFolderCreateResult;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceListEvent;
import com.lorlara.module_teacher_classspace.ui.fragment.ClassSpaceFileFragment;
import com.lorlara.module_teacher_classspace.ui.fragment.ClassSpaceImageFragment;
import com.lorlara.module_teacher_classspace.ui.widget.popup.ClassSpaceSelectFileTypePopup;
import com.lorlara.module_teacher_classspace.ui.widget.popup.ClassSpaceSortPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级空间文件管理
 *
 */
public class ClassSpaceContentActivity extends BaseActivity {
    /**
     * Intent extra keys; EXTRA_CLASS_SPACE_ID is also reused as the fragment argument key for the
     * space id.
     */
    public static final String EXTRA_CLASS_SPACE_ID = "EXTRA_CLASS_SPACE_ID";
    public static final String EXTRA_CLASS_SPACE_NAME = "EXTRA_CLASS_SPACE_NAME";
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.iv_select_file)
    ImageView mIvSelectFile;
    @BindView(R2.id.iv_sort_space)
    ImageView mIvSortSpace;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.tv_class_space_name)
    TextView mTvClassSpaceName;


    /**
     * The tab fragments are kept in fields so refreshFragments and the create popup callbacks can
     * reach them after the pager is built.
     */
    private ClassSpaceFileFragment allFileFragment;
    private ClassSpaceFileFragment videoFragment;
    private ClassSpaceFileFragment documentFragment;
    private ClassSpaceImageFragment imageFragment;
    private String classSpaceName = "";
    private String classSpaceId = "";
    //当前的排序类型
    private int sortType = 1;
    /**
     * Created on first use and then reused, so onActivityResult and onDestroy act on the same
     * instance that was shown.
     */
    private ClassSpaceSelectFileTypePopup createPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classspace_activity_classspace_content;
    }

    @Override
    protected void initView2() {
        // parseIntent must run first because initViewPager copies classSpaceId into every
        // fragment's arguments; reversing the order would hand the fragments the empty default.
        parseIntent();
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        //创建页面适配器
        List<Fragment> list = new ArrayList<>();
        // Title order must match the order in which fragments are added to list, since the page
        // listener and the upload callbacks treat index 1 as images, 2 as video and 3 as
        // documents.
        String[] titles = new String[]{getString(R.string.class_space_content_tab_all),
                getString(R.string.class_space_content_tab_image),
                getString(R.string.class_space_content_tab_video),
                getString(R.string.class_space_content_tab_file)};

        //全部
        allFileFragment = new ClassSpaceFileFragment();
        Bundle mAllBundle = new Bundle();
        mAllBundle.putString(EXTRA_CLASS_SPACE_ID, classSpaceId);
        // The three file fragments differ only by this EXTRA_FILE_TYPE value: 1 here, 3 for video
        // and 4 for documents. The image tab uses its own fragment class and gets no type.
        mAllBundle.putInt("EXTRA_FILE_TYPE", 1);
        allFileFragment.setArguments(mAllBundle);
        list.add(allFileFragment);

        //图片
        imageFragment = new ClassSpaceImageFragment();
        Bundle mImageBundle = new Bundle();
        mImageBundle.putString(EXTRA_CLASS_SPACE_ID, classSpaceId);
        imageFragment.setArguments(mImageBundle);
        list.add(imageFragment);

        //视频
        videoFragment = new ClassSpaceFileFragment();
        Bundle mVideoBundle = new Bundle();
        mVideoBundle.putString(EXTRA_CLASS_SPACE_ID, classSpaceId);
        mVideoBundle.putInt("EXTRA_FILE_TYPE", 3);
        videoFragment.setArguments(mVideoBundle);
        list.add(videoFragment);

        //文档
        documentFragment = new ClassSpaceFileFragment();
        Bundle mDocumentBundle = new Bundle();
        mDocumentBundle.putString(EXTRA_CLASS_SPACE_ID, classSpaceId);
        mDocumentBundle.putInt("EXTRA_FILE_TYPE", 4);
        documentFragment.setArguments(mDocumentBundle);
        list.add(documentFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 4 keeps every page retained beside the current one, so refreshData on any
        // file tab reaches a fragment that has not been torn down.
        mViewPager.setOffscreenPageLimit(titles.length);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Position 1 is the image tab, so the sort button is hidden there and shown on every
            // other tab.
            @Override
            public void onPageSelected(int position) {
                //图片隐藏排序按钮
                mIvSortSpace.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Runs after a sort change. Only the three file fragments refresh, and the image fragment is
     * left as is. The null checks cover calls made before initViewPager has run.
     */
    private void refreshFragments() {
        if (allFileFragment != null) {
            allFileFragment.refreshData();
        }

        if (videoFragment != null) {
            videoFragment.refreshData();
        }

        if (documentFragment != null) {
            documentFragment.refreshData();
        }
    }

    /**
     * 显示新建的分类
     */
    private void showCreatePopup() {
        if (createPopup == null) {
            createPopup = new ClassSpaceSelectFileTypePopup(this, classSpaceId, "");
        }
        // The listener is set again on each show of the same reused popup instance.
        createPopup.showAtFolderLevel(getWindow().getDecorView(), 2);
        createPopup.setSelectFileTypeListener(new ClassSpaceSelectFileTypePopup.SelectFileTypeListener() {
            @Override
            public void onTypeSelected(int type) {

            }

            @Override
            public void onFolderCreated(ClassSpaceFolderCreateResult result, String folderName) {
                // After a folder is created, the all tab reloads and a RefreshClassSpaceListEvent
                // is posted for EventBus subscribers. The pager then returns to the all tab.
                if (allFileFragment != null) {
                    allFileFragment.refresh(true);
                }
                EventBus.getDefault()
                        .post(new RefreshClassSpaceListEvent());
                setCurrentItem(0);
            }

            @Override
            public void onFileUploaded() {
                // An upload keeps the user on the matching tab (3 for documents, 2 for video, 1
                // for images). From any other tab it switches to the all tab at 0.
                if (mViewPager.getCurrentItem() != 3) {
                    mViewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onVideoUploaded() {
                if (mViewPager.getCurrentItem() != 2) {
                    mViewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onImagesUploaded() {
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
    }

    /**
     * 显示菜单排序
     */
    private void showSortPopup(View view) {
        // A new sort popup is made for each click and opened with the current sortType. The lambda
        // parameter shadows the field, so this.sortType is needed to store the choice.
        ClassSpaceSortPopup classSpaceSortPopup = new ClassSpaceSortPopup(this);
        classSpaceSortPopup.showHidingCreateTime(view, sortType);
        classSpaceSortPopup.setSortSelectListener(sortType -> {
            this.sortType = sortType;
            refreshFragments();
        });
    }

    private void parseIntent() {
        // Without an Intent, the id and name keep their empty defaults. With one, a missing extra
        // comes back as null and replaces them.
        if (getIntent() == null) return;
        classSpaceId = getIntent().getStringExtra(EXTRA_CLASS_SPACE_ID);
        classSpaceName = getIntent().getStringExtra(EXTRA_CLASS_SPACE_NAME);
        mTvClassSpaceName.setText(classSpaceName);
    }

    @OnClick({R2.id.btn_close, R2.id.iv_sort_space, R2.id.tv_face, R2.id.iv_select_file})
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped before any branch runs.
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.iv_sort_space) {
            showSortPopup(view);
        } else if (view.getId() == R.id.tv_face) {
            AnalyticsUtils.trackEvent(this, "Space_Recognition");
            ClassSpaceFaceActivity.start(this, classSpaceId);
        } else if (view.getId() == R.id.iv_select_file) {
            showCreatePopup();
        }
    }

    /**
     * Launches the screen with the two extras that parseIntent reads back.
     */
    public static void start(Context context, String classSpaceId, String classSpaceName) {
        Intent intent = new Intent(context, ClassSpaceContentActivity.class);
        intent.putExtra(EXTRA_CLASS_SPACE_ID, classSpaceId);
        intent.putExtra(EXTRA_CLASS_SPACE_NAME, classSpaceName);
        context.startActivity(intent);
    }


    /**
     * mViewPager is null before binding or after unbind clears it, so the call is skipped in those
     * cases.
     */
    public void setCurrentItem(int pos) {
        if (mViewPager != null)
            mViewPager.setCurrentItem(pos);
    }

    /**
     * Gives read access to the sort choice, which starts at 1 and changes only through the sort
     * popup.
     */
    public int getCurrentSortType() {
        return sortType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the create popup, when one exists, before the base class handles them.
        if (createPopup != null) {
            createPopup.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The release runs after super.onDestroy, and only if the create popup was ever opened.
        if (createPopup != null) {
            createPopup.releaseRequests();
        }
    }
}
