/*
 * Turns a homework answer string into child views of a RichTextView. render scans the string with
 * a regex for brace-delimited JSON objects, parses each with Gson into a HomeworkRichTextBean and
 * appends a view chosen by its type at an increasing index. With leFlag set, only "lexueyuan"
 * items are rendered, each carrying the status and a resource name looked up in the study-resource
 * list. Otherwise text, image, video, audio, file, link and exam items are rendered and other
 * types are skipped. Status and resources come from the detail constructor or the setters; after
 * the no-arg constructor they stay 0 and empty, so names come out "".
 */
package com.lorlara.module_homework.answer;

import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.HomeworkRichTextBean;
import com.lorlara.library_base.bean.homework.RichLexueyuanBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_homework.bean.RichAudioBean;
import com.lorlara.module_homework.bean.RichExamBean;
import com.lorlara.module_homework.bean.RichImageBean;
import com.lorlara.module_homework.bean.RichVideoBean;
import com.lorlara.module_homework.ui.widget.richtext.RichTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnswerRenderer {
    private HomeworkDetailResult detail;

    private int status;
    private List<HomeworkResourceBean> resources = new ArrayList<>();


    /**
     * detail must be non-null, since its status and study resources are read at once.
     */
    public AnswerRenderer(HomeworkDetailResult detail) {
        this.detail = detail;
        status = detail.getStatus();
        resources = detail.getStudyResource();
    }

    public AnswerRenderer() {

    }

    /**
     * Linear search by id where the first match wins; the result is "" when the list is null or
     * empty or no id matches.
     */
    private String findResourceName(String resourceId) {
        if (resources == null || resources.size() == 0) {
            return "";
        }

        for (int i = 0; i < resources.size(); i++) {
            if (resources.get(i).getResourceId().equals(resourceId)) {
                return resources.get(i).getResourceName();
            }
        }
        return "";
    }

    public void render(String answer, RichTextView viewGroup, boolean leFlag) {
        try {
            // Clearing first makes repeated calls replace the content instead of appending to it.
            viewGroup.removeAllViews();
            int viewIndex = 0;
            // Matches an object with at most one level of nested braces. A deeper input such as
            // {a{b{c}}} cannot match from the first brace, so find() returns the inner {b{c}}.
            // Braces inside string values count as well.
            String answerPatarm = "\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*[^\\{\\}]*\\}";
            Pattern p = Pattern.compile(answerPatarm);

            // 正则，匹配JSON
            Matcher m = p.matcher(answer);
            // Matches are handled left to right, so views appear in the order their objects occur
            // in the string.
            while (m.find()) {
                String answerrel = answer.substring(m.start(), m.end());
                HomeworkRichTextBean answerDetailBean = GsonUtils.fromJson(answerrel, HomeworkRichTextBean.class);
                LogUtils.e("dasdasdsa", answerrel + "--");

                // leFlag switches between the study-resource mode and the general media mode; each
                // mode ignores the other's types.
                if (leFlag) {
                    if (answerDetailBean.getType().equals("lexueyuan")) {
                        RichLexueyuanBean e = new RichLexueyuanBean();
                        e.setIsAutoScore(answerDetailBean.getIsAutoScore());
                        e.setData(answerDetailBean.getData());
                        e.setRight(answerDetailBean.getRight());
                        e.setTotal(answerDetailBean.getTotal());
                        e.setStatus(status);
                        e.setResourceId(answerDetailBean.getResourceId());
                        e.setResourceName(findResourceName(answerDetailBean.getResourceId()));
                        // viewIndex advances only when a view is actually added, so skipped types
                        // leave no gaps in the insertion positions.
                        viewGroup.addStudyResource(viewIndex++, e);
                    }
                } else {

                    if (answerDetailBean.getType().equals("text")) {
                        String text = answerDetailBean.getText();
                        viewGroup.addText(viewIndex++, text);

                    } else if (answerDetailBean.getType().equals("image")) {
                        String imageUrl = answerDetailBean.getUrl();
                        int width = answerDetailBean.getWidth();
                        int height = answerDetailBean.getHeight();

                        RichImageBean b = new RichImageBean();
                        b.setImageUrl(imageUrl);
                        b.setWidth(width);
                        b.setHeight(height);
                        viewGroup.addImage(viewIndex++, b);

                    } else if (answerDetailBean.getType().equals("video")) {
                        String url = answerDetailBean.getPlayUrl();
                        // The cover image URL is derived from the play URL instead of being read
                        // from the JSON.
                        String coverUrl = ImageUrlUtils.withVideoSnapshot(url);
                        int width = answerDetailBean.getWidth();
                        int height = answerDetailBean.getHeight();
                        RichVideoBean e = new RichVideoBean();
                        // The local path is left empty, so the video is referred to only by its
                        // remote URL.
                        e.setVideoPath("");
                        e.setVideoUrl(url);
                        e.setCoverUrl(coverUrl);
                        e.setWidth(width);
                        e.setHeight(height);
                        viewGroup.addVideo(viewIndex++, e);

                    } else if (answerDetailBean.getType().equals("audio")) {
                        String url = answerDetailBean.getAudioUrl();
                        int second = answerDetailBean.getDuration();
                        RichAudioBean e = new RichAudioBean();
                        // As with video, there is no local file; the audio is played from its URL
                        // with the given duration.
                        e.setAudioPath("");
                        e.setAudioUrl(url);
                        e.setSecond(second);
                        viewGroup.addAudio(viewIndex++, e);

                    } else if (answerDetailBean.getType().equals("file")) {

                        String url = answerDetailBean.getUrl();
                        String name = answerDetailBean.getName();
                        FileListBean fileListBean = new FileListBean();
                        fileListBean.setName(name);
                        fileListBean.setUrl(url);
                        // Files and links both go through addFile; only this type value differs, 1
                        // here and 2 for links.
                        fileListBean.setType(1);

                        viewGroup.addFile(viewIndex++, fileListBean);
                    } else if (answerDetailBean.getType().equals("link")) {
                        String url = answerDetailBean.getUrl();
                        String name = answerDetailBean.getName();
                        FileListBean fileListBean = new FileListBean();
                        fileListBean.setName(name);
                        fileListBean.setUrl(url);
                        fileListBean.setType(2);
                        viewGroup.addFile(viewIndex++, fileListBean);
                    } else if (answerDetailBean.getType().equals("exam")) {
                        RichExamBean richExamBean = new RichExamBean();
                        richExamBean.setCorrectRate(answerDetailBean.getCorrectRate());
                        richExamBean.setTempName(answerDetailBean.getTempName());
                        richExamBean.setNotMarkCount(answerDetailBean.getNotMarkCount());
                        richExamBean.setTotalCount(answerDetailBean.getTotalCount());
                        richExamBean.setCorrectCount(answerDetailBean.getCorrectCount());
                        richExamBean.setWrongCount(answerDetailBean.getWrongCount());
                        richExamBean.setScore(answerDetailBean.getScore());
                        richExamBean.setResultType(answerDetailBean.getResultType());
                        richExamBean.setExamId(answerDetailBean.getExamId());
                        viewGroup.addExam(viewIndex++, richExamBean);
                    }
                }
            }
            // Hides the container when nothing was added, for example for an empty answer or
            // leFlag with no lexueyuan items.
            viewGroup.setVisibility(viewGroup.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // Any failure, such as malformed JSON, ends rendering early: views added before it
            // remain and the visibility update above is skipped.
            e.printStackTrace();
            String msg = e.toString() + "--";
        }
    }

    public void setStatus(int status) {
        // Used with the no-arg constructor; it must be called before render for lexueyuan items to
        // carry a real status.
        this.status = status;
    }

    public void setResources(List<HomeworkResourceBean> resources) {
        // A null list is accepted; findResourceName then returns "" for every id.
        this.resources = resources;
    }
}
