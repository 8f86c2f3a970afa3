/*
 * Action that carries a single timeout, which defaults to -1.
 */
package com.oblafen.common.rest.packages.action;

public class LocationUpdate extends Action {
	public long timeout = -1;
	
	@Override
	public String toString() {
		return "Timeout: " + timeout;
	}
}
