/*
 * Shows which students have submitted a homework: it reads a homework id and a student id from the
 * launching Intent, posts them as JSON to the submit-list endpoint, and on success refills one
 * student list, fills a three-slot header and shows the content status. The header and adapter
 * must exist before the request fires, because the success path writes into the header views and
 * reads the header's height. While the header is the first visible row, scrolling fades in the
 * toolbar background and swaps the title at both ends of the fade. Tapping an eligible student
 * opens the detail screen with every student whose status is not 1.
 */
package com.lorlara.module_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.R2;
import com.lorlara.module_homework.api.request.HomeworkSubmitListRequest;
import com.lorlara.module_teacher_homework.api.result.HomeworkSubmitListResult;
import com.lorlara.module_homework.ui.adapter.HomeworkSubmitListAdapter;
import com.lorlara.module_homework.ui.widget.dialog.HomeworkSubmitRuleDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkSubmitListActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back by parseIntent; both values go unchanged
     * into the request.
     */
    public static final String EXTRA_HOMEWORK_ID = "EXTRA_HOMEWORK_ID";
    public static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";
    @BindView(R2.id.fl_toolbar)
    FrameLayout mFlToolbar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.rv_homework)
    RecyclerView mRvHomework;
    private HomeworkSubmitListAdapter adapter;
    /**
     * One list instance for the whole screen: it is given to the adapter once, then cleared and
     * refilled in place by updateStudentList, and both updateHeaderViews and the item click
     * handler index into it.
     */
    private List<HomeworkSubmitListResult.StudentListBean> studentList = new ArrayList<>();
    private String homeworkId;
    private String studentId;
    /**
     * Header slots for the first three students, looked up by initHeaderView; they stay null until
     * initRecyclerView has run.
     */
    private CircleImageView avatarView1;
    private TextView nameView1;
    private CircleImageView avatarView2;
    private TextView nameView2;
    private CircleImageView avatarView3;
    private TextView nameView3;


    private LinearLayoutManager layoutManager;
    /**
     * Header height minus toolbar height, set on each successful response; before that it is 0, so
     * in onScrolled a positive scroll over 0f gives Infinity, which casts to Integer.MAX_VALUE and
     * clamps to 255, while 0/0f is NaN and casts to 0.
     */
    private float maxScrollDistance;
    private View headerView;

    public static void start(Context context, String homeworkId, String studentId) {
        Intent intent = new Intent(context, HomeworkSubmitListActivity.class);
        intent.putExtra(EXTRA_HOMEWORK_ID, homeworkId);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_activity_homework_submit_list;
    }

    /**
     * Order matters: the ids must be parsed before the request is built, and initRecyclerView must
     * create the adapter and header views before the response handler touches them.
     */
    @Override
    protected void initView2() {
        parseIntent();
        initStatusViewRetry();
        initRecyclerView();
        requestSubmitList();
    }


    /**
     * Lets the layout extend under the status bar; on older releases the translucent-status flag
     * is OR-ed into the current window flags so flags already set are kept.
     */
    @Override
    protected void initPresenter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明色
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            params.flags |= bits;
            window.setAttributes(params);
        }
    }

    /**
     * Sends both ids serialized as a single JSON string in the data form field and registers the
     * call through addDisposable; a null success response changes nothing.
     */
    private void requestSubmitList() {
        HomeworkSubmitListRequest request = new HomeworkSubmitListRequest();
        request.setHomeworkId(homeworkId);
        request.setStudentId(studentId);
        BaseRequest post = EasyHttp.post("v3/homework/submit_list");
        post.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) post).execute(new SimpleCallBack<HomeworkSubmitListResult>() {
            @Override
            public void onSuccess(HomeworkSubmitListResult response) {
                if (response != null) {
                    updateStudentList(response);
                    updateHeaderViews();
                    // Status codes go to StatusView unchanged: 5 once data is shown, and in
                    // onError 3 for network errors, 2 for any other error.
                    mStatusView.showStatus(5);
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException exception) {
                mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);

            }
        }));
    }

    /**
     * Fills header slot n from student n for n = 0..2, skipping students whose status is 1.
     * Example: statuses [0, 0, 1, 0] fill slots 1 and 2 and leave slot 3 showing whatever it had
     * before. The adapter is refreshed in every case, even when no slot changes.
     */
    private void updateHeaderViews() {
        for (int i = 0; i < studentList.size(); i++) {
            // Checked on every pass but depends only on index 0, so it either stops the loop at
            // once, leaving all three slots untouched, or never fires.
            if (studentList.get(0).getStatus() == 1) {
                break;
            }
            // Only three header slots exist, so indices 3 and above are ignored.
            if (i >= 3) {
                break;
            }
            String studentId = studentList.get(i).getStudentId();
            if (i == 0 && studentList.get(i).getStatus() != 1) {   //第一个名字和头像
                HomeworkSubmitListResult.StudentListBean student = studentList.get(i);
                AvatarLoader.loadAvatar(this, ImageUrlUtils.toCdnUrl(student.getAvatar()), avatarView1, student.getSex(), studentId);
                nameView1.setText(student.getName());
            }
            if (i == 1 && studentList.get(i).getStatus() != 1) {   //第二个名字和头像
                HomeworkSubmitListResult.StudentListBean student = studentList.get(i);
                AvatarLoader.loadAvatar(this, ImageUrlUtils.toCdnUrl(student.getAvatar()), avatarView2, student.getSex(), studentId);
                nameView2.setText(student.getName());
            }
            if (i == 2 && studentList.get(i).getStatus() != 1) {   //第三个名字和头像
                HomeworkSubmitListResult.StudentListBean student = studentList.get(i);
                AvatarLoader.loadAvatar(this, ImageUrlUtils.toCdnUrl(student.getAvatar()), avatarView3, student.getSex(), studentId);
                nameView3.setText(student.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Inflated without a parent so it can be added to the adapter as a header; the six slot views
     * are cached for updateHeaderViews.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.homework_header_homework_submit_list, null);
        avatarView1 = headerView.findViewById(R.id.iv_avatar1);
        avatarView2 = headerView.findViewById(R.id.iv_avatar2);
        avatarView3 = headerView.findViewById(R.id.iv_avatar3);

        nameView1 = headerView.findViewById(R.id.tv_name1);
        nameView2 = headerView.findViewById(R.id.tv_name2);
        nameView3 = headerView.findViewById(R.id.tv_name3);
    }

    /**
     * Leaves both ids null when there is no Intent; the request is still sent with them unset.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        homeworkId = getIntent().getStringExtra(EXTRA_HOMEWORK_ID);
        studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
    }

    /**
     * Wires the list, its header, item clicks and the toolbar fade; it must run before
     * requestSubmitList because the response handler uses adapter, headerView and the slot views.
     */
    private void initRecyclerView() {
        adapter = new HomeworkSubmitListAdapter(studentList);
        layoutManager = new LinearLayoutManager(this);
        mRvHomework.setLayoutManager(layoutManager);
        initHeaderView();
        adapter.addHeaderView(headerView);
        mRvHomework.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Rows whose isVisible is not 1 or whose status is 1 do not open details.
                if (studentList.get(position).getIsVisible() != 1 || studentList.get(position).getStatus() == 1) {
                    return;
                }
                // The detail screen gets only students whose status is not 1, plus the tapped id.
                // Example: statuses [0, 1, 0] and a tap on index 2 pass a two-item list and the id
                // of index 2.
                List<HomeworkSubmitListResult.StudentListBean> list = new ArrayList<>();
                for (int i = 0; i < studentList.size(); i++) {
                    if (studentList.get(i).getStatus() != 1) {
                        list.add(studentList.get(i));
                    }
                }
                String id = studentList.get(position).getStudentId();
                HomeworkSubmitDetailActivity.start(HomeworkSubmitListActivity.this, list, id);
            }
        });

        // The toolbar starts fully transparent; the scroll listener below raises the alpha.
        mFlToolbar.getBackground().setAlpha(0);
        mRvHomework.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On settling, snaps the toolbar to opaque once the header row is no longer first;
                // onScrolled adjusts alpha only while row 0 is first, so a fast fling past the
                // header could otherwise leave a partial alpha.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // header scrolled out of sight: show the toolbar fully
                    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                    if (firstItemPos != 0 && mFlToolbar != null && mFlToolbar.getBackground() != null) {
                        if (mFlToolbar.getBackground().getAlpha() < 255) {
                            mFlToolbar.getBackground().setAlpha(255);
                            mTvTitle.setText(getString(R.string.homework_submit_status));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mFlToolbar != null) {
                    int scrollYDistance = getScrollYDistance();
                    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                    if (firstItemPos == 0) {
                        // Fade ratio. Example: maxScrollDistance 450 and 225 px scrolled give 0.5
                        // × 255 = 127 after truncation; scrolling past 450 clamps to 255.
                        int alpha = (int) (scrollYDistance / maxScrollDistance * 255);
                        if (alpha >= 255) {
                            alpha = 255;
                        }
                        if (alpha <= 0) {
                            alpha = 0;
                        }
                        mFlToolbar.getBackground().setAlpha(alpha);
                        // The title swaps only at the ends: to the status title once fully opaque,
                        // back to the list title at alpha 10 or below; from 11 to 254 it keeps
                        // whichever title it had.
                        if (mFlToolbar.getBackground().getAlpha() == 255 && mTvTitle.getText().equals(getString(R.string.homework_submit_list_title))) {
                            mTvTitle.setText(getString(R.string.homework_submit_status));
                        } else if (mFlToolbar.getBackground().getAlpha() <= 10 && mTvTitle.getText().equals(getString(R.string.homework_submit_status))) {
                            mTvTitle.setText(getString(R.string.homework_submit_list_title));
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Estimates scroll distance by assuming every row above the first visible one has that row's
     * height. While the header is first, position is 0 and the result is just -top; a header whose
     * top is at -120 gives 120.
     */
    public int getScrollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void initStatusViewRetry() {
        mStatusView.setOnRetryClickListener(v -> requestSubmitList());
    }

    /**
     * Replaces the list contents in place and copies the response's studyResource onto every
     * student. The fade range uses the heights measured at this moment; a header of 600 px and a
     * toolbar of 150 px give 450.
     */
    private void updateStudentList(HomeworkSubmitListResult response) {
        studentList.clear();
        studentList.addAll(response.getStudentList());
        for (int i = 0; i < studentList.size(); i++) {
            studentList.get(i).setStudyResource((response.getStudyResource()));
        }
        //头像所在条目，如果滚动距离大于高度，则显示 toolbar
        maxScrollDistance = headerView.getMeasuredHeight() - mFlToolbar.getMeasuredHeight();
    }

    /**
     * Handles both header buttons by view id; a fast-click check runs on top of the debouncing
     * listener that delivers the click.
     */
    @OnClick({R2.id.btn_close, R2.id.iv_question})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_question) {
            showRuleDialog();
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    private void showRuleDialog() {
        HomeworkSubmitRuleDialog dialog = new HomeworkSubmitRuleDialog(HomeworkSubmitListActivity.this);
        dialog.show();
    }


}
