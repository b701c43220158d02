/*
 * Shows the cloud-lesson placeholder screen for when there are no records. On lazy initialisation
 * it sets up the bound StatusView with status code 4, a hint string and a background image. The
 * view comes from CloudEmptyFragment_ViewBinding and is reached through getStatusView. The
 * fragment is registered for lookup under its route path.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.R2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 学员-云课-无记录页面
 */
@Route(path = "/study_cloudlesson/CloudEmptyFragment")
public final class CloudEmptyFragment extends BaseLazyFragment {

    @BindView(R2.id.statusView)
    public StatusView mStatusView;

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_empty_fragment;
    }

    @Override
    protected void initData() {
        // Status code 4 is passed straight to StatusView, which decides what that code displays;
        // the message and background are applied after it.
        getStatusView().showStatus(4);
        getStatusView().setEmptyMessage(getString(R.string.cloud_empty_hint));
        getStatusView().setEmptyBackgroundResource(R.mipmap.ic_student_empty_growth);
    }

    public StatusView getStatusView() {
        return mStatusView;
    }

    public Map<Integer,View> viewCache = new LinkedHashMap();
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The superclass teardown runs first, then the map is emptied so it keeps no View from the
        // destroyed hierarchy.
        clearViewCache();
    }
    public void clearViewCache(){
        viewCache.clear();
    }

}
