/*
 * Moves a student-id payload between message content and LatestMessageChildIdBean.
 * createLatestMessage builds a fresh bean, getExtra pulls the extra string out of a content
 * object, and parseLatestMessage turns that string into a bean with Gson. getExtra prefers the
 * sender's user-info extra and falls back to the extra of text, voice or image content.
 */
package com.lorlara.module_teacher_message.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlara.module_teacher_message.bean.LatestMessageChildIdBean;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class LatestMessageParser {

    public LatestMessageParser() {
        new Gson();
    }

    private static LatestMessageParser instance;

    public static LatestMessageParser getInstance() {
        if (instance == null) {
            synchronized (LatestMessageParser.class) {
                if (instance == null) {
                    instance = new LatestMessageParser();
                }
            }
        }
        return instance;
    }

    /**
     * 生成最新消息model
     */
    public LatestMessageChildIdBean createLatestMessage(String childId) {
        // Seeds the bean with childId as both the current id and the only entry in the all-ids
        // list; for example, "s1" gives current "s1" and the list ["s1"].
        LatestMessageChildIdBean latestMessage = new LatestMessageChildIdBean();
        List<String> sids = new ArrayList<>();
        sids.add(childId);
        latestMessage.setCurrentStudentId(childId);
        latestMessage.setAllChatStudentIds(sids);
        return latestMessage;
    }

    /**
     * 解析最新消息model
     */
    public LatestMessageChildIdBean parseLatestMessage(MessageContent messageContent) {
        String extra = getExtra(messageContent);
        // An empty or null extra yields null rather than an empty bean, so callers must
        // null-check; malformed JSON is not caught here and surfaces as a Gson exception.
        if (!TextUtils.isEmpty(extra)) {
            return new Gson().fromJson(extra, LatestMessageChildIdBean.class);
        }
        return null;
    }


    public String getExtra(MessageContent messageContent) {
        // A non-empty user-info extra wins even when the content type has its own extra; any other
        // content type with no user-info extra falls through to "".
        if (messageContent.getUserInfo() != null && !TextUtils.isEmpty(messageContent.getUserInfo().getExtra())) {
            return messageContent.getUserInfo().getExtra();
        } else if (messageContent instanceof TextMessage) {
            return ((TextMessage) messageContent).getExtra();
        } else if (messageContent instanceof VoiceMessage) {
            return ((VoiceMessage) messageContent).getExtra();
        } else if (messageContent instanceof ImageMessage) {
            return ((ImageMessage) messageContent).getExtra();
        }
        return "";
    }

}
