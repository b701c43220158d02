/*
 * Hosts a one-to-one chat by placing a PrivateConversationFragment in the container, with the
 * target account, the current child id and the latest message id as arguments. The target id is
 * kept in a static field, so all instances share it, and it is reset to empty on destroy. The
 * unread status of that target's private conversation is cleared on destroy and when switching to
 * another chat. On open it is cleared only when the intent asks, and a successful clear then posts
 * a refresh event for the message list.
 */
package com.lorlara.module_message.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.StatusBarUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.audio.AudioPlayer;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_teacher_message.im.ConversationHelper;
import com.lorlara.module_message.ui.fragment.PrivateConversationFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天窗口
 */
public class PrivateConversationActivity extends BaseActivity {
    /**
     * Static, so it holds the target of the chat most recently opened, or empty after any instance
     * is destroyed.
     */
    public static String targetId = "";
    private PrivateConversationFragment conversationFragment;
    private String currentChildId;
    /**
     * -1 when the intent has no latest-message extra.
     */
    private int latestMessageId;
    /**
     * Set only from EXTRA_CLEAR_MESSAGE_UNREAD, which start never puts, so it is false for chats
     * opened through start.
     */
    private boolean clearUnread = false;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_conversation_private;
    }

    @Override
    protected void initView2() {
        parseIntent();

        addConversationFragment();

        if (clearUnread) {
            ConversationHelper.getInstance().clearUnreadStatusWithCallback(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The refresh event is posted only after the clear succeeds; errors are
                    // ignored.
                    EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }

        AnalyticsUtils.trackEvent(this, "Contact_Chat");
    }

    @Override
    protected void initPresenter() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.gray_fff0f0f5), 0);
    }

    private void addConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle extras = new Bundle();
        extras.putString("EXTRA_ACCOUNT", targetId);
        extras.putString("EXTRA_CURRENT_CHILD_ID", currentChildId);
        extras.putInt("EXTRA_LATEST_MESSAGE", latestMessageId);
        conversationFragment = new PrivateConversationFragment();
        conversationFragment.setArguments(extras);
        // replace swaps out any fragment already in the container, which is how onNewIntent shows
        // a new chat in the same activity. State loss is allowed so the commit does not throw if
        // state was already saved.
        transaction.replace(R.id.message_fragment_container, conversationFragment);
        transaction.commitAllowingStateLoss();
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        targetId = getIntent().getStringExtra("EXTRA_ACCOUNT");
        latestMessageId = getIntent().getIntExtra("EXTRA_LATEST_MESSAGE", -1);
        currentChildId = getIntent().getStringExtra("EXTRA_CURRENT_CHILD_ID");
        clearUnread = getIntent().getBooleanExtra("EXTRA_CLEAR_MESSAGE_UNREAD", false);
    }

    public static void start(Context context, String targetId, String childId, int latestMessageId) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ACCOUNT", targetId);
        intent.putExtra("EXTRA_CURRENT_CHILD_ID", childId);
        intent.putExtra("EXTRA_LATEST_MESSAGE", latestMessageId);
        intent.setClass(context, PrivateConversationActivity.class);
        // Reuses an existing instance of this screen in the task instead of stacking another; it
        // gets the intent in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another chat is shown in place of this one, which is left as onDestroy leaves it.
        if (TextUtils.equals(targetId, intent.getStringExtra("EXTRA_ACCOUNT"))
                && TextUtils.equals(currentChildId, intent.getStringExtra("EXTRA_CURRENT_CHILD_ID"))) {
            return;
        }
        // The clear uses targetId before setIntent and initView2 overwrite it, so it applies to
        // the chat being left.
        ConversationHelper.getInstance().clearUnreadStatus(Conversation.ConversationType.PRIVATE, targetId);
        setIntent(intent);
        initView2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every attached fragment, so the conversation fragment receives
        // results of activities it started.
        if(getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for(Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment may consume Back; the activity closes only when it does not, or when no
        // fragment exists yet.
        if (conversationFragment == null || !conversationFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ConversationHelper.getInstance().clearUnreadStatus(Conversation.ConversationType.PRIVATE, targetId);
        targetId = "";

        // The player's listener is dropped on exit so that it no longer refers to a voice view
        // holder of this screen.
        AudioPlayer.getInstance().setListener(null);
    }
}
