package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Message;

import com.mob.tools.MobHandlerThread;

/** 处理异步任务结束的回调 */
public abstract class MessageHandler implements Handler.Callback {
	protected final Handler handler = MobHandlerThread.newHandler(this);

	/**
	 * 通知回调
	 * @param status 状态值
	 * @param action 行为，具体含义由调用者定义
	 * @param res 结果，根据不同的状态代表不同的含义
	 */
	public void postMessage(int status, int action, Object res) {
		Message msg = new Message();
		// Every message posted here uses what -1, so it always reaches onResult.
		msg.what = -1;
		msg.arg1 = status;
		msg.arg2 = action;
		msg.obj = res;
		handler.sendMessage(msg);
	}

	/** 发送空结果 */
	public void sendEmpty() {
		postMessage(0, 0, null);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// -1 goes to onResult, -2 to onError, and any other code to onMessage.
		switch (msg.what) {
		case -1:
			onResult(msg);
			break;
		case -2:
			onError(msg);
			break;
		default:
			onMessage(msg);
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

	/**
	 * 处理通知消息
	 * @param msg 通知消息
	 */
	protected abstract void onMessage(Message msg);
	
	/**
	 * 处理结果消息
	 * @param msg 结果消息
	 */
	protected void onResult(Message msg) {
		// 各状态值的含义由上层来定义
	}
	
	/**
	 * 处理错误消息
	 * @param msg 错误消息
	 */
	protected void onError(Message msg) {
		// 各状态值的含义由上层来定义
	}
	
}
