/*
 * Collects what the parser extracts from one message: control values, LDAP users and groups, EAS
 * requests, an EAS device list and an LDAP authentication request or response. Users, groups and
 * requests go into insertion-ordered maps that are created on the first successful add. Their
 * getters therefore return null until then, and the has methods check for null and for emptiness
 * before callers iterate.
 */
package com.oblafen.common.json;

import com.oblafen.common.eas.SpEasRequest;
import com.oblafen.common.ldap.SpLdapGroup;
import com.oblafen.common.ldap.SpLdapUser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A data holder object for all JSON parsed data.
 *
 *
 */
public class SpJsonData {

	/**
	 * Stays -1 unless a control block supplies an account id.
	 */
	private long mAccountId = -1;
	private String mSharedSecret = null;
	private JsonDefinitions.CONTROL_TYPES mType = JsonDefinitions.CONTROL_TYPES.UNKNOWN;
	private LinkedHashMap<String, SpLdapUser> mUserList = null;
	private LinkedHashMap<String, SpLdapGroup> mGroupList = null;
	private LinkedHashMap<String, SpEasRequest> mEasRequestList = null;
	private Vector<HashMap<String, String>> mEasDeviceList = null;
	private String mAuthRequestUser = null;
	private String mAuthRequestPassword = null;
	private String mAuthResponseUser = null;
	private String mAuthResponseResult = null;
	
	public long getAccountId() {
		return mAccountId;
	}

	public void setAccountId(long mAccountId) {
		this.mAccountId = mAccountId;
	}

	public String getSharedSecret() {
		return mSharedSecret;
	}

	public void setSharedSecret(String mSharedSecret) {
		this.mSharedSecret = mSharedSecret;
	}
	
	public void setType(JsonDefinitions.CONTROL_TYPES type)
	{
		mType = type;
	}
	
	public JsonDefinitions.CONTROL_TYPES getType()
	{
		return mType;
	}
	
	public boolean addUser(SpLdapUser user)
	{
		boolean add = false;
		
		// A user without a uid is rejected and false is returned, even if it has a DN.
		if(user != null && user.getUid() != null)
		{
			if(mUserList == null)
			{
				mUserList = new LinkedHashMap<String, SpLdapUser>();
			}
			// The key is the DN when present, otherwise the uid. A second user with the same key
			// replaces the first but keeps the first one's position in the map.
			if(user.getDN() != null)
			{
				mUserList.put(user.getDN(), user);
			}
			else
			{
				mUserList.put(user.getUid(), user);
			}
			add = true;
		}
		
		return add;
	}
	
	public boolean hasUserData()
	{
		if(mUserList != null && mUserList.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	public LinkedHashMap<String, SpLdapUser> getUserList()
	{
		return mUserList;
	}
	
	public boolean addGroup(SpLdapGroup group)
	{
		boolean add = false;
		
		if(group != null && group.getGroupId() != null)
		{
			if(mGroupList == null)
			{
				mGroupList = new LinkedHashMap<String, SpLdapGroup>();
			}
			// Keyed by group id; a duplicate id replaces the earlier group.
			mGroupList.put(group.getGroupId(), group);
			add = true;
		}
		
		return add;
	}
	
	public boolean hasGroupData()
	{
		if(mGroupList != null && mGroupList.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	public LinkedHashMap<String, SpLdapGroup> getGroupList()
	{
		return mGroupList;
	}
	
	public boolean addEasRequest(SpEasRequest request)
	{
		boolean add = false;
		
		if(request != null && request.getDeviceId() != null)
		{
			if(mEasRequestList == null)
			{
				mEasRequestList = new LinkedHashMap<String, SpEasRequest>();
			}
			// Keyed by device id alone, so of two requests for one device with different
			// identities only the last one is kept.
			mEasRequestList.put(request.getDeviceId(), request);
			add = true;
		}
		return add;
	}
	
	public boolean hasEasRequest()
	{
		if(mEasRequestList != null && mEasRequestList.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	public LinkedHashMap<String, SpEasRequest> getEasRequestList()
	{
		return mEasRequestList;
	}
	
	public void setEasDeviceList(Vector<HashMap<String, String>> devList)
	{
		mEasDeviceList = devList;
	}
	
	public boolean hasEasDeviceList()
	{
		// True for any list that has been set, including an empty one, unlike the other has
		// methods, which also require entries.
		if(mEasDeviceList != null)
		{
			return true;
		}
		return false;
	}
	
	public Vector<HashMap<String, String>> getEasDeviceList()
	{
		
		return mEasDeviceList;
	}
	
	public boolean hasAuthRequest()
	{
		// Both user and password must be non-null and non-empty; an empty password makes this
		// false.
		if((mAuthRequestUser != null) && (mAuthRequestPassword != null))
		{
			if(mAuthRequestUser.length() > 0 && mAuthRequestPassword.length() > 0)
			{
				return true;
			}
		}
		
		return false;
	}

	public void setAuthRequestUser(String user)
	{
		mAuthRequestUser = user;
	}

	public String getAuthRequestUser() {
		return mAuthRequestUser;
	}

	public void setAuthRequestPassword(String password)
	{
		mAuthRequestPassword = password;
	}
	
	public String getAuthRequestPassword()
	{
		return mAuthRequestPassword;
	}
	
	public boolean hasAuthResponse()
	{
		// Same rule as hasAuthRequest, applied to the response user and result.
		if((mAuthResponseUser != null) && (mAuthResponseResult != null))
		{
			if(mAuthResponseUser.length() > 0 && mAuthResponseResult.length() > 0)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public String getAuthResponseUser() {
		return mAuthResponseUser;
	}

	public void setAuthResponseUser(String authResponseUser)
	{
		mAuthResponseUser = authResponseUser;
	}
	
	public String getAuthResponseResult()
	{
		return mAuthResponseResult;
	}

	public void setAuthResponseResult(String authResponseResult) {
		this.mAuthResponseResult = authResponseResult;
	}
}
