/*
 * Wraps one handbook result as an item row; the String constructor instead marks a header row,
 * ignores its argument and leaves the result null.
 */
package com.lorlara.module_handbook.ui.adapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.lorlara.module_handbook.api.result.HandBookListResult;

public class HandBookListSectionEntity extends JSectionEntity {
    private boolean header;
    private HandBookListResult result;

    public HandBookListSectionEntity(HandBookListResult result) {
        this.result = result;
        header = false;
    }

    public HandBookListResult getResult() {
        return result;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public HandBookListSectionEntity(String header) {
        this.header = true;
    }
}
