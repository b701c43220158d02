package com.lorlara.module_classregister.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.module_classregister.api.result.SchoolListResult;

/**
 * 多类型列表条目：标题或学校
 */
public class SchoolSectionItem implements MultiItemEntity {
	/**
	 * Picks which row layout the multi-type list uses. It is fixed at construction.
	 */
	private int itemType;
	/**
	 * Header rows set only letter. School rows may also carry school, which stays null otherwise.
	 */
	public String letter;
	public SchoolListResult school;

	@Override
	public int getItemType() {
		return itemType;
	}

	public SchoolSectionItem(int itemType) {
		this.itemType = itemType;
	}

	public SchoolSectionItem(int itemType, String title) {
		this(itemType);
		this.letter = title;
	}

	public SchoolSectionItem(int itemType, String title, SchoolListResult school) {
		this(itemType);
		this.letter = title;
		this.school = school;
	}
}
