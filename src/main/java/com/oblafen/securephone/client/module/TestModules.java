/*
 * Command-line check that creates a module loader for "SPEXCH" and "SET", prints whether the
 * module and the function are reported present, then runs the function with two integers and
 * prints each returned element with its index.
 */
package com.oblafen.securephone.client.module;

import java.lang.reflect.InvocationTargetException;

public class TestModules {

	public static void main(String[] args) throws ClassNotFoundException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		Object[] lParams = new Object[]{1,2};
		SPModuleLoader lLoader = new SPModuleLoader("SPEXCH","SET");
		System.out.println("module exist:"+lLoader.moduleExists());
		System.out.println("has function:"+lLoader.hasFunction());
		// Runs even when either check above printed false; a null result goes to the error branch.
		Object[] lResult = lLoader.executeFunction(lParams);
		if (lResult != null){
			int i = 0;
			for (Object o:lResult){
				System.out.println("["+i+"]="+o);
				i++;
			}
		} else {
			System.out.println("Result was null, error");
		}
	}

}
