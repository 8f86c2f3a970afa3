package com.oblafen.securephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.oblafen.email.R;
import com.oblafen.email.activity.AccountFolderList;
import com.oblafen.email.activity.MessageList;
import com.oblafen.email.activity.Welcome;
import com.oblafen.email.activity.setup.AccountSettingsUtils;
import com.oblafen.email.activity.setup.AccountSetupExchangeLimited;
import com.oblafen.email.provider.EmailContent;
import com.oblafen.securephone.client.ui.SPActivityDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The e-mail Welcome screen routes by the number of e-mail accounts and the check of a single one.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest
{
	private static final String ADDRESS = "anna@example.com";

	private static List<Activity> launchWelcome()
	{
		return AppHost.launch(new Intent(AppHost.app(), Welcome.class), 3000);
	}

	private static Activity last(List<Activity> aActivities)
	{
		return aActivities.get(aActivities.size() - 1);
	}

	/** The views of aClass in aView's tree, in the order they are shown. */
	static <T extends View> List<T> views(View aView, Class<T> aClass)
	{
		List<T> lViews = new ArrayList<T>();
		if (aClass.isInstance(aView))
		{
			lViews.add(aClass.cast(aView));
		}
		if (aView instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++)
			{
				lViews.addAll(views(((ViewGroup) aView).getChildAt(i), aClass));
			}
		}
		return lViews;
	}

	@Test
	public void noAccountShowsTheNoAccountScreen()
	{
		List<Activity> lShown = launchWelcome();
		assertTrue(lShown.get(0).isFinishing());
		assertEquals(SPActivityDispatcher.class, last(lShown).getClass());
		assertTrue(AppHost.texts(last(lShown)).contains(AppHost.app().getString(R.string.sp_no_account_set)));
	}

	@Test
	public void oneAccountIsCheckedOnceAndOpensItsInbox()
	{
		EmailContent.Account lAccount = ScreensTest.addAccount(ADDRESS, "eas+ssl://anna:secret@mail.example.com");
		List<Activity> lShown = launchWelcome();
		assertEquals(MessageList.class, last(lShown).getClass());
		assertTrue(AppHost.texts(last(lShown)).containsAll(Arrays.asList(ADDRESS, "Inbox")));
		assertTrue(lShown.get(0).isFinishing());

		// accepted once, the account is not checked again
		lAccount.setStoreUri(AppHost.app(), "eas+ssl://anna:@mail.example.com");
		AccountSettingsUtils.commitSettings(AppHost.app(), lAccount);
		assertEquals(MessageList.class, last(launchWelcome()).getClass());
	}

	@Test
	public void otherCheckFailureCountsAsSuccess()
	{
		ScreensTest.addAccount(ADDRESS, "eas+ssl://anna:secret@/");
		assertEquals(MessageList.class, last(launchWelcome()).getClass());
	}

	@Test
	public void authenticationFailureOpensTheAccountSettingsWhoseOkOpensTheInbox()
	{
		EmailContent.Account lAccount = ScreensTest.addAccount(ADDRESS, "eas+ssl://anna:@mail.example.com");
		Activity lWelcome = AppHost.build(Welcome.class.getName(), new Intent(AppHost.app(), Welcome.class));
		Intent lEdit = AppHost.nextStarted(true, 3000);
		assertEquals(AccountSetupExchangeLimited.class.getName(), lEdit.getComponent().getClassName());
		assertEquals(1, shadowOf(lWelcome).getNextStartedActivityForResult().requestCode);
		assertFalse(lWelcome.isFinishing());

		Activity lSetup = AppHost.build(AccountSetupExchangeLimited.class.getName(), lEdit);
		assertTrue(AppHost.texts(lSetup).containsAll(Arrays.asList("Server", "mail.example.com", "User name", "anna", "Password", "OK")));
		// server, user name, password
		List<EditText> lFields = views(lSetup.getWindow().getDecorView(), EditText.class);
		lFields.get(2).setText("secret");
		views(lSetup.getWindow().getDecorView(), Button.class).get(0).performClick();
		ShadowActivity lShadow = shadowOf(lSetup);
		assertEquals(Activity.RESULT_OK, lShadow.getResultCode());
		assertTrue(lSetup.isFinishing());
		assertEquals("eas+ssl://anna:secret@mail.example.com",
				EmailContent.Account.restoreAccountWithId(AppHost.app(), lAccount.mId).getStoreUri(AppHost.app()));

		shadowOf(lWelcome).receiveResult(lEdit, lShadow.getResultCode(), lShadow.getResultIntent());
		Intent lInbox = AppHost.nextStarted(true, 500);
		assertEquals(MessageList.class.getName(), lInbox.getComponent().getClassName());
		assertTrue(AppHost.texts(AppHost.build(MessageList.class.getName(), lInbox)).contains(ADDRESS));
	}

	@Test
	public void severalAccountsOpenTheAccountList()
	{
		ScreensTest.addAccount(ADDRESS, "eas+ssl://anna:secret@mail.example.com");
		ScreensTest.addAccount("ben@example.com", "eas+ssl://ben:secret@mail.example.com");
		List<Activity> lShown = launchWelcome();
		assertEquals(AccountFolderList.class, last(lShown).getClass());
		assertTrue(AppHost.texts(last(lShown)).containsAll(Arrays.asList("Accounts", ADDRESS, "ben@example.com")));
	}
}
