/*
 * Shows one child's profile, loads it from the server and saves each change as soon as it is made.
 * The screen keeps two copies of the record. detail is the working copy that editors change and
 * that saveChildInfo sends. originalDetail is a clone taken after each load and each save answered
 * with code 0, and failed saves restore detail from it. Editors open only when isPrimary is true;
 * other accounts get a tip dialog instead. Sub-screens and the camera, gallery and crop steps
 * report back through onActivityResult, and the error codes of a save drive follow-up dialogs.
 */
package com.lorlara.module_user.ui.activity.children;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.RefreshMyChildrenListActivityEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.InputDialog;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.PictureSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.SingleSelectWheelDialog;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.CropOptionsUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.IntentUtils;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.StatusBarUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.AndroidVersionUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.request.ChildRelationOtherRequest;
import com.lorlara.module_user.api.result.ChildrenDetailResult;
import com.lorlara.module_user.api.result.ChildrenRelationResult;
import com.lorlara.module_user.bean.event.UpdateMyChildDetailEvent;
import com.lorlara.module_user.ui.widget.dialog.TimePickerUtils;
import com.lorlara.module_user.ui.widget.dialog.UrgentContactDialog;
import com.lorlara.module_user.ui.widget.view.StudentInfoItem;
import com.lorlara.module_user.util.RelationTranslator;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.model.ApiResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 孩子详情
 */
public class ChildrenDetailActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife through R2 ids; the click handler below compares against R ids at
     * run time.
     */
    @BindView(R2.id.rl_student_portrait)
    RelativeLayout mRlChildPortrait;
    @BindView(R2.id.iv_user_portrait)
    CircleImageView mIvUserPortrait;
    @BindView(R2.id.item_student_name)
    StudentInfoItem mStudentAccountNameItem;
    @BindView(R2.id.item_student_sex)
    StudentInfoItem mStudentSexItem;
    @BindView(R2.id.item_student_birthday)
    StudentInfoItem mStudentBirthdayItem;
    @BindView(R2.id.item_contact_phone)
    StudentInfoItem mContactPhoneItem;
    @BindView(R2.id.item_student_password)
    StudentInfoItem mStudentPasswordItem;
    @BindView(R2.id.item_student_relation)
    StudentInfoItem mStudentRelationItem;
    @BindView(R2.id.ln_edit_avatar)
    LinearLayout mLnEditPortrait;
    @BindView(R2.id.item_student_other_credentials)
    StudentInfoItem mStudentOtherResidentsTypeItem;
    @BindView(R2.id.ln_other_residents)
    LinearLayout mLnOtherResidentsContainer;
    @BindView(R2.id.item_student_account)
    StudentInfoItem mStudentAccountItem;
    @BindView(R2.id.item_student_remark)
    StudentInfoItem mStudentRemarkItem;
    @BindView(R2.id.iv_right_arrow_health_status)
    ImageView mIvStudentHealthStatusArrow;
    @BindView(R2.id.tv_student_health_status_content)
    TextView mTvStudentHealthStatusContent;
    @BindView(R2.id.ln_remark_content)
    LinearLayout mLnRemarkContent;
    @BindView(R2.id.tv_remark_content)
    TextView mTvRemarkContent;
    @BindView(R2.id.item_student_residents_type)
    StudentInfoItem mStudentResidentsTypeItem;
    @BindView(R2.id.divider_top)
    View mDividerTop;
    @BindView(R2.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.ln_error_tip)
    LinearLayout mLnErrorTip;
    @BindView(R2.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R2.id.iv_error)
    ImageView mIvError;
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.container)
    LinearLayout mContainer;
    @BindView(R2.id.ln_student_height)
    LinearLayout mLnStudentHeight;
    @BindView(R2.id.ln_student_weight)
    LinearLayout mLnStudentWeight;
    @BindView(R2.id.ln_student_shoe)
    LinearLayout mLnStudentShoe;
    @BindView(R2.id.fl_student_height)
    FrameLayout mFlStudentHeight;
    @BindView(R2.id.tv_student_height)
    TextView mTvStudentHeight;
    @BindView(R2.id.fl_student_weight)
    FrameLayout mFlStudentWeight;
    @BindView(R2.id.tv_student_weight)
    TextView mTvStudentWeight;
    @BindView(R2.id.fl_student_shoe)
    FrameLayout mFlStudentShoe;
    @BindView(R2.id.tv_student_shoe)
    TextView mTvStudentShoe;
    @BindView(R2.id.tv_delete_child)
    StateButton mTvDeleteChild;

    /**
     * Whether this account may edit the child. It is read from the launch intent, and applyDetail
     * forces it to true when the loaded relation name marks the child as the user's own account;
     * nothing here sets it back to false.
     */
    private boolean isPrimary;

    /**
     * Working copy of the profile. Editors write into it, and saveChildInfo serializes the whole
     * object as the request body. It stays null until the first load succeeds.
     */
    private ChildrenDetailResult detail;
    /**
     * Rollback snapshot. It is cloned after each load and after each save answered with code 0, so
     * a failed save returns the screen to the last state the server accepted.
     */
    private ChildrenDetailResult originalDetail;
    /**
     * Set when the soft keyboard appears and when a picker commits a value.
     */
    private boolean hasChanges;

    /**
     * 拍照获取图片标识
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    /**
     * 从图库中选择图片标识
     */
    public static final int GALLERY_REQUEST_CODE = 1;
    /**
     * 裁剪结果标识
     */
    public final static int CUT_REQUEST_CODE = 2;
    /**
     * 健康状况标识
     */
    public final static int HEALTH_REQUEST_CODE = 3;
    /**
     * 备注标识
     */
    public final static int REMARK_REQUEST_CODE = 4;
    /**
     * 证件标识
     */
    public final static int CERFTIFICATES_REQUEST_CODE = 5;



    /**
     * Selectable shoe sizes, 15 through 48, which makes 34 entries. editShoeSize maps wheel
     * positions into this list and parses the chosen entry back to an int.
     */
    String shoeSizeArray[]=new String[]{"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
            "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46",
            "47", "48"};

    /**
     * Fixed-size list view backed by shoeSizeArray, used for indexOf lookups and position-to-size
     * mapping.
     */
    private List<String> shoeSizes = Arrays.asList(shoeSizeArray);

    /**
     * Name typed in editName. It is kept so that, after a failed save has reverted the views,
     * showNameChangeConfirm can put it back on screen; both confirm buttons clear it.
     */
    private String pendingName;
    /**
     * Certificate value typed in editResidentsType, kept for the same confirm flow as pendingName.
     */
    private String pendingResidentsValue;
    /**
     * URI of the last image picked from the gallery, passed on to cropImage.
     */
    private Uri sourceUri;
    /**
     * Name of the crop output file in the cache image directory. cropImage writes it and
     * compressAvatar reads it, so both must use this same name.
     */
    private String portraitFileName = "user_portrait.jpg";
    /**
     * Name of the file the camera writes to; it is kept separate from the crop output name.
     */
    private String cameraFileName = "user_portrait2.jpg";
    /**
     * Target handed to the camera intent. onCameraResult reads this file back rather than the
     * Intent data.
     */
    private File cameraFile = new File(StoragePaths.cacheImageDir + "/" + cameraFileName);
    /**
     * Id from the launch intent, used for the detail request, the password screen and the family
     * member page.
     */
    private String childrenId;
    /**
     * Cropped portrait file handed to compression.
     */
    private File avatarFile;
    /**
     * Which certificate the main residents item shows: 0 ID card, 1 hometown card, 2 Taiwan card,
     * 3 passport. The same numbering is used for the labels matched in refreshCertificateItems,
     * for the Integer keys read in onCertificateResult, and for the extra passed to the
     * certificate screen.
     */
    private int cardType = 0;

    /**
     * Bound to the main looper; its queue is cleared in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_children_detail;
    }

    @Override
    protected void initView2() {
        // Pairs with the unregister call in onDestroy. While registered, each
        // UpdateMyChildDetailEvent reloads the detail.
        EventBus.getDefault().register(this);
        // Must run before loadDetail, because the request reads childrenId.
        readIntentExtras();
        setupKeyboardListener();
        loadDetail();
    }

    @Override
    protected void initPresenter() {
        // Tints the status bar to match the page background.
        StatusBarUtils.setColor(this, getResources().getColor(R.color.gray_fff0f0f5),0);
    }

    @Override
    protected void initIntentData() {
        // Posting RefreshMyChildrenListActivityEvent before finishing lets the list screen reload
        // whatever was saved here. onBackPressed does the same for the system back key.
        mCommonToolbar.setOnLeftButtonClickListener(new CommonToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshMyChildrenListActivityEvent());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are canceled or failed are ignored, and so is the save that follows the
        // switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A picked image is cropped first; the upload happens only after the crop returns.
                case GALLERY_REQUEST_CODE: //点击头像调用系统图库返回照片
                    onGalleryResult(data);
                    break;
                case CAMERA_REQUEST_CODE://点击头像调用系统相机返回照片
                    // The camera result carries no path of its own; the image is read from
                    // cameraFile.
                    onCameraResult(data);
                    break;
                case CUT_REQUEST_CODE://裁剪结果返回
                    // The crop has written the portrait file, so compress it and upload it.
                    compressAvatar();
                    break;
                case HEALTH_REQUEST_CODE://健康状况
                    onHealthResult(data);
                    break;
                case CERFTIFICATES_REQUEST_CODE://证件
                    onCertificateResult(data);
                    break;
                case REMARK_REQUEST_CODE://备注
                    onRemarkResult(data);
                    break;
            }

            // Every OK result, whatever its request code, ends in a save of the whole detail. If
            // that save fails, detail is rolled back to originalDetail.
            saveChildInfo(false);
        }
        // super still receives every result, including canceled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it posts the refresh event and finishes, so the list reloads on
        // every back press.
        EventBus.getDefault().post(new RefreshMyChildrenListActivityEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super so no further events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMyChildDetailEvent(UpdateMyChildDetailEvent event) {
        loadDetail();
    }

    @OnClick({R2.id.item_student_name, R2.id.rl_student_portrait, R2.id.item_contact_phone, R2.id.item_student_sex,
            R2.id.item_student_birthday, R2.id.item_student_relation, R2.id.item_student_other_credentials,
            R2.id.ln_student_height, R2.id.ln_student_weight, R2.id.ln_student_shoe,
            R2.id.ln_student_health_status, R2.id.item_student_remark, R2.id.tv_delete_child,R2.id.item_student_residents_type,
            R2.id.ln_error_tip, R2.id.item_familyMember, R2.id.item_student_password})
    public void onViewClicked(View view) {
        // Drops repeated taps that fall inside the debounce window of ClickUtils, so a double tap
        // cannot open two dialogs or start two saves.
        if (ClickUtils.isFastClick(view)){
            return;
        }

        // Compares against R ids; R2 ids are only used by the annotations above.
        int id = view.getId();
        if (id == R.id.rl_student_portrait) {
            choosePortrait();
        } else if (id == R.id.item_student_name) {
            editName();
        } else if (id == R.id.item_student_password) {
            editPassword();
        } else if (id == R.id.item_contact_phone) {
            editContactPhone();
        } else if (id == R.id.item_student_sex) {
            editSex();
        } else if (id == R.id.item_student_birthday) {
            editBirthday();
        } else if (id == R.id.item_student_relation) {
            editRelation();
        } else if (id == R.id.ln_student_height) {
            editHeight();
        } else if (id == R.id.ln_student_weight) {
            editWeight();
        } else if (id == R.id.ln_student_shoe) {
            editShoeSize();
        } else if (id == R.id.ln_student_health_status) {
            editHealth();
        } else if (id == R.id.item_student_remark) {
            editRemark();
        } else if (id == R.id.tv_delete_child) {
            showDeleteConfirm();
        } else if (id == R.id.ln_error_tip) {
            // Tapping the error banner opens the urgent contact dialog with the default title.
            showUrgentContactDialog(getString(R.string.urgent_contact_title));
        } else if (id == R.id.item_familyMember) {
            openFamilyMember();
        } else if (id == R.id.item_student_other_credentials) {//其他证件
            editCertificates();
        } else if (id == R.id.item_student_residents_type) {//证件
            editResidentsType();
        }
    }

    /**
     * 读取 Activity 中的额外参数
     */
    private void readIntentExtras() {
        // With no intent, childrenId stays null, isPrimary keeps its default and the analytics
        // event is not sent.
        if (getIntent() == null) {
            return;
        }
        childrenId = getIntent().getStringExtra("EXTRA_CHILDREN_ID");
        // A missing extra leaves the screen read-only until applyDetail says otherwise.
        isPrimary = getIntent().getBooleanExtra("EXTRA_IS_PRIMARY", false);

        //统计事件
        AnalyticsUtils.trackEvent(this, "Mine_MyChild_ViewProfile");
    }

    private void setupKeyboardListener() {
        // Keyboard visibility only marks hasChanges; hiding the keyboard does nothing.
        SoftKeyBoardListener helper = new SoftKeyBoardListener(this);
        helper.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                hasChanges = true;
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    private void loadDetail() {
        // The body is a JSON string under the data parameter, the same shape the other profile
        // calls use.
        OnlyStudentIDRequest req = new OnlyStudentIDRequest();
        req.setStudentId(childrenId);
        // Goes to vschoolBaseUrl; a successful response is handed to applyDetail.
        addDisposable(EasyHttp.post("app/ms_tech/v1/parents/student/get_detail")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(req))
                .execute(new ProgressDialogCallBack<ChildrenDetailResult>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(ChildrenDetailResult d) {
                        applyDetail(d);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException exception) {
                        super.onError(exception);
                    }
                }));
    }

    private void applyDetail(ChildrenDetailResult result) {
        // A null result leaves the previous detail and views as they were.
        if (result == null) {
            return;
        }

        detail = result;
        // The clone makes the snapshot a separate object from detail, so later edits do not change
        // it.
        originalDetail = (ChildrenDetailResult) detail.clone();
        String relationName = detail.getRelationName();
        // Either the Chinese or the English label for self marks the child as the user's own
        // record, which grants editing. A mismatch never takes back a true value that came from
        // the intent.
        if (StringUtils.equals(relationName, "本人") || StringUtils.equals(relationName, "Myself")) {
            isPrimary = true;
        }
        refreshViews();
    }

    private void refreshViews() {
        // Order matters: visibility first, then values, then certificates. bindDetailViews also
        // hides the error banner, so the banner always starts hidden after a refresh.
        updateViewVisibility();
        bindDetailViews();
        refreshCertificateItems();
    }

    private void compressAvatar() {
        try {
            // With no detail loaded there is no record to attach an avatar to, so the cropped file
            // is left alone.
            if (detail == null) {
                return;
            }
            // Same directory and file name that cropImage wrote to.
            avatarFile = new File(StoragePaths.cacheImageDir, portraitFileName);
            compressImage(avatarFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得过敏史
     */
    private void onHealthResult(Intent data) {
        // A missing health_content key yields an empty string, which clears the allergy history
        // and the text shown for it.
        Bundle extras = data.getExtras();
        String strHealth = extras.getString("health_content", "");
        detail.setAllergicHistory(strHealth);
        String history = detail.getAllergicHistory();
        mTvStudentHealthStatusContent.setText(history);
    }

    /**
     * 取得证件
     */
    private void onCertificateResult(Intent data) {
        // No extras means detail is not changed, though the save in onActivityResult still runs.
        if (data.getExtras() == null) {
            return;
        }

        LinkedHashMap<String, String> certificateMap = new LinkedHashMap<>();
        Bundle bundle = data.getExtras();
        // The Integer keys 0 to 3 follow the cardType numbering. Only keys that are present update
        // detail: a missing key keeps the old value, and an empty value clears that field and
        // leaves it out of the list.
        HashMap<Integer, String> map = (HashMap<Integer, String>) bundle.getSerializable("certificate_content");
        if (map.containsKey(0)) {
            String idCard = map.get(0);
            detail.setIdCard(idCard);
            if (!TextUtils.isEmpty(detail.getIdCard())) {
                certificateMap.put(getString(R.string.idcard_text), detail.getIdCard());
            }
        }
        if (map.containsKey(1)) {
            String hkMcId = map.get(1);
            detail.setHkMcId(hkMcId);
            if (!TextUtils.isEmpty(detail.getHkMcId())) {
                certificateMap.put(getString(R.string.hometownCard_text), detail.getHkMcId());
            }
        }

        if (map.containsKey(2)) {
            String taiwanId = map.get(2);
            detail.setTaiwanId(taiwanId);
            if (!TextUtils.isEmpty(detail.getTaiwanId())) {
                certificateMap.put(getString(R.string.taiwanCard_text), detail.getTaiwanId());
            }
        }

        if (map.containsKey(3)) {
            String passport = map.get(3);
            detail.setPassport(passport);
            if (!TextUtils.isEmpty(detail.getPassport())) {
                certificateMap.put(getString(R.string.passportCard_text), detail.getPassport());
            }
        }

        // Rebuilds the list from the returned certificates first. refreshCertificateItems below
        // then redraws the main residents item and the extra rows from detail.
        mLnOtherResidentsContainer.removeAllViews();
        mStudentOtherResidentsTypeItem.setShowBottomDivider(certificateMap.size() > 0);
        int viewIndex = 0;
        for (Map.Entry<String, String> entry : certificateMap.entrySet()) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.user_item_student_info, mLnOtherResidentsContainer, false);
            TextView tvleft = itemView.findViewById(R.id.tv_left_title);
            TextView tvRight = itemView.findViewById(R.id.tv_right_title);
            ImageView iv = itemView.findViewById(R.id.iv_right_arrow);
            iv.setVisibility(View.GONE);
            tvleft.setText(entry.getKey());
            tvRight.setText(entry.getValue());
            mLnOtherResidentsContainer.addView(itemView, viewIndex);
            viewIndex++;
        }

        refreshCertificateItems();
        // refreshCertificateItems returns early when no certificate is left, so the main item is
        // reset here to a blank ID card entry, and later typed values go to the ID card field.
        if (buildCertificateMap().isEmpty()) {
            mStudentResidentsTypeItem.setLeftTitle(getString(R.string.idcard_text));
            mStudentResidentsTypeItem.setRightTitle("");
            cardType = 0;
        }
    }

    /**
     * 取得備註
     */
    private void onRemarkResult(Intent data) {
        // A null or empty remark hides the remark block; any other value shows it with the text.
        String remark = data.getStringExtra("remark_content");
        detail.setRemark(remark);
        String string = detail.getRemark();
        if (TextUtils.isEmpty(string)) {
            mLnRemarkContent.setVisibility(View.GONE);
        } else {
            mLnRemarkContent.setVisibility(View.VISIBLE);
            mTvRemarkContent.setText(string);
        }
    }

    private void onGalleryResult(Intent data) {
        try {
            // Cropping starts only when the picker returned a URI; a picker exception is caught
            // and logged.
            sourceUri = data.getData();
            if (sourceUri != null) {
                cropImage(sourceUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCameraResult(Intent data) {
        try {
            // Android 10 and later get a FileProvider content URI for the camera file, older
            // versions a plain file URI; either is passed to the crop step.
            Uri imageUri = AndroidVersionUtils.isAndroid10OrLater() ? FileProvider.
                    getUriForFile(this, FileProviderConfig.AUTHORITY, cameraFile) :
                    Uri.fromFile(cameraFile);
            cropImage(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void compressImage(File sourceFile) {
        // Luban leaves files of 500 KB or less as they are and writes compressed copies of larger
        // ones into the cache image directory.
        Luban.with(this)
                .load(sourceFile)
                .ignoreBy(500)
                .setTargetDir(StoragePaths.cacheImageDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // GIFs and empty paths are kept out of compression and passed on
                        // unchanged.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        File newFile = new File(file.getAbsolutePath());
                        // The upload uses the client's default base URL, while the profile calls
                        // set vschoolBaseUrl explicitly.
                        addDisposable(EasyHttp.post("v1/common/upload_image_file")
                                .params("file", newFile, newFile.getName(), null)
                                .execute(new ProgressDialogCallBack<UploadPicResult>(new RequestHelper().createSubscriber(ChildrenDetailActivity.this)) {

                                    @Override
                                    public void onSuccess(UploadPicResult response) {
                                        // Only a non-empty URL list updates the avatar. The first
                                        // URL is stored in detail and shown, and the save that
                                        // follows persists it.
                                        if (response != null && response.getUrls() != null && response.getUrls().size() > 0) {
                                            String url = response.getUrls().get(0);
                                            detail.setAvatar(url);
                                            int sex = detail.getSex();
                                            //显示头像
                                            if (TextUtils.isEmpty(url)) {
                                                // An empty URL shows the bundled default avatar
                                                // instead of a network image.
                                                ImageLoaderManager.getInstance().loadResource(ChildrenDetailActivity.this, R.mipmap.bg_default_user_avatar, mIvUserPortrait);
                                            } else {
                                                ImageLoaderManager.getInstance().loadUrl(ChildrenDetailActivity.this,
                                                        ImageUrlUtils.toCdnUrl(url), mIvUserPortrait);
                                            }
                                            // Saves the whole detail with the new avatar URL; a
                                            // failed save rolls the avatar back as well.
                                            saveChildInfo(false);
                                        }
                                    }

                                    @Override
                                    public void onError(com.zhouyou.http.exception.ApiException exception) {
                                        super.onError(exception);
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    private void showNameChangeConfirm() {
        // Called after handleSaveResult has rolled detail and the views back, so the typed value
        // is put back on screen first. The name takes precedence: the residents value is restored
        // only when no name is pending.
        if (!TextUtils.isEmpty(pendingName)) {
            mStudentAccountNameItem.setRightTitle(pendingName);
        } else if (!TextUtils.isEmpty(pendingResidentsValue)) {
            mStudentResidentsTypeItem.setRightTitle(pendingResidentsValue);
        }

        SpanUtils spanUtils = new SpanUtils();
        // The message fills the format string with the values now on screen in black, then adds a
        // grey hint line.
        spanUtils.append(getString(R.string.confirm_update_name, mStudentAccountNameItem.getRightTitle(),
                mStudentResidentsTypeItem.getRightTitle()));
        spanUtils.setForegroundColor(ColorUtils.getColor(R.color.black));
        spanUtils.append(getString(R.string.confirm_update_name_hint));
        spanUtils.setForegroundColor(ColorUtils.getColor(R.color.color_838383));

        MessageDialog.Builder builder = new MessageDialog.Builder(this);

        builder.setTitle(getString(R.string.alert_title));
        builder.setMessage(spanUtils.create());
        builder.setMessageGravity(Gravity.LEFT);
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                // Rebinding from the rolled-back detail discards the typed value. Clearing the
                // pending fields keeps a later confirm dialog from restoring it.
                bindDetailViews();
                refreshCertificateItems();
                pendingName = "";
                pendingResidentsValue = "";
                Dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                pendingName = "";
                pendingResidentsValue = "";
                detail.setIdCard(mStudentResidentsTypeItem.getRightTitle());
                // Passing true sets noCheckIdCard on the retry. The name still shown on screen is
                // the one saveChildInfo sends.
                saveChildInfo(true);
                Dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void saveChildInfo(boolean isNoCheckName) {
        // The name is read from the view, not from detail, so a typed name that has not been
        // accepted yet is what gets sent. An empty name shows a toast and stops before any request
        // is made.
        if (TextUtils.isEmpty(mStudentAccountNameItem.getRightTitle().toString())) {
            ToastUtils.showShort(getString(R.string.please_fill_in) + getString(R.string.detail_name));
            return;
        }
        // The phone item can hold a placeholder such as the fill-in prompt or a dash. Only a value
        // that passes the simple mobile pattern is copied into detail; otherwise detail keeps its
        // earlier phone.
        if (!TextUtils.isEmpty(mContactPhoneItem.getRightTitle().toString()) && com.blankj.utilcode.util.RegexUtils.isMobileSimple(mContactPhoneItem.getRightTitle().toString())) {
            detail.setPhoneNo(mContactPhoneItem.getRightTitle());
        }
        // The edit call identifies the child by studentId, filled from the id that the detail call
        // returned.
        detail.setStudentId(detail.getId());
        detail.setName(mStudentAccountNameItem.getRightTitle());
        detail.setNoCheckIdCard(isNoCheckName);
        //发送保存
        addDisposable(EasyHttp.post("app/parents/v1/my/student/edit")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(detail))
                .execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(String result) {
                        handleSaveResult(result);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException exception) {
                        super.onError(exception);
                        // Transport errors roll back to the last accepted snapshot and redraw
                        // every view.
                        detail = (ChildrenDetailResult) originalDetail.clone();
                        refreshViews();
                    }
                }));
    }

    private void handleSaveResult(String result) {
        // A TypeToken keeps the generic type so Gson can fill ApiResult with a
        // ChildrenRelationResult.
        Type type = new TypeToken<ApiResult<ChildrenRelationResult>>(){}.getType();
        ApiResult<ChildrenRelationResult> apiResult = GsonUtils.fromJson(result, type);
        String msg = apiResult.getMsg();
        ChildrenRelationResult data = apiResult.getData();
        int code = apiResult.getCode();
        if (code == 0) {
            LogUtils.dTag("onSuccess", "onSuccess");
            // Code 0 makes the current detail the new rollback snapshot.
            originalDetail = (ChildrenDetailResult) detail.clone();
        } else {
            // Any other code rolls back first, so the dialogs below open over the reverted views;
            // showNameChangeConfirm restores the pending values itself.
            detail = (ChildrenDetailResult) originalDetail.clone();
            refreshViews();
            switch (code) {
                case -3007:
                    // -3007 shows the server message in a dialog with one button.
                    showErrorDialog(msg);
                    break;
                case -3018:
                    // -3018 asks the user to confirm the name and certificate, then resaves with
                    // noCheckIdCard set.
                    showNameChangeConfirm();
                    break;
                case -3005:
                    // -3005 opens the urgent contact dialog with the second title.
                    showUrgentContactDialog(getString(R.string.urgent_contact_title2));
                    break;
                case -3006:
                    // -3006 uses the response data: the primary account name, phone and student
                    // id, which the connect request needs.
                    showRelationOthersDialog(data.getPrimaryAccountName(), data.getPhoneNo(), data.getStudentId());
                    break;
                case -3013:
                case -3014:
                case -3016:
                case -3015:
                case -3010:
                    // -3010 also shows the yellow error banner and scrolls to the top. The banner
                    // was hidden by the refreshViews call above and stays visible until the next
                    // bind.
                    if(code==-3010){
                        mLnErrorTip.setVisibility(View.VISIBLE);
                        mLnErrorTip.setBackgroundColor(getResources().getColor(R.color.yellow_26ffba15));
                        mIvError.setVisibility(View.VISIBLE);
                        mTvErrorTip.setText(getString(R.string.child_message_error));
                        mTvErrorTip.setTextColor(getResources().getColor(R.color.yellow_FFBA15));
                        mDividerTop.setVisibility(View.GONE);
                        mNestedScrollView.scrollTo(0,0);
                    }
                    showMessage(msg);
                    break;
                default:
                    // Codes not listed here only get a short toast with the server message.
                    ToastUtils.showShort(msg);
                    break;
            }
        }
    }

    private void showRelationOthersDialog(String primaryName, String phoneNo, String studentId) {
        String tipString = null;
        // The format string takes four arguments; the VSchool variant passes an empty string as
        // the fourth, the other repeats the primary account name.
        if (LanguageUtils.isVSchool()) {
            tipString = String.format(getString(R.string.relation_others_tip), detail.getName(), primaryName, phoneNo, "");
        } else {
            tipString = String.format(getString(R.string.relation_others_tip), detail.getName(), primaryName, phoneNo, primaryName);
        }

        MessageDialog.Builder builder = new MessageDialog.Builder(this);

        builder.setTitle(getString(R.string.certificates_error_title));
        builder.setMessage(tipString);
        builder.setNegativeButton(getString(R.string.relation_others_cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                Dialog.dismiss();
                // Declining the link leads to the urgent contact dialog with the default title.
                showUrgentContactDialog(getString(R.string.urgent_contact_title));
            }
        });
        builder.setPositiveButton(getString(R.string.relation_others_sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                Dialog.dismiss();
                // Accepting links the signed-in user to the student id from the error response.
                connectStudent(studentId);
            }
        });
        builder.create().show();
    }

    private void connectStudent(String studentId) {
        ChildRelationOtherRequest req = new ChildRelationOtherRequest();
        req.setStudentId(studentId);
        // Links the student id to the signed-in user. On success the list is told to refresh and
        // this screen closes.
        req.setUserId(UserManager.getUserInfo().getUserId());
        addDisposable(EasyHttp.post("app/v2/my/student/connect_student")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(req))
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort(getString(R.string.child_relation_success_tip));
                        EventBus.getDefault().post(new RefreshMyChildrenListActivityEvent());
                        finish();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException exception) {

                    }
                }));
    }

    private void showMessage(String msg) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(msg);
        // Only the positive OK button remains; it dismisses the dialog.
        builder.setHideLeftButton(true);
        builder.setPositiveButton(getString(R.string.ok_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                Dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void showDeleteConfirm() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);

        // Unlinking runs only after the user confirms; cancel just dismisses.
        builder.setMessage(getString(R.string.bind_clear_title));
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                Dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                Dialog.dismiss();
                detachRelation();
            }
        });
        builder.create().show();
    }

    private void detachRelation() {
        OnlyStudentIDRequest req = new OnlyStudentIDRequest();
        // Sends detail's studentId. The request has no base URL override and uses the client's
        // default.
        req.setStudentId(detail.getStudentId());
        addDisposable(EasyHttp.post("v1/my/student/detach_relation")
                .params("data", GsonUtils.toJson(req))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException exception) {
                        super.onError(exception);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new RefreshMyChildrenListActivityEvent());
                        // If the unlinked child was the app's current student, that selection is
                        // cleared so nothing keeps pointing at it.
                        if(detail.getStudentId().equals(UserManager.getStudentId())){
                            UserManager.setCurrentStudentId(null);
                        }
                        finish();
                    }
                }));
    }

    private void refreshCertificateItems() {
        // An empty map returns before touching any view, so the main item and the extra rows keep
        // what they showed before. onCertificateResult resets them itself for that case.
        LinkedHashMap<String, String> certificateMap = buildCertificateMap();
        if (certificateMap.isEmpty()) {
            return;
        }

        // 第一个证件显示在主条目上，其余证件列在下方
        Set<Map.Entry<String, String>> entrySet = certificateMap.entrySet();
        // Only the first entry is used: it goes on the main item, is removed, and the loop breaks
        // at once, so the iterator never advances after the removal. Example: with an ID card and
        // a passport, the main item shows the ID card with cardType 0 and one passport row follows
        // below.
        for (Map.Entry<String, String> entry : entrySet) {
            mStudentResidentsTypeItem.setLeftTitle(entry.getKey());
            mStudentResidentsTypeItem.setRightTitle(entry.getValue());
            certificateMap.remove(entry.getKey());
            String certificate = entry.getKey();
            if (certificate.equals(getString(R.string.idcard_text))) {
                cardType = 0;
            } else if (certificate.equals(getString(R.string.hometownCard_text))) {
                cardType = 1;
            } else if (certificate.equals(getString(R.string.taiwanCard_text))) {
                cardType = 2;
            } else if (certificate.equals(getString(R.string.passportCard_text))) {
                cardType = 3;
            }
            break;
        }

        // The divider under the other-certificates item shows only when extra rows follow.
        mStudentOtherResidentsTypeItem.setShowBottomDivider(certificateMap.size() > 0);
        // Old rows are removed before inflating, so repeated refreshes do not stack duplicate
        // rows.
        mLnOtherResidentsContainer.removeAllViews();

        int viewIndex = 0;
        for (Map.Entry<String, String> entry : certificateMap.entrySet()) {
            View itemView = LayoutInflater.from(this).
                    inflate(R.layout.user_item_student_info, mLnOtherResidentsContainer, false);
            TextView tvleft = itemView.findViewById(R.id.tv_left_title);
            TextView tvRight = itemView.findViewById(R.id.tv_right_title);
            ImageView iv = itemView.findViewById(R.id.iv_right_arrow);
            // Extra rows are display-only, so their arrow is hidden.
            iv.setVisibility(View.GONE);
            tvleft.setText(entry.getKey());
            tvRight.setText(entry.getValue());
            mLnOtherResidentsContainer.addView(itemView, viewIndex);
            viewIndex++;
        }
    }

    private LinkedHashMap<String, String> buildCertificateMap() {
        // Insertion order fixes the display order: ID card, hometown card, Taiwan card, passport.
        // Empty or null values are skipped, so the map holds between zero and four entries.
        LinkedHashMap<String, String> certificateMap = new LinkedHashMap<>();
        String idCard = detail.getIdCard();
        if (!TextUtils.isEmpty(idCard)) {
            certificateMap.put(getString(R.string.idcard_text), idCard);
        }

        String hkMcId = detail.getHkMcId();
        if (!TextUtils.isEmpty(hkMcId)) {
            certificateMap.put(getString(R.string.hometownCard_text), hkMcId);
        }

        String taiwanId = detail.getTaiwanId();
        if (!TextUtils.isEmpty(taiwanId)) {
            certificateMap.put(getString(R.string.taiwanCard_text), taiwanId);
        }

        String passport = detail.getPassport();
        if (!TextUtils.isEmpty(passport)) {
            certificateMap.put(getString(R.string.passportCard_text), passport);
        }

        return certificateMap;
    }


    private void bindDetailViews() {
        // Underlines the banner text and hides the banner, so an error banner left by an earlier
        // failed save disappears on every rebind.
        mTvErrorTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLnErrorTip.setVisibility(View.GONE);
        mDividerTop.setVisibility(View.VISIBLE);
        mTvErrorTip.setText(getString(R.string.child_message_error));
        // The stored avatar is mapped to its CDN URL; AvatarLoader also receives the sex and id.
        AvatarLoader.loadAvatar(this,
                ImageUrlUtils.toCdnUrl(detail.getAvatar()), mIvUserPortrait,detail.getSex(),detail.getId());
        mStudentAccountNameItem.setRightTitle(detail.getName());
        mStudentAccountItem.setRightTitle(detail.getStudentNo());
        String contactPeoplePhone = detail.getPhoneNo();
        if (!TextUtils.isEmpty(detail.getPhoneNo())) {
            mContactPhoneItem.setRightTitle(contactPeoplePhone);
        } else {
            // An empty phone shows a fill-in prompt to editors and a dash to read-only viewers;
            // updateViewVisibility greys the text in both cases.
            mContactPhoneItem.setRightTitle(isPrimary ? getString(R.string.please_fill_in) : "-");
        }

        int sex = detail.getSex();
        // Any value other than 1, including 0, shows the woman label.
        mStudentSexItem.setRightTitle(sex == 1 ? getString(R.string.man_sex) : getString(R.string.woman_sex));

        int birthDate = detail.getBirthDate();
        // The birth date is kept as an int and formatted for display by TimeUtils.
        mStudentBirthdayItem.setRightTitle(TimeUtils.formatDateCn(birthDate));


        // Keys are relation names as stored in detail, each mapped to a localized label. Unknown
        // names, null included, fall back to the generic other label.
        Map<String, String> relationNameMap = new HashMap<>();
        relationNameMap.put("爸爸", getString(R.string.relation1));
        relationNameMap.put("妈妈", getString(R.string.relation2));
        relationNameMap.put("爷爷", getString(R.string.relation3));
        relationNameMap.put("奶奶", getString(R.string.relation4));
        relationNameMap.put("外公", getString(R.string.relation5));
        relationNameMap.put("外婆", getString(R.string.relation6));
        relationNameMap.put("亲友", getString(R.string.relation7));
        relationNameMap.put("本人", getString(R.string.relation8));
        String relation = relationNameMap.get(detail.getRelationName());

        mStudentRelationItem.setRightTitle(TextUtils.isEmpty(relation) ? getString(R.string.detail_other) : relation);

        int studentHeight = detail.getHeight();
        // Zero means unset: the frame is unselected and editors see a grey prompt, others a dash.
        // Example: 150 shows 150CM in black with the frame selected.
        if (studentHeight == 0) {
            mFlStudentHeight.setSelected(false);
            mTvStudentHeight.setText(isPrimary ? getString(R.string.student_choose_height_text) : "-");
            mTvStudentHeight.setTextColor(getResources().getColor(R.color.gray_ffacabba));
        } else {
            mFlStudentHeight.setSelected(true);
            mTvStudentHeight.setText(studentHeight + "CM");
            mTvStudentHeight.setTextColor(getResources().getColor(R.color.black_ff1e1e24));
        }

        // Same rule as height: zero shows a prompt or a dash, any other value shows the number
        // followed by KG.
        int studentWeight = detail.getWeight();
        if (studentWeight == 0) {
            mFlStudentWeight.setSelected(false);
            mTvStudentWeight.setText(isPrimary ? getString(R.string.student_choose_weight_text) : "-");
            mTvStudentWeight.setTextColor(getResources().getColor(R.color.gray_ffacabba));
        } else {
            mFlStudentWeight.setSelected(true);
            mTvStudentWeight.setText(studentWeight + "KG");
            mTvStudentWeight.setTextColor(getResources().getColor(R.color.black_ff1e1e24));
        }

        // Same rule again; a set size is followed by the localized size suffix.
        int studentShoe = detail.getBootSize();
        if (studentShoe == 0) {
            mFlStudentShoe.setSelected(false);
            mTvStudentShoe.setText(isPrimary ? getString(R.string.student_choose_shoe_text) : "-");
            mTvStudentShoe.setTextColor(getResources().getColor(R.color.gray_ffacabba));
        } else {
            mFlStudentShoe.setSelected(true);
            mTvStudentShoe.setText(studentShoe + getString(R.string.shoe_size));
            mTvStudentShoe.setTextColor(getResources().getColor(R.color.black_ff1e1e24));
        }

        // The allergy history is shown as it is, with no placeholder for empty.
        String history = detail.getAllergicHistory();
        mTvStudentHealthStatusContent.setText(history);

        String remark = detail.getRemark();
        // The remark block is hidden when there is no remark, as onRemarkResult also does.
        if (TextUtils.isEmpty(remark)) {
            mLnRemarkContent.setVisibility(View.GONE);
        } else {
            mLnRemarkContent.setVisibility(View.VISIBLE);
            mTvRemarkContent.setText(remark);
        }
    }


    private void showErrorDialog(String msg) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton(getString(R.string.ok_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                Dialog.dismiss();
            }
        });

        // Only the left OK button remains; it dismisses the dialog.
        builder.setHideRightButton(true);
        builder.create().show();
    }

    /**
     * 跳转界面
     *
     * @param isPrimary 是否为主账号
     */
    public static void start(Context context, String childId, boolean isPrimary) {
        // The extra keys must match the ones read in readIntentExtras.
        Intent intent = new Intent(context, ChildrenDetailActivity.class);
        intent.putExtra("EXTRA_CHILDREN_ID", childId);
        intent.putExtra("EXTRA_IS_PRIMARY", isPrimary);
        context.startActivity(intent);
    }

    private void showCannotEditTip() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        // Shown by every editor when isPrimary is false; one button dismisses it.
        builder.setMessage(getString(R.string.student_message_unable_edit));
        builder.setNegativeButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog Dialog, View view) {
                Dialog.dismiss();
            }
        });

        builder.setHideRightButton(true);
        builder.create().show();
    }

    private void updateViewVisibility() {
        // Arrows appear only on items whose editor a primary account can open through them. Name,
        // phone, sex, birthday and relation never show an arrow, and the portrait row is clickable
        // only for primary accounts.
        mCommonToolbar.setRightTextVisible(false);
        int authenticated = detail.getAuthenticated();
        mRlChildPortrait.setEnabled(isPrimary);
        mLnEditPortrait.setVisibility(isPrimary ? View.VISIBLE : View.GONE);
        mStudentAccountNameItem.setShowRightArrow(false);
        mStudentPasswordItem.setShowRightArrow(isPrimary);
        mContactPhoneItem.setShowRightArrow( false);
        String phoneNo = detail.getPhoneNo();
        // Grey text for an empty phone matches the placeholder text that bindDetailViews sets.
        mContactPhoneItem.setRightTitleColor(TextUtils.isEmpty(phoneNo) ? getResources().getColor(R.color.gray_ffacabba) :
                getResources().getColor(R.color.black_ff656379));
        mStudentSexItem.setShowRightArrow( false);
        mStudentBirthdayItem.setShowRightArrow( false);
        mStudentRelationItem.setShowRightArrow(false);
        mIvStudentHealthStatusArrow.setVisibility(isPrimary ? View.VISIBLE : View.GONE);
        mStudentRemarkItem.setShowRightArrow( isPrimary);
        mStudentOtherResidentsTypeItem.setShowRightArrow( isPrimary);
    }

    private void pickFromGallery() {
        // Opens the picker only after PermissionRequester reports that every requested permission
        // was granted; a denial does nothing.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                Intent pickImageIntent = IntentUtils.createPickImageIntent();
                // The result comes back as GALLERY_REQUEST_CODE.
                startActivityForResult(pickImageIntent, GALLERY_REQUEST_CODE);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestPermissions();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                // The capture intent writes into cameraFile, which onCameraResult reads back.
                Intent captureIntent = IntentUtils.createCaptureIntent(cameraFile);
                startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        // Asks for camera permissions, unlike the gallery and album paths, which use the default
        // set.
        requester.requestCameraPermissions();
    }


    private void cropImage(Uri sourceUri) {
        // If the cache directory cannot be created, no crop starts and the avatar flow ends here.
        if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
            File file = FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + portraitFileName);
            Uri destinationUri = Uri.fromFile(file);
            // UCrop returns with CUT_REQUEST_CODE, which onActivityResult turns into
            // compressAvatar.
            UCrop.of(sourceUri, destinationUri)
                    .withOptions(CropOptionsUtils.buildCropOptions(true))
                    .start(this, CUT_REQUEST_CODE);
        }
    }

    private void showUrgentContactDialog(String title1) {
        // Acting on the dialog saves the contact code image to the album.
        UrgentContactDialog dialog = new UrgentContactDialog(this,title1);
        dialog.setActionListener(new UrgentContactDialog.OnActionListener() {
            @Override
            public void onAction() {
                saveContactCode();
            }
        });
        dialog.show();
    }

    private void saveContactCode() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Decodes the bundled contact code image and saves it to the album as JPEG, then
                // confirms with a toast.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_contact_code);
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                ToastUtils.showShort(getString(R.string.code_save_success));
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestPermissions();
    }


    /**
     * 修改密码
     */
    private void editPassword() {
        // Password changes happen on a separate screen; nothing is saved here.
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            ChildrenPasswordResetActivity.start(this, childrenId);
        }
    }


    private void editHeight() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            // 123 entries for 79 to 201, where index = height - 79. The two ends carry the
            // below-minimum and above-maximum labels instead of 79CM and 201CM.
            String[] heightArray = new String[123];
            for (int i = 79; i <= 201; i++) {
                heightArray[i - 79] = i + "CM";
                if (i == 79) {
                    heightArray[i - 79] = getString(R.string.height_min_below);
                }
                if (i == 201) {
                    heightArray[i - 79] = getString(R.string.height_max_above);
                }
            }
            List<String> heights = Arrays.asList(heightArray);


            int height = detail.getHeight();
            int index = 0;
            // Example: 150 finds 150CM at index 71; 0 or any value under 80 gives 0; 205 gives the
            // last index, 122.
            if (height < 80) {
                index = 0;
            } else if (height > 200) {
                index = heights.size() - 1;
            } else {
                index = heights.indexOf(height + "CM");
            }
            // indexOf returns -1 when no label matches, so clamp to the first entry.
            index = Math.max(index, 0);
            SingleSelectWheelDialog singleSelectWheelDialog = new SingleSelectWheelDialog(this, Arrays.asList(heightArray));
            singleSelectWheelDialog.setSelectedIndex(index);
            singleSelectWheelDialog.setOnItemSelectListener(new SingleSelectWheelDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    hasChanges = true;
                    // position + 79 inverts the index; the end positions store 79 and 201, which
                    // display as the boundary labels.
                    detail.setHeight(position + 79);
                    if (position + 79 < 80) {
                        mTvStudentHeight.setText(getString(R.string.height_min_below));
                    } else if (position + 79 > 200) {
                        mTvStudentHeight.setText(getString(R.string.height_max_above));
                    } else {
                        mTvStudentHeight.setText(detail.getHeight() + "CM");
                    }
                    mTvStudentHeight.setTextColor(getResources().getColor(R.color.black_ff1e1e24));
                    // The picker saves immediately; a rejected save restores the previous height.
                    saveChildInfo(false);
                }
            });
        }
    }

    private void editWeight() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            // 92 entries for 9 to 100, where index = weight - 9, with boundary labels at both
            // ends.
            String[] weightArray = new String[92];
            for (int i = 9; i <= 100; i++) {
                weightArray[i - 9] = i + "KG";
                if (i == 9) {
                    weightArray[i - 9] = getString(R.string.weight_min_below);
                }
                if (i == 100) {
                    weightArray[i - 9] = getString(R.string.weight_max_above);
                }
            }
            List<String> weights = Arrays.asList(weightArray);


            int weight = detail.getWeight();
            int index = 0;
            // Example: 50 finds 50KG at index 41; under 10 gives 0; over 99 gives the last index,
            // 91.
            if (weight < 10) {
                index = 0;
            } else if (weight > 99) {
                index = weights.size() - 1;
            } else {
                index = weights.indexOf(weight + "KG");
            }
            index = Math.max(index, 0);
            SingleSelectWheelDialog singleSelectWheelDialog = new SingleSelectWheelDialog(this, Arrays.asList(weightArray));
            singleSelectWheelDialog.setSelectedIndex(index);
            singleSelectWheelDialog.setOnItemSelectListener(new SingleSelectWheelDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    hasChanges = true;
                    // Position 0 stores 9 and position 91 stores 100; both display as boundary
                    // labels.
                    detail.setWeight(position + 9);
                    if (position + 9 < 10) {
                        mTvStudentWeight.setText(getString(R.string.weight_min_below));
                    } else if (position + 9 > 99) {
                        mTvStudentWeight.setText(getString(R.string.weight_max_above));
                    } else {
                        mTvStudentWeight.setText(detail.getWeight() + "KG");
                    }
                    mTvStudentWeight.setTextColor(getResources().getColor(R.color.black_ff1e1e24));
                    saveChildInfo(false);
                }
            });
        }
    }

    private void editShoeSize() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            int shoeSize = detail.getBootSize();
            // An unset size of 0 is not in the list, so indexOf gives -1 and the wheel starts at
            // 15.
            int shoeIndex = shoeSizes.indexOf(String.valueOf(shoeSize));
            shoeIndex = Math.max(shoeIndex, 0);

            // The shown labels carry the size suffix, but positions still index shoeSizes.
            List<String> list = new ArrayList<>();
            for(int i=0;i<shoeSizes.size();i++){
                list.add(shoeSizes.get(i)+getString(R.string.shoe_size));
            }
            SingleSelectWheelDialog singleSelectWheelDialog = new SingleSelectWheelDialog(this, list);
            singleSelectWheelDialog.setSelectedIndex(shoeIndex);
            singleSelectWheelDialog.setOnItemSelectListener(new SingleSelectWheelDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    hasChanges = true;
                    // Example: position 5 is "20", stored as 20.
                    detail.setBootSize(Integer.parseInt(shoeSizes.get(position)));
                    mTvStudentShoe.setText(detail.getBootSize() + getString(R.string.shoe_size));
                    mTvStudentShoe.setTextColor(getResources().getColor(R.color.black_ff1e1e24));
                    saveChildInfo(false);
                }
            });
        }
    }

    private void editHealth() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            Intent intent = new Intent(this, ChildrenDetailHealthActivity.class);
            Bundle bundle = new Bundle();
            // The whole detail is passed; the health screen replies only with text under
            // health_content.
            bundle.putSerializable("EXTRA_DATA", detail);
            intent.putExtras(bundle);
            startActivityForResult(intent, HEALTH_REQUEST_CODE);
        }
    }

    private void editBirthday() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            showBirthdayPicker();
        }
    }


    private void editRemark() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            Intent intent = new Intent(this, ChildrenDetailRemarkActivity.class);
            Bundle bundle = new Bundle();
            // The whole detail is passed; the remark screen replies with remark_content.
            bundle.putSerializable("EXTRA_DATA", detail);
            intent.putExtras(bundle);
            startActivityForResult(intent, REMARK_REQUEST_CODE);
        }
    }

    private void choosePortrait() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            // Camera and album both lead to cropImage through onActivityResult.
            PictureSelectDialog pictureSelectDialog = new PictureSelectDialog(this);
            pictureSelectDialog.setListener(new PictureSelectDialog.PictureSelectListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onCameraClick() {
                    takePhoto();
                }

                @Override
                public void onAlbumClick() {
                    pickFromGallery();
                }
            });
            pictureSelectDialog.show();
        }
    }

    private void editContactPhone() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            InputDialog.Builder builder = new InputDialog.Builder(this);
            builder.setTitle(mContactPhoneItem.getLeftTitle());
            // The hint shows the current value, which may be the placeholder.
            builder.setHint(mContactPhoneItem.getRightTitle());
            builder.setSubmitListener(new InputDialog.InputSubmitListener() {
                @Override
                public void onSubmit(String value) {
                    // Only a value matching the simple mobile pattern is shown and saved;
                    // saveChildInfo copies it from the view into detail. Anything else gets a
                    // format-error toast.
                    if (!TextUtils.isEmpty(value) && com.blankj.utilcode.util.RegexUtils.isMobileSimple(value)) {
                        mContactPhoneItem.setRightTitle(value);
                        saveChildInfo(false);
                    } else {
                        ToastUtils.showShort("手机号格式不正确");
                    }
                }
            });
            builder.build().show();
        }
    }

    private void editSex() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            MultiItemSelectItem item1 = new MultiItemSelectItem();
            item1.setTitle(getString(R.string.man_sex));
            MultiItemSelectItem item2 = new MultiItemSelectItem();
            item2.setTitle(getString(R.string.woman_sex));

            List<MultiItemSelectItem> items = new ArrayList<>();
            items.add(item1);
            items.add(item2);

            MultiItemSelectDialog dialog = new MultiItemSelectDialog(this, items);
            dialog.setItemColor(getResources().getColor(R.color.blue_FF4787FF));
            dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    hasChanges = true;
                    // Index 0 stores sex 1 and index 1 stores sex 2, the values bindDetailViews
                    // reads.
                    detail.setSex(index + 1);
                    mStudentSexItem.setRightTitle(detail.getSex() == 1 ? getString(R.string.man_sex) : getString(R.string.woman_sex));
                    saveChildInfo(false);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    }

    private void editRelation() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            showRelationPicker();
        }
    }

    private void editName() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            InputDialog.Builder builder = new InputDialog.Builder(this);
            builder.setTitle(mStudentAccountNameItem.getLeftTitle());
            builder.setHint(mStudentAccountNameItem.getRightTitle());
            builder.setSubmitListener(new InputDialog.InputSubmitListener() {
                @Override
                public void onSubmit(String value) {
                    // An empty entry is ignored and nothing is saved.
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    // Kept as pending so that showNameChangeConfirm can restore it if the server
                    // asks for confirmation.
                    pendingName = value;
                    mStudentAccountNameItem.setRightTitle(pendingName);
                    saveChildInfo(false);
                }
            });
            builder.build().show();
        }
    }

    private void showBirthdayPicker() {
        if (!isPrimary) {
            showCannotEditTip();
            return;
        }

        // The picker needs a loaded detail for its starting date.
        if (detail == null) {
            return;
        }
        // The callback stores the chosen date, redraws it and saves.
        TimePickerUtils.showTimePicker(this, detail.getBirthDate(), birthDate -> {
            hasChanges = true;
            detail.setBirthDate(birthDate);
            mStudentBirthdayItem.setRightTitle(TimeUtils.formatDateCn(birthDate));
            saveChildInfo(false);
        });
    }

    private void showRelationPicker() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            // Eight localized labels in the order relation1 to relation8, the same labels
            // bindDetailViews maps to.
            List<String> relations = Arrays.asList(getString(R.string.relation1), getString(R.string.relation2), getString(R.string.relation3), getString(R.string.relation4),
                    getString(R.string.relation5), getString(R.string.relation6), getString(R.string.relation7), getString(R.string.relation8));
            String relationName = detail.getRelationName();
            // detail holds the stored relation name; when it is not one of these labels, the clamp
            // starts the wheel at the first entry.
            int index = relations.indexOf(relationName);
            index = Math.max(index, 0);

            SingleSelectWheelDialog singleSelectWheelDialog = new SingleSelectWheelDialog(this, relations);
            singleSelectWheelDialog.setSelectedIndex(index);
            singleSelectWheelDialog.setOnItemSelectListener(new SingleSelectWheelDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    hasChanges = true;
                    mStudentRelationItem.setRightTitle(relations.get(position));
                    // The chosen label goes through RelationTranslator before it is stored in
                    // detail's relationName.
                    detail.setRelationName(RelationTranslator.translateRelation(mStudentRelationItem.getRightTitle().toString()));
                    saveChildInfo(false);
                }
            });
        }
    }

    private void editResidentsType() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            InputDialog.Builder builder = new InputDialog.Builder(this);
            builder.setTitle(mStudentResidentsTypeItem.getLeftTitle());
            builder.setHint( mStudentResidentsTypeItem.getRightTitle());
            builder.setSubmitListener(new InputDialog.InputSubmitListener() {
                @Override
                public void onSubmit(String value) {
                    // An empty entry is ignored and nothing is saved.
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    // Kept so that showNameChangeConfirm can restore it after a rollback.
                    pendingResidentsValue = value;
                    mStudentResidentsTypeItem.setRightTitle(pendingResidentsValue);
                    // cardType tells which field the main residents item shows, as set by
                    // refreshCertificateItems; a value outside 0 to 3 leaves every field
                    // unchanged.
                    if (cardType == 0) {
                        detail.setIdCard(value);
                    }
                    else if (cardType == 1) {
                        detail.setHkMcId(value);
                    }
                    else  if (cardType == 2) {
                        detail.setTaiwanId(value);
                    }
                    else if (cardType == 3) {
                        detail.setPassport(value);
                    }
                    saveChildInfo(false);
                }
            });
            builder.build().show();
        }
    }

    //编辑证件
    private void editCertificates() {
        if (!isPrimary) {
            showCannotEditTip();
        } else {
            Intent intent = new Intent(this, ChildrenDetailCertificateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_DATA", detail);
            // The certificate screen also receives the current cardType, using the same 0 to 3
            // numbering.
            bundle.putInt("EXTRA_CARD_ID", cardType);
            intent.putExtras(bundle);
            startActivityForResult(intent, CERFTIFICATES_REQUEST_CODE);
        }
    }

    /**
     * 家庭成员
     */

    private void openFamilyMember() {
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setCanSeeBigImage(false);
        webViewBean.setShowRightButton(false);
        // The family member page is a web page built from childrenId, with big-image preview and
        // the right button turned off.
        webViewBean.setUrl(WebUrls.getFamilyMemberUrl(childrenId));
        WebViewActivity.start(this, webViewBean);
    }
}
