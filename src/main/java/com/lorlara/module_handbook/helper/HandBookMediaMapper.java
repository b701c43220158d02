/*
 * Builds a lookup from each record's objectId to that record's caption text and dot-formatted
 * date.
 */
package com.lorlara.module_handbook.helper;

import android.text.TextUtils;

import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Maps the records behind the chosen media (by objectId) to the text and date the video shows over each picture.
 */
public class HandBookMediaMapper {

    public static HashMap<String, MediaItemInfo> buildMap(List<GrowthRecordListResult.ListBean> records) {
        HashMap<String, MediaItemInfo> map = new HashMap<>();
        for (GrowthRecordListResult.ListBean record : records) {
            GrowthRecordListResult.ListBean.ContentBean content = record.getContent();
            // The caption is the article, or the title when the article is null or empty, or an
            // empty string when the record has no content.
            String text = content == null ? "" : !TextUtils.isEmpty(content.getArticle()) ? content.getArticle()
                    : content.getTitle();
            // Records sharing an objectId overwrite each other, so the last one in the list wins.
            map.put(record.getObjectId(), new MediaItemInfo(text, TimeUtils.formatDateDot(record.getTime())));
        }
        return map;
    }

    public static class MediaItemInfo {
        private final String content;
        private final String date;

        /**
         * Package-private, so code outside this package can get instances only from buildMap.
         */
        MediaItemInfo(String content, String date) {
            this.content = content;
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }
    }
}
