/*
 * Passes each state change and slide of the bottom sheet on to the sheet's `callback` field when
 * one is set. It also fades the sheet's `headerLayout` as the sheet slides.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class HomeworkDetailBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final HomeworkDetailBottomSheet sheet;

    HomeworkDetailBottomSheetCallback(HomeworkDetailBottomSheet sheet){
        this.sheet=sheet;
    }
    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if(sheet.callback!=null){
            sheet.callback.onStateChanged(bottomSheet, newState);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        if(sheet.callback!=null){
            sheet.callback.onSlide(bottomSheet, slideOffset);
        }
        // Alpha falls as the sheet opens: offset 0 gives 1, offset 0.25 gives 0.75, and offset 1
        // gives 0.
        sheet.headerLayout.setAlpha(1 - slideOffset);
    }
}
