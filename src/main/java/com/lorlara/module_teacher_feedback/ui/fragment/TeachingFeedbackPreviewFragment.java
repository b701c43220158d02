/*
 * Builds a read-only preview of one student's teaching feedback. It merges the class-wide
 * templates with the student's private templates, sorts them by id and inflates one child view per
 * template into a vertical container. initViews reads the arguments and creates the inflater, then
 * showFeedbackContent fills the header and sends each template type to a text, image/video (plus
 * audio), option or certificate builder. Choice templates are cut down to their selected options,
 * which are also reported to the host TeachingFeedbackPreviewActivity by template id, plus the
 * student id for non-class scope. After layout, a row of decorative hole views sized from the
 * banner's measured width is added.
 */
package com.lorlara.module_teacher_feedback.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.homework.HomeworkContentPicBean;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.R2;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackOptionPreviewBean;
import com.lorlara.module_teacher_feedback.template.FeedbackPageBuilder;
import com.lorlara.module_teacher_feedback.ui.activity.TeachingFeedbackPreviewActivity;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackImageAdapter;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackOptionListPreviewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 教学反馈 预览 fragment
 */

public class TeachingFeedbackPreviewFragment extends BaseFragment {

    /**
     * Receives the decorative hole views added after layout; its measured width decides how many
     * are added.
     */
    @BindView(R2.id.ln_top_banner)
    LinearLayout mLnTopBanner;
    /**
     * Card behind the content; its minimum height and bottom padding depend on whether the host
     * activity is in feedback-detail mode.
     */
    @BindView(R2.id.rl_container)
    RoundRelativeLayout mRoundRelativeLayout;
    @BindView(R2.id.tv_student_name)
    TextView mTvStudentName;
    @BindView(R2.id.tv_gradeName)
    TextView mTvStudentGradeName;
    /**
     * Vertical container that every add*Item method appends to, so child views appear in the order
     * the templates are processed.
     */
    @BindView(R2.id.ll_container)
    LinearLayout mLnContainer;
    @BindView(R2.id.iv_student_avatar)
    CircleImageView mIvStudentAvatar;
    @BindView(R2.id.rl_table_cover)
    FrameLayout mFlTableCover;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.tv_feedback_title)
    TextView mTvFeedbackTitle;

    /**
     * Set in initViews before showFeedbackContent runs; every add*Item method uses it without a
     * null check.
     */
    private LayoutInflater inflater;
    /**
     * Class-wide templates from the arguments; when null, only the student's private templates are
     * shown.
     */
    private List<TeachingFeedbackTemplateResult> commonTemplates;
    /**
     * Student-specific data from the arguments; supplies the header fields, the recall status and
     * the private templates.
     */
    private TeachingFeedbackPersonalResult personalResult;

    /**
     * Shown as the feedback heading; replaced by the "title" argument, which may itself be null.
     */
    private String title = "";
    /**
     * Key used when reporting selected options of non-class-scope templates to the host activity.
     */
    private String studentId;
    private String studentAvatar;
    private String studentName;
    /**
     * Passed to AvatarLoader together with the student id when the avatar is loaded.
     */
    private int sex;
    /**
     * Built from the last grade and class names in shared preferences, not from the personal
     * result.
     */
    private String studentGradeName;

    /**
     * Working list rebuilt on each showFeedbackContent call: cleared, filled from common then
     * private templates, then sorted. addChoiceItem reads it by position, so it must not change
     * between the sort and the rendering loop.
     */
    private List<TeachingFeedbackTemplateResult> templates = new ArrayList<>();


    /**
     * 添加 语音 子Item
     */
    private void addAudioItems(int templateId, List<TeachingFeedbackTemplateResult.AudioBean> audioList) {
        // One inflated audio row per entry, appended right after the image/video block of the same
        // template.
        for (int i = 0; i < audioList.size(); i++) {
            // Resolved once per entry and captured by the click lambda, so each row plays its own
            // URL.
            final String audioUrl = ImageUrlUtils.toCdnUrl(audioList.get(i).getUrl());
            // Duration in seconds, given to the player view and formatted for the label.
            int second = audioList.get(i).getDuration();
            // Inflated with a null parent, so the layout_* attributes on the layout's root are not
            // applied; the row takes the container's default params on addView.
            View view = inflater.inflate(R.layout.teacher_feedback_include_detail_audio, null);
            mLnContainer.addView(view);
            AudioPlayView audioPlayView = view.findViewById(R.id.audioPlayView);
            audioPlayView.setPlayUrl(audioUrl);
            audioPlayView.setSecond(second);
            audioPlayView.apply();
            TextView tvSecond = view.findViewById(R.id.tv_second);
            RelativeLayout rlVoice = view.findViewById(R.id.rl_voice);
            tvSecond.setText(TimeUtils.formatMinutesTilde(second));

            rlVoice.setOnClickListener(v -> {
                // Repeated fast taps are dropped before any check or playback.
                if (ClickUtils.isFastClick(v)) return;
                // When the resolved URL equals this fixed string, a toast is shown and nothing is
                // played.
                if ("https://cdn.app.example/".equals(audioUrl)) {
                    ToastUtils.showShort("播放地址为空");
                    return;
                }
                // Playback goes through the shared AudioPlayManager instance, which receives this
                // row's view together with the URL.
                AudioPlayManager.getInstance().play(getActivity(), audioPlayView, audioUrl);
            });
        }
    }


    /**
     * 添加 选项 子Item
     */
    private void addRichTextItem(String title, SpannableStringBuilder content) {
        // Same layout and visibility rules as addTextItem, but the content is a spannable, so the
        // sizes and colours set through SpanUtils are kept.
        View view = inflater.inflate(R.layout.teacher_feedback_include_detail_text, null);
        mLnContainer.addView(view);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_title);
        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        tvTitle.setText(title);
        // The title row hides when either the title or the content is empty, so a heading never
        // appears without a body. For example, title "Comment" with empty content hides both the
        // title and the text, leaving an empty row.
        relativeLayout.setVisibility(TextUtils.isEmpty(title) || TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView tvText = view.findViewById(R.id.tv_template_content);
        tvText.setText(content);
        tvText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * 添加 文本 子Item
     */
    private void addTextItem(String title, String content) {
        // Also used with an empty title for the recall notice, which keeps the title row hidden
        // and shows only the text.
        View view = inflater.inflate(R.layout.teacher_feedback_include_detail_text, null);
        mLnContainer.addView(view);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_title);
        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        tvTitle.setText(title);
        relativeLayout.setVisibility(TextUtils.isEmpty(title) || TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView tvText = view.findViewById(R.id.tv_template_content);
        tvText.setText(content);
        tvText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * 添加 选项 子Item
     */
    private void addOptionItem(int templateId, String title, List<TeachingFeedbackOptionPreviewBean> optionList) {
        View view = inflater.inflate(R.layout.teacher_feedback_include_detail_option, null);
        mLnContainer.addView(view);
        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        RecyclerView rv = view.findViewById(R.id.rv_template_option);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_title);
        tvTitle.setText(title);
        // The title row shows only for a non-empty title and at least one preview option. The list
        // is still attached when it is empty.
        if (optionList == null || optionList.size() == 0 || TextUtils.isEmpty(title)) {
            relativeLayout.setVisibility(View.GONE);
        }else{
            relativeLayout.setVisibility(View.VISIBLE);
        }
        //给每个rv设置一个独立的option adapter
        TeachingFeedbackOptionListPreviewAdapter adapter = new TeachingFeedbackOptionListPreviewAdapter(optionList);
        // Each block gets its own LayoutManager because a LayoutManager can be attached to only
        // one RecyclerView.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
    }

    /**
     * 添加 图片/视频 子Item
     */
    private void addImageItem(int templateId, String title, List<TeachingFeedbackTemplateResult.ImageBean> imageList,
                              List<TeachingFeedbackTemplateResult.VideoBean> videoList) {
        View view = inflater.inflate(R.layout.teacher_feedback_include_detail_image, null);
        mLnContainer.addView(view);

        TextView tvTitle = view.findViewById(R.id.tv_template_title);
        RecyclerView rv = view.findViewById(R.id.rv_template_image);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_title);
        tvTitle.setText(title);
        // && binds tighter than ||, so the title row hides when both lists are null or empty, or
        // when the title is empty.
        if ((imageList == null || imageList.size() == 0) && (videoList == null || videoList.size() == 0) || TextUtils.isEmpty(title)) {
            relativeLayout.setVisibility(View.GONE);
        }else{
            relativeLayout.setVisibility(View.VISIBLE);
        }

        // Videos are added before images, so all videos come first. setImageClickListener uses
        // positions in this same combined order.
        List<HomeworkContentPicBean> list = new ArrayList<>();
        //视频
        if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                HomeworkContentPicBean homeworkContentPicBean = new HomeworkContentPicBean();
                homeworkContentPicBean.setUrl(videoList.get(i).getPlayUrl());
                // A video's cover is a snapshot URL derived from its play URL; images carry width
                // and height instead.
                homeworkContentPicBean.setCoverUrl(ImageUrlUtils.withVideoSnapshot(videoList.get(i).getPlayUrl()));
                // Type 0 marks a video and 1 an image; setImageClickListener switches on these
                // same values.
                homeworkContentPicBean.setType(0);
                list.add(homeworkContentPicBean);
            }
        }
        //图片
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                HomeworkContentPicBean homeworkContentPicBean = new HomeworkContentPicBean();
                homeworkContentPicBean.setUrl(imageList.get(i).getUrl());
                homeworkContentPicBean.setType(1);
                homeworkContentPicBean.setWidth(imageList.get(i).getWidth());
                homeworkContentPicBean.setHeight(imageList.get(i).getHeight());
                list.add(homeworkContentPicBean);
            }
        }

        //给每个rv设置一个独立的image adapter
        TeachingFeedbackImageAdapter adapter = new TeachingFeedbackImageAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        // Adds a 10dp transparent spacer between items. The decoration is added once, to a
        // RecyclerView that was just inflated.
        rv.addItemDecoration(new SpacesItemDecoration(getActivity(), 1, SizeUtils.dp2px(10), getResources().getColor(R.color.transparent)));
        // The whole block, title included, hides when there is nothing to show. For example, a
        // template with only audio hides this block, while its audio rows still appear below it.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        setImageClickListener(templateId, list, rv, adapter);
    }

    /**
     * 布局具体模版item
     */
    private void showFeedbackContent() {
        // personalResult is read below without a null check, so the caller must supply it in the
        // arguments.
        mTvFeedbackTitle.setText(title);
        //保存个人头像/姓名/年纪/班级
        studentId = personalResult.getStudentId();
        studentAvatar = personalResult.getStudentAvatar();
        studentName = personalResult.getStudentName();
        sex = personalResult.getSex();
        // Grade and class come from the "sp_user_status" preferences and are joined with no
        // separator; a missing key contributes an empty string.
        studentGradeName = SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_GRADE_NAME", "") +
                SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_CLASS_NAME", "");

        //显示学生头像
        AvatarLoader.loadAvatar(getActivity(), ImageUrlUtils.toCdnUrl(studentAvatar), mIvStudentAvatar, sex, studentId);
        //学生姓名显示
        mTvStudentName.setText(studentName);
        mTvStudentGradeName.setText(studentGradeName);

        // Cleared first so a repeated call does not duplicate templates.
        templates.clear();
        //commonTemplates + privateTemplate 添加到templates列表
        if (commonTemplates != null) templates.addAll(commonTemplates);
        //设置privateTemplates需要的数据
        if (personalResult != null) {
            if (personalResult.getPrivateContent() != null) {
                templates.addAll(personalResult.getPrivateContent());
            }
        }
        //排序
        sortTemplates();
        //被撤回
        if (personalResult.getRecallStatus() == 1) {
            addTextItem("", getString(R.string.teaching_feedback_has_revoke_tip));
            return;
        }
        //非撤回 模版加工
        for (int i = 0; i < templates.size(); i++) {
            //1.文本
            if (templates.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_INPUT) {
                addTextItem(
                        templates.get(i).getTitle(),
                        templates.get(i).getContent());
            }
            //2.图片/视频及其附加品
            else if (templates.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                int templateId = templates.get(i).getId();
                String title = templates.get(i).getTitle();
                List<TeachingFeedbackTemplateResult.ImageBean> imageList = templates.get(i).getPictureList();
                List<TeachingFeedbackTemplateResult.VideoBean> videoList = templates.get(i).getVideoList();
                List<TeachingFeedbackTemplateResult.AudioBean> audioList = templates.get(i).getAudioList();
                // The image/video block is always added, and hidden when empty. Audio rows follow
                // it only when audio exists.
                addImageItem(templateId, title, imageList, videoList);
                if (audioList != null && audioList.size() > 0) {
                    addAudioItems(templateId, audioList);
                }

            }
            //3. 选项
            else if (templates.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_OPTION) {
                // Passes the index into the sorted list, which addChoiceItem uses to read the
                // template.
                addChoiceItem(templates.get(i).getId(), i);
            }
            //4.证书作为特殊的选项进行处理
            else if (templates.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                // Certificates go through the same choice path as option templates.
                addChoiceItem(templates.get(i).getId(), i);
            }

        }
    }

    /**
     * 处理选项数据并 添加到 mLnContainer
     *
     * @param templateId 模版id
     * @param position   模版在列表中的位置
     */
    private void addChoiceItem(int templateId, int position) {
        // All later reads and every setChildList edit act on the template returned by
        // FeedbackPageBuilder.copy, not on the list entry directly.
        TeachingFeedbackTemplateResult result = FeedbackPageBuilder.copy(templates.get(position));
        int scope = result.getScope();
        String title = result.getTitle();
        int choiceType = result.getChoiceType();
        boolean isSecondary = result.isSecondary();
        List<TeachingFeedbackTemplateResult.OptionBean> optionList = result.getOptionList();

        // Collects the options reported to the host. In the two-level modes each entry is an
        // option whose child list has been cut down to its selected children.
        List<TeachingFeedbackTemplateResult.OptionBean> hasSelectedOptionList = new ArrayList<>();
        // choiceType 1 is single choice and 2 is multiple choice; isSecondary selects the
        // two-level variant. The four branches cover (1,false), (1,true), (2,false) and (2,true);
        // any other choiceType renders nothing and reports nothing.
        if (choiceType == 1 && !isSecondary) {//单选一
            String content = "";
            // Stops at the first selected option, so at most one is reported and shown. If none is
            // selected, content stays empty and addTextItem hides both title and text.
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).isSelect()) {
                    hasSelectedOptionList.add(optionList.get(i));
                    content = optionList.get(i).getContent();
                    break;
                }
            }
            // Class-scope templates are reported by template id only; any other scope also passes
            // the student id.
            if (scope == TeachingFeedbackTemplateResult.SCOPE_CLASS) {
                ((TeachingFeedbackPreviewActivity) getActivity()).saveCommonTemplateHasSelectedOptionList(templateId, hasSelectedOptionList);
            } else {
                ((TeachingFeedbackPreviewActivity) getActivity()).savePersonalTemplateHasSelectedOptionList(studentId, templateId, hasSelectedOptionList);
            }
            addTextItem(title, content);
        } else if (choiceType == 1) {//单选二 OptionPreviewBean
            // Builds one styled block: each parent with a selected child, in 16dp dark text,
            // followed by that child in 14dp.
            SpanUtils spanUtils = new SpanUtils();
            for (int i = 0; i < optionList.size(); i++) {
                List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> childListBeans = optionList.get(i).getChildList();
                if (childListBeans != null) {
                    for (int j = 0; j < childListBeans.size(); j++) {
                        // Because of the break, only the first selected child of each parent is
                        // used, and parents with no selected child are skipped. For example,
                        // parent "Attitude" with children A (unselected) and B (selected) yields
                        // "Attitude\nB\n".
                        if (childListBeans.get(j).isSelect()) {
                            spanUtils.append(optionList.get(i).getContent() + "\n")
                                    .setFontSize(SizeUtils.dp2px(16))
                                    .setForegroundColor(getResources().getColor(R.color.black_FF222222));
                            spanUtils.append(childListBeans.get(j).getContent() + "\n");
                            // setFontSize and setForegroundColor style the span appended last, so
                            // this call styles the child line, not the parent line.
                            spanUtils.setFontSize(SizeUtils.dp2px(14))
                                    .setForegroundColor(getResources().getColor(R.color.black_FF333333));
                            List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> currentChildList = new ArrayList<>();
                            currentChildList.add(childListBeans.get(j));
                            // Replaces the option's child list in place with only the selected
                            // child. The option is shared with the list that
                            // FeedbackPageBuilder.copy returned, so later reads of that option
                            // see just the one child.
                            optionList.get(i).setChildList(currentChildList);
                            hasSelectedOptionList.add(optionList.get(i));
                            break;
                        }
                    }
                }
            }
            if (scope == TeachingFeedbackTemplateResult.SCOPE_CLASS) {
                ((TeachingFeedbackPreviewActivity) getActivity()).saveCommonTemplateHasSelectedOptionList(templateId, hasSelectedOptionList);
            } else {
                ((TeachingFeedbackPreviewActivity) getActivity()).savePersonalTemplateHasSelectedOptionList(studentId, templateId, hasSelectedOptionList);
            }
            // A rich text item is added even when no child was selected; its visibility then
            // depends on the created text being empty.
            addRichTextItem(title, spanUtils.create());
        } else if (choiceType == 2 && !isSecondary) {//多选一
            // Every selected option becomes a non-first-level preview row, in list order.
            List<TeachingFeedbackOptionPreviewBean> currentDatas = new ArrayList<>();
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).isSelect()) {
                    TeachingFeedbackOptionPreviewBean fb = new TeachingFeedbackOptionPreviewBean();
                    fb.setFirstLevel(false);
                    fb.setOptionName(optionList.get(i).getContent());
                    currentDatas.add(fb);
                    hasSelectedOptionList.add(optionList.get(i));
                }
            }

            if (scope == TeachingFeedbackTemplateResult.SCOPE_CLASS) {
                ((TeachingFeedbackPreviewActivity) getActivity()).saveCommonTemplateHasSelectedOptionList(templateId, hasSelectedOptionList);
            } else {
                ((TeachingFeedbackPreviewActivity) getActivity()).savePersonalTemplateHasSelectedOptionList(studentId, templateId, hasSelectedOptionList);
            }
            addOptionItem(templateId, title, currentDatas);
        } else if (choiceType == 2) {//多选二
            List<TeachingFeedbackOptionPreviewBean> currentDatas = new ArrayList<>();

            for (int i = 0; i < optionList.size(); i++) {
                // getHasSelectCount decides whether a parent is shown. The parent row is added
                // before its children are checked, so a parent with a positive count but a null
                // child list shows as a header only and is not reported.
                if (optionList.get(i).getHasSelectCount() > 0) {//一级选项有选中
                    TeachingFeedbackOptionPreviewBean firstLevelOption = new TeachingFeedbackOptionPreviewBean();
                    firstLevelOption.setFirstLevel(true);
                    firstLevelOption.setOptionName(optionList.get(i).getContent());
                    currentDatas.add(firstLevelOption);
                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> hasSelectedChildOptionList = new ArrayList<>();
                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> childBeans = optionList.get(i).getChildList();
                    if (childBeans != null) {
                        for (int j = 0; j < childBeans.size(); j++) {
                            if (childBeans.get(j).isSelect()) {
                                TeachingFeedbackOptionPreviewBean secondLevelOption = new TeachingFeedbackOptionPreviewBean();
                                secondLevelOption.setFirstLevel(false);
                                secondLevelOption.setOptionName(childBeans.get(j).getContent());
                                currentDatas.add(secondLevelOption);
                                hasSelectedChildOptionList.add(childBeans.get(j));
                            }
                        }
                        TeachingFeedbackTemplateResult.OptionBean currentOneOption = optionList.get(i);
                        // Overwrites the parent's child list with only its selected children
                        // before reporting the parent.
                        currentOneOption.setChildList(hasSelectedChildOptionList);
                        hasSelectedOptionList.add(currentOneOption);
                    }
                }
            }
            if (scope == TeachingFeedbackTemplateResult.SCOPE_CLASS) {
                ((TeachingFeedbackPreviewActivity) getActivity()).saveCommonTemplateHasSelectedOptionList(templateId, hasSelectedOptionList);
            } else {
                ((TeachingFeedbackPreviewActivity) getActivity()).savePersonalTemplateHasSelectedOptionList(studentId, templateId, hasSelectedOptionList);
            }
            // The flat list alternates first-level headers and their selected children, e.g.
            // [Parent1, childA, childC, Parent2, childB].
            addOptionItem(templateId, title, currentDatas);
        }
    }

    /**
     * 给图片添加点击事件
     */
    private void setImageClickListener(int templateId, List<HomeworkContentPicBean> datas, RecyclerView rv, TeachingFeedbackImageAdapter adapter) {
        if (datas == null) return;
        // Holds image URLs only; it is handed to the big-image viewer, so the viewer receives
        // every image of this template.
        List<String> listA = new ArrayList<>();
        List<String> listV = new ArrayList<>();
        //分为两个集合 图片集合listA
        for (int i = 0; i < datas.size(); i++) {
            String url = datas.get(i).getUrl();
            int type = datas.get(i).getType();
            switch (type) {
                case 1:
                    listA.add(url);
                    break;
                case 0:
                    listV.add(url);
                    break;
                default:
                    break;
            }
        }

        //设置点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            int type = datas.get(position).getType();
            String url = datas.get(position).getUrl();

            switch (type) {
                case 1:
                    // Opens the viewer with all image URLs of this template, starting at the
                    // tapped one.
                    WatchBigImageActivity.start(getActivity(), listA, url);
                    break;
                case 0:
                    // Video and cover URLs are converted to CDN form here, while image URLs are
                    // passed as stored.
                    String videoUrl = ImageUrlUtils.toCdnUrl(url);
                    String coverUrl = ImageUrlUtils.toCdnUrl(datas.get(position).getCoverUrl());
                    WatchVideoActivity.start(getActivity(), videoUrl, coverUrl);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 供外界使用的方法
     *
     * @param position            索引
     * @param title               标题
     * @param commonTemplates     公共数据
     * @param teachingFeedbackVos 个人数据
     * @return fragment
     */
    public static TeachingFeedbackPreviewFragment newInstance(int position, String title, List<TeachingFeedbackTemplateResult> commonTemplates,
                                                              TeachingFeedbackPersonalResult teachingFeedbackVos) {
        // Builds the argument bundle that readArguments later reads back with the same four keys.
        TeachingFeedbackPreviewFragment fragment = new TeachingFeedbackPreviewFragment();
        Bundle args = new Bundle();
        // The cast needs the list passed in to be Serializable, such as an ArrayList; any other
        // list type throws ClassCastException here.
        args.putSerializable("common_data", (Serializable) commonTemplates);
        args.putSerializable("personal_data", teachingFeedbackVos);
        args.putInt("index", position);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        // With no arguments, title stays empty and both data fields stay null, so
        // showFeedbackContent then fails on personalResult.
        if (this.getArguments() == null) {
            return;
        }
        this.getArguments().getInt("index");
        title = this.getArguments().getString("title");
        // Unchecked cast: the element type of the restored list is not verified here.
        commonTemplates = (List<TeachingFeedbackTemplateResult>) this.getArguments().getSerializable("common_data");
        personalResult = (TeachingFeedbackPersonalResult) this.getArguments().getSerializable("personal_data");
    }

    /**
     * 模版按规则进行排序
     */
    private void sortTemplates() {
        // Ascending by template id, which merges common and private templates into one sequence.
        Collections.sort(templates, (o1, o2) -> o1.getId() > o2.getId() ? 1 : -1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_fragment_teachingfeedback_preview;
    }

    @Override
    protected void initViews() {
        // Arguments and the inflater must be ready before showFeedbackContent, which uses both.
        readArguments();
        inflater = LayoutInflater.from(getActivity());
        // The detail screen subtracts 93 units from the card's minimum height and uses a 25-unit
        // bottom pad. The preview screen uses the full ScreenUtils.getScreenHeight() height and an 80-unit bottom pad.
        // This cast requires the host to be a TeachingFeedbackPreviewActivity.
        if (((TeachingFeedbackPreviewActivity) getActivity()).isFeedbackDetail()) {//反馈详情
            mRoundRelativeLayout.setMinimumHeight(ScreenUtils.getScreenHeight() - SizeUtils.dp2px(93));
            mRoundRelativeLayout.setPadding(0, 0, 0, SizeUtils.dp2px(25));
        } else {
            mRoundRelativeLayout.setMinimumHeight(ScreenUtils.getScreenHeight());
            mRoundRelativeLayout.setPadding(0, 0, 0, SizeUtils.dp2px(80));
        }

        showFeedbackContent();

        // Posted so the banner has been measured and has a non-zero width when the holes are
        // counted.
        mLnContainer.post(new Runnable() {
            @Override
            public void run() {
                // Skips the work when the fragment is detached or its activity is finishing by the
                // time the post runs.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // Number of whole 32dp slots in the banner. For example, a 1080px-wide banner at
                // 3x density: 32dp = 96px, and 1080 / 96 = 11 with integer division.
                int width = mLnTopBanner.getWidth() / SizeUtils.dp2px(32);
                // Adds width + 1 holes; with 11 slots this adds 12 views.
                for (int i = 0; i < width + 1; i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_feedback_item_teaching_feedback_hole, null);
                    // The last hole gets 5dp right padding and every other hole 20dp.
                    if (i == width) {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), SizeUtils.dp2px(5), view.getPaddingBottom());
                    } else {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), SizeUtils.dp2px(20), view.getPaddingBottom());
                    }
                    mLnTopBanner.addView(view);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
