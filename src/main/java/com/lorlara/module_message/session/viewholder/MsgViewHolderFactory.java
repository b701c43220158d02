/*
 * Maps message content to the holder class that renders it. getAllViewHolders lists the four
 * holder types, and getViewHolderByType picks one by content class, checking text, image, voice
 * and then video. registerTipMsgViewHolder stores a class in a static field.
 */
package com.lorlara.module_message.session.viewholder;

import com.lorlara.library_base.rongcloud.message.VideoMessage;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderFactory {

	private static Class<? extends MsgViewHolderBase> tipMsgViewHolder = null;

	//获取所有 ViewHolder 类型
	public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
		// A new list is built on each call, in the order text, image, voice, video. A new holder
		// type needs an entry here and a branch below before it can be chosen.
		List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>();

		list.add(MsgViewHolderText.class); //text
		list.add(MsgViewHolderImage.class); //图片
		list.add(MsgViewHolderVoice.class);//声音
		list.add(MsgViewHolderVideo.class);//视频

		return list;
	}

	/**
	 * Content of any other class, null content included, falls back to the text holder, which then
	 * shows its fixed unsupported-message string.
	 */
	private static Class<? extends MsgViewHolderBase> getViewHolderByRongMediaType(Message message) {
		Class<? extends MsgViewHolderBase> messageContentClass = null;
		if (message.getContent() instanceof TextMessage) {
			messageContentClass = MsgViewHolderText.class;

		} else if (message.getContent() instanceof ImageMessage) {
			messageContentClass = MsgViewHolderImage.class;

		} else if (message.getContent() instanceof VoiceMessage) {
			messageContentClass = MsgViewHolderVoice.class;

		}else if (message.getContent() instanceof VideoMessage){
            messageContentClass = MsgViewHolderVideo.class;

        } else {
			messageContentClass = MsgViewHolderText.class;
		}
		return messageContentClass;
	}


	public static Class<? extends MsgViewHolderBase> getViewHolderByType(Message  message) {
		Class<? extends MsgViewHolderBase> type = null;
		type = getViewHolderByRongMediaType(message);
		return type;
	}
	public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> holder) {
		tipMsgViewHolder = holder;
	}
}
