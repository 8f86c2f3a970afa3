// Stand-in for the e-mail application's mail Store; the real one is not part of this code.
package com.oblafen.email.mail;

import android.content.Context;

import com.oblafen.email.mail.store.ExchangeStore;

/**
 * A remote mail store, picked by the scheme of its URI.
 */
public abstract class Store
{
	/**
	 * @param aCallbacks callbacks for data kept between uses; the callers pass none
	 * @throws MessagingException when no store handles the URI's scheme
	 */
	public static Store getInstance(String aUri, Context aContext, Object aCallbacks) throws MessagingException
	{
		// Exchange is the only store here; its schemes are eas, eas+ssl and eas+ssl+trustallcerts.
		if (aUri != null && aUri.startsWith("eas"))
		{
			return new ExchangeStore(aUri);
		}
		throw new MessagingException("No store for " + aUri);
	}

	/**
	 * @throws AuthenticationFailedException when the credentials are refused
	 * @throws MessagingException when the settings are not usable
	 */
	public abstract void checkSettings() throws MessagingException;
}
