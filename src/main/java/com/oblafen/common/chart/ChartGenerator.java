/*
 * Renders pie and bar charts with JFreeChart on transparent backgrounds, writes each as a PNG
 * under a given directory and returns an HTML image map of the rendered entities, or null when
 * writing fails. Both chart methods turn one base RGB colour into HSB and vary only its
 * brightness. The pie method steps brightness down per section and the bar renderer steps it up
 * per column. Keys of the data map double as labels: pie labels are cut at the first "(", and bar
 * keys carry a leading integer that fixes their order.
 */
package com.oblafen.common.chart;

import java.awt.Color;
import java.awt.Paint;
import java.io.File;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.chart.urls.PieURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartGenerator {

	/**
	 * Indexes into the three-element arrays filled by Color.RGBtoHSB.
	 */
	private static final int HUE = 0;
	private static final int SAT = 1;
	private static final int BRI = 2;
	
	/**
	 * Public RGB colour values; within this class only the green is used, as the pie label
	 * background.
	 */
	public static final int COLOR_SP_GREEN = 0x8CC541;
	public static final int COLOR_SP_RED = 0xFF0000;
	public static final int COLOR_SP_BLUE = 0x00B7FF;
	public static final int COLOR_SP_ORANGE = 0xFE7A00;
	public static final int COLOR_SP_PURPLE = 0xB400FF;
	public static final int COLOR_SP_YELLOW = 0xFFFF00;
	
	/* Label generator for the pie chart sections */
	private static class LabelGen implements PieSectionLabelGenerator {
		
		@Override
		public String generateSectionLabel(PieDataset data, Comparable key) {
			// Keeps the key text before the first "(", so "Errors(3)" is labelled "Errors"; a key
			// without "(" is used whole, and a non-String key fails the cast.
			return ((String) key).split("\\(", 2)[0];
		}

		@Override
		public AttributedString generateAttributedSectionLabel(
				PieDataset dataset, Comparable key) {
			return null;
		}
	}
	
	/**
	 * Each map entry becomes one section sized by its value. Width and height set the PNG size in
	 * pixels, and baseColor is a 0xRRGGBB value. The tooltip and URL generators go to the plot and
	 * feed the returned image map.
	 */
	public static String pieChart(String chartName, String location, HashMap<String, Integer> data, int width, int height, int baseColor, final PieToolTipGenerator tooltip, final PieURLGenerator url) {
		Logger log = LoggerFactory.getLogger(ChartGenerator.class);
		
		/* Create pie chart data structure */
		DefaultPieDataset pieDataset = new DefaultPieDataset();
		Set<String> text = data.keySet();
		for (Iterator<String> iterator = text.iterator(); iterator.hasNext();) {
			
			String textField = iterator.next();
			
			// Values must be non-null, since each is unboxed to int here.
			int num = data.get(textField);
			
			pieDataset.setValue(textField, num);
		}
		
		/* Create the actual pie chart */
		JFreeChart pieChart = ChartFactory.createPieChart(chartName, pieDataset, false, true, true);
		// createPieChart builds a PiePlot, so the cast holds.
		PiePlot plot = (PiePlot) pieChart.getPlot();
		
		/* Apply transparency */
		Color transparancy = new Color(0x00, 0x00, 0x00, 0x00);
		plot.setBackgroundPaint(transparancy);
		// Both the paint and the alpha are zeroed so no background shows in the PNG, and the chart
		// background below gets the same treatment.
		plot.setBackgroundAlpha(0);
		plot.setOutlineVisible(false);
		plot.setCircular(true);
		pieChart.setAntiAlias(true);
		RectangleInsets padding = new RectangleInsets(10, 0, 0, 0); 
		pieChart.setPadding(padding);
		pieChart.setBackgroundPaint(transparancy);
		pieChart.setBackgroundImageAlpha(0);
		
		plot.setToolTipGenerator(tooltip);
		plot.setLabelGenerator(new LabelGen());
		plot.setURLGenerator(url);
		
		Color labelColor = new Color(COLOR_SP_GREEN);
		Color base = new Color(baseColor);
		
		float[] hsb = new float[3];
		// hsb now holds the base colour's hue, saturation and brightness, each in 0..1; only
		// brightness changes below.
		Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), hsb);
		plot.setLabelBackgroundPaint(labelColor);
		
		/* Brightness step between sections */
		float fShade = 0.8f/data.size();
		
		// Sections are coloured in dataset order, each darker by fShade = 0.8 / section count.
		// With 4 sections the step is 0.2, so a base brightness of 0.5 gives 0.5, 0.3, 0.1, then
		// 0.9 after wrapping. With an empty map the step is infinite, but this loop never runs.
		for (Iterator<String> iterator = pieDataset.getKeys().iterator(); iterator.hasNext();) {
			
			String textField = iterator.next();
			
			Color c = Color.getHSBColor(hsb[HUE], hsb[SAT], hsb[BRI]);
			
			plot.setSectionPaint(textField, c);
			plot.setExplodePercent(textField, 0.1);
			
			hsb[BRI] -= fShade;
			
			// Brightness below zero wraps back into range by adding 1, so -0.1 becomes 0.9.
			if(hsb[BRI] < 0) {
				hsb[BRI] = 1 + hsb[BRI];
			}
		}
		
		/* Removes spaces */
		String fileName = chartName.replaceAll(" ", "_") + ".png";
		// Stays null if rendering or writing throws, and that null is what the caller receives.
		String mapFile = null;
		try {
			
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			
			// mkdirs creates any missing parent directories. The location is then joined to the
			// file name as plain text, so "charts/" and "Daily use" give "charts/Daily_use.png".
			File dir = new File(location);
			dir.mkdirs();
			File pieChartFile = new File(location + fileName);
			
			ChartUtilities.saveChartAsPNG(pieChartFile, pieChart, width, height, info);
			
			// The map is named after the chart with spaces replaced, plus "_map", and is built
			// from the entities collected into info while saving.
			mapFile = ChartUtilities.getImageMap(chartName.replaceAll(" ", "_")+ "_map", info);
		}
		catch (Exception e) {
			log.error("Failed to generate chart");
			log.error("EXCEPTION: " + e.toString());
		}
		return mapFile;
	}


	/**
	 * Bar renderer that ignores series colours and shades each column by its index, keeping the
	 * base colour's hue and saturation.
	 */
	private static class CustomBarRenderer extends BarRenderer {
		
		private static final long serialVersionUID = -5974023525157262514L;
		private Color mBasePaint = null;
		private float[] mHsb = new float[3];
		private int mDataSize = 0;
		private float mShade = 0;
		
		public CustomBarRenderer(Color bPaint, int dataSize) {
			this.mBasePaint = bPaint;
			
			/* We need to work in HSB mode to add the colors */
			Color.RGBtoHSB(this.mBasePaint.getRed(), this.mBasePaint.getGreen(), this.mBasePaint.getBlue(), mHsb);
			mDataSize = dataSize;
			
			/* Shade step */
			mShade = 0.8f/mDataSize;
		}

		public Paint getItemPaint(int i, int j) {
			
			// Brightness depends only on the column index j, not the row. With 4 columns the step
			// is 0.2, so columns get 0.0, 0.2, 0.4 and 0.6, and the first column is black. mHsb is
			// reused, so each call overwrites the previous brightness.
			mHsb[BRI] = mShade * j;
			
			return Color.getHSBColor(mHsb[HUE], mHsb[SAT], mHsb[BRI]);
		}
	}

	
	/**
	 * Builds a single-series vertical bar chart whose keys start with an integer and a space, such
	 * as "3 Mar". The integer sets the column order and the rest becomes the column label. label
	 * names both the series and the value axis, and the file and returned map follow the same
	 * rules as pieChart.
	 */
	public static String simpleBarChart(String chartName, String location, HashMap<String, Integer> data, String label, String labelY, int width, int height, int baseColor, final CategoryToolTipGenerator tooltip, final CategoryURLGenerator url) {
		Logger log = LoggerFactory.getLogger(ChartGenerator.class);
		
		/* Create bar chart data structure */
		DefaultCategoryDataset barDataset = new DefaultCategoryDataset();
		Set<String> text = data.keySet();
		
		// Copies the keys into a list so they can be sorted, since HashMap key order is not
		// defined.
		ArrayList<String> list =  new ArrayList<String>(text);
		
		/* Sorts the keys by their leading number */
		Collections.sort(list, new Comparator<String>() {

			@Override
			public int compare(String key0, String key1) {
				
				// A key without a space makes indexOf return -1 and substring throw, and a
				// non-numeric prefix makes parseInt throw. Example: "10 Oct" and "2 Feb" compare
				// as 10 and 2, so "2 Feb" comes first.
				int val0 = Integer.parseInt(key0.substring(0, key0.indexOf(" ")));
				int val1 = Integer.parseInt(key1.substring(0, key1.indexOf(" ")));
				
				return val0 - val1;
			}
		});
		
		/* Adds data to the dataset */
		for (Iterator<String> iterator = list.iterator(); iterator.hasNext();) {
			
			String textField = iterator.next();
			
			int num = data.get(textField);
			
			// The column key keeps the leading space, so "2 Feb" becomes " Feb". Keys with the
			// same text after the number share one column, and the later one in sorted order
			// overwrites the value.
			barDataset.setValue(num, label, textField.substring(textField.indexOf(" "), textField.length()));
		}
		
		/* Creates the actual chart */
		JFreeChart chart = ChartFactory.createBarChart(chartName, null, label, barDataset, PlotOrientation.VERTICAL, false, true, false);
		CategoryPlot plot = chart.getCategoryPlot();
		
		/* Apply transparency */
		Color transparancy = new Color(0x00, 0x00, 0x00, 0x00);
		plot.setBackgroundPaint(transparancy);
		plot.setBackgroundAlpha(0);
		plot.setOutlineVisible(false);
		
		// The shade step uses the number of map entries, which equals the column count unless keys
		// share a column as above.
		plot.setRenderer(new CustomBarRenderer(new Color(baseColor), data.size()));
		
		plot.setColumnRenderingOrder(SortOrder.ASCENDING);
		
		chart.setAntiAlias(true);
		RectangleInsets padding = new RectangleInsets(10, 0, 0, 0); 
		chart.setPadding(padding);
		chart.setBackgroundPaint(transparancy);
		chart.setBackgroundImageAlpha(0);
		
		// Integer tick units keep the value axis from showing fractional steps.
		plot.getRangeAxis().setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		
		final CategoryAxis axis = plot.getDomainAxis();
		// Rotates category labels by 90 degrees so they read vertically.
		axis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI/2));
		axis.setCategoryMargin(0.1f);
		
		// Tooltips for the only series show the column key text.
		plot.getRenderer().setSeriesToolTipGenerator(0, new CategoryToolTipGenerator() {
			
			@Override
			public String generateToolTip(CategoryDataset dataset, int series, int category) {
				return (String) dataset.getColumnKey(category);
			}
		});
		
		// URLs for the image map come from the supplied generator for the single series.
		plot.getRenderer().setSeriesItemURLGenerator(0, url);
		 
		/* Removes spaces */
		String fileName = chartName.replaceAll(" ", "_") + ".png";
		String mapFile = null;
		
		try {
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			
			File dir = new File(location);
			dir.mkdirs();
			File barChartFile = new File(location + fileName);
			
			ChartUtilities.saveChartAsPNG(barChartFile, chart, width, height, info);
			
			mapFile = ChartUtilities.getImageMap(chartName.replaceAll(" ", "_")+ "_map", info);
		}
		catch (Exception e) {
			log.error("Failed to generate chart");
			log.error("EXCEPTION: " + e.toString());
		}
		
		// Null here means the chart could not be written, as in pieChart.
		return mapFile;
	}
	
}
