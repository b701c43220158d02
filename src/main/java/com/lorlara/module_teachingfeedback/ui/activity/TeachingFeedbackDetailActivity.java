/*
 * Shows one teaching-feedback notice for one student: it reads the feedback and student ids from
 * the launch extras, posts them to the detail endpoint, and builds the page from the result.
 * bindDetail fills the header, then renderContent walks the content list and appends an inflated
 * view per section (text, rich text, image/video list, audio rows, option list) to mLnContainer,
 * all using the inflater set up in parseIntent. detailResult is kept after loading so that
 * sharing, the evaluate link and the revoke dialog can read it. Audio playback goes through
 * AudioPlayManager and is stopped in onPause.
 */
package com.lorlara.module_teachingfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.HomeworkContentPicBean;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.helper.image.preview.ImagePreviewHelper;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.MessageWithIconDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.utils.ViewAnimUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teachingfeedback.R;
import com.lorlara.module_teachingfeedback.util.EvaluateLinkBuilder;
import com.lorlara.module_teachingfeedback.api.request.TeachingFeedbackDetailRequest;
import com.lorlara.module_teachingfeedback.api.result.TeachingFeedbackDetailResult;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackEvaluateBean;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackOptionPreviewBean;
import com.lorlara.module_teachingfeedback.ui.adapter.TeachingFeedbackImageAdapter;
import com.lorlara.module_teachingfeedback.ui.adapter.TeachingFeedbackOptionListPreviewAdapter;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师通知详情页
 */
@Route(path = "/teachingfeedback/TeachingFeedbackDetailActivity")
public class TeachingFeedbackDetailActivity extends BaseActivity {

    @BindView(3878)
    StatusView mStatusView;

    @BindView(3786)
    RoundRelativeLayout mRoundRelativeLayout;

    @BindView(3593)
    LinearLayout mLnTopBanner;

    @BindView(3780)
    CommonToolbar mRlToolbar;

    //文章内容
    @BindView(3581)
    LinearLayout mLnContainer;

    //老师头像
    @BindView(3537)
    CircleImageView mIvTeacherAvatar;

    @BindView(4029)
    TextView mTvTeacherName;

    @BindView(3986)
    TextView mTvFeedbackTitle2;

    //头像
    @BindView(3530)
    CircleImageView mIvStudentAvatar;

    //学生姓名
    @BindView(4025)
    TextView mTvStudentName;

    //班级
    @BindView(3991)
    TextView mTvGradeName;

    //滚动容器
    @BindView(3668)
    NestedScrollView mNestedScrollView;

    /**
     * Read from the "EXTRA_FEEDBACK_ID" extra in parseIntent; it is sent in the detail request and
     * passed to markReadBySession.
     */
    private String feedbackId;
    /**
     * Read from "EXTRA_STUDENT_ID"; besides the request, it is passed to the avatar loader, the
     * contact-teacher route and the evaluate link.
     */
    private String studentId;
    /**
     * Created in parseIntent and used by every section builder to inflate its layout, so
     * parseIntent has to run before anything is rendered.
     */
    private LayoutInflater inflater;
    /**
     * Starts as an empty instance and is replaced by the server result in bindDetail before the
     * recall check, so share and evaluate see loaded data even for a recalled notice.
     */
    private TeachingFeedbackDetailResult detailResult = new TeachingFeedbackDetailResult();
    @Override
    protected int getLayoutId() {
        return R.layout.teachingfeedback_activity_teaching_feedback_detail;
    }

    @Override
    protected void initView2() {
        // The order matters: parseIntent sets the ids and the inflater that loadDetail and the
        // render path depend on, and initStatusView shows the first status before the request
        // starts.
        parseIntent();
        initStatusView();
        loadDetail();

        // Gives the content card a minimum height of the full screen height minus 93 pt, converted
        // to pixels.
        mRoundRelativeLayout.setMinimumHeight(ScreenUtils.getScreenHeight() - AdaptScreenUtils.pt2Px(93));

        // This runs as soon as the request has been issued, not after it succeeds, so the session
        // is marked read even when loading fails.
        MessageStatusManager.getInstance().markReadBySession(studentId, feedbackId);


    }

    @Override
    protected void initIntentData() {
        // The share button uses whatever detailResult holds at click time; before a load succeeds,
        // that is the empty instance from the field initializer.
        mRlToolbar.setOnRightButtonClickListener(v -> {
            if(detailResult == null) {
                return;
            }

            showShareDialog();
        });
    }

    private void showShareDialog() {
        String shareTitle = detailResult.getTitle();
        // Grade and class names are joined with no separator, e.g. "Grade 3" + "Class 2" gives
        // "Grade 3Class 2".
        String shareContent = detailResult.getGradeName() + detailResult.getClassName();
        String entranceUrl = detailResult.getShareUrl();
        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setShareTip(getString(R.string.teachingfeedback_dialog_share_title));
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle(shareTitle);
        builder.setDescription(shareContent);
        builder.setShareUrl(entranceUrl);
        builder.setResourceId(R.mipmap.ic_share_teachingfeedback);
        builder.setCustomTitle(getString(R.string.share_other));
        builder.setCustomLogo(R.mipmap.ic_share_other);
        // The custom share option sends only the share URL, not the title or description, through
        // the system text chooser.
        builder.setCustomListener(v -> shareText(v, entranceUrl));
        builder.build().show();
    }

    /**
     * Wraps the text in an ACTION_SEND plain-text intent and always shows the chooser, so the user
     * picks the target app on every share.
     */
    private void shareText(View v, String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,  shareText);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "分享到："));
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        // Created only when an intent exists; the render methods rely on it being set.
        inflater = LayoutInflater.from(this);
        Bundle bundle = getIntent().getExtras();
        feedbackId = bundle.getString("EXTRA_FEEDBACK_ID");
        studentId = bundle.getString("EXTRA_STUDENT_ID");
    }



    /**
     * Linear search that returns the index of the first entry equal to url, or 0 when there is no
     * match. With [a, b, a], "a" gives 0, and with [a, b], "c" also gives 0.
     */
    private int indexOfUrl(List<String> list, String url) {
        for (int i = 0; i < list.size(); i++) {
            if (url.equals(list.get(i))) {
                return i;
            }
        }

        return 0;
    }

    /**
     * 设置给定图片的点击事件
     */
    private void setupImageClicks(final int sectionId, final List<HomeworkContentPicBean> photoModels, RecyclerView recyclerView,
                                  final TeachingFeedbackImageAdapter adapter) {
        if (photoModels == null) {
            return;
        }

        // The model list is split by type: 0 is video and 1 is image, matching the types assigned
        // in addImageSection.
        List<String> videos = new ArrayList<>();
        List<String> images = new ArrayList<>();

        for (int j = 0; j < photoModels.size(); j++) {
            String url = photoModels.get(j).getUrl();
            int type = photoModels.get(j).getType();

            switch (type) {
                case 0: videos.add(url); break;
                case 1: images.add(url); break;
            }
        }

        // 设置每张图片的点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position is the index in the adapter's list, which holds videos first and then
            // images, so it is not the image's index in images.
            int type = photoModels.get(position).getType();
            String url = photoModels.get(position).getUrl();

            switch (type) {
                case 0:
                    // Videos open full screen, with both the play URL and the cover URL converted
                    // to CDN form first.
                    WatchVideoActivity.start(this, ImageUrlUtils.toCdnUrl(url), ImageUrlUtils.toCdnUrl(photoModels.get(position).getCoverUrl()));
                    break;
                case 1:
                    List<ImageView> imageViews = new ArrayList<>();
                    // 遍历查找所有的图片，将其视图放入列表中
                    for (int j = 0; j < photoModels.size(); j++) {
                        int _type = photoModels.get(j).getType();
                        if (_type == 1) {
                            ImageView iv = (ImageView) adapter.getViewByPosition(j, R.id.iv_cover);
                            imageViews.add(iv);
                        }
                    }
                    // The adapter position is mapped to the image list by URL. With 2 videos and 3
                    // images, tapping position 3 (the second image) gives index 1. Duplicate URLs
                    // resolve to the first match.
                    int indexInImages = indexOfUrl(images, url);

                    ImagePreviewHelper.create(this, images, imageViews, indexInImages).show();
                    String idx = indexInImages + "";

                    break;
            }
        });
    }

    private void initStatusView() {
        // The initial status shown while the request is running; the retry listener issues the
        // same request again.
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(v -> loadDetail());
    }

    private void loadDetail() {
        TeachingFeedbackDetailRequest request = new TeachingFeedbackDetailRequest();
        request.setFeedbackId(feedbackId);
        request.setStudentId(studentId);
        String url = "v1/teaching_feedback/detail";
        // The whole request object is serialized to JSON and sent as a single "data" form
        // parameter.
        PostRequest tokenPost = com.zhouyou.http.EasyHttp.post(url).params("data", GsonUtils.toJson(request));
        // The subscription is handed to addDisposable, so its lifetime is tied to the base
        // activity.
        addDisposable(tokenPost.execute(new SimpleCallBack<TeachingFeedbackDetailResult>() {
            @Override
            public void onSuccess(TeachingFeedbackDetailResult homeworkInfoResult) {
                 bindDetail(homeworkInfoResult);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                boolean isNetworkConnected = e.isNetworkError();
                // Shows status 3 when the library reports a network error and status 2 for any
                // other failure.
                mStatusView.showStatus(isNetworkConnected ? 3 : 2);
            }
        }));

    }

    private void bindDetail(TeachingFeedbackDetailResult result) {
        // Any exception thrown while binding or rendering is caught here and turns the page into
        // status 2 instead of crashing.
        try {
            if (result == null) {
                return;
            }

            detailResult = result;

            // A recall status of 1 switches to status 5, opens the revoke dialog and skips all
            // content rendering.
            if (result.getRecallStatus() == 1) {
                mStatusView.showStatus(5);
                showRevokeDialog(result.getTeacherId());
                return;
            }
            mRlToolbar.setTitle(result.getTitle());
            mTvFeedbackTitle2.setText(result.getTitle());

            String studentAvatar = result.getStudentAvatar();
            String studentName = result.getStudentName();
            int studentSex = result.getStudentSex();
            String studentGrade = result.getGradeName() + result.getClassName();

            AvatarLoader.loadAvatar(this,
                    ImageUrlUtils.toCdnUrl(studentAvatar),
                    mIvStudentAvatar, studentSex, studentId);
            mTvStudentName.setText(studentName);
            mTvGradeName.setText(studentGrade);

            // Sections are appended to mLnContainer in content-list order, so this runs before the
            // deferred banner and animation block below.
            renderContent(result);

            // Posted to the view's queue so that it runs after layout, when mLnTopBanner has a
            // measured width to read.
            mLnContainer.post(() -> {
                mStatusView.showStatus(5);
                mRoundRelativeLayout.setVisibility(View.VISIBLE);
                int holeWidth = SizeUtils.dp2px(32);
                int parentWidth = mLnTopBanner.getWidth();

                // The number of whole 32 dp slots that fit across the banner. At density 3 with a
                // 1080 px width: 1080 / 96 = 11, and the loop adds 12 holes because it counts one
                // beyond the whole slots.
                int count = parentWidth / holeWidth;

                for (int i = 0; i < count + 1; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.teachingfeedback_item_detail_hole, null);
                    // Each hole is sized to 20 dp, smaller than its 32 dp slot.
                    ViewAnimUtils.setSize(view, SizeUtils.dp2px(20));
                    mLnTopBanner.addView(view);
                }
                // The card is made visible first and then slid in from the bottom over 400 ms.
                ViewAnimUtils.startAnimation(mRoundRelativeLayout, 400, null, true, ViewAnimUtils.AnimType.BOTTOM_TO_TOP2);
            });

        }catch (Exception e) {
            e.printStackTrace();
            mStatusView.showStatus(2);
        }
    }



    /**
     * Dispatches each entry by its type. Entries with any other type are skipped, and a null or
     * empty list renders nothing.
     */
    private void renderContent(TeachingFeedbackDetailResult result) {
        List<TeachingFeedbackTemplateResult> contentList = result.getContent();

        if (contentList == null || contentList.size() == 0) {
            return;
        }

        for(int i = 0; i < contentList.size(); i++) {
            //展示输入文本
            if (contentList.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_INPUT) {
                addTextSection(contentList.get(i).getTitle(), contentList.get(i).getContent());
            }else if (contentList.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                // For picture entries, the entry id is passed on as the section id.
                int itemType = contentList.get(i).getId();
                String title = contentList.get(i).getTitle();

                List<TeachingFeedbackTemplateResult.ImageBean> images = contentList.get(i).getPictureList();
                List<TeachingFeedbackTemplateResult.VideoBean> videos =  contentList.get(i).getVideoList();
                List<TeachingFeedbackTemplateResult.AudioBean> audios =  contentList.get(i).getAudioList();

                addImageSection(itemType, title, images, videos);

                if (audios != null && audios.size() > 0) {
                    // Audio rows are appended after the image section, so they appear below its
                    // images and videos.
                    addAudioViews(itemType, audios);
                }
            }else if (contentList.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_OPTION) {
                addChoiceSection(contentList.get(i), i);
            } else if (contentList.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                // Certificate entries use the same builder as option entries.
                addChoiceSection(contentList.get(i), i);
            }
        }
    }

    private void showRevokeDialog(final String teacherId) {
        MessageWithIconDialog.Builder builder = new MessageWithIconDialog.Builder(this);
        builder.setTitle(getString(R.string.teaching_feedback_dialog_revoke_title));
        builder.setContent(getString(R.string.teaching_feedback_dialog_revoke_tip));

        // The cancel-position button opens the teacher detail route with the teacher id and this
        // activity's student id. The dialog's other button closes the page.
        builder.setCancelButton(getString(R.string.contact_teacher_text), v -> {
            // 【联系老师】
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_TEACHER_ID", teacherId);
            bundle.putString("EXTRA_CHILDREN_ID", studentId);
            Router.navigateWithBundle("/message/TeacherDetailActivity", bundle);
        });

        builder.setSureButton(getString(R.string.know_text), v -> finish());
        builder.setLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_teaching_feedback_revoke));
        builder.build().show();
    }


    /**
     * Appends one audio row per entry. Each row shows its duration formatted as minutes and
     * seconds and plays its CDN URL on tap.
     */
    private void addAudioViews(final int sectionId, List<TeachingFeedbackTemplateResult.AudioBean> audios) {
        for(int i = 0; i < audios.size(); i++) {
            final String audioUrl = ImageUrlUtils.toCdnUrl(audios.get(i).getUrl());
            final int second = audios.get(i).getDuration();

            View view = inflater.inflate(R.layout.teachingfeedback_include_detail_audio, null);

            mLnContainer.addView(view);

            AudioPlayView audioPlayView = view.findViewById(R.id.audioPlayView);
            audioPlayView.setPlayUrl(audioUrl);
            audioPlayView.setSecond(second);
            audioPlayView.apply();

            TextView tvSecond = view.findViewById(R.id.tv_second);
            RelativeLayout rlVoice = view.findViewById(R.id.rl_voice);
            tvSecond.setText(TimeUtils.formatMinuteSecond(second));

            rlVoice.setOnClickListener(v -> {
                // Repeated taps within the click-guard interval are ignored.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // When the converted URL equals this fixed string, a toast is shown and playback
                // is skipped.
                if("https://cdn.app.example/".equals(audioUrl)){
                    ToastUtils.showShort("播放地址为空");
                    return;
                }
                // The manager receives the row's AudioPlayView along with the URL, and onPause
                // stops whatever it is playing.
                AudioPlayManager.getInstance().play(TeachingFeedbackDetailActivity.this, audioPlayView, audioUrl);
            });
        }
    }

    /**
     * 展示输入文本
     */
    private void addRichTextSection(String title, SpannableStringBuilder content) {
        View view = inflater.inflate(R.layout.teachingfeedback_include_detail_text, null);

        mLnContainer.addView(view);
        RelativeLayout rlTitle = view.findViewById(R.id.rl_title);

        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        tvTitle.setText(title);

        // The title row is shown only when both the title and the content are non-empty, so a
        // title with no body is hidden.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }

        TextView tvContent = view.findViewById(R.id.tv_template_content);
        tvContent.setText(content);

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 展示输入文本
     * @param title
     * @param content
     */
    private void addTextSection(String title, String content) {
        View view = inflater.inflate(R.layout.teachingfeedback_include_detail_text, null);

        mLnContainer.addView(view);
        RelativeLayout rlTitle = view.findViewById(R.id.rl_title);
        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        tvTitle.setText(title);

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }


        TextView tvContent = view.findViewById(R.id.tv_template_content);

        // Makes the body text selectable, so it can be long-pressed and copied.
        tvContent.setTextIsSelectable(true);// 详情可长按

        tvContent.setText(content);

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 展示选择板块
     */
    private void addOptionSection(int sectionId, String title, List<TeachingFeedbackOptionPreviewBean> options) {
        View view = inflater.inflate(R.layout.teachingfeedback_include_detail_option, null);

        mLnContainer.addView(view);
        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        RecyclerView rvOption = view.findViewById(R.id.rv_template_option);
        RelativeLayout rlTitle = view.findViewById(R.id.rl_title);
        tvTitle.setText(title);
        if (options == null || options.size() == 0 || TextUtils.isEmpty(title)) {
            rlTitle.setVisibility(View.GONE);
        }else {
            rlTitle.setVisibility(View.VISIBLE);
        }
        TeachingFeedbackOptionListPreviewAdapter adapter = new TeachingFeedbackOptionListPreviewAdapter(options);
        rvOption.setLayoutManager(new LinearLayoutManager(this));
        rvOption.setAdapter(adapter);
    }

    /**
     * 展示选择板块
     */
    private void addChoiceSection(TeachingFeedbackTemplateResult templateResult, int position) {
        int sectionId = templateResult.getId();
        int scope = templateResult.getScope();
        String title = templateResult.getTitle();
        int choiceType = templateResult.getChoiceType(); //1.文本 2.选择
        boolean isSecondary = templateResult.isSecondary(); //是否二级列表
        List<TeachingFeedbackTemplateResult.OptionBean> choices = templateResult.getOptionList(); //清单项

        List<TeachingFeedbackTemplateResult.OptionBean> selectChoices = new ArrayList<>();
        // Flat text choices are rendered as a plain selectable text section.
        if (choiceType == 1 && !isSecondary){
            String contents = "";
            //一级

            for (int i = 0; i < choices.size(); i++) {
                selectChoices.add(choices.get(i)); //待展示的清单数据
                contents = choices.get(i).getContent();
            }

            addTextSection(title, contents);

            return;
        }else if (choiceType == 1){

            // Two-level text choices are built into one styled string: each parent label is
            // repeated before each of its children.
            SpanUtils builder = new SpanUtils();



            for (int i = 0; i < choices.size(); i++) {
                List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> childListBeans = choices.get(i).getChildList();
                //二级
                if (childListBeans == null) {
                    continue;
                }

                for (int j = 0; j < childListBeans.size(); j++) {

                    builder.append(choices.get(i).getContent() + "\n");
                    builder.setFontSize(SizeUtils.dp2px(16));
                    builder.setForegroundColor(getResources().getColor(R.color.black_FF222222));

                    builder.append(childListBeans.get(j).getContent() + "\n");
                    builder.setFontSize(SizeUtils.dp2px(14));
                    builder.setForegroundColor(getResources().getColor(R.color.black_FF333333));

                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> optionChildListBeans = new ArrayList<>();
                    optionChildListBeans.add(childListBeans.get(j));
                    // This replaces the option's child list on the result object with a one-item
                    // list. The loop keeps reading the original list through the local
                    // childListBeans reference, so iteration is not affected.
                    choices.get(i).setChildList(optionChildListBeans);
                    selectChoices.add(choices.get(i)); //待展示的清单数据
                }

            }

            addRichTextSection(title, builder.create());

            return;
        }else if (choiceType == 2 && !isSecondary) {
            //一级
            List<TeachingFeedbackOptionPreviewBean> choiceBeans = new ArrayList<>();
            // Flat selection choices become one row each, all marked as not first level.
            for (int i = 0; i < choices.size(); i++) {
                TeachingFeedbackOptionPreviewBean bean = new TeachingFeedbackOptionPreviewBean();
                bean.setFirstLevel(false);
                bean.setOptionName(choices.get(i).getContent());
                choiceBeans.add(bean);

                selectChoices.add(choices.get(i)); //待展示的清单数据
            }
            addOptionSection(sectionId, title, choiceBeans);
        }else if (choiceType == 2) {
            //二级
            List<TeachingFeedbackOptionPreviewBean> choiceBeans = new ArrayList<>();
            // Two-level selections are flattened into one list with each parent followed by its
            // children. Parents A(a1, a2) and B(null) give [A, a1, a2, B]; B is added before the
            // null check, so a parent with no children still shows.
            for (int i = 0; i < choices.size(); i++) {
                TeachingFeedbackOptionPreviewBean bean = new TeachingFeedbackOptionPreviewBean();
                bean.setFirstLevel(true);
                bean.setOptionName(choices.get(i).getContent());
                choiceBeans.add(bean);

                List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> secondaryList = new ArrayList<>();
                List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> childListBeans = choices.get(i).getChildList();
                //二级
                if (childListBeans == null) {
                    continue;
                }
                for (int j = 0; j < childListBeans.size(); j++) {
                    TeachingFeedbackOptionPreviewBean optionChoiceBean = new TeachingFeedbackOptionPreviewBean();
                    optionChoiceBean.setFirstLevel(false);
                    optionChoiceBean.setOptionName(childListBeans.get(j).getContent());
                    choiceBeans.add(optionChoiceBean);

                    secondaryList.add(childListBeans.get(j));
                }

                // The option's child list on the result object is replaced with the copied list.
                choices.get(i).setChildList(secondaryList);

                selectChoices.add(choices.get(i)); //待展示的清单数据
            }
            addOptionSection(sectionId, title, choiceBeans);
        }
    }

    /**
     * 展示图片区域
     */
    private void addImageSection(int sectionId, String title, List<TeachingFeedbackTemplateResult.ImageBean> images, List<TeachingFeedbackTemplateResult.VideoBean> videos) {
        View view = inflater.inflate(R.layout.teachingfeedback_include_detail_image, null);

        mLnContainer.addView(view);
        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        RecyclerView rvImage = view.findViewById(R.id.rv_template_image);
        RelativeLayout rlTitle = view.findViewById(R.id.rl_title);
        tvTitle.setText(title);
        // Because && binds tighter than ||, the title row is hidden when there is no media at all
        // or when the title is empty.
        if ((images == null || images.size() == 0) && (videos == null || videos.size() == 0)
                || TextUtils.isEmpty(title)) {
            rlTitle.setVisibility(View.GONE);
        }else {
            rlTitle.setVisibility(View.VISIBLE);
        }

        List<HomeworkContentPicBean> photos = new ArrayList<>();

        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                HomeworkContentPicBean photoModel = new HomeworkContentPicBean();
                photoModel.setUrl(videos.get(i).getPlayUrl());
                photoModel.setCoverUrl(videos.get(i).getCoverUrl());
                // Type 0 marks a video; setupImageClicks opens it in the video player.
                photoModel.setType(0);
                photos.add(photoModel);
            }
        }

        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                HomeworkContentPicBean photoModel = new HomeworkContentPicBean();
                photoModel.setUrl(images.get(i).getUrl());
                // Type 1 marks an image; its width and height are kept on the model along with the
                // URL.
                photoModel.setType(1);
                photoModel.setWidth(images.get(i).getWidth());
                photoModel.setHeight(images.get(i).getHeight());
                photos.add(photoModel);
            }
        }

        TeachingFeedbackImageAdapter adapter = new TeachingFeedbackImageAdapter(photos);
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setAdapter(adapter);
        // Adds 10 dp of transparent spacing between items.
        rvImage.addItemDecoration(new SpacesItemDecoration(this, 1, SizeUtils.dp2px(10), getResources().getColor(R.color.transparent)));

        view.setVisibility(adapter.getData() == null || adapter.getData().size() == 0 ? View.GONE : View.VISIBLE);

        // Click handling is wired last, using the same photos list the adapter was built from, so
        // click positions match the models.
        setupImageClicks(sectionId, photos, rvImage, adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the page leaves the foreground.
        AudioPlayManager.getInstance().stop();
    }

    @OnClick(3983)
    public void onViewClicked(View view) {
        // Quick repeated taps are ignored before the view id is checked.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (view.getId() == R.id.tv_evaluate) {
            openEvaluate();
        }
    }

    /**
     * Maps the loaded detail onto the evaluate bean: the notice id is the feedback id, the camper
     * is the student, and the term id and name come from the class. The link built from it then
     * opens in the in-app web view with big-image viewing turned off.
     */
    private void openEvaluate() {
        TeachingFeedbackEvaluateBean bean = new TeachingFeedbackEvaluateBean();
        bean.setNoticeId(detailResult.getId());
        bean.setCamperId(studentId);
        bean.setTeacherId(detailResult.getTeacherId());
        bean.setNickName(detailResult.getTeacherName());
        bean.setTermId(detailResult.getClassId());
        bean.setTermName(detailResult.getClassName());

        String url = EvaluateLinkBuilder.buildEvaluateUrl(bean);

        // 跳转 Web 页面
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setUrl(url);
        webViewBean.setCanSeeBigImage(false);
        WebViewActivity.start(this, webViewBean);
    }

    /**
     * The extras keys written here must match the ones parseIntent reads.
     */
    public static void start(Context context, String feedbackId, String studentId) {
        Intent intent = new Intent(context, TeachingFeedbackDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_FEEDBACK_ID", feedbackId);
        bundle.putString("EXTRA_STUDENT_ID", studentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
