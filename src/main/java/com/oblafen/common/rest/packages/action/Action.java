package com.oblafen.common.rest.packages.action;

public abstract class Action {
	// Defining if new Actions of this type override the effects of other actions (of the same type) received previously
	public boolean overridesOlderVersions() {
		return true;
	}
}
