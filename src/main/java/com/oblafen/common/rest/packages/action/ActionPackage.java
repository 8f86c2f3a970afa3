package com.oblafen.common.rest.packages.action;

/**
 * An ActionPackage is a container class to house an Action with client-specific meta-data.
 */

public class ActionPackage {
	// Contains identification which phone and 
	// which task and a timestamp

	private Long mId;
	private Long mInstanceId;
	private Long mPhoneId;
	private Long mTaskId;
	private String mTimestamp;

	// And the action itself.

	private Action mAction;

	public ActionPackage() {}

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

	public String getTimestamp() {
		return mTimestamp;
	}

	public void setTimestamp(String timestamp) {
		this.mTimestamp = timestamp;
	}

	public Action getAction() {
		return mAction;
	}

	public void setAction(Action action) {
		this.mAction = action;
	}
}
