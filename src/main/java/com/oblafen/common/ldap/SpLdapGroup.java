package com.oblafen.common.ldap;

import java.io.IOException;
import java.util.LinkedList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;

/**
 * Class representing an LDAP group object in the scope of the server directly or the UI
 */
public class SpLdapGroup
{
  private String mGroupId                     = null;
  private LinkedList<String> mGroupMembers    = new LinkedList<String>();
  
  public SpLdapGroup()
  {
  }
  
  /**
   * 
   * @param groupId the Group ID
   * @param members the group members IDs
   */
  public SpLdapGroup( String groupId, LinkedList<String> members )
  {
    mGroupId      = groupId;
    // The list is stored as given, not copied, so the caller and this group share it; a null list
    // makes addMember and generateJson throw.
    mGroupMembers = members;
  } // SpLdapGroup
  
  public String getGroupId()
  {
    return mGroupId;
  } // getGroupId
  
  public void setGroupId( String mGroupId )
  {
    this.mGroupId = mGroupId;
  } // setGroupId
  
  public void addMember( String userId )
  {
    mGroupMembers.add( userId );
  }
  
  public LinkedList<String> getMembers()
  {
    return mGroupMembers;
  } // getMembers
  
  /**
   * Writes one object with "LdapGid" and a "LdapGroupMemberList" array in list order, e.g.
   * {"LdapGid":"g1","LdapGroupMemberList":["u1","u2"]}.
   */
  public void generateJson( JsonGenerator jg ) throws JsonGenerationException, IOException
  {
    jg.writeStartObject();
    jg.writeStringField( "LdapGid", mGroupId );
    jg.writeArrayFieldStart( "LdapGroupMemberList" );
    for ( String member : mGroupMembers )
    {
      jg.writeString( member );
    } // for ( String member : mGroupMembers )
    jg.writeEndArray();
    jg.writeEndObject();
  } // generateJson
  
  @Override
  public String toString()
  {
    String result = "SpLdapGroup - GID: " + mGroupId;
    // The null check only matters when the constructor was given a null list; an empty list prints
    // " MEMBERS:" with nothing after it.
    if ( mGroupMembers != null )
    {
      result += " MEMBERS:";
      for ( String m : mGroupMembers )
      {
        result += "\n\t" + m;
      }
    }
    else
    {
      result += " NO MEMBERS";
    }
    return result;
  }
  
  @Override
  public int hashCode()
  {
    // Hash and equality use only the group ID, so two groups with the same ID but different
    // members are equal; a null ID throws here.
    return 31 + mGroupId.hashCode();
  } // hashCode
  
  @Override
  public boolean equals( Object obj )
  {
    boolean result = false;
    if ( obj != null )
    {
      if ( obj.getClass() == getClass() )
      {
        if ( obj == this )
        {
          result = true;
        } // if ( obj == this )
        else
        {
          // Throws NullPointerException when the other group's ID is null.
          if ( ( (SpLdapGroup) obj ).getGroupId().equals( mGroupId ) )
          {
            result = true;
          } // if ( ( (SpLdapGroup) obj ).getGroupId().equals( mGroupId ) )
        } // else if ( obj == this )
      } // if ( obj.getClass() == getClass() )
    } // if ( obj != null )
    return result;
  } // equals

}
