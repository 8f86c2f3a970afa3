/*
 * Groups one device's configuration values as plain nullable properties: ids, a hostname with two
 * port numbers, and two stores held as text, each paired with its own password. Every field starts
 * null, and the setters store values without checks. A reader must treat null as "not provided".
 * The wrapper types Long and Integer make that possible where primitives would force a default
 * such as 0.
 */
package com.oblafen.common.rest.packages;

public class DeviceConfiguration
{
  private String elmKey = null;
  /**
   * Long rather than long, so an id that was never set stays null instead of reading as 0.
   */
  private Long deviceId = null;
  private Long serverId = null;
  private String hostname = null;
  /**
   * Both ports are Integer, so null means no port was given. The setters apply no range check, so
   * any int, negative ones included, is kept.
   */
  private Integer pushPort = null;
  private Integer dataPort = null;
  /**
   * Each store string is kept exactly as passed in, with no decoding or validation here, and pairs
   * with the password field that follows it.
   */
  private String keystoreB64 = null;
  private String keystorePassword = null;
  private String truststoreB64 = null;
  private String truststorePassword = null;
  
  public String getElmKey()
  {
    return elmKey;
  }

  public void setElmKey( String key )
  {
    elmKey = key;
  }

  public Long getDeviceId()
  {
    return deviceId;
  }

  public void setDeviceId( Long deviceId )
  {
    this.deviceId = deviceId;
  }

  public Long getServerId()
  {
    return serverId;
  }

  public void setServerId( Long serverId )
  {
    this.serverId = serverId;
  }

  public String getHostname()
  {
    return hostname;
  }

  public void setHostname( String hostname )
  {
    this.hostname = hostname;
  }

  public Integer getPushPort()
  {
    return pushPort;
  }

  public void setPushPort( Integer pushPort )
  {
    this.pushPort = pushPort;
  }

  public Integer getDataPort()
  {
    return dataPort;
  }

  public void setDataPort( Integer dataPort )
  {
    this.dataPort = dataPort;
  }

  public String getKeystoreB64()
  {
    return keystoreB64;
  }

  public void setKeystoreB64( String keystoreB64 )
  {
    this.keystoreB64 = keystoreB64;
  }

  public String getKeystorePassword()
  {
    return keystorePassword;
  }

  public void setKeystorePassword( String keystorePassword )
  {
    this.keystorePassword = keystorePassword;
  }

  public String getTruststoreB64()
  {
    return truststoreB64;
  }

  public void setTruststoreB64( String truststoreB64 )
  {
    this.truststoreB64 = truststoreB64;
  }

  public String getTruststorePassword()
  {
    return truststorePassword;
  }

  public void setTruststorePassword( String truststorePassword )
  {
    this.truststorePassword = truststorePassword;
  }
}
