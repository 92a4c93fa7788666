/*
 * Base class for Robolectric tests that run the app as a phone against a local StubServer. The
 * static block starts the server once per loaded class and puts its address in the
 * henanweather.server system property, unless that property is already set. Before each test,
 * setUpPhone takes the application context, reports a connected Wi-Fi network and marks external
 * storage as mounted. The helpers read and type into views, click them, open activities from
 * intents and follow the activity a screen started. waitFor lets background work post its results
 * to the main thread, and dialogMessage reads the latest dialog and closes it.
 */
package com.quataren.henanweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the server replacement once per JVM and sets the device up as a phone with network. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {

	static {
		// A server is started only when no address is configured, so setting the property
		// beforehand points every test at another server.
		if (System.getProperty("henanweather.server") == null) {
			// The address is built from the port that start returns, not from the argument passed
			// in.
			int port = StubServer.start(0);
			System.setProperty("henanweather.server", "http://127.0.0.1:" + port);
		}
	}

	protected Context context;

	@Before
	public void setUpPhone() {
		context = RuntimeEnvironment.getApplication();
		setOnline(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	protected void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline; online means a connected Wi-Fi network.
		NetworkInfo info = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Idles the main looper until the condition holds, while threads and AsyncTasks finish. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper is idled before each check so runnables posted by background threads run
			// and their effects are visible to the condition.
			ShadowLooper.idleMainLooper();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			// The deadline is checked only after the condition, so a condition that holds on the
			// last poll still passes. At 50 ms per poll this gives roughly 300 tries in the 15
			// seconds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Running the queued main-thread work lets the click handler's posted effects happen
		// before the caller inspects the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent nextStarted(Activity activity) {
		// Each call removes the intent it returns, so the next call gives the following started
		// activity or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen the activity started last, which must be the expected one. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = nextStarted(from);
		// If nothing was started, next is null and this line throws instead of asserting.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return open(expected, next);
	}

	/** Clicks a view and opens the screen it starts. */
	protected static <T extends Activity> T follow(final Activity from, int id, Class<T> expected) throws Exception {
		click(from, id);
		// peek leaves the intent queued, so the follow call below can still take it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from, expected);
	}

	protected static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Reads the note dialog and closes it with its button, as the user does. */
	protected static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
		// Clicking after reading the text closes the dialog, so later dialogs are not mixed up
		// with this one.
		dialog.findViewById(R.id.positiveButton).performClick();
		return message;
	}
}
