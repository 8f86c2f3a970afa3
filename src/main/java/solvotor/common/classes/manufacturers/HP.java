/*
 * Registers the manufacturer with id 28 and name "HP" in the given Manufacturers registry, then
 * adds its models by numeric id and name. Only the models with ids 15 and 16 get configuration
 * entries, through setConfig calls on the Model that addModel returns; every other model is added
 * and its Model discarded. All work happens in one static init call, which declares throws
 * Exception, so any failure from the registry calls passes to the caller. The closing sort runs
 * after every addModel, so it sees the whole list.
 */
package solvotor.common.classes.manufacturers;

import solvotor.common.classes.Manufacturer;
import solvotor.common.classes.Manufacturers;
import solvotor.common.classes.Model;

public class HP {
    /**
     * pManufacturers must be non-null, or the first call throws a NullPointerException before
     * anything is registered.
     */
    public static void init(Manufacturers pManufacturers) throws Exception {
	Manufacturer lManufacturer;
	Model lModel;
	// The model variable is reassigned for each configured model, so every setConfig call applies
	// to the model most recently stored in lModel.
	lManufacturer = pManufacturers.addManufacturer(28L, "HP");
	lManufacturer.addModel(1L, "iPAQ 514");
	lManufacturer.addModel(2L, "iPAQ 610c");
	// Model ids need not follow line order; ids 15 and 16 sit among 1 to 14, and lManufacturer.sort() at the
	// end reorders the list.
	lModel = lManufacturer.addModel(15L, "iPAQ 614c");
	// This sequence of setConfig calls is repeated in the same order for model 16; only the value
	// given for key 33 differs between the two blocks.
	lModel.setConfig(30, "0302341", 0);
	lModel.setConfig(34, "SpCli_WM6_v_3_02_341.cab", 0);
	lModel.setConfig(33, "HPiPAQ614", 0);
	lModel.setConfig(31, "0300", "SP", 2, 0);
	// Key 32 is set twice, once with "0300" and once with "0301" as the second argument, so both
	// calls are kept rather than one replacing the other in this list.
	lModel.setConfig(32, "0300", "0300", "1", 0);
	lModel.setConfig(32, "0301", "SP", 0);
	lModel.setConfig(35, "0301", "SP", 0);
	lModel.setConfig(104, "0302", "SP", 0);
	lModel.setConfig(100, "0300", "SP", 0);
	lModel.setConfig(103, "0300", "SP", 0);
	lModel.setConfig(102, "0300", "SP", 0);
	lModel.setConfig(50, "0300", "SP", 0);
	lModel.setConfig(110, "0301", "SP", 0);
	lModel.setConfig(111, "0301", "SP", 0);
	lModel.setConfig(112, "0301", "SP", 0);
	// Keys 120 and 121 pass the fourth argument as an int, while keys 32, 130 and 170 pass it as a
	// String such as "1". Changing the quotes would pick a different setConfig overload.
	lModel.setConfig(120, "0300", "0300", 1, 0);
	lModel.setConfig(120, "0301", "SP", 2, 0);
	lModel.setConfig(121, "0300", "0300", 1, 0);
	lModel.setConfig(121, "0301", "SP", 2, 0);
	lModel.setConfig(130, "0300", "0301", "1", 0);
	lModel.setConfig(130, "0302", "SP", "2", 0);
	lModel.setConfig(132, "0302", "SP", 0);
	lModel.setConfig(133, "0302", "SP", 0);
	lModel.setConfig(52, "0300", "SP", 0);
	lModel.setConfig(53, "0300", "SP", 0);
	lModel.setConfig(143, "sync-ppc-7.2.2.cab", 0);
	lModel.setConfig(140, "0300", "SP", 0);
	lModel.setConfig(142, "0300", "SP", 0);
	lModel.setConfig(170, "0302", "SP", "1", 0);
	lModel.setConfig(180, "0302", "SP", 0);
	// Model 3 is added between the two configured models; its returned Model is not kept, so it
	// gets no configuration here.
	lManufacturer.addModel(3L, "iPAQ 910c");
	lModel = lManufacturer.addModel(16L, "iPAQ Data Messenger");
	lModel.setConfig(30, "0302341", 0);
	lModel.setConfig(34, "SpCli_WM6_v_3_02_341.cab", 0);
	// Apart from the key 33 value, this block matches the one for model 15 call for call. Edits to
	// one usually need the same edit in the other.
	lModel.setConfig(33, "HPiPAQDataMessenger", 0);
	lModel.setConfig(31, "0300", "SP", 2, 0);
	lModel.setConfig(32, "0300", "0300", "1", 0);
	lModel.setConfig(32, "0301", "SP", 0);
	lModel.setConfig(35, "0301", "SP", 0);
	lModel.setConfig(104, "0302", "SP", 0);
	lModel.setConfig(100, "0300", "SP", 0);
	lModel.setConfig(103, "0300", "SP", 0);
	lModel.setConfig(102, "0300", "SP", 0);
	lModel.setConfig(50, "0300", "SP", 0);
	lModel.setConfig(110, "0301", "SP", 0);
	lModel.setConfig(111, "0301", "SP", 0);
	lModel.setConfig(112, "0301", "SP", 0);
	lModel.setConfig(120, "0300", "0300", 1, 0);
	lModel.setConfig(120, "0301", "SP", 2, 0);
	lModel.setConfig(121, "0300", "0300", 1, 0);
	lModel.setConfig(121, "0301", "SP", 2, 0);
	lModel.setConfig(130, "0300", "0301", "1", 0);
	lModel.setConfig(130, "0302", "SP", "2", 0);
	lModel.setConfig(132, "0302", "SP", 0);
	lModel.setConfig(133, "0302", "SP", 0);
	lModel.setConfig(52, "0300", "SP", 0);
	lModel.setConfig(53, "0300", "SP", 0);
	lModel.setConfig(143, "sync-ppc-7.2.2.cab", 0);
	lModel.setConfig(140, "0300", "SP", 0);
	lModel.setConfig(142, "0300", "SP", 0);
	lModel.setConfig(170, "0302", "SP", "1", 0);
	lModel.setConfig(180, "0302", "SP", 0);
	lManufacturer.addModel(4L, "iPAQ h6310");
	lManufacturer.addModel(5L, "iPAQ h6315");
	lManufacturer.addModel(6L, "iPAQ h6320");
	lManufacturer.addModel(7L, "iPAQ h6325");
	lManufacturer.addModel(8L, "iPAQ hw6510");
	lManufacturer.addModel(9L, "iPAQ hw6515");
	lManufacturer.addModel(10L, "iPAQ hw6910");
	lManufacturer.addModel(11L, "iPAQ hw6915");
	lManufacturer.addModel(12L, "iPAQ rw6815");
	lManufacturer.addModel(13L, "iPAQ rw6818");
	lManufacturer.addModel(14L, "iPAQ rw6828");
	// This addModel form takes two name strings, a short form such as "iPAQ 512 VM" and a long
	// form such as "iPAQ 512 Voice Messenger".
	lManufacturer.addModel(17L, "iPAQ 512 VM", "iPAQ 512 Voice Messenger");
	lManufacturer.addModel(18L, "iPAQ 518 VM", "iPAQ 518 Voice Messenger");
	lManufacturer.addModel(19L, "iPAQ 610 BN", "iPAQ 610 Business Navigator");
	lManufacturer.addModel(20L, "iPAQ 612 BN", "iPAQ 612 Business Navigator");
	lManufacturer.addModel(21L, "iPAQ 612c BN", "iPAQ 612c Business Navigator");
	lManufacturer.addModel(22L, "iPAQ 614 BN", "iPAQ 614 Business Navigator");
	lManufacturer.addModel(23L, "iPAQ 912c BM", "iPAQ 912c Business Messenger");
	lManufacturer.addModel(24L, "iPAQ 914c BM", "iPAQ 914c Business Messenger");
	lManufacturer.addModel(25L, "iPAQ Glisten");
	lManufacturer.addModel(26L, "iPAQ Voice Messenger");
	lManufacturer.addModel(27L, "iPAQ hw6960 MM", "iPAQ hw6960 Mobile Messenger");
	lManufacturer.addModel(28L, "iPAQ hw6965 MM", "iPAQ hw6965 Mobile Messenger");
	lManufacturer.addModel(29L, "iPAQ hw6920 MM", "iPAQ hw6920 Mobile Messenger");
	lManufacturer.addModel(30L, "iPAQ hw6925 MM", "iPAQ hw6925 Mobile Messenger");
	lManufacturer.addModel(31L, "iPAQ hw6940 MM", "iPAQ hw6940 Mobile Messenger");
	lManufacturer.addModel(32L, "iPAQ hw6945 MM", "iPAQ hw6945 Mobile Messenger");
	lManufacturer.addModel(33L, "iPAQ hw6950 MM", "iPAQ hw6950 Mobile Messenger");
	lManufacturer.addModel(34L, "iPAQ hw6955 MM", "iPAQ hw6955 Mobile Messenger");
	// This must stay last, so every model added above, ids 1 through 34, is in the sorted list.
	lManufacturer.sort();
    }
}
