/*
 * Adapts the TRTC SDK listener to RoomEventListener while holding the target only through a
 * WeakReference, so registering the adapter with the SDK does not by itself keep the receiver
 * reachable. Each overridden callback reads the reference once and passes the same arguments on
 * unchanged if the receiver still exists. If the receiver has been collected, the event is dropped
 * without any error. onUserEnter is the one override that forwards nothing, because the interface
 * has no counterpart for it.
 */
package com.lorlara.module_teacher_trtc.callback;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WeakRoomCloudListener extends TRTCCloudListener {

	/**
	 * This is the only link to the receiver. It is set once in the constructor and never replaced,
	 * so a receiver that has been collected cannot be reattached, and a new adapter has to be
	 * created instead.
	 */
	private WeakReference<RoomEventListener> callbackRef;

	/**
	 * A null listener gives a reference whose get() returns null, so every callback then does
	 * nothing instead of throwing.
	 */
	public WeakRoomCloudListener(RoomEventListener listener) {
		super();
		callbackRef = new WeakReference<>(listener);
	}

	@Override
	public void onAudioEffectFinished(int effectId, int code) {
		// get() is called once into a local so the null check and the call use the same object;
		// reading the reference twice could see it cleared in between and throw a
		// NullPointerException.
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onAudioEffectFinished(effectId, code);
		}
	}

	@Override
	public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onConnectOtherRoom(userId, errCode, errMsg);
		}
	}

	@Override
	public void onDisConnectOtherRoom(int errCode, String errMsg) {
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onDisConnectOtherRoom(errCode, errMsg);
		}
	}

	@Override
	public void onEnterRoom(long elapsed) {
		String log = "onEnterRoom: elapsed = " + elapsed;
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onEnterRoom(elapsed);
		}
	}

	@Override
	public void onError(int errCode, String errMsg, Bundle extraInfo) {
		String log = "onError: errCode = " + errCode + " errMsg = " + errMsg;
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onError(errCode, errMsg, extraInfo);
		}
	}

	@Override
	public void onExitRoom(int reason) {
		String log = "onExitRoom: reason = " + reason;
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onExitRoom(reason);
		}
	}

	@Override
	public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
		String log = "onFirstVideoFrame: userId = " + userId + " streamType = " + streamType + " width = " + width + " height = " + height;
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onFirstVideoFrame(userId, streamType, width, height);
		}
	}

	@Override
	public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onNetworkQuality(trtcQuality, arrayList);
		}
	}

	@Override
	public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			// The message array is passed on as the same reference without copying, so the
			// receiver and the SDK see the same bytes.
			listener.onRecvCustomCmdMsg(userId, cmdId, seq, message);
		}
	}

	@Override
	public void onRecvSEIMsg(String userId, byte[] message) {
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onRecvSEIMsg(userId, message);
		}
	}

	@Override
	public void onStatistics(TRTCStatistics statistics) {
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onStatistics(statistics);
		}
	}

	@Override
	public void onUserAudioAvailable(String userId, boolean available) {
		String log = "onUserAudioAvailable: userId = " + userId + " available = " + available;
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onUserAudioAvailable(userId, available);
		}
	}

	@Override
	public void onUserEnter(String userId) {
		// RoomEventListener declares no method for a user entering, so this override only builds a
		// string and nothing reaches the receiver. Forwarding this event would first need a new
		// interface method.
		String log = "onRemoteUserEnterRoom: userId = " + userId;
	}

	@Override
	public void onUserExit(String userId, int reason) {
		String log = "onRemoteUserLeaveRoom: userId = " + userId + " reason = " + reason;
		// Exit events are forwarded even though entry events are not, so a receiver learns of
		// remote users only through their exit or through the other per-user callbacks.
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onUserExit(userId, reason);
		}
	}

	@Override
	public void onUserSubStreamAvailable(String userId, boolean available) {
		String log = "onUserSubStreamAvailable: userId = " + userId + " available = " + available;
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onUserSubStreamAvailable(userId, available);
		}
	}

	@Override
	public void onUserVideoAvailable(String userId, boolean available) {
		String log = "onUserVideoAvailable: userId = " + userId + " available = " + available;
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			listener.onUserVideoAvailable(userId, available);
		}
	}

	@Override
	public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfos, int totalVolume) {
		RoomEventListener listener = callbackRef.get();
		if (listener != null) {
			// The volume list and totalVolume pass through untouched. Nothing in this class
			// switches threads, so every callback runs the receiver on whatever thread the SDK
			// calls from.
			listener.onUserVoiceVolume(volumeInfos, totalVolume);
		}
	}
}
