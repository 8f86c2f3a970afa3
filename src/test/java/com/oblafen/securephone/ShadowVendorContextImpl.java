package com.oblafen.securephone;

import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part for a vendor's system service: getSystemService(name) of every context gives
 * what the run handed in under that name (on a Samsung device "enterprise_policy" is the
 * EnterpriseDeviceManager). Other names go to the framework as before. Also, like the platform,
 * implicit service intents are refused only for apps that target API 21 or later (Robolectric
 * refuses them always); the app targets API 10.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowVendorContextImpl extends ShadowContextImpl
{
	private static final Map<String, Object> SERVICES = new ConcurrentHashMap<String, Object>();

	public static void putSystemService(String aName, Object aService)
	{
		SERVICES.put(aName, aService);
	}

	/** Call after each test: the services are static. */
	public static void clearSystemServices()
	{
		SERVICES.clear();
	}

	@Implementation
	@Override
	protected Object getSystemService(String aName)
	{
		Object lService = SERVICES.get(aName);
		return lService != null ? lService : super.getSystemService(aName);
	}

	@Implementation
	@Override
	protected void validateServiceIntent(Intent aIntent)
	{
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21)
		{
			super.validateServiceIntent(aIntent);
		}
	}
}
