package com.oblafen.common.rest.packages.policy;

/**
 * A PolicyPackage is a container class to house a Policy with client-specific meta-data.
 */

public class PolicyPackage {
	// Contains identification which phone and 
	// which task and a timestamp

	private Long mId;
	/**
	 * All ids are boxed Longs, so null means the value is unset rather than 0.
	 */
	private Long mInstanceId;
	private Long mPhoneId;
	private Long mTaskId;
	private String mTimeStamp;
	
	// And the policy itself.
	
	private Policy mPolicy;

	public PolicyPackage() {}
	
	/**
	 * Creates a shallow copy. The Policy object is shared with the original package and is not
	 * duplicated.
	 */
	public PolicyPackage(PolicyPackage old) {
		this.mId = old.getId();
		this.mInstanceId = old.getInstanceId();
		this.mPhoneId = old.getPhoneId();
		this.mTaskId = old.getTaskId();
		this.mTimeStamp = old.getTimeStamp();
		this.mPolicy = old.getPolicy();
	}
	
	public Long getId() {
		return mId;
	}
	
	public void setId(Long id) {
		this.mId = id;
	}
	
	public Long getInstanceId() {
		return mInstanceId;
	}
	
	public void setInstanceId(Long instanceId) {
		this.mInstanceId = instanceId;
	}
	
	public Long getPhoneId() {
		return mPhoneId;
	}

	public void setPhoneId(Long phoneId) {
		this.mPhoneId = phoneId;
	}
	
	public Long getTaskId() {
		return mTaskId;
	}
	
	public void setTaskId(Long taskId) {
		this.mTaskId = taskId;
	}

	public String getTimeStamp() {
		return mTimeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.mTimeStamp = timeStamp;
	}

	public Policy getPolicy() {
		return mPolicy;
	}
	
	public void setPolicy(Policy policy) {
		this.mPolicy = policy;
	}
}
