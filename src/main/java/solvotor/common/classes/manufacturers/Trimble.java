/*
 * Registers manufacturer number 55 and adds four models. Only model 1 receives settings, and it
 * has no OEM strings; models 2 to 4 are added by name alone, and the manufacturer is sorted last.
 */
package solvotor.common.classes.manufacturers;

import solvotor.common.classes.Manufacturer;
import solvotor.common.classes.Manufacturers;
import solvotor.common.classes.Model;

public class Trimble
  {
  public static void init(Manufacturers pManufacturers) throws Exception
    {
    Manufacturer lManufacturer = pManufacturers.addManufacturer(55, "Trimble (TDS)");
    Model lModel = lManufacturer.addModel(1, "Nomad");
    lModel.setConfig(30, "0302341", 0);
    // Keys 34 and 143 here carry file names ending in .cab.
    lModel.setConfig(34, "SpCli_WM6_v_3_02_341.cab", 0);
    lModel.setConfig(33, "Windows CE", 0);
    lModel.setConfig(31, "0300", "SP", 2, 0);
    // Keys 32, 120, 121 and 130 are each set twice, first with string arguments starting at "0300"
    // and then with a pair whose second string is "SP"; both calls go to model 1 in this order.
    lModel.setConfig(32, "0300", "0300", "1", 0);
    lModel.setConfig(32, "0301", "SP", 0);
    lModel.setConfig(35, "0301", "SP", 0);
    lModel.setConfig(104, "0302", "SP", 0);
    lModel.setConfig(102, "0300", "SP", 0);
    lModel.setConfig(103, "0300", "SP", 0);
    lModel.setConfig(50, "0300", "SP", 0);
    lModel.setConfig(110, "0301", "SP", 0);
    lModel.setConfig(111, "0301", "SP", 0);
    lModel.setConfig(112, "0301", "SP", 0);
    lModel.setConfig(120, "0300", "0300", 1, 0);
    lModel.setConfig(120, "0301", "SP", 2, 0);
    lModel.setConfig(121, "0300", "0300", 1, 0);
    lModel.setConfig(121, "0301", "SP",2, 0);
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
    // The returned Model is discarded, so models 2 to 4 get no settings.
    lManufacturer.addModel(2, "Nomad X");
    lManufacturer.addModel(3, "Ranger");
    lManufacturer.addModel(4, "Recon");
    lManufacturer.sort();
    }
  }
