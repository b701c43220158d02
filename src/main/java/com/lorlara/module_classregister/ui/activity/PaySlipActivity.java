/*
 * Shows salary slips one calendar year at a time. initVMData fills yearList newest first and loads
 * the selected year through PaySlipVM. The view model's salary LiveData, observed in
 * addCommonObservers, refills salaryList for the adapter, and its exception LiveData switches the
 * status view instead. Choosing another year in the toolbar dialog reloads that year's start and
 * end timestamps. A CloseCurrentPageEvent tagged PAGE_PAYSLIP_EXAM marks matching rows as signed
 * without a reload.
 */
package com.lorlara.module_classregister.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.bean.SelectDateBean;
import com.lorlara.library_base.bean.event.CloseCurrentPageEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.bean.SalaryListBean;
import com.lorlara.module_classregister.databinding.ClassregisterActivityPaySlipBinding;
import com.lorlara.module_classregister.ui.adapter.PaySlipAdapter;
import com.lorlara.module_classregister.ui.vm.PaySlipVM;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/classregister/MessagePaySlipActivity")
public final class PaySlipActivity extends BaseVMActivity<ClassregisterActivityPaySlipBinding, PaySlipVM> {
    /**
     * Holds the years newest first after initVMData runs, so an index here is the same position
     * the year dialog reports and selectedYearIndex stores.
     */
    private List<SelectDateBean> yearList = new ArrayList<>();
    private List<SalaryListBean> salaryList = new ArrayList<>();

    /**
     * Receives salaryList at field initialisation. The click listener in initView reads salaryList
     * by the adapter's position, so both must hold the same rows in the same order. The observer
     * keeps them in step by handing salaryList to setData after each refill.
     */
    private final PaySlipAdapter salaryAdapter = new PaySlipAdapter(R.layout.classregister_item_pay_slip, this, salaryList);

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_pay_slip;
    }

    @Override
    public void initVMData() {
        // Status 1 is shown before the first request and again on each year change in
        // showYearPicker. Retry repeats loadData for whichever year is currently selected.
        getMBinding().statusView.showStatus(1);
        getMBinding().statusView.setOnRetryClickListener(v -> loadData());
        // Years are built from 2022 through the current year and reversed, so position 0 is the current year.
        yearList.addAll(kotlin.collections.CollectionsKt.reversed(buildYearList(2022)));
        loadData();
    }

    private void loadData(){
        // Loads the year chosen in the picker; the current year's bounds are only rebuilt from
        // getCurrentYear when the year list has no entry for the selected index.
        if (selectedYearIndex < yearList.size()) {
            SelectDateBean selectedBean = yearList.get(selectedYearIndex);
            getMVM().loadSalaryList(selectedBean.getStartTime(), selectedBean.getEndTime());
            return;
        }
        // selectedYearIndex starts at 0 and the dialog only reports positions from yearList, so
        // this line runs only when yearList is empty, that is, when the current year is before
        // 2022. It builds the range from the same "-1-1 00:00:00" and "-12-31 23:59:59" strings
        // that buildYearList uses.
        getMVM().loadSalaryList(TimeUtils.parseTimestamp(TimeUtils.getCurrentYear()+"-1-1 00:00:00"), TimeUtils.parseTimestamp(TimeUtils.getCurrentYear()+"-12-31 23:59:59"));
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = getMBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(salaryAdapter);
        // The row is read from salaryList by position, not from the bean argument. Its salary id
        // becomes the detail address through WebUrls.getSalaryDetailUrl, and the web page opens
        // with its right button hidden.
        salaryAdapter.setItemClickListener((holder, position, bean) -> {
            WebViewBean webViewBean = new WebViewBean();
            webViewBean.setUrl(WebUrls.getSalaryDetailUrl(salaryList.get(position).getSalaryId()));
            webViewBean.setShowRightButton(false);
            WebViewActivity.start(this, webViewBean);
        });
    }

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        getMVM().getSalaryList().observe(this, it -> {
            // The list is cleared before the null-or-empty check, so an empty result removes the
            // previous year's rows from salaryList before status 4 is shown.
            salaryList.clear();
            if (it == null || it.isEmpty()) {
                getMBinding().statusView.showStatus(4);
                return;
            }
            getMBinding().statusView.showStatus(5);
            salaryList.addAll(it);
            salaryAdapter.setData(salaryList);
        });
        getMVM().getException().observe(this, e -> {
            // NetworkUtils.isConnected chooses between status 3 while connected and status 2 when
            // not.
            getMBinding().statusView.showStatus(com.blankj.utilcode.util.NetworkUtils.isConnected() ? 3 : 2);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshData(CloseCurrentPageEvent event) {
        // Events from any other page are ignored. Every row whose salary id equals event.getId()
        // is marked signed and redrawn at the position counted by i, so duplicates are all
        // updated.
        if (Objects.equals(event.getFromPage(), "PAGE_PAYSLIP_EXAM")) {
            List<SalaryListBean> items = salaryAdapter.getData();
            if (items != null) {
                int i = 0;
                for (SalaryListBean item : items) {
                    if (Objects.equals(item.getSalaryId(), event.getId())) {
                        item.setHaveSigned(true);
                        salaryAdapter.notifyItemChanged(i);
                    }
                    ++i;
                }
            }
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void initListeners() {}

    /**
     * Starts at 0, the current year (the list is newest first), which the toolbar also shows at
     * the start.
     */
    private int selectedYearIndex;

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        CommonToolbar toolbar = getMRootBinding().titleBar;

        toolbar.setTitle(getString(R.string.pay_slip));
        toolbar.setBottomDividerVisible(false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setRightTextDrawableEnd(String.valueOf(TimeUtils.getCurrentYear()));

        toolbar.setOnRightButtonClickListener(v -> {
            showYearPicker(yearList);
        });
    }

    private void showYearPicker(List<SelectDateBean> dateList) {
        ClassSingleSelectDialog dialog = new ClassSingleSelectDialog(this, dateList, false);
        dialog.setOnDateSelectListener((selectedPosition, selectedBean) -> {
            // Picking the year already selected does nothing. Otherwise the toolbar text, the
            // stored index and the request all follow the new bean, and a null bean sends null
            // bounds to loadSalaryList.
            if (selectedYearIndex != selectedPosition) {
                getMRootBinding().titleBar.setRightText(selectedBean == null ? null : selectedBean.getYear());
                selectedYearIndex = selectedPosition;
                getMVM().loadSalaryList(selectedBean == null ? null : selectedBean.getStartTime(),
                        selectedBean == null ? null : selectedBean.getEndTime());
                getMBinding().statusView.showStatus(1);
            }
        });
        // The dialog opens on the stored index. This matches the toolbar text at first because
        // both start on the current year.
        dialog.showAtPosition(selectedYearIndex);
    }

    /**
     * For example, with mStartYear 2022 and a current year of 2024, the loop adds 2022, 2023 and
     * 2024 in that order and leaves at the break once the current year is added. If mStartYear is
     * after the current year, the list comes back empty.
     */
    private List<SelectDateBean> buildYearList(int mStartYear) {
        int currentYear = TimeUtils.getCurrentYear();
        List<SelectDateBean> mYearList = new ArrayList<>();
        while (mStartYear <= currentYear) {
            // 为每个年份计算其起始和结束时间
            // yyyy-mm-dd hh:mm:ss
            String mStart = mStartYear + "-1-1 00:00:00";
            String mEnd = mStartYear + "-12-31 23:59:59";
            // Each entry keeps the year as text plus the timestamps parseTimestamp returns for
            // that year's first and last second.
            mYearList.add(new SelectDateBean(
                    String.valueOf(mStartYear), TimeUtils.parseTimestamp(mStart), TimeUtils.parseTimestamp(mEnd)
            ));
            if (mStartYear == currentYear) {
                break;
            }
            mStartYear++;
        }
        return mYearList;
    }
}
