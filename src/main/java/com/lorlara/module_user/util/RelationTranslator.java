/*
 * Turns an English relation name into its Chinese label by exact string comparison, falling back
 * to the input for any name it does not know.
 */
package com.lorlara.module_user.util;

import android.text.TextUtils;

/**
 * 关系翻译
 */
public class RelationTranslator {

	/**
	 * Null or empty input comes back as is. Matching is case-sensitive, so "Father" gives 爸爸 but
	 * "father" is returned unchanged.
	 */
	public static String translateRelation(String relationName) {
		if (TextUtils.isEmpty(relationName)) {
			return relationName;
		} else {
			if (relationName.equals("Father")) {
				return "爸爸";
			}else if (relationName.equals("Mother")) {
				return "妈妈";
			}else if (relationName.equals("grandfather")) {
				return "爷爷";
			}else if (relationName.equals("Grandmother")) {
				return "奶奶";
			}else if (relationName.equals("Maternal grandfather")) {
				return "外公";
			}else if (relationName.equals("Maternal grandmother")) {
				return "外婆";
			}else if (relationName.equals("Others")) {
				return "亲友";
			}else if (relationName.equals("Myself")) {
				return "本人";
			}
		}
		return relationName;
	}

}
