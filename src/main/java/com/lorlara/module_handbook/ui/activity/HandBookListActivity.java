/*
 * Shows the current student's growth handbooks in a two-column grid whose first cell is for
 * creating a new one. loadHandbooks rebuilds the shared items list on start, on retry, after a
 * delete and whenever a RefreshHandBooListEvent arrives; the activity stays registered on EventBus
 * from initView2 to onDestroy for that event. Taps route by position and type: position 0 opens
 * the type chooser, and other cells open the media or record preview. Edit and delete buttons go
 * to the select screens or to a confirm dialog.
 */
package com.lorlara.module_handbook.ui.activity;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.api.request.HandBookDeleteExampleRequest;
import com.lorlara.module_handbook.api.request.HandBookDeleteRequest;
import com.lorlara.module_handbook.api.result.HandBookListResult;
import com.lorlara.module_handbook.bean.event.RefreshHandBooListEvent;
import com.lorlara.module_handbook.ui.adapter.HandBookListAdapter;
import com.lorlara.module_handbook.ui.adapter.HandBookListSectionEntity;
import com.lorlara.module_handbook.ui.widget.dialog.HandBookTypeChooseDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成长手册列表：第一格新建手册（选视频或电子手册），其后是孩子的手册（及示例），点击预览，创建者可编辑、删除。
 */
@Route(path = "/handbook/HandBookListActivity")
public class HandBookListActivity extends BaseActivity {

    private RecyclerView mRvHandbook;
    private StatusView mStatusView;

    /**
     * After each load, index 0 holds the create cell, so real handbooks start at position 1.
     */
    private final List<HandBookListSectionEntity> items = new ArrayList<>();
    private HandBookListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.handbook_activity_handbook_list;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        mRvHandbook = findViewById(R.id.rv_handbook);
        mStatusView = findViewById(R.id.statusView);
        adapter = new HandBookListAdapter(items);
        mRvHandbook.setLayoutManager(new GridLayoutManager(this, 2));
        mRvHandbook.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (!ClickUtils.isFastClick(view)) {
                openHandbook(position);
            }
        });
        // The item is read before the position check; position 0 is then ignored, so the create
        // cell never edits or deletes anything.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            HandBookListResult item = items.get(position).getResult();
            if (position == 0) {
                return;
            }
            if (view.getId() == R.id.tv_edit) {
                // Type 1 handbooks are edited through media selection and every other type through
                // record selection, both given the handbook's id.
                if (item.getType() == 1) {
                    HandBookMediaSelectActivity.start(this, item.getId());
                } else {
                    HandBookRecordSelectActivity.start(this, item.getId());
                }
            } else if (view.getId() == R.id.tv_delete) {
                confirmDelete(item);
            }
        });
        mStatusView.setOnRetryClickListener(v -> loadHandbooks());
        loadHandbooks();
        // 从成长记录横幅进入时直接新建手册
        if (getIntent().getBooleanExtra("extra_create_handbook", false)) {
            // Runs after loadHandbooks has been started, so the chooser can open before the list
            // arrives.
            chooseType();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; any event of this type triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHandBookList(RefreshHandBooListEvent event) {
        loadHandbooks();
    }

    /**
     * No status is set before the request, and a failure leaves the current items in place.
     */
    private void loadHandbooks() {
        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        request.setStudentId(UserManager.getStudentId());
        addDisposable(EasyHttp.post("v1/growth_handbook/handbook_list")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<List<HandBookListResult>>() {
                    @Override
                    public void onSuccess(List<HandBookListResult> result) {
                        items.clear();
                        // The first entry wraps a new, empty HandBookListResult for the create
                        // cell.
                        items.add(new HandBookListSectionEntity(new HandBookListResult()));
                        for (HandBookListResult handbook : result) {
                            // Only handbooks with a positive type and createBySystem 0 count as
                            // self-created; for example, type -1 gives false whatever
                            // createBySystem is.
                            handbook.setCreateBySelf(handbook.getType() > 0 && handbook.getCreateBySystem() == 0);
                            items.add(new HandBookListSectionEntity(handbook));
                        }
                        adapter.notifyDataSetChanged();
                        // Status 5 even for a student with no handbooks, because the create cell
                        // is always present.
                        mStatusView.showStatus(5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void openHandbook(int position) {
        if (position == 0) {
            chooseType();
            return;
        }
        HandBookListResult item = items.get(position).getResult();
        // Types 1 and -1 open the media preview with the video url (an empty string when videoInfo
        // is null), a flag for type -1, and a last flag that is true when there is no video or its
        // proportion is not 3.
        if (item.getType() == 1 || item.getType() == -1) {
            HandBookListResult.VideoInfoBean video = item.getVideoInfo();
            HandBookMediaPreviewActivity.start(this, video == null ? "" : video.getUrl(), item.getCoverUrl(),
                    item.getSubject(), item.getId(), item.getType() == -1, video == null || video.getProportion() != 3);
        } else {
            // Other types open the record preview on the photo album web page for this id, with
            // auth parameters appended, and flag type -2 and createBySystem 1.
            HandBookRecordPreviewActivity.start(this, UrlUtils.appendAuthParams(WebUrls.getPhotoAlbumUrl(item.getId())),
                    item.getId(), item.getSubject(), item.getCoverUrl(), item.getType() == -2, item.getCreateBySystem() == 1);
        }
    }

    /**
     * Both choices open the same select screens as editing, but without a handbook id.
     */
    private void chooseType() {
        HandBookTypeChooseDialog dialog = new HandBookTypeChooseDialog(this);
        dialog.setCallback(new HandBookTypeChooseDialog.TypeChooseListener() {
            @Override
            public void onRecordSelected() {
                HandBookRecordSelectActivity.start(HandBookListActivity.this);
            }

            @Override
            public void onVideoSelected() {
                HandBookMediaSelectActivity.start(HandBookListActivity.this);
            }
        });
        dialog.show();
    }

    private void confirmDelete(HandBookListResult item) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.hand_book_delete_sure_text));
        builder.setNegativeButton(getString(R.string.cancel_text), (Dialog dialog, View view) -> dialog.dismiss());
        builder.setPositiveButton(getString(R.string.sure_text), (Dialog dialog, View view) -> {
            dialog.dismiss();
            // 示例手册按学生删除（与预览页相同），自己的手册按 id 删除
            HandBookDeleteExampleRequest example = new HandBookDeleteExampleRequest();
            // Both bodies are built, and the sign of the type picks the endpoint and body: type -2
            // sends the student id with type 2, while type 1 sends the handbook id.
            example.setStudentId(UserManager.getStudentId());
            example.setType(2);
            HandBookDeleteRequest request = new HandBookDeleteRequest();
            request.setHandbookId(item.getId());
            addDisposable(EasyHttp.post(item.getType() < 0 ? "v1/growth_handbook/delete_example_handbook" : "v1/growth_handbook/delete_handbook")
                    .params("data", item.getType() < 0 ? GsonUtils.toJson(example) : GsonUtils.toJson(request))
                    .execute(new SimpleCallBack<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // Success reloads the whole list rather than removing the cell
                            // locally.
                            ToastUtils.showShort(getString(R.string.hand_book_video_delete_success));
                            loadHandbooks();
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Errors only show the server message in a toast; the list is left as
                            // it is.
                            ToastUtils.showShort(e.getMessage());
                        }
                    }));
        });
        builder.create().show();
    }
}
