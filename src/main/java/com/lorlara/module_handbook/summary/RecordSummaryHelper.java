/*
 * Turns a list of growth records into short summaries keyed by object id, each holding a shortened
 * title and a date formatted by TimeUtils.formatFullDateCn. buildSummaryMap dispatches on the
 * object type to a per-type add method that fills one static map. That map is cleared on every
 * call and returned itself, so a caller holding an earlier result sees it emptied and refilled.
 */
package com.lorlara.module_handbook.summary;

import android.text.TextUtils;

import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 成长轨迹摘要助手
 */
public class RecordSummaryHelper {

    /**
     * Shared by all callers; put replaces an earlier entry with the same object id, so the last
     * record for an id wins.
     */
    private static HashMap<String, Summary> summaryCache = new HashMap<>();


    /**
     * 摘要
     */
    public static class Summary {
        // 标题
        private String title;
        // 时间摘要
        private String time;


        public Summary(String title, String time) {
            this.title = title;
            this.time = time;
        }


        public String getTitle2() {
            return title;
        }


        public String getTime() {
            return time;
        }

    }


    /**
     * 根据列表生成摘要
     */
    public static HashMap<String, Summary> buildSummaryMap(List<GrowthRecordListResult.ListBean> data) {
        // Clearing first drops entries from the previous call; a null or empty list returns the
        // map empty.
        summaryCache.clear();

        if (data == null || data.size() == 0) {
            return summaryCache;
        }


        for (int i = 0; i < data.size(); i++) {
            GrowthRecordListResult.ListBean item = data.get(i);

            // Object types not listed below are skipped, and examReport and evaluation share one
            // summary builder.
            String objectType = item.getObjectType();

            //「课堂圈」通知    classMoment
            //「作业」通知      homework
            //「教学反馈」通知   teachingFeedback
            //「考试报告」通知   examReport
            //「评语」通知      evaluation
            //「手册」通知      handbook
            if ("classMoment".equals(objectType)) {
                //  「课堂圈」通知
                addClassMomentEntry(item);
            } else if ("homework".equals(objectType)) {
                // 添加「作业」通知
                addHomeworkEntry(item);

            } else if ("teachingFeedback".equals(objectType)) {
                // 添加「教学反馈」通知
                addTeachingFeedbackEntry(item);
            } else if ("examReport".equals(objectType) || "evaluation".equals(objectType)) {
                // 添加评语或者「考试」通知
                addExamReportEntry(item);
            } else if ("handbook".equals(objectType)) {
                // 添加手册
                addHandbookEntry(item);
            }
        }


        return summaryCache;
    }


    /**
     * Records with no content are skipped; the title goes through extractSummary, as in the other
     * add methods.
     */
    private static void addHomeworkEntry(GrowthRecordListResult.ListBean item) {
        if (item.getContent() == null) {
            return;
        }

        String title = extractSummary(item.getContent().getTitle());
        String time = TimeUtils.formatFullDateCn(item.getTime());
        Summary summary = new Summary(title, time);
        summaryCache.put(item.getObjectId(), summary);
    }


    /**
     * Class moments summarize the article text rather than a title.
     */
    private static void addClassMomentEntry(GrowthRecordListResult.ListBean item) {
        if (item.getContent() == null) {
            return;
        }

        String title = extractSummary(item.getContent().getArticle());
        String time = TimeUtils.formatFullDateCn(item.getTime());
        Summary summary = new Summary(title, time);
        summaryCache.put(item.getObjectId(), summary);
    }


    /**
     * Handbook records add no entry, so they have no key in the map.
     */
    private static void addHandbookEntry(GrowthRecordListResult.ListBean item) {
        // 手册不生成摘要
    }


    private static void addTeachingFeedbackEntry(GrowthRecordListResult.ListBean item) {
        if (item.getContent() == null) {
            return;
        }
        String title = extractSummary(item.getContent().getTitle());
        String time = TimeUtils.formatFullDateCn(item.getTime());
        Summary summary = new Summary(title, time);
        summaryCache.put(item.getObjectId(), summary);

    }


    private static void addExamReportEntry(GrowthRecordListResult.ListBean item) {
        if (item.getContent() == null) {
            return;
        }

        String title = extractSummary(item.getContent().getTitle());
        String time = TimeUtils.formatFullDateCn(item.getTime());
        Summary summary = new Summary(title, time);
        summaryCache.put(item.getObjectId(), summary);

    }


    /**
     * 提取摘要
     *
     * @param content 原内容
     * @return 摘要
     */
    public static String extractSummary(String content) {
        // Null or empty content gives an empty string, and text of up to 15 characters is kept
        // whole. Longer text is cut at the first Chinese or ASCII separator in the pattern, and
        // the first piece is then limited to 15 characters. Example: "Read chapter one, then
        // answer questions" splits to "Read chapter one" (16 characters), which becomes "Read
        // chapter on".
        String summary = "";

        if (!TextUtils.isEmpty(content)) {
            if (content.length() <= 15) {
                // 长度小于等于15，不需要提取
                summary = content;
            } else {
                int comma = content.indexOf("");

                // 使用正则将内容分割成数组
                String[] pieces = content.split("[、，。；？！,.;?!]");
                // Content starting with a separator gives an empty first piece, and content made
                // only of separators gives no pieces; both return an empty string.
                if (pieces.length > 0) {
                    summary = pieces[0];
                    int maxLength = 15;
                    if (summary.length() > maxLength) {
                        // 摘要长度大于15，截取出来
                        summary = summary.substring(0, maxLength);
                    }
                }
            }
        }

        return summary;
    }


}
