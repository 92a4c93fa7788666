// Stand-in for the JPush SDK's push service entry point: there is no push server here, so
// setAliasAndTags accepts alias and tags and reports success (0) to the callback; the other calls
// do nothing.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * Calls back at once with success, unlike JPush, which answers after its server replies.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}
}
