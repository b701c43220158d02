/*
 * Shows the user's invite code, lets them copy or share it, and lets them bind someone else's
 * code. onCreate binds the views, then initialize sets up the toolbar, reads the hasCustomCode
 * extra and fills the screen from MyApplication.user, so the extra must be read before
 * refreshInviteInfo runs. Clicks on bound views reach onClick, which dispatches by id to dialogs,
 * the clipboard, a share animation, share calls or the code request; a successful request stores
 * the code on the user and switches the screen to its bound state. While started, the activity is
 * on the default EventBus so a CustomInviteCodeSuccessEvent can update the shown code.
 */
package com.lorlara.camp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.event.CustomInviteCodeSuccessEvent;
import com.lorlara.camp.fragment.CouponRemindDialogForSetInviteCodeFragment;
import com.lorlara.camp.fragment.CustomInviteCodeDialogFragment;
import com.lorlara.camp.fragment.MyShareDialogFragment;
import com.lorlara.camp.util.InputMethodUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.wxapi.WXEntryActivity;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.functions.Action1;

public class InviteFriendActivity extends BaseActivity {
  @BindView(R.id.tv_toolbar_title) TextView tvTitle;
  @BindView(R.id.main_toolbar) Toolbar toolbar;

  @BindView(R.id.tv_invite_friend_custom_code) TextView tvCustomCode; //自定义邀请码
  @BindView(R.id.tv_invite_friend_code) TextView tvCode; //邀请码
  @BindView(R.id.et_invite_code) EditText etInviteCode; //填写邀请码

  @BindView(R.id.tv_invite_friend_slogan) TextView tvSlogan; //标语
  @BindView(R.id.rl_invite_friend_recommend_user) RelativeLayout rlRecommendUser; //填写邀请码
  @BindView(R.id.btn_invite_friend) Button btnInviteFriend; //邀请好友

  @BindView(R.id.ll_share_wechat) LinearLayout llShareWechat;
  @BindView(R.id.ll_share_moment) LinearLayout llShareMoment;
  @BindView(R.id.ll_share_qr) LinearLayout llShareQr;
  @BindView(R.id.tv_invite_friend_tip) TextView tvTip;

  /**
   * Filled from the intent extra; when true the alias code is shown and the custom-code entry is
   * hidden.
   */
  private boolean hasCustomCode;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invite_friend);

    ButterKnife.bind(this);
    // initialize writes into bound views, so it must run after ButterKnife.bind.
    initialize();
  }

  private void initialize() {
    setupToolbar();
    readIntentExtras();
    refreshInviteInfo();
  }

  @Override protected void onResume() {
    super.onResume();
    InputMethodUtil.toggleSoftKeyboard();
  }

  //更新邀请数据
  private void refreshInviteInfo() {
    if (hasCustomCode) {
      hideCustomCodeView();
      tvCode.setText("你的邀请码为  " + MyApplication.user.getAliasInviteCode());
    } else {
      tvCode.setText("你的邀请码为  " + MyApplication.user.getInviteCode());
    }

    // A non-empty trimmed value means an inviter's code is already bound, so the entry row gives
    // way to the bound state.
    String code = MyApplication.user.getInviteUserCode().trim();
    if (!TextUtils.isEmpty(code)) {
      showBoundState();
    }

    // The 500 and 100 amounts here match the ones shareInvite puts into the shared description.
    if (MyApplication.user.isChannelUser()) {
      tvTip.setText("送给好友500元星河教育现金券，当TA注册或\n消费时，你将获得收益奖励");
    } else {
      tvTip.setText("送给好友100元星河教育现金券，当TA注册时，\n你将获得100元现金券");
    }

    // Upper-case the last typed character if it is a lowercase letter
    RxTextView.textChanges(etInviteCode).subscribe(new Action1() {
      @Override public void call(Object o) {
        formatInviteCode((CharSequence) o);
      }

      // Works on the whole current text at each emission rather than on the typed character
      // itself.
      void formatInviteCode(CharSequence s) {
        Pattern p = Pattern.compile("[a-z]");
        CharSequence lastChar = s;
        // For zero or one character the whole text is tested; empty text never matches [a-z] and
        // is left alone.
        if (s.length() > 1) {
          lastChar = s.subSequence(s.length() - 1, s.length());
        }

        if (p.matcher(lastChar).matches()) {
          // replace swaps every occurrence of that letter, so pasting "xyx" gives "XyX".
          String newTxt = s.toString().replace(lastChar, lastChar.toString().toUpperCase());
          // setText fires another textChanges emission, whose last character is now uppercase and
          // so stops the cycle; setSelection puts the caret back at the end.
          etInviteCode.setText(newTxt);
          etInviteCode.setSelection(newTxt.length());
        }
      }
    });
  }

  //隐藏自定义邀请码信息
  private void hideCustomCodeView() {
    tvCustomCode.setVisibility(View.GONE);
  }

  @OnClick({
      R.id.tv_invite_friend_custom_code, R.id.tv_invite_friend_code, R.id.ll_share_wechat,
      R.id.ll_share_moment, R.id.ll_share_qr, R.id.btn_invite_friend, R.id.btn_invite_friend_setcode
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_invite_friend_custom_code:
        CustomInviteCodeDialogFragment.newInstance().show(getSupportFragmentManager(), "customCode");
        break;
      case R.id.tv_invite_friend_code:
        copyInviteCode();
        break;
      case R.id.btn_invite_friend:
        playShareAnimation();
        break;
      case R.id.ll_share_wechat:
        // shareInvite forwards the index unchanged to shareWebPage as its last argument.
        shareInvite(0);
        break;
      case R.id.ll_share_moment:
        shareInvite(1);
        break;
      case R.id.ll_share_qr:
        MyShareDialogFragment.newInstance("").show(getSupportFragmentManager(), "shareImg");
        break;
      case R.id.btn_invite_friend_setcode:
        submitInviteCode();
        break;
    }
  }

  private void playShareAnimation() {
    // The three share entries fade in one after another, 600 ms each, so the last is fully shown
    // after about 1800 ms.
    ViewAnimator.animate(llShareWechat).fadeIn().duration(600).thenAnimate(llShareMoment).fadeIn().duration(600).thenAnimate(llShareQr).fadeIn().duration(600).start();
  }

  private void submitInviteCode() {
    final String inviteCode = etInviteCode.getText().toString().trim();

    if (TextUtils.isEmpty(inviteCode)) {
      showErrorToast("请输入邀请码");
      return;
    }

    // Checked before showLoading so no loading indicator is left open when there is no network.
    if (!NetUtil.isNetworkAvailable()) {
      showErrorToast(getString(R.string.networkError));
      return;
    }

    Subscriber<List<Coupons.Coupon>> subscriber = new Subscriber<List<Coupons.Coupon>>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        closeLoading();
        // The network is checked again so a dropped connection shows the network message instead
        // of the error's own text.
        if (!NetUtil.isNetworkAvailable()) {
          showErrorToast(getString(R.string.networkError));
        } else {
          showErrorToast(e.getMessage());
        }
      }

      @Override public void onNext(List<Coupons.Coupon> coupons) {
        onCouponsReceived(coupons);
      }

      private void onCouponsReceived(List<Coupons.Coupon> coupons) {
        InputMethodUtil.toggleSoftKeyboard();
        closeLoading();

        // Storing the code on the user keeps later refreshInviteInfo calls in the bound state.
        MyApplication.user.setInviteUserCode(inviteCode);
        showSuccessToast("设置成功");
        showBoundState();
        // A null or empty coupon list still counts as success; only the reminder dialog is
        // skipped.
        if (coupons != null && coupons.size() > 0) {
          //提示优惠券获取情况
          CouponRemindDialogForSetInviteCodeFragment.newInstance(coupons, false)
              .show(getSupportFragmentManager(), "remindCoupons");
        }
      }
    };

    // The loading indicator is closed in onError or onCouponsReceived; onCompleted does nothing.
    showLoading();
    Api.getInstance().getCouponsByInviteCode(subscriber, inviteCode);
  }

  //显示已绑定状态
  private void showBoundState() {
    tvSlogan.setText("结伴一起玩，成长不孤单");
    rlRecommendUser.setVisibility(View.GONE);
    btnInviteFriend.setVisibility(View.VISIBLE);
  }

  /**
   * Delivered only while the activity is registered, between onStart and onStop.
   */
  @Subscribe
  public void customInviteCodeSuccess(CustomInviteCodeSuccessEvent event) {
    hideCustomCodeView();
    tvCode.setText(event.getInviteCode());
  }

  private void setupToolbar() {
    tvTitle.setText("邀请好友");
    setSupportActionBar(toolbar);
    final ActionBar ab = getSupportActionBar();
    if (ab != null) {
      // The default title is hidden because tvTitle shows it instead.
      ab.setDisplayShowTitleEnabled(false);
      ab.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
    }

    // Returns true for every item, so all selections count as handled; only home finishes the
    // activity.
    return true;
  }

  @Override protected void onStart() {
    super.onStart();
    // The check avoids registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  //复制邀请码
  private void copyInviteCode() {
    // The alias code wins whenever it is non-empty, the same rule shareInvite uses for the link.
    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // 将文本内容放到系统剪贴板里。
    cmb.setPrimaryClip(ClipData.newPlainText("邀请码",
        TextUtils.isEmpty(MyApplication.user.getAliasInviteCode()) ? MyApplication.user.getInviteCode()
            : MyApplication.user.getAliasInviteCode()));
    showSuccessToast("已将邀请码复制到剪贴板");
  }

  private void readIntentExtras() {
    hasCustomCode = getIntent().getBooleanExtra("hasCustomCode", false);
  }

  /**
   * The extra key must match the one readIntentExtras reads; without the extra the activity falls
   * back to false.
   */
  public static Intent newIntent(Context context, boolean hasCustomCode) {
    Intent intent = new Intent(context, InviteFriendActivity.class);
    intent.putExtra("hasCustomCode", hasCustomCode);
    return intent;
  }

  //邀请好友
  private void shareInvite(int index) {
    // The link is built as this base, then the chosen code, then an inviteName parameter holding
    // the user's name.
    String url = "https://camps.example/activity/inviteFriend?inviteCode=";

    if (MyApplication.user != null) {
      url += (TextUtils.isEmpty(MyApplication.user.getAliasInviteCode()) ? MyApplication.user.getInviteCode()
          : MyApplication.user.getAliasInviteCode());
    }
    url += "&inviteName=" + MyApplication.user.getName();

    //是否是渠道商
    String meney = MyApplication.user.isChannelUser() ? "500" : "100";

    WXEntryActivity.shareWebPage(url, "暑假孩子打王者？不如去露营，走出去才能长大！",
        MyApplication.user.getName() + "邀请你的孩子来参加星河营地，注册即领" + meney + "元现金券！",
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_invite_friend),
        index);
  }
}
