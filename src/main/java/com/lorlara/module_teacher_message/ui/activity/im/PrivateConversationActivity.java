/*
 * Hosts a one-to-one RongIM chat inside a PrivateConversationFragment. parseIntent reads the chat
 * partner, child id, latest-message value and a clear-unread flag from the intent extras.
 * initView2 builds the fragment from these values and, if asked, clears the unread state and posts
 * a RefreshMessageFragmentUnreadEvent on success. targetId is static, so the partner of the open
 * chat can be read outside this instance; onDestroy clears its unread state and resets it to
 * empty. Activity results go to every attached fragment, and a back press goes to the fragment
 * first.
 */
package com.lorlara.module_teacher_message.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.StatusBarUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_teacher_message.im.ConversationHelper;
import com.lorlara.module_teacher_message.audio.ChatSessionHolder;
import com.lorlara.module_teacher_message.ui.fragment.PrivateConversationFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class PrivateConversationActivity extends BaseActivity {

    private PrivateConversationFragment conversationFragment;

    /**
     * Shared by all instances; it starts empty, is set by parseIntent (null if the extra is
     * absent) and is reset to empty in onDestroy.
     */
    public static String targetId = "";

    // 用来获取指定孩子的消息
    private String childId;

    /**
     * -1 when the intent has no EXTRA_LATEST_MESSAGE; passed to the fragment unchanged.
     */
    private int latestMessage;

    //是否清除未读信息
    private boolean clearUnread = false;


    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        //会话对象id
        bundle.putString("EXTRA_ACCOUNT", targetId);
        // The fragment arguments use the same keys as the intent extras, so each value passes
        // through under the same name.
        bundle.putString("EXTRA_CURRENT_CHILD_ID", childId);
        bundle.putInt("EXTRA_LATEST_MESSAGE", latestMessage);
        conversationFragment = new PrivateConversationFragment();
        conversationFragment.setArguments(bundle);
        // replace removes a fragment added by an earlier initView2 call, so after onNewIntent only
        // the new chat's fragment remains.
        transaction.replace(R.id.message_fragment_container, conversationFragment);
        // Allows commit after state is saved, so the fragment transaction cannot throw then; the
        // fragment may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void parseIntent() {
        // Without an intent, the fields keep their previous values, including a targetId set by
        // any other instance.
        if (getIntent() == null) return;
        targetId = getIntent().getStringExtra("EXTRA_ACCOUNT");
        latestMessage = getIntent().getIntExtra("EXTRA_LATEST_MESSAGE", -1);
        childId = getIntent().getStringExtra("EXTRA_CURRENT_CHILD_ID");
        // start never sets this extra, so a chat opened through start keeps its unread state until
        // onDestroy clears it.
        clearUnread = getIntent().getBooleanExtra("EXTRA_CLEAR_MESSAGE_UNREAD", false);
    }

    /**
     * currentChildId may be null; onNewIntent compares it with TextUtils.equals, which treats two
     * nulls as equal.
     */
    public static void start(Context context, String account, String currentChildId, int latestMessage) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ACCOUNT", account);
        intent.putExtra("EXTRA_CURRENT_CHILD_ID", currentChildId);
        intent.putExtra("EXTRA_LATEST_MESSAGE", latestMessage);
        intent.setClass(context, PrivateConversationActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task, which then gets
        // onNewIntent instead of initView2.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another chat is shown in place of this one, which is left as onDestroy leaves it.
        if (TextUtils.equals(targetId, intent.getStringExtra("EXTRA_ACCOUNT"))
                && TextUtils.equals(childId, intent.getStringExtra("EXTRA_CURRENT_CHILD_ID"))) {
            return;
        }
        // Clears unread on the chat being left, using the old targetId before setIntent and
        // initView2 replace it.
        ConversationHelper.getInstance().clearUnreadStatus(Conversation.ConversationType.PRIVATE, targetId);
        setIntent(intent);
        // Re-runs the whole setup: parses the new extras, replaces the fragment and logs the
        // analytics event again.
        initView2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_conversation_private;
    }

    @Override
    protected void initView2() {
        parseIntent();
        //fragment
        initFragment();

        // The message list is told to refresh only when clearing succeeds; an error posts nothing.
        if (clearUnread) {
            ConversationHelper.getInstance().clearUnreadStatusWithCallback(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }

        //友盟统计
        AnalyticsUtils.trackEvent(this, "Contact_Chat");
    }

    @Override
    protected void initPresenter() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.gray_fff0f0f5), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result whatever its request code, so each
        // fragment must filter by requestCode.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the back press first; the activity closes only if no fragment
        // exists yet or the fragment returns false.
        if (conversationFragment == null || !conversationFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unread state is cleared on every exit, whatever clearUnread was, so messages shown here
        // end up marked as read.
        ConversationHelper.getInstance().clearUnreadStatus(Conversation.ConversationType.PRIVATE, targetId);
        targetId = "";

        //清除当前会话缓存数据
        ChatSessionHolder.getInstance().setListener(null);
    }
}
