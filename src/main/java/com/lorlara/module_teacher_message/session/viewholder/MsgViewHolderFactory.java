/*
 * Picks the view holder class for a message by the type of its content. getAllViewHolders lists
 * every holder class, and getViewHolderByType matches text, image, voice and video content in that
 * order. Any other content, and null content, for which instanceof is false, falls back to the
 * text holder, which shows a fixed notice.
 */
package com.lorlara.module_teacher_message.session.viewholder;

import com.lorlara.library_base.rongcloud.message.VideoMessage;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderFactory {


    /**
     * Holds the class passed to registerTipMsgViewHolder; each call replaces the previous one.
     */
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;





    /**
     * 获取所有种类的MsgViewHolder
     */
    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        // Builds a new list on each call, with the four holder classes in a fixed order.
        List<Class<? extends MsgViewHolderBase>> holders = new ArrayList<>();
        holders.add(MsgViewHolderText.class);
        holders.add(MsgViewHolderImage.class);
        holders.add(MsgViewHolderVoice.class);
        holders.add(MsgViewHolderVideo.class);

        return holders;
    }

    /**
     * 根据消息类型获取MsgViewHolder
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(Message message) {
        if(message.getContent() instanceof  TextMessage) {
            return MsgViewHolderText.class;
        } else if (message.getContent() instanceof  ImageMessage) {
            return MsgViewHolderImage.class;
        } else if (message.getContent() instanceof VoiceMessage) {
            return MsgViewHolderVoice.class;
        } else if (message.getContent() instanceof VideoMessage) {
            return MsgViewHolderVideo.class;
        }

        return MsgViewHolderText.class;
    }

    /**
     * 注册要提醒的消息类型
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

}
