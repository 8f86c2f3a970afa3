package com.oblafen.securephone.client.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.oblafen.email.R;
import com.oblafen.securephone.AppHost;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Alert.show, called off the main thread as the software manager does, blocks until the user
 * answers and returns the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertTest {

	@Test
	public void showReturnsTheButtonPressed() throws Exception {
		FutureTask<Integer> lShow = show("Software policy", "Remove <b>Notes</b>?", "Yes", "No");

		Activity lAlert = shown();
		// under the window title
		assertEquals(Arrays.asList("Software policy", "Remove Notes?", "Yes", "No"), AppHost.texts(lAlert));
		lAlert.findViewById(R.id.AlertButton2).performClick();
		AppHost.idle();

		assertEquals(Alert.BUTTON_2, (int) lShow.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void backDismissesTheAlert() throws Exception {
		FutureTask<Integer> lShow = show("Software policy", "Remove Notes?", "Yes", "No");

		Activity lAlert = shown();
		lAlert.onBackPressed();
		AppHost.idle();

		assertEquals(Alert.BUTTON_BACK, (int) lShow.get(5, TimeUnit.SECONDS));
	}

	private static FutureTask<Integer> show(final String aTitle, final String aMessage, final String aButton1,
			final String aButton2) {
		FutureTask<Integer> lShow = new FutureTask<Integer>(new Callable<Integer>() {
			@Override
			public Integer call() {
				return Alert.show(aTitle, aMessage, aButton1, aButton2);
			}
		});
		new Thread(lShow).start();
		return lShow;
	}

	/**
	 * Creates the alert the app started, as the system does.
	 */
	private static Activity shown() {
		Intent lIntent = AppHost.nextStarted(true, 5000);
		assertEquals(Alert.ACTION_ALERT, lIntent.getAction());
		return AppHost.build(Alert.class.getName(), lIntent);
	}

}
