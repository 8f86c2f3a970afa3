package com.oblafen.common.ldap;

import java.io.IOException;
import java.util.Vector;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;

/**
 * Class representing a LDAP user object in the scope of the server directly or the UI
 */
public class SpLdapUser
{
  private String mUid             = null;
  private String mLoginPrincipal  = null;
  private String mFirstName       = null;
  private String mLastName        = null;
  private String mEmail           = null;
  private String mDN              = null;
  private String mMobileNumber    = null;
  
  // The security partition group IDs this user belongs to.
  private Vector<Long>   mSpGroupIds = new Vector<Long>();
  
  public SpLdapUser()
  {
  }
  
  /**
   * 
   * @param uid User ID
   * @param loginPrincipal Login principal
   * @param firstName First Name
   * @param lastName Last Name
   * @param email Email
   * @param mobileNumber Mobile number
   */
  public SpLdapUser( String uid, String loginPrincipal, String firstName, String lastName, String email, String mobileNumber )
  {
    mUid                = uid;
    mLoginPrincipal     = loginPrincipal;
    mFirstName          = firstName;
    mLastName           = lastName;
    mEmail              = email;
    mMobileNumber       = mobileNumber;
  } // SpLdapUser
  
  public String getUid()
  {
    return mUid;
  } // getUid
  
  public void setUid( String uid )
  {
    mUid = uid;
  } // setUid
  
  /**
   * 
   * @return First name
   */
  public String getFirstName()
  {
    return mFirstName;
  } // getFirstName
  
  /**
   * 
   * @param firstName First name
   */
  public void setFirstName( String firstName )
  {
    mFirstName = firstName;
  } // setFirstName
  
  /**
   * 
   * @return Last name
   */
  public String getLastName()
  {
    return mLastName;
  } // getLastName
  
  public void setLastName( String lastName )
  {
    mLastName = lastName;
  } // setLastName
  
  /**
   * 
   * @return Email Adress
   */
  public String getEmail()
  {
    return mEmail;
  } // getEmail
  
  /**
   * 
   * @param email Email Address
   */
  public void setEmail( String email )
  {
    mEmail = email;
  } // setEmail
  
  /**
   * 
   * @return Full Distinguished Name
   */
  public String getDN()
  {
    return mDN;
  } // getDN
  
  /**
   * 
   * @param dn Full Distinguished Name
   */
  public void setDN( String dn )
  {
    mDN = dn;
  } // setDN
  
  /**
   * 
   * @return mobile number
   */
  public String getMobileNumber()
  {
    return mMobileNumber;
  } // getMobileNumber

  /**
   * 
   * @param mobileNumber Mobile number
   */
  public void setMobileNumber( String mobileNumber )
  {
    mMobileNumber = mobileNumber;
  } // setMobileNumber
  
  /**
   * 
   * @return mLoginPrincipal
   */
  public String getLoginPrincipal()
  {
    return mLoginPrincipal;
  } // getLoginPrincipal

  /**
   * 
   * @param principal Principal of login
   */
  public void setLoginPrincipal( String principal )
  {
    mLoginPrincipal = principal;
  } // setLoginPrincipal
  
  /**
   * Add a SpGroup-ID to the SpLdapUser instance.
   * @param spGroupId an Group-ID of the Device Management Security Partition the 
   * user belongs to.
   */
  public void addSpGroup( long spGroupId )
  {
    mSpGroupIds.add( spGroupId );
  } // addSpGroup
  
  public Vector<Long> getSpGroupIds()
  {
    return mSpGroupIds;
  }
  
  /**
   * Writes one JSON object and leaves out every null field instead of writing null; only
   * "LdapLoginPrincipal" has a fallback.
   */
  public void generateJson( JsonGenerator jsonGen ) throws JsonGenerationException, IOException
  {
    jsonGen.writeStartObject();
    if ( mUid != null )
    {
      jsonGen.writeStringField( "LdapUid", mUid );
    }
    if ( mLoginPrincipal != null )
    {
      jsonGen.writeStringField( "LdapLoginPrincipal", mLoginPrincipal );
    }
    else
    {
      // With no login principal, the UID is written as the login principal, so readers of
      // "LdapLoginPrincipal" get a value whenever a UID is set.
      if ( mUid != null )
      {
        jsonGen.writeStringField( "LdapLoginPrincipal", mUid );
      }
    }
    if ( mFirstName != null )
    {
      jsonGen.writeStringField( "LdapFirstName", mFirstName );
    }
    if ( mLastName != null )
    {
      jsonGen.writeStringField( "LdapLastName", mLastName );
    }
    if ( mEmail != null )
    {
      jsonGen.writeStringField( "LdapEmailAddress", mEmail );
    }
    if ( mDN != null )
    {
      jsonGen.writeStringField( "LdapDN", mDN );
    }
    if ( mMobileNumber != null )
    {
      jsonGen.writeStringField( "LdapMobileNr", mMobileNumber );
    }
    jsonGen.writeEndObject();
  } // generateJson
  
  @Override
  public String toString()
  {
    // Null fields print as "null"; the group IDs are not included.
    return "SpLdapUser - UID: " + mUid + " LP: " + mLoginPrincipal + " FN: " + mFirstName + " LN: " + mLastName + " EMAIL: " + mEmail + " DN: " + mDN + " MN: " + mMobileNumber; 
  } // toString
  
  @Override
  public int hashCode()
  {
    // Hash and equality depend only on the UID, so users with the same UID are equal whatever
    // their other fields; a null UID throws here.
    return 31 + mUid.hashCode();
  }
  
  @Override
  public boolean equals( Object obj )
  {
    boolean result = false;
    if ( obj != null )
    {
      if ( obj == this )
      {
        result = true;
      }
      else if ( obj.getClass() == getClass() )
      {
        // Throws NullPointerException when the other user's UID is null.
        if ( ( (SpLdapUser) obj ).getUid().equals( mUid ) )
        {
          result = true;
        }
      } // if ( obj.getClass == getClass )
    }
    return result;
  } // equals

}
