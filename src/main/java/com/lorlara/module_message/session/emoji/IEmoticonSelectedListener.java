package com.lorlara.module_message.session.emoji;

/**
 * What the emoticon picker reports: an emoji key ("/DEL" for backspace), a sticker, or the send button.
 */
public interface IEmoticonSelectedListener {
    /**
     * The key is the emoji text itself, or "/DEL" for backspace, so check for "/DEL" before
     * inserting.
     */
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);

    void onSendEmojiClick();
}
