/*
 * Holds one contact-list row. Its item type is reported to the multi-type adapter, and it carries
 * either a title for header rows or a user record for contact rows; whichever one a constructor
 * doesn't set stays null.
 */
package com.lorlara.module_teacher_message.ui.adapter.contact;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;

public class ContactItem implements MultiItemEntity{

    private int itemType;
    // item 的标题
    public String title;
    // 联系人
    private RongIMUserInfo contact;

    public ContactItem(int itemType){
        this.itemType = itemType;
    }

    public RongIMUserInfo getContact(){
        return contact;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ContactItem(int itemType,RongIMUserInfo contact){
        this.itemType = itemType;
        this.contact = contact;
    }

    public ContactItem(int itemType,String title){
        this(itemType);
        this.title = title;
    }
}
