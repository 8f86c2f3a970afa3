package com.oblafen.securephone;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host: like the platform, implicit service intents are refused only for apps that target API 21
 * or later (Robolectric refuses them always). The app targets API 10.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowTargetContextImpl extends ShadowContextImpl
{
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
