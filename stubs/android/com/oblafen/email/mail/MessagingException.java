// Stand-in for the e-mail application's MessagingException; the real one is not part of this code.
package com.oblafen.email.mail;

/**
 * A mail store could not do what was asked.
 */
public class MessagingException extends Exception
{
	private static final long serialVersionUID = 1L;

	public MessagingException(String aMessage)
	{
		super(aMessage);
	}

	public MessagingException(String aMessage, Throwable aCause)
	{
		super(aMessage, aCause);
	}
}
