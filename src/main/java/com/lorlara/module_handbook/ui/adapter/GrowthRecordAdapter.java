/*
 * A multi-type list of growth records with load-more and up-fetch support. Each record's type
 * picks the item provider that renders it. showContainer is fixed at construction and decides
 * which child view reports clicks; the providers receive this adapter and can read that flag
 * through isShowContainer.
 */
package com.lorlara.module_handbook.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.adapter.provider.GrowthRecordAudioProvider;
import com.lorlara.module_handbook.ui.adapter.provider.GrowthRecordDocProvider;
import com.lorlara.module_handbook.ui.adapter.provider.GrowthRecordImageProvider;
import com.lorlara.module_handbook.ui.adapter.provider.GrowthRecordLinkProvider;
import com.lorlara.module_handbook.ui.adapter.provider.GrowthRecordEmptyProvider;
import com.lorlara.module_handbook.ui.adapter.provider.GrowthRecordVideoProvider;

import java.util.List;

public class GrowthRecordAdapter extends BaseProviderMultiAdapter<GrowthRecordListResult.ListBean> implements LoadMoreModule, UpFetchModule {
    /**
     * Set only in the constructor, so the clickable child chosen there stays valid for the
     * adapter's lifetime.
     */
    private boolean showContainer;
    public GrowthRecordAdapter(@Nullable List<GrowthRecordListResult.ListBean> data, boolean showContainer) {
        super(data);
        this.showContainer = showContainer;
        // The providers are registered in the constructor so they exist before the first row is
        // bound.
        registerItemProviders();
        // Only one child id is registered: the rounded container when true, otherwise the tag
        // view.
        if (this.showContainer){
            addChildClickViewIds(R.id.roundrelativeLayout_container);
        }else {
            addChildClickViewIds(R.id.tv_tag);
        }
    }

    public boolean isShowContainer() {
        return showContainer;
    }

    public void registerItemProviders() {
        addItemProvider(new GrowthRecordEmptyProvider(this));
        addItemProvider(new GrowthRecordImageProvider(this));
        addItemProvider(new GrowthRecordAudioProvider(this));
        addItemProvider(new GrowthRecordVideoProvider(this));
        addItemProvider(new GrowthRecordDocProvider(this));
        addItemProvider(new GrowthRecordLinkProvider(this));
    }

    @Override
    protected int getItemType(List<? extends GrowthRecordListResult.ListBean> data, int position) {
        GrowthRecordListResult.ListBean listBean = data.get(position);
        // Types 1 to 6 map to the item type with the same number. Any other value, such as 0 or 7,
        // falls back to 1 and is drawn by the provider for type 1.
        if (listBean.getType() == 1){
            return 1;
        }
        if (listBean.getType() == 2){
            return 2;
        }
        if (listBean.getType() == 3){
            return 3;
        }
        if (listBean.getType() == 4){
            return 4;
        }
        if (listBean.getType() == 5){
            return 5;
        }
        if (listBean.getType() == 6){
            return 6;
        }
        return 1;
    }
}
