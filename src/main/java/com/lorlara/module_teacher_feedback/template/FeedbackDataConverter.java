/*
 * Converts feedback draft data between draft requests, template lists and per-student beans, and
 * keeps no fields of its own. The filter methods shrink option templates to their selected
 * options, and clearMediaPaths blanks media paths; each of these three starts from
 * FeedbackPageBuilder.copy. From a draft request, the collect methods turn stored video and
 * picture URLs into LocalMedia lists and hand them to DraftStateManager. The restore methods mark
 * options in the full template list as selected from the draft, then give the draft those option
 * lists. buildPersonalTemplateBeans reads the personal results held in DraftStateManager and makes
 * one bean per selected student.
 */
package com.lorlara.module_teacher_feedback.template;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackCusPersonalTemplateBean;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackOptionPreviewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 草稿转换器
 * <p>
 * 负责草稿请求体与模板数据之间的转换：
 * 筛选已选选项、清除媒体路径、收集媒体附件、恢复已选状态、构建个人评价模板。
 * <p>
 * 本类不持有任何状态。
 */
public class FeedbackDataConverter {

    /**
     * 构建已选学生列表（无草稿个人评价时的初始状态）
     */
    private List<TeachingFeedbackCusPersonalTemplateBean> buildSelectedStudents(List<StudentListResult> studentList) {
        // Walks studentList in order and makes one bean for each student whose isSelect() is true.
        // A null or empty list, or one with nothing selected, yields an empty list, never null.
        List<TeachingFeedbackCusPersonalTemplateBean> bList = new ArrayList<>();
        if (studentList != null && studentList.size() > 0) {
            for (int i = 0; i < studentList.size(); i++) {
                if (studentList.get(i).isSelect()) {
                    TeachingFeedbackCusPersonalTemplateBean b = new TeachingFeedbackCusPersonalTemplateBean();
                    b.setId(studentList.get(i).getId());
                    b.setAvatar(studentList.get(i).getAvatar());
                    b.setName(studentList.get(i).getName());
                    b.setSex(studentList.get(i).getSex());
                    // Each bean starts with its own empty private content list, so no template
                    // content is carried into this initial state.
                    b.setPrivateContent(new ArrayList<>());
                    // The fill-in flag is taken from the student entry as it stands.
                    b.setFillIn(studentList.get(i).isFillIn());
                    bList.add(b);
                }
            }
        }
        return bList;
    }

    /**
     * 创建默认模板
     */
    public List<TeachingFeedbackTemplateResult> createDefaultTemplates() {
        // Builds four templates in a fixed order: class input (id 1), class image (id 2), personal
        // input (id 3) and personal image (id 4). The ids are literal constants, so every call
        // returns templates with the same ids.
        List<TeachingFeedbackTemplateResult> initList = new ArrayList<>();

        TeachingFeedbackTemplateResult classInputTemplate = new TeachingFeedbackTemplateResult();
        classInputTemplate.setScope(TeachingFeedbackTemplateResult.SCOPE_CLASS);
        classInputTemplate.setId(1);
        classInputTemplate.setType(TeachingFeedbackTemplateResult.TYPE_INPUT);
        // Titles are read from string resources through Utils.getApp(), so an application instance
        // must exist when this runs.
        classInputTemplate.setTitle(Utils.getApp().getString(R.string.teaching_feedback_content_title));
        initList.add(classInputTemplate);

        TeachingFeedbackTemplateResult classImageTemplate = new TeachingFeedbackTemplateResult();
        classImageTemplate.setScope(TeachingFeedbackTemplateResult.SCOPE_CLASS);
        classImageTemplate.setId(2);
        classImageTemplate.setType(TeachingFeedbackTemplateResult.TYPE_IMAGE);
        // Only the two image templates get picture and video lists, both empty, so code that adds
        // media to them finds a list rather than null.
        classImageTemplate.setPictureList(new ArrayList<>());
        classImageTemplate.setVideoList(new ArrayList<>());
        // Unlike the other three templates, this title is not read from resources.
        classImageTemplate.setTitle("");
        initList.add(classImageTemplate);

        TeachingFeedbackTemplateResult personalInputTemplate = new TeachingFeedbackTemplateResult();
        personalInputTemplate.setScope(TeachingFeedbackTemplateResult.SCOPE_PERSONAL);
        personalInputTemplate.setId(3);
        personalInputTemplate.setType(TeachingFeedbackTemplateResult.TYPE_INPUT);
        personalInputTemplate.setTitle(Utils.getApp().getString(R.string.teacher_comment_text2));
        initList.add(personalInputTemplate);

        TeachingFeedbackTemplateResult personalImageTemplate = new TeachingFeedbackTemplateResult();
        personalImageTemplate.setScope(TeachingFeedbackTemplateResult.SCOPE_PERSONAL);
        personalImageTemplate.setId(4);
        personalImageTemplate.setType(TeachingFeedbackTemplateResult.TYPE_IMAGE);
        personalImageTemplate.setTitle(Utils.getApp().getString(R.string.teaching_feedback_result_title));
        personalImageTemplate.setPictureList(new ArrayList<>());
        personalImageTemplate.setVideoList(new ArrayList<>());
        initList.add(personalImageTemplate);

        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        return initList;
    }

    // ================================================================
    // 选项筛选与媒体路径清理
    // ================================================================

    /**
     * 筛选班级共享内容的已选项
     *
     * @param privateContentList 模板列表
     * @return 模板列表副本，其中选项类模板仅保留已选中的选项
     */
    public List<TeachingFeedbackTemplateResult> filterSelectedOptions(
            List<TeachingFeedbackTemplateResult> privateContentList) {
        // Works on FeedbackPageBuilder.copy, so the filtering never rewrites the caller's
        // list. TYPE_INPUT, TYPE_IMAGE and templates without options pass through unchanged.
        List<TeachingFeedbackTemplateResult> templates = FeedbackPageBuilder.copy(privateContentList);
        // A null or empty copy is returned as it is.
        if (templates == null || templates.size() == 0) {
            return templates;
        }
        for (int i = 0; i < templates.size(); i++) {
            int templateType = templates.get(i).getType();
            int choiceType = templates.get(i).getChoiceType();
            boolean isSecondary = templates.get(i).isSecondary();

            List<TeachingFeedbackTemplateResult.OptionBean> oList = templates.get(i).getOptionList();
            List<TeachingFeedbackTemplateResult.OptionBean> selectedOptions = new ArrayList<>();

            // Templates with no options keep their option list as copied, and so do input and
            // image templates.
            if (oList == null || oList.size() == 0 ||
                    templateType == TeachingFeedbackTemplateResult.TYPE_INPUT ||
                    templateType == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                continue;
            }

            // Single choice without a second level keeps only the first option flagged as
            // selected. For options [A, B(selected), C(selected)] the result is [B]; with none
            // selected the list becomes empty.
            if (choiceType == 1 && !isSecondary) {
                for (int j = 0; j < oList.size(); j++) {
                    if (oList.get(j).isSelect()) {
                        selectedOptions.add(oList.get(j));
                        break;
                    }
                }
                templates.get(i).setOptionList(selectedOptions);
            } else if (choiceType == 1) {
                // Single choice with a second level keeps, for each option, only its first
                // selected child. An option is dropped if none of its children is selected or its
                // child list is null, and the surviving option's child list is replaced on the
                // copied object.
                for (int j = 0; j < oList.size(); j++) {
                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(j).getChildList();
                    if (cList != null) {
                        for (int k = 0; k < cList.size(); k++) {
                            if (cList.get(k).isSelect()) {
                                List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> selectedChildren = new ArrayList<>();
                                selectedChildren.add(cList.get(k));
                                oList.get(j).setChildList(selectedChildren);
                                selectedOptions.add(oList.get(j));
                                break;
                            }
                        }
                    }
                }
                templates.get(i).setOptionList(selectedOptions);
            } else if (choiceType == 2 && !isSecondary) {
                // Multiple choice without a second level keeps every selected option in its
                // original order, e.g. [A(selected), B, C(selected)] becomes [A, C].
                for (int j = 0; j < oList.size(); j++) {
                    if (oList.get(j).isSelect()) {
                        selectedOptions.add(oList.get(j));
                    }
                }
                templates.get(i).setOptionList(selectedOptions);
            } else if (choiceType == 2) {
                // Multiple choice with a second level decides on hasSelectCount, not on the
                // option's own flag. Example: A with count 2 and children a1(selected), a2,
                // a3(selected), plus B with count 0, gives [A] where A holds [a1, a3].
                for (int j = 0; j < oList.size(); j++) {
                    if (oList.get(j).getHasSelectCount() > 0) {
                        List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> selectedChildren = new ArrayList<>();
                        List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(j).getChildList();
                        if (cList != null) {
                            for (int k = 0; k < cList.size(); k++) {
                                if (cList.get(k).isSelect()) {
                                    selectedChildren.add(cList.get(k));
                                }
                            }
                            // An option whose count is positive but whose child list is null is
                            // not added, so it disappears from the result.
                            oList.get(j).setChildList(selectedChildren);
                            selectedOptions.add(oList.get(j));
                        }
                    }
                }
                templates.get(i).setOptionList(selectedOptions);
            }
        }
        // Templates whose choiceType is neither 1 nor 2 match no branch and keep their full option
        // list.
        return templates;
    }

    /**
     * 清除个人评价内容中的媒体路径
     * <p>
     * 仅在视频列表不为空的模板上清除视频和图片的 path。
     *
     * @param studentList 学生列表
     * @return 清除 path 后的学生列表副本
     */
    public List<TeachingFeedbackPersonalResult> clearMediaPaths(
            List<TeachingFeedbackPersonalResult> studentList) {
        // All path clearing is done on the list returned by FeedbackPageBuilder.copy, and that
        // list is what the method returns.
        List<TeachingFeedbackPersonalResult> studentCopies = FeedbackPageBuilder.copy(studentList);
        if (studentCopies == null || studentCopies.size() == 0) {
            return studentCopies;
        }
        for (int i = 0; i < studentCopies.size(); i++) {
            // Students whose private content is null are skipped and stay in the result as copied.
            if (studentCopies.get(i).getPrivateContent() != null) {
                List<TeachingFeedbackTemplateResult> templates = studentCopies.get(i).getPrivateContent();
                for (int j = 0; j < templates.size(); j++) {
                    // A non-null video list is the trigger for both loops below. For a template
                    // with a null video list and two pictures, both picture paths survive.
                    if (templates.get(j).getVideoList() != null) {
                        if (templates.get(j).getVideoList() != null) {
                            for (int k = 0; k < templates.get(j).getVideoList().size(); k++) {
                                // Only path is set to null. The play URL, picture URL, width and
                                // height of each entry are left as they were.
                                templates.get(j).getVideoList().get(k).setPath(null);
                            }
                        }
                        if (templates.get(j).getPictureList() != null) {
                            for (int k = 0; k < templates.get(j).getPictureList().size(); k++) {
                                templates.get(j).getPictureList().get(k).setPath(null);
                            }
                        }
                    }
                }
            }
        }
        return studentCopies;
    }

    /**
     * 筛选个人评价内容中的已选选项
     *
     * @param stuList 个人评价学生列表
     * @return 仅包含已选中选项的学生列表
     */
    public List<TeachingFeedbackPersonalResult> filterSelectedPersonalOptions(
            List<TeachingFeedbackPersonalResult> stuList) {
        // Applies the same four selection rules as filterSelectedOptions, but to every template of
        // every student. It works on the list returned by FeedbackPageBuilder.copy.
        List<TeachingFeedbackPersonalResult> studentCopies = FeedbackPageBuilder.copy(stuList);
        if (studentCopies == null || studentCopies.size() == 0) {
            return studentCopies;
        }
        for (int i = 0; i < studentCopies.size(); i++) {
            List<TeachingFeedbackTemplateResult> templates = studentCopies.get(i).getPrivateContent();
            // Students with no private content keep it unchanged, and the loop moves on to the
            // next student.
            if (templates == null || templates.size() == 0) {
                continue;
            }
            for (int j = 0; j < templates.size(); j++) {
                int templateType = templates.get(j).getType();
                int choiceType = templates.get(j).getChoiceType();
                boolean isSecondary = templates.get(j).isSecondary();

                List<TeachingFeedbackTemplateResult.OptionBean> oList = templates.get(j).getOptionList();
                List<TeachingFeedbackTemplateResult.OptionBean> selectedOptions = new ArrayList<>();

                // Input and image templates, and templates without options, keep their option
                // lists unchanged.
                if (oList == null || oList.size() == 0 ||
                        templateType == TeachingFeedbackTemplateResult.TYPE_INPUT ||
                        templateType == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                    continue;
                }

                // Single choice with one level keeps the first selected option; later options are
                // ignored even when flagged.
                if (choiceType == 1 && !isSecondary) {
                    for (int k = 0; k < oList.size(); k++) {
                        if (oList.get(k).isSelect()) {
                            selectedOptions.add(oList.get(k));
                            break;
                        }
                    }
                    templates.get(j).setOptionList(selectedOptions);
                } else if (choiceType == 1) {
                    // Single choice with children keeps only each option's first selected child.
                    // Options with no selected child, or with a null child list, are left out of
                    // the template's list.
                    for (int k = 0; k < oList.size(); k++) {
                        List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(k).getChildList();
                        if (cList != null) {
                            for (int l = 0; l < cList.size(); l++) {
                                if (cList.get(l).isSelect()) {
                                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> selectedChildren = new ArrayList<>();
                                    selectedChildren.add(cList.get(l));
                                    oList.get(k).setChildList(selectedChildren);
                                    selectedOptions.add(oList.get(k));
                                    break;
                                }
                            }
                        }
                    }
                    templates.get(j).setOptionList(selectedOptions);
                } else if (choiceType == 2 && !isSecondary) {
                    // The previewBeans are built but never leave this method. Only selectedOptions
                    // affects the result.
                    List<TeachingFeedbackOptionPreviewBean> previewBeans = new ArrayList<>();
                    // Every selected option is kept, in its original order.
                    for (int k = 0; k < oList.size(); k++) {
                        if (oList.get(k).isSelect()) {
                            TeachingFeedbackOptionPreviewBean bean = new TeachingFeedbackOptionPreviewBean();
                            bean.setFirstLevel(false);
                            bean.setOptionName(oList.get(k).getContent());
                            previewBeans.add(bean);
                            selectedOptions.add(oList.get(k));
                        }
                    }
                    templates.get(j).setOptionList(selectedOptions);
                } else if (choiceType == 2) {
                    List<TeachingFeedbackOptionPreviewBean> previewBeans = new ArrayList<>();
                    for (int k = 0; k < oList.size(); k++) {
                        // hasSelectCount decides whether an option stays, not its own select flag.
                        // An option with count 0 is dropped even when some of its children are
                        // flagged.
                        if (oList.get(k).getHasSelectCount() > 0) {
                            TeachingFeedbackOptionPreviewBean bean = new TeachingFeedbackOptionPreviewBean();
                            bean.setFirstLevel(true);
                            bean.setOptionName(oList.get(k).getContent());
                            previewBeans.add(bean);
                            List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> selectedChildren = new ArrayList<>();
                            List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(k).getChildList();
                            if (cList != null) {
                                for (int l = 0; l < cList.size(); l++) {
                                    if (cList.get(l).isSelect()) {
                                        TeachingFeedbackOptionPreviewBean childBean = new TeachingFeedbackOptionPreviewBean();
                                        childBean.setFirstLevel(false);
                                        childBean.setOptionName(cList.get(l).getContent());
                                        previewBeans.add(childBean);
                                        selectedChildren.add(cList.get(l));
                                    }
                                }
                                // The option's child list is narrowed to its selected children on
                                // the copy. An option with a positive count and a null child list
                                // is left out.
                                oList.get(k).setChildList(selectedChildren);
                                selectedOptions.add(oList.get(k));
                            }
                        }
                    }
                    templates.get(j).setOptionList(selectedOptions);
                }
            }
        }
        return studentCopies;
    }

    // ================================================================
    // 草稿数据恢复
    // ================================================================

    /**
     * 收集班级共享内容的媒体附件
     * <p>
     * 从草稿请求体中提取 IMAGE 类型模板的图片/视频，
     * 转换为 LocalMedia 后写入 DraftStateManager。
     *
     * @param draftData 草稿数据
     */
    public void collectPublicImageMedia(TeachingFeedbackDraftCreateRequest draftData) {
        // Maps each image template id to its media list. A fresh map is built on every call and
        // handed to DraftStateManager at the end, so templates absent from this draft get no
        // entry.
        Map<Integer, List<LocalMedia>> publicImageMediaMap = new HashMap<>();
        // Requires draftData, its content and its public content to be non-null; none of them is
        // checked here.
        for (int i = 0; i < draftData.getContent().getPublicContent().size(); i++) {
            TeachingFeedbackTemplateResult item = draftData.getContent().getPublicContent().get(i);
            int id = item.getId();
            // Only TYPE_IMAGE templates contribute; option, input and other types are skipped.
            if (item.getType() == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                List<LocalMedia> mediaList = new ArrayList<>();
                List<TeachingFeedbackTemplateResult.ImageBean> picList = item.getPictureList();
                List<TeachingFeedbackTemplateResult.VideoBean> videoList = item.getVideoList();
                // Videos are added before pictures. One video and two pictures end up as [blank,
                // video, picture, picture] once the leading entry is inserted.
                if (videoList != null) {
                    for (int j = 0; j < videoList.size(); j++) {
                        LocalMedia media = new LocalMedia();
                        media.setRealPath(videoList.get(j).getPlayUrl());
                        // The cover URL is derived from the play URL through
                        // ImageUrlUtils.withVideoSnapshot, and the real path is the play URL
                        // itself.
                        media.setVideoCoverUrl(ImageUrlUtils.withVideoSnapshot(videoList.get(j).getPlayUrl()));
                        media.setWidth(videoList.get(j).getWidth());
                        media.setHeight(videoList.get(j).getHeight());
                        // The MIME type is fixed per kind: video/mp4 for every video and
                        // image/jpeg for every picture, whatever the stored file is.
                        media.setMimeType("video/mp4");
                        mediaList.add(media);
                    }
                }
                if (picList != null) {
                    for (int k = 0; k < picList.size(); k++) {
                        LocalMedia media = new LocalMedia();
                        media.setRealPath(picList.get(k).getUrl());
                        media.setWidth(picList.get(k).getWidth());
                        media.setHeight(picList.get(k).getHeight());
                        media.setMimeType("image/jpeg");
                        mediaList.add(media);
                    }
                }
                // A template with no videos and no pictures gets no map entry. Otherwise a blank
                // LocalMedia goes in at index 0, so real attachments start at index 1 and the list
                // size is the attachment count plus one.
                if (mediaList.size() > 0) {
                    mediaList.add(0, new LocalMedia());
                    publicImageMediaMap.put(id, mediaList);
                }
            }
        }
        // The finished map is passed whole to the DraftStateManager singleton, keyed by template
        // id.
        DraftStateManager.getInstance().setMediaByIndex(publicImageMediaMap);
    }

    /**
     * 恢复班级共享内容的已选状态
     * <p>
     * 将草稿中已选的 OPTION/CERTIFICATE 选项回填到当前模板列表中，
     * 再用模板中同 uniqId 的选项列表替换草稿中的选项列表。
     *
     * @param draftData 草稿数据
     * @param listData  全量模板列表
     * @param position  模板索引
     * @return 恢复已选状态后的草稿数据（原样返回，修改已就地生效）
     */
    public TeachingFeedbackDraftCreateRequest restorePublicSelections(
            TeachingFeedbackDraftCreateRequest draftData,
            List<TeachingFeedbackTemplateListResult> listData,
            int position) {

        // With no public content nothing is restored, and draftData comes back untouched.
        if (draftData.getContent().getPublicContent() == null) {
            return draftData;
        }

        // hasSelectChoiceMap records each draft template's choiceType by uniqId. The two option
        // maps are shared by all draft templates, so the same option id and title in two templates
        // count as one key, and every child key lands in hasSelectTemplateMap2 regardless of
        // choiceType.
        Map<String, Boolean> hasSelectTemplateMap = new HashMap<>();
        Map<String, Boolean> hasSelectTemplateMap2 = new HashMap<>();
        Map<String, Integer> hasSelectChoiceMap = new HashMap<>();

        // 第一步：将草稿中已选的选项存入 Map
        for (int i = 0; i < draftData.getContent().getPublicContent().size(); i++) {
            TeachingFeedbackTemplateResult item = draftData.getContent().getPublicContent().get(i);
            String templateUniqId = item.getUniqId();
            int templateId = item.getId();
            int templateType = item.getType();
            int choiceType = item.getChoiceType();

            if (templateType == TeachingFeedbackTemplateResult.TYPE_OPTION
                    || templateType == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                List<TeachingFeedbackTemplateResult.OptionBean> oList = item.getOptionList();
                if (oList == null || oList.size() == 0) continue;
                // Templates without a uniqId still add their option keys but no choiceType entry,
                // so the choiceType check in step 2 has nothing to compare against for them.
                if (!TextUtils.isEmpty(templateUniqId)) {
                    hasSelectChoiceMap.put(templateUniqId, choiceType);
                }
                // Every option present in the draft's list is treated as selected; the draft
                // option's own select flag is never read.
                for (int k = 0; k < oList.size(); k++) {
                    int optionId = oList.get(k).getOptionId();
                    String optionTitle = oList.get(k).getContent();
                    // Option keys join id, title and a level suffix, so option 7 titled Good gives
                    // 7-Good-1. The -1 and -2 suffixes keep option keys and child keys apart.
                    if (choiceType == 2) {
                        hasSelectTemplateMap2.put(optionId + "-" + optionTitle + "-1", true);
                    } else {
                        // Single choice collects the chosen option of every single-choice
                        // template into hasSelectTemplateMap; multiple choice (choiceType 2)
                        // collects into hasSelectTemplateMap2.
                        hasSelectTemplateMap.put(optionId + "-" + optionTitle + "-1", true);
                    }
                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(k).getChildList();
                    if (cList != null && cList.size() != 0) {
                        for (int l = 0; l < cList.size(); l++) {
                            // Child keys use the parent's title, not its id. Option Good with
                            // child 3 titled Neat gives Good-3-Neat-2.
                            hasSelectTemplateMap2.put(
                                    optionTitle + "-" + cList.get(l).getChildId() + "-" + cList.get(l).getContent() + "-2", true);
                        }
                    }
                }
            }
        }

        // 第二步：将 Map 中的数据与全量模板合并回填
        TeachingFeedbackTemplateListResult listResult = listData.get(position);
        // Step 2 edits the templates inside listData.get(position) directly, without a copy, so
        // the restored flags stay on the caller's template list. position must be a valid index
        // into listData.
        if (listResult.getContent() == null) {
            return draftData;
        }
        for (int i = 0; i < listResult.getContent().size(); i++) {
            TeachingFeedbackTemplateResult item = listResult.getContent().get(i);
            String templateUniqId = item.getUniqId();
            int templateId = item.getId();
            int templateScope = item.getScope();
            int templateType = item.getType();
            int choiceType = item.getChoiceType();

            // Class-scope option templates and certificate templates of either scope are restored
            // here. Personal-scope option templates are handled by restoreStudentSelections.
            if ((templateType == TeachingFeedbackTemplateResult.TYPE_OPTION && templateScope == TeachingFeedbackTemplateResult.SCOPE_CLASS)
                    || templateType == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                List<TeachingFeedbackTemplateResult.OptionBean> oList = item.getOptionList();
                if (oList == null || oList.size() == 0) continue;
                for (int k = 0; k < oList.size(); k++) {
                    int optionId = oList.get(k).getOptionId();
                    String optionTitle = oList.get(k).getContent();
                    boolean isSecondary = item.isSecondary();

                    // An option is restored when its template has no uniqId, when the draft holds
                    // no entry for that uniqId, or when the recorded choiceType equals the
                    // template's own. The Integer from the map unboxes for this comparison, and a
                    // template whose choice type differs from the draft's keeps its current flags.
                    if (TextUtils.isEmpty(templateUniqId) || !hasSelectChoiceMap.containsKey(templateUniqId)
                            || hasSelectChoiceMap.get(templateUniqId) == choiceType) {
                        // Every option is set, not only the matching ones, so an option without a
                        // key is explicitly deselected. Multiple-choice templates look up
                        // hasSelectTemplateMap2, all others hasSelectTemplateMap.
                        oList.get(k).setSelect(choiceType == 2
                                ? hasSelectTemplateMap2.containsKey(optionId + "-" + optionTitle + "-1")
                                : hasSelectTemplateMap.containsKey(optionId + "-" + optionTitle + "-1"));
                        List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(k).getChildList();
                        if (cList != null && cList.size() != 0) {
                            for (int l = 0; l < cList.size(); l++) {
                                // Children are matched by parent title, child id and child content
                                // together, so a child whose content differs from the draft's
                                // comes back unselected.
                                boolean hasSelect = hasSelectTemplateMap2.containsKey(
                                        optionTitle + "-" + cList.get(l).getChildId() + "-" + cList.get(l).getContent() + "-2");
                                cList.get(l).setSelect(hasSelect);
                                // For multiple choice with a second level, hasSelectCount rises by
                                // one for each selected child, starting from the option's current
                                // count. Count 0 with children [selected, unselected, selected]
                                // ends at 2; in every other case the count is set to 0.
                                if (choiceType == 2 && isSecondary) {
                                    oList.get(k).setHasSelectCount(hasSelect ? oList.get(k).getHasSelectCount() + 1 : oList.get(k).getHasSelectCount());
                                } else {
                                    oList.get(k).setHasSelectCount(0);
                                }
                            }
                        }
                    }
                }
            }
        }

        // 第三步：用全量模板中同 uniqId 的选项列表替换草稿中的选项列表
        for (int i = 0; i < draftData.getContent().getPublicContent().size(); i++) {
            // Step 3 gives each draft option or certificate template the option list of the first
            // matching full template that has options. The draft then carries the whole list with
            // restored flags instead of only its chosen options.
            TeachingFeedbackTemplateResult item = draftData.getContent().getPublicContent().get(i);
            String templateUniqId = item.getUniqId();
            int templateId = item.getId();
            int templateType = item.getType();

            // Draft templates of other types, such as input and image, keep what they had.
            if ((templateType == TeachingFeedbackTemplateResult.TYPE_OPTION
                    || templateType == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE)
                    && listResult.getContent() != null) {
                for (int j = 0; j < listResult.getContent().size(); j++) {
                    String templateUniqId2 = listResult.getContent().get(j).getUniqId();
                    int templateType2 = listResult.getContent().get(j).getType();
                    int templateId2 = listResult.getContent().get(j).getId();
                    int templateScope2 = listResult.getContent().get(j).getScope();
                    boolean isSecondary2 = listResult.getContent().get(j).isSecondary();
                    int choiceType2 = listResult.getContent().get(j).getChoiceType();
                    // A match needs the same non-empty uniqId on the full template, and that
                    // template must be a class-scope option or a certificate, as in step 2. Draft
                    // templates without a uniqId keep their own option list.
                    if (((templateType2 == TeachingFeedbackTemplateResult.TYPE_OPTION && templateScope2 == TeachingFeedbackTemplateResult.SCOPE_CLASS)
                            || templateType2 == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE)
                            && !TextUtils.isEmpty(templateUniqId2) && templateUniqId2.equals(templateUniqId)) {
                        List<TeachingFeedbackTemplateResult.OptionBean> optionList2 = listResult.getContent().get(j).getOptionList();
                        // A matching template with no options is passed over and the search
                        // continues. The secondary flag and choiceType are copied along with the
                        // list, so the draft template agrees with the one it now mirrors.
                        if (optionList2 != null && optionList2.size() != 0) {
                            item.setSecondary(isSecondary2);
                            item.setChoiceType(choiceType2);
                            item.setOptionList(optionList2);
                            break;
                        }
                    }
                }
            }
        }

        // The same draftData instance is returned; all changes were made on it and on listData.
        return draftData;
    }

    /**
     * 构建个人评价模板列表
     * <p>
     * 数据来源优先级：
     * 1. DraftStateManager 中已收集的个人评价数据
     * 2. 若为空，从 StudentList 中筛选已勾选的学生创建空模板
     *
     * @param studentList 完整学生列表
     * @return 构建好的个人评价模板列表
     */
    public List<TeachingFeedbackCusPersonalTemplateBean> buildPersonalTemplateBeans(
            List<StudentListResult> studentList) {
        // Personal results already held by DraftStateManager take priority over the plain student
        // list.
        List<TeachingFeedbackPersonalResult> personalResults = DraftStateManager.getInstance().getPersonalResults();

        // With none stored, each selected student gets a bean with empty private content.
        if (personalResults == null || personalResults.size() == 0) {
            return buildSelectedStudents(studentList);
        }

        List<TeachingFeedbackCusPersonalTemplateBean> bList = new ArrayList<>();
        if (personalResults != null && personalResults.size() > 0) {
            // Output order follows studentList, not personalResults, and each selected student
            // takes the first result whose studentId equals its id. A selected student with no
            // stored result gets no bean, and unselected students are skipped even when results
            // exist for them.
            for (int i = 0; i < studentList.size(); i++) {
                String id = studentList.get(i).getId();
                if (studentList.get(i).isSelect()) {
                    for (int j = 0; j < personalResults.size(); j++) {
                        // equals is called on the student's id, so every student in the list needs
                        // a non-null id on this path.
                        if (id.equals(personalResults.get(j).getStudentId())) {
                            TeachingFeedbackCusPersonalTemplateBean b = new TeachingFeedbackCusPersonalTemplateBean();
                            b.setId(personalResults.get(j).getStudentId());
                            b.setAvatar(personalResults.get(j).getStudentAvatar());
                            b.setName(personalResults.get(j).getStudentName());
                            b.setSex(personalResults.get(j).getSex());
                            // Identity fields and private content come from the stored result,
                            // while the fill-in flag comes from studentList.
                            b.setPrivateContent(personalResults.get(j).getPrivateContent());
                            b.setFillIn(studentList.get(i).isFillIn());
                            bList.add(b);
                            break;
                        }
                    }
                }
            }
        }
        // May be empty but is never null.
        return bList;
    }

    /**
     * 收集个人评价中所有学生的媒体附件
     * <p>
     * 从草稿数据中提取每个学生的 IMAGE 类型模板的图片/视频，
     * 按学生 ID 写入 DraftStateManager。
     *
     * @param draftData 草稿数据
     */
    public void collectStudentImageMedia(TeachingFeedbackDraftCreateRequest draftData) {
        // With no student list in the draft, nothing is collected and DraftStateManager is left as
        // it was.
        if (draftData.getContent().getStudentList() == null) {
            return;
        }

        // The outer key is the student id, the inner key the template id, and the value that
        // template's media list.
        Map<String, Map<Integer, List<LocalMedia>>> studentImageMediaMap = new HashMap<>();

        for (int i = 0; i < draftData.getContent().getStudentList().size(); i++) {
            TeachingFeedbackPersonalResult studentItem = draftData.getContent().getStudentList().get(i);
            // Null students and students with null private content are skipped and get no entry at
            // all.
            if (studentItem == null) continue;

            List<TeachingFeedbackTemplateResult> privateContentList = studentItem.getPrivateContent();
            if (privateContentList == null) continue;

            Map<Integer, List<LocalMedia>> templateImageMediaMap = new HashMap<>();

            for (int j = 0; j < privateContentList.size(); j++) {
                int templateId = privateContentList.get(j).getId();
                // Each image template's list is built as in collectPublicImageMedia: videos first,
                // then pictures, with fixed MIME types.
                if (privateContentList.get(j).getType() == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                    List<LocalMedia> mediaList = new ArrayList<>();
                    List<TeachingFeedbackTemplateResult.ImageBean> picList = privateContentList.get(j).getPictureList();
                    List<TeachingFeedbackTemplateResult.VideoBean> vidList = privateContentList.get(j).getVideoList();

                    if (vidList != null) {
                        for (int k = 0; k < vidList.size(); k++) {
                            LocalMedia media = new LocalMedia();
                            media.setRealPath(vidList.get(k).getPlayUrl());
                            media.setVideoCoverUrl(ImageUrlUtils.withVideoSnapshot(vidList.get(k).getPlayUrl()));
                            media.setWidth(vidList.get(k).getWidth());
                            media.setHeight(vidList.get(k).getHeight());
                            media.setMimeType("video/mp4");
                            mediaList.add(media);
                        }
                    }
                    if (picList != null) {
                        for (int k = 0; k < picList.size(); k++) {
                            LocalMedia media = new LocalMedia();
                            media.setRealPath(picList.get(k).getUrl());
                            media.setWidth(picList.get(k).getWidth());
                            media.setHeight(picList.get(k).getHeight());
                            media.setMimeType("image/jpeg");
                            mediaList.add(media);
                        }
                    }

                    // Templates without media are left out, and a blank LocalMedia at index 0 puts
                    // the real items at index 1 onward.
                    if (mediaList.size() > 0) {
                        mediaList.add(0, new LocalMedia());
                        templateImageMediaMap.put(templateId, mediaList);
                    }
                }
            }
            // Each student reaching this line gets an entry, even one whose inner map is empty
            // because none of their templates had media. A repeated student id overwrites the
            // earlier entry.
            studentImageMediaMap.put(studentItem.getStudentId(), templateImageMediaMap);
        }
        // The whole per-student map is handed to DraftStateManager after the loop.
        DraftStateManager.getInstance().setMediaGroups(studentImageMediaMap);
    }

    /**
     * 恢复每个学生个人评价的已选状态
     * <p>
     * 遍历每个学生的草稿数据，将已选的 OPTION/CERTIFICATE 选项
     * 回填到对应模板的副本中。
     *
     * @param draftData  草稿数据
     * @param listData   全量模板列表
     * @param position   模板索引
     * @return 恢复已选状态后的草稿数据
     */
    public TeachingFeedbackDraftCreateRequest restoreStudentSelections(
            TeachingFeedbackDraftCreateRequest draftData,
            List<TeachingFeedbackTemplateListResult> listData,
            int position) {

        // Without a student list, the draft is returned untouched.
        if (draftData.getContent().getStudentList() == null) {
            return draftData;
        }

        // Each student is restored separately, with new maps and a new FeedbackPageBuilder.copy of
        // the template list made for that student.
        for (int i = 0; i < draftData.getContent().getStudentList().size(); i++) {
            TeachingFeedbackPersonalResult studentItem = draftData.getContent().getStudentList().get(i);
            // Students that are null, or that have no private content, are skipped.
            if (studentItem == null || studentItem.getPrivateContent() == null || studentItem.getPrivateContent().size() == 0) {
                continue;
            }

            Map<String, Boolean> hasSelectTemplateMap = new HashMap<>();
            Map<String, Boolean> hasSelectTemplateMap2 = new HashMap<>();
            Map<String, Integer> hasSelectChoiceMap = new HashMap<>();

            // 第一步：将草稿中已选的选项存入 Map
            for (int j = 0; j < studentItem.getPrivateContent().size(); j++) {
                TeachingFeedbackTemplateResult item = studentItem.getPrivateContent().get(j);
                String templateUniqId = item.getUniqId();
                int templateId = item.getId();
                int templateType = item.getType();
                int choiceType = item.getChoiceType();

                if (templateType == TeachingFeedbackTemplateResult.TYPE_OPTION
                        || templateType == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                    List<TeachingFeedbackTemplateResult.OptionBean> oList = item.getOptionList();
                    if (oList == null || oList.size() == 0) continue;
                    // Unlike the class version, the choiceType is recorded even for a null or
                    // empty uniqId, since HashMap accepts such keys. Step 2 tests the template's
                    // uniqId with TextUtils.isEmpty first, so those entries are never looked up
                    // there.
                    hasSelectChoiceMap.put(templateUniqId, choiceType);
                    for (int k = 0; k < oList.size(); k++) {
                        int optionId = oList.get(k).getOptionId();
                        String optionTitle = oList.get(k).getContent();
                        if (choiceType == 2) {
                            // Option and child keys use the same format as in
                            // restorePublicSelections.
                            hasSelectTemplateMap2.put(optionId + "-" + optionTitle + "-1", true);
                        } else {
                            hasSelectTemplateMap.put(optionId + "-" + optionTitle + "-1", true);
                        }
                        List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(k).getChildList();
                        if (cList != null && cList.size() != 0) {
                            for (int l = 0; l < cList.size(); l++) {
                                hasSelectTemplateMap2.put(
                                        optionTitle + "-" + cList.get(l).getChildId() + "-" + cList.get(l).getContent() + "-2", true);
                            }
                        }
                    }
                }
            }

            // 第二步：将 Map 中的数据与模板副本合并回填
            TeachingFeedbackTemplateListResult copyListResult = FeedbackPageBuilder.copy(listData.get(position));
            // If the copied template list has no content, the method returns at once, and students
            // later in the list are left as they are.
            if (copyListResult.getContent() == null) {
                return draftData;
            }
            for (int j = 0; j < copyListResult.getContent().size(); j++) {
                TeachingFeedbackTemplateResult item = copyListResult.getContent().get(j);
                String templateUniqId = item.getUniqId();
                int templateType = item.getType();
                int templateScope = item.getScope();
                int templateId = item.getId();
                int choiceType = item.getChoiceType();

                // Personal-scope option templates and certificate templates are restored here;
                // class-scope option templates are ignored.
                if ((templateType == TeachingFeedbackTemplateResult.TYPE_OPTION
                        && templateScope == TeachingFeedbackTemplateResult.SCOPE_PERSONAL)
                        || templateType == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                    List<TeachingFeedbackTemplateResult.OptionBean> oList = item.getOptionList();
                    if (oList == null || oList.size() == 0) continue;

                    // Same gate as the class version: no uniqId, no draft entry, or an equal
                    // choiceType lets the options be restored. Otherwise they keep the flags they
                    // had in the copy.
                    if (TextUtils.isEmpty(templateUniqId) || !hasSelectChoiceMap.containsKey(templateUniqId)
                            || hasSelectChoiceMap.get(templateUniqId) == choiceType) {
                        for (int k = 0; k < oList.size(); k++) {
                            int optionId = oList.get(k).getOptionId();
                            String optionTitle = oList.get(k).getContent();
                            boolean isSecondary = item.isSecondary();
                            // Each option is set to selected or deselected from the maps; multiple
                            // choice reads hasSelectTemplateMap2 and single choice reads
                            // hasSelectTemplateMap.
                            oList.get(k).setSelect(choiceType == 2
                                    ? hasSelectTemplateMap2.containsKey(optionId + "-" + optionTitle + "-1")
                                    : hasSelectTemplateMap.containsKey(optionId + "-" + optionTitle + "-1"));
                            List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> cList = oList.get(k).getChildList();
                            if (cList != null && cList.size() != 0) {
                                for (int l = 0; l < cList.size(); l++) {
                                    boolean hasSelect = hasSelectTemplateMap2.containsKey(
                                            optionTitle + "-" + cList.get(l).getChildId() + "-" + cList.get(l).getContent() + "-2");
                                    cList.get(l).setSelect(hasSelect);
                                    // Only for multiple choice with a second level does
                                    // hasSelectCount add one per selected child, starting from its
                                    // copied value; otherwise it becomes 0.
                                    if (choiceType == 2 && isSecondary) {
                                        oList.get(k).setHasSelectCount(hasSelect ? oList.get(k).getHasSelectCount() + 1 : oList.get(k).getHasSelectCount());
                                    } else {
                                        oList.get(k).setHasSelectCount(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 第三步：用模板副本中同 uniqId 的选项列表替换草稿中的选项列表
            for (int j = 0; j < studentItem.getPrivateContent().size(); j++) {
                // Step 3 gives each draft option or certificate template the options of the first
                // matching template in this student's copy that has a non-empty list. Its
                // secondary flag and choiceType are copied along with them.
                TeachingFeedbackTemplateResult item = studentItem.getPrivateContent().get(j);
                String templateUniqId = item.getUniqId();
                int templateId = item.getId();
                int templateType = item.getType();

                if ((templateType == TeachingFeedbackTemplateResult.TYPE_OPTION
                        || templateType == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE)
                        && copyListResult.getContent() != null) {
                    for (int k = 0; k < copyListResult.getContent().size(); k++) {
                        String templateUniqId2 = copyListResult.getContent().get(k).getUniqId();
                        int templateType2 = copyListResult.getContent().get(k).getType();
                        int templateId2 = copyListResult.getContent().get(k).getId();
                        int templateScope2 = copyListResult.getContent().get(k).getScope();
                        boolean isSecondary2 = copyListResult.getContent().get(k).isSecondary();
                        int choiceType2 = copyListResult.getContent().get(k).getChoiceType();
                        // A match needs the same non-empty uniqId and a personal-scope option
                        // template or a certificate template in the copy.
                        if (((templateType2 == TeachingFeedbackTemplateResult.TYPE_OPTION && templateScope2 == TeachingFeedbackTemplateResult.SCOPE_PERSONAL)
                                || templateType2 == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE)
                                && templateUniqId2 != null && !TextUtils.isEmpty(templateUniqId2) && templateUniqId2.equals(templateUniqId)) {
                            List<TeachingFeedbackTemplateResult.OptionBean> optionList2 = copyListResult.getContent().get(k).getOptionList();
                            if (optionList2 != null && optionList2.size() != 0) {
                                item.setSecondary(isSecondary2);
                                item.setChoiceType(choiceType2);
                                item.setOptionList(optionList2);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Returns the same draftData, with each processed student's private content changed in
        // place.
        return draftData;
    }
}
