// Stand-in for the e-mail application's ExchangeUtils; the real one is not part of this code.
package com.oblafen.email;

import android.content.Context;
import android.content.Intent;

import com.oblafen.exchange.SyncManager;

public class ExchangeUtils
{
	/**
	 * Starts the Exchange service, SyncManager.
	 */
	public static void startExchangeService(Context aContext)
	{
		aContext.startService(new Intent(aContext, SyncManager.class));
	}
}
