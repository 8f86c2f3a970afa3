/*
 * Carries one push message as a device id and a command string. A new instance holds device id 0
 * and an empty command. The CMD_ constants are the command words this code defines, but setCommand
 * accepts any string.
 */
package com.oblafen.common.push;

public class PushData
{
  public static final String CMD_CONNECT      = "connect";
  public static final String CMD_DISCONNECT   = "disconnect";
  public static final String CMD_PING         = "ping";
  public static final String CMD_PONG         = "pong";
  public static final String CMD_ERROR_JSON   = "parse_error";
  public static final String CMD_NOTIFY       = "notify";
  private long deviceId	                    = 0;
  private String command                    = "";

  public long getDeviceId()
  {
    return deviceId;
  }
  public void setDeviceId( long deviceId )
  {
    this.deviceId = deviceId;
  }
  public String getCommand()
  {
    return command;
  }
  public void setCommand( String command )
  {
    this.command = command;
  }
}
