// Stand-in for the e-mail application's AuthenticationFailedException; the real one is not part of
// this code.
package com.oblafen.email.mail;

/**
 * The store's credentials were refused or are missing.
 */
public class AuthenticationFailedException extends MessagingException
{
	private static final long serialVersionUID = 1L;

	public AuthenticationFailedException(String aMessage)
	{
		super(aMessage);
	}
}
