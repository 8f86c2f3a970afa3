package com.oblafen.common.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.chart.urls.PieURLGenerator;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pie and bar charts: a PNG file is written under the location and the HTML image map is returned.
 */
public class ChartGeneratorTest
{
	private static final byte[] PNG_MAGIC = { (byte) 0x89, 'P', 'N', 'G' };

	@ClassRule
	public static TemporaryFolder mFolder = new TemporaryFolder();

	@BeforeClass
	public static void headless()
	{
		System.setProperty("java.awt.headless", "true");
	}

	private static void assertPng(File pFile) throws Exception
	{
		assertTrue(pFile.getPath(), pFile.isFile());
		assertArrayEquals(PNG_MAGIC, Arrays.copyOf(Files.readAllBytes(pFile.toPath()), 4));
	}

	@Test
	public void pieChartWritesPngAndReturnsImageMap() throws Exception
	{
		HashMap<String, Integer> lData = new HashMap<String, Integer>();
		lData.put("Android (12)", 12);
		lData.put("iOS (5)", 5);
		lData.put("Other (1)", 1);
		PieURLGenerator lUrl = (pDataset, pKey, pIndex) -> "devices?platform=" + pKey.toString().split(" ")[0];
		String lLocation = mFolder.getRoot().getPath() + "/charts/";

		String lMap = ChartGenerator.pieChart("Device Platforms", lLocation, lData, 400, 300,
				ChartGenerator.COLOR_SP_BLUE, null, lUrl);

		assertPng(new File(lLocation, "Device_Platforms.png"));
		assertTrue(lMap, lMap.contains("name=\"Device_Platforms_map\""));
		assertTrue(lMap, lMap.contains("href=\"devices?platform=Android\""));
		assertTrue(lMap, lMap.contains("href=\"devices?platform=iOS\""));
	}

	@Test
	public void barChartWritesPngAndReturnsImageMap() throws Exception
	{
		HashMap<String, Integer> lData = new HashMap<String, Integer>();
		lData.put("1 Jan", 3);
		lData.put("2 Feb", 5);
		lData.put("3 Mar", 2);
		CategoryURLGenerator lUrl = (pDataset, pSeries, pCategory) -> "installs?month=" + pDataset.getColumnKey(pCategory).toString().trim();
		String lLocation = mFolder.getRoot().getPath() + "/charts/";

		String lMap = ChartGenerator.simpleBarChart("Installs per month", lLocation, lData, "Installs", null, 400, 300,
				ChartGenerator.COLOR_SP_GREEN, null, lUrl);

		assertPng(new File(lLocation, "Installs_per_month.png"));
		assertTrue(lMap, lMap.contains("name=\"Installs_per_month_map\""));
		assertTrue(lMap, lMap.contains("href=\"installs?month=Feb\""));
		assertTrue(lMap, lMap.contains("title=\" Mar\""));
	}
}
