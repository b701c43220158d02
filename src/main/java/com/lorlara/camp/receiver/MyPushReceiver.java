/*
 * Handles JPush broadcasts by action. Most actions are only logged, a custom message is handed to
 * handleCustomMessage, and a notification tap starts MainTabActivity. For a tap, the JSON extra
 * supplies a link and a noticeId. The noticeId triggers a server call through Api, and the link's
 * host and query parameters are copied as string extras into the push bundle, which
 * MainTabActivity then receives.
 */
package com.lorlara.camp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorlara.camp.activity.MainTabActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 接收自定义消息,通知，点击事件等
 */
public class MyPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Extras of the broadcast. For a tap, the parsed link values are added as keys to this
		// same bundle, which is then passed on to MainTabActivity.
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyPushReceiver] 接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d("JPush",
					"[MyPushReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			handleCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d("JPush", "[MyPushReceiver] 接收到推送下来的通知");
			// Bundle.getInt returns 0 when the notification id extra is absent.
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d("JPush", "[MyPushReceiver] 用户点击打开了通知");

			String link ="";
			String noticeId ="";
			JSONObject map;
			try {
				// The extra must be JSON holding both link and noticeId. getString throws
				// JSONException when either key is missing, which skips all link handling below,
				// yet the activity is still started with the unmodified extras.
				map = new JSONObject(intent.getExtras().getString(JPushInterface.EXTRA_EXTRA));
				link=map.getString("link");
				noticeId=map.getString("noticeId");
				if (!TextUtils.isEmpty(noticeId)) {
					// Runs before the link is parsed and does not wait for the server reply; an
					// empty noticeId sends no request.
					markAllMessagesRead(noticeId);
				}

				LogUtil.logDebug("收到了scheme: " + link);

				String campId,tab,url,orderId,campCommentId,subjectId;
				Uri content = Uri.parse(link);
				String host = content.getHost();
				// getHost() is null for a link without a host, and such a link matches none of
				// the branches below.
				if(host == null){
					// a link without a host carries no parameters
				}else if(host.equals("subject")){
					subjectId = content.getQueryParameter("id");
					bundle.putString("subjectId", subjectId);
				}else if(host.equals("campdetail")){
					campId = content.getQueryParameter("id");
					tab = content.getQueryParameter("tab");
					bundle.putString("campId", campId);
					bundle.putString("tab", tab);
				}else if(host.equals("orderdetail")){
					orderId = content.getQueryParameter("id");
					bundle.putString("orderId", orderId);
				}else if(host.equals("webpage")){
					url = content.getQueryParameter("url");
					bundle.putString("url", url);
				}else if(host.equals("myTerm")){
					// myTerm needs no extra parameters
				}else if(host.equals("campComment")){
					campCommentId =content.getQueryParameter("id");
					bundle.putString("campCommentId",campCommentId);
				}
				// Stored for every parsed link, including unknown hosts and a null host, so
				// MainTabActivity can pick the target from host alone.
				bundle.putString("host",host);
				LogUtil.logDebug("host: " + content.getHost());
				LogUtil.logDebug("id: " + content.getQueryParameter("id"));


			} catch (JSONException e) {
				e.printStackTrace();
			}

			//打开自定义的Activity
			Intent i = new Intent(context, MainTabActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is needed to start an activity from a receiver's non-activity context;
			// CLEAR_TOP removes activities stacked above an existing MainTabActivity in the task.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d("JPush", "[MyPushReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// A missing extra counts as not connected.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyPushReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyPushReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	/**
	 * Sends noticeId through Api.cancelFollow and only logs the outcome: result code 0 counts as
	 * success, and any other code logs the server message.
	 */
	private void markAllMessagesRead(String noticeId) {
		Api.getInstance().cancelFollow(new Subscriber() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				LogUtil.logDebug("标记所有消息为已读失败："+e.getMessage());
			}

			@Override
			public void onNext(Object o) {
				// Each emitted item is cast to HttpResult, so an item of another type raises
				// ClassCastException here.
				HttpResult result = (HttpResult) o;
				handleResult(result);
			}

			public void handleResult(HttpResult result) {
				if (result.getCode() == 0) {
					LogUtil.logDebug("标记所有消息为已读成功");
				} else {
					LogUtil.logDebug("标记所有消息为已读失败："+result.getMsg());
				}
			}

		}, noticeId);
	}

	private void handleCustomMessage(Context context, Bundle bundle){

	}
}
