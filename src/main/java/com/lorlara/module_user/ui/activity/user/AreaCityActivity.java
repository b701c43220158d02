/*
 * Shows the cities of one province chosen on the previous screen and saves the picked area for the
 * logged-in user. The province name and its city list arrive in the launch Bundle and are read
 * before the list is built. Each accepted tap builds an area string that updateArea posts to the
 * server. On success the cached user info is updated, an UpdateUserInfoEvent is posted and
 * UserInfoActivity is brought back to the top.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.request.UpdateUserAreaRequest;
import com.lorlara.module_user.bean.ProvinceBean;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

public class AreaCityActivity extends BaseActivity {
    /**
     * Bundle keys filled by AreaProvinceActivity: EXTRA_PROVINCE holds the province name and
     * EXTRA_CITIES a Serializable list of ProvinceBean.CitiesBean.
     */
    public static final String EXTRA_PROVINCE = "EXTRA_PROVINCE";
    public static final String EXTRA_CITIES = "EXTRA_CITIES";
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolBar;
    @BindView(R2.id.rv_city)
    RecyclerView mRvCity;
    private CityAdapter adapter;
    private String province;
    private List<ProvinceBean.CitiesBean> cities = new ArrayList<>();
    /**
     * Set by the last accepted tap; updateArea sends it, and its success callback writes the same
     * field into the cached user.
     */
    private String area;

    /**
     * The bundle must carry both EXTRA keys; the activity is started without a request code, so no
     * result comes back.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AreaCityActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_area_city;
    }

    @Override
    protected void initView2() {
        // readIntent must run first because the adapter is built from the cities field that it
        // fills.
        readIntent();
        setupRecycler();
    }

    private void readIntent() {
        // Without extras the fields keep their defaults, a null province and an empty city list,
        // so the list shows no rows.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        Bundle extras = getIntent().getExtras();
        this.province = extras.getString(EXTRA_PROVINCE);
        this.cities = (List<ProvinceBean.CitiesBean>) extras.getSerializable(EXTRA_CITIES);
    }

    private void setupRecycler() {
        adapter = new CityAdapter(cities);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Quick repeat taps are dropped here, which keeps one tap from sending several
                // area updates.
                if (ClickUtils.isFastClick(view)) return;
                // A tap is ignored when the city or province name is empty. A city with the same
                // name as its province keeps just that name. Otherwise the two names are joined
                // with no separator, so province "X" and city "Y" give "XY".
                if (!TextUtils.isEmpty(cities.get(position).getAreaName()) && !TextUtils.isEmpty(province)) {
                    if (cities.get(position).getAreaName().equals(province)) {//直辖市
                        area = cities.get(position).getAreaName();
                    } else {//省份+城市
                        area = province + cities.get(position).getAreaName();
                    }
                    updateArea();
                }
            }
        });
    }

    /**
     * Inner adapter that reuses the province row layout and shows only each city's area name.
     */
    class CityAdapter extends BaseQuickAdapter<ProvinceBean.CitiesBean, BaseViewHolder> {
        public CityAdapter(@Nullable List<ProvinceBean.CitiesBean> data) {
            super(R.layout.user_item_area_province, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProvinceBean.CitiesBean item) {
            helper.setText(R.id.tv_province_name, item.getAreaName());
        }
    }

    private void updateArea() {
        UpdateUserAreaRequest request = new UpdateUserAreaRequest();
        request.setArea(area);
        // The request goes out as a single form field "data" holding the JSON of
        // UpdateUserAreaRequest, and its subscription is handed to addDisposable.
        addDisposable(EasyHttp.post("app/v1/user/setarea")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object objectBaseResult) {
                        // The reply body is ignored; the local user copy is patched with the same
                        // area and saved so other screens read the new value.
                        UserInfoResult userInfo = UserManager.getUserInfo();
                        userInfo.setArea(area);
                        UserManager.saveUserInfo(userInfo);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateUserInfoEvent());

                        Intent loginIntent = new Intent(AreaCityActivity.this, UserInfoActivity.class);
                        // With CLEAR_TOP plus SINGLE_TOP, an existing UserInfoActivity in the task
                        // is reused. The screens above it are finished and the intent reaches its
                        // onNewIntent instead of a fresh instance.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(loginIntent);
                    }
                }));
    }

}
