/*
 * Manages a list of campers, with an add button that doubles as the delete button. Each resume
 * reloads the list. The toolbar's delete item switches the adapter into select mode and relabels
 * the button; taps then toggle a camper's selection, and the button's label tells addCamper
 * whether to add a camper or delete the selected ones. Deleting collects the selected ids, asks
 * for confirmation, sends one request, then leaves select mode and reloads. exitDeleteMode is the
 * only code that turns select mode off, and cancel, back and a finished deletion all use it.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CamperAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.Camper;
import com.lorlara.camp.bean.Campers;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 我的营员管理
 */
public class MyCamperActivity extends BaseActivity {

    // 营员列表
    private List<Camper> campers;
    // 列表适配器
    private CamperAdapter adapter;
    // 待删除营员ID
    private List<String> selectedIds;

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.rv_my_camper_list)
    RecyclerView rvListView;

    @BindView(R.id.btn_my_camper_add)
    Button btnEditCamper;


    /**
     * Points at the newest load subscriber, since each loadCampers call replaces it, so onDestroy
     * can cancel the latest request.
     */
    private Subscriber<Campers> loadSubscriber;

    /**
     * Replaced on each delete attempt that has a selection; onDestroy also unsubscribes it.
     */
    private Subscriber<HttpResult> deleteSubscriber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_camper);
        ButterKnife.bind(this);
        setupToolbar();
        setupRecycler();
    }

    @Override
    protected void onResume() {
        // Loading on every resume instead of in onCreate refreshes the list whenever the screen
        // returns to the foreground, for example after the add-camper editor closes.
        loadCampers();
        super.onResume();
        MobclickAgent.onPageStart("MyCamperScreen");
        MobclickAgent.onResume(this);
    }

    private void loadCampers() {
        loadSubscriber = new Subscriber<Campers>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                MyCamperActivity.this.closeLoading();
                // An offline failure gets a toast; any other error is only logged.
                if (!NetUtil.isNetworkAvailable()) {
                    MyCamperActivity.this.showErrorToast(getString(R.string.networkError));
                    return;
                }
                LogUtil.log("获取营员出错: " + e.getMessage());
            }

            @Override
            public void onNext(Campers leadPerson) {
                handleCampers(leadPerson);
            }

            public void handleCampers(Campers leadPerson) {
                MyCamperActivity.this.closeLoading();
                LogUtil.log("获取营员成功: " + leadPerson.getCampers().size());

                // The empty view is attached on the first successful load only, so it does not
                // appear before any data has arrived.
                if (adapter.getEmptyView() == null) {
                    View emptyView = getLayoutInflater().inflate(R.layout.my_camper_null, (ViewGroup) rvListView.getParent(), false);
                    adapter.setEmptyView(emptyView);
                }

                // 处理营员数据
                campers = leadPerson.getCampers();
                // When a reload happens in select mode, campers whose ids were collected by the
                // last delete attempt are marked selected again on the new objects. For example,
                // selectedIds ["7"] re-marks the camper with id "7".
                if (adapter.isSelectMode()) {
                    if (selectedIds != null && selectedIds.size() > 0) {
                        for (String id : selectedIds) {
                            for (Camper camper : campers) {
                                if (camper.getId().equals(id)) {
                                    camper.setSelected(true);
                                }
                            }
                        }
                    }
                }
                adapter.setNewData(campers);
                // Delete item visibility follows the size of the new list.
                refreshDeleteMenuItem();
            }
        };
        this.showLoading();
        Api.getInstance().getCampers(loadSubscriber);
    }

    /**
     * 刷新删除按钮状态
     */
    private void refreshDeleteMenuItem() {
        // In select mode the delete item was already hidden by onOptionsItemSelected, so it is
        // left alone.
        if (!adapter.isSelectMode()) {
            // The update is posted to the toolbar, so it runs on a later pass. findItem may still
            // return null if the options menu has not been inflated yet, and the check below
            // covers that case.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    MenuItem delItem = toolbar.getMenu().findItem(R.id.menu_my_camper_del);
                    if (delItem != null) {
                        // The item is hidden when the list is null or empty, since there is
                        // nothing to delete.
                        if (campers == null || campers.size() < 1) {
                            delItem.setVisible(false);
                        } else {
                            delItem.setVisible(true);
                        }
                    }
                }
            });
        }
    }

    private void setupRecycler() {
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        rvListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item except the first gets a 9 dp gap above it.
                if (parent.getChildLayoutPosition(view) != 0) {
                    // 营员列表项之间留出间隔
                    outRect.top = DensityUtil.dpToPx(MyCamperActivity.this.getApplicationContext(), 9.0F);
                }
            }
        });
        // campers is still null here; rows arrive later through setNewData in loadCampers.
        adapter = new CamperAdapter(this, campers);
        rvListView.setAdapter(adapter);

        rvListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter ada, View view, int position) {
                // Taps are ignored while offline, even selection toggles that send no request.
                if (!NetUtil.isNetworkAvailable()) {
                    MyCamperActivity.this.showErrorToast(getString(R.string.networkError));
                    return;
                }

                Camper camper = campers.get(position);
                // Outside select mode a tap does nothing. Inside it, the tap flips the camper's
                // selected flag and redraws the whole list.
                if (MyCamperActivity.this.adapter.isSelectMode()) {
                    boolean isSelected = camper.isSelected();
                    camper.setSelected(!isSelected);
                    MyCamperActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupToolbar() {
        tvTitle.setText("我的营员");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_camper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.btn_my_camper_add)
    public void addCamper(View view) {
        Button button = (Button) view;
        //判断按钮上的文字是否为删除，以确定当前是否为删除模式
        if (button.getText().equals("删除")) {
            deleteSelected();
        } else {
            // 添加营员
            Intent intent = EditCamperActivity.newIntent(this, null, null, "", null);
            startActivity(intent);
        }
    }

    /**
     * 删除选中的营员记录
     */
    private void deleteSelected() {
        //已经被选定，收集ID数组
        selectedIds = new ArrayList<>();
        // selectedIds is rebuilt from the selected flags at the moment of the tap, replacing the
        // ids from any earlier attempt.
        for (Camper c : campers) {
            if (c.isSelected()) {
                selectedIds.add(c.getId());
            }
        }

        //判断有没有选定记录
        if (selectedIds.size() < 1) {
            this.showErrorToast("请选择要删除的营员");
            return;
        }
        // The subscriber is built before the dialog but is used only if the user confirms.
        deleteSubscriber = new Subscriber<HttpResult>() {

            @Override
            public void onCompleted() {
                MyCamperActivity.this.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                MyCamperActivity.this.closeLoading();
                if (!NetUtil.isNetworkAvailable()) {
                    MyCamperActivity.this.showErrorToast(MyCamperActivity.this.getString(R.string.networkError));
                    return;
                }
                MyCamperActivity.this.showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult leadPerson) {
                handleDeleteResult(leadPerson);
            }

            public void handleDeleteResult(HttpResult response) {
                MyCamperActivity.this.closeLoading();
                // Code 0 counts as success; any other code shows the server's message. Both paths
                // leave select mode and reload.
                if (response.getCode() == 0) {
                    MyCamperActivity.this.showSuccessToast("删除成功");
                } else {
                    MyCamperActivity.this.showSuccessToast(response.getMsg());
                }
                exitDeleteMode();
                // exitDeleteMode has already turned select mode off by the time this reload runs,
                // so handleCampers does not restore old selections.
                loadCampers();
            }
        };

        // Nothing is sent until submit, and all selected ids go out in a single request.
        DialogUtil.showDoubleButtonDialog(this, "删除营员", "确定要删除选中的营员吗?", "删除", "取消", new IDialogCallBack() {
            @Override
            public void submit() {
                MyCamperActivity.this.showLoading();
                Api.getInstance().deleteCampers(deleteSubscriber, selectedIds);
            }

            @Override
            public void cancel() {
                MyCamperActivity.this.closeLoading();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // 点击删除营员按钮
        else if (item.getItemId() == R.id.menu_my_camper_del) {
            // 显示取消删除按钮
            btnEditCamper.setText("删除");
            btnEditCamper.setBackgroundResource(R.drawable.selector_btn_del_camper);
            // Select mode lives both in the adapter and in the button label. exitDeleteMode
            // switches both back together.
            adapter.setSelectMode(true);
            adapter.notifyDataSetChanged();
            // Swaps the delete item for the cancel item; both items must exist in the inflated
            // menu.
            toolbar.getMenu().findItem(R.id.menu_my_camper_del).setVisible(false);
            toolbar.getMenu().findItem(R.id.menu_my_camper_del_cancel).setVisible(true);
            LogUtil.log("点击删除营员");
        }
        // 取消删除营员
        else if (item.getItemId() == R.id.menu_my_camper_del_cancel) {
            exitDeleteMode();
        }

        return true;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MyCamperActivity.class);
    }

    @Override
    protected void onDestroy() {
        // 关闭loading dialog
        closeLoading();
        // Unsubscribing stops late responses from reaching the views of this destroyed screen.
        if (loadSubscriber != null) {
            loadSubscriber.unsubscribe();
        }
        if (deleteSubscriber != null) {
            deleteSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves select mode first; only a second press leaves the screen.
        if (adapter.isSelectMode()) {
            exitDeleteMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 离开删除模式
     */
    private void exitDeleteMode() {
        // Reverses every change made when entering select mode. The delete item is shown again
        // even for an empty list until refreshDeleteMenuItem runs after the next load.
        toolbar.getMenu().findItem(R.id.menu_my_camper_del).setVisible(true);
        toolbar.getMenu().findItem(R.id.menu_my_camper_del_cancel).setVisible(false);
        btnEditCamper.setText("添加营员");
        btnEditCamper.setBackgroundResource(R.drawable.selector_btn_outdoor_camp_filter_submit);
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-start and resume calls in onResume for analytics tracking.
        MobclickAgent.onPageEnd("MyCamperScreen");
        MobclickAgent.onPause(this);
    }

}
