/*
 * Drives the account screen: it binds the profile, badge and menu views, fills them from the
 * app-wide MyApplication.user and MyApplication.remindStatus, and routes each menu tap to another
 * screen. On each resume it redraws the profile and badges from the cached state, then requests a
 * fresh reminder status. The response is stored back into MyApplication.remindStatus and announced
 * with a RemindStatusEvent, whose handler here redraws the badges. Events are received only
 * between onStart and onStop. Most menu entries require a login and then a network connection,
 * opening the login screen or showing an error toast otherwise.
 */
package com.lorlara.camp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.AboutActivity;
import com.lorlara.camp.activity.CampCollectListActivity;
import com.lorlara.camp.activity.CampPhotoActivity;
import com.lorlara.camp.activity.CouponListActivity;
import com.lorlara.camp.activity.EnterpriseCertificateActivity;
import com.lorlara.camp.activity.EnterpriseUserInfoActivity;
import com.lorlara.camp.activity.FeedBackActivity;
import com.lorlara.camp.activity.InviteFriendActivity;
import com.lorlara.camp.activity.LoginActivity;
import com.lorlara.camp.activity.MsgActivity;
import com.lorlara.camp.activity.MyCampListActivity;
import com.lorlara.camp.activity.MyCamperActivity;
import com.lorlara.camp.activity.MyDetailActivity;
import com.lorlara.camp.activity.MyRecommendActivity;
import com.lorlara.camp.activity.OrderListActivity;
import com.lorlara.camp.activity.WalletActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.User;
import com.lorlara.camp.bean.response.RemindStatus;
import com.lorlara.camp.event.CheckUpdateEvent;
import com.lorlara.camp.event.RemindStatusEvent;
import com.lorlara.camp.event.UpdateUserInfoEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.ConfigUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MyFragment extends BaseFragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my, container, false);
		// Binding must happen before any @BindView field is touched, including the version label
		// just below and every refresh in onResume.
		ButterKnife.bind(this, rootView);
		tvVersion.setText("检查更新 (V" + ConfigUtil.getVersionName() + ")");
		// Makes the status bar translucent with alpha 0 over this activity, passing rlMsg as the
		// view the library offsets for the status bar.
		StatusBarUtil.setTranslucentForImageView(getActivity(), 0, rlMsg);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// INVISIBLE rather than GONE keeps the coupon label's layout space when logged out.
		tvCoupon.setVisibility(LoginUtil.isLogin() ? View.VISIBLE : View.INVISIBLE);
		MobclickAgent.onPageStart("MyFragment");
		// Draws the profile and badges from whatever status is already cached; loadRemindStatus
		// then fetches a fresh one, which redraws the badges again through RemindStatusEvent.
		refreshUserInfo();
		LogUtil.debug("MyFragment-onResume()");
		loadRemindStatus();
		// Hides these two hints for logged-out users right away, without waiting for the request
		// to finish.
		if (!LoginUtil.isLogin()) {
			tvMyCamperDot.setVisibility(View.GONE);
		}
		if (!LoginUtil.isLogin()) {// 未登陆的时候隐藏行程和旅伴的提示
			tvActivity.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the reminder counts and applies them to the coupon text, camper dot and activity
	 * hint; the remaining badges are redrawn by updateTabBadge when the RemindStatusEvent posted
	 * here arrives.
	 */
	public void loadRemindStatus() {
		Subscriber<RemindStatus> mSubscriber = new Subscriber<RemindStatus>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// The event is posted even on failure, so badges are redrawn from the cached
				// status instead of waiting.
				EventBus.getDefault().post(new RemindStatusEvent());
				// The message is null-checked before contains(); a server reply containing "未登录"
				// (not logged in) while the app still thinks it is logged in clears the local
				// login.
				if (e.getMessage() != null && e.getMessage().contains("未登录") && LoginUtil.isLogin()) {
					LoginUtil.logout();
				}
			}

			@Override
			public void onNext(RemindStatus remindStatus) {
				showRemindStatus(remindStatus);
			}

			public void showRemindStatus(RemindStatus remindStatus) {
				// Stored app-wide before the event is posted, so refreshBadges reads this new
				// status rather than the previous one.
				MyApplication.remindStatus = remindStatus;
				EventBus.getDefault().post(new RemindStatusEvent());
				// Example: getCoupons() of 3 gives "3张可用"; a null status or a count of 0 or less
				// gives "0张可用".
				if (remindStatus != null && remindStatus.getCoupons() > 0) {
					tvCoupon.setText(MyApplication.remindStatus.getCoupons() + "张可用");
				} else {
					tvCoupon.setText("0张可用");
				}
				// The camper dot needs a positive camper report count and a logged-in user.
				if (remindStatus != null && remindStatus.getCamperReport() > 0 && LoginUtil.isLogin()) {
					tvMyCamperDot.setVisibility(View.VISIBLE);
				} else {
					tvMyCamperDot.setVisibility(View.GONE);
				}
				// This reads MyApplication.remindStatus, not the parameter; it was assigned from
				// the parameter just above, so a null RemindStatus from onNext is checked first,
				// as in the coupon and camper branches.
				if (remindStatus == null || !(MyApplication.remindStatus.getTraficInfo() > 0 || MyApplication.remindStatus.getTermComment() > 0)) {
					tvActivity.setVisibility(View.GONE);
				} else {
					// The hint appears only when its text is non-null and non-empty and the user
					// is logged in; example: traffic info 1 with empty tips still hides it.
					if (remindStatus != null && remindStatus.getMyTermTips() != null && !TextUtils.equals(remindStatus.getMyTermTips(), "") && LoginUtil.isLogin()) {
						tvActivity.setVisibility(View.VISIBLE);
						tvActivity.setText(remindStatus.getMyTermTips());
					} else {
						tvActivity.setVisibility(View.GONE);
					}
				}
			}
		};
		Api.getInstance().getRemindStatus(mSubscriber);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyFragment");
	}

	/**
	 * Default thread mode, so this runs on whichever thread posted the event.
	 */
	@Subscribe
	public void updateTabBadge(RemindStatusEvent remindStatusEvent) {
		refreshBadges();
	}

	@BindView(R.id.iv_my_avatar)
	ImageView ivAvatar;
	@BindView(R.id.tv_my_nickname)
	TextView tvNickName;
	@BindView(R.id.tv_my_localization)
	TextView tvLocalization;
	@BindView(R.id.ll_my_recommend)
	RelativeLayout llMyRecommend;
	@BindView(R.id.iv_my_recommend_split)
	ImageView ivSplit;
	@BindView(R.id.tv_my_service_tel)
	RelativeLayout tvServiceTel;
	@BindView(R.id.tv_my_version)
	TextView tvVersion;
	@BindView(R.id.iv_my_order)
	ImageView ivOrder;
	@BindView(R.id.tv_my_unpaid_count)
	TextView tvUnpaidCount;
	@BindView(R.id.iv_my_camp)
	ImageView ivMyCamp;
	@BindView(R.id.dot_my_camp)
	View vDotCamp;
	@BindView(R.id.dot_my_item)
	View vDotPhoto;
	@BindView(R.id.dot_my_msg)
	View vDotMsg;
	@BindView(R.id.tv_my_coupon)
	TextView tvCoupon;
	@BindView(R.id.tv_my_enterprise_has_certificate)
	TextView tvEnerpriseCertificate;
	@BindView(R.id.tv_my_camper_dot)
	TextView tvMyCamperDot;
	@BindView(R.id.rl_my_msg)
	RelativeLayout rlMsg;
	@BindView(R.id.tv_activity)
	TextView tvActivity;

	/**
	 * Redraws the coupon text and four badges from MyApplication.remindStatus; with no status
	 * cached, all four badges are hidden and the coupon text is left unchanged.
	 */
	private void refreshBadges() {
		if (MyApplication.remindStatus != null) {
			if (MyApplication.remindStatus != null && MyApplication.remindStatus.getCoupons() > 0) {
				tvCoupon.setText(MyApplication.remindStatus.getCoupons() + "张可用");
			} else {
				tvCoupon.setText("0张可用");
			}
			if (MyApplication.remindStatus.getUnpaidOrder() > 0) {
				tvUnpaidCount.setVisibility(View.VISIBLE);
				// Concatenating with "" turns the int into text, so an unpaid count of 2 shows "2"
				// instead of being taken as a string resource id by setText.
				tvUnpaidCount.setText("" + MyApplication.remindStatus.getUnpaidOrder());
			} else {
				tvUnpaidCount.setVisibility(View.GONE);
			}
			// The camp dot uses the same traffic-info or term-comment condition that gates the
			// activity hint in loadRemindStatus.
			if (MyApplication.remindStatus.getTraficInfo() > 0 || MyApplication.remindStatus.getTermComment() > 0) {
				vDotCamp.setVisibility(View.VISIBLE);
			} else {
				vDotCamp.setVisibility(View.GONE);
			}
			if (MyApplication.remindStatus.getTermPhoto() > 0) {
				vDotPhoto.setVisibility(View.VISIBLE);
			} else {
				vDotPhoto.setVisibility(View.GONE);
			}
			if (MyApplication.remindStatus.getUnreadMsg() > 0) {
				vDotMsg.setVisibility(View.VISIBLE);
			} else {
				vDotMsg.setVisibility(View.GONE);
			}
		} else {
			tvUnpaidCount.setVisibility(View.GONE);
			vDotCamp.setVisibility(View.GONE);
			vDotPhoto.setVisibility(View.GONE);
			vDotMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the profile header from MyApplication.user, or resets it to the logged-out state when
	 * there is none, then always redraws the badges.
	 */
	private void refreshUserInfo() {
		User user = MyApplication.user;
		if (user != null) {
			// With an empty avatar URL no load is started, so the image view keeps what it already
			// shows.
			if (!TextUtils.isEmpty(user.getAvatarUrl())) {
				ImageViewUtil.loadImage(getContext(), ivAvatar, user.getAvatarUrl(), R.drawable.icon_avatar_placeholder);
			}

			tvNickName.setText(user.getName());
			// A name that is blank after trimming is replaced by the "未设置昵称" (no nickname set)
			// text.
			if (TextUtils.isEmpty(user.getName().trim())) {
				tvNickName.setText("未设置昵称");
			}
			tvLocalization.setText(user.getLocation());
			// The recommend entry and its divider are shown or hidden together.
			if (user.isChannelUser()) {
				llMyRecommend.setVisibility(View.VISIBLE);
				ivSplit.setVisibility(View.VISIBLE);
			} else {
				llMyRecommend.setVisibility(View.GONE);
				ivSplit.setVisibility(View.GONE);
			}
			if (user.isEnterpriseCertified()) {
				tvEnerpriseCertificate.setVisibility(View.VISIBLE);
			}
		} else {
			// Logged-out state: placeholder avatar, "点击登录" (tap to log in), empty location, and
			// the recommend, divider and certified views hidden.
			ivAvatar.setImageResource(R.drawable.icon_avatar_placeholder);
			tvNickName.setText("点击登录");
			tvLocalization.setText("");
			llMyRecommend.setVisibility(View.GONE);
			ivSplit.setVisibility(View.GONE);
			tvEnerpriseCertificate.setVisibility(View.GONE);
		}
		refreshBadges();
	}

	/**
	 * Each listed view id is wired to clickProcess; an id added to the switch must also be added
	 * here to receive clicks.
	 */
	@OnClick({R.id.rl_my_avatar_name_location, R.id.ll_my_recommend, R.id.ripple_my_order, R.id.ripple_my_camp, R.id.ll_my_wallet, R.id.ll_my_coupon
			, R.id.ll_my_camp_imgs, R.id.ll_my_collect, R.id.ripple_my_camper, R.id.ll_my_feedback, R.id.ll_my_camp_about, R.id.ll_my_check_update, R.id.ll_my_share_to_friend
			, R.id.tv_my_service_tel, R.id.ll_my_msg, R.id.ll_my_enterprise_certificate})
	public void clickProcess(View view) {
		switch (view.getId()) {
		case R.id.ll_my_msg:
			openMsg();
			break;
		case R.id.rl_my_avatar_name_location:// 打开我的详细的界面
			openMyDetail();
			break;
		case R.id.ripple_my_order:// 打开我的订单界面
			openOrderList();
			break;
		case R.id.ripple_my_camp:// 我的营地
			openMyCamp();
			break;
		case R.id.ripple_my_camper:// 我的旅伴
			openMyCamper();
			break;
		case R.id.ll_my_coupon:
			openCoupon();
			break;
		case R.id.ll_my_wallet:
			openWallet();
			break;
		case R.id.ll_my_camp_imgs:
			UmengEventUtil.onEvent(getActivity(), "myCampPhotoClick");
			openCampPhoto();
			break;
		case R.id.ll_my_collect:
			// The collection list is gated on login only, with no network check.
			if (LoginUtil.isLogin()) {
				startActivity(CampCollectListActivity.getStartIntent(getActivity()));
			} else {
				startActivity(LoginActivity.newIntent(getActivity(), null, 0));
			}
			break;
		case R.id.ll_my_enterprise_certificate:
			openEnterpriseCertificate();
			break;
		case R.id.ll_my_share_to_friend:// 打开邀请好友界面
			UmengEventUtil.onEvent(getActivity(), "mineRecommendClick");
			openInviteFriend();
			break;
		case R.id.tv_my_service_tel:// 拨打电话
			dialServiceTel();
			break;
		case R.id.ll_my_feedback:// 意见反馈
			openFeedback();
			break;
		case R.id.ll_my_check_update:// 检查更新
			UmengEventUtil.onEvent(getActivity(), "mineUpdateClick");
			// The update check itself is left to whichever subscriber handles CheckUpdateEvent.
			EventBus.getDefault().post(new CheckUpdateEvent());
			break;
		case R.id.ll_my_camp_about:// 关于
			UmengEventUtil.onEvent(getActivity(), "mineAboutClick");
			startActivity(AboutActivity.newIntent(getActivity()));
			break;
		case R.id.ll_my_recommend://我的推荐
			openRecommend();
			break;
		default:
			break;
		}
	}


	/**
	 * Same gate as the other open methods: no login opens the login screen, no network shows the
	 * networkError toast, and only then is the target started; certified enterprise users get the
	 * info screen, others the certification screen.
	 */
	private void openEnterpriseCertificate() {
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				if (MyApplication.user.isEnterpriseCertified()) {
					startActivity(EnterpriseUserInfoActivity.newIntent(getActivity()));
				} else {
					startActivity(EnterpriseCertificateActivity.newIntent(getActivity()));
				}
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openRecommend() {
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(MyRecommendActivity.newIntent(getActivity()));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openInviteFriend() {
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				// Whether the user already has a custom invite code is passed to the invite
				// screen.
				startActivity(InviteFriendActivity.newIntent(getActivity(), MyApplication.user.hasCustomInviteCode()));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openMsg() {
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(MsgActivity.createIntent(getActivity()));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openWallet() {
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(WalletActivity.newIntent(getActivity()));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openCoupon() {
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(CouponListActivity.createIntent(getActivity(), 0));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openCampPhoto() {
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(CampPhotoActivity.getStartIntent(getActivity()));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}

	}

	private void dialServiceTel() {
		// Nothing is dialled until the user confirms in the dialog; cancel does nothing.
		DialogUtil.showCallConfirmDialog(getActivity(), "4001234567", new IDialogCallBack() {
			@Override
			public void submit() {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyFragment.this.startActivity(intent);
			}

			@Override
			public void cancel() {

			}
		});
	}

	private void openFeedback() {
		// The analytics event is logged before the login check, so it counts taps by logged-out
		// users too.
		UmengEventUtil.onEvent(getActivity(), "mineSuggestClick");
		if (isLoggedIn()) {
			startActivity(FeedBackActivity.newIntent(getActivity()));
		} else {
			openLogin();
		}
	}

	private void openMyCamp() {
		UmengEventUtil.onEvent(getActivity(), "mineCampClick");
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(MyCampListActivity.newIntent(getActivity()));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openOrderList() {
		UmengEventUtil.onEvent(getActivity(), "mineOrderClick");
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(OrderListActivity.newIntent(getActivity(), null));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openMyCamper() {
		UmengEventUtil.onEvent(getActivity(), "mineCamperClick");
		if (isLoggedIn()) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(MyCamperActivity.createIntent(getActivity()));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	private void openLogin() {
		startActivity(LoginActivity.newIntent(getActivity(), null, 0));
	}


	private void openMyDetail() {
		UmengEventUtil.onEvent(getActivity(), "mineSettingClick");
		// Login here is judged by a non-empty stored "authToken" value (default ""), not by
		// isLoggedIn().
		String authToken = SPFUtil.getString("authToken", "");
		boolean isLogined = !TextUtils.isEmpty(authToken);
		if (isLogined) {
			if (NetUtil.isNetworkAvailable()) {
				startActivity(MyDetailActivity.createIntent(getActivity(), 0));
			} else {
				showErrorToast(getString(R.string.networkError));
			}
		} else {
			openLogin();
		}
	}

	/**
	 * Runs on the main thread because refreshUserInfo touches views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginSucess(UpdateUserInfoEvent event) {
		refreshUserInfo();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering here pairs with unregistering in onStop; events posted while stopped are
		// missed, which onResume covers by refreshing directly.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Creates the fragment with no arguments bundle; all content comes from the app-wide state.
	 */
	public static MyFragment newInstance() {
		return new MyFragment();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
