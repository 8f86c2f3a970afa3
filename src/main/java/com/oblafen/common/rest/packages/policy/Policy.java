package com.oblafen.common.rest.packages.policy;

/**
 * A policy represents a certain constraint that EAS must abide by. 
 * <br>
 * Policies are constraint to a certain EAS Instance and a certain EAS Phone Device, to specify a certain behavior that either must or can be followed.
 */

public abstract class Policy {

}
