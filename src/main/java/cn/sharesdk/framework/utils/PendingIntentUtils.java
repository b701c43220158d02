package cn.sharesdk.framework.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntentUtils {

	public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags){
		PendingIntent pendingIntent;
		// From API 23 FLAG_IMMUTABLE is added to the caller's flags; below that
		// the flags pass through unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
		}else {
			pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
		}

		return pendingIntent;
	}
}
