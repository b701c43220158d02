/*
 * Lets the teacher mark students one page at a time, paging through a list taken from the detail
 * that HomeworkDetailActivity stored in HomeworkDetailHolder. initView2 picks that list from the
 * launch type and the offline flag, then loadDefaultRemarks fetches preset remarks and only
 * afterwards setupPages builds one fragment per student, opens the requested page and starts a
 * guide. Fragments call back into the activity for the remark list and the record guides.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkDefaultRemarkResult;
import com.lorlara.module_teacher_homework.create.HomeworkDetailHolder;
import com.lorlara.module_teacher_homework.create.HomeworkEvaluateGuide;
import com.lorlara.module_teacher_homework.ui.fragment.HomeworkAnswerFragment;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 批阅作业：每个学生的作答一页，左右滑动切换；页面在 HomeworkAnswerFragment
 */
public class HomeworkEvaluateActivity extends BaseActivity {

    /**
     * Index of the student to open first; setupPages clamps it to the list.
     */
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    /**
     * 0: the submitted (or checked) list, 1: the offline homework not yet checked.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Filled at most once, before the pages exist; getDefaultRemarkList returns this same list
     * object.
     */
    private final List<String> defaultRemarks = new ArrayList<>();
    /**
     * One fragment per student, in the same order as submits; the pager and
     * showFragmentRecordGuideView both index into it.
     */
    private final List<HomeworkAnswerFragment> fragments = new ArrayList<>();
    /**
     * Replaced in initView2 by a list obtained from the holder's detail.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean> submits = new ArrayList<>();
    private HomeworkEvaluateGuide guide;
    private CommonToolbar mToolbar;
    private ViewPager mViewPager;

    public static void start(Context context, int position, int type) {
        Intent intent = new Intent(context, HomeworkEvaluateActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_evaluate;
    }

    @Override
    protected void initView2() {
        guide = new HomeworkEvaluateGuide(this);
        mToolbar = findViewById(R.id.rl_toolbar);
        mViewPager = findViewById(R.id.view_pager);
        // Reads whatever detail the holder currently has, so the detail screen must have stored
        // one before this screen starts.
        TeacherHomeworkDetailResult detail = HomeworkDetailHolder.getInstance().getDetail();
        // Type 1 takes the unchecked list; any other value takes the checked list for offline
        // homework and the submit list otherwise.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {
            submits = detail.getUnCheckList();
        } else {
            submits = detail.getIsOffline() == 1 ? detail.getCheckList() : detail.getSubmitList();
        }
        loadDefaultRemarks();
    }

    /**
     * The pages read the default remarks when they are created, so they are set up after the
     * remarks arrived (or failed to).
     */
    private void loadDefaultRemarks() {
        PostRequest post = EasyHttp.post("app/teacher/v1/homework/default_comment_list");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        // The data field carries an empty string serialised as JSON, not an id.
        post.params("data", GsonUtils.toJson(""));
        addDisposable(post.execute(new SimpleCallBack<HomeworkDefaultRemarkResult>() {
            @Override
            public void onSuccess(HomeworkDefaultRemarkResult result) {
                if (result != null && result.getList() != null) {
                    defaultRemarks.addAll(result.getList());
                }
                // setupPages runs after both success and error, so a failed request still shows
                // the pages, only without preset remarks.
                setupPages();
            }

            @Override
            public void onError(ApiException e) {
                setupPages();
            }
        }));
    }

    private void setupPages() {
        for (int i = 0; i < submits.size(); i++) {
            // Each fragment is created with its student and that student's index in submits.
            fragments.add(HomeworkAnswerFragment.newInstance(submits.get(i), i));
        }
        // The adapter returns the stored fragment instances and reports one page per student.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // Example: position 7 with 5 students opens page 4; with no students the bound is max(0,
        // -1) = 0, so page 0 is used.
        int position = Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), Math.max(0, submits.size() - 1));
        mViewPager.setCurrentItem(position, false);
        updateTitle(position);
        // With more than one student the fling guide starts at once; a single student gets the
        // record guide instead, posted to the pager so it runs on a later pass of the main loop.
        if (submits.size() > 1) {
            guide.showFlingGuide(position);
        } else {
            mViewPager.post(() -> guide.showRecordGuide(position));
        }
    }

    private void updateTitle(int position) {
        // Guards the empty list, for which the clamp above still passes position 0.
        if (submits.isEmpty()) return;
        // Example: the third of eight students gives the student's name followed by (3/8).
        mToolbar.setTitle(submits.get(position).getName() + " (" + (position + 1) + "/" + submits.size() + ")");
    }

    public List<String> getDefaultRemarkList() {
        return defaultRemarks;
    }

    public void showAudioRecordGuide(View recordView) {
        guide.showAudioGuide(recordView);
    }

    /**
     * 批阅页的录音引导，只在当前页显示
     */
    public void showFragmentRecordGuideView(int index) {
        // An index outside the fragments, such as one sent before setupPages has run, is ignored.
        if (index >= 0 && index < fragments.size()) {
            fragments.get(index).scheduleGuide();
        }
    }

    @Override
    protected void onDestroy() {
        // Guide animations are stopped before the activity is destroyed.
        guide.cancelAnimations();
        super.onDestroy();
    }
}
