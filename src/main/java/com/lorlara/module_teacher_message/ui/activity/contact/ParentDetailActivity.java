/*
 * Shows one parent's contact card, loaded from the parents_detail endpoint for the parent and
 * student ids given to start(). initView2 reads both ids from the intent, wires the child list and
 * the chat button, then calls loadParentDetail. That method's callback fills in the name, phone,
 * avatar and children and then switches the status view. The status view's retry runs the same
 * request again. The two ids are read once and then shared by the chat button and every request.
 */
package com.lorlara.module_teacher_message.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.request.RongIMParentRelationRequest;
import com.lorlara.module_teacher_message.api.result.RongIMParentDetailResult;
import com.lorlara.module_teacher_message.ui.activity.im.PrivateConversationActivity;
import com.lorlara.module_teacher_message.ui.adapter.contact.ParentChildMessageAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact detail screen for one parent: name, phone and the children (with their classes) the parent
 * is related to, and a private chat about the child the screen was opened for.
 */
public class ParentDetailActivity extends BaseActivity {

    /**
     * Backing list handed to childAdapter; each successful load clears it before adding the new
     * children, so a retry never leaves duplicates.
     */
    private final List<RongIMParentDetailResult.StudentListBean> children = new ArrayList<>();
    private ParentChildMessageAdapter childAdapter;
    private StatusView mStatusView;
    private String parentId;
    private String studentId;

    /**
     * The extra keys here must match the ones initView2 reads; both ids go unchanged into the
     * detail request and the chat screen.
     */
    public static void start(Context context, String parentId, String studentId) {
        context.startActivity(new Intent(context, ParentDetailActivity.class)
                .putExtra("EXTRA_PARENT_ID", parentId).putExtra("EXTRA_STUDENT_ID", studentId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_contact_parent_detail;
    }

    @Override
    protected void initView2() {
        parentId = getIntent().getStringExtra("EXTRA_PARENT_ID");
        studentId = getIntent().getStringExtra("EXTRA_STUDENT_ID");
        mStatusView = findViewById(R.id.statusView);
        childAdapter = new ParentChildMessageAdapter(children);
        RecyclerView recyclerView = findViewById(R.id.rv_child);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(childAdapter);
        // The chat always opens with this screen's parent and student, not with a child picked
        // from the list; when private chat is disabled for the user, only a toast appears.
        findViewById(R.id.tv_chat).setOnClickListener(v -> {
            if (UserManager.isPrivateChatEnabled()) {
                PrivateConversationActivity.start(this, parentId, studentId, -1);
            } else {
                ToastUtils.showShort(getString(R.string.private_chat_disable_toast));
            }
        });
        mStatusView.setOnRetryClickListener(v -> loadParentDetail());
        // Status 1 stays up until the first callback replaces it with 5 on success, or with 3 or 2
        // on error.
        mStatusView.showStatus(1);
        loadParentDetail();
    }

    private void loadParentDetail() {
        RongIMParentRelationRequest request = new RongIMParentRelationRequest();
        // Both ids are serialised to JSON with GsonUtils and sent as the single "data" form field.
        request.setUserId(parentId);
        request.setStudentId(studentId);
        addDisposable(EasyHttp.post("app/teacher/v1/im_contact/parents_detail").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<RongIMParentDetailResult>() {
                    @Override
                    public void onSuccess(RongIMParentDetailResult response) {
                        ((TextView) findViewById(R.id.tv_name)).setText(response.getName());
                        // Phone code 86 gets no prefix; any other code is shown as "+code ". For
                        // example, code 852 with number 12345678 gives "+852 12345678", while code
                        // 86 gives just "12345678". An empty number shows "-" whatever the code.
                        String phoneCode = "86".equals(response.getPhoneCode()) ? "" : "+" + response.getPhoneCode() + " ";
                        ((TextView) findViewById(R.id.tv_phone)).setText(TextUtils.isEmpty(response.getPhoneNo()) ? "-" : phoneCode + response.getPhoneNo());
                        // The avatar path is turned into a CDN URL, drawn with corner radius 8,
                        // and shows the default avatar as placeholder.
                        ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(ParentDetailActivity.this,
                                ImageUrlUtils.toCdnUrl(response.getAvatar()), (ImageView) findViewById(R.id.iv_avatar), 8, R.mipmap.bg_default_user_avatar);
                        children.clear();
                        children.addAll(response.getStudentList());
                        childAdapter.notifyDataSetChanged();
                        mStatusView.showStatus(5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A network failure shows status 3 and any other API error shows status 2;
                        // from either, the retry listener set in initView2 reloads.
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }
}
