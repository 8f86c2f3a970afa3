/*
 * Data-free action; the serializers encode it by its type alone.
 */
package com.oblafen.common.rest.packages.action;

public class RefreshDeviceInfo extends Action {

}
