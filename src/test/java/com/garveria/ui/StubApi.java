/*
 * Shared setup for the screen tests. setUp starts RinkServer on a free port once per JVM and sends
 * the app's plain-HTTP traffic to it as a proxy. It then clears the location manager singleton.
 * waitUntil pumps Robolectric's main looper while downloads finish on other threads, and the text
 * helpers read a TextView by id.
 */
package com.garveria.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garveria.ui.misc.CustomLocationManager;
import com.garveria.util.AppConstants;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import api.RinkServer;

/**
 * Starts the API stand-in once, points the app's HTTP requests at it, and waits for the screens'
 * downloads.
 */
final class StubApi {
	/**
	 * This flag is static, so the server and the proxy properties persist for later test classes
	 * in the same JVM; the server is never stopped.
	 */
	private static boolean started;

	/** Call before a screen starts: each test gets a fresh CustomLocationManager for its context. */
	static void setUp() throws Exception {
		if (!started) {
			// The data path is relative, so it resolves against the working directory, and the
			// tests must run from the project root.
			int port = RinkServer.start(0, Paths.get("stubs/api/rinks.xml")).getAddress().getPort();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			started = true;
		}
		// A null target works in set because mCustomLocMng is static; if the field is renamed,
		// getDeclaredField throws NoSuchFieldException here.
		Field instance = CustomLocationManager.class.getDeclaredField("mCustomLocMng");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// There are at most 1000 rounds of idle plus a 10 ms sleep, about ten seconds. The
		// condition is rechecked before sleeping, so a success costs no extra wait.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!done.getAsBoolean()) {
				Thread.sleep(10);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The extras that the detail screen gives the rink's other screens. */
	static Intent rinkIntent(String id) {
		return new Intent().putExtra(AppConstants.EXTRA_BUSINESS_NAME_KEY, "Vero Skate Center")
				.putExtra(AppConstants.EXTRA_ID_KEY, id).putExtra(AppConstants.RINK_COLOR, "FF8800")
				.putExtra(AppConstants.EXTRA_BUSINESS_LOGO_KEY, "http://www.rinkfinder.example/images/logo.png");
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
