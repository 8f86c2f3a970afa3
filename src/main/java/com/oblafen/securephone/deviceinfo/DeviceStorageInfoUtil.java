/*
 * Measures internal storage (the data directory) and external storage in gigabytes and combines
 * them into total and free space. All four figures are cached in fields filled once when an
 * instance is created. External figures are -1 when external storage is not mounted. A heuristic
 * treats external storage as a view of internal storage, so it is not counted twice. Each
 * measurement uses the byte-based StatFs calls on API 18 and later, and block size times block
 * count below that.
 */
package com.oblafen.securephone.deviceinfo;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.oblafen.securephone.service.Logger;

import java.io.File;

public class DeviceStorageInfoUtil {
	
	/**
	 * Field initializers run on each new instance, so getting current values needs a fresh
	 * instance.
	 */
	private float internalFree = getAvailableInternalMemorySize();
	private float internalTotal = getTotalInternalMemorySize();
	
	private float externalFree = getAvailableExternalMemorySize();
	private float externalTotal = getTotalExternalMemorySize();
	
	/**
	 * 1024 cubed is 1073741824, which a float holds exactly, so 2147483648 bytes convert to 2.0.
	 */
	private static final float gigabyte = 1024 * 1024 * 1024;
	
	public float getTotalSpace() {
		// -1 marks an unmounted external store; in that case, or when both stores look identical,
		// only internal storage counts. For example, 32 internal plus a separate 64 external gives
		// 96.
		if (externalTotal != -1 && !isInternalAndExternalSame()) {
			return internalTotal + externalTotal;
		} else {
			return internalTotal;
		}
	}
	
	public float getFreeSpace() {
		if (externalFree != -1 && !isInternalAndExternalSame()) {
			return internalFree + externalFree;
		} else {
			return internalFree;
		}
	}
	
	private boolean isInternalAndExternalSame() {
		boolean result = false;
		
		// Exact float equality of both figures marks the same store. Failing that, equal absolute
		// differences also do: internal 10 free of 32 and external 14 free of 36 both differ by 4,
		// so external is ignored.
		if ((internalFree == externalFree) && (internalTotal == externalTotal)) {
			Logger.log("Memory chips are the same, same size and free space");
			result = true;
		} else if (Math.abs(internalFree - externalFree) == Math.abs(internalTotal - externalTotal)) {
			Logger.log("Memory chips the same, diff is the same between chips");
			result = true;
		}
		
		return result;
	}

	private static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	
	private static float getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		
		long free = 0;
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
	    	free = getFreeSpace(stat);
	    } else {
	    	free = calculateFreeSpace(stat);
	    }
	    
		return bytesToGigabytes(free);
	}
	
	private static float getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		
		long total = 0;
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
	    	total = getTotalSpace(stat);
	    } else {
	    	total = calculateTotalSpace(stat);
	    }
	    
		return bytesToGigabytes(total);
	}
	
	private static float getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			
			long free = 0;
		    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
		    	free = getFreeSpace(stat);
		    } else {
		    	free = calculateFreeSpace(stat);
		    }
		    
			return bytesToGigabytes(free);
		} else {
			// -1 is the sentinel that getTotalSpace and getFreeSpace check, since a real
			// measurement is not negative.
			return -1;
		}
	}
	
	private static float getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			
			long total = 0;
		    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
		    	total = getTotalSpace(stat);
		    } else {
		    	total = calculateTotalSpace(stat);
		    }
		    
			return bytesToGigabytes(total);
		} else {
			return -1;
		}
	}
	
	private static long calculateTotalSpace(StatFs stat) {
		// Both factors are widened to long before multiplying, so 4096-byte blocks times 1000000
		// blocks gives 4096000000 without int overflow.
		return (long) stat.getBlockSize() * (long) stat.getBlockCount();
	}
	
	private static long calculateFreeSpace(StatFs stat) {
		return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
	}
	
	/**
	 * getFreeBytes counts all free bytes, while the older branch uses available blocks, which
	 * leave out reserved blocks, so the two branches can report different free space for the same
	 * volume.
	 */
	@TargetApi(18)
	private static long getFreeSpace(StatFs stat) {
		return stat.getFreeBytes();
	}
	
	@TargetApi(18)
	private static long getTotalSpace(StatFs stat) {
		return stat.getTotalBytes();
	}
	
	private static float bytesToGigabytes(long size) {
		// The division is done in float, which keeps about seven significant digits, so small byte
		// differences disappear.
		return size / gigabyte;
	}

}
