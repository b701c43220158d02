/*
 * Shows a homework's resources as a multi-type list: the constructor registers the item providers,
 * and getItemType turns each HomeworkResourceBean into an integer that the provider-based adapter
 * matches against the providers' item types. The task and exam providers get the same
 * TeacherHomeworkDetailResult kept in the field. The other providers get no extra state.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkAudioResourceProvider;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkEmptyResourceProvider;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkExamResourceProvider;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkImageResourceProvider;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkLinkResourceProvider;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkTaskResourceProvider;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkTextResourceProvider;
import com.lorlara.module_teacher_homework.ui.adapter.provider.HomeworkVideoResourceProvider;

import java.util.List;

public class HomeworkContentResourceAdapter extends BaseProviderMultiAdapter<HomeworkResourceBean> {

    private TeacherHomeworkDetailResult homeworkDetail;

    public HomeworkContentResourceAdapter(List<HomeworkResourceBean> data, TeacherHomeworkDetailResult homeworkDetail) {
        super(data);
        this.homeworkDetail = homeworkDetail;

        // Taps on tv_submit inside any row go to whatever child click listener the host sets on
        // this adapter.
        addChildClickViewIds(R.id.tv_submit);

        addItemProvider(new HomeworkVideoResourceProvider());
        addItemProvider(new HomeworkTextResourceProvider());
        addItemProvider(new HomeworkImageResourceProvider());
        addItemProvider(new HomeworkAudioResourceProvider());
        addItemProvider(new HomeworkLinkResourceProvider());
        addItemProvider(new HomeworkTaskResourceProvider(homeworkDetail));
        addItemProvider(new HomeworkExamResourceProvider(homeworkDetail));
        addItemProvider(new HomeworkEmptyResourceProvider());
    }

    @Override
    protected int getItemType(List<? extends HomeworkResourceBean> data, int position) {
        HomeworkResourceBean resourceBean = data.get(position);
        int resourceType = resourceBean.getResourceType();
        int source = resourceBean.getSource();
        int resourceStatus = resourceBean.getResourceStatus();
        // A source 2 row gets -1 unless its resourceStatus is 1, whatever its resourceType. For
        // example, source 2 with status 0 gives -1 before any type check runs.
        if (source == 2 && resourceStatus != 1) {
            return -1;
        }
        if (resourceType == 3) {
            return 3;
        }
        if (resourceType == 5) {
            return 5;
        }
        if (resourceType == 6) {
            return 6;
        }
        if (resourceType == 4) {
            return 4;
        }
        if (resourceType == 2) {
            return 2;
        }
        if (resourceType == 1) {
            // Type 1 is split on the detail's subtype. Subtype 2 gets item type 2, the same as
            // resourceType 2, and every other subtype keeps 1.
            if (resourceBean.getResourceDetail().getResourceSubtype() == 2) {
                return 2;
            } else {
                return 1;
            }
        }
        if (resourceType == 101) {
            return 101;
        }
        // 类型100与类型6使用同一种条目
        if (resourceType == 100) {
            return 6;
        }
        // For types 2, 3, 4, 5, 6 and 101 the checks above return the same value this fallback
        // would. Only the source check, the type 1 subtype split and the 100-to-6 mapping change
        // the result.
        return resourceBean.getResourceType();
    }
}
