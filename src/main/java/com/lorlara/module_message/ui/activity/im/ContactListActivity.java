/*
 * Shows the teacher contacts of one child as a list under a pinned section header. The child id
 * arrives in the intent, and the contact list for that id is posted to the server. Each result
 * becomes a user record that is both saved through RongIMManager and shown. The adapter and the
 * pinned-header decoration share the contacts list, which showContacts rebuilds in place. The
 * status view reflects errors, an empty result or a filled list, and its retry repeats the
 * request.
 */
package com.lorlara.module_message.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.R2;
import com.lorlara.module_message.api.request.RongIMContactListRequest;
import com.lorlara.module_message.api.result.RongIMContactListResult;
import com.lorlara.module_message.ui.adapter.im.ContactAdapter;
import com.lorlara.module_message.ui.adapter.im.ContactEntity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部联系人列表
 */
public class ContactListActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.rv_contact_list)
    RecyclerView mRvContact;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    /**
     * Null when the activity is opened through start(Context), since only the other start overload
     * puts the extra.
     */
    private String childId;
    private PinnedHeaderItemDecoration itemDecoration;
    private ContactAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so it has to be changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<ContactEntity> contacts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_rongcloud_contact_list;
    }

    @Override
    protected void initView2() {
        // parseIntent has to run first because requestContacts reads childId.
        parseIntent();
        setupStatusView();
        setupRecyclerView();
        requestContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestContacts() {
        RongIMContactListRequest request = new RongIMContactListRequest();
        List<String> studentIds = new ArrayList<>();
        studentIds.add(childId);
        // The request always carries exactly one student id, that of this child.
        request.setStudentIds(studentIds);

        // Posts the request as JSON in the form field data; the same JSON is the cache key, so
        // each child has its own cached list. The returned disposable is registered with the
        // activity.
        addDisposable(EasyHttp
                .post("v1/im_contact/list")
                .params("data", GsonUtils.toJson(request))
                .cacheKey(GsonUtils.toJson(request))
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .execute(new SimpleCallBack<CacheResult<List<RongIMContactListResult>>>() {
                    @Override
                    public void onSuccess(CacheResult<List<RongIMContactListResult>> listCacheResult) {
                        // A null result or null data leaves the current list and status untouched.
                        if (listCacheResult == null) {
                            return;
                        }

                        List<RongIMContactListResult> contactListResults = listCacheResult.data;
                        if (contactListResults == null) {
                            return;
                        }

                        List<RongIMUserInfo> userInfos = new ArrayList<>();
                        for (int i = 0; i < contactListResults.size(); i++) {
                            RongIMContactListResult contactListResult = contactListResults.get(i);
                            RongIMUserInfo userInfo = new RongIMUserInfo();
                            // The index id joins the contact's target id with the child id, so the
                            // same teacher saved for two children yields two records.
                            userInfo.setIndexId(contactListResult.getTargetId() + childId);
                            userInfo.setUserId(contactListResult.getTargetId());
                            userInfo.setAvatar(contactListResult.getAvatar());
                            userInfo.setDisplayName(contactListResult.getName());
                            userInfo.setNickName(contactListResult.getName());
                            userInfo.setRemark(contactListResult.getRemark());
                            // Role 1 is what the click handler requires before opening a teacher's
                            // detail page, and every contact built here gets it.
                            userInfo.setRole(1);
                            userInfo.setStudentId(childId);

                            userInfos.add(userInfo);
                        }

                        RongIMManager.getInstance().saveUserInfos(userInfos);
                        showContacts(userInfos);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // Network failures and other API errors select different statuses; retry
                        // runs requestContacts again.
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void setupRecyclerView() {
        adapter = new ContactAdapter(contacts);
        mRvContact.setLayoutManager(new LinearLayoutManager(this));
        mRvContact.setAdapter(adapter);
        // Items of type 1, the header rows built in showContacts, are the ones pinned at the top
        // while scrolling.
        PinnedHeaderItemDecoration.Builder builder = new PinnedHeaderItemDecoration.Builder(1);
        builder.disableHeaderClick(false);

        itemDecoration = builder.create();
        mRvContact.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rapid repeated taps on the same view are ignored, so the detail page is not
                // opened twice.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                // Rows without a contact are ignored; only role-1 contacts open
                // TeacherDetailActivity with their user id and student id.
                if (contacts.get(position) != null
                        && contacts.get(position).getContact() != null
                        && contacts.get(position).getContact().getRole() == 1) {
                    TeacherDetailActivity.start(ContactListActivity.this, contacts.get(position).getContact().getUserId(), contacts.get(position).getContact().getStudentId());
                }
            }
        });
    }

    private void setupStatusView() {
        mStatusView.setOnRetryClickListener(v -> requestContacts());
    }

    private void showContacts(List<RongIMUserInfo> allUserInfos) {
        // The list is cleared first, so a repeated success replaces the rows instead of appending
        // to them.
        contacts.clear();

        if (allUserInfos != null && allUserInfos.size() > 0) {
            // One header row of type 1 carries the teacher label and the count; for example, three
            // contacts give a header reading label(3) followed by three type-2 rows.
            contacts.add(new ContactEntity(1, getString(R.string.user_type_teacher)+"("+allUserInfos.size()+")"));
            for (int i = 0; i < allUserInfos.size(); i++) {
                contacts.add(new ContactEntity(2, allUserInfos.get(i)));
            }
        }

        // An empty list and a filled list select different statuses; contacts is never null here,
        // since it is set at declaration and only cleared.
        if(contacts == null || contacts.size() == 0) {
            mStatusView.showStatus(4);
        }else{
            mStatusView.showStatus(5);
        }

        adapter.notifyDataSetChanged();
    }


    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        childId = getIntent().getStringExtra("EXTRA_CHILD_ID");

        // The analytics event is sent only when an intent is present.
        AnalyticsUtils.trackEvent(this, "List_AllContacts");
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, ContactListActivity.class);
        context.startActivity(intent);
    }
    public static void start(Context context, String childId) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("EXTRA_CHILD_ID", childId);
        context.startActivity(intent);
    }
}
