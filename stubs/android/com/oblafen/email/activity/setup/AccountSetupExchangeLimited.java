// Stand-in for the e-mail application's AccountSetupExchangeLimited screen (editing an Exchange
// account's server and credentials); the real one is not part of this code.
package com.oblafen.email.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.email.provider.EmailContent.Account;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Edits the server, user name and password of the account's store URI. OK saves them and ends
 * with RESULT_OK.
 */
public class AccountSetupExchangeLimited extends Activity implements View.OnClickListener
{
	private static final String EXTRA_ACCOUNT_ID = "com.oblafen.email.activity.setup.ACCOUNT_ID";

	private Account mAccount;
	/** The scheme of the store URI; it stays as it is. */
	private String mScheme;
	private EditText mServerView;
	private EditText mUsernameView;
	private EditText mPasswordView;

	/**
	 * Opens the editor for the account with request code 1.
	 */
	public static void actionEditSettings(Activity aFromActivity, Account aAccount)
	{
		Intent lIntent = new Intent(aFromActivity, AccountSetupExchangeLimited.class);
		lIntent.putExtra(EXTRA_ACCOUNT_ID, aAccount.mId);
		aFromActivity.startActivityForResult(lIntent, 1);
	}

	@Override
	public void onCreate(Bundle aIcicle)
	{
		super.onCreate(aIcicle);
		mAccount = Account.restoreAccountWithId(this, getIntent().getLongExtra(EXTRA_ACCOUNT_ID, -1));
		mServerView = new EditText(this);
		mUsernameView = new EditText(this);
		mPasswordView = new EditText(this);
		mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		try
		{
			// The user name keeps its domain: [domain\]user.
			URI lUri = new URI(mAccount.getStoreUri(this));
			String lUserInfo = lUri.getUserInfo();
			int lColon = lUserInfo.indexOf(':');
			mScheme = lUri.getScheme();
			mServerView.setText(lUri.getHost());
			mUsernameView.setText(lUserInfo.substring(0, lColon));
			mPasswordView.setText(lUserInfo.substring(lColon + 1));
		}
		catch (URISyntaxException e)
		{
			mScheme = "eas+ssl";
		}
		Button lOk = new Button(this);
		lOk.setText("OK");
		lOk.setOnClickListener(this);

		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setOrientation(LinearLayout.VERTICAL);
		addField(lLayout, "Server", mServerView);
		addField(lLayout, "User name", mUsernameView);
		addField(lLayout, "Password", mPasswordView);
		lLayout.addView(lOk);
		setContentView(lLayout);
	}

	public void onClick(View aView)
	{
		URI lUri;
		try
		{
			lUri = new URI(mScheme, mUsernameView.getText() + ":" + mPasswordView.getText(),
					mServerView.getText().toString(), -1, null, null, null);
		}
		catch (URISyntaxException e)
		{
			mServerView.setError(e.getReason());
			return;
		}
		mAccount.setStoreUri(this, lUri.toString());
		mAccount.setSenderUri(this, lUri.toString());
		AccountSettingsUtils.commitSettings(this, mAccount);
		setResult(RESULT_OK);
		finish();
	}

	private void addField(LinearLayout aLayout, String aLabel, EditText aField)
	{
		TextView lLabel = new TextView(this);
		lLabel.setText(aLabel);
		aLayout.addView(lLabel);
		aLayout.addView(aField);
	}
}
