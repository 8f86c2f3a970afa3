package com.oblafen.securephone;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as its host: `mvn -q test -Dtest=StartApp` (see README).
 * The Application comes from the manifest; Client starts SecurePhoneLocalService, whose start
 * sequence runs; then the launcher activity opens and each screen it hands over to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		AppHost.log("Application: " + AppHost.app().getClass().getName());
		AppHost.startService();

		Intent lLaunch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
		List<Activity> lActivities = AppHost.launch(lLaunch, 2000);

		Activity lShown = null;
		for (Activity lActivity : lActivities)
		{
			if (!lActivity.isFinishing())
			{
				lShown = lActivity;
			}
		}
		AppHost.log("On screen: " + lShown.getClass().getName() + " title=\"" + lShown.getTitle() + "\"");
		for (String lText : AppHost.texts(lShown))
		{
			AppHost.log("  text: " + lText);
		}
		AppHost.log("Screenshot: " + AppHost.screenshot(lShown, "start_app").getAbsolutePath());
	}
}
