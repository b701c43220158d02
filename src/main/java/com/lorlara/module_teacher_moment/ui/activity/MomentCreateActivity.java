/*
 * Lets a teacher write a class post from text plus one kind of attachment at a time (pictures, a
 * video, an office document or an external link), then hands it to MomentPublisher either to
 * publish or to save as a draft. initView2 starts loading the class list through a service whose
 * result comes back later as an EventBus event. Meanwhile it either parses a draft passed in the
 * intent or asks the server for the saved draft, and both paths end in fillFromDraft and
 * syncClassChecks. The shared fields currentMode, selectedMedia, documentPath/documentName and
 * linkFile hold what has been composed, and setMode recomputes from them which add buttons and
 * which send state apply. Leaving with changes shows a dialog that either saves the draft or
 * deletes it.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.event.GetClassListIncludeStudentSuccessEvent;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.adapter.AddResourceAdapter;
import com.lorlara.library_base.ui.service.GetClassListIncludeStudentService;
import com.lorlara.library_base.ui.widget.dialog.AddLinkDialog;
import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.publish.MomentPublisher;
import com.lorlara.module_teacher_moment.api.request.MomentCreateRequest;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentCreateAddPicAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentCreateActivity extends BaseActivity {

    @BindView(3297)
    ClassSelectContainer mClassSelectContainer;
    @BindView(3366)
    ScrollEditText mEtContent;
    @BindView(4071)
    TextView mTvSend;
    @BindView(3837)
    RecyclerView mRvPhoto;
    @BindView(3826)
    RecyclerView mRvAddResource;
    @BindView(3585)
    LinearLayout mDocumentContainer;

    // region private properties
    public static final int MAX_SELECT_PIC_NUM = 50;

    /**
     * Which single attachment kind is active; MODE_DEFAULT means text only. The numeric order
     * matters: the album and camera handlers treat any mode above MODE_VIDEO (document 4, link 5)
     * as a conflicting attachment.
     */
    private int currentMode = MODE_DEFAULT;
    /**
     * Backed by the same list object as selectedMedia, so every change to that list must be
     * followed by a notify call on this adapter.
     */
    private MomentCreateAddPicAdapter picAdapter;
    /**
     * Row of add buttons keyed by integer type (0 expand, 1 album, 2 camera, 5 file, 6 link);
     * setMode toggles each type's checked state.
     */
    private AddResourceAdapter resourceAdapter;
    /**
     * Created on first use and then reused; showAddLinkDialog installs a fresh listener before
     * each show.
     */
    private AddLinkDialog addLinkDialog;
    /**
     * Set either by the link dialog or by a restored draft of type 6, and cleared when its chip is
     * closed.
     */
    private FileListBean linkFile; //外链（只能选1条）
    /**
     * Draft being restored, taken from the intent extra or from the server; while it is null,
     * fillFromDraft does nothing.
     */
    private MomentListResult.ListBean draftBean;
    /**
     * Set only when the server draft has any pictures, uploads, text, audio duration, video info
     * or class IDs.
     */
    private boolean draftHasContent; //草稿是否有内容

    /**
     * Filled by the class-list event; these same objects carry the checked flags that
     * syncClassChecks sets and that the selector then shows.
     */
    private List<ClassListIncludeStudentResult> classList = new ArrayList<>();
    /**
     * Replaced wholesale by the selector listener; the send click refuses to publish while this
     * list is empty.
     */
    private List<String> selectedClassIds = new ArrayList<>();//选中的班级ID列表
    /**
     * Filled from the intent class IDs or the draft's classes, and read only by syncClassChecks.
     */
    private List<String> preselectedClassIds = new ArrayList<>();// 预选的班级ID列表（如从班级页面创建时）
    /**
     * When false, syncClassChecks unchecks every class instead of matching IDs.
     */
    private boolean hasPreselectedClasses = false;// 是否有预选的班级

    /**
     * Empty means no document. A restored draft fills it with the upload's URL, and either form is
     * passed to the request as the local path.
     */
    private String documentPath = "";//选中的文件路径
    private String documentName = "";//选中的文件名
    /**
     * Shared by reference with picAdapter and MomentPublisher. It holds up to MAX_SELECT_PIC_NUM
     * images, or the video from the last result, since a video result replaces the whole list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();//选中的图片或视频
    /**
     * Mode values differ from the draft type codes read in fillFromDraft (2 images, 4 video, 5
     * document, 6 link), so that switch maps one to the other.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_IMAGE = 1;
    public static int MODE_VIDEO = 2;
    public static int MODE_DOCUMENT = 4;
    public static int MODE_LINK = 5;
    /**
     * Bound to the thread that constructs the activity; onDestroy removes all of its callbacks and
     * messages.
     */
    private Handler handler = new Handler();
    /**
     * Decides whether closing shows the save-or-delete dialog. Text edits, picks, link and
     * document adds and draft restoration set it, and this class never sets it back to false.
     */
    private boolean hasUnsavedChanges = false;// 是否有未保存的变化
    // endregion private properties

    // region 创建Dynamic的入口
    public static void start(Context context, List<String> classIdList){
        // Class IDs travel as a JSON string array that parseIntent turns back into
        // preselectedClassIds; for example, two IDs preselect both of those classes once the list
        // arrives.
        Intent intent = new Intent(context,MomentCreateActivity.class);
        intent.putExtra("EXTRA_CLASS_ID", GsonUtils.toJson(classIdList));
        context.startActivity(intent);
    }
    /**
     * draftData must be JSON for a MomentListResult.ListBean. Its single getClassId becomes the
     * only preselected class, and this path loads no server draft.
     */
    public static void startWithDraftData(Context context, String draftData){
        Intent intent = new Intent(context,MomentCreateActivity.class);
        intent.putExtra("EXTRA_DRAFT_DATA",draftData);
        context.startActivity(intent);
    }
    // endregion 创建Dynamic的入口

    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_teacher_moment_create;
    }

    /**
     * Order matters: parseIntent fills preselectedClassIds before the class list can arrive, and
     * initLists must create picAdapter and resourceAdapter before setMode or fillFromDraft touch
     * them.
     */
    @Override
    protected void initView2() {
        // 注册事件总线, 接收发送来的事件
        EventBus.getDefault().register(this);

        parseIntent();

        // Only starts the service; the classes arrive later in
        // onGetClassListIncludeStudentSuccessEvent.
        getClassList();

        initClassSelector();

        setupContentWatcher();

        initLists();

        // Starts with every add button enabled and the send button disabled while the text is
        // empty.
        setMode(MODE_DEFAULT);

        // 根据草稿数据, 填充页面(在获取班级列表成功后, 会同步选中班级)
        fillFromDraft();
    }

    // region Activity Result Handling
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the state unchanged. Gallery and
        // camera share one handler because both return PictureSelector results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    handlePictureResult(data);
                    break;
                case MomentCreateActivity.REQUEST_CODE_DOCUMENT:
                    handleDocumentResult(data);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Every back press goes through confirmExit, which finishes directly only when nothing has
        // changed.
        confirmExit();
    }
    /**
     * Unregistering here pairs with the register call in initView2; without it the bus would keep
     * this activity referenced after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        // 释放MomentPublisher
        MomentPublisher.getInstance().release();
        // Cancel any pending handler operations
        handler.removeCallbacksAndMessages(null);
        // 解注册事件总线
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    // endregion

    // region Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListIncludeStudentSuccessEvent(GetClassListIncludeStudentSuccessEvent event) {
        // Hides the loading dialog from getClassList for every delivered event, whatever its type.
        hideLoadingDialog();
        if (event != null && event.getClassList() != null && event.getType().equals(GetClassListIncludeStudentService.TYPE_CLASS_MOMENT)) {
            List<ClassListIncludeStudentResult> list = event.getClassList();
            classList.clear();
            classList.addAll(list);
            // Checks must be set before setSelectedClasses so that the selector shows the
            // preselected classes as checked. If the draft came back first, fillFromDraft ran on
            // an empty list, and this call is what applies its class IDs.
            syncClassChecks();// 根据preselectedClassIds同步班级选中状态
            // 显示所有班级
            mClassSelectContainer.setSelectedClasses(list);
        }
    }
    // endregion Event Bus

    // region Click Handle
    @OnClick({3257, 4071})
    public void onViewClicked(View view) {
        // Debounces repeated taps on the same view.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_close) {
            confirmExit();
        } else if (id == R.id.tv_send) {
            KeyboardUtils.hideSoftInput(mEtContent);

            // The send button can be clickable with no class chosen, because the text watcher and
            // setMode enable it without looking at classes; this guard handles that case.
            if (selectedClassIds.size() == 0) {// 选中的班级数为0
                ToastUtils.showShort(R.string.dynamic_class_select);
                return;
            }

            // Builds the same request as the draft save in confirmExit; only the last argument to
            // MomentPublisher.start differs (true here, false there).
            MomentCreateRequest request = new MomentCreateRequest();
            request.setClassIds(selectedClassIds);
            request.setArticle(mEtContent.getText().toString());
            request.setAudioUrl("");
            // Document path and name are passed whatever the current mode is.
            request.setDocumentLocalPath(documentPath);
            request.setDocumentLocalName(documentName);
            List<FileListBean> uploadList = new ArrayList<>();
            // The link goes into uploadList only in MODE_LINK; in any other mode the request's
            // upload list is never set.
            if (currentMode == MomentCreateActivity.MODE_LINK) {
                if (linkFile!=null) {
                    uploadList.add(linkFile);
                    request.setUploadList(uploadList);
                }
            }
            // Passes the live selectedMedia list together with currentMode.
            MomentPublisher.getInstance().start(currentMode, selectedMedia, request, true);
        }
    }
    // endregion Click Handle

    // region data handle
    /**
     * 解析传递过来的参数
     * */
    private void parseIntent() {
        // With no intent, no draft or class IDs are read and no server draft is requested.
        if (getIntent() == null) return;

        // 1. 获取草稿数据, 若没有草稿数据, 则加载草稿详情
        String draftData = getIntent().getStringExtra("EXTRA_DRAFT_DATA");
        // TextUtils.isEmpty already covers null, so this branch runs for any non-empty draft
        // string.
        if (draftData != null && !TextUtils.isEmpty(draftData)) {
            // An intent draft is not passed through classifyDraft, so its JSON must already carry
            // the type field that fillFromDraft switches on.
            draftBean = GsonUtils.fromJson(draftData, MomentListResult.ListBean.class);
            preselectedClassIds.clear();
            preselectedClassIds.add(draftBean.getClassId());
        } else {
            preselectedClassIds.clear();

            // Without this extra, no class is preselected.
            String classIdStr = getIntent().getStringExtra("EXTRA_CLASS_ID");
            if (!TextUtils.isEmpty(classIdStr)) {
                Type type = new TypeToken<List<String>>(){}.getType();
                preselectedClassIds.addAll((Collection<String>) GsonUtils.fromJson(classIdStr, type));
            }

            // 3. 加载草稿详情
            loadDraftDetail();
        }

        // 4. 判断是否有预设班级
        hasPreselectedClasses = preselectedClassIds.size() > 0;
    }
    private void loadDraftDetail() {
        // The response arrives after initView2 has returned, so the fillFromDraft below runs late
        // and may come before or after the class-list event.
        PostRequest request = EasyHttp.post("app/teacher/v1/moments/draft_detail");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", GsonUtils.toJson(""));

        addDisposable(request.execute(new SimpleCallBack<MomentListResult.ListBean>() {
            @Override
            public void onSuccess(MomentListResult.ListBean bean) {
                // Any single field is enough: a draft with only class IDs counts as having content
                // and is restored, even with no text or media.
                if ((bean.getPictureList() != null && bean.getPictureList().size() > 0)
                        || (bean.getUploadList() != null && bean.getUploadList().size() > 0)
                        || (bean.getArticle() != null && bean.getArticle().length() > 0)
                        || bean.getAudioDuration() > 0
                        || bean.getVideoInfo() != null
                        || (bean.getClassIds() != null && bean.getClassIds().size() > 0)) {
                    draftHasContent = true;
                    if (bean.getVideoInfo() != null) {
                        // Copies the nested videoInfo fields to the flat fields that classifyDraft
                        // and buildMediaList read.
                        bean.setVideo(bean.getVideoInfo().getVideo());
                        bean.setVideoWidth(bean.getVideoInfo().getWidth());
                        bean.setVideoHeight(bean.getVideoInfo().getHeight());
                        bean.setCoverPic(bean.getVideoInfo().getCoverPic());
                    }
                    //保存草稿
                    draftBean = classifyDraft(bean);
                    // 设置预填充班级
                    preselectedClassIds.clear();
                    // Replaces any IDs taken from EXTRA_CLASS_ID with the draft's own classes.
                    preselectedClassIds.addAll(draftBean.getClassIds());
                    hasPreselectedClasses = preselectedClassIds.size() > 0;
                    // 填充内容
                    fillFromDraft();
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // On failure the screen stays as a fresh post, with any intent class IDs still
                // preselected.
                ToastUtils.showShort("获取草稿失败");
            }
        }));
    }
    /**
     * Reached when the user chooses not to save on exit. The activity finishes only after the
     * server confirms, so on error the user stays here with a toast.
     */
    private void deleteDraft() {
        PostRequest request = EasyHttp.post("app/teacher/v1/moments/delete_draft");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", GsonUtils.toJson(""));

        addDisposable(request.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                ToastUtils.showShort("删除草稿失败");
            }
            @Override
            public void onSuccess(Object data) {
                finish();
            }
        }));
    }
    /**
     * Can run for an intent draft from initView2 and for a server draft from loadDraftDetail. The
     * image case appends to selectedMedia without clearing it, while the video case clears it
     * first.
     */
    private void fillFromDraft() {
        if (draftBean == null) return;

        // Marks the page as changed so that leaving prompts to keep or delete the draft.
        hasUnsavedChanges = true;

        // 1. 填充文本
        mEtContent.setText(draftBean.getArticle());

        // 2. 根据类型设置模式并填充数据
        int type = draftBean.getType();
        // Type codes come from classifyDraft; type 3 and unknown codes match no case and leave
        // currentMode as it was.
        switch (type) {
            case 1: // 文本, 不需要切换模式
                currentMode = MODE_DEFAULT;
                break;
            case 2:
                currentMode = MODE_IMAGE;
                // picAdapter exists here because initView2 calls initLists before fillFromDraft.
                selectedMedia.addAll(buildMediaList(false));
                picAdapter.notifyDataSetChanged();
                setMode(MODE_IMAGE);
                break;
            case 4:
                currentMode = MODE_VIDEO;
                selectedMedia.clear();
                selectedMedia.addAll(buildMediaList(true));
                picAdapter.notifyDataSetChanged();
                setMode(MODE_VIDEO);
                break;
            case 5:
                currentMode = MODE_DOCUMENT;
                // With an empty upload list, currentMode is set but setMode is not called, so the
                // buttons and send state are not recomputed.
                if (draftBean.getUploadList() != null && draftBean.getUploadList().size() > 0) {
                    documentPath = draftBean.getUploadList().get(0).getUrl();
                    documentName = draftBean.getUploadList().get(0).getName();
                    // Type 1 makes addResourceView show a document chip, and type 2 a link chip.
                    addResourceView(1,draftBean.getUploadList().get(0).getName());
                    setMode(MODE_DOCUMENT);
                }
                break;
            case 6:
                currentMode = MODE_LINK;
                if (draftBean.getUploadList() != null && draftBean.getUploadList().size() > 0) {
                    linkFile = draftBean.getUploadList().get(0);
                    addResourceView(2,linkFile.getName());
                    setMode(MODE_LINK);
                }
                break;
        }

        // 3. 同步班级选中状态
        syncClassChecks();

        // 4. 恢复班级选择
        mClassSelectContainer.setSelectedClasses(classList);
    }
    /**
     * 将ListBean转换为LocalMedia列表
     */
    private List<LocalMedia> buildMediaList(boolean isVideo) {
        // realPath holds the draft's remote URL. The MIME types are fixed as video/mp4 and
        // image/jpeg, and for video the cover picture goes into cutPath.
        List<LocalMedia> mediaList = new ArrayList<>();
        if (isVideo) { // 如果是视频
            LocalMedia media = new LocalMedia();
            media.setRealPath(draftBean.getVideo());
            media.setCutPath(draftBean.getCoverPic());
            media.setWidth(draftBean.getVideoWidth());
            media.setHeight(draftBean.getVideoHeight());
            media.setMimeType("video/mp4");
            mediaList.add(media);
        } else { // 如果是图片，使用pictureList
            // Expects a non-null picture list; classifyDraft assigns type 2 only when the list is
            // non-empty.
            for (int i = 0; i < draftBean.getPictureList().size(); i++) {
                PictureListBean item = draftBean.getPictureList().get(i);
                String url = item.getUrl();
                int width = item.getWidth();
                int height = item.getHeight();
                LocalMedia media = new LocalMedia();
                media.setRealPath(url);
                media.setWidth(width);
                media.setHeight(height);
                media.setMimeType("image/jpeg");
                mediaList.add(media);
            }
        }
        return mediaList;
    }
    /** 同步班级选中状态 */
    private void syncClassChecks() {
        SPUtils.getInstance("sp_user_status").getString("DYNAMIC_LATEST_CLASS_ID2", "");
        // Every class gets an explicit flag, so checks left by an earlier call are overwritten.
        // For example, preselected [b] with classes a, b, c leaves only b checked.
        for (int i = 0; i < classList.size(); i++) {
            String classId = classList.get(i).getClassId();
            if (hasPreselectedClasses) {
                if (preselectedClassIds.contains(classId)) {
                    classList.get(i).setChecked(true);
                } else {
                    classList.get(i).setChecked(false);
                }
            } else {
                classList.get(i).setChecked(false);
            }
        }
    }
    /**
     * 根据记录判断内容类型
     */
    private MomentListResult.ListBean classifyDraft(MomentListResult.ListBean bean) {
        // The first matching rule wins: pictures beat audio, audio beats video, and video beats
        // uploads, so a draft with both pictures and a video becomes type 2. Upload type 1 maps to
        // document (5) and type 2 to link (6); any other upload type leaves the bean's type
        // unchanged.
        if ((bean.getPictureList() == null || bean.getPictureList().size() == 0) && TextUtils.isEmpty(bean.getAudioMedia())
                && TextUtils.isEmpty(bean.getVideo()) && (bean.getUploadList()==null||bean.getUploadList().size() == 0)) {
            bean.setType(1);
        } else if (bean.getPictureList() != null && bean.getPictureList().size() > 0) {
            bean.setType(2);
        } else if (!TextUtils.isEmpty(bean.getAudioMedia())) {
            bean.setType(3);
        } else if (!TextUtils.isEmpty(bean.getVideo())) {
            bean.setType(4);
        } else if (bean.getUploadList()!=null&&bean.getUploadList().get(0)!=null&&bean.getUploadList().get(0).getType() == 1) {
            bean.setType(5);
        } else if (bean.getUploadList()!=null&&bean.getUploadList().get(0)!=null&&bean.getUploadList().get(0).getType() == 2) {
            bean.setType(6);
        }
        return bean;
    }
    // endregion data handle

    // region UI Setup
    private void initPhotoList() {
        // The adapter is given selectedMedia itself, which is why positions in the click handlers
        // index that list directly.
        picAdapter = new MomentCreateAddPicAdapter(selectedMedia);

        // Three-column grid with 4dp gaps between cells.
        GridLayoutManager gLayoutManager = new GridLayoutManager(this, 3);
        mRvPhoto.setLayoutManager(gLayoutManager);
        mRvPhoto.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(4f)));
        mRvPhoto.setAdapter(picAdapter);
        // Enabled here, but setMode afterwards allows dragging only in MODE_IMAGE.
        picAdapter.getDraggableModule().setDragEnabled(true);
        picAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {

            }
        });
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // In video mode, tapping any cell plays the first item, which is the single video.
                if (currentMode == MODE_VIDEO) {
                    if (selectedMedia != null && selectedMedia.size() > 0) {
                        String uri = selectedMedia.get(0).getRealPath();
                        WatchVideoActivity.start(MomentCreateActivity.this, uri, "");
                    }
                } else {
                    // 要显示的全部图片
                    List<String> picList = new ArrayList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        picList.add(selectedMedia.get(i).getRealPath());
                    }
                    // 要显示的图片(初始进来就显示这张图片)
                    String uri = selectedMedia.get(position).getRealPath();
                    // Opens the full image list positioned at the tapped picture; position indexes
                    // selectedMedia because the adapter shares that list.
                    WatchBigImageActivity.start(MomentCreateActivity.this, picList, uri);
                }
            }
        });
        picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                if (view.getId() == R.id.iv_delete) {
                    // Removes the item from the shared list first, then animates the removal in
                    // the adapter.
                    selectedMedia.remove(position);
                    picAdapter.notifyItemRemoved(position);
                    // 更新模式
                    if (selectedMedia.size() <= 0) {
                        setMode(MODE_DEFAULT);
                    } else {
                        setMode(MODE_IMAGE);
                    }
                }
            }
        });
    }
    private void initResourceList() {
        // Horizontal chip layout with at most one view per row, each child centred.
        ChipsLayoutManager.Builder lmBuilder = ChipsLayoutManager.newBuilder(this);
        lmBuilder.setChildGravity(Gravity.CENTER_VERTICAL);
        lmBuilder.setMaxViewsInRow(1);
        lmBuilder.setGravityResolver(new IChildGravityResolver() {
            @Override
            public int getItemGravity(int i) {
                return Gravity.CENTER;
            }
        });
        ChipsLayoutManager.StrictBuilder strategyBuilder = lmBuilder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        strategyBuilder.withLastRow(true);
        ChipsLayoutManager lManager = strategyBuilder.build();

        resourceAdapter = new AddResourceAdapter(new ArrayList<>());
        // Starts with album, camera and the expand item; expanding swaps in file and link.
        resourceAdapter.addItem(1);
        resourceAdapter.addItem(2);
        resourceAdapter.addItem(0);

        mRvAddResource.setLayoutManager(lManager);
        mRvAddResource.setAdapter(resourceAdapter);
        resourceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int type = resourceAdapter.getItem(position);
                switch (type) {
                    case 1: // 相册
                        // Document or link mode blocks the album, because only one attachment kind
                        // is allowed.
                        if (currentMode > MODE_VIDEO) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else if (currentMode == MODE_IMAGE && selectedMedia.size() >= MAX_SELECT_PIC_NUM) {
                            ToastUtils.showShort(getString(R.string.dynamic_select_max_pic_toast));
                        } else if (currentMode == MODE_VIDEO && selectedMedia != null && selectedMedia.size() > 0) {
                            ToastUtils.showShort(getString(R.string.multy_type_select_vedio));
                        } else {
                            openGalleryPicker();
                        }
                        break;
                    case 2: // 拍摄
                        if (currentMode > MODE_VIDEO) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else if (currentMode == MODE_IMAGE && selectedMedia.size() >= MAX_SELECT_PIC_NUM) {
                            ToastUtils.showShort(getString(R.string.dynamic_select_max_pic_toast));
                        } else if (currentMode == MODE_VIDEO && selectedMedia != null && selectedMedia.size() > 0) {
                            ToastUtils.showShort(getString(R.string.multy_type_select_vedio));
                        } else {
                            openCameraPicker();
                        }
                        break;
                    case 5: // 文件
                        // Files can be added only from default mode, and at most one.
                        if (currentMode != MODE_DEFAULT && currentMode != MODE_DOCUMENT) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else if (currentMode == MODE_DOCUMENT) {
                            ToastUtils.showShort(getString(R.string.multy_type_select_document));
                        } else {
                            openFilePicker();
                        }
                        break;
                    case 6: // 外链
                        // The same rule applies to links: default mode only, and at most one.
                        if (currentMode != MODE_DEFAULT && currentMode != MODE_LINK) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else if (currentMode == MODE_LINK) {
                            ToastUtils.showShort(getString(R.string.multy_type_select_link));
                        } else {
                            showAddLinkDialog();
                        }
                        break;
                    case 0: // 展开更多
                        // Adds the file and link buttons, then removes the expand item so that it
                        // appears only once.
                        resourceAdapter.addItem(5);
                        resourceAdapter.addItem(6);
                        resourceAdapter.removeAddItem();
                        break;
                }
            }
        });
    }
    private void initClassSelector() {
        // This listener is the only caller of updateSendState, so class changes apply the stricter
        // send rules.
        mClassSelectContainer.setOnClassSelectListener(new ClassSelectContainer.OnClassSelectListener() {
            @Override
            public void onClassSelected(List<String> selectList) {
                selectedClassIds.clear();
                selectedClassIds.addAll(selectList);
                updateSendState();
            }
        });
    }
    private void setupContentWatcher() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Media alone enables send, as in setMode; in default mode it follows the text.
                // updateSendState also needs a selected class and ignores whitespace.
                setSendEnabled(currentMode != MODE_DEFAULT || !TextUtils.isEmpty(s));
                // Also fires when fillFromDraft sets the restored text.
                hasUnsavedChanges = true;
            }
        });
    }
    private void initLists() {
        // Both adapters must exist before setMode runs, since it updates both.
        initPhotoList();
        initResourceList();
    }
    private void showAddLinkDialog() {
        // Created once; the listener is set again each time so it always captures this activity's
        // fields.
        if (addLinkDialog == null) {
            addLinkDialog = new AddLinkDialog(this);
        }
        addLinkDialog.setListener(new AddLinkDialog.LinkAddedListener() {
            @Override
            public void onLinkAdded(FileListBean fileListBean) {
                // Reachable only in MODE_DEFAULT, so no other link chip exists when this one is
                // added.
                linkFile = fileListBean;
                addResourceView(2,fileListBean.getName());
                setMode(MODE_LINK);
                hasUnsavedChanges = true;
            }
            @Override
            public void onCancel() {
            }
        });
        addLinkDialog.show();
    }
    // endregion

    // region Media Pickers
    private void handleDocumentResult(Intent data) {
        // Resolves the content URI to a file path. Any exception, including a null path passed to
        // new File, is reported with the same wrong-format toast.
        Uri uri = data.getData();
        try {
            String filePath = DocumentFileUtils.getFilePath(this, uri);
            File file = new File(filePath);
            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.getName())) {
                // The limit is 100 * 1024 * 1024 = 104,857,600 bytes, so a 120 MB file is refused
                // with the size toast.
                if (DocumentFileUtils.isFileWithinSize(file, 100*1024*1024)) {
                    // Both the path and the name are set from the picked file.
                    documentPath = file.getPath();
                    documentName = file.getName();
                    addResourceView(1,file.getName());
                    setMode(MODE_DOCUMENT);
                    hasUnsavedChanges = true;
                } else {
                    ToastUtils.showShort(getString(R.string.add_file_max_size));
                }
            } else {
                ToastUtils.showShort("格式不正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("格式不正确");
        }
    }
    /**
     * The kind of result is judged from the first item's file name only. If its extension is not
     * an image suffix, the whole result replaces selectedMedia as video; otherwise the items are
     * appended as images.
     */
    private void handlePictureResult(Intent data) {
        hasUnsavedChanges = true;
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (medias == null || medias.size() == 0) {
            return;
        }
        hasUnsavedChanges = true;
        String path = FileUtils.getFileName(medias.get(0).getRealPath());
        // Falls back to getPath when the real path yields no file name.
        if (path.isEmpty()) {
            path = FileUtils.getFileName(medias.get(0).getPath());
        }
        for (LocalMedia media : medias) {
            // Copies getPath into realPath for any item without a usable real path, since preview
            // and publish read realPath.
            if (FileUtils.getFileName(media.getRealPath()).isEmpty()) {
                media.setRealPath(media.getPath());
            }
        }
        // For example, a first item named clip.mp4 gives video mode, and photo.jpg gives image
        // mode.
        if (!PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(path))) {
            selectedMedia.clear();
            selectedMedia.addAll(medias);
            picAdapter.notifyDataSetChanged();
            setMode(MODE_VIDEO);
        } else {
            selectedMedia.addAll(medias);
            picAdapter.notifyDataSetChanged();
            setMode(MODE_IMAGE);
        }
    }
    private void openGalleryPicker() {
        PermissionRequester requester = new PermissionRequester(MomentCreateActivity.this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Makes sure the compression output directory exists before the picker writes into
                // it.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // Once images exist, only images can be picked; otherwise images or one video.
                // maxSelectNum shrinks by what is already chosen, so 47 chosen leaves 3.
                PictureSelector.create(MomentCreateActivity.this)
                        .openGallery(currentMode == MODE_IMAGE ? PictureMimeType.ofImage()
                                : PictureMimeType.ofAll())
                        .maxSelectNum(MAX_SELECT_PIC_NUM - selectedMedia.size())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxVideoSelectNum(1)
                        .hideBottomControls(false)
                        .isCompress(true)
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(500)
                        .isCamera(false)
                        .isWeChatStyle(true)
                        .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestStoragePermissions();
    }
    private void openCameraPicker() {
        PermissionRequester requester = new PermissionRequester(MomentCreateActivity.this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // The camera saves into the same cache directory, so it is created first.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // Default mode allows both capture and recording, image mode allows capture only,
                // and any other mode allows recording only; recordings are capped at 60 seconds.
                PictureSelector.create(MomentCreateActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .isUseCustomCamera(true)
                        .setOutputCameraPath(StoragePaths.cacheImageDir)
                        .recordVideoSecond(60)
                        .setCustomCameraFeatures(currentMode == MODE_DEFAULT ? com.luck.picture.lib.camera.CustomCameraType.BUTTON_STATE_BOTH : currentMode == MODE_IMAGE ? com.luck.picture.lib.camera.CustomCameraType.BUTTON_STATE_ONLY_CAPTURE : com.luck.picture.lib.camera.CustomCameraType.BUTTON_STATE_ONLY_RECORDER)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }
            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestCameraPermissions();
    }
    /**
     * Routes the document picker's result to handleDocumentResult in onActivityResult.
     */
    private static final int REQUEST_CODE_DOCUMENT = 2233;

    private void openFilePicker() {
        PermissionRequester requester = new PermissionRequester(MomentCreateActivity.this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent intent = DocumentFileUtils.createDocumentPickerIntent();
                // The picker opens only after storage permission is granted; a refusal does
                // nothing.
                startActivityForResult(intent, REQUEST_CODE_DOCUMENT);
            }
            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestStoragePermissions();
    }
    // endregion

    // region State Updates
    private void setSendEnabled(boolean enabled) {
        // Colour and clickability are the send button's only state; onViewClicked still checks for
        // a selected class separately.
        if (enabled) {
            mTvSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
            mTvSend.setClickable(true);
        } else {
            mTvSend.setTextColor(getResources().getColor(R.color.gray_66333333));
            mTvSend.setClickable(false);
        }
    }
    /**
     * Album and camera stay enabled in default mode, or in image mode while below the limit. File
     * and link are enabled only in default mode, and dragging works only in image mode.
     */
    private void setMode(int mode) {
        currentMode = mode;
        // For example, at 50 images in image mode, album and camera turn off.
        resourceAdapter.setChecked(1, mode == MODE_DEFAULT || (mode == MODE_IMAGE && selectedMedia.size() < MAX_SELECT_PIC_NUM));
        resourceAdapter.setChecked(2, mode == MODE_DEFAULT || (mode == MODE_IMAGE && selectedMedia.size() < MAX_SELECT_PIC_NUM));
        resourceAdapter.setChecked(3, mode == MODE_DEFAULT);
        resourceAdapter.setChecked(5, mode == MODE_DEFAULT);
        resourceAdapter.setChecked(6, mode == MODE_DEFAULT);
        picAdapter.getDraggableModule().setDragEnabled(mode == MODE_IMAGE);
        setSendEnabled(currentMode !=MODE_DEFAULT || !TextUtils.isEmpty(mEtContent.getText()));
        // Chips are cleared on entering any mode other than document or link, which is why closing
        // a chip and returning to default also empties the container.
        if (mode != MODE_DOCUMENT && mode != MODE_LINK) mDocumentContainer.removeAllViews();
    }
    /**
     * Stricter than setMode and the text watcher: it needs a class, and in default mode it needs
     * text that is not just whitespace, so "   " keeps send disabled.
     */
    private void updateSendState() {
        if (selectedClassIds.size() == 0) {
            setSendEnabled(false);
        } else {
            if (currentMode == MODE_DEFAULT) {
                setSendEnabled(!TextUtils.isEmpty(StringByteUtils.removeWhitespace(mEtContent.getText().toString())));
            } else if(currentMode == MODE_IMAGE){
                setSendEnabled(selectedMedia.size() != 0);
            } else if(currentMode == MODE_VIDEO){
                setSendEnabled(selectedMedia.size() > 0);
            } else if(currentMode == MODE_LINK||currentMode == MODE_DOCUMENT){
                // Document and link modes count the chips in the container rather than reading
                // documentPath or linkFile.
                setSendEnabled(mDocumentContainer.getChildCount() != 0);
            }
        }
    }
    // endregion

    private void getClassList() {
        // The dialog stays up until the class-list event hides it.
        showLoadingDialog(false);
        Intent intent = new Intent(this, GetClassListIncludeStudentService.class);
        intent.putExtra(GetClassListIncludeStudentService.EXTRA_TYPE_KEY, GetClassListIncludeStudentService.TYPE_CLASS_MOMENT);
        startService(intent);
    }
    private void confirmExit() {
        // 如果没有未保存的变化，直接退出
        if (!hasUnsavedChanges) {
            finish();
            return;
        }

        MessageDialog.Builder builder = new MessageDialog.Builder(this);

        builder.setMessage(getString(R.string.homework_save_exit));
        // Cancel deletes the server draft, and finishing waits for that request to succeed.
        builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View dialogView) {
                deleteDraft();
                dialog.dismiss();
            }
        });
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        // Confirm saves the draft through MomentPublisher with false as the last argument; this
        // listener does not call finish itself.
        builder.setConfirmListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View dialogView) {
                dialog.dismiss();

                //隐藏软键盘
                KeyboardUtils.hideSoftInput(mEtContent);

                // 保存为草稿
                MomentCreateRequest request = new MomentCreateRequest();
                request.setClassIds(selectedClassIds);
                request.setArticle(mEtContent.getText().toString());
                request.setAudioUrl("");
                request.setDocumentLocalPath(documentPath);
                request.setDocumentLocalName(documentName);
                List<FileListBean> uploadList = new ArrayList<>();
                if (currentMode == MomentCreateActivity.MODE_LINK) {
                    if (linkFile!=null) {
                        uploadList.add(linkFile);
                        request.setUploadList(uploadList);
                    }
                }
                MomentPublisher.getInstance().start(currentMode, selectedMedia, request, false);
            }
        });
        builder.build().show();
    }

    /**
     * Type 1 inflates a document chip with an icon chosen from the file name; any other type
     * inflates a link chip.
     */
    private void addResourceView(int type, String title) {
        final View view = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_resourse_teacher, mDocumentContainer, false);
        mDocumentContainer.addView(view);
        view.setVisibility(View.VISIBLE);
        ImageView iv_close_file = view.findViewById(R.id.iv_close_file);
        ImageView iv_file_cover = view.findViewById(R.id.iv_file_cover);
        TextView tv_file_title = view.findViewById(R.id.tv_file_title);
        iv_close_file.setVisibility(View.VISIBLE);
        tv_file_title.setText(title);

        if (type==1) {
            iv_file_cover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(title));
        } else {
            iv_file_cover.setBackgroundResource(R.mipmap.ic_document_link);
        }

        // Reads documentPath or linkFile when the chip is clicked, not the values it had when
        // inflated.
        view.setOnClickListener(v -> {
            if (type==1) {
                DocPreviewActivity.start(MomentCreateActivity.this, documentPath);
            } else {
                WebViewActivity.start(MomentCreateActivity.this, linkFile.getUrl());
            }
        });

        // Closing removes this chip, clears its document path or link, and returns to default
        // mode, whose setMode call also empties the container.
        iv_close_file.setOnClickListener(v -> {
            mDocumentContainer.removeView(view);
            if (type==1) {
                documentPath = "";
            } else {
                linkFile = null;
            }
            setMode(MODE_DEFAULT);
        });
    }
}
