/*
 * Builds an editable form for the shared part of a feedback draft and saves it to the server
 * before moving to the personal or preview screen. It creates one section per template held in
 * DraftStateManager: free text, a media grid, or an option picker shown as a summary or as tags.
 * Picked photos and videos are uploaded one file at a time through MeishaFileUploader, with videos
 * transcoded by RxFFmpeg first when needed, and a batch joins its grid only after its last file
 * finishes. uploadedUrls maps local paths to the returned object keys. templates, mediaMap and
 * uploadedUrls must be loaded by parseIntent before buildTemplateViews runs. collectInputValues
 * copies the screen back into templates before any save, and the modified flag decides whether
 * Next saves or only navigates.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.OnlyIDResult;
import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.adapter.MediaSelectAdapter;
import com.lorlara.library_base.ui.service.CommonWebsocketService;
import com.lorlara.library_base.ui.widget.dialog.PictureSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackOptionEditBean;
import com.lorlara.module_teacher_feedback.bean.event.RefreshTeachingFeedbackDraftListEvent;
import com.lorlara.module_teacher_feedback.template.DraftStateManager;
import com.lorlara.module_teacher_feedback.template.FeedbackDataConverter;
import com.lorlara.module_teacher_feedback.template.FeedbackPageBuilder;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackOneLevelOptionDialog;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackTwoLevelOptionDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edit screen whose state lives partly in its own fields and partly in the DraftStateManager
 * singleton. It reads that state in parseIntent and writes it back after a non-silent save and in
 * onPause.
 */
public class TeachingFeedbackCommonActivity extends BaseActivity {
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    @BindView(R.id.tv_feedback_title)
    TextView mTvFeedbackTitle;
    @BindView(R.id.ln_container)
    LinearLayout mLnContainer;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;

    /**
     * Set in initView2 before any section is built. The section builders inflate with a null
     * parent and add the view to mLnContainer themselves.
     */
    private LayoutInflater inflater;
    /**
     * 标题
     */
    private String feedbackTitle;
    @BindView(R.id.fl_toolbar)
    FrameLayout mFlToolbar;


    //-------------------------------------------多图片------------------------------------
    private Map<Integer, List<LocalMedia>> mediaMap;
    /**
     * Holds the template id of the image section last tapped, not a list position.
     * onActivityResult and the upload callbacks use it to find the grid that receives new media,
     * so it must not change while a batch is uploading.
     */
    private int currentMediaIndex = 0;
    /**
     * The batch just picked. It is added to the grid only after the last file of the batch
     * finishes, so a failed upload leaves the grid unchanged.
     */
    private List<LocalMedia> pendingMedia = new ArrayList<>();
    /**
     * Set by any edit to options or media. When false, Next skips saving, and onPause and onStop
     * only persist changes when it is true. A successful non-silent save resets it.
     */
    boolean modified = false;
    /**
     * Lets onResume skip the connection check on the first resume after creation.
     */
    private boolean firstResume = true;
    /**
     * Replaced in parseIntent by the list from DraftStateManager. A template's position here is
     * the index the option sections use, and for input sections it is also the child position in
     * mLnContainer.
     */
    private List<TeachingFeedbackTemplateResult> templates = new ArrayList<>();
    /**
     * Turns templates and personal results into the filtered content sent by createDraft and
     * saveDraft.
     */
    private FeedbackDataConverter feedbackHelper = new FeedbackDataConverter();
    /**
     * Runs the delayed finish scheduled in onResume; onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();

    /**
     * Used when the draft has no id yet. The request carries the title, the class and template ids
     * cached in the sp_user_status preferences (empty string when absent), the selected shared
     * options, the per-student results, the checked students and the co-editing flag as 1 or 0.
     * All of it is posted as one JSON string in the data parameter.
     */
    private void createDraft() {
        TeachingFeedbackDraftCreateRequest feedbackDraft = new TeachingFeedbackDraftCreateRequest();
        feedbackDraft.setTitle(feedbackTitle);
        feedbackDraft.setClassId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_CLASS_ID", ""));
        TeachingFeedbackDraftCreateRequest.ContentBean content = new TeachingFeedbackDraftCreateRequest.ContentBean();
        content.setTemplateId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", ""));
        content.setPublicContent(feedbackHelper.filterSelectedOptions(templates));
        List<TeachingFeedbackPersonalResult> personalResultList= DraftStateManager.getInstance().getPersonalResults();
        // Media paths are cleared from the personal results before their selected options are
        // filtered into the student list of the payload.
        List<TeachingFeedbackPersonalResult> feedbackPersonalResultList = feedbackHelper.clearMediaPaths(personalResultList);
        content.setStudentList(feedbackHelper.filterSelectedPersonalOptions(feedbackPersonalResultList));
        content.setCheckStudentList(DraftStateManager.getInstance().getStudents());
        feedbackDraft.setContent(content);
        feedbackDraft.setCoEditing(DraftStateManager.getInstance().isCoEditing() ? 1 : 0);
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/create_draft");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        // DisableCircularReferenceDetect makes fastjson write an object that appears twice in full
        // instead of as a $ref reference, so repeated beans in the payload stay plain JSON.
        request.params("data", JSON.toJSONStringWithDateFormat(feedbackDraft, JSON.DEFFAULT_DATE_FORMAT, SerializerFeature.DisableCircularReferenceDetect));
        RequestHelper requestHelper = new RequestHelper();
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<OnlyIDResult>(requestHelper.createSubscriber(TeachingFeedbackCommonActivity.this)) {
            @Override
            public void onSuccess(OnlyIDResult data) {
                // Tells any draft list to reload. The returned id is then stored, so the next Next
                // click goes through saveDraft instead of creating a second draft.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshTeachingFeedbackDraftListEvent());

                modified = false;
                DraftStateManager.getInstance().setId(data.getId());
                // The grids and templates are handed to DraftStateManager before navigating, so
                // the next screen works from what was just saved.
                DraftStateManager.getInstance().setMediaByIndex(mediaMap);
                DraftStateManager.getInstance().setTemplates(templates);
                navigateAfterSave();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e)  {
                super.onError(e);
            }
        }));
    }

    /**
     * Adds one view per template of a known type, in list order. Certificate templates reuse the
     * option section with isSecondary forced to false and isCert set to true. A null list shows a
     * toast and builds nothing.
     */
    private void buildTemplateViews() {
        if (templates == null) {
            ToastUtils.showShort("模板获取失败，请退出APP重试");
            return;
        }
        for (int i = 0; i < templates.size(); i++) {
            int id = templates.get(i).getId();
            int type = templates.get(i).getType();
            String content = templates.get(i).getContent();
            String title = templates.get(i).getTitle();
            if (type == TeachingFeedbackTemplateResult.TYPE_INPUT) {
                addTextSection(id, title, content, getString(R.string.input_hint));
            } else if (type == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                addImageSection(id, title);
            } else if (type == TeachingFeedbackTemplateResult.TYPE_OPTION) {
                // The template position i is passed along because the option sections later read
                // and replace templates.get(i) through it.
                addOptionSection(id, title, templates.get(i).getChoiceType(), templates.get(i).isSecondary(), i,false);
            } else if (type == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                addOptionSection(id, title, templates.get(i).getChoiceType(), false, i,true);
            }
        }
    }

    /**
     * Maps a local file path to the object key returned by its upload. Any path present here is
     * skipped by the upload loops and replaced by its key in collectInputValues. Photos are keyed
     * by their compressed path when one exists; videos are always keyed by their original path.
     */
    private HashMap<String, String> uploadedUrls;

    /**
     * Builds a four-column grid for one image template. The finished list replaces the mediaMap
     * entry for this id, and the adapter is stored in adapters under the same id before
     * setupMediaAdapter wires the clicks.
     */
    private void addImageSection(int id, String title) {
        View itemOption = inflater.inflate(R.layout.teacher_feedback_item_common_image, null);
        itemOption.setTag(id);
        mLnContainer.addView(itemOption);
        TextView tvTitle = itemOption.findViewById(R.id.tv_title);
        RecyclerView rvAddImage = itemOption.findViewById(R.id.rv_add_image);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        List<LocalMedia> data = new ArrayList<>();
        // A stored list is used only when the map is non-empty and has an entry for this id.
        // Otherwise the list starts with an empty LocalMedia, the add tile that position 0 holds.
        if (!mediaMap.isEmpty() && mediaMap.get(id) != null) {
            data.addAll(mediaMap.get(id));
        } else {
            data.add(0, new LocalMedia());
        }
        MediaSelectAdapter adapter = new MediaSelectAdapter(data);
        rvAddImage.setLayoutManager(new GridLayoutManager(this, 4));
        ((SimpleItemAnimator) rvAddImage.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setShowAddTile(true);
        rvAddImage.setAdapter(adapter);
        mediaMap.put(id, data);
        adapters.put(id, adapter);
        setupMediaAdapter(id, rvAddImage);
    }

    /**
     * Grid adapters keyed by template id, matching mediaMap. collectInputValues reads the media
     * back through these adapters.
     */
    private Map<Integer, MediaSelectAdapter> adapters = new HashMap<>();

    public static final int MAX_INPUT_LENGTH = 5000;

    /**
     * Redraws an option section as removable tags, one per selected option returned by
     * generateOptionData. Two-level options are labelled parent/child and flat ones by name.
     * Tapping a tag reopens the picker at that option. The delete icon removes the tag and clears
     * the matching select flag directly in templates.
     */
    private void refreshOptionTags(View itemOption, List<TeachingFeedbackTemplateResult.OptionBean> optionList, boolean isSecondary, int type, int index, boolean isCert) {
        TextView tvChooseHint = itemOption.findViewById(R.id.tv_choose_hint);
        TextView tvSelect = itemOption.findViewById(R.id.tv_select);
        LinearLayout lnChooseHintContainer = itemOption.findViewById(R.id.ln_choose_hint_container);
        FlexboxLayout flexboxLayout = itemOption.findViewById(R.id.flexboxLayout);
        lnChooseHintContainer.setVisibility(View.GONE);
        flexboxLayout.setVisibility(View.VISIBLE);
        List<TeachingFeedbackOptionEditBean> optionEditBeanList = generateOptionData(optionList, isSecondary);
        if (optionEditBeanList != null) {
            flexboxLayout.removeAllViews();
            for (int i = 0; i < optionEditBeanList.size(); i++) {
                TeachingFeedbackOptionEditBean optionBean = optionEditBeanList.get(i);
                View item = LayoutInflater.from(this).inflate(R.layout.teacher_feedback_item_option_list_edit, null);
                TextView tvOptionName = item.findViewById(R.id.tv_option_name);
                ImageView ivDelete = item.findViewById(R.id.iv_delete);
                tvOptionName.setText(optionBean.isOptionLevel() ? optionBean.getOptionParentName() + "/" + optionBean.getOptionChildName() : optionBean.getOptionParentName());
                flexboxLayout.addView(item);
                int parentIndex = optionBean.getParentIndex();
                int childIndex = optionBean.getChildIndex();
                // parentIndex and childIndex are captured now. A confirmed dialog rebuilds every
                // tag, so these values stay in step with the replaced option list.
                tvOptionName.setOnClickListener(v -> reopenOptionDialog(index, isSecondary, itemOption, type, isCert, parentIndex, childIndex, v));
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(view)){
                            return;
                        }
                        flexboxLayout.removeView(item);
                        // For two-level options the parent's hasSelectCount is also lowered by
                        // one, because generateOptionData skips any parent whose count is 0 or
                        // less. Example: a parent with two selected children drops from 2 to 1 and
                        // still shows its other tag.
                        if (isSecondary) {
                            List<TeachingFeedbackTemplateResult.OptionBean> data = templates.get(index).getOptionList();
                            if (data != null) {
                                TeachingFeedbackTemplateResult.OptionBean.ChildListBean childListBean = data.get(parentIndex).getChildList().get(childIndex);
                                childListBean.setSelect(false);
                                data.get(parentIndex).setHasSelectCount(data.get(parentIndex).getHasSelectCount() - 1);
                            }
                        } else {
                            List<TeachingFeedbackTemplateResult.OptionBean> data = templates.get(index).getOptionList();
                            if (data != null) {
                                data.get(parentIndex).setSelect(false);
                            }
                        }
                        // When the last tag is removed, the section swaps back to the choose hint
                        // and hides the select link, the same state the check below sets after a
                        // rebuild with no tags.
                        if (flexboxLayout.getChildCount() == 0) {
                            flexboxLayout.setVisibility(View.GONE);
                            lnChooseHintContainer.setVisibility(View.VISIBLE);
                            tvSelect.setVisibility(View.INVISIBLE);
                        }
                        modified = true;
                    }
                });
            }
        }
        // The hint text follows the same rule as addOptionSection. Certificate sections get their
        // own text; otherwise type 2 picks choose_multi_text and any other type picks
        // choose_single_text.
        int subCount = flexboxLayout.getChildCount();
        if (subCount == 0) {
            tvSelect.setVisibility(View.INVISIBLE);
            lnChooseHintContainer.setVisibility(View.VISIBLE);
            tvChooseHint.setText(getString(isCert ? R.string.please_select_certificate_text : (type == 2 ? R.string.choose_multi_text : R.string.choose_single_text)));
        } else {
            tvSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a chosen option as plain text instead of tags. The text is parent/child for two-level
     * lists. The parent index, or the option index for flat lists, is stored as the hint view's
     * tag so showOptionDialog can reopen the two-level picker on that parent. With no choice it
     * shows the grey prompt and the arrow; with a choice, black text and no arrow.
     */
    private void refreshOptionSummary(View itemOption, int index, boolean isSecondary, int type) {
        TextView tvChooseHint = itemOption.findViewById(R.id.tv_choose_hint);
        ImageView ivRightArrow = itemOption.findViewById(R.id.iv_right_arrow);
        FlexboxLayout flexboxLayout = itemOption.findViewById(R.id.flexboxLayout);
        tvChooseHint.setVisibility(View.VISIBLE);
        flexboxLayout.setVisibility(View.VISIBLE);
        String tip = "";
        if (isSecondary) {
            List<TeachingFeedbackTemplateResult.OptionBean> optionList = templates.get(index).getOptionList();
            int parentCount = optionList != null ? optionList.size() : 0;
            for (int parentIndex = 0; optionList != null && parentIndex < parentCount; parentIndex++) {
                List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> children = optionList.get(parentIndex).getChildList();
                int childCount = children != null ? children.size() : 0;
                for (int childIndex = 0; children != null && childIndex < childCount; childIndex++) {
                    TeachingFeedbackTemplateResult.OptionBean.ChildListBean childBean = children.get(childIndex);
                    if (childBean.isSelect()) {
                        tip = optionList.get(parentIndex).getContent() + "/" + childBean.getContent();
                        tvChooseHint.setTag(parentIndex);
                        // break leaves only the child loop, so the outer loop continues and a
                        // later parent with a selected child overwrites tip and the tag. Example:
                        // with child 1 of parent 0 and child 0 of parent 2 selected, the text and
                        // tag come from parent 2.
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(tip)) {
                tvChooseHint.setText(getString(type == 2 ? R.string.choose_multi_text : R.string.choose_single_text));
                tvChooseHint.setTextColor(getResources().getColor(R.color.gray_33222222));
                ivRightArrow.setVisibility(View.VISIBLE);
            } else {
                tvChooseHint.setText(tip);
                tvChooseHint.setTextColor(getResources().getColor(R.color.black_FF222222));
                ivRightArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            // For a flat list the first selected option wins and the loop stops there.
            List<TeachingFeedbackTemplateResult.OptionBean> optionList = templates.get(index).getOptionList();
            if (optionList != null) {
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).isSelect()) {
                        tip = optionList.get(i).getContent();
                        tvChooseHint.setTag(i);
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(tip)) {
                tvChooseHint.setText(getString(type == 2 ? R.string.choose_multi_text : R.string.choose_single_text));
                tvChooseHint.setTextColor(getResources().getColor(R.color.gray_33222222));
                ivRightArrow.setVisibility(View.VISIBLE);
            } else {
                tvChooseHint.setText(tip);
                tvChooseHint.setTextColor(getResources().getColor(R.color.black_FF222222));
                ivRightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the same payload as createDraft plus the stored draft id, posted to the edit endpoint.
     * With silent true, as in the onStop autosave, success changes nothing locally: modified stays
     * true and no navigation happens, so a later Next click still saves. With silent false,
     * success mirrors the end of createDraft.
     */
    private void saveDraft(boolean silent) {
        TeachingFeedbackDraftCreateRequest draft = new TeachingFeedbackDraftCreateRequest();
        draft.setId(DraftStateManager.getInstance().getId());
        draft.setTitle(feedbackTitle);
        draft.setClassId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_CLASS_ID", ""));
        TeachingFeedbackDraftCreateRequest.ContentBean content = new TeachingFeedbackDraftCreateRequest.ContentBean();
        content.setTemplateId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", ""));
        content.setPublicContent(feedbackHelper.filterSelectedOptions(templates));
        List<TeachingFeedbackPersonalResult> personalResultList= DraftStateManager.getInstance().getPersonalResults();
        List<TeachingFeedbackPersonalResult> feedbackPersonalResultList = feedbackHelper.clearMediaPaths(personalResultList);
        content.setStudentList(feedbackHelper.filterSelectedPersonalOptions(feedbackPersonalResultList));
        content.setCheckStudentList(DraftStateManager.getInstance().getStudents());
        draft.setContent(content);
        draft.setCoEditing(DraftStateManager.getInstance().isCoEditing() ? 1 : 0);
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/edit_draft");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", JSON.toJSONStringWithDateFormat(draft, JSON.DEFFAULT_DATE_FORMAT, SerializerFeature.DisableCircularReferenceDetect));
        RequestHelper requestHelper = new RequestHelper();

        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<OnlyIDResult>(requestHelper.createSubscriber(TeachingFeedbackCommonActivity.this)) {
            @Override
            public void onSuccess(OnlyIDResult data) {
                if (!silent) {
                    modified = false;
                    DraftStateManager.getInstance().setMediaByIndex(mediaMap);
                    DraftStateManager.getInstance().setTemplates(templates);
                    navigateAfterSave();
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e)  {
                super.onError(e);
            }
        }));
    }

    /**
     * Returns the entries after the add tile whose real path ImageUtils recognises as an image.
     * getVideoMedia and both count helpers use the same test, so every entry from index 1 on falls
     * into exactly one of the two groups.
     */
    private List<LocalMedia> getImageMedia(List<LocalMedia> mediaList) {
        List<LocalMedia> imageList = new ArrayList<>();
        for (int i = 1; i < mediaList.size(); i++) {
            if (ImageUtils.isImageFile(mediaList.get(i).getRealPath())) {
                imageList.add(mediaList.get(i));
            }
        }
        return imageList;
    }

    /**
     * Counts what getImageMedia would return. The gallery limits and the 9-image cap in
     * onActivityResult are based on this count.
     */
    private int countImageMedia(List<LocalMedia> mediaList) {
        int count = 0;
        for (int i = 1; i < mediaList.size(); i++) {
            if (ImageUtils.isImageFile(mediaList.get(i).getRealPath())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Any entry after the add tile that ImageUtils does not take for an image counts as a video
     * here.
     */
    private List<LocalMedia> getVideoMedia(List<LocalMedia> mediaList) {
        List<LocalMedia> videoList = new ArrayList<>();
        for (int i = 1; i < mediaList.size(); i++) {
            if (!ImageUtils.isImageFile(mediaList.get(i).getRealPath())) {
                videoList.add(mediaList.get(i));
            }
        }
        return videoList;
    }

    /**
     * Counts what getVideoMedia would return. onVideoUploaded uses it to place new videos after
     * existing ones, and onActivityResult uses it to enforce the limit of three.
     */
    private int countVideoMedia(List<LocalMedia> mediaList) {
        int count = 0;
        for (int i = 1; i < mediaList.size(); i++) {
            if (!ImageUtils.isImageFile(mediaList.get(i).getRealPath())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Created on first use by showUploadDialog and reused for every later batch.
     */
    private VideoUploadDialog uploadDialog;
    /**
     * The running upload tasks are kept so the dialog's cancel button can stop them.
     */
    private OSSAsyncTask videoUploadTask;
    private OSSAsyncTask photoUploadTask;

    /**
     * Wires one grid. Position 0 opens the source chooser, a video opens the player with CDN URLs,
     * and an image opens the viewer over all images of the grid. Each tap first stores this grid's
     * id in currentMediaIndex, which tells onActivityResult where picked media goes.
     */
    private void setupMediaAdapter(final int id, RecyclerView rvAddImage) {
        final MediaSelectAdapter adapter = adapters.get(id);
        // mediaList is the list addImageSection put into mediaMap, captured once here for both
        // listeners.
        final List<LocalMedia> mediaList = mediaMap.get(id);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            currentMediaIndex = id;
            if (mediaList == null) {
                return;
            }
            if (position == 0) {
                showPictureSelectDialog(mediaList);
            } else {
                String url = mediaList.get(position).getRealPath();
                if (!ImageUtils.isImageFile(url)) {
                    String cover = mediaList.get(position).getVideoCoverUrl();
                    cover = ImageUrlUtils.toCdnUrl(cover);
                    url = ImageUrlUtils.toCdnUrl(url);
                    WatchVideoActivity.start(TeachingFeedbackCommonActivity.this, url, cover);
                } else {
                    // The viewer list uses each entry's compressed path when set, otherwise its
                    // real path, and keeps only images, so the add tile and videos are left out.
                    // url, the tapped item's real path, is passed as the image to open.
                    List<String> picList = new ArrayList<>();
                    for (int i = 0; i < mediaList.size(); i++) {
                        String path;
                        if (TextUtils.isEmpty(mediaList.get(i).getCompressPath())) {
                            path = mediaList.get(i).getRealPath();
                        } else {
                            path = mediaList.get(i).getCompressPath();
                        }
                        if (ImageUtils.isImageFile(path)) {
                            picList.add(path);
                        }
                    }
                    WatchBigImageActivity.start(TeachingFeedbackCommonActivity.this, picList, url);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    if (position > 0) {
                        // Removal edits the grid list in place and sets both the local flag and
                        // the manager's changed flag. Position 0 is refused, so the add tile is
                        // never deleted.
                        mediaList.remove(position);
                        adapter.notifyItemRemoved(position);
                        modified = true;
                        DraftStateManager.getInstance().setDraftChanged(true);
                    }
                }
            }
        });
    }

    /**
     * Closes the upload dialog, if it was ever created, and the base class loading dialog. Called
     * on the last file of a batch and on any upload failure.
     */
    private void dismissUploadDialog() {
        if (this.uploadDialog != null) {
            this.uploadDialog.dismiss();
        }
        this.hideLoadingDialog();
    }

    /**
     * Advances the serial photo chain. After a file that is not last it moves to the next index.
     * After the last it closes the dialog, appends the whole pending batch to the end of the
     * current grid and resets the index. Example: three paths run indexes 0, 1 and 2, and only the
     * call for index 2 adds media.
     */
    private void onPhotoUploaded(boolean last) {
        if (last) {
            dismissUploadDialog();
            MediaSelectAdapter adapter = adapters.get(currentMediaIndex);
            List<LocalMedia> mediaList = mediaMap.get(currentMediaIndex);
            mediaList.addAll(pendingMedia);
            adapter.notifyDataSetChanged();
            mediaMap.put(currentMediaIndex, mediaList);
            adapters.put(currentMediaIndex, adapter);
            uploadIndex = 0;
        } else {
            uploadIndex++;
            uploadNextPhoto();
        }
    }

    private int videoUploadIndex = 0;
    private List<String> videoPaths = new ArrayList<>();

    /**
     * Same chain for videos, except the batch is inserted right after the add tile and any videos
     * already in the grid rather than at the end. Both branches of the position expression give
     * videoCount + 1. Example: grid [tile, v1, img1] holds one video, so new videos go in at 2,
     * giving [tile, v1, new, img1].
     */
    private void onVideoUploaded(boolean last) {
        if (last) {
            dismissUploadDialog();
            MediaSelectAdapter adapter = adapters.get(currentMediaIndex);
            List<LocalMedia> mediaList = mediaMap.get(currentMediaIndex);
            int videoCount = countVideoMedia(mediaList);
            mediaList.addAll(videoCount == 0 ? 1 : videoCount + 1, pendingMedia);
            adapter.notifyDataSetChanged();
            mediaMap.put(currentMediaIndex, mediaList);
            adapters.put(currentMediaIndex, adapter);
            videoUploadIndex = 0;
        } else {
            videoUploadIndex++;
            uploadNextVideo();
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its box,
     * taken from getLocationInWindow and its size; any other view or null gives false. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. Example: an
     * EditText at (20,100) sized 300x80 spans x 20 to 320 and y 100 to 180, so (200,150) is inside
     * and (200,400) is outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom));
        }
        return false;
    }

    /**
     * The next screen depends on the manager's personal mode; the title is passed on in both
     * cases.
     */
    private void navigateAfterSave() {
        if (DraftStateManager.getInstance().isPersonalMode()) {
            TeachingFeedbackPersonalActivity.start(this, feedbackTitle);
        } else {
            TeachingFeedbackPreviewActivity.start(this, feedbackTitle);
        }
    }

    /**
     * Opens the one-level or two-level picker on the list returned by FeedbackPageBuilder.copy, so
     * cancelling leaves templates as they were. On confirm, the returned list replaces the
     * template's list, the section is redrawn (as a summary for type 1, as tags otherwise), and
     * modified is set.
     */
    private void showOptionDialog(View itemOption, int index, int type, boolean isSecondary, boolean isCert) {
        TextView tvChooseHint = itemOption.findViewById(R.id.tv_choose_hint);
        List<TeachingFeedbackTemplateResult.OptionBean> optionBeans = templates.get(index).getOptionList();
        if (!isSecondary) {
            TeachingFeedbackOneLevelOptionDialog couponDialog = new TeachingFeedbackOneLevelOptionDialog(this,FeedbackPageBuilder.copy(optionBeans), type, false);
            couponDialog.setOnOptionConfirmListener(new TeachingFeedbackOneLevelOptionDialog.OnOptionConfirmListener() {
                @Override
                public void onConfirm(List<TeachingFeedbackTemplateResult.OptionBean> list) {
                    templates.get(index).setOptionList(list);
                    if (type == 1) {
                        refreshOptionSummary(itemOption, index, false, type);
                    } else {
                        refreshOptionTags(itemOption, list, false, type, index, isCert);
                    }
                    modified = true;
                }
            });
            couponDialog.show();
        } else {
            TeachingFeedbackTwoLevelOptionDialog couponDialog = new TeachingFeedbackTwoLevelOptionDialog(this, FeedbackPageBuilder.copy(optionBeans), type, true);
            couponDialog.setOnOptionConfirmListener(new TeachingFeedbackTwoLevelOptionDialog.OnOptionConfirmListener() {
                @Override
                public void onConfirm(List<TeachingFeedbackTemplateResult.OptionBean> list) {
                    templates.get(index).setOptionList(list);
                    if (type == 1) {
                        refreshOptionSummary(itemOption, index, true, type);
                    } else {
                        refreshOptionTags(itemOption, list, true, type, index, isCert);
                    }
                    modified = true;
                }
            });
            // For type 1 the two-level picker opens on the parent stored as the hint's tag by
            // refreshOptionSummary, or on parent 0 when no tag is set. Other types always open at
            // 0, 0.
            if (type == 1) {
                couponDialog.showWithSelection(tvChooseHint.getTag() != null ? (int) tvChooseHint.getTag() : 0, 0);
            } else {
                couponDialog.showWithSelection(0, 0);
            }
        }
    }

    /**
     * Opens the gallery once storage permission is granted; a refusal does nothing. Limits come
     * from the images already in the grid. With 9 images only videos are offered and up to 2 may
     * be picked; otherwise any media up to 9 minus that count, with at most one video. Example: 6
     * images allow 3 picks. The choice returns to onActivityResult with CHOOSE_REQUEST.
     */
    private void openGalleryPicker(List<LocalMedia> mediaList) {
        final int imageCount = countImageMedia(mediaList);
        PermissionRequester permissionRequester = new PermissionRequester(TeachingFeedbackCommonActivity.this);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // The directory used for compressed output is created before the picker writes
                // into it.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                PictureSelectionModel pictureSelectionModel = PictureSelector.create(TeachingFeedbackCommonActivity.this).openGallery((9 - imageCount) == 0 ? PictureMimeType.ofVideo() : PictureMimeType.ofAll());
                int maxSelectNum = (9 - imageCount) == 0 ? 2 : 9 - imageCount;
                pictureSelectionModel.maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .maxVideoSelectNum(1)// 最大视频选择数量
                        .hideBottomControls(false)
                        .isCompress(true)// 是否压缩图片
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(500)// 大于500kb压缩
                        .isCamera(false)// 是否显示拍照按钮
                        .isWeChatStyle(true)// 是否开启微信相册风格
                        .imageEngine(ImageEngineFactory.create())// 外部传入图片加载引擎
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestStoragePermissions();
    }

    /**
     * 打开相机
     */
    private void openCameraPicker() {
        // Requests camera permission, then opens a custom camera in image mode that writes to the
        // cache directory. The shot returns to onActivityResult with REQUEST_CAMERA and follows
        // the same path as gallery picks.
        PermissionRequester permissionRequester = new PermissionRequester(TeachingFeedbackCommonActivity.this);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                PictureSelector.create(TeachingFeedbackCommonActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .isUseCustomCamera(true)
                        .setOutputCameraPath(StoragePaths.cacheImageDir)
                        .recordVideoSecond(60)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestCameraPermissions();
    }

    /**
     * Chooser shown when the add tile is tapped. The album option passes this grid's list so the
     * gallery limits can be counted. The camera option is refused with a toast below API 21
     * (LOLLIPOP).
     */
    private void showPictureSelectDialog(List<LocalMedia> mediaList) {
        PictureSelectDialog pictureSelectDialog = new PictureSelectDialog(this);
        pictureSelectDialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAlbumClick() {
                openGalleryPicker(mediaList);
            }

            @Override
            public void onCameraClick() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ToastUtils.showShort("当前Android系统版本过低无法使用此功能");
                    return;
                }
                openCameraPicker();
            }
        });
        pictureSelectDialog.show();
    }

    /**
     * Shows the single upload dialog, creating it on first use. runOnUiThread runs the block at
     * once when already on the main thread, as in onActivityResult, so uploadDialog is set when
     * the caller goes on. Its cancel button stops any running video or photo upload, resets the
     * bar to 0 and exits RxFFmpeg.
     */
    private void showUploadDialog() {
        runOnUiThread(() -> {
            if (uploadDialog == null) {
                uploadDialog = new VideoUploadDialog(TeachingFeedbackCommonActivity.this);
                uploadDialog.setOnCancelClickListener(() -> {
                    if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
                        videoUploadTask.cancel();
                        uploadDialog.setProgressWithText(0);
                    }
                    if (photoUploadTask != null && !photoUploadTask.isCanceled()) {
                        photoUploadTask.cancel();
                        uploadDialog.setProgressWithText(0);
                    }
                    RxFFmpegInvoke.getInstance().exit();
                });
                uploadDialog.show();
                uploadDialog.setColor(getResources().getColor(R.color.blue_FF4787FF));
            } else {
                uploadDialog.show();
            }
        });
    }

    /**
     * Position in uploadPaths of the photo being uploaded. Reset to 0 when a batch starts and
     * after its last file.
     */
    private int uploadIndex = 0;
    /**
     * Paths of the current photo batch, with the compressed path preferred, in upload order.
     */
    private List<String> uploadPaths = new ArrayList<>();

    /**
     * Uploads the photo at uploadIndex and chains to the next one through onPhotoUploaded; last is
     * true only for the final index. The bar total is size - 1, so the final file's step equals
     * the total. Example: with 4 paths the total is 3 and the bar moves 0, 1, 2, 3. A failure
     * closes the dialog and ends the batch, so none of pendingMedia reaches the grid.
     */
    private void uploadNextPhoto() {
        boolean last = uploadIndex == uploadPaths.size() - 1;
        final String filePath = uploadPaths.get(uploadIndex);
        showUploadDialog();
        uploadDialog.setTotalProgress(uploadPaths.size() - 1);
        uploadDialog.updateProgress(uploadIndex);
        uploadDialog.setMessage(getString(R.string.pic_uploading_text, (uploadIndex + 1) + "", uploadPaths.size() + ""));
        // An empty path, or one already in uploadedUrls, still calls onPhotoUploaded, so the chain
        // and the final grid update run as they do for uploaded files.
        if (TextUtils.isEmpty(filePath) || !TextUtils.isEmpty(uploadedUrls.get(filePath))) {
            onPhotoUploaded(last);
        } else {
            String filePathInOss = ImageUrlUtils.familySchoolImageDir();
            String fileName = FileUtils.getFileName(filePath);
            photoUploadTask = MeishaFileUploader.getInstance().uploadFile(TeachingFeedbackCommonActivity.this, filePathInOss, filePath, fileName, new MeishaFileUploadListener() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent) {
                }

                @Override
                public void onUploadFail(PutObjectRequest request, String msg) {
                    dismissUploadDialog();
                    ToastUtils.showShort("上传过程出现问题，请重新上传");
                }

                @Override
                public void onUploadSuccess(PutObjectRequest request, PutObjectResult object) {
                    // The object key, not a full URL, is stored here and later written as the
                    // picture URL by collectInputValues.
                    uploadedUrls.put(filePath, request.getObjectKey());
                    onPhotoUploaded(last);
                }
            });
        }
    }

    /**
     * Uploads one video to the video directory; an empty compressPath means the original file is
     * sent. SDK progress drives the dialog's percentage. On success the key is recorded and
     * onVideoUploaded continues the chain; on failure a toast is shown and the batch stops.
     */
    private void uploadVideo(String filePath, String compressPath, boolean last) {
        String filePathInOss = ImageUrlUtils.familySchoolVideoDir();
        // When a compressed copy exists, it is the file uploaded and the one that names the
        // object, but the result is still stored under the original path (in onUploadSuccess).
        String fileName = FileUtils.getFileName(TextUtils.isEmpty(compressPath) ? filePath : compressPath);
        videoUploadTask = MeishaFileUploader.getInstance().uploadFile(TeachingFeedbackCommonActivity.this, filePathInOss, (TextUtils.isEmpty(compressPath) ? filePath : compressPath), fileName, new MeishaFileUploadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent) {
                if (uploadDialog != null) {
                    uploadDialog.setProgressWithText((int) percent);
                }
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String msg) {
                ToastUtils.showShort("上传过程出现问题，请重新上传");
                dismissUploadDialog();
            }

            @Override
            public void onUploadSuccess(PutObjectRequest request, PutObjectResult object) {
                uploadedUrls.put(filePath, request.getObjectKey());
                onVideoUploaded(last);
            }
        });
    }

    /**
     * Handles the video at videoUploadIndex. An empty or already uploaded path goes straight to
     * onVideoUploaded. Otherwise the dialog is reset to 0 of 100 with a message showing this
     * file's number out of the total, and FfmpegUtils.needsCompression decides whether the file is
     * transcoded first.
     */
    private void uploadNextVideo() {
        boolean last = videoUploadIndex == videoPaths.size() - 1;
        final String videoPath = videoPaths.get(videoUploadIndex);
        if (!TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(uploadedUrls.get(videoPath))) {
            showUploadDialog();
            uploadDialog.setTotalProgress(100);
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage(getString(R.string.video_uploading_text2, String.valueOf(videoUploadIndex + 1), String.valueOf(videoPaths.size())));

            // 需要压缩的视频先压缩再上传，否则直接上传
            if (FfmpegUtils.needsCompression(videoPath)) {
                compressVideo(videoPath, last);
            } else {
                uploadVideo(videoPath, "", last);
            }
        } else {
            onVideoUploaded(last);
        }
    }

    /**
     * Transcodes into a new mp4 in the cache directory, named by the current time in seconds, then
     * uploads that output. If transcoding fails, the original is uploaded instead so the batch
     * goes on. If it is cancelled, the partial output is deleted and no upload follows, so the
     * batch ends without adding media.
     */
    private void compressVideo(String videoPath, boolean last) {
        showUploadDialog();
        uploadDialog.setMessage(getString(R.string.video_compressing_text));
        String outputPath = StoragePaths.cacheImageDir+"/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] commands = FfmpegUtils.buildTranscodeCommand(videoPath, outputPath);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                uploadDialog.setProgressWithText(0);
                uploadDialog.setMessage(getString(R.string.video_uploading_text));
                uploadVideo(videoPath, outputPath, last);
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("取消了压缩");
                File file = new File(outputPath);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort("压缩出现错误");
                uploadVideo(videoPath, "", last);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Transcode progress uses the same bar; onFinish resets it to 0 before upload
                // progress takes over.
                uploadDialog.setProgressWithText(progress);
            }
        });
    }

    /**
     * Loads the templates, the media per section and the uploaded-path map from DraftStateManager,
     * and the title from the extra written by start. buildTemplateViews and the upload code read
     * these fields, so they must be set first. With no intent the method returns and leaves them
     * unset.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        templates = DraftStateManager.getInstance().getTemplates();
        mediaMap = DraftStateManager.getInstance().getMediaByIndex();
        uploadedUrls = DraftStateManager.getInstance().getExtras();

        feedbackTitle = getIntent().getStringExtra("EXTRA_FEEDBACK_TITLE");
        mTvNextStep.setSelected(true);
        mTvFeedbackTitle.setText(feedbackTitle);
    }

    /**
     * 跳转页面
     */
    public static void start(Context from, String feedbackTitle) {
        // The extra key written here must match the one parseIntent reads.
        Intent intent = new Intent(from, TeachingFeedbackCommonActivity.class);
        intent.putExtra("EXTRA_FEEDBACK_TITLE", feedbackTitle);
        from.startActivity(intent);
    }

    /**
     * Copies the screen back into templates before any save. Input templates take the text of the
     * EditText in child i of mLnContainer, which relies on buildTemplateViews having added one
     * view for each earlier template. Image templates get fresh video and picture lists built from
     * their grid, using the uploaded key when uploadedUrls has one and the local path otherwise.
     * The lists are rebuilt on each call, so a repeat call just overwrites them.
     */
    private void collectInputValues() {
        for (int i = 0; i < templates.size(); i++) {
            int id = templates.get(i).getId();
            int type = templates.get(i).getType();
            if (type == TeachingFeedbackTemplateResult.TYPE_INPUT) {
                View itemOption = mLnContainer.getChildAt(i);
                EditText etContent = itemOption.findViewById(R.id.et_content);
                templates.get(i).setContent(etContent.getText().toString());
            } else if (type == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                List<LocalMedia> mediaList = adapters.get(id).getData();
                List<LocalMedia> videoMediaList = getVideoMedia(mediaList);
                List<TeachingFeedbackTemplateResult.VideoBean> videoBeanList = new ArrayList<>();
                for (int j = 0; j < videoMediaList.size(); j++) {
                    TeachingFeedbackTemplateResult.VideoBean videoBean = new TeachingFeedbackTemplateResult.VideoBean();
                    String realPath = videoMediaList.get(j).getRealPath();
                    String realUrl = uploadedUrls.get(realPath);
                    if (!TextUtils.isEmpty(realUrl)) {
                        videoBean.setPlayUrl(realUrl);
                    } else {
                        videoBean.setPlayUrl(realPath);
                    }
                    videoBean.setWidth(videoMediaList.get(j).getWidth());
                    videoBean.setHeight(videoMediaList.get(j).getHeight());
                    videoBeanList.add(videoBean);
                }
                templates.get(i).setVideoList(videoBeanList);

                List<LocalMedia> imageMediaList = getImageMedia(mediaList);
                List<TeachingFeedbackTemplateResult.ImageBean> imageBeanList = new ArrayList<>();
                for (int j = 0; j < imageMediaList.size(); j++) {
                    TeachingFeedbackTemplateResult.ImageBean imageBean = new TeachingFeedbackTemplateResult.ImageBean();
                    String realPath = imageMediaList.get(j).getRealPath();
                    String compressPath = imageMediaList.get(j).getCompressPath();
                    // 返回两个值是因为使用了压缩功能，因此需要使用这个压缩后的地址
                    if (!TextUtils.isEmpty(compressPath)) {
                        realPath = compressPath;
                    }
                    // The lookup key matches the one used when photos were uploaded: the
                    // compressed path when present, else the real path.
                    String key = realPath;
                    String realUrl = uploadedUrls.get(key);
                    if (TextUtils.isEmpty(realUrl)) {
                        imageBean.setUrl(realPath);
                    } else {
                        imageBean.setUrl(realUrl);
                    }
                    imageBean.setWidth(imageMediaList.get(j).getWidth());
                    imageBean.setHeight(imageMediaList.get(j).getHeight());
                    imageBeanList.add(imageBean);
                }
                templates.get(i).setPictureList(imageBeanList);
            }
        }
    }

    /**
     * Inflates a text section tagged with the template id. Filling in the saved content is posted
     * to the EditText's queue through ContentFillRunnable, so it runs after this method returns.
     */
    private void addTextSection(int id, String title, String content, String hint) {
        View itemName = inflater.inflate(R.layout.teacher_feedback_item_common_edittext, null);
        itemName.setTag(id);
        mLnContainer.addView(itemName);
        TextView tvTitle = itemName.findViewById(R.id.tv_title);
        ScrollEditText etContent = itemName.findViewById(R.id.et_content);
        TextView tvInputLength = itemName.findViewById(R.id.tv_input_length);
        tvTitle.setText(title);
        etContent.post(new ContentFillRunnable(this,content,etContent,tvInputLength));
    }

    /**
     * Builds an option section. Both the hint and the select link open the picker for this
     * template index, each guarded against fast repeat clicks. Only type 1 non-certificate
     * sections start as a plain summary; every other case starts as tags. An empty title keeps its
     * space (INVISIBLE), unlike the image section, which uses GONE.
     */
    private void addOptionSection(int id, String title, int type, boolean isSecondary, int index, boolean isCert) {
        View itemOption = inflater.inflate(R.layout.teacher_feedback_item_common_option, null);
        itemOption.setTag(id);
        mLnContainer.addView(itemOption);
        TextView tvTitle = itemOption.findViewById(R.id.tv_title);
        TextView tvChooseHint = itemOption.findViewById(R.id.tv_choose_hint);
        TextView tvSelect = itemOption.findViewById(R.id.tv_select);
        tvChooseHint.setText(getString(isCert ? R.string.please_select_certificate_text : (type == 2 ? R.string.choose_multi_text : R.string.choose_single_text)));
        tvSelect.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
        tvTitle.setText(title);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)){
                    return;
                }
                showOptionDialog(itemOption, index, type, isSecondary, isCert);
            }
        });
        tvChooseHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)){
                    return;
                }
                showOptionDialog(itemOption, index, type, isSecondary, isCert);
            }
        });
        if (type == 1 && !isCert) {
            refreshOptionSummary(itemOption, index, isSecondary, type);
        } else {
            refreshOptionTags(itemOption, templates.get(index).getOptionList(), isSecondary, type, index, isCert);
        }
    }

    /**
     * Opened from a tag. The picker is built with type 2 whatever the section's type, and the
     * two-level picker opens at the tapped tag's parent and child. On confirm the section is
     * always redrawn as tags using its own type.
     */
    public void reopenOptionDialog(int index, boolean isSecondary, View itemOption, int type, boolean isCert, int parentPosition, int childPosition, View view) {
        if (ClickUtils.isFastClick(view)){
            return;
        }
        List<TeachingFeedbackTemplateResult.OptionBean> optionBeans = templates.get(index).getOptionList();
        if (!isSecondary) {
            TeachingFeedbackOneLevelOptionDialog couponDialog = new TeachingFeedbackOneLevelOptionDialog(this, FeedbackPageBuilder.copy(optionBeans), 2, false);
            couponDialog.setOnOptionConfirmListener(new TeachingFeedbackOneLevelOptionDialog.OnOptionConfirmListener() {
                @Override
                public void onConfirm(List<TeachingFeedbackTemplateResult.OptionBean> list) {
                    templates.get(index).setOptionList(list);
                    refreshOptionTags(itemOption, list, false, type, index, isCert);
                    modified = true;
                }
            });
            couponDialog.show();
        } else {
            TeachingFeedbackTwoLevelOptionDialog couponDialog = new TeachingFeedbackTwoLevelOptionDialog(this, FeedbackPageBuilder.copy(optionBeans), 2, true);
            couponDialog.setOnOptionConfirmListener(new TeachingFeedbackTwoLevelOptionDialog.OnOptionConfirmListener() {
                @Override
                public void onConfirm(List<TeachingFeedbackTemplateResult.OptionBean> list) {
                    templates.get(index).setOptionList(list);
                    refreshOptionTags(itemOption, list, true, type, index, isCert);
                    modified = true;
                }
            });
            couponDialog.showWithSelection(parentPosition, childPosition);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_common;
    }

    /**
     * On each ACTION_DOWN the keyboard is hidden when the focused EditText was not the target. The
     * event is then passed on unchanged, so the touch still reaches its view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Order matters: buildTemplateViews needs inflater and the fields loaded by parseIntent, and
     * parseIntent also writes to the bound title and next-step views.
     */
    @Override
    protected void initView2() {
        inflater = LayoutInflater.from(this);
        parseIntent();
        buildTemplateViews();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    /**
     * Close finishes without a server save; onPause still hands changes to DraftStateManager when
     * modified. Next requires a title and copies the screen into templates. It then creates the
     * draft when the manager has no id, edits it when it has one, or only navigates when nothing
     * was modified.
     */
    @OnClick({R.id.btn_close, R.id.tv_next_step})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)){
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_next_step) {
            if (TextUtils.isEmpty(feedbackTitle)) {
                ToastUtils.showShort("反馈标题为空");
                return;
            }
            collectInputValues();
            if (modified) {
                if (TextUtils.isEmpty(DraftStateManager.getInstance().getId())) {
                    createDraft();
                } else {
                    saveDraft(false);
                }
            } else {
                navigateAfterSave();
            }
        }
    }


    /**
     * 用于组成多选选中项和选中组
     *
     * @param isNeedGrouping 是不是二级分组选项
     */
    public List<TeachingFeedbackOptionEditBean> generateOptionData(List<TeachingFeedbackTemplateResult.OptionBean> optionBeans, boolean isNeedGrouping) {
        // Flattens the selected options into tag beans. For two-level lists, only parents with
        // hasSelectCount above 0 are scanned, and each selected child yields a bean with both
        // names, both indices and level true. For flat lists, each selected option yields its
        // name, childIndex 0 and level false. Null entries are skipped. Example: parent A with
        // child x selected and child y not gives one bean, A/x at 0, 0.
        List<TeachingFeedbackOptionEditBean> generateOptionBeans = new ArrayList<>();
        for (int i = 0; i < optionBeans.size(); i++) {
            TeachingFeedbackTemplateResult.OptionBean optionBean = optionBeans.get(i);
            if (isNeedGrouping) {
                if (optionBean == null || optionBean.getHasSelectCount() <=0) {
                    //没有需要回显的数据
                } else {
                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> childListBeans = optionBean.getChildList();
                    for (int j = 0; childListBeans != null && j < childListBeans.size(); j++) {
                        if (childListBeans.get(j).isSelect()) {
                            TeachingFeedbackOptionEditBean optionEditBean = new TeachingFeedbackOptionEditBean();
                            optionEditBean.setOptionParentName(optionBean.getContent());
                            optionEditBean.setOptionChildName(childListBeans.get(j).getContent());
                            optionEditBean.setParentIndex(i);
                            optionEditBean.setChildIndex(j);
                            optionEditBean.setOptionLevel(true);
                            generateOptionBeans.add(optionEditBean);
                        }
                    }
                }
            } else {
                if (optionBean == null || !optionBean.isSelect()) {
                    //没有需要回显的数据
                } else {
                    TeachingFeedbackOptionEditBean optionEditBean = new TeachingFeedbackOptionEditBean();
                    optionEditBean.setOptionParentName(optionBean.getContent());
                    optionEditBean.setOptionChildName("");
                    optionEditBean.setParentIndex(i);
                    optionEditBean.setChildIndex(0);
                    optionEditBean.setOptionLevel(false);
                    generateOptionBeans.add(optionEditBean);
                }
            }
        }
        return generateOptionBeans;
    }



    //-----------------------多图片添加逻辑------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles media picked from the gallery or camera for the grid named by currentMediaIndex.
        // Photo batches must keep the grid under 10 images, so 7 held plus 3 picked is refused.
        // Video batches must stay under 4, so 2 held plus 2 picked is refused, matching the 3
        // shown in the toast. An accepted batch goes into pendingMedia and starts the serial
        // upload.
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // Both change flags are set before the limit checks, so a refused batch still counts
            // as a change.
            DraftStateManager.getInstance().setDraftChanged(true);
            modified = true;
            MediaSelectAdapter adapter = adapters.get(currentMediaIndex);
            List<LocalMedia> mediaList = mediaMap.get(currentMediaIndex);
            int imageCount = countImageMedia(mediaList);
            int videoCount = countVideoMedia(mediaList);
            List<LocalMedia> selectMedia = PictureSelector.obtainMultipleResult(data);
            if (selectMedia.size() == 0) {
                // An empty result returns before the super call at the end of the method.
                return;
            }
            // Only the first file's name is inspected, so a mixed selection is treated entirely as
            // photos or entirely as videos depending on its first item.
            String imgpath = FileUtils.getFileName(selectMedia.get(0).getRealPath());
            if (selectMedia != null && selectMedia.size() > 0) {
                if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(imgpath))) {
                    if (imageCount + PictureSelector.obtainMultipleResult(data).size() >= 10) {
                        ToastUtils.showShort(TeachingFeedbackCommonActivity.this.getString(R.string.homework_max_pic_select));
                        return;
                    }
                    // Clearing the lists and index starts a fresh batch, since a failed batch can
                    // leave uploadIndex part way through.
                    uploadPaths.clear();
                    uploadIndex = 0;
                    pendingMedia.clear();
                    pendingMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < pendingMedia.size(); i++) {
                        String key = pendingMedia.get(i).getRealPath();
                        String realPath = pendingMedia.get(i).getCompressPath();
                        // 返回两个值是因为使用了压缩功能，因此需要使用这个压缩后的地址
                        if (!TextUtils.isEmpty(realPath)) {
                            key = realPath;
                        }
                        // uploadPaths holds the compressed path when present, the same key
                        // collectInputValues looks up.
                        uploadPaths.add(key);
                    }
                    uploadNextPhoto();
                } else {
                    if (videoCount + PictureSelector.obtainMultipleResult(data).size() >= 4) {
                        ToastUtils.showShort(TeachingFeedbackCommonActivity.this.getString(R.string.homework_max_video_select, "3"));
                        return;
                    }
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                        LocalMedia media = PictureSelector.obtainMultipleResult(data).get(i);
                        String realPath = media.getRealPath();
                        String rotation = MediaUtils2.extractRotation(realPath);
                        // A rotation of "90" or "270" means the stored frame is sideways, so width
                        // and height are swapped to record the displayed size. Integer.parseInt
                        // throws if the extracted value is null or not numeric.
                        if ("90".equals(rotation) || "270".equals(rotation)) {
                            media.setWidth(Integer.parseInt(MediaUtils2.extractHeight(realPath)));
                            media.setHeight(Integer.parseInt(MediaUtils2.extractWidth(realPath)));
                        } else {
                            media.setWidth(Integer.parseInt(MediaUtils2.extractWidth(realPath)));
                            media.setHeight(Integer.parseInt(MediaUtils2.extractHeight(realPath)));
                        }
                        localMediaList.add(media);
                    }
                    videoPaths.clear();
                    videoUploadIndex = 0;
                    pendingMedia.clear();
                    pendingMedia.addAll(localMediaList);
                    for (int i = 0; i < pendingMedia.size(); i++) {
                        // Videos are queued and keyed by their real path; any transcoding happens
                        // later in compressVideo.
                        String path = pendingMedia.get(i).getRealPath();
                        videoPaths.add(path);
                    }
                    uploadNextVideo();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the FFmpeg listener and any pending delayed finish, so neither runs after the
        // activity is destroyed.
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 进入后台
     */
    @Override
    protected void onPause() {
        super.onPause();

        // When modified, the screen is copied into templates and both media and templates are
        // handed to DraftStateManager. Leaving or backgrounding the screen therefore keeps the
        // edits in the manager even without a server save.
        if (modified) {
            collectInputValues();
            DraftStateManager.getInstance().setMediaByIndex(mediaMap);
            DraftStateManager.getInstance().setTemplates(templates);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only for co-editing and only on resumes after the first. If the shared websocket is
        // no longer connected, a toast is shown and 500 ms later TeachingFeedbackCreateActivity
        // and every activity above it are finished, because isIncludeSelf is true.
        if (DraftStateManager.getInstance().isCoEditing() && !firstResume) {
            if (!CommonWebsocketService.isConnected) {
                ToastUtils.showLong("您处于后台的时间过长，当前连接已断开。");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        com.blankj.utilcode.util.ActivityUtils.finishToActivity(TeachingFeedbackCreateActivity.class, true);
                    }
                }, 500);
            }
        }
        firstResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Screen state comes from isScreenOn below API 20 and isInteractive from 20 on. A silent
        // edit save runs when the screen is off, whatever modified holds, or when a co-edited
        // draft has changes and the app is in the background. That save leaves modified true, so
        // the next Next click still saves.
        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;
        if (Build.VERSION.SDK_INT < 20) {
            isScreenOn = pm.isScreenOn();
        } else {
            isScreenOn = pm.isInteractive();
        }
        if (!isScreenOn || (DraftStateManager.getInstance().isCoEditing() && modified
                && !BaseApplication.isAppInForeground() && Utils.getApp() != null && Utils.getApp().getPackageName() != null)) {
            saveDraft(true);
        }
    }
}
