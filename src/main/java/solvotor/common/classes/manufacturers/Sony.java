/*
 * Registers one manufacturer, under number 46, in the Manufacturers collection passed to init. It
 * then adds 27 numbered models and attaches settings to twelve of them. Models 1 to 15 are
 * name-only entries. Models 16 to 27 each receive the same block of 24 setConfig calls, differing
 * only in the string for key 33 and in the OEM strings given to addOemInfo. A single Model
 * variable is rebound by each addModel call, so every setConfig or addOemInfo call applies to the
 * model most recently added above it, and the manufacturer's sort is called once after the last
 * model.
 */
package solvotor.common.classes.manufacturers;

import solvotor.common.classes.Manufacturer;
import solvotor.common.classes.Manufacturers;
import solvotor.common.classes.Model;

/**
 * Holds no state; its only member is the static init, so it is used by calling that method on the
 * class.
 */
public class Sony
  {
  /**
   * Returns nothing, so callers see its work only through pManufacturers. An exception from any
   * call stops init at that point, leaving the manufacturer with only the models and settings
   * added so far and skipping the final sort.
   */
  public static void init(Manufacturers pManufacturers) throws Exception
    {
    // The returned Manufacturer is the object every following addModel call goes to, so the models
    // are attached to this instance directly rather than looked up by number 46.
    Manufacturer lManufacturer = pManufacturers.addManufacturer(46, "Sony");
    // Models 1 to 15 discard the returned Model, so they carry a number and name but no OEM
    // strings or settings; giving one of them settings means capturing the return value as is done
    // from model 16 on.
    lManufacturer.addModel(1, "CMD C1");
    lManufacturer.addModel(2, "CMD CD5");
    lManufacturer.addModel(3, "CMD J5");
    lManufacturer.addModel(4, "CMD J6");
    lManufacturer.addModel(5, "CMD J7");
    lManufacturer.addModel(6, "CMD J70");
    lManufacturer.addModel(7, "CMD MZ5");
    lManufacturer.addModel(8, "CMD Z1");
    lManufacturer.addModel(9, "CMD Z1 plus");
    lManufacturer.addModel(10, "CMD Z5");
    lManufacturer.addModel(11, "CMD Z7");
    lManufacturer.addModel(12, "CM-DX 1000");
    lManufacturer.addModel(13, "CM-DX 2000");
    lManufacturer.addModel(14, "Tablet S (SGP-T111)");
    lManufacturer.addModel(15, "Tablet S (SGP-T112)");
    // From here the returned Model is kept in lModel. Model 16 gets the full settings block but no
    // addOemInfo call, unlike models 17 to 27, and its key 33 string contains spaces rather than
    // being built from a model code.
    Model lModel = lManufacturer.addModel(16, "Tablet S (SGP-T113)");
    // Keys 30, 34 and 33 use the form taking one string and a trailing 0; every configured model
    // in this file passes identical strings for keys 30 and 34.
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "Sony Tablet S", 0);
    // Key 31, like keys 120 and 121 below, passes an int 2 as fourth argument, which Java resolves
    // to the overload taking two strings and two ints; keys without that extra argument use the
    // form with two strings and one int.
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    // Key 130 passes "2" as a String, so Java picks a different overload from the one the int 2
    // selects for keys 31, 120 and 121; removing the quotes changes which setConfig runs.
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    // Rebinding lModel ends the configuration of model 16, so any line moved across this
    // assignment would apply to model 17 instead. The 24 setConfig calls that follow repeat model
    // 16's block exactly, apart from key 33.
    lModel = lManufacturer.addModel(17, "Xperia Z (C6603)");
    // The OEM string holds a lower-case maker name and a model code separated by a semicolon.
    // Models 17 and 27 register one such string, while models 18 to 26 each register two that
    // share the code but differ in the maker name.
    lModel.addOemInfo("sony;C6603");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    // For models 17 to 27 the key 33 string is the capitalised maker name joined, with no space,
    // to the same code that follows the semicolon in that model's OEM strings.
    lModel.setConfig(33, "SonyC6603", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    // Model 18's display name carries no code in parentheses, so its code appears only in its OEM
    // strings and in key 33.
    lModel = lManufacturer.addModel(18, "Xperia V");
    // Both maker spellings are attached to model 18 with the same code; models 19 to 26 follow the
    // same two-string pattern.
    lModel.addOemInfo("sony ericsson;LT25i");
    lModel.addOemInfo("sony;LT25i");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyLT25i", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    lModel = lManufacturer.addModel(19, "Xperia J (ST26i)");
    lModel.addOemInfo("sony ericsson;ST26i");
    lModel.addOemInfo("sony;ST26i");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyST26i", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    // Models 19 and 20 differ only in the last letter of their code, and their settings match
    // except for key 33 and the OEM strings; pairs 22 and 23 and 25 and 26 follow the same
    // pattern.
    lModel = lManufacturer.addModel(20, "Xperia J (ST26a)");
    lModel.addOemInfo("sony ericsson;ST26a");
    lModel.addOemInfo("sony;ST26a");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyST26a", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    lModel = lManufacturer.addModel(21, "Xperia P");
    lModel.addOemInfo("sony ericsson;LT22i");
    lModel.addOemInfo("sony;LT22i");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyLT22i", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    lModel = lManufacturer.addModel(22, "Xperia Tipo (ST21i)");
    lModel.addOemInfo("sony;ST21i");
    lModel.addOemInfo("sony ericsson;ST21i");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyST21i", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    lModel = lManufacturer.addModel(23, "Xperia Tipo (ST21a)");
    lModel.addOemInfo("sony ericsson;ST21a");
    lModel.addOemInfo("sony;ST21a");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyST21a", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    lModel = lManufacturer.addModel(24, "Xperia acro S");
    lModel.addOemInfo("sony ericsson;LT26w");
    lModel.addOemInfo("sony;LT26w");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyLT26w", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    lModel = lManufacturer.addModel(25, "Xperia go (ST27i)");
    lModel.addOemInfo("sony ericsson;ST27i");
    lModel.addOemInfo("sony;ST27i");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyST27i", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    lModel = lManufacturer.addModel(26, "Xperia go (ST27a)");
    lModel.addOemInfo("sony ericsson;ST27a");
    lModel.addOemInfo("sony;ST27a");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyST27a", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    // Model 27 is the last one configured; like model 17, it registers a single OEM string.
    lModel = lManufacturer.addModel(27, "Xperia T");
    lModel.addOemInfo("sony;LT30p");
    lModel.setConfig(30, "0304662", 0);
    lModel.setConfig(34, "com.oblafen.email", 0);
    lModel.setConfig(33, "SonyLT30p", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    lModel.setConfig(32, "0302", "SP", 0);
    lModel.setConfig(35, "0303", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(50, "0302", "SP", 0);
    lModel.setConfig(110, "0302", "SP", 0);
    lModel.setConfig(113, "0304", "SP", 0);
    lModel.setConfig(111, "0302", "SP", 0);
    lModel.setConfig(112, "0302", "SP", 0);
    lModel.setConfig(120, "0302", "SP", 2, 0);
    lModel.setConfig(121, "0302", "SP", 2, 0);
    lModel.setConfig(130, "0302", "SP", "2", 0);
    lModel.setConfig(132, "0302", "SP", 0);
    lModel.setConfig(133, "0302", "SP", 0);
    lModel.setConfig(52, "0302", "SP", 0);
    lModel.setConfig(53, "0302", "SP", 0);
    lModel.setConfig(140, "0304", "SP", 0);
    lModel.setConfig(142, "0304", "SP", 0);
    lModel.setConfig(180, "0302", "SP", 0);
    lModel.setConfig(300, "0303", "SP", 0);
    lModel.setConfig(400, "0302", "SP", 0);
    // Runs once, after all 27 models exist, so the order it produces covers every model added
    // above; a model added after this line would join only after the sort had run.
    lManufacturer.sort();
    }
  }
