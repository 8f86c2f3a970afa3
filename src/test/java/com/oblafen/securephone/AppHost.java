package com.oblafen.securephone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblafen.securephone.service.SecurePhoneLocalService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of a run under Robolectric: it does what the device's system would do for the app
 * (create the service Client asks for, create the activities the app starts) and looks at the screen.
 */
public class AppHost
{
	public static final List<String> LOG = new ArrayList<String>();

	public static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next intent the app started (an activity if aActivity, else a service). */
	public static Intent nextStarted(boolean aActivity, long aTimeoutMs)
	{
		ShadowApplication lShadow = shadowOf(app());
		long lEnd = System.currentTimeMillis() + aTimeoutMs;
		do
		{
			idle();
			Intent lIntent = aActivity ? lShadow.getNextStartedActivity() : lShadow.getNextStartedService();
			if (lIntent != null)
			{
				return lIntent;
			}
			sleep(50);
		}
		while (System.currentTimeMillis() < lEnd);
		return null;
	}

	/** Creates and starts the service that Client.onCreate asked for, as the system does. */
	public static ServiceController<SecurePhoneLocalService> startService()
	{
		Intent lIntent = nextStarted(false, 5000);
		if (lIntent == null)
		{
			throw new IllegalStateException("Client did not start SecurePhoneLocalService");
		}
		log("Service started: " + lIntent.getComponent().getClassName());
		ServiceController<SecurePhoneLocalService> lService =
				Robolectric.buildService(SecurePhoneLocalService.class, lIntent).create().startCommand(0, 1);
		idle();
		return lService;
	}

	/**
	 * Starts aIntent's activity and then every activity of this app that it starts in turn, as the
	 * system would, until nothing more is started. Returns the activities in the order they came up.
	 */
	public static List<Activity> launch(Intent aIntent, long aWaitMs)
	{
		List<Activity> lActivities = new ArrayList<Activity>();
		Intent lIntent = aIntent;
		ActivityController<? extends Activity> lPrevious = null;
		while (lIntent != null)
		{
			ComponentName lComponent = lIntent.getComponent();
			if (lComponent == null)
			{
				lComponent = lIntent.resolveActivity(app().getPackageManager());
			}
			if (lComponent == null || !lComponent.getPackageName().equals(app().getPackageName()))
			{
				log("System screen requested: " + lIntent.getAction() + " (not part of this app)");
			}
			else
			{
				// the system pauses the activity below and destroys one that finished
				if (lPrevious != null)
				{
					leave(lPrevious);
				}
				lPrevious = controller(lComponent.getClassName(), lIntent);
				lActivities.add(lPrevious.get());
			}
			lIntent = nextStarted(true, aWaitMs);
		}
		return lActivities;
	}

	public static Activity build(String aClassName, Intent aIntent)
	{
		return controller(aClassName, aIntent).get();
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> controller(String aClassName, Intent aIntent)
	{
		try
		{
			Class<? extends Activity> lClass = (Class<? extends Activity>) Class.forName(aClassName);
			ActivityController<? extends Activity> lController = Robolectric.buildActivity(lClass, aIntent).setup();
			idle();
			log("Activity: " + aClassName + (lController.get().isFinishing() ? " (finished)" : ""));
			return lController;
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void leave(ActivityController<? extends Activity> aController)
	{
		aController.pause().stop();
		if (aController.get().isFinishing())
		{
			aController.destroy();
		}
		idle();
	}

	/** The texts shown in the activity's window. */
	public static List<String> texts(Activity aActivity)
	{
		List<String> lTexts = new ArrayList<String>();
		collect(aActivity.getWindow().getDecorView(), lTexts);
		return lTexts;
	}

	private static void collect(View aView, List<String> aTexts)
	{
		if (aView.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (aView instanceof TextView && ((TextView) aView).getText().length() > 0)
		{
			aTexts.add(((TextView) aView).getText().toString());
		}
		if (aView instanceof ViewGroup)
		{
			ViewGroup lGroup = (ViewGroup) aView;
			for (int i = 0; i < lGroup.getChildCount(); i++)
			{
				collect(lGroup.getChildAt(i), aTexts);
			}
		}
	}

	/** Draws the activity's window into target/screenshots/aName.png. */
	public static File screenshot(Activity aActivity, String aName) throws Exception
	{
		View lView = aActivity.getWindow().getDecorView();
		int lWidth = lView.getWidth() > 0 ? lView.getWidth() : 480;
		int lHeight = lView.getHeight() > 0 ? lView.getHeight() : 800;
		lView.measure(View.MeasureSpec.makeMeasureSpec(lWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lHeight, View.MeasureSpec.EXACTLY));
		lView.layout(0, 0, lWidth, lHeight);
		Bitmap lBitmap = Bitmap.createBitmap(lWidth, lHeight, Bitmap.Config.ARGB_8888);
		lView.draw(new Canvas(lBitmap));
		File lDir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
		lDir.mkdirs();
		File lFile = new File(lDir, aName + ".png");
		FileOutputStream lOut = new FileOutputStream(lFile);
		lBitmap.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		lOut.close();
		return lFile;
	}

	public static void log(String aLine)
	{
		LOG.add(aLine);
		System.out.println(aLine);
	}

	public static void sleep(long aMs)
	{
		try
		{
			Thread.sleep(aMs);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
