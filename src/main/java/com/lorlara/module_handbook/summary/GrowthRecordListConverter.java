/*
 * Turns growth-record list entries from the server into display-ready items and opens the screens
 * they link to. prepareItems walks the list and, by each entry's objectType, calls one fill method
 * that writes tag, title, text and media fields into the entry's content. Then resolveItemType
 * reads those same fields to choose the item's type, so filling must happen first. Homework
 * answers come as text with embedded JSON blocks, which are found by a regex, parsed with Gson and
 * either summed as exercise scores or spread into text, picture, video, audio and attachment
 * fields. The static methods openObjectDetail and openModuleByType send taps to native screens
 * through Router or to the web view.
 */
package com.lorlara.module_handbook.summary;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.homework.HomeworkRichTextBean;
import com.lorlara.library_base.bean.homework.RichLexueyuanBean;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.WxPayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GrowthRecordListConverter {

    public static int ITEM_TYPE_FIRST = 1;
    public static int ITEM_TYPE_SECOND = 2;
    public static int ITEM_TYPE_THIRD = 3;

    /**
     * Scans the brace blocks in the answer and returns true as soon as one parses to a type other
     * than "lexueyuan". Any parse error or block without a type ends the scan through the catch
     * with false, since ret only becomes true right before the break.
     */
    private boolean hasNonLexueyuanRichText(String homeworkAnswer) {

        boolean ret = false;

        // Matches a {...} span that may hold one level of nested braces; in
        // a{"type":"text","text":"hi"}b the match is {"type":"text","text":"hi"}, and each match
        // is parsed as one rich-text block.
        String regex = "\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*[^\\{\\}]*\\}";

        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(homeworkAnswer);

            while (matcher.find()) {
                String jsonStr = homeworkAnswer.substring(matcher
                        .start(), matcher
                        .end());
                HomeworkRichTextBean richtext = GsonUtils.fromJson(jsonStr, HomeworkRichTextBean.class);

                if (!richtext.getType().equals("lexueyuan")) {
                    ret = true;
                    break;
                }

            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Counterpart of hasNonLexueyuanRichText: true once any block parses with type "lexueyuan",
     * false when none does or when parsing throws before one is reached.
     */
    private boolean hasLexueyuanRichText(String homeworkAnswer) {

        boolean ret = false;

        String regex = "\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*[^\\{\\}]*\\}";

        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(homeworkAnswer);

            while (matcher.find()) {
                String jsonStr = homeworkAnswer.substring(matcher
                        .start(), matcher
                        .end());
                HomeworkRichTextBean richtext = GsonUtils.fromJson(jsonStr, HomeworkRichTextBean.class);

                if (richtext.getType().equals("lexueyuan")) {
                    ret = true;
                    break;
                }

            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }



    /**
     * Sets the handbook tag and a text built from the subject; for a video handbook (type 1) it
     * also copies the video URL, cover and size, which makes resolveItemType return 4 for the
     * entry.
     */
    private void fillHandbookItem(GrowthRecordListResult.ListBean listBean){
        if (listBean.getContent() == null)
            return;
        GrowthRecordListResult.ListBean.ContentBean content = listBean.getContent();
        content.setTag(Utils.getApp().getString(R.string.handbook_title));
        content.setItemContent(Utils.getApp().getString(R.string.han_book_item_text, content.getHandbookSubject()));
        if (content.getType() == 1) {
            content.setVideoPlayUrl(content.getVideoInfo().getUrl());
            content.setVideoCoverPic(content.getHandbookCoverUrl());
            content.setWidth((int) content.getVideoInfo().getWidth());
            content.setHeight((int) content.getVideoInfo().getHeight());
        }
    }


    /**
     * Title and tag are set whenever content exists; an empty answer returns right after, leaving
     * itemContent untouched, and a non-empty answer is handled by one of the two branches below.
     */
    private void fillHomeworkItem(GrowthRecordListResult.ListBean listBean) {
        if (listBean.getContent() == null)
            return;
        GrowthRecordListResult.ListBean.ContentBean content = listBean.getContent();
        content.setItemTitle(content.getTitle());
        content.setTag(Utils.getApp().getString(R.string.growth_record_homework_title));
        String homeworkAnswer = listBean.getContent().getHomeworkAnswer();
        if (TextUtils.isEmpty(homeworkAnswer))
            return;
        // The score branch needs at least one "lexueyuan" block and no block of any other type;
        // answers with no blocks at all, or with mixed types, go to the else branch.
        if (hasLexueyuanRichText(homeworkAnswer) && !hasNonLexueyuanRichText(homeworkAnswer)) {

            //只有乐学园引用富文本时，解析内容并算出成功率

            try {
                String regex = "\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*[^\\{\\}]*\\}";

                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(homeworkAnswer);
                RichLexueyuanBean richLexueyuanBean = new RichLexueyuanBean();
                int baseRight = 0;
                int baseTotal = 0;
                while (matcher.find()) {
                    String jsonStr = homeworkAnswer.substring(matcher
                            .start(), matcher
                            .end());
                    HomeworkRichTextBean richtext = GsonUtils.fromJson(jsonStr, HomeworkRichTextBean.class);

                    // Scores add up across blocks: blocks with right 3 of 5 and right 2 of 2 give
                    // 5 of 7.
                    if (richtext.getType().equals("lexueyuan")) {
                        baseRight += richtext.getRight();
                        baseTotal += richtext.getTotal();
                    }
                }
                richLexueyuanBean.setRight(baseRight);
                richLexueyuanBean.setTotal(baseTotal);
                // Fewer right than total picks the partial-score string (5 of 7 here); equal or
                // more picks the other string; both take right and total as format arguments and
                // replace any earlier itemContent.
                if (baseRight < baseTotal) {
                    content.setItemContent(Utils.getApp().getString(R.string.homework_success_answer_content2, baseRight, baseTotal));
                } else {
                    content.setItemContent(Utils.getApp().getString(R.string.homework_success_answer_content, baseRight, baseTotal));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Blocks are applied in order of appearance; a block that fails to parse ends the loop
            // through the catch, but what earlier blocks wrote stays in place.
            try {
                String regex = "\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*[^\\{\\}]*\\}";

                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(homeworkAnswer);

                while (matcher.find()) {
                    String jsonStr = homeworkAnswer.substring(matcher
                            .start(), matcher
                            .end());
                    HomeworkRichTextBean richtext = GsonUtils.fromJson(jsonStr, HomeworkRichTextBean.class);

                    // Handled block types are text, image, video, audio, file and link; any other
                    // type, such as "lexueyuan" inside a mixed answer, matches no branch and is
                    // skipped.
                    if (richtext.getType().equals("text")) {
                        // 文本
                        String text = richtext.getText();
                        // Text blocks are joined in order with nothing between them, e.g. "Hi"
                        // then " there" gives "Hi there".
                        if (!TextUtils.isEmpty(content.getItemContent())) {
                            content.setItemContent(content.getItemContent() + text);
                        } else {
                            content.setItemContent(text);
                        }
                    } else if (richtext.getType().equals("image")) {
                        // 图片
                        String imgUrl = richtext.getUrl();
                        int width = richtext.getWidth();
                        int height = richtext.getHeight();
                        PictureListBean pictureListBean = new PictureListBean();
                        pictureListBean.setUrl(imgUrl);
                        pictureListBean.setWidth(width);
                        pictureListBean.setHeight(height);
                        // Pictures accumulate, one entry per image block, in answer order.
                        content.getPictureList().add(pictureListBean);
                    } else if (richtext.getType().equals("video")) {
                        // Only the first video block counts: once a play URL is set, later video
                        // blocks are skipped. The cover comes from a snapshot URL derived from the
                        // play URL.
                        if (!TextUtils.isEmpty(content.getVideoPlayUrl())) {
                            continue;
                        }
                        // 视频
                        String playUrl = richtext.getPlayUrl();
                        String shortcutUrl = ImageUrlUtils.withVideoSnapshot(playUrl);
                        int width = richtext.getWidth();
                        int height = richtext.getHeight();
                        content.setVideoPlayUrl(playUrl);
                        content.setVideoCoverPic(shortcutUrl);
                        content.setWidth(width);
                        content.setHeight(height);
                    } else if (richtext.getType().equals("audio")) {
                        // 音频
                        if (!TextUtils.isEmpty(content.getAudio())) {
                            continue;
                        }
                        String url = richtext.getAudioUrl();
                        int duration = richtext.getDuration();
                        content.setAudio(url);
                        content.setAudioDuration(duration);
                    } else if (richtext.getType().equals("file")) {
                        // 文件
                        String url = richtext.getUrl();
                        String name = richtext.getName();
                        FileListBean bean = new FileListBean();
                        bean.setName(name);
                        bean.setUrl(url);
                        // Type 1 marks a file and 2 a link; resolveItemType uses the first upload
                        // entry's type to choose item type 5 or 6.
                        bean.setType(1);
                        content.getUploadList().add(bean);
                    } else if (richtext.getType().equals("link")) {
                        // 链接
                        String url = richtext.getUrl();
                        String name = richtext.getName();
                        FileListBean bean = new FileListBean();
                        bean.setName(name);
                        bean.setUrl(url);
                        bean.setType(2);
                        content.getUploadList().add(bean);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                String text = e.toString() + "--";
            }
        }
    }

    /**
     * Chooses the item type from the filled media fields in a fixed order: video 4, audio 3,
     * attachments 5 or 6, pictures 2, otherwise 1; null content gives 1. For example, content with
     * an audio URL and three pictures gives 3. If the upload list is non-empty but its first
     * entry's type is neither 1 nor 2, the result stays 1 even when pictures exist, because the
     * chain stops at the upload branch.
     */
    private int resolveItemType(GrowthRecordListResult.ListBean.ContentBean contentBean){
        if (contentBean == null)
            return 1;
        int type = 1;
        if (!TextUtils.isEmpty(contentBean.getVideoPlayUrl())) {//视频
            type = 4;
        } else if(!TextUtils.isEmpty(contentBean.getAudio())){//音频
            type = 3;
        } else if (contentBean.getUploadList() != null && contentBean.getUploadList().size() > 0) {//文件
            // Only the first attachment decides between file (5) and link (6); later entries are
            // not looked at.
            if (contentBean.getUploadList().get(0).getType() == 1) {
                type = 5;
            } else if (contentBean.getUploadList().get(0).getType() == 2) {
                type = 6;
            }
        } else if (contentBean.getPictureList() != null && contentBean.getPictureList().size() > 0) {//图片
            type = 2;
        }
        return type;
    }

    /**
     * Class moments use their article text directly as item content; this method does not touch
     * the media fields, so resolveItemType judges them as received.
     */
    private void fillClassMomentItem(GrowthRecordListResult.ListBean listBean) {
        if (listBean.getContent() == null)
            return;
        GrowthRecordListResult.ListBean.ContentBean content = listBean.getContent();
        content.setTag(Utils.getApp().getString(R.string.discover_dynamic_title));
        content.setItemContent(content.getArticle());

    }

    /**
     * Shared by examReport and evaluation entries: the teacher comment becomes the item text.
     */
    private void fillReportItem(GrowthRecordListResult.ListBean listBean) {
        if (listBean.getContent() == null)
            return;
        GrowthRecordListResult.ListBean.ContentBean content = listBean.getContent();
        content.setItemTitle(content.getTitle());
        content.setTag(Utils.getApp().getString(R.string.growth_record_report_title));
        content.setItemContent(content.getTeacherComment());
    }

    /**
     * A null or empty template list returns before title and tag are set. Input templates add
     * their text, image templates add media, and option templates add nothing.
     */
    private void fillTeachingFeedbackItem(GrowthRecordListResult.ListBean listBean) {
        if (listBean.getContent() == null)
            return;
        GrowthRecordListResult.ListBean.ContentBean content = listBean.getContent();
        List<TeachingFeedbackTemplateResult> list = content.getTeachingFeedbackTemplateList();
        if (list == null || list.size() == 0)
            return;
        content.setItemTitle(content.getTitle());
        content.setTag(Utils.getApp().getString(R.string.teaching_feedback_message));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_INPUT) {//文本
                String title = list.get(i).getTitle();
                // Texts from successive input templates are appended in list order with nothing
                // between them.
                String text = StringByteUtils.removeWhitespace(list.get(i).getContent());
                if (!TextUtils.isEmpty(content.getItemContent()))
                    content.setItemContent(content.getItemContent() + text);
                else {
                    content.setItemContent(text);
                }
            } else if (list.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_IMAGE) {//图片
                int id = list.get(i).getId();
                String imgTitle = list.get(i).getTitle();

                List<TeachingFeedbackTemplateResult.ImageBean> images = list.get(i).getPictureList();
                List<TeachingFeedbackTemplateResult.VideoBean> video = list.get(i).getVideoList();
                List<TeachingFeedbackTemplateResult.AudioBean> audio = list.get(i).getAudioList();

                // Every picture of every image template is appended, so pictures from several
                // templates end up in one list.
                if (images != null && images.size() > 0) {
                    for (int j = 0; j < images.size(); j++) {
                        PictureListBean pictureListBean = new PictureListBean();
                        pictureListBean.setUrl(images.get(j).getUrl());
                        pictureListBean.setWidth(images.get(j).getWidth());
                        pictureListBean.setHeight(images.get(j).getHeight());
                        content.getPictureList().add(pictureListBean);
                    }
                }
                // 视频只取第一个
                if (video != null && video.size() > 0) {
                    if (video == null || video.size() <= 0)
                        continue;
                    String playUrl = video.get(0).getPlayUrl();
                    String shortcutUrl = video.get(0).getCoverUrl();
                    int width = (int) video.get(0).getWidth();
                    int height = (int) video.get(0).getHeight();
                    content.setWidth(width);
                    content.setHeight(height);
                    content.setVideoPlayUrl(ImageUrlUtils.toCdnUrl(playUrl));
                    content.setVideoCoverPic(ImageUrlUtils.toCdnUrl(shortcutUrl));
                }
                // 音频只取第一个
                if (audio != null && audio.size() > 0) {
                    if (audio == null || audio.size() <= 0)
                        continue;
                    String url = audio.get(0).getUrl();
                    int duration = audio.get(0).getDuration();
                    content.setAudio(url);
                    content.setAudioDuration(duration);
                }

            } else if (list.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_OPTION) {//选项不参与展示
            }

        }
    }

    /**
     * Fills each entry in place and returns the same list instance; null or empty input returns a
     * new empty list instead. Entries with an unknown objectType are not filled but still get a
     * type from their content as received.
     */
    public List<GrowthRecordListResult.ListBean> prepareItems(List<GrowthRecordListResult.ListBean> list) {
        if (list == null || list.size() == 0)
            return new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GrowthRecordListResult.ListBean listBean = list.get(i);

            String objectType = listBean.getObjectType();
            if ("classMoment".equals(objectType)) {
                fillClassMomentItem(listBean);
            } else if ("homework".equals(objectType)) {
                fillHomeworkItem(listBean);
            } else if ("teachingFeedback".equals(objectType)) {
                fillTeachingFeedbackItem(listBean);
            } else if ("examReport".equals(objectType) || "evaluation".equals(objectType)) {
                fillReportItem(listBean);
            } else if ("handbook".equals(objectType)) {
                fillHandbookItem(listBean);
            }

            // Must follow the fill step, because resolveItemType reads the video, audio, upload
            // and picture fields that the fill methods set.
            listBean.setType(resolveItemType(listBean.getContent()));
        }
        return list;
    }

    /**
     * Opens the detail view for a tapped entry by objectType, passing the object id and the
     * current student id where needed. A null item or an unknown type does nothing.
     */
    public static void openObjectDetail(GrowthRecordListResult.ListBean item) {
        if (item == null)
            return;
        String type = item.getObjectType();
        String detailId = item.getObjectId();
        String studentId = UserManager.getStudentId();
        if ("classMoment".equals(type)) {
            Router.navigateWithString("/moments/MomentDetailActivity", "EXTRA_MOMENT_ID", detailId);
        } else if ("homework".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_HOMEWORK_ID", detailId);
            bundle.putString("EXTRA_STUDENT_ID", studentId);
            Router.navigateWithBundle("/homework/HomeworkDetailActivity", bundle);
        } else if ("teachingFeedback".equals(type)) {
            // Content type 2 opens the entry's URL in the web view with auth parameters appended;
            // any other type opens the native feedback detail screen.
            if (item.getContent().getType() != 2) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_FEEDBACK_ID", detailId);
                bundle.putString("EXTRA_STUDENT_ID", studentId);
                Router.navigateWithBundle("/teachingfeedback/TeachingFeedbackDetailActivity", bundle);
            } else {
                String url = item.getContent().getUrl();
                WebViewActivity.start(ActivityUtils.getTopActivity(), UrlUtils.appendAuthParams(url));
            }
        } else if ("examReport".equals(type) || "evaluation".equals(type)) {
            String url = item.getContent().getUrl();
            String title = item.getContent().getItemTitle();
            // Reports without a URL do nothing on tap.
            if (!TextUtils.isEmpty(url)) {
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setCanSeeBigImage(false);
                webViewBean.setTitle(title);
                webViewBean.setUrl(UrlUtils.appendAuthParams(url));
                webViewBean.setOnlyShareFirstUrl(true);
                webViewBean.setShowRightButton(true);
                WebViewActivity.start(ActivityUtils.getTopActivity(), webViewBean);
            }
        } else if ("handbook".equals(type)) {
            // Only type 2 navigates, opening the record preview with the photo-album URL built
            // from the object id; type 1 and every other value do nothing.
            int handbookType = item.getContent().getType();
            if (handbookType == 1) {
                //视频手册不做跳转
            } else if (handbookType == 2) {
                String handBookId = item.getObjectId();
                String urlUse = WebUrls.getPhotoAlbumUrl(handBookId);
                String title = item.getContent().getHandbookSubject();
                String coverUrl = item.getContent().getHandbookCoverUrl();
                Bundle bundle = new Bundle();
                bundle.putString("REQUEST_URL", urlUse);
                bundle.putString("EXTRA_HANDBOOK_TITLE", title);
                bundle.putString("EXTRA_HANDBOOK_COVER_URL", coverUrl);
                bundle.putString("EXTRA_HANDBOOK_ID", handBookId);
                bundle.putBoolean("EXTRA_HANDBOOK_VIDEO_EXAMPLE", false);//是否是示例视频

                Router.navigateWithBundle("/handbook/HandBookRecordPreviewActivity", bundle);
            }
        }
    }

    /**
     * path must be non-null because equals is called on it. Known keys open native screens through
     * Router or fixed web pages, and several branches also record an analytics event. Any
     * unmatched key falls back to opening the given webViewBean, which no other branch uses;
     * miniProgramUrl is read only for msTransportCode.
     */
    public static void openModuleByType(String path, String miniProgramUrl, WebViewBean webViewBean) {
        // 跳转到相应的模块
        if (path.equals("classMoment")) {//班级圈
            Router.navigate("/moments/MomentListActivity");
            AnalyticsUtils.trackEvent(Utils.getApp(), "ClassMoment");
        } else if (path.equals("classNotice")) {//班级公告
            Router.navigate("/classnotice/ClassNoticeListActivity");
            AnalyticsUtils.trackEvent(Utils.getApp(), "ClassNotice");
        } else if (path.equals("classSchedule")) {//班级课程表
            Router.navigate("/classschedule/ClassScheduleDetailActivity");
        } else if (path.equals("homework")) {//日常作业
            String studentId = UserManager.getStudentId();
            String title = Utils.getApp().getString(R.string.discover_homework_text);
            Bundle bundle = new Bundle();
            bundle.putString("student_id", studentId);
            bundle.putString("title", title);
            Router.navigateWithBundle("/homework/HomeworkListActivity", bundle);
            AnalyticsUtils.trackEvent(Utils.getApp(), "Assignments");
        } else if (path.equals("examReport")) {//考试报告
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_STUDENT_ID", UserManager.getStudentId());
            bundle.putString("EXTRA_TITLE", Utils.getApp().getString(R.string.discover_exam_text));
            Router.navigateWithBundle("/report/StudentHistoryReportListActivity", bundle);
            AnalyticsUtils.trackEvent(Utils.getApp(), "LearningReport");
        } else if (path.equals("evaluation")) {//能力评估
            // Evaluation opens a fixed report-list web page instead of a native screen.
            WebViewActivity.start(ActivityUtils.getTopActivity(), WebUrls.getCurrentReportListUrl());
            AnalyticsUtils.trackEvent(Utils.getApp(), "Assessment");
        } else if (path.equals("teachingFeedback")) {//课堂通报
            Router.navigate("/teachingfeedback/TeachingFeedbackListActivity");
        } else if (path.equals("leaveApply")) {//请假消息
            WebViewBean webViewBeanLeave = new WebViewBean();
            webViewBeanLeave.setCanSeeBigImage(false);
            webViewBeanLeave.setShowRightButton(false);
            webViewBeanLeave.setUrl(WebUrls.getLeaveListUrl(UserManager.getStudentId()));
            WebViewActivity.start(ActivityUtils.getTopActivity(), webViewBeanLeave);
            AnalyticsUtils.trackEvent(Utils.getApp(), "LeaveRequest");
        } else if (path.equals("faceApply")) {//脸谱申请
            WebViewActivity.start(ActivityUtils.getTopActivity(), WebUrls.getProfileUrl());
            AnalyticsUtils.trackEvent(Utils.getApp(), "FaceRecognition");
        } else if (path.equals("msTransportCode")) {//微信小程序，转账码
            // Needs a non-empty URL and an installed WeChat client; if either check fails, a toast
            // is shown and the method returns before launching or tracking.
            if (TextUtils.isEmpty(miniProgramUrl)) {
                ToastUtils.showShort("微信小程序链接不能为空");
                return;
            }
            if (!WxPayHelper.getInstance().isWxInstalled()) {//判断微信客户端是否安装
                ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_wechat));
                return;
            }
            Uri uri = Uri.parse(miniProgramUrl);
            // Only the userName query parameter is passed on: a URL ending in ?userName=abc
            // launches with "abc" and null as the second argument.
            String userName = uri.getQueryParameter("userName");
            WxPayHelper.getInstance().launchMiniProgram(userName, null);
            AnalyticsUtils.trackEvent(Utils.getApp(), "Meisha_Transfer_QR_Code");
        } else if (path.equals("handbook")) {//成长手册
            Bundle bundle = new Bundle();
            // The create flag is passed as false, so the handbook list opens for browsing.
            bundle.putBoolean("extra_create_handbook", false);
            Router.navigateWithBundle("/handbook/HandBookListActivity", bundle);
        } else if (path.equals("classSpace")) {//云相册空间
            Router.navigate("/classspace/ClassSpaceActivity");
        } else if (path.equals("campAlbum")) {//营地
            Router.navigate("/campsphoto/MyPhotoWallActivity");
        } else if (path.equals("courseCenter")) {//课程中心
            Router.navigate("/coursecenter/CourseListActivity");
        } else {
            WebViewActivity.start(ActivityUtils.getTopActivity(), webViewBean);
        }
    }
}
