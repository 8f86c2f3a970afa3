package com.oblafen.securephone.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.oblafen.common.rest.packages.device.DeviceDataField;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.network.DeviceDataFieldCommunicator;
import com.oblafen.securephone.service.Logger;

/**
 * Gets one location fix on request and reports it to the server as the device's location data
 * fields. The fix comes from GPS when the policy enforces GPS, otherwise from the network provider.
 */
public class GPSActivator implements LocationListener
{
	private boolean mGpsEnforced;
	private LocationManager mLocationManager;
	private Handler mHandler;
	private Runnable mTimeout = new Runnable()
	{
		@Override
		public void run()
		{
			Logger.log("No location fix within the timeout");
			stop();
		}
	};

	public GPSActivator(boolean gpsEnforced)
	{
		mGpsEnforced = gpsEnforced;
		mLocationManager = (LocationManager) Client.getContext().getSystemService(Context.LOCATION_SERVICE);
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Requests one fix and gives up after timeout milliseconds. A request still running is
	 * replaced.
	 */
	public void activateGPS(long timeout)
	{
		stop();
		String provider = mGpsEnforced ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		Logger.log("Requesting location from " + provider + ", timeout " + timeout + " ms");
		mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		mHandler.postDelayed(mTimeout, timeout);
	}

	/**
	 * Removes the location updates and the pending timeout.
	 */
	public void stop()
	{
		mHandler.removeCallbacks(mTimeout);
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// One fix is all that was asked for
		stop();
		Logger.log("Location fix: " + location.getLatitude() + "," + location.getLongitude());
		DeviceDataFieldCommunicator communicator = new DeviceDataFieldCommunicator(false);
		communicator.set(DeviceDataField.LOCATION_LATITUDE, String.valueOf(location.getLatitude()));
		communicator.set(DeviceDataField.LOCATION_LONGITUDE, String.valueOf(location.getLongitude()));
		communicator.set(DeviceDataField.LOCATION_PRECISION, String.valueOf(location.getAccuracy()));
		communicator.set(DeviceDataField.LOCATION_TIMESTAMP, String.valueOf(location.getTime()));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
