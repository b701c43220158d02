/*
 * Lists one class space's top directory, filtered by EXTRA_FILE_TYPE, with pull-to-refresh and
 * load-more sharing one paging method. A tap opens a folder screen, a video player or a document
 * preview by item type. A long press deletes a non-folder item after two confirmations, and the ⋯
 * button renames or deletes a folder. All writes go through edit, which runs its follow-up only on
 * success. The fragment is on EventBus from initView to onDestroy and reloads or drops rows when
 * other screens announce changes. refresh reads the sort from its host, so the host must be
 * ClassSpaceContentActivity.
 */
package com.lorlara.module_teacher_classspace.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFileDeleteRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFileListRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFolderDeleteRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFolderRenameRequest;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceFileListEvent;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceListEvent;
import com.lorlara.module_teacher_classspace.bean.event.RemoveClassSpaceFileEvent;
import com.lorlara.module_teacher_classspace.ui.activity.ClassSpaceContentActivity;
import com.lorlara.module_teacher_classspace.ui.activity.ClassSpaceFolderActivity;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceFileAdapter;
import com.lorlara.module_teacher_classspace.ui.widget.dialog.ClassSpaceRenameFolderDialog;
import com.lorlara.module_teacher_classspace.ui.widget.popup.ClassSpaceFolderEditPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of a space's top directory: everything (EXTRA_FILE_TYPE 1), videos (3) or documents (4),
 * paged 30 at a time in the content screen's sort order. A folder opens the folder screen.
 */
public class ClassSpaceFileFragment extends BaseFragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvFile;
    private ClassSpaceFileAdapter adapter;
    /**
     * Handed to the adapter at construction and only changed in place (clear, addAll), so click
     * positions index straight into it.
     */
    private final List<ClassSpaceFileListResult.FileListBean> fileList = new ArrayList<>();
    private String classSpaceId;
    private int fileType;
    /**
     * Page number of the next request. A refresh resets it to ClassSpaceFolderActivity.PAGE_PER,
     * and each successful page adds one.
     */
    private int pageIndex = ClassSpaceFolderActivity.PAGE_PER;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classspace_fragment_classspace_file;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // bundle.
        classSpaceId = getArguments().getString(ClassSpaceContentActivity.EXTRA_CLASS_SPACE_ID);
        // With no EXTRA_FILE_TYPE, the tab lists every type.
        fileType = getArguments().getInt("EXTRA_FILE_TYPE", 1);
        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        mRvFile = rootView.findViewById(R.id.rv_file);
        adapter = new ClassSpaceFileAdapter(fileList);
        mRvFile.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvFile.setAdapter(adapter);
        adapter.setEmptyView(R.layout.status_empty_recycleview);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh(true));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> refresh(false));
        adapter.setOnItemClickListener((a, view, position) -> {
            // Repeated taps within ClickUtils' interval are dropped, so two screens don't open.
            if (ClickUtils.isFastClick(view)) return;
            ClassSpaceFileListResult.FileListBean file = fileList.get(position);
            // Type 1 opens the folder screen and 3 the player. Every other type goes to the
            // document preview with its CDN URL.
            if (file.getType() == 1) {
                ClassSpaceFolderActivity.start(getContext(), classSpaceId, file.getId(), file.getName(), 3);
            } else if (file.getType() == 3) {
                WatchVideoActivity.start(getContext(), file.getFileUrl(), file.getCoverUrl());
            } else {
                DocPreviewActivity.start(getContext(), ImageUrlUtils.toCdnUrl(file.getFileUrl()), file.getName());
            }
        });
        // as in the folder screen: a long press deletes a picture, video or document, a folder's ⋯ renames or deletes it
        adapter.setOnItemLongClickListener((a, view, position) -> {
            int type = fileList.get(position).getType();
            // Folders return false so the press is not consumed; their actions are reached through
            // the ⋯ button instead.
            if (type == 2 || type == 3 || type == 4) {
                showDeleteFileDialog(fileList.get(position).getId());
                return true;
            }
            return false;
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (ClickUtils.isFastClick(view)) return;
            if (view.getId() == R.id.iv_more) showFolderEditPopup(view, fileList.get(position));
        });
        refresh(true);
    }

    /** Asks, then asks again; the file goes once both are answered. */
    private void showDeleteFileDialog(String fileId) {
        // The PictureSaveDialog only leads to the MessageDialog confirmation. Cancelling either
        // dialog leaves the file alone.
        new PictureSaveDialog(getContext(), getString(R.string.delete_text)).setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                confirm(getString(R.string.class_space_file_delete_message), () -> {
                    ClassSpaceFileDeleteRequest request = new ClassSpaceFileDeleteRequest();
                    request.setFileId(fileId);
                    edit("app/teacher/v1/class_space/delete_file", request, () -> {
                        // Dropping the row through the event handler keeps the loaded pages and
                        // scroll position, and other open tabs drop it too.
                        EventBus.getDefault().post(new RemoveClassSpaceFileEvent(fileId));
                        EventBus.getDefault().post(new RefreshClassSpaceListEvent());
                    });
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showFolderEditPopup(View view, ClassSpaceFileListResult.FileListBean folder) {
        ClassSpaceFolderEditPopup popup = new ClassSpaceFolderEditPopup(getContext());
        // The popup is anchored to the ⋯ view and raised by 20dp so it sits over the row.
        popup.showAsDropDownWithOffset(view, 0, -SizeUtils.dp2px(20.0F));
        popup.setFolderEditListener(isDelete -> {
            if (isDelete) {
                confirm(getString(R.string.class_space_folder_delete_message), () -> {
                    ClassSpaceFolderDeleteRequest request = new ClassSpaceFolderDeleteRequest();
                    request.setDirectoryId(folder.getId());
                    edit("app/teacher/v1/class_space/delete_directory", request, () -> {
                        // Deleting a folder reloads from the first page rather than removing a
                        // single row.
                        refresh(true);
                        EventBus.getDefault().post(new RefreshClassSpaceListEvent());
                    });
                });
            } else {
                ClassSpaceRenameFolderDialog dialog = new ClassSpaceRenameFolderDialog(getContext(),
                        getString(R.string.class_space_folder_rename), folder.getName());
                dialog.show();
                dialog.setRenameListener(newName -> {
                    ClassSpaceFolderRenameRequest request = new ClassSpaceFolderRenameRequest();
                    request.setDirectoryId(folder.getId());
                    request.setDirectoryName(newName);
                    // The new name only shows through a full reload, since the row object is not
                    // edited locally.
                    edit("app/teacher/v1/class_space/rename_directory", request, () -> refresh(true));
                });
            }
        });
    }

    /**
     * The dialog is dismissed before sure runs. The negative button only dismisses, so cancelling
     * never reaches the request.
     */
    private void confirm(String message, Runnable sure) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.sure_text), (dialog, v) -> {
            dialog.dismiss();
            sure.run();
        });
        builder.setNegativeButton(getString(R.string.cancel_text), (dialog, v) -> dialog.dismiss());
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.create().show();
    }

    private void edit(String url, Object request, Runnable done) {
        // Each write sends its request as JSON in the single data parameter. done runs only from
        // onSuccess, so a failed write leaves the list as it was.
        addDisposable(EasyHttp.post(url).baseUrl(AppConfig.vschoolBaseUrl).params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(getContext())) {
                    @Override
                    public void onSuccess(Object result) {
                        done.run();
                    }
                }));
    }

    /**
     * Loads again from the first page (sort changed, something uploaded).
     */
    public void refreshData() {
        refresh(true);
    }

    /**
     * Loads the first page (isRefresh) or the next one.
     */
    public void refresh(boolean isRefresh) {
        // Load-more keeps pageIndex as it is, because the previous success already advanced it.
        if (isRefresh) pageIndex = ClassSpaceFolderActivity.PAGE_PER;
        ClassSpaceFileListRequest request = new ClassSpaceFileListRequest();
        request.setSpaceId(classSpaceId);
        request.setDirectoryId("");
        request.setType(fileType);
        request.setNowPage(pageIndex);
        request.setPerPageCount(ClassSpaceFolderActivity.PAGE_NUM);
        // The host is cast directly, so a host other than ClassSpaceContentActivity throws
        // ClassCastException.
        request.setOrderByType(((ClassSpaceContentActivity) getActivity()).getCurrentSortType());
        addDisposable(EasyHttp.post("app/teacher/v1/class_space/get_file_list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<ClassSpaceFileListResult>() {
                    @Override
                    public void onSuccess(ClassSpaceFileListResult result) {
                        // Clearing waits for the reply, so the old rows stay visible while a
                        // refresh loads.
                        if (isRefresh) fileList.clear();
                        pageIndex++;
                        fileList.addAll(result.getFileList());
                        adapter.notifyDataSetChanged();
                        // A short page ends paging. If PAGE_NUM is 30, a page of 30 keeps
                        // load-more open and a page of 12 marks the end.
                        if (result.getFileList().size() < ClassSpaceFolderActivity.PAGE_NUM) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Called on every success because the refresh spinner must stop whether
                        // the reply came from a refresh or a load-more.
                        mSmartRefreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Both indicators are failed because the request may have come from either
                        // gesture.
                        mSmartRefreshLayout.finishRefresh(false);
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshClassSpaceFileListEvent(RefreshClassSpaceFileListEvent event) {
        // The all-types tab reloads for any event, and a typed tab only for its own type. For
        // example, an event of type 3 reloads tabs 1 and 3 but not 4.
        if (fileType == 1 || fileType == event.getType()) refresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveClassSpaceFileEvent(RemoveClassSpaceFileEvent event) {
        for (int i = 0; i < fileList.size(); i++) {
            // Stops at the first matching id. A file that isn't in the loaded pages is simply not
            // found.
            if (fileList.get(i).getId().equals(event.getFileId())) {
                adapter.removeAt(i);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in initView, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
