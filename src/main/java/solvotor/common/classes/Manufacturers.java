/*
 * Keeps a single shared registry of manufacturers, filled at construction by each built-in
 * manufacturer class's static init, and resolves models from combined ids or OEM info strings. A
 * combined id is the manufacturer id shifted left 16 bits OR'd with a 16-bit model id. When a
 * model lookup misses, the registry asks the database interface set by setCommonDbInterface for
 * models, merges those it lacks and retries once; without that interface the refresh only logs and
 * returns false.
 */
package solvotor.common.classes;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import solvotor.common.classes.manufacturers.Apple;
import solvotor.common.classes.manufacturers.HP;
import solvotor.common.classes.manufacturers.HTC;
import solvotor.common.classes.manufacturers.LG;
import solvotor.common.classes.manufacturers.Motorola;
import solvotor.common.classes.manufacturers.Nokia;
import solvotor.common.classes.manufacturers.Other;
import solvotor.common.classes.manufacturers.Samsung;
import solvotor.common.classes.manufacturers.Sony;
import solvotor.common.classes.manufacturers.SonyEricsson;
import solvotor.common.classes.manufacturers.Trimble;

public class Manufacturers 
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	protected static Manufacturers mManufacturersInstance = null;

	private LinkedHashMap<Long, Manufacturer> mManufacturers = new LinkedHashMap<Long, Manufacturer>();
	private LinkedHashMap<String, Manufacturer> mManufacturersByName = new LinkedHashMap<String, Manufacturer>();
	private boolean mDevelopment = true;

	private Logger mLog = LoggerFactory.getLogger(Manufacturers.class);
	
	private CommonDbInterface mDbInterface = null;
	
	protected Manufacturers()
	{
		init();
	}

	public static Manufacturers getInstance()
	{
		if (mManufacturersInstance == null)
			mManufacturersInstance = new Manufacturers();

		return mManufacturersInstance;
	}

	//Saves the manufacturer.
	public Manufacturer addManufacturer(long pID, String pName) throws Exception
	{
		//Test if the ID is unique. If not, throw exception.
		if (mManufacturers.containsKey(pID))
			throw new Exception("Manufacturer ID already used: " + pID + " Exist: '" + mManufacturers.get(pID).getName() + "' Add: '" + pName + "'");

		//Add the manufacturer.
		Manufacturer lManufacturer = new Manufacturer(pID, pName);
		mManufacturers.put(pID, lManufacturer);
		// Only ids are checked for duplicates; a second manufacturer with the same lowercase name
		// replaces the first in the by-name map.
		mManufacturersByName.put(pName.toLowerCase(), lManufacturer);

		return lManufacturer;
	}

	public boolean getDevelopment()
	{
		return mDevelopment;
	}

	public LinkedHashMap<String, Manufacturer> getManufacturers()
	{
		return mManufacturersByName;
	}

	public Manufacturer getManufacturer(long pID)
	{
		long lID = pID >> 16;
		return getManufacturerFromID(lID);
	}

	public Manufacturer getManufacturerFromID(long pID)
	{
		return mManufacturers.get(pID);
	}

	public Manufacturer getManufacturerFromName(String pName)
	{
		return mManufacturersByName.get(pName.toLowerCase());
	}

	public long getManufacturerID(long pID)
	{
		long lID = pID >> 16;
		return lID;
	}

	public long getModelID(long pID)
	{
		long lID = pID & 0xFFFF;
		return lID;
	}

	/**
	 * For example getID(3, 5) is (3 << 16) | 5 = 196613; pModel must fit in 16 bits, or its higher
	 * bits merge into the manufacturer part.
	 */
	public long getID(long pManufacturer, long pModel)
	{
		long lID = (pManufacturer << 16) | pModel;
		return lID;
	}

	/**
	 * Tries the cached maps first; an id of 0 that misses returns null without touching the
	 * database, and any other miss triggers one refresh and a second lookup.
	 */
	public Model getModel(long pID)
	{
		mLog.trace( "getModel("+pID+")" );

		Manufacturer lManufacturer = getManufacturer(pID);
		
		if (lManufacturer != null) {
			Model model = lManufacturer.getModel(pID);
			if( model != null ) return model;
		}
		
		if (pID == 0) {
			return null;
		}
		
		mLog.debug( "Cache miss for model ID " + pID );
		updateModelCache();
		
		// try again
		lManufacturer = getManufacturer(pID);
		if (lManufacturer != null) {
			Model model = lManufacturer.getModel(pID);
			if( model != null ) {
				mLog.debug( "Got a hit for " + pID + " after the cache update" );
				return model;
			}
		}
			
		// no luck at all.
		mLog.debug( "No hit for model " + pID );
		return null;
	}
	
	/**
	 * Scans manufacturers in registration order and takes the first match; each miss costs a
	 * database refresh before the second scan.
	 */
	public Model getModelFromOemInfo(String pOemInfo)
	{
		Model result = null;
		for( Manufacturer lManufacturer: mManufacturers.values() )
		{
			result = lManufacturer.getModelFromOemInfo(pOemInfo);
			if (result != null)
				break;
		}
		
		if( result != null ) return result;
		
		mLog.debug( "Cache miss on oemInfo for " + pOemInfo );
		updateModelCache();
				
		for( Manufacturer lManufacturer: mManufacturers.values() )
		{
			result = lManufacturer.getModelFromOemInfo(pOemInfo);
			if (result != null)
				break;
		}

		if( result != null )
			mLog.debug( "Found a model for " + pOemInfo );
		else
			mLog.debug( "Did not find a match for " + pOemInfo );
		
		return result;
	}
	
	/**
	 * Returns true whenever an interface is set, even if it yields null or no model could be
	 * added.
	 */
	public boolean updateModelCache() 
	{
		boolean res = false;
		
		if( mDbInterface != null ) {
			mLog.info( "Updating model cache from DB" );
			Set<Model> dbModels = mDbInterface.getModelsFromDb();
			res = true;
			Manufacturer manufacturer;
			long manuAndModelId;
			
			if( dbModels != null ) {
				// go through the models and see if we have them already
				for( Model model : dbModels ) {
					// locate the manufacturer first 
					mLog.debug( "Checking model " + model.getOemInfo() + " from DB" );
					manuAndModelId = model.getID();

					// If the combined id names no registered manufacturer, manufacturer is null
					// and the getModel call below throws, which the catch logs before moving on to
					// the next model.
					manufacturer = getManufacturer( manuAndModelId );
					mLog.debug( "Manufacturer is " + (manufacturer==null?"null":manufacturer.getName()) );
					
					// Add model to the list if unseen
					try {
						if( manufacturer.getModel( model.getID() ) == null ) {
							mLog.debug( "Didn't have model " + model.getOemInfo() + " in cache, adding now" );
							// Manufacturer keys its id map by the bare model id and masks lookups
							// to the low 16 bits, so the stored id must be in that form to be
							// found again.
							model.setID( 0xffff & manuAndModelId ); // keep only the model part of the ID
							manufacturer.addModel( model );
						}
						else {
							mLog.debug( "" + (manufacturer==null?"null":manufacturer.getName()) + " already had device " + model.getID() + " (" + model.getOemInfo() + ")" );
						}
					} catch (Exception e) {
						mLog.error( "Failed to add model from DB", e );
					}
				}
			}
		}
		else {
			mLog.debug( "DB interface for getting new models is NULL, bailing out" );
		}

		return res;
	}
	
	/**
	 * Registers the built-in manufacturers in a fixed order; an exception from any of them stops
	 * the remaining registrations and skips the rebuild below, and is only logged.
	 */
	public void init()
	{
		mLog.trace("init()");

		try {
			Apple.init(this);
			Samsung.init(this);
			SonyEricsson.init(this);
			Sony.init(this);
			HTC.init(this);
			Nokia.init(this);
			Motorola.init(this);
			LG.init(this);
			HP.init(this);
			Other.init(this);
			Trimble.init(this);
			
			// Rebuilds the by-name map from its own values in the same order, re-keying each entry
			// on the manufacturer's current lowercased name.
			LinkedList<Manufacturer> lSorting = new LinkedList<Manufacturer>(mManufacturersByName.values());

			mManufacturersByName.clear();

			for (Manufacturer lManufacturer : lSorting) {
				mManufacturersByName.put(lManufacturer.getName().toLowerCase(), lManufacturer);
			}
		}
		catch (Exception lException) {
			System.out.println("####################### ERROR");
			mLog.error("EXCEPTION: ", lException);
		}
	}
	
	/**
	 * Passing null turns database refreshes off again.
	 */
	public void setCommonDbInterface( CommonDbInterface iface )
	{
		mDbInterface = iface;
	}
}
