package com.oblafen.securephone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.admin.DevicePolicyManager;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.oblafen.email.activity.setup.AccountSettingsUtils;
import com.oblafen.email.mail.store.ExchangeStore;
import com.oblafen.email.provider.EmailContent;
import com.oblafen.securephone.client.NativeLayer;
import com.oblafen.securephone.client.SpClientBridge;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.client.parameter.NativeParameters;
import com.oblafen.securephone.client.parameter.SPExchangeParameters;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.service.OblafenException;
import com.oblafen.securephone.service.OblafenExchange;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Exchange account jobs: module SPEXCH over the internal account (e-mail stand-ins), and the
 * Samsung system account behind its licence (the EDM stand-in handed in as "enterprise_policy").
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest
{
	private static final String TYPE = "com.oblafen.exchange";
	private static final String LICENSE_STATUS = "edm.intent.action.license.status";

	/** SPEXCH pairs: 18 e-mail, 16 user, 17 password, 33 domain, 34 host, 68/69 sync interval
	 * index (3 = 30 minutes), 91 look-back (0 = all), 86 contacts, 80 calendar, 64 SSL, 19 signature. */
	private static final Object[] SETTINGS = { 18, "ann@example.com", 16, "ann", 17, "secret", 33, "CORP",
			34, "mail.example.com", 68, 3, 69, 3, 91, 0, 86, true, 80, false, 64, true, 19, "Sent by Ann" };

	private Context mContext;

	@Before
	public void setUp() throws Exception
	{
		mContext = AppHost.app();
		// The licence status is static in Client and outlives a test; a device starts with NONE.
		Field lStatus = Client.class.getDeclaredField("mElmStatus");
		lStatus.setAccessible(true);
		lStatus.set(null, Client.EXCHANGE_STATUS.NONE);
	}

	@After
	public void tearDown()
	{
		ShadowVendorContextImpl.clearSystemServices();
	}

	@Test
	public void setThenGetRoundTripsTheInternalAccount()
	{
		assertArrayEquals(new Object[] { true }, new NativeLayer().receive("SPEXCH", "SET", SETTINGS));

		Account[] lSystem = AccountManager.get(mContext).getAccountsByType(TYPE);
		assertEquals(1, lSystem.length);
		assertEquals("ann@example.com", lSystem[0].name);
		assertEquals(1, OblafenExchange.getAccountCount(mContext));
		assertTrue(Client.hasLocalAccount());
		// index 3 is kept as 30 minutes; a sync was asked for contacts, not for the calendar
		EmailContent.Account lRow = EmailContent.Account.restoreAccountWithId(mContext, 1);
		assertEquals(30, lRow.getSyncInterval());
		assertEquals("eas+ssl://CORP%5Cann:secret@mail.example.com", lRow.getStoreUri(mContext));
		assertEquals(1, ShadowContentResolver.getStatus(lSystem[0], "com.android.contacts").syncRequests);
		assertEquals(0, ShadowContentResolver.getStatus(lSystem[0], "com.android.calendar").syncRequests);

		HashMap<Integer, Object> lGot = NativeParameters.convertPairsToHashMap(SpClientBridge.receive("SPEXCH", "GET", null));
		HashMap<Integer, Object> lSent = NativeParameters.convertPairsToHashMap(SETTINGS);
		for (Integer lKey : lSent.keySet())
		{
			assertEquals("key " + lKey, lSent.get(lKey), lGot.get(lKey));
		}

		// a password with a colon and an at sign is read back whole
		SpClientBridge.receive("SPEXCH", "SET", new Object[] { 17, "se:cr@t" });
		assertEquals("se:cr@t", NativeParameters.convertPairsToHashMap(SpClientBridge.receive("SPEXCH", "GET", null)).get(17));
	}

	@Test
	public void developerDriverPrintsTheModuleResult() throws Exception
	{
		java.io.ByteArrayOutputStream lOut = new java.io.ByteArrayOutputStream();
		java.io.PrintStream lSystemOut = System.out;
		System.setOut(new java.io.PrintStream(lOut, true));
		try
		{
			com.oblafen.securephone.client.module.TestModules.main(new String[0]);
		}
		finally
		{
			System.setOut(lSystemOut);
		}
		assertEquals("module exist:true\nhas function:true\n[0]=false\n", lOut.toString().replace("\r", ""));
	}

	@Test
	public void deleteRemovesTheSystemAccount()
	{
		SpClientBridge.receive("SPEXCH", "SET", SETTINGS);

		assertTrue(OblafenExchange.deleteCurrentAccount(mContext));

		assertEquals(0, AccountManager.get(mContext).getAccountsByType(TYPE).length);
		assertEquals(0, OblafenExchange.getAccountCount(mContext));
		assertFalse(Client.hasLocalAccount());
	}

	@Test
	public void licenceRequestIsRefusedAndNothingIsApplied()
	{
		EnterpriseDeviceManager lEdm = handInSamsungEdm();
		storeLicenceKey();

		// the settings wait while the licence is asked for with the stored key
		assertArrayEquals(new Object[] { false }, new NativeLayer().receive("SPEXCH", "SET", SETTINGS));
		assertEquals(Client.EXCHANGE_STATUS.CHECKING, Client.getElmStatus());
		Intent lAnswer = shadowOf(AppHost.app()).getBroadcastIntents().get(0);
		assertEquals(LICENSE_STATUS, lAnswer.getAction());

		// the refusal (code 201, final) reaches Client through SecurePhoneReceiver
		AppHost.idle();
		assertEquals(Client.EXCHANGE_STATUS.FINISHED, Client.getElmStatus());
		assertEquals(PackageManager.PERMISSION_DENIED, mContext.checkCallingOrSelfPermission("android.permission.sec.MDM_EXCHANGE"));
		assertEquals(0, lEdm.getExchangeAccountPolicy().getAllEASAccounts().length);
		assertEquals(0, AccountManager.get(mContext).getAccountsByType(TYPE).length);
		assertEquals(0, OblafenExchange.getAccountCount(mContext));
		assertTrue(AndroidBridge.hasNewExchangeSettings());
		assertEquals("mail.example.com", AndroidBridge.restoreExchangeSettings().server);
		// GET finds no system account
		assertNull(NativeParameters.convertPairsToHashMap(SpClientBridge.receive("SPEXCH", "GET", null)).get(18));
	}

	@Test
	public void migrationExtractsTheInternalAccountIntoStoredSettings()
	{
		SpClientBridge.receive("SPEXCH", "SET", SETTINGS);
		EnterpriseDeviceManager lEdm = handInSamsungEdm();
		storeLicenceKey();

		Client.migrateToExternalExchangeIfNeeded(mContext);
		// the runner deletes the internal account, which waits 15 s for the sync manager
		for (int i = 0; i < 400 && !AndroidBridge.hasNewExchangeSettings(); i++)
		{
			AppHost.idle();
			AppHost.sleep(100);
		}
		AppHost.idle();

		SPExchangeParameters lStored = AndroidBridge.restoreExchangeSettings();
		assertEquals("ann@example.com", lStored.emailAddress);
		assertEquals("ann", lStored.username);
		assertEquals("secret", lStored.password);
		assertEquals("CORP", lStored.domain);
		assertEquals("mail.example.com", lStored.server);
		assertEquals(3, lStored.syncInterval);
		assertEquals(6, lStored.syncLookBack);
		assertEquals(true, lStored.enableContacts);
		assertEquals(false, lStored.enableCalendar);
		assertEquals("Sent by Ann", lStored.signature);
		assertEquals(0, OblafenExchange.getAccountCount(mContext));
		assertEquals(0, AccountManager.get(mContext).getAccountsByType(TYPE).length);
		// the licence was refused, so nothing went to the system account
		assertEquals(Client.EXCHANGE_STATUS.FINISHED, Client.getElmStatus());
		assertEquals(0, lEdm.getExchangeAccountPolicy().getAllEASAccounts().length);
	}

	@Test
	public void withoutAccountGetGivesDefaultsAndNothingIsSyncedOrDeleted()
	{
		HashMap<Integer, Object> lGot = NativeParameters.convertPairsToHashMap(SpClientBridge.receive("SPEXCH", "GET", null));

		// an empty address with the default settings: 10 minutes (index 8), three days (2)
		assertEquals("", lGot.get(18));
		assertEquals(8, lGot.get(68));
		assertEquals(2, lGot.get(91));
		assertFalse(OblafenExchange.requestSync(mContext));
		assertFalse(OblafenExchange.deleteCurrentAccount(mContext));
		assertFalse(Client.hasLocalAccount());
	}

	@Test
	public void withSeveralAccountsTheFirstIsUsed() throws Exception
	{
		SpClientBridge.receive("SPEXCH", "SET", SETTINGS);
		// a second account, as the e-mail application would add it
		EmailContent.Account lOther = new EmailContent.Account();
		lOther.setEmailAddress("bob@example.com");
		lOther.setStoreUri(mContext, "eas://bob:pw@other.example.com");
		AccountSettingsUtils.commitSettings(mContext, lOther);
		ExchangeStore.addSystemAccount(mContext, lOther, false, false, null).getResult();

		assertEquals(2, OblafenExchange.getAccountCount(mContext));
		try
		{
			OblafenExchange.getNativeExchangeAccount(mContext);
			fail("two system accounts are not supported");
		}
		catch (OblafenException.TooManyAccountsFound e)
		{
		}
		assertEquals("ann@example.com", NativeParameters.convertPairsToHashMap(SpClientBridge.receive("SPEXCH", "GET", null)).get(18));
	}

	@Test
	public void withoutStoredKeyNoLicenceIsAskedFor()
	{
		handInSamsungEdm();

		assertArrayEquals(new Object[] { false }, SpClientBridge.receive("SPEXCH", "SET", SETTINGS));
		AppHost.idle();

		assertEquals(Client.EXCHANGE_STATUS.NONE, Client.getElmStatus());
		assertTrue(shadowOf(AppHost.app()).getBroadcastIntents().isEmpty());
		assertTrue(AndroidBridge.hasNewExchangeSettings());
	}

	@Test
	public void retriableErrorAsksAgainFinalErrorDoesNot()
	{
		handInSamsungEdm();
		storeLicenceKey();
		Intent lBusy = new Intent(LICENSE_STATUS);
		lBusy.putExtra("edm.intent.extra.license.status", "fail");
		lBusy.putExtra("edm.intent.extra.license.errorcode", 301);

		mContext.sendBroadcast(lBusy);
		AppHost.idle();
		assertEquals(Client.EXCHANGE_STATUS.NONE, Client.getElmStatus());

		// asked again; the stand-in's 201 is final
		Client.checkForEnterpriseLicense();
		assertEquals(Client.EXCHANGE_STATUS.CHECKING, Client.getElmStatus());
		AppHost.idle();
		assertEquals(Client.EXCHANGE_STATUS.FINISHED, Client.getElmStatus());
		int lSent = shadowOf(AppHost.app()).getBroadcastIntents().size();
		Client.checkForEnterpriseLicense();
		assertEquals(lSent, shadowOf(AppHost.app()).getBroadcastIntents().size());
	}

	/** The host's part on a Samsung device: the EDM (SDK 4) as "enterprise_policy", the app device admin. */
	private EnterpriseDeviceManager handInSamsungEdm()
	{
		EnterpriseDeviceManager lEdm = new EnterpriseDeviceManager(mContext,
				EnterpriseDeviceManager.EnterpriseSdkVersion.ENTERPRISE_SDK_VERSION_4);
		ShadowVendorContextImpl.putSystemService("enterprise_policy", lEdm);
		DevicePolicyManager lDpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(lDpm).setActiveAdmin(SpAdminController.getAdminComponent(mContext));
		return lEdm;
	}

	private void storeLicenceKey()
	{
		mContext.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE).edit().putString("edm_license_key", "ELM-KEY-1").commit();
	}
}
