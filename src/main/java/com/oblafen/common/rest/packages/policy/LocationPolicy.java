/*
 * Location policy settings with -1 and false defaults, compared field by field for equality.
 */
package com.oblafen.common.rest.packages.policy;

public class LocationPolicy extends Policy {
	public boolean forceOptOut=false;
	public int reportInterval = -1;
	public boolean enforceGps = false;
	public long timeout = -1;
	
	@Override
	public String toString() {
		
		return "ForceOptOut: " + forceOptOut + " reportInterval: " + reportInterval + " enforceGPS: " + enforceGps + " timeout: " + timeout;
	}
	
    @Override
    public boolean equals(Object o) {
    	boolean flag = true;
        if(o == this)
        	return true;
        if(!(o instanceof LocationPolicy)) {
        	flag = false;
        } else {
        	LocationPolicy comp = (LocationPolicy) o; 
        	// Equal only when all four settings match, so two freshly built policies are equal
        	// because every default matches; instanceof lets a subclass instance compare equal
        	// too.
        	if (this.enforceGps != comp.enforceGps || this.forceOptOut != comp.forceOptOut || this.reportInterval != comp.reportInterval || this.timeout != comp.timeout) {
        		flag = false;
        	}
        }
 
        return flag;
    }
}
