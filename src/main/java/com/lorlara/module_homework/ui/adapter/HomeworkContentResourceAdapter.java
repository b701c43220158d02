/*
 * Chooses how each homework resource row is drawn. The constructor registers one item provider per
 * row kind and makes the submit button clickable. For each position, getItemType turns the
 * resource's type, source and status into a view type, and the multi-provider base class uses that
 * number to pick a provider. The homework detail is handed to the picture-book provider.
 */
package com.lorlara.module_homework.ui.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.ui.adapter.resource.DocumentResourceProvider;
import com.lorlara.module_homework.ui.adapter.resource.ExamResourceProvider;
import com.lorlara.module_homework.ui.adapter.resource.GameBookResourceProvider;
import com.lorlara.module_homework.ui.adapter.resource.ImageResourceProvider;
import com.lorlara.module_homework.ui.adapter.resource.InvalidResourceProvider;
import com.lorlara.module_homework.ui.adapter.resource.OtherResourceProvider;
import com.lorlara.module_homework.ui.adapter.resource.PictureBookResourceProvider;
import com.lorlara.module_homework.ui.adapter.resource.VideoResourceProvider;

import java.util.List;

public class HomeworkContentResourceAdapter extends BaseProviderMultiAdapter<HomeworkResourceBean> {

    private HomeworkDetailResult detailResult;

    public HomeworkContentResourceAdapter(List<HomeworkResourceBean> data, HomeworkDetailResult detailResult) {
        super(data);
        this.detailResult = detailResult;
        // Registering tv_submit sends taps on that child view to the adapter's child click
        // listener rather than to the row click.
        addChildClickViewIds(R.id.tv_submit);
        addItemProvider(new InvalidResourceProvider());
        addItemProvider(new DocumentResourceProvider());
        addItemProvider(new ExamResourceProvider());
        addItemProvider(new ImageResourceProvider());
        addItemProvider(new VideoResourceProvider());
        addItemProvider(new GameBookResourceProvider());
        // This is the only provider given the homework detail, so it is the one that can read
        // fields of the whole homework.
        addItemProvider(new PictureBookResourceProvider(detailResult));
        addItemProvider(new OtherResourceProvider());
    }

    @Override
    protected int getItemType(List<? extends HomeworkResourceBean> data, int position) {

        HomeworkResourceBean resourceBean = data.get(position);
        int resourceType = resourceBean.getResourceType();
        int source = resourceBean.getSource();
        int resourceStatus = resourceBean.getResourceStatus();
        // resources from source 2 that are not in status 1 are shown as invalid
        if(source == 2 && resourceStatus != 1){
            return -1;
        }

        // Types 2, 3, 4, 5, 6 and 101 come back unchanged; only 1 and 100 are remapped.
        if(resourceType == 3){
            return 3;
        }else if (resourceType == 5){
            return 5;
        }else if (resourceType == 6){
            return 6;
        }else if (resourceType == 4){
            return 4;
        }else if (resourceType == 2){
            return 2;
        }else if (resourceType == 1){
            // resourceType 1 needs a non-null resource detail, since its subtype is read here.
            // Subtype 2 returns 2 and shares the provider of resourceType 2; every other subtype
            // returns 1.
            int type = resourceBean.getResourceDetail().getResourceSubtype();
            if(type == 2){
                return 2;
            }else {
                return 1;
            }
        }else if (resourceType == 101){
            return 101;
        }else if (resourceType == 100){
            // resourceType 100 is drawn by the same provider as type 6.
            return 6;
        }else {
            // Any other value is used as the view type as it stands.
            return resourceType;
        }
    }
}
