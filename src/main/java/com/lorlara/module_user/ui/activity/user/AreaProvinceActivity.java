/*
 * Lists provinces parsed from the bundled city.json asset and, on a tap, opens AreaCityActivity
 * with that province's name and its cities. The parsed list backs both the adapter and the click
 * handler. The chosen area is finished and saved by the city screen.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.bean.ProvinceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaProvinceActivity extends BaseActivity {
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolBar;
    @BindView(R2.id.rv_province)
    RecyclerView mRvProvince;
    private ProvinceAdapter adapter;
    private List<ProvinceBean> provinces = new ArrayList<>();

    /**
     * Starts with no extras; all data comes from the asset file.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AreaProvinceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_area_province;
    }

    @Override
    protected void initView2() {
        loadProvinces();
    }

    private void loadProvinces() {
        String json = ResourceUtils.readAssets2String("city.json");
        Gson gson = new Gson();
        // The TypeToken keeps the generic ArrayList<ProvinceBean> type that erasure would lose, so
        // Gson builds ProvinceBean elements rather than plain maps.
        provinces = gson.fromJson(json, new TypeToken<ArrayList<ProvinceBean>>() {
        }.getType());
        adapter = new ProvinceAdapter(provinces);
        mRvProvince.setLayoutManager(new LinearLayoutManager(this));
        mRvProvince.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Quick repeat taps are dropped so one tap opens one city screen.
                if (ClickUtils.isFastClick(view)) return;
                Bundle bundle = new Bundle();
                // The cast relies on the runtime city list being Serializable; Gson fills List
                // fields with ArrayList by default.
                bundle.putSerializable(AreaCityActivity.EXTRA_CITIES, (Serializable) provinces.get(position).getCities());
                bundle.putString(AreaCityActivity.EXTRA_PROVINCE, provinces.get(position).getAreaName());
                AreaCityActivity.start(AreaProvinceActivity.this, bundle);
            }
        });
    }

    /**
     * Static nested adapter that writes each province's area name into the shared province row
     * layout.
     */
    static class ProvinceAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {
        public ProvinceAdapter(@Nullable List<ProvinceBean> data) {
            super(R.layout.user_item_area_province, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProvinceBean item) {
            helper.setText(R.id.tv_province_name, item.getAreaName());
        }
    }
}
