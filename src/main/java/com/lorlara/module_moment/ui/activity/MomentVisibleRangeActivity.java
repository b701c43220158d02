/*
 * Lets the user choose who can see a moment: only themselves, their relations, or one class picked
 * from a list. initView2 reads the launch extras, attaches the class adapter, then loads the
 * classes and reconciles the preselected class against them; all three steps share the
 * visibleType, classId and className fields. Tapping an option row updates visibleType and the
 * check marks. The confirm button validates the choice and then either returns it straight to the
 * caller or, when opened for an existing moment, first posts the change to the server and returns
 * it only on success.
 */
package com.lorlara.module_moment.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.result.ClassListResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.request.MomentAddRequest;
import com.lorlara.module_moment.api.request.MomentVisibleRangeChangeRequest;
import com.lorlara.module_moment.ui.adapter.MomentRangeClassAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class MomentVisibleRangeActivity extends BaseActivity {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.iv_check_self)
    ImageView mIvCheckSelf;
    @BindView(R.id.ln_self)
    LinearLayout mLnSelf;
    @BindView(R.id.iv_check_relation)
    ImageView mIvCheckRelation;
    @BindView(R.id.ln_relation)
    LinearLayout mLnRelation;
    @BindView(R.id.iv_check_class)
    ImageView mIvCheckClass;
    @BindView(R.id.iv_class_arrow)
    ImageView mIvClassArrow;
    @BindView(R.id.ln_class)
    LinearLayout mLnClass;
    @BindView(R.id.rv_class)
    RecyclerView mRvClass;
    @BindView(R.id.divider3)
    View mDivider3;
    /**
     * Wraps the same classList instance, so clearing or refilling that list and then calling
     * notifyDataSetChanged redraws the rows without creating a new adapter.
     */
    private MomentRangeClassAdapter rangeClassAdapter;
    /**
     * -1 means nothing is chosen yet; it is also the default when the extra is missing, and
     * confirm refuses it.
     */
    private int visibleType = -1;
    private String classId;
    /**
     * Never read from the intent; only syncSelectedClass or a row tap fill it, as the grade name
     * followed by the class name.
     */
    private String className;
    /**
     * Set to true only by the five-argument start; it decides whether confirm calls the server
     * before returning.
     */
    private boolean fromDynamic = false;
    private List<ClassListResult> classList = new ArrayList<>();
    private String momentsId;
    public static final String EXTRA_SELECT_VISIBLE_TYPE = "EXTRA_SELECT_VISIBLE_TYPE";
    public static final String EXTRA_SELECT_CLASS_ID = "EXTRA_SELECT_CLASS_ID";
    public static final String EXTRA_SELECT_CLASS_NAME = "EXTRA_SELECT_CLASS_NAME";
    public static final String EXTRA_FROM_DYNAMIC = "EXTRA_FROM_DYNAMIC";
    public static final String EXTRA_MOMENTS_ID = "EXTRA_MOMENTS_ID";
    public static final String EXTRA_MOMENTS_INDEX = "EXTRA_MOMENTS_INDEX";
    /**
     * Not used here beyond being copied back unchanged into the result intent.
     */
    private int momentsIndex;
    public static final int REQUEST_CODE_RANGE = 0x11;

    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_visible_range;
    }

    @Override
    protected void initView2() {
        // Order matters: refreshClassList needs the parsed visibleType and classId and notifies
        // the adapter, so both earlier steps must run first.
        parseIntent();
        setupClassList();
        refreshClassList();
    }

    /**
     * 修改动态可见范围
     */
    private void changeVisibleRange() {
        MomentVisibleRangeChangeRequest request = new MomentVisibleRangeChangeRequest();
        request.setMomentsId(momentsId);
        request.setVisibleRange(visibleType);
        request.setClassId(classId);
        request.setStudentId(UserManager.getStudentId());
        BaseRequest httpRequest = EasyHttp.post("v1/moments/change_visible_range");
        // The whole request object goes to the server as one JSON string in the "data" form
        // parameter.
        httpRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((com.zhouyou.http.request.PostRequest) httpRequest).execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                super.onError(apiException);
            }

            @Override
            public void onSuccess(Object listApiResult) {
                // The choice is handed back only after the server accepts it.
                finishWithResult();
            }
        }));
    }

    private void refreshClassList() {
        // Refills the shared list in place from MomentListActivity's list of classes, so the
        // adapter built in setupClassList sees the new rows.
        classList.clear();
        classList.addAll(MomentListActivity.getCanPublishClassDynamicList());
        rangeClassAdapter.notifyDataSetChanged();
        if (visibleType == MomentAddRequest.VISIBLE_RANGE_CLASS) {
            // With no classes the class choice is reset to -1 and the method returns before
            // showVisibleType, so no option shows a check mark.
            if (classList.size() == 0) {
                visibleType = -1;
                return;
            } else if (findSelectedClassIndex() < 0) {
                classId = "";
                clearClassSelection();
            }
        }
        // Runs for every type, not just the class type, so a default class and its name are ready
        // if the user switches to the class option later.
        syncSelectedClass();
        showVisibleType(visibleType);
    }

    /**
     * Linear scan comparing class ids; returns the first matching index, or -1 when none matches.
     */
    private int findSelectedClassIndex() {
        for (int i = 0; i < classList.size(); i++) {
            if (classId.equals(classList.get(i).getClassId())) {
                return i;
            }
        }
        return -1;
    }

    private void parseIntent() {
        // Without an intent every field keeps its default, so visibleType stays -1.
        if (getIntent() == null) {
            return;
        }
        fromDynamic = getIntent().getBooleanExtra(EXTRA_FROM_DYNAMIC, false);
        visibleType = getIntent().getIntExtra(EXTRA_SELECT_VISIBLE_TYPE, -1);
        classId = getIntent().getStringExtra(EXTRA_SELECT_CLASS_ID);
        momentsId = getIntent().getStringExtra(EXTRA_MOMENTS_ID);
        momentsIndex = getIntent().getIntExtra(EXTRA_MOMENTS_INDEX, 0);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_VISIBLE_TYPE, visibleType);
        intent.putExtra(EXTRA_SELECT_CLASS_ID, classId);
        intent.putExtra(EXTRA_SELECT_CLASS_NAME, className);
        intent.putExtra(EXTRA_MOMENTS_INDEX, momentsIndex);
        // Cancel finishes without calling setResult, so only confirm delivers these extras.
        setResult(Activity.RESULT_OK, intent);
        finishAfterTransition();
    }

    private void setupClassList() {
        rangeClassAdapter = new MomentRangeClassAdapter(classList);
        mRvClass.setLayoutManager(new LinearLayoutManager(this));
        mRvClass.setAdapter(rangeClassAdapter);
        // Single selection: a tap marks only the tapped class, records its id and display name and
        // redraws; visibleType does not change here.
        rangeClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (int i = 0; i < classList.size(); i++) {
                    classList.get(i).setSelect(i == position);
                }
                classId = classList.get(position).getClassId();
                className = classList.get(position).getGradeName() + classList.get(position).getClassName();
                rangeClassAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only unmarks rows; syncSelectedClass chooses the row to mark afterwards.
     */
    private void clearClassSelection() {
        for (int i = 0; i < classList.size(); i++) {
            classList.get(i).setSelect(false);
        }
    }

    /**
     * Opens the screen for a moment being composed; the choice comes back without a server call.
     * The context must be an Activity or the cast throws ClassCastException, and the result
     * arrives under REQUEST_CODE_RANGE.
     */
    public static void start(Context context, int visibleType, String classId) {
        Intent intent = new Intent(context, MomentVisibleRangeActivity.class);
        intent.putExtra(EXTRA_FROM_DYNAMIC, false);
        intent.putExtra(EXTRA_SELECT_VISIBLE_TYPE, visibleType);
        intent.putExtra(EXTRA_SELECT_CLASS_ID, classId);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_RANGE);
    }

    /**
     * Opens the screen for an existing moment; confirm posts the change for momentsId, and
     * momentsIndex is echoed back in the result.
     */
    public static void start(Context context, int visibleType, String classId, String momentsId, int momentsIndex) {
        Intent intent = new Intent(context, MomentVisibleRangeActivity.class);
        intent.putExtra(EXTRA_FROM_DYNAMIC, true);
        intent.putExtra(EXTRA_SELECT_VISIBLE_TYPE, visibleType);
        intent.putExtra(EXTRA_SELECT_CLASS_ID, classId);
        intent.putExtra(EXTRA_MOMENTS_ID, momentsId);
        intent.putExtra(EXTRA_MOMENTS_INDEX, momentsIndex);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_RANGE);
    }

    private void syncSelectedClass() {
        // With no class chosen yet, the first class becomes the default and is the only marked
        // row.
        if (TextUtils.isEmpty(classId) && classList.size() > 0) {
            classId = classList.get(0).getClassId();
            className = classList.get(0).getGradeName() + classList.get(0).getClassName();
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setSelect(i == 0);
            }
            return;
        }
        // Otherwise the row whose id matches is marked and its name taken; if no row matches,
        // every row ends unmarked and className keeps its earlier value.
        for (int i = 0; i < classList.size(); i++) {
            if (classId.equals(classList.get(i).getClassId())) {
                classId = classList.get(i).getClassId();
                className = classList.get(i).getGradeName() + classList.get(i).getClassName();
                classList.get(i).setSelect(true);
            } else {
                classList.get(i).setSelect(false);
            }
        }
    }

    private void showVisibleType(int type) {
        // The type is stored even when no case matches, such as -1, and then the check marks stay
        // as they were.
        visibleType = type;
        switch (type) {
            // only self
            case 2:
                mIvCheckSelf.setVisibility(View.VISIBLE);
                mIvCheckRelation.setVisibility(View.INVISIBLE);
                mIvCheckClass.setVisibility(View.INVISIBLE);
                mRvClass.setVisibility(View.GONE);
                break;
            // relations
            case 3:
                mIvCheckSelf.setVisibility(View.INVISIBLE);
                mIvCheckRelation.setVisibility(View.VISIBLE);
                mIvCheckClass.setVisibility(View.INVISIBLE);
                mRvClass.setVisibility(View.GONE);
                break;
            // class, with the class list shown
            case 1:
                mIvCheckSelf.setVisibility(View.INVISIBLE);
                mIvCheckRelation.setVisibility(View.INVISIBLE);
                mIvCheckClass.setVisibility(View.VISIBLE);
                mRvClass.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure, R.id.ln_self, R.id.ln_relation, R.id.ln_class})
    public void onViewClicked(View view) {
        // A repeated tap arriving too quickly is ignored, in addition to the debouncing listener
        // installed by the binding.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finishAfterTransition();
        } else if (id == R.id.tv_sure) {
            // Validation runs in this order: some option must be chosen, and the class option also
            // needs a class id, before anything is returned.
            if (visibleType == -1) {
                ToastUtils.showShort(getString(R.string.dynamic_class_select_toast1));
                return;
            }
            if (visibleType == MomentAddRequest.VISIBLE_RANGE_CLASS && TextUtils.isEmpty(classId)) {
                ToastUtils.showShort(getString(R.string.dynamic_class_select_toast2));
                return;
            }
            if (fromDynamic) {
                changeVisibleRange();
            } else {
                finishWithResult();
            }
        } else if (id == R.id.ln_self) {
            showVisibleType(MomentAddRequest.VISIBLE_RANGE_PERSONAL);
        } else if (id == R.id.ln_relation) {
            showVisibleType(MomentAddRequest.VISIBLE_RANGE_RELATION);
        } else if (id == R.id.ln_class) {
            // The class option is refused while there are no classes, so a tap cannot set the
            // class type with an empty list.
            if (classList == null || classList.size() == 0) {
                ToastUtils.showShort(getString(R.string.dynamic_class_empty_toast));
            } else {
                showVisibleType(MomentAddRequest.VISIBLE_RANGE_CLASS);
            }
        }
    }
}
