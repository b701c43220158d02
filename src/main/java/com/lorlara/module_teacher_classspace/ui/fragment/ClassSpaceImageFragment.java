/*
 * Loads the space's images one page at a time from the file-list endpoint and keeps every page
 * fetched so far in images. After each load it rebuilds items, the flat list of month headers and
 * picture cells that the three-column grid displays. Pull-to-refresh and both EventBus events
 * reload from the first page, and reaching the end of the grid requests the next page. Tapping a
 * picture opens the big-image viewer over all loaded pictures. The fragment registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.lorlara.module_teacher_classspace.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFileListRequest;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceFileListEvent;
import com.lorlara.module_teacher_classspace.bean.event.RemoveClassSpaceFileEvent;
import com.lorlara.module_teacher_classspace.ui.activity.ClassSpaceContentActivity;
import com.lorlara.module_teacher_classspace.ui.activity.ClassSpaceFolderActivity;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceImageAdapter;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceImageEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The image tab: every picture of the space, newest first, three a row under a header per month.
 */
public class ClassSpaceImageFragment extends BaseFragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private ClassSpaceImageAdapter adapter;
    /**
     * Derived from images on every successful load, with header entries mixed in. Grid positions
     * index this list, not images.
     */
    private final List<ClassSpaceImageEntity> items = new ArrayList<>();
    /**
     * Every picture fetched across all pages, in server order; month headers are built from this
     * list.
     */
    private final List<ClassSpaceFileListResult.FileListBean> images = new ArrayList<>();
    private String classSpaceId;
    /**
     * Always holds the number of the next page to request. It is reset to
     * ClassSpaceFolderActivity.PAGE_PER on refresh and advanced only after a successful load.
     */
    private int pageIndex = ClassSpaceFolderActivity.PAGE_PER;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classspace_fragment_classspace_file;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Expects arguments that carry the space id; getArguments() is used without a null check.
        classSpaceId = getArguments().getString(ClassSpaceContentActivity.EXTRA_CLASS_SPACE_ID);
        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        RecyclerView mRvFile = rootView.findViewById(R.id.rv_file);
        adapter = new ClassSpaceImageAdapter(items);
        mRvFile.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvFile.setAdapter(adapter);
        adapter.setEmptyView(R.layout.status_empty_recycleview);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> load(true));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(false));
        adapter.setOnItemClickListener((a, view, position) -> {
            // Header cells carry no file bean, so tapping one, or tapping too fast, opens nothing.
            if (ClickUtils.isFastClick(view) || items.get(position).getFileBean() == null) return;
            List<String> imageUrls = new ArrayList<>();
            List<String> fileImageUrls = new ArrayList<>();
            List<Float> fileSizes = new ArrayList<>();
            // The viewer receives every loaded picture, not just the tapped month. The preview
            // URL, full URL and size lists stay index-aligned because all three are filled in the
            // same pass.
            for (ClassSpaceFileListResult.FileListBean image : images) {
                imageUrls.add(image.getSDUrl());
                fileImageUrls.add(image.getFileUrl());
                fileSizes.add(image.getFileSize());
            }
            WatchBigImageBean bean = new WatchBigImageBean();
            bean.setCurrentUrl(items.get(position).getFileBean().getFileUrl());
            bean.setImageUrls(imageUrls);
            bean.setFileImageUrls(fileImageUrls);
            bean.setFileSize(fileSizes);
            bean.setFromType(1);
            bean.setShowIndex(false);
            WatchBigImageActivity.startWithWatchBigImageBean(getContext(), GsonUtils.toJson(bean));
        });
        load(true);
    }

    private void load(boolean isRefresh) {
        // A refresh starts again from the first page number.
        if (isRefresh) pageIndex = ClassSpaceFolderActivity.PAGE_PER;
        ClassSpaceFileListRequest request = new ClassSpaceFileListRequest();
        request.setSpaceId(classSpaceId);
        request.setDirectoryId("");
        // Type 2 selects images, the same value that the upload event uses for images.
        request.setType(2);
        request.setNowPage(pageIndex);
        request.setPerPageCount(ClassSpaceFolderActivity.PAGE_NUM);
        request.setOrderByType(1);
        addDisposable(EasyHttp.post("app/teacher/v1/class_space/get_file_list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<ClassSpaceFileListResult>() {
                    @Override
                    public void onSuccess(ClassSpaceFileListResult result) {
                        // The old pictures are dropped only once the refresh succeeds, so a failed
                        // refresh keeps the current grid.
                        if (isRefresh) images.clear();
                        // The page counter advances only on success, so a failed load-more retries
                        // the same page.
                        pageIndex++;
                        images.addAll(result.getFileList());
                        // a month header before the first picture of each month
                        items.clear();
                        // Starting from null makes the first picture always get a header.
                        String month = null;
                        for (ClassSpaceFileListResult.FileListBean image : images) {
                            String m = TimeUtils.formatYearMonthCn(image.getCreateTime());
                            // A header is added whenever the month differs from the previous
                            // picture's month. Because the whole list is rebuilt, a month that
                            // spans two pages gets only one header. For example, page 1 ends in
                            // March and page 2 opens with March then February: the result is one
                            // March header and one February header.
                            if (!m.equals(month)) items.add(new ClassSpaceImageEntity(ClassSpaceImageEntity.ITEM_HEADER, month = m));
                            items.add(new ClassSpaceImageEntity(ClassSpaceImageEntity.ITEM_NORMAL, image));
                        }
                        adapter.notifyDataSetChanged();
                        // A short page ends paging. With PAGE_NUM per page, a full page allows one
                        // more request, and that request ends paging if it comes back short or
                        // empty.
                        if (result.getFileList().size() < ClassSpaceFolderActivity.PAGE_NUM) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Runs for load-more results as well as refreshes, so the refresh
                        // indicator is always released.
                        mSmartRefreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Both indicators are stopped on failure, and the items already shown are
                        // left as they are.
                        mSmartRefreshLayout.finishRefresh(false);
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshClassSpaceFileListEvent(RefreshClassSpaceFileListEvent event) {
        // Only image uploads trigger a reload; video and document uploads are ignored here.
        if (event.getType() == 2) load(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveClassSpaceFileEvent(RemoveClassSpaceFileEvent event) {
        // The removal event carries no file type, so every removal reloads from the first page.
        load(true);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
