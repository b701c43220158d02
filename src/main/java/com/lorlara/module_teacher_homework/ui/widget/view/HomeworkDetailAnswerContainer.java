/*
 * Renders a submitted homework answer into two rich-text areas: one for text, image, video, audio,
 * file, link and exam entries, and one for "lexueyuan" study-resource entries. showAnswer stores
 * the homework detail and submission, then calls renderRichText twice on the same answer string,
 * once per area. Each pass scans the answer for brace-delimited JSON objects and turns each parsed
 * entry into a view at the next index. updateLexueyuanBean swaps in one corrected lexueyuan entry
 * and repeats showAnswer. After that, getManualResourceCount reports how many lexueyuan entries
 * still need manual handling.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.bean.homework.TeacherHomeworkRichTextBean;
import com.lorlara.library_base.bean.homework.TeacherRichLexueyuanBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_homework.bean.RichAudioBean;
import com.lorlara.module_homework.bean.RichExamBean;
import com.lorlara.module_homework.bean.RichImageBean;
import com.lorlara.module_homework.bean.RichVideoBean;
import com.lorlara.module_teacher_homework.ui.widget.richtext.RichTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类说明：作业答案容器布局
 */
public class HomeworkDetailAnswerContainer extends FrameLayout {
    /**
     * Gets every supported entry except "lexueyuan" ones; studyResourceView below gets only the
     * "lexueyuan" entries.
     */
    private RichTextView answerView;
    private RichTextView studyResourceView;
    /**
     * Kept from the last showAnswer call so that updateLexueyuanBean can render again with the
     * same data; both stay null until showAnswer runs.
     */
    private TeacherHomeworkDetailResult homeworkDetail;
    private TeacherHomeworkDetailResult.SubmitListBean submitBean;
    //课程学习资源列表
    private List<HomeworkResourceBean> studyResources = new ArrayList<>();
    //已批阅的我学院资源
    private TeacherRichLexueyuanBean lexueyuanBean;
    //作业资源
    private TeacherHomeworkRichTextBean homeworkResourceRichTextBean = new TeacherHomeworkRichTextBean();
    /**
     * Holds the count from the last lexueyuan pass: entries whose isAutoScore is not 1 and whose
     * status is not 3. For example, three entries with one auto-scored gives 2.
     */
    private int manualResourceCount = 0;

    public HomeworkDetailAnswerContainer(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeworkDetailAnswerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Clears viewContainer, then parses each JSON object found in answer. When onlyLexueyuan is
     * true, only "lexueyuan" entries are added, as study resources. Otherwise the entries are
     * matched by type and "lexueyuan" falls through every branch. index counts only the entries
     * actually added, so views stay contiguous and in answer order.
     */
    private void renderRichText(String answer, RichTextView viewContainer,boolean onlyLexueyuan) {

        try {
            viewContainer.removeAllViews();
            // Matches a {...} object that may contain one level of nested {...} objects. For
            // '{"type":"text","text":"a"}{"type":"image","url":"u"}' it finds two matches, and
            // text between objects is ignored.
            String reg = "\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*[^\\{\\}]*\\}";
            Matcher matcher = Pattern.compile(reg).matcher(answer);
            int index = 0;
            // Reset on both passes. Because showAnswer runs the lexueyuan pass last, the count
            // reflects only that pass.
            manualResourceCount = 0;
            while (matcher.find()) {
                String json = answer.substring(matcher.start(), matcher.end());
                json = json.replace("'", "’");//单引号替换为’
                // A malformed object makes Gson throw, which ends the loop in the catch below.
                TeacherHomeworkRichTextBean richTextBean = GsonUtils.fromJson(json, TeacherHomeworkRichTextBean.class);
                String type = richTextBean.getType();
                if (onlyLexueyuan){
                    if (!type.equals("lexueyuan")){
                        continue;
                    }
                    // 我学院资源
                    TeacherRichLexueyuanBean richLexueyuanBean = new TeacherRichLexueyuanBean();
                    // A corrected bean passed to updateLexueyuanBean replaces the parsed entry
                    // with the same answerId. It is then cleared, so it is used by one render
                    // only.
                    if (lexueyuanBean != null && lexueyuanBean.getAnswerId().equals(richTextBean.getAnswerId())) {
                        richLexueyuanBean = lexueyuanBean;
                        lexueyuanBean = null;
                    } else {
                        richLexueyuanBean.setIsAutoScore(richTextBean.getIsAutoScore());
                        richLexueyuanBean.setData(richTextBean.getData());
                        richLexueyuanBean.setRight(richTextBean.getRight());
                        richLexueyuanBean.setTotal(richTextBean.getTotal());
                        richLexueyuanBean.setAnswerId(richTextBean.getAnswerId());
                        // Status comes from the submission as a whole, not from the entry.
                        richLexueyuanBean.setStatus(submitBean.getStatus());
                        richLexueyuanBean.setCorrected(richTextBean.getCorrected());
                        richLexueyuanBean.setResourceId(richTextBean.getResourceId());
                        // Empty when no study resource has this resourceId.
                        richLexueyuanBean.setResourceName(findResourceName(richTextBean.getResourceId()));
                    }
                    // Uses the merged bean, so a stored bean's own isAutoScore and status decide
                    // the count.
                    if (richLexueyuanBean.getIsAutoScore() != 1 && richLexueyuanBean.getStatus() != 3) {
                        manualResourceCount++;
                    }
                    // The submission bean is passed along with each resource for the view to use.
                    viewContainer.addStudyResource(index, richLexueyuanBean, submitBean);
                    index++;
                    continue;
                }
                if (type.equals("text")) {
                    //文本
                    String text = richTextBean.getText();
                    viewContainer.addText(index, text);
                    index++;
                    continue;
                }
                if (type.equals("image")) {
                    //图片
                    String url = richTextBean.getUrl();
                    int imgWidth = richTextBean.getWidth();
                    int imgHeight = richTextBean.getHeight();

                    RichImageBean imageBean = new RichImageBean();
                    imageBean.setImageUrl(url);
                    imageBean.setWidth(imgWidth);
                    imageBean.setHeight(imgHeight);
                    viewContainer.addImage(index, imageBean);
                    index++;
                    continue;
                }
                if (type.equals("video")) {
                    //视频
                    String videoUrl = richTextBean.getPlayUrl();
                    // The cover is derived from the play URL rather than read from the entry.
                    String coverUrl = ImageUrlUtils.withVideoSnapshot(videoUrl);
                    int imgWidth = richTextBean.getWidth();
                    int imgHeight = richTextBean.getHeight();

                    RichVideoBean richVideoBean = new RichVideoBean();
                    richVideoBean.setVideoPath("");
                    richVideoBean.setVideoUrl(videoUrl);
                    richVideoBean.setCoverUrl(coverUrl);
                    richVideoBean.setWidth(imgWidth);
                    richVideoBean.setHeight(imgHeight);
                    viewContainer.addVideo(index, richVideoBean);
                    index++;
                    continue;
                }
                if (type.equals("audio")) {
                    //音频
                    String audioUrl = richTextBean.getAudioUrl();
                    int second = richTextBean.getDuration();
                    RichAudioBean richAudioBean = new RichAudioBean();
                    richAudioBean.setAudioPath("");
                    richAudioBean.setAudioUrl(audioUrl);
                    richAudioBean.setSecond(second);
                    viewContainer.addAudio(index, richAudioBean);
                    index++;
                    continue;
                }
                if (type.equals("file")) {
                    //文件
                    String url = richTextBean.getUrl();
                    String name = richTextBean.getName();
                    FileListBean fileListBean = new FileListBean();
                    fileListBean.setName(name);
                    fileListBean.setUrl(url);
                    // Files and links share addFile; only this type value, 1 here and 2 for links,
                    // tells them apart.
                    fileListBean.setType(1);
                    viewContainer.addFile(index, fileListBean);
                    index++;
                    continue;
                }
                if (type.equals("link")) {
                    //链接
                    String url = richTextBean.getUrl();
                    String name = richTextBean.getName();
                    FileListBean fileListBean = new FileListBean();
                    fileListBean.setName(name);
                    fileListBean.setUrl(url);
                    fileListBean.setType(2);
                    viewContainer.addFile(index, fileListBean);
                    index++;
                    continue;
                }
                if (type.equals("exam")) {
                    //考试
                    RichExamBean richExamBean = new RichExamBean();
                    richExamBean.setCorrectRate(richTextBean.getCorrectRate());
                    richExamBean.setTempName(richTextBean.getTempName());
                    richExamBean.setNotMarkCount(richTextBean.getNotMarkCount());
                    richExamBean.setTotalCount(richTextBean.getTotalCount());
                    richExamBean.setCorrectCount(richTextBean.getCorrectCount());
                    richExamBean.setWrongCount(richTextBean.getWrongCount());
                    richExamBean.setScore(richTextBean.getScore());
                    richExamBean.setResultType(richTextBean.getResultType());
                    viewContainer.addExam(index, richExamBean);
                    index++;
                    continue;
                }

            }

            // Hides the area when nothing was added, for example when the answer holds no
            // lexueyuan entries.
            viewContainer.setVisibility(viewContainer.getChildCount() == 0 ? GONE : VISIBLE);
        } catch (Exception e) {
            // Any failure, such as bad JSON or an entry with no type, stops the remaining entries
            // from being rendered. Views already added stay, and the visibility step above is
            // skipped.
            e.printStackTrace();
            String text = e.toString() + "--";
        }
    }

    private void bindViews(View view) {
        answerView = view.findViewById(R.id.tv_answer);
        studyResourceView = view.findViewById(R.id.tv_answer_study_resource);
    }

    /**
     * Linear search of the homework's study resources that returns the first matching name. It
     * returns an empty string for a null or empty list, or when no resource matches.
     */
    private String findResourceName(String resourceId) {
        if (studyResources == null || studyResources.size() == 0) return "";
        for (int i = 0; i < studyResources.size(); i++) {
            if (studyResources.get(i).getResourceId().equals(resourceId)) {
                return studyResources.get(i).getResourceName();
            }
        }
        return "";
    }

    private void initView() {
        // Inflated with no parent and then added as the single child of this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_include_homework_detail_answer, null);
        addView(view);
        bindViews(view);
    }

    /**
     * Must run before updateLexueyuanBean, because that method reuses the detail and submission
     * stored here. The card styling is applied again on every call.
     */
    public void showAnswer(TeacherHomeworkDetailResult homeworkDetail, TeacherHomeworkDetailResult.SubmitListBean submitBean) {
        this.homeworkDetail = homeworkDetail;
        this.submitBean = submitBean;
        studyResources = homeworkDetail.getStudyResource();
        answerView.setRadius(SizeUtils.dp2px(16.0F));
        answerView.setShadowElevation(SizeUtils.dp2px(6.0F));
        answerView.setShadowAlpha(0.35f);
        // Both passes parse the same answer string. The lexueyuan pass runs second so that
        // manualResourceCount ends up describing it.
        renderRichText(this.submitBean.getAnswer(), answerView,false);
        renderRichText(this.submitBean.getAnswer(), studyResourceView,true);

    }

    /**
     * Marks the bean as corrected and renders both areas again. The lexueyuan pass uses this bean
     * in place of the entry with the same answerId, then clears it.
     */
    public void updateLexueyuanBean(TeacherRichLexueyuanBean richLexueyuanBean) {
        richLexueyuanBean.setCorrected(1);
        lexueyuanBean = richLexueyuanBean;
        showAnswer(homeworkDetail, submitBean);
    }

    public TeacherHomeworkRichTextBean getHomeworkResourceRichTextBean() {
        return homeworkResourceRichTextBean;
    }

    /**
     * Returns null after a render has used the stored bean. A bean whose answerId matched no entry
     * is kept.
     */
    public TeacherRichLexueyuanBean getLexueyuanBean() {
        return lexueyuanBean;
    }

    public int getManualResourceCount() {
        return manualResourceCount;
    }

}
