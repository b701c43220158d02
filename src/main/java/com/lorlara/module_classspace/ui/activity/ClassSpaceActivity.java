/*
 * Shows the current student's class spaces in a list, fetched from the server in the sort order
 * picked from the toolbar popup. loadSpaces is the only path that fills the list: it runs at
 * start, on pull-to-refresh, on retry and after a new sort choice. Each success replaces the
 * contents of the items list that the adapter also reads. Row clicks and face-button clicks both
 * look up the space by adapter position in that same list.
 */
package com.lorlara.module_classspace.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.api.request.ClassSpaceListRequest;
import com.lorlara.module_classspace.api.result.ClassSpaceListResult;
import com.lorlara.module_classspace.ui.adapter.ClassSpaceAdapter;
import com.lorlara.module_classspace.ui.adapter.ClassSpaceListItem;
import com.lorlara.module_classspace.ui.widget.popup.ClassSpaceSortPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The class spaces the current child's teachers share with parents, in the chosen order. A space
 * opens at its top folder; its face button searches the space for the child's photos.
 */
@Route(path = "/classspace/ClassSpaceActivity")
public class ClassSpaceActivity extends BaseActivity {

    private StatusView mStatusView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ClassSpaceAdapter adapter;
    /**
     * Shared with the adapter by reference, so clearing and refilling it here and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    private final List<ClassSpaceListItem> items = new ArrayList<>();
    /**
     * Sort order sent with each request and passed to the popup to mark the current choice; starts
     * at 1 and changes only when the popup reports a pick.
     */
    private int orderByType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.classspace_activity_classspace;
    }

    @Override
    protected void initView2() {
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        mStatusView = findViewById(R.id.statusView);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        RecyclerView rvSpace = findViewById(R.id.rv_space);
        adapter = new ClassSpaceAdapter(items);
        // Registers the face button so its taps reach the item-child listener rather than the item
        // listener.
        adapter.addChildClickViewIds(R.id.tv_face);
        rvSpace.setLayoutManager(new LinearLayoutManager(this));
        rvSpace.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (ClickUtils.isFastClick(view)) return;
            ClassSpaceListResult.SpaceListBean space = items.get(position).getSpaceListBean();
            ClassSpaceFolderActivity.start(this, space.getId(), "", space.getName(), 2);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (ClickUtils.isFastClick(view)) return;
            ClassSpaceFaceActivity.start(this, items.get(position).getSpaceListBean().getId());
        });
        toolbar.setOnRightButtonClickListener(view -> {
            ClassSpaceSortPopup popup = new ClassSpaceSortPopup(this);
            popup.showWithSelection(view, orderByType);
            popup.setOnSortListener(sortType -> {
                orderByType = sortType;
                // A sort change puts the status view back to status 1 before reloading;
                // pull-to-refresh and retry reload without touching the status.
                mStatusView.showStatus(1);
                loadSpaces();
            });
        });
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadSpaces());
        mStatusView.setOnRetryClickListener(v -> loadSpaces());
        mStatusView.setEmptyMessage(getString(R.string.class_space_empty_space));
        mStatusView.showStatus(1);
        loadSpaces();
    }

    private void loadSpaces() {
        ClassSpaceListRequest request = new ClassSpaceListRequest();
        request.setStudentId(UserManager.getStudentId());
        request.setOrderByType(orderByType);
        addDisposable(EasyHttp.post("v1/class_space/get_space_list").params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ClassSpaceListResult>() {
                    @Override
                    public void onSuccess(ClassSpaceListResult result) {
                        // Both outcomes end the pull-to-refresh; the error path passes false so
                        // the refresh is marked as failed.
                        mSmartRefreshLayout.finishRefresh();
                        items.clear();
                        for (ClassSpaceListResult.SpaceListBean space : result.getSpaceList()) {
                            items.add(new ClassSpaceListItem(2, space));
                        }
                        adapter.notifyDataSetChanged();
                        // Status 4 when the server returned no spaces, which goes with the empty
                        // message set in initView2; otherwise 5.
                        mStatusView.showStatus(items.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mSmartRefreshLayout.finishRefresh(false);
                        // Network failures map to status 3 and every other API error to 2.
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }
}
