/*
 * Shows the contents of one class-space folder as a paged list, and lets a teacher open, upload,
 * create, rename, delete and re-sort its entries. Each row's type code drives what happens: 1
 * opens a nested copy of this screen, and 2, 3 and 4 open image, video or document viewers.
 * loadFileList posts the folder id, page and sort order to the server, and handleFileList clears
 * or appends fileList, whose row positions every click and callback uses. Rename, create and
 * folder delete edit fileList in place. File delete instead posts an EventBus event that this
 * screen also receives and handles by id.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.R2;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFileDeleteRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFileListRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFolderDeleteRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFolderRenameRequest;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFolderCreateResult;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceListEvent;
import com.lorlara.module_teacher_classspace.bean.event.RemoveClassSpaceFileEvent;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceFileAdapter;
import com.lorlara.module_teacher_classspace.ui.widget.dialog.ClassSpaceRenameFolderDialog;
import com.lorlara.module_teacher_classspace.ui.widget.popup.ClassSpaceFolderEditPopup;
import com.lorlara.module_teacher_classspace.ui.widget.popup.ClassSpaceSelectFileTypePopup;
import com.lorlara.module_teacher_classspace.ui.widget.popup.ClassSpaceSortPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassSpaceFolderActivity extends BaseActivity {

    @BindView(R2.id.rv_file)
    RecyclerView mRvFile;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.mStatusView)
    StatusView mStatusView;
    @BindView(R2.id.tv_folder_name)
    TextView mTvFolderName;
    /**
     * Intent extra keys written by start() and read back in parseIntent; both sides must use these
     * same constants.
     */
    public static final String EXTRA_CLASS_SPACE_ID = "EXTRA_CLASS_SPACE_ID";
    public static final String EXTRA_DIRECTORY_ID = "EXTRA_DIRECTORY_ID";
    public static final String EXTRA_CURRENT_FOLDER_NAME = "EXTRA_CURRENT_FOLDER_NAME";
    public static final String EXTRA_CURRENT_FOLDER_LEVEL = "EXTRA_CURRENT_FOLDER_LEVEL";

    /**
     * classSpaceId and directoryId are filled only by parseIntent; they go into every list request
     * and into the upload popup.
     */
    private String classSpaceId;
    private String directoryId;
    /**
     * Never assigned in this class, so every list request sends the int default 0 as its type.
     */
    private int fileType;
    private String currentFolderName;
    /**
     * Passed to showAtFolderLevel. It is 3 when the extra is missing, and folders opened from this
     * screen are started with 4.
     */
    private int folderLevel; // 当前文件夹层级
    /**
     * The list handed to the adapter. Click, dialog and network callbacks all index it by row
     * position, so each edit here is paired with a matching adapter notify call.
     */
    private List<ClassSpaceFileListResult.FileListBean> fileList = new ArrayList<>();
    private ClassSpaceFileAdapter adapter;
    /**
     * PAGE_NUM is the page size (30) and PAGE_PER the first page number (1); a refreshing
     * loadFileList resets pageSize and pageIndex to them.
     */
    public static final int PAGE_NUM = 30;
    public static final int PAGE_PER = 1;
    private int pageSize = PAGE_NUM;
    private int pageIndex = PAGE_PER;
    /**
     * Sent as orderByType. In mode 1 a renamed folder moves to row 0 and a new folder is inserted
     * there; other modes leave order to the next server reload.
     */
    private int sortType = 1;  // 文件夹排序方式
    private Handler handler = new Handler();
    /**
     * Created on first use and kept, so onActivityResult and onDestroy reach the same instance
     * that was shown.
     */
    private ClassSpaceSelectFileTypePopup createFolderPopup;

    /**
     * 启动文件夹Activity
     * @param context 上下文
     * @param classSpaceId 班级空间ID
     * @param directoryId 文件夹ID
     * @param folderName 文件夹名称
     * @param folderLevel 文件夹层级
     */
    public static void start(Context context, String classSpaceId, String directoryId, String folderName, int folderLevel) {
        // All four extras are read back in parseIntent. The level goes in as an int extra so that
        // getIntExtra can apply its default.
        Intent intent = new Intent(context, ClassSpaceFolderActivity.class);
        intent.putExtra(EXTRA_CLASS_SPACE_ID, classSpaceId);
        intent.putExtra(EXTRA_DIRECTORY_ID, directoryId);
        intent.putExtra(EXTRA_CURRENT_FOLDER_NAME, folderName);
        intent.putExtra(EXTRA_CURRENT_FOLDER_LEVEL, folderLevel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classspace_activity_classspace_folder;
    }

    @Override
    protected void initView2() {
        // Registration comes first so events posted during loading are received. parseIntent must
        // run before loadFileList because the request reads classSpaceId and directoryId.
        // initRecyclerView must also run before it, because handleFileList writes into adapter.
        EventBus.getDefault().register(this);
        parseIntent();
        initStatusView();
        initSmartRefresh();
        initRecyclerView();
        // 初始加载数据
        loadFileList(true);
    }

    private void parseIntent() {
        // With no intent the ids stay null, folderLevel stays 0 and the title is not set.
        if (getIntent() == null) {
            return;
        }
        classSpaceId = getIntent().getStringExtra(EXTRA_CLASS_SPACE_ID);
        directoryId = getIntent().getStringExtra(EXTRA_DIRECTORY_ID);
        currentFolderName = getIntent().getStringExtra(EXTRA_CURRENT_FOLDER_NAME);
        folderLevel = getIntent().getIntExtra(EXTRA_CURRENT_FOLDER_LEVEL, 3);

        // 设置文件夹名称
        mTvFolderName.setText(currentFolderName);
    }


    private void initStatusView() {
        // Retry reloads from page one, the same path as pull-to-refresh.
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试时重新加载数据
                loadFileList(true);
            }
        });
    }

    private void initSmartRefresh() {
        // A pull restarts paging at page one; handleFileList finishes the refresh on success and
        // onError finishes it as failed.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFileList(true);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter is given fileList. Later code edits fileList directly and follows each edit
        // with a notify call for the same positions.
        adapter = new ClassSpaceFileAdapter(fileList);
        mRvFile.setLayoutManager(new LinearLayoutManager(this));
        mRvFile.addItemDecoration(new SpacesItemDecoration(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1.0F), getResources().getColor(R.color.black)));
        mRvFile.setAdapter(adapter);

        ((SimpleItemAnimator) mRvFile.getItemAnimator()).setSupportsChangeAnimations(false);

        // 设置空视图
        View inflate = LayoutInflater.from(this).inflate(R.layout.status_empty_recycleview, null);
        ImageView iv_empty_logo = inflate.findViewById(R.id.iv_empty_logo);
        TextView tv_empty_message = inflate.findViewById(R.id.tv_empty_message);
        iv_empty_logo.setBackgroundResource(R.mipmap.bg_empty_see_book);
        tv_empty_message.setText(getString(R.string.class_space_empty_file));
        // The adapter shows this view when it has no rows.
        adapter.setEmptyView(inflate);

        // Item 点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeated fast taps on the same view are dropped before any screen is launched.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                // Dispatches on the tapped row's type code; codes outside 1 to 4 do nothing.
                switch (fileList.get(position).getType()) {
                    case 1:
                        // 文件夹（处理嵌套）
                        String item = fileList.get(position).getId();
                        String name = fileList.get(position).getName();
                        // Opens the child folder in another instance of this screen with a fixed
                        // level of 4, whatever this screen's own level is.
                        ClassSpaceFolderActivity.start(ClassSpaceFolderActivity.this, classSpaceId, item, name, 4);
                        break;
                    case 2:
                        // 图片
                        List<String> imageUrls = new ArrayList<>();
                        List<String> fileImageUrls = new ArrayList<>();
                        List<Float> fileSizes = new ArrayList<>();
                        // Collects every image row, in list order, into three parallel lists. For
                        // rows folder, image A, video, image B, each list gets two entries, A then
                        // B. The tapped image is passed separately as the current URL, not as an
                        // index.
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getType() == 2) {
                                imageUrls.add(fileList.get(i).getSDUrl());
                                fileImageUrls.add(fileList.get(i).getFileUrl());
                                fileSizes.add(fileList.get(i).getFileSize());
                            }
                        }
                        String sdUrl = fileList.get(position).getFileUrl();
                        WatchBigImageBean noteBean = new WatchBigImageBean();
                        noteBean.setCurrentUrl(sdUrl);
                        noteBean.setImageUrls(imageUrls);
                        noteBean.setFileImageUrls(fileImageUrls);
                        noteBean.setFileSize(fileSizes);
                        noteBean.setFromType(1);
                        noteBean.setShowIndex(false);
                        // The viewer receives the bean as a JSON string built with Gson.
                        String noteParam = com.blankj.utilcode.util.GsonUtils.toJson(noteBean);
                        WatchBigImageActivity.startWithWatchBigImageBean(ClassSpaceFolderActivity.this, noteParam);
                        break;
                    case 3:
                        // 视频
                        String videoUrl = fileList.get(position).getFileUrl();
                        String coverUrl = fileList.get(position).getCoverUrl();
                        WatchVideoActivity.start(ClassSpaceFolderActivity.this, videoUrl, coverUrl);
                        break;
                    case 4:
                        // 文档
                        String docUrl = fileList.get(position).getFileUrl();
                        String docName = fileList.get(position).getName();
                        // The document URL goes through ImageUrlUtils.toCdnUrl before preview,
                        // while the video branch passes its URL as stored.
                        DocPreviewActivity.start(ClassSpaceFolderActivity.this, ImageUrlUtils.toCdnUrl(docUrl), docName);
                        break;
                }
            }
        });

        // 加载更多数据
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the next page after a 300 ms delay posted on the RecyclerView. pageIndex
                // already names that page because handleFileList advanced it after the last
                // success.
                mRvFile.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFileList(false);
                    }
                }, 300);
            }
        });

        // 根据文件类型单独操作
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only image, video and document rows offer delete on long-press; folders are
                // edited through their iv_more button instead.
                switch (fileList.get(position).getType()) {
                    case 2: // 图片
                    case 3: // 视频
                    case 4: // 文档
                        showDeleteFileDialog(position);
                        return true;
                    default:
                        break;
                }
                // Other rows leave the long-press unconsumed.
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Only the iv_more child opens the folder rename/delete popup.
                if (view.getId() == R.id.iv_more) {
                    showFolderEditPopup(view, position);
                }
            }
        });
    }

    private void showDeleteFileDialog(int position) {
        // First step of file delete; choosing the action here leads to the confirmation in
        // showDeleteFileConfirm.
        PictureSaveDialog pictureSaveDialog = new PictureSaveDialog(this, getString(R.string.delete_text));
        pictureSaveDialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                showDeleteFileConfirm(position);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showDeleteFileConfirm(int position) {
        // The id is read when the dialog opens and is used later, when the user confirms.
        String fileId = fileList.get(position).getId();

        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.class_space_file_delete_message));
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                deleteFile(fileId, position);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        MessageDialog messageDialog = builder.create();
        messageDialog.show();
    }

    private void showDeleteFolderDialog(int position) {
        // Id and position are captured now. deleteFolder later removes the row at this same
        // position once the server succeeds.
        String currentId = fileList.get(position).getId();

        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.class_space_folder_delete_message));
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                deleteFolder(currentId, position);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        MessageDialog messageDialog = builder.create();
        messageDialog.show();
    }

    /**
     * 重命名文件夹
     * @param id 文件夹ID
     * @param dirName 新名称
     * @param position 列表位置
     */
    private void renameFolder(String id, String dirName, int position) {
        // Sends the new name as JSON in the data parameter. The row changes only in onSuccess, so
        // a failed request leaves the old name on screen.
        ClassSpaceFolderRenameRequest request = new ClassSpaceFolderRenameRequest();
        request.setDirectoryId(id);
        request.setDirectoryName(dirName);

        PostRequest builder = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/rename_directory")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", com.blankj.utilcode.util.GsonUtils.toJson(request));

        addDisposable(builder.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(
                new RequestHelper().createSubscriber(ClassSpaceFolderActivity.this)) {

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object t) {
                // In sort mode 1 the renamed folder moves to the top. Renaming the row at position
                // 3 removes it there and reinserts it at 0, and former rows 0 to 2 shift down to 1
                // to 3.
                if (sortType == 1) {
                    // 更新UI
                    ClassSpaceFileListResult.FileListBean item = fileList.get(position);
                    item.setName(dirName);
                    // 移除数据源中的该项
                    fileList.remove(position);
                    // 在首位添加更新后的该项
                    fileList.add(0, item);

                    // notifyItemMoved describes the move, then notifyItemChanged rebinds row 0 so
                    // the new name appears.
                    adapter.notifyItemMoved(position, 0);
                    adapter.notifyItemChanged(0);
                } else {
                    // 更新UI
                    fileList.get(position).setName(dirName);
                    // In other sort modes the row keeps its place and only its name is rebound.
                    adapter.notifyItemChanged(position);
                }
            }
        }));
    }

    /**
     * 显示文件夹编辑弹窗
     */
    private void showFolderEditPopup(View view, int position) {
        ClassSpaceFolderEditPopup popup = new ClassSpaceFolderEditPopup(this);
        // Drops down from the tapped button, raised by 20 dp.
        popup.showAsDropDownWithOffset(view, 0, -SizeUtils.dp2px(20.0F));

        popup.setFolderEditListener(new ClassSpaceFolderEditPopup.FolderEditListener() {
            @Override
            public void onOptionSelected(boolean isDelete) {
                // isDelete chooses between the delete confirmation and the rename dialog for the
                // same row.
                if (isDelete) {
                    showDeleteFolderDialog(position);
                } else {
                    showRenameFolderDialog(position);
                }
            }
        });
    }

    /**
     * 显示重命名文件夹弹窗
     */
    private void showRenameFolderDialog(int position) {
        String oldName = fileList.get(position).getName();
        String id = fileList.get(position).getId();

        // The listener receives only the new name; id and position come from the values captured
        // above.
        ClassSpaceRenameFolderDialog createFolderDialog = new ClassSpaceRenameFolderDialog(this,
                getString(R.string.class_space_folder_rename), oldName);
        createFolderDialog.show();
        createFolderDialog.setRenameListener(new ClassSpaceRenameFolderDialog.OnRenameListener() {

            @Override
            public void onRename(String newName) {
                renameFolder(id, newName, position);
            }
        });
    }

    /**
     * 显示班级空间文件类型选择弹窗
     */
    private void showCreateFolderPopup() {
        // Built once, with this screen's class-space and folder ids, then reused on every opening.
        if (createFolderPopup == null) {
            createFolderPopup = new ClassSpaceSelectFileTypePopup(this, classSpaceId, directoryId);
        }
        createFolderPopup.showAtFolderLevel(getWindow().getDecorView(), folderLevel);
        createFolderPopup.setSelectFileTypeListener(new ClassSpaceSelectFileTypePopup.SelectFileTypeListener() {
            @Override
            public void onTypeSelected(int type) {
            }

            @Override
            public void onFileUploaded() {
                // 文档上传成功，刷新列表
                loadFileList(true);
            }

            @Override
            public void onVideoUploaded() {
                // 视频上传成功，刷新列表
                loadFileList(true);
            }

            @Override
            public void onImagesUploaded() {
                // 图片上传成功，刷新列表
                loadFileList(true);
            }

            @Override
            public void onFolderCreated(ClassSpaceFolderCreateResult result, String folderName) {
                // 文件夹创建成功
                // 排序状态时，需将其添加到列表头部
                if(sortType == 1) {
                    // When the status view is showing, for example over an empty folder, status 5
                    // is set before the row goes in, the same step handleFileList takes after data
                    // arrives.
                    if (mStatusView.getVisibility() == View.VISIBLE) {
                        mStatusView.showStatus(5);
                    }
                    ClassSpaceFileListResult.FileListBean folder = new ClassSpaceFileListResult.FileListBean();
                    folder.setName(folderName);
                    folder.setId(result.getDirectoryId());
                    folder.setType(1);
                    fileList.add(0, folder);
                    adapter.notifyItemInserted(0);
                }
            }
        });
    }

    /**
     * 显示排序弹窗
     */
    private void showSortPopup(View view) {
        // Opens with the current sortType. A pick stores the new mode, sets status 1 and reloads
        // page one in the new order.
        ClassSpaceSortPopup popup = new ClassSpaceSortPopup(this);
        popup.showHidingCreateTime(view, sortType);

        popup.setSortSelectListener(new ClassSpaceSortPopup.SortSelectListener() {
            @Override
            public void onSortSelected(int newSortType) {
                sortType = newSortType;
                mStatusView.showStatus(1);
                loadFileList(true);
            }
        });
    }

    /**
     * Leaves fileList alone. On success it posts RemoveClassSpaceFileEvent, which this screen's
     * onRecFileDeleteEvent receives and uses to drop the row by id, then posts
     * RefreshClassSpaceListEvent.
     */
    private void deleteFile(String id, int position) {
        ClassSpaceFileDeleteRequest request = new ClassSpaceFileDeleteRequest();
        request.setFileId(id);

        PostRequest builder = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/delete_file")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", com.blankj.utilcode.util.GsonUtils.toJson(request));

        addDisposable(builder.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(
                new RequestHelper().createSubscriber(ClassSpaceFolderActivity.this)) {

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object t) {
                // 发送事件通知其他页面刷新
                EventBus.getDefault().post(new RemoveClassSpaceFileEvent(id));

                EventBus.getDefault().post(new RefreshClassSpaceListEvent());
            }
        }));
    }

    /**
     * 删除文件夹
     */
    private void deleteFolder(String id, int position) {
        ClassSpaceFolderDeleteRequest request = new ClassSpaceFolderDeleteRequest();
        request.setDirectoryId(id);  // 文件夹类型直接传id

        PostRequest builder = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/delete_directory")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", com.blankj.utilcode.util.GsonUtils.toJson(request));

        addDisposable(builder.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(
                new RequestHelper().createSubscriber(ClassSpaceFolderActivity.this)) {

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object t) {
                // 从列表中移除
                fileList.remove(position);
                adapter.notifyItemRemoved(position);

                if (fileList.size() == 0) {
                    mStatusView.showStatus(4);
                }
                // 通知其他页面刷新
                EventBus.getDefault().post(new RefreshClassSpaceListEvent());
            }
        }));
    }

    /**
     * 加载文件列表
     * @param isRefresh 是否刷新（true=重新加载，false=加载更多）
     */
    private void loadFileList(boolean isRefresh) {
        // A refresh restarts at page 1 with 30 rows; load-more reuses pageIndex as the last
        // successful load left it.
        if (isRefresh) {
            // 重置分页参数
            pageSize = PAGE_NUM;
            pageIndex = PAGE_PER;
        }

        // 构建请求参数
        ClassSpaceFileListRequest request = new ClassSpaceFileListRequest();
        request.setSpaceId(classSpaceId);
        request.setType(fileType);
        request.setNowPage(pageIndex);
        request.setDirectoryId(directoryId);  // 传递文件夹ID
        request.setPerPageCount(pageSize);
        request.setOrderByType(sortType);

        // 发起网络请求
        PostRequest builder = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/get_file_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", com.blankj.utilcode.util.GsonUtils.toJson(request));

        addDisposable(builder.execute(new com.zhouyou.http.callback.SimpleCallBack<ClassSpaceFileListResult>() {

            @Override
            public void onSuccess(ClassSpaceFileListResult result) {
                // 处理成功
                handleFileList(isRefresh, result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // 处理错误
                mSmartRefreshLayout.finishRefresh(false);
                adapter.getLoadMoreModule().loadMoreFail();

                // Error states are shown only while the status view is visible, such as on the
                // first load or after a sort change. A failed refresh or load-more over an
                // existing list leaves the rows in place. e.isNetworkError() picks status 3, otherwise 2.
                if (mStatusView.getVisibility() == View.VISIBLE) {
                    if (e.isNetworkError()) {
                        mStatusView.showStatus(3);
                    } else {
                        mStatusView.showStatus(2);
                    }
                }
            }
        }));
    }


    /**
     * 处理文件列表响应数据（文件夹专用）
     */
    private void handleFileList(boolean isRefresh, ClassSpaceFileListResult result) {
        // A refresh empties both fileList and the adapter's data before appending, so page one
        // replaces the old rows.
        if (isRefresh) {
            // 清空数据列表
            fileList.clear();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // pageIndex advances only on success. After the first load it is 2, so the next load-more
        // asks for page 2, and a failed request repeats the same page.
        pageIndex += 1;

        // 添加数据
        adapter.addData(result.getFileList());

        // 处理加载更多状态
        if (result.getFileList().size() == pageSize) {
            // 加载完成
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (result.getFileList().size() < pageSize) {
            // 加载无更多数据
            adapter.getLoadMoreModule().loadMoreEnd();
        }

        // The status view is set to 5 only while it is visible, as after the first load or a sort
        // change.
        if (mStatusView.getVisibility() == View.VISIBLE) {
            mStatusView.showStatus(5);
        }

        mSmartRefreshLayout.finishRefresh(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results reach the upload popup, when it exists, before the base class handles them.
        if (createFolderPopup != null) {
            createFolderPopup.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears anything queued on handler and unregisters from EventBus so no more events
        // arrive. The popup then releases its requests.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // 释放选择文件类型弹窗的资源
        if (createFolderPopup != null) {
            createFolderPopup.releaseRequests();
        }
    }

    /**
     * 监听删除文件事件
     */
    @Subscribe
    public void onRecFileDeleteEvent(RemoveClassSpaceFileEvent event) {
        // Events can arrive after registration but before initRecyclerView builds the adapter;
        // those are ignored.
        if (event == null || adapter == null) {
            return;
        }

        String fileId = event.getFileId();
        if (TextUtils.isEmpty(fileId)) {
            return;
        }

        // 在列表中找到对应文件并删除
        for (int i = 0; i < fileList.size(); i++) {
            if (fileId.equals(fileList.get(i).getId())) {
                fileList.remove(i);
                adapter.notifyItemRemoved(i);

                if (fileList.size() == 0) {
                    mStatusView.showStatus(4);
                }
                break;
            }
        }
    }


    @OnClick({R2.id.btn_close, R2.id.iv_sort_space, R2.id.iv_select_file})
    public void onViewClicked(View view) {
        // All three buttons share the same fast-click check.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.iv_sort_space) {
            showSortPopup(view);
        } else if (id == R.id.iv_select_file) {
            // 显示文件夹创建弹窗
            showCreateFolderPopup();
        }
    }
}
