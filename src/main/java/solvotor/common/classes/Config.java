/*
 * Holds one configuration entry: a type code, a version range given as from and to strings, the
 * configuration text and a status code, all read and written through plain getters and setters.
 */
package solvotor.common.classes;

public class Config 
{
	/**
	 * Fields start as 0 or the empty string until a setter is called.
	 */
	private int mType = 0;
	private String mVersionFrom = "";
	private String mVersionTo = "";
	private String mConfig = "";
	private int mStatus = 0;
	
	public int getType() { return mType; }
	public void setType(int pType) { mType = pType; }

	public String getVersionFrom() { return mVersionFrom; }
	public void setVersionFrom(String pVersionFrom) { mVersionFrom = pVersionFrom; }

	public String getVersionTo() { return mVersionTo; }
	public void setVersionTo(String pVersionTo) { mVersionTo = pVersionTo; }

	public String getConfig() { return mConfig; }
	public void setConfig(String pConfig) { mConfig = pConfig; }

	public int getStatus() { return mStatus; }
	public void setStatus(int pStatus) {mStatus = pStatus;}
}
