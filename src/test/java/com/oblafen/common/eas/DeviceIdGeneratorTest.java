package com.oblafen.common.eas;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

/**
 * EAS device ids for iOS, Symbian and Android devices.
 */
public class DeviceIdGeneratorTest
{
	@Test
	public void deviceIdsFollowTheirPlatformRules() throws Exception
	{
		assertEquals("ApplF2LXK1ABCDEF", DeviceIdGenerator.generateIosId("F2LXK1ABCDEF"));
		assertEquals("IMEI356938035643809", DeviceIdGenerator.generateS60Id("356938035643809"));

		// Android: the 31-bit value of the four SHA-1 bytes at the offset named by the last nibble
		byte[] lSha = MessageDigest.getInstance("SHA-1").digest("356938035643809".getBytes(StandardCharsets.UTF_8));
		int lValue = ByteBuffer.wrap(lSha, lSha[19] & 0xf, 4).getInt() & 0x7fffffff;
		assertEquals("spdroidc" + lValue, DeviceIdGenerator.generateAndroidId("356938035643809"));
	}
}
