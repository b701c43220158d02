/*
 * Declares the room callbacks that a screen or controller implements to receive TRTC events, and
 * its methods mirror TRTCCloudListener callbacks by name and arguments. WeakRoomCloudListener
 * forwards SDK events to an implementation of it. There is no method for a remote user entering,
 * so that event never reaches an implementer through the forwarder.
 */
package com.lorlara.module_teacher_trtc.callback;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

public interface RoomEventListener {
	void onEnterRoom(long elapsed);

	void onAudioEffectFinished(int effectId, int code);

	void onConnectOtherRoom(String userId, int errCode, String errMsg);

	void onDisConnectOtherRoom(int errCode, String errMsg);

	void onExitRoom(int reason);

	void onFirstVideoFrame(String userId, int streamType, int width, int height);

	void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList);

	void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message);

	void onRecvSEIMsg(String userId, byte[] message);

	void onStatistics(TRTCStatistics statistics);

	void onUserAudioAvailable(String userId, boolean available);

	void onUserSubStreamAvailable(String userId, boolean available);

	void onUserVideoAvailable(String userId, boolean available);

	void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfos, int totalVolume);

	void onUserExit(String userId, int reason);

	void onError(int errCode, String errMsg, Bundle extraInfo);
}
