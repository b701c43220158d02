/*
 * Shows one student's contact details and lets the teacher open related screens from them. start()
 * packs the student id and name into extras, and initView2 reads them back in parseIntent before
 * anything else runs. loadStudentDetail posts the id to the server. On success, bindStudentDetail
 * fills the views, caches the result in detail and avatarUrl, and refills the shared parents list
 * behind the RecyclerView adapter. The click handlers then use that cached state to copy the
 * account, open the avatar full size, open a parent's detail screen or open the student's web
 * profile.
 */
package com.lorlara.module_teacher_message.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.R2;
import com.lorlara.module_teacher_message.api.result.RongIMStudentDetailResult;
import com.lorlara.module_teacher_message.ui.adapter.contact.StudentParentListAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/teacher_message/StudentDetailActivity")
public class StudentDetailActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_sex)
    TextView mTvSex;
    @BindView(R2.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R2.id.tv_account)
    TextView mTvAccount;
    @BindView(R2.id.tv_class)
    TextView mTvClass;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.rv_parent)
    RecyclerView mRvParent;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.tv_archives)
    StateButton mTvArchives;

    private String avatarUrl;
    private String studentId;
    private String studentName;
    private StudentParentListAdapter parentAdapter;
    /**
     * The adapter is given this exact list instance, so bindStudentDetail must clear and refill it
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<RongIMStudentDetailResult.ParentsListBean> parents = new ArrayList<>();
    /**
     * Stays null until the first successful load, which is why the long-click copy handler checks
     * it.
     */
    private RongIMStudentDetailResult detail;

    /**
     * Both values travel under extra keys that parseIntent reads back unchanged, so any rename
     * must happen in both places.
     */
    public static void start(Context context, String studentId, String studentName) {
        Intent intent = new Intent(context, StudentDetailActivity.class);
        Bundle bundle = new Bundle();
        //传递学生Id
        bundle.putString("EXTRA_STUDENT_ID", studentId);
        bundle.putString("EXTRA_STUDENT_NAME", studentName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_contact_student_detail;
    }

    @Override
    protected void initView2() {
        // parseIntent must come first, because initParentList hands studentName to the adapter and
        // loadStudentDetail sends studentId. The retry listener is set before the first request so
        // that a failed load can be retried.
        parseIntent();
        initRetry();
        initParentList();
        initAccountCopy();
        loadStudentDetail();
    }

    /**
     * 加载学生详情
     */
    private void loadStudentDetail() {
        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        request.setStudentId(studentId);
        // The request body is the OnlyStudentIDRequest serialised to JSON and sent as the single
        // form field "data", against AppConfig.vschoolBaseUrl rather than the default base URL.
        PostRequest httpRequest = EasyHttp.post("app/teacher/v1/im_contact/student_detail");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));
        // The returned subscription goes to addDisposable. A success is bound into the views, and
        // a failure picks status 3 or 2 depending on whether the exception reports a network
        // error.
        addDisposable(httpRequest.execute(new SimpleCallBack<RongIMStudentDetailResult>() {
            @Override
            public void onSuccess(RongIMStudentDetailResult response) {
                bindStudentDetail(response);
            }

            @Override
            public void onError(ApiException e) {
                //按错误类型显示错误页面
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    private void bindStudentDetail(RongIMStudentDetailResult response) {
        detail = response;
        // Cached here so onViewClicked can decide whether to open the full-size viewer, and it
        // stays null before the first load.
        avatarUrl = detail.getAvatar();
        //加载头像
        AvatarLoader.loadAvatar(this, ImageUrlUtils.toCdnUrl(avatarUrl), mIvAvatar, detail.getSex(),
                detail.getStudentId());
        //加载姓名
        if (!TextUtils.isEmpty(response.getName())) {
            mTvName.setText(response.getName());
        } else {
            mTvName.setText("");
        }
        //加载性别
        if (detail.getSex() == 1) {
            // Only a sex value of exactly 1 shows the male label; every other value, 0 included,
            // shows the female label.
            mTvSex.setText(getString(R.string.man_sex));
        } else {
            mTvSex.setText(getString(R.string.woman_sex));
        }
        //加载生日
        mTvBirthday.setText(TimeUtils.formatDate(response.getBirthDate()));
        //加载账号
        if (!TextUtils.isEmpty(response.getStudentNo())) {
            mTvAccount.setText(response.getStudentNo());
        } else {
            mTvAccount.setText("");
        }

        //加载班级信息
        String classStr = "";
        // Each class adds "grade | " when the grade is non-empty, then the term when that is
        // non-empty. For example, classes (G1, T1) and ("", T2) give "G1 | T1\nT2", while (G1, "")
        // gives "G1 | " with the separator left in.
        for (int i = 0; i < detail.getClassList().size(); i++) {
            String gradeName = detail.getClassList().get(i).getGradeName();
            String termName = detail.getClassList().get(i).getTermName();
            classStr += (TextUtils.isEmpty(gradeName) ? "" : gradeName + " | ")
                    + (TextUtils.isEmpty(termName) ? "" : termName);
            // Entries are joined by newlines, with none added after the last one, so an empty
            // class list leaves the field as an empty string.
            if (i != detail.getClassList().size() - 1) {
                classStr += "\n";
            }
        }
        mTvClass.setText(classStr);
        //填充列表数据
        parents.clear();
        // Clearing before adding means a retry or reload never duplicates parents, and
        // notifyDataSetChanged then redraws the whole list.
        parents.addAll(response.getParentsList());
        parentAdapter.notifyDataSetChanged();
        // Status 5 is set only after every field is filled, so on error the view keeps the status
        // chosen in onError instead.
        mStatusView.showStatus(5);
    }

    /**
     * 长按学生账号可复制
     */
    private void initAccountCopy() {
        mTvAccount.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press before the detail has loaded copies nothing and shows no toast.
                if (detail != null) {
                    com.blankj.utilcode.util.ClipboardUtils.copyText(detail.getStudentNo());
                    ToastUtils.showShort(getString(R.string.copy_success_text));
                }
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling still runs after the copy.
                return false;
            }
        });
    }

    private void initParentList() {
        // The adapter receives studentName once, when it is constructed, so a name that changes
        // later is not seen by it.
        parentAdapter = new StudentParentListAdapter(parents, studentName);
        mRvParent.setLayoutManager(new LinearLayoutManager(this));
        mRvParent.setAdapter(parentAdapter);
        parentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The position indexes the same parents list the adapter displays, which stays
                // valid because that list is only ever refilled in place.
                String parentId = parents.get(position).getUserId();
                // Passes the parent's user id along with the current student id, so the parent
                // screen knows which child it was opened from.
                ParentDetailActivity.start(StudentDetailActivity.this, parentId, studentId);
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Either value is null when the caller left out that extra, and the request and
            // profile URL then carry null.
            studentId = bundle.getString("EXTRA_STUDENT_ID");
            studentName = bundle.getString("EXTRA_STUDENT_NAME");

            //通讯录联系人详情 统计参数
            Map<String, String> params = new HashMap<>();
            params.put("user_type", "student");
            // The contact-detail analytics event fires only when an extras bundle is present; an
            // intent without extras skips it.
            AnalyticsUtils.trackEventWithParams(this, "Detail_ContactInfo", params);
        }
    }

    @OnClick({R2.id.iv_avatar, R2.id.tv_archives})
    public void onViewClicked(View view) {
        // Repeat clicks that ClickUtils.isFastClick flags on this view are dropped before any
        // branch runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            // A null or empty avatar does nothing. Of the others, only URLs that contain neither
            // default-image path open the viewer.
            if (!TextUtils.isEmpty(avatarUrl)) {
                // 值为空，或者等于默认图的不进行点击处理
                if (avatarUrl.contains("evaluate/images/boy.png") ||
                        avatarUrl.contains("evaluate/images/girl.png")) {
                } else {
                    WatchBigImageActivity.start(this, avatarUrl);
                }
            }
        } else if (id == R.id.tv_archives) {
            openArchives();
        }
    }

    private void openArchives() {
        // The merchant id comes from the logged-in user, not from the student detail, so the
        // profile can open before the detail has loaded.
        String merchantId = UserManager.getUserInfo().getMerchantId();
        String url = WebUrls.getStudentProfileUrl(studentName, studentId, merchantId);
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setUrl(url);
        // The web page may open its images full size, and its right-hand toolbar button is hidden.
        webViewBean.setCanSeeBigImage(true);
        webViewBean.setShowRightButton(false);
        WebViewActivity.start(this, webViewBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载失败 重试
     */
    private void initRetry() {
        // A retry re-sends the whole request, and the clear-then-add in bindStudentDetail keeps
        // the parent list free of duplicates.
        mStatusView.setOnRetryClickListener(v -> loadStudentDetail());
    }
}
