package com.lorlara.module_message.ui.adapter.im;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;

/**
 * One row of the contact list; itemType must be one of ItemType so the adapter can pick a layout.
 */
public class ContactEntity implements MultiItemEntity {
    private int itemType;
    private RongIMUserInfo contact;

    public String title;

    public ContactEntity(int itemType) {
        this.itemType = itemType;
    }

    public RongIMUserInfo getContact() {
        return contact;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * A contact row; title stays null.
     */
    public ContactEntity(int itemType, RongIMUserInfo contact) {
        this.itemType = itemType;
        this.contact = contact;
    }
    /**
     * A title row; contact stays null, so pair it only with CONTACT_TITLE.
     */
    public ContactEntity(int itemType, String title) {
        this(itemType);
        this.title = title;
    }
    public static class ItemType {
        public static final int CONTACT_INFO = 2;
        public static final int CONTACT_TITLE = 1;
    }
}
