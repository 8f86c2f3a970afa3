/*
 * Marker action with no fields; only its type is transmitted.
 */
package com.oblafen.common.rest.packages.action;

public class ClientVersionUpdate extends Action {

}
