package com.oblafen.common.rest.packages.action;

/**
 * This is the message sent when the configuration must be renewed for a certain device
 *
 */
public class RenewConfiguration extends Action {

}
