package com.oblafen.common.eas;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generator for device identifiers used for the communication
 * with the EAS.
 *
 */
public class DeviceIdGenerator {
	
	/**
	 * Shared charset used by toUtf8 to turn identifiers into bytes.
	 */
	public static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Create an EAS compatible device identifier for iOS devices
	 * 
	 * @param serialno Device serial number
	 * @return The device identifier
	 */
	public static String generateIosId(String serialno)
	{
		return "Appl" + serialno;
	}
	
	
	/**
	 * Create an EAS compatible device identifier for Symbian devices
	 * 
	 * @param imei Device IMEI
	 * @return The device identifier
	 */
	public static String generateS60Id(String imei)
	{
		return "IMEI" + imei;
	}
	
	/**
	 * Create an EAS compatible device identifier for Android devices
	 * 
	 * @param imei Device IMEI
	 * @return The device identifier, or null if SHA-1 is not available
	 */
	public static String generateAndroidId(String imei)
	 {
	        // Returns null rather than throwing when SHA-1 is unavailable, so callers must check
	        // for null.
	        Logger log = LoggerFactory.getLogger(DeviceIdGenerator.class);
	        String separatedDeviceId = null;
	        int smallHashFromSha1 = 0;
	        MessageDigest sha = null;
	        try {
	            sha = MessageDigest.getInstance("SHA-1");
	        } catch (NoSuchAlgorithmException e) {
	        	log.error("EXCEPTION: SHA-1 algorithm not found! ", e);
	        }
	        if (sha != null) {
	            // A null imei makes toUtf8 return null, which update() does not accept.
	            sha.update(DeviceIdGenerator.toUtf8(imei));
	            smallHashFromSha1 = DeviceIdGenerator.getSmallHashFromSha1(sha.digest());
	            // The suffix is a decimal value between 0 and 2147483647, for example
	            // "spdroidc12345".
	            separatedDeviceId = "spdroidc" + Integer.toString(smallHashFromSha1);
	        }
	        return separatedDeviceId;
	    }
	
	/**
	 * Encode a string with the given charset
	 * 
	 * @param charset
	 * @param text
	 * @return Byte array, or null if the string is null
	 */
	private static byte[] encode(Charset charset, String text) {
		byte[] ret;
		if (text == null) {
			ret = null;
		} else {
			// The buffer's limit, not its backing array length, bounds the encoded bytes, since
			// the array can be larger.
			ByteBuffer bb = charset.encode(CharBuffer.wrap(text));
			ret = new byte[bb.limit()];
			bb.get(ret);
		}
		return ret;
	}

	/**
	 * Convert a String representation of a device ID to UTF8
	 * 
	 * @param id Device ID
	 * @return Byte representation of the device ID
	 */
	public static byte[] toUtf8(String id) {
		return encode(UTF_8, id);
	}

	/**
	 * Reduce a SHA-1 digest to a 31 bit value, taking four bytes
	 * at the offset given by the low nibble of the last byte.
	 * @param sha1 The SHA-1 digest
	 * @return The reduced value
	 */
	static int getSmallHashFromSha1(byte[] sha1) {
		// The low nibble gives an offset from 0 to 15, so the bytes read reach index 18 at most
		// and stay inside the 20 byte digest.
		int offset = sha1[19] & 0xf;
		// Masking the top byte with 0x7f clears the sign bit, so the result is never negative; for
		// example offset 0 with bytes 0x80 0x01 0x02 0x03 gives 0x00010203.
		int bits = (sha1[offset] & 0x7f) << 24 | (sha1[offset + 1] & 0xff) << 16 | (sha1[offset + 2] & 0xff) << 8 |
				(sha1[offset + 3] & 0xff);
		return bits;
	}

		
}
