/*
 * Holds one manufacturer's name, numeric id, per-type configuration strings and its models. Models
 * sit in three maps: by model id, by lowercased name and by lowercased OEM info; sort() rebuilds
 * the last two in the models' natural order, and only sort() fills the OEM map, so models added
 * with addModel(long, String, ...) are not found by OEM info until sort() runs. Combined ids carry
 * the manufacturer id above bit 16 and the model id in the low 16 bits.
 */
package solvotor.common.classes;

import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Manufacturer implements Comparable<Manufacturer>
{
	private Logger mLog = LoggerFactory.getLogger(Manufacturer.class);
	private String mName = "";
	private long mID = 0;

	private transient LinkedHashMap<Long, Model> mModels = new LinkedHashMap<Long, Model>();
	private transient LinkedHashMap<String, Model> mModelsByName = new LinkedHashMap<String, Model>();
	private transient LinkedHashMap<String, Model> mModelsByOemInfo = new LinkedHashMap<String, Model>();
	
	private Map<String, String> mConfig = new HashMap<String, String>();  

	public Manufacturer(long pID, String pName)
	{
		mName = pName;
		mID = pID;
	}

	public long getID()
	{
		return mID;
	}

	/**
	 * Shifts off the low 16 model bits; for example 0x30005 >> 16 is 3, so it matches a
	 * manufacturer with id 3.
	 */
	public boolean isManufacturer(long pID)
	{
		long lID = pID >> 16;
		return lID == mID;
	}

	public String getName()
	{
		return mName;
	}

	public Collection<Model> getModels()
	{
		return mModelsByName.values();
	}

	/**
	 * Keeps the given map itself as the id index and adds its models to the name index without
	 * clearing earlier entries, then sorts.
	 */
	public void setModels(LinkedHashMap<Long, Model> pModels)
	{
		mModels = pModels;

		for (long lKey : mModels.keySet()) {
			Model lModel = mModels.get(lKey);
			mModelsByName.put(lModel.getName().toLowerCase(), lModel);
		}
		
		sort();
	}

	public Model addModel(long pID, String pName) throws Exception
	{
		return addModel(pID, pName, "");
	}

	/**
	 * A repeated id throws before anything changes; names are keyed in lower case.
	 */
	public Model addModel(long pID, String pName, String pFullName) throws Exception
	{
		//Test if the ID is unique. If not, throw exception.
		if (mModels.containsKey(pID))
			throw new Exception("Model ID already used: " + pID + " Exist: '" + mModels.get(pID).getFullName() + "' Add: '" + pName + "'");

		//Add the model.
		Model lModel = new Model(pID, pName, pFullName, this);
		mModels.put(pID, lModel);
		mModelsByName.put(pName.toLowerCase(), lModel);

		return lModel;
	}
	
	/**
	 * The argument is returned even when its id was already present and nothing was added.
	 */
	public Model addModel( Model newModel ) 
	{
		if( newModel == null )
			throw new java.lang.NullPointerException();
		
		// add it if we don't have it
		if( mModels.containsKey( newModel.getID() ) == false ) {
			mModels.put(newModel.getID(), newModel);
			mModelsByName.put(newModel.getName(), newModel);
			mLog.debug( "Adding model " + newModel.getOemInfo() + " to Manufacturer " + this );
			sort(); // rebuilds the name and OEM info lookups
		}

		return newModel;
	}

	/**
	 * Expects a combined id and keeps only the low 16 bits, so 0x30005 looks up model 5;
	 * getModelFromID takes the bare model id instead.
	 */
	public Model getModel(long pID)
	{
		long lID = pID & 0xFFFF;
		mLog.debug( "Getting model " + pID + " from Manufacturer " + this );
		return mModels.get(lID);
	}
	
	public Model getModelFromID(long pID)
	{
		return mModels.get(pID);
	}

	public Model getModelFromName(String pName)
	{
		return mModelsByName.get(pName.toLowerCase());
	}

	/**
	 * Returns the first model, in name-map order, whose lowercased name starts with the lowercased
	 * prefix.
	 */
	public Model getModelFromPartOfName(String pName)
	{
		for (String lKey : mModelsByName.keySet()) {
			if (lKey.startsWith(pName.toLowerCase())) {
				return mModelsByName.get(lKey);
			}
		}

		return null;
	}

	public Model getModelFromOemInfo(String pOemInfo)
	{
		Model result = mModelsByOemInfo.get(pOemInfo.toLowerCase());
		return result;
	}

	public void setConfig(Map<String, String> pConfig)
	{
		mConfig = pConfig;
	}

	public Map<String, String> getConfig()
	{
		return mConfig;
	}


	public void setConfig(int pType, String pConfig)
	{
		mConfig.put("" + pType, pConfig);
	}


	/**
	 * A missing type gives the empty string, so hasConfig is false for both missing and empty
	 * entries.
	 */
	public String getConfig(int pType)
	{
		if (mConfig.containsKey("" + pType) == false)
			return "";

		return mConfig.get("" + pType);
	}


	public boolean hasConfig(int pType)
	{
		String lConfig = this.getConfig(pType);
		return lConfig.length() != 0;
	}

	/**
	 * When two models share an OEM info string, the one later in sort order wins that key.
	 */
	public void sort()
	{		
		LinkedList<Model> lSorting = new LinkedList<Model>(mModelsByName.values());

		Collections.sort(lSorting);
		
		mModelsByName.clear();
		mModelsByOemInfo.clear();
		
		for (Model lModel : lSorting) {
			mModelsByName.put(lModel.getName().toLowerCase(), lModel);
			
			for (String lOemInfo : lModel.getOemInfo()) {
				mModelsByOemInfo.put(lOemInfo.toLowerCase(), lModel);
			}
		}
	}
		
	@Override
	public int compareTo(Manufacturer pManufacturer) 
	{
		return StringComparator.compareNatural(Collator.getInstance(), mName, pManufacturer.mName);
	}
}
