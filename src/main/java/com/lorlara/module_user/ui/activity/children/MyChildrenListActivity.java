/*
 * Shows the signed-in parent's children in one list, fetched by a single POST to the student
 * mini-list endpoint. The whole list is reloaded whenever a RefreshMyChildrenListActivityEvent
 * arrives on EventBus. initView2 creates the adapter, registers with EventBus and makes the first
 * load, and onDestroy unregisters. A row tap opens ChildrenDetailActivity with the child's id and
 * primary flag, and the bind button opens ChildrenBindActivity.
 */
package com.lorlara.module_user.ui.activity.children;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.MyChildrenMiniListResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.RefreshMyChildrenListActivityEvent;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.api.request.ChildrenMiniListRequest;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的孩子: the parent's children; a tap opens the child's detail, the button binds another child.
 */
@Route(path = "/user/MyChildrenListActivity")
public class MyChildrenListActivity extends BaseActivity {

    /**
     * Set once in initView2. The click listener, the event handler and the network callback all
     * use it, so loadChildren must not run before initView2 has created it.
     */
    private ChildrenAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyChildrenListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_my_children_list;
    }

    @Override
    protected void initView2() {
        // Bind and detail pages post RefreshMyChildrenListActivityEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        RecyclerView rvChildren = findViewById(R.id.rv_children);
        adapter = new ChildrenAdapter();
        rvChildren.setLayoutManager(new LinearLayoutManager(this));
        rvChildren.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (ClickUtils.isFastClick(view)) return;
            MyChildrenMiniListResult.ListBean child = adapter.getItem(position);
            // isPrimary is compared as the string "1", so any other value, including null, is
            // passed on as false.
            ChildrenDetailActivity.start(this, child.getId(), "1".equals(child.getIsPrimary()));
        });
        findViewById(R.id.tv_bind_child).setOnClickListener(view -> ChildrenBindActivity.start(this, true));
        loadChildren();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so loadChildren and the adapter update
     * stay there even if the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyChildrenListActivityEvent(RefreshMyChildrenListActivityEvent event) {
        loadChildren();
    }

    /**
     * Asks for page 1 with 999 per page, so the list holds only what the server returns for that
     * one page.
     */
    private void loadChildren() {
        ChildrenMiniListRequest request = new ChildrenMiniListRequest();
        request.setCurrentPage(1);
        request.setPerPage(999);
        // The request object goes as JSON in a single "data" form parameter, and the call uses
        // vschoolBaseUrl instead of the client's default base URL.
        addDisposable(EasyHttp.post("app/ms_tech/v1/parents/student/get_mini_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<MyChildrenMiniListResult>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(MyChildrenMiniListResult result) {
                        // setList replaces all rows, so each refresh rebuilds the list instead of
                        // appending duplicates.
                        adapter.setList(result.getList());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView2. Without it, EventBus would keep a reference
        // to the destroyed activity and keep calling its handler.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts with no data; rows arrive only through setList in loadChildren.
     */
    static class ChildrenAdapter extends BaseQuickAdapter<MyChildrenMiniListResult.ListBean, BaseViewHolder> {

        ChildrenAdapter() {
            super(R.layout.user_item_my_children);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyChildrenMiniListResult.ListBean item) {
            helper.setText(R.id.tv_child_name, item.getName());
            // The avatar path is turned into a CDN URL and loaded as a circle. The default avatar
            // is used both while loading and when loading fails.
            ImageLoaderManager.getInstance().loadUrlCirclePlaceholder(getContext(), ImageUrlUtils.toCdnUrl(item.getAvatar()),
                    (ImageView) helper.getView(R.id.iv_child_avatar), R.mipmap.bg_default_user_avatar, R.mipmap.bg_default_user_avatar);
        }
    }
}
