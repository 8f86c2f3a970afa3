package com.oblafen.securephone.service;

import android.util.Log;

/**
 * Static helpers that log only when SecurePhoneSettings.DEBUG is set, prefixed with the caller's
 * simple class and method name.
 */
public class Logger {
	
	private static final String TAG = "SpClient";
	
	private Logger() {
		//private constructor, static class
	}
	
	/**
	 * Keeps stack capture and the Log call of one thread from mixing with another; the file
	 * logging runs outside it.
	 */
	private static final Object LOCK = new Object();
	
	
	/** Mirrors SecurePhoneSettings.DEBUG. */
	public static final boolean ON = SecurePhoneSettings.DEBUG;
	
	/** Logs a debug message tagged with the calling class and method. */
	public static void log(String aMessage) {
		if(SecurePhoneSettings.DEBUG) {
			synchronized (LOCK) {
				StackTraceElement[] lElements = Thread.currentThread().getStackTrace();
				if(lElements.length > 2) {
					// Frame 3 is taken as the caller: frames 0 to 2 are the stack-capture calls
					// and this method.
					Log.d(TAG, getSimpleName(lElements[3].getClassName())+"."+lElements[3].getMethodName()+"->"+aMessage);
				} else {
					Log.d(TAG, "Log trace failed...:"+aMessage);
				}
			}
			SpFileLogger.log(aMessage);
		}
	}
	/** Logs an error message tagged with the calling class and method. */
	public static void error(String aMessage) {
		if(SecurePhoneSettings.DEBUG) {
			synchronized (LOCK) {
				StackTraceElement[] lElements = Thread.currentThread().getStackTrace();
				if(lElements.length > 2) {
					Log.e(TAG, getSimpleName(lElements[3].getClassName())+"."+lElements[3].getMethodName()+"-E>"+aMessage);
				} else {
					Log.e(TAG, "Log trace failed...:"+aMessage);
				}
			}
			SpFileLogger.log(aMessage);
		}
	}
	/** Logs an error message and throwable tagged with the calling class and method. */
	public static void error(String aMessage, Throwable aThrowable) {
		if(SecurePhoneSettings.DEBUG) {
			synchronized (LOCK) {
				StackTraceElement[] lElements = Thread.currentThread().getStackTrace();
				if(lElements.length > 2) {
					Log.e(TAG, getSimpleName(lElements[3].getClassName())+"."+lElements[3].getMethodName()+"-E>"+aMessage, aThrowable);
				} else {
					Log.e(TAG, "Log trace failed...:"+aMessage, aThrowable);
				}
			}
			SpFileLogger.error(aMessage, aThrowable);
		}
	}
	/** Logs that the calling method was reached. */
	public static void trace() {
		if(SecurePhoneSettings.DEBUG) {
			synchronized (LOCK) {
				StackTraceElement[] lElements = Thread.currentThread().getStackTrace();
				if(lElements.length > 2) {
					Log.d(TAG, getSimpleName(lElements[3].getClassName())+"."+lElements[3].getMethodName()+"->Traced");
				} else {
					Log.d(TAG, "Logging Trace failed...");
				}
			}
			SpFileLogger.trace();
		}
	}
	/** Logs a short stack trace of the caller. */
	public static void dumpStackTrace() {
		if(SecurePhoneSettings.DEBUG) {
			synchronized (LOCK) {
				StackTraceElement[] lElements = Thread.currentThread().getStackTrace();
				// At most frames 3 to 8 are printed, fewer on a short stack.
				int lTotalElements = 9;
				if(lElements.length < 9) lTotalElements = lElements.length;
				if(lElements.length > 2) {
					Log.d(TAG, getSimpleName(lElements[3].getClassName())+"."+lElements[3].getMethodName()+"("+lElements[3].getFileName()+":"+
							 lElements[3].getLineNumber()+")");
					for(int i = 4; i < lTotalElements; i++) {
						Log.d(TAG, "\t"+getSimpleName(lElements[i].getClassName())+"."+lElements[i].getMethodName()+"("+lElements[i].getFileName()+":"+
								 lElements[i].getLineNumber()+")");
						// Stops at a frame whose class name is exactly "Activity" and method
						// performResume.
						if(lElements[i].getClassName().equals("Activity") && lElements[i].getMethodName().equals("performResume")) break;
					}
				} else {
					Log.d(TAG, "Logging Trace failed...");
				}
			}
			SpFileLogger.trace();
		}
	}
	/** Logs a debug message tagged with the given class. */
	public static void log(Class<?> aClass, String aMessage) {
		if(SecurePhoneSettings.DEBUG) {
			// Frame 3 is used as the caller here too; the tag is the given class, not the stack
			// frame's.
			Log.d(aClass.getSimpleName(), Thread.currentThread().getStackTrace()[3].getMethodName()+":"+aMessage);
		}
	}
	/** Logs a debug message tagged with the class of the given object. */
	public static void log(Object aObject, String aMessage) {
		if(SecurePhoneSettings.DEBUG) {
			Log.d(aObject.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[3].getMethodName()+":"+aMessage);
		}
	}
	
	//cut down class name to simpler name
	public static String getSimpleName(String aFullClassPath) {
		//com.oblafen.securephone.ui.MainApp$11$1$1
		//i.e.remove line before last .
		// Keeps the text after the last dot, so "a.b.MainApp$11$1" gives "MainApp$11$1"; a name
		// without a dot is returned unchanged.
		return aFullClassPath.substring(aFullClassPath.lastIndexOf(".")+1);
	}
	
}
