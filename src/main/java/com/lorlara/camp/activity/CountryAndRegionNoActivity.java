/*
 * Offers a fixed list of countries and regions with their calling codes and returns the tapped one
 * to the caller through setResult. "countryCode" carries the name and "countryNo" carries the
 * calling code. Leaving through the toolbar's back arrow closes without setting a result.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CountryRegionNoAdapter;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.CountryAndRegionNo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the country or region of a phone number; returns its name ("countryCode") and calling
 * code ("countryNo").
 */
public class CountryAndRegionNoActivity extends BaseActivity {
    /**
     * Each row is {name, calling code}, shown in this order. Two rows share the code "1", so a
     * caller can tell them apart only by countryCode, not by countryNo.
     */
    private static final String[][] REGIONS = {{"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"美国", "1"}, {"英国", "44"}, {"日本", "81"}, {"新加坡", "65"}, {"澳大利亚", "61"}, {"加拿大", "1"}};

    public static Intent newIntent(Context context) {
        return new Intent(context, CountryAndRegionNoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_region_no);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("选择国家和地区");
        // Built from REGIONS on each creation. The adapter shows this same list, so a tapped
        // position indexes it directly.
        final List<CountryAndRegionNo> data = new ArrayList<>();
        for (String[] r : REGIONS) {
            data.add(new CountryAndRegionNo(r[0], r[1]));
        }
        RecyclerView list = findViewById(R.id.rv_country_region_no);
        list.setLayoutManager(new LinearLayoutManager(this));
        CountryRegionNoAdapter adapter = new CountryRegionNoAdapter(data);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Tapping the fifth row, at position 4, returns countryCode "美国" and countryNo
                // "1".
                setResult(RESULT_OK, new Intent().putExtra("countryCode", data.get(position).getCountry())
                        .putExtra("countryNo", data.get(position).getNo()));
                finish();
            }
        });
    }
}
