package com.oblafen.common.rest.serialization;

/**
 * Wraps an error of the JSON parser or generator.
 */
public class ParserException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ParserException(Throwable cause)
	{
		super(cause);
	}
}
