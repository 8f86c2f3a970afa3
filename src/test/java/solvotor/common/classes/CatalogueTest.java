package solvotor.common.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The device catalogue (Manufacturers, natural model order) and the operator table.
 */
public class CatalogueTest
{
	@Test
	public void manufacturersAndModelsAreFoundByIdNameAndOemString()
	{
		Manufacturers lCatalogue = Manufacturers.getInstance();
		Manufacturer lHtc = lCatalogue.getManufacturerFromID(20);
		assertEquals("HTC", lHtc.getName());
		assertSame(lHtc, lCatalogue.getManufacturerFromName("htc"));

		// combined id: manufacturer in bits 16 and up, model in the low 16 bits
		long lId = lCatalogue.getID(20, 41);
		assertSame(lHtc, lCatalogue.getManufacturer(lId));
		Model lDesire = lCatalogue.getModel(lId);
		assertEquals("Desire (A8181)", lDesire.getName());
		assertSame(lDesire, lHtc.getModelFromName("desire (a8181)"));
		assertSame(lDesire, lCatalogue.getModelFromOemInfo("htc;HTC Desire"));
		assertSame(lHtc, lDesire.getManufacturer());
		assertTrue(lDesire.isAndroid());
	}

	@Test
	public void modelsSortInNaturalOrder()
	{
		assertTrue(StringComparator.compareNatural(Collator.getInstance(), "Model 9", "Model 10") < 0);
		assertTrue(StringComparator.compareNatural(Collator.getInstance(), "Model 10", "Model 9") > 0);

		List<String> lNames = new ArrayList<String>();
		for (Model lModel : Manufacturers.getInstance().getManufacturerFromName("Sony Ericsson").getModels())
		{
			lNames.add(lModel.getName());
		}
		assertTrue(lNames.indexOf("Xperia X2") < lNames.indexOf("Xperia X8 (E15)"));
		assertTrue(lNames.indexOf("Xperia X8 (E15)") < lNames.indexOf("Xperia X10"));
	}

	@Test
	public void operatorsAreFoundByMccMncAndName()
	{
		Operators lOperators = new Operators();
		Operator lVodafone = lOperators.getOperator("262", "2");
		assertEquals("Vodafone", lVodafone.getName());
		assertEquals("A1", lOperators.getOperatorFromName("A1").getName());
		assertEquals("232", lOperators.getOperatorFromName("A1").getCountry());
		assertEquals("A1.net", lOperators.getOperatorFromName("A1").getConfig("ap"));
		assertNull(lOperators.getOperator("262", "02"));
		assertNull(lOperators.getOperatorFromName("No Such Operator"));
	}
}
