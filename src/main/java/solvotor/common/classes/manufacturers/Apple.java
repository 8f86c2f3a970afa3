/*
 * Fills a shared Manufacturers registry with one manufacturer under id 32 and 27 model entries,
 * each carrying a run of setConfig entries keyed by integer codes. The single static method is a
 * straight-line script. It gets a Manufacturer back from addManufacturer, calls addModel on it
 * once per device block, and calls setConfig repeatedly on each returned Model. It ends by calling
 * sort on the manufacturer. Nothing here reads any state back, so the method's whole effect is
 * what those calls store, and the registry argument must not be null because the first statement
 * dereferences it.
 */
package solvotor.common.classes.manufacturers;

import solvotor.common.classes.Manufacturer;
import solvotor.common.classes.Manufacturers;
import solvotor.common.classes.Model;

/**
 * Has no fields and no other members, so registering this vendor means calling Apple.init with the
 * registry; all data lives in the literal arguments below rather than in any table or file.
 */
public class Apple {
    // Registers the Apple models with their firmware, model id and module configuration entries.
    public static void init(Manufacturers manufacturers) throws Exception{
        // The returned Manufacturer is the handle that every later addModel call and the closing
        // sort go through; 32L is the id this vendor is registered under, passed as a long
        // literal.
        Manufacturer manufacturer = manufacturers.addManufacturer(32L, "Apple");
        {
            { //1
                // Smallest phone block in the method: three key-201 strings and one key-204
                // string, with no key 200, no two-string entries and no key 130. Key 201 is passed
                // once per string, so listing another value under it means adding another call,
                // not editing one.
                Model model = manufacturer.addModel(1L, "iPhone");
                // Three setConfig shapes appear in this method: a code with one string, a code
                // with two strings, and a code with three strings, which only key 130 uses. Every
                // call of every shape passes 0 as its final int argument.
                model.setConfig(201,  "1.0.0",                 0);
                model.setConfig(201,  "2.0.0",                 0);
                model.setConfig(201,  "3.0.0",                 0);
                model.setConfig(204,  "iPhone1,1",             0);
            }
            { //2
                Model model = manufacturer.addModel(2L, "iPhone 3G");
                // Key-201 lists in this method hold one to three strings, each a three-part dotted
                // number, always written in ascending order; for example, the list here runs from
                // "2.0.0" to "4.0.0".
                model.setConfig(201,  "2.0.0",                 0);
                model.setConfig(201,  "3.0.0",                 0);
                model.setConfig(201,  "4.0.0",                 0);
                // Key 200 with the string "iOS_MDM" appears in every model block except ids 1 and
                // 11, always with this exact text.
                model.setConfig(200,  "iOS_MDM",               0);
                // Key 204 appears exactly once in every block of the method, each time with a
                // single identifier string and the same trailing 0.
                model.setConfig(204,  "iPhone1,2",             0);
                // Keys 202 and 400 appear together in every block that has key 200, and within a
                // block they always carry the same two strings as each other; here both pass
                // "IOS4" twice.
                model.setConfig(202,  "IOS4",  "IOS4",         0);
                model.setConfig(400,  "IOS4",  "IOS4",         0);
                // Key 20 takes one free-text string rather than a code pair. In every block whose
                // 201 list holds only "6.0.0" it is "iOS 6.x", but it is not derived from the 201
                // list: the id 4 block pairs "iOS 5.x" with a list reaching "6.0.0".
                model.setConfig(20,   "iOS 4.x",               0);
                // Key 104 appears in every block that has key 200, always with the same two
                // strings as that block's key-202 entry.
                model.setConfig(104,  "IOS4",  "IOS4",         0);
                // Key 100 is absent from ids 1, 5, 6, 11, 12 and 13 and present in every other
                // block, always with the block's key-202 strings.
                model.setConfig(100,  "IOS4",  "IOS4",         0);
                // Keys 1005 to 1009 always appear as a consecutive run of five with identical
                // strings within a block; in this block every one of them passes "IOS4" twice.
                model.setConfig(1005, "IOS4",  "IOS4",         0);
                model.setConfig(1006, "IOS4",  "IOS4",         0);
                model.setConfig(1007, "IOS4",  "IOS4",         0);
                model.setConfig(1008, "IOS4",  "IOS4",         0);
                model.setConfig(1009, "IOS4",  "IOS4",         0);
                // Key 50 is present only in blocks that pass "3" as the third string of key 130.
                // That covers every phone block from id 2 on and every tablet block whose name
                // does not say Wi-Fi, and no iPod touch block.
                model.setConfig(50,   "IOS4",  "IOS4",         0);
                // Keys 111 and 120 appear in every block that has key 200, each with the block's
                // key-202 strings, so when a block's 202 pair changes these should move with it to
                // keep that match.
                model.setConfig(111,  "IOS4",  "IOS4",         0);
                model.setConfig(110,  "IOS4",  "IOS4",         0);
                model.setConfig(120,  "IOS4",  "IOS4",         0);
                // Key 130 is the only code given three strings. Across the method, every block
                // passing "4" as the third string omits keys 50, 250 and 251, and every block
                // passing "3" includes key 50. For example, id 5 passes "4" and has none of those
                // keys, while id 6 passes "3" and has all three.
                model.setConfig(130,  "IOS4",  "IOS4",  "3",   0);
                // Keys 52 and 53 follow key 130 as a pair in every block that has key 130, again
                // carrying the block's key-202 strings.
                model.setConfig(52,   "IOS4",  "IOS4",         0);
                model.setConfig(53,   "IOS4",  "IOS4",         0);
                model.setConfig(180,  "IOS4",  "IOS5",         0);
            }
            { //3
                // First block with the full phone set: keys 1010 to 1013, 112, 113, 250, 251 and
                // 252 join the codes of the id 2 block, and the two-string entries now mostly end
                // in "IOS5". Ids 4, 17, 18, 21 and 28 use exactly these codes and strings. They
                // differ only in their 201 lists and their strings for 204 and 20.
                Model model = manufacturer.addModel(3L, "iPhone 3Gs");
                model.setConfig(201,  "3.0.0",                 0);
                model.setConfig(201,  "4.0.0",                 0);
                model.setConfig(201,  "5.0.0",                 0);
                model.setConfig(200,  "iOS_MDM",               0);
                model.setConfig(204,  "iPhone2,1",             0);
                model.setConfig(202,  "IOS4",  "IOS5",         0);
                model.setConfig(400,  "IOS4",  "IOS5",         0);
                model.setConfig(20,   "iOS 5.x",               0);
                model.setConfig(104,  "IOS4",  "IOS5",         0);
                model.setConfig(100,  "IOS4",  "IOS5",         0);
                model.setConfig(1005, "IOS4",  "IOS5",         0);
                model.setConfig(1006, "IOS4",  "IOS5",         0);
                model.setConfig(1007, "IOS4",  "IOS5",         0);
                model.setConfig(1008, "IOS4",  "IOS5",         0);
                model.setConfig(1009, "IOS4",  "IOS5",         0);
                // Keys 1010 to 1013 pass "IOS5" twice, while keys 1005 to 1009 above pass "IOS4"
                // then "IOS5". Every block that carries both runs keeps this split, and codes
                // whose two strings are both "IOS5" appear only in blocks whose key-202 entry ends
                // in "IOS5".
                model.setConfig(1010, "IOS5",  "IOS5",         0);
                model.setConfig(1011, "IOS5",  "IOS5",         0);
                model.setConfig(1012, "IOS5",  "IOS5",         0);
                model.setConfig(1013, "IOS5",  "IOS5",         0);
                model.setConfig(50,   "IOS4",  "IOS5",         0);
                model.setConfig(111,  "IOS4",  "IOS5",         0);
                model.setConfig(110,  "IOS4",  "IOS5",         0);
                // Keys 113 and 112 pass "IOS5" twice and appear in exactly the blocks that also
                // carry keys 1010 to 1013, which is every block except ids 1, 2, 11 and 12.
                model.setConfig(113,  "IOS5",  "IOS5",         0);
                model.setConfig(112,  "IOS5",  "IOS5",         0);
                model.setConfig(120,  "IOS4",  "IOS5",         0);
                model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
                model.setConfig(52,   "IOS4",  "IOS5",         0);
                model.setConfig(53,   "IOS4",  "IOS5",         0);
                // Keys 250 and 251 appear only in blocks that pass "3" for key 130 (though id 2
                // passes "3" and lacks them), and key 252 is set only in the blocks for ids 3, 4,
                // 17, 18, 21 and 28.
                model.setConfig(250,  "IOS5",  "IOS5",         0);
                model.setConfig(251,  "IOS5",  "IOS5",         0);
                model.setConfig(252,  "IOS5",  "IOS5",         0);
                // Key 180 closes every block except ids 1, 11 and 12, and every occurrence passes
                // "IOS4" then "IOS5".
                model.setConfig(180,  "IOS4",  "IOS5",         0);
            }
        }
        {//4
            // Same codes and strings as the id 3 block, except for the key-204 identifier and a
            // 201 list that starts at "4.0.0" and runs to "6.0.0"; the key-20 string stays "iOS
            // 5.x" despite the longer list.
            Model model = manufacturer.addModel(4L, "iPhone 4");
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPhone3,1",             0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS4",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(252,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//17
            // Differs from the id 4 block only in its name and key-204 string. Blocks are grouped
            // by device family rather than by id, so id 17 sits between 4 and 18 in source order.
            Model model = manufacturer.addModel(17L, "iPhone 4 (Verizon)");
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPhone3,3",             0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS4",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(252,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//18
            // Drops "4.0.0" from the 201 list, leaving two entries, "5.0.0" and "6.0.0"; every
            // other code and string matches the id 4 block apart from the key-204 identifier.
            Model model = manufacturer.addModel(18L, "iPhone 4S");
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPhone4,1",             0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS4",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(252,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//21
            // Only one 201 entry, "6.0.0", and key 20 becomes "iOS 6.x". All remaining codes and
            // strings are the same as in the id 18 block, so the phone pattern from id 3 carries
            // through unchanged.
            Model model = manufacturer.addModel(21L, "iPhone 5");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPhone5,1",             0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS4",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(252,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//28
            // Identical to the id 21 block apart from the model name and the key-204 identifier
            // string.
            Model model = manufacturer.addModel(28L, "iPhone 5 (GSM+CDMA)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPhone5,2",             0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS4",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(252,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//5
            // First tablet block. Unlike the phone blocks it sets key 21, omits keys 100, 50, 250,
            // 251 and 252, and passes "4" instead of "3" for key 130. Key 110 here passes "IOS5"
            // twice where phones from id 3 pass "IOS4" then "IOS5".
            Model model = manufacturer.addModel(5L, "iPad (Wi-Fi)");
            model.setConfig(201,  "3.0.0",                 0);
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad1,1",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            // Key 21 is set in every tablet and iPod touch block and in no phone block, always
            // with the block's key-202 strings except in id 11, which has no key 202.
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            // On tablets and on iPods from id 13 on, key 110 passes "IOS5" twice, while phone
            // blocks pass "IOS4" first; ids 1, 11 and 12 omit the key entirely.
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            // The third string of key 130 is "4" for ids 5, 7, 15, 25, 22, 12, 13, 14 and 29, and
            // "3" for every other block that sets key 130, so among tablets it follows whether the
            // name says Wi-Fi.
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//6
            // Shares the id 5 block's 201 list and its lack of key 100, but adds key 50, keys 250
            // and 251, and passes "3" for key 130. That is the same split that separates the other
            // tablet blocks whose names do not say Wi-Fi from those that do.
            Model model = manufacturer.addModel(6L, "iPad (GSM)");
            model.setConfig(201,  "3.0.0",                 0);
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad1,1",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            // Key 50 here, together with 250 and 251 below and "3" for key 130, is everything that
            // separates this block's codes from id 5's; neither block sets key 100.
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//7
            // Follows the id 5 Wi-Fi pattern (key 21, no key 50, no 250 or 251, "4" for key 130)
            // but does include key 100, as does every tablet block after id 6. Its 201 list drops
            // "3.0.0" and ends at "5.0.0".
            Model model = manufacturer.addModel(7L, "iPad 2 (Wi-Fi)");
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad2,1",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//8
            // Uses the non-Wi-Fi tablet pattern of id 6 (keys 50, 250 and 251, "3" for key 130)
            // but, unlike id 6, includes key 100. Ids 9, 19, 20, 26, 27, 23 and 24 use this same
            // code set with their own 201 lists and key-20 strings.
            Model model = manufacturer.addModel(8L, "iPad 2 (GSM)");
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad2,2",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//9
            // Identical codes and strings to the id 8 block; only the model name and the key-204
            // identifier differ.
            Model model = manufacturer.addModel(9L, "iPad 2 (CDMA)");
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad2,3",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//15
            // Wi-Fi pattern of id 7 with the 201 list shifted to "5.0.0" and "6.0.0"; key 20
            // remains "iOS 5.x".
            Model model = manufacturer.addModel(15L, "iPad 3 (Wi-Fi)");
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad3,1",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//19
            // Non-Wi-Fi pattern of id 8 combined with the two-entry 201 list of id 15.
            Model model = manufacturer.addModel(19L, "iPad 3 (4G) AT&T");
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad3,2",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//20
            // Same entries as the id 19 block apart from the model name and key-204 identifier.
            Model model = manufacturer.addModel(20L, "iPad 3 (4G) Verizon");
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad3,3",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//25
            // Wi-Fi pattern with a single 201 entry, "6.0.0", and key 20 set to "iOS 6.x", the
            // pairing every single-entry 201 list in this method uses.
            Model model = manufacturer.addModel(25L, "iPad Mini (Wi-Fi)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad2,5",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//26
            // Non-Wi-Fi counterpart of id 25: the same 201 and key-20 values, plus keys 50, 250
            // and 251 and "3" for key 130.
            Model model = manufacturer.addModel(26L, "iPad Mini (GSM)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad2,6",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//27
            // Identical to the id 26 block apart from the model name and key-204 identifier.
            Model model = manufacturer.addModel(27L, "iPad Mini (CDMA)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad2,7",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//22
            // Same entries as the id 25 block apart from the model name and key-204; ids 22, 23
            // and 24 repeat the pattern of ids 25, 26 and 27 in the same order.
            Model model = manufacturer.addModel(22L, "iPad 4 (Wi-Fi)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad3,4",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//23
            // Same entries as the id 26 block apart from the model name and key-204 identifier.
            Model model = manufacturer.addModel(23L, "iPad 4 (GSM)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad3,5",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//24
            // Same entries as the id 27 block apart from the model name and key-204 identifier.
            Model model = manufacturer.addModel(24L, "iPad 4 (CDMA)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPad3,6",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(50,   "IOS4",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "3",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(250,  "IOS5",  "IOS5",         0);
            model.setConfig(251,  "IOS5",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//11
            // Smallest iPod block: three 201 strings, the key-204 identifier and a single key-21
            // entry passing "IOS4" twice. Like id 1 it has no key 200, 202 or 130.
            Model model = manufacturer.addModel(11L, "iPod touch");
            model.setConfig(201,  "1.0.0",                 0);
            model.setConfig(201,  "2.0.0",                 0);
            model.setConfig(201,  "3.0.0",                 0);
            model.setConfig(204,  "iPod1,1",               0);
            model.setConfig(21,   "IOS4",  "IOS4",         0);
        }
        {//12
            // Uses "IOS4" as both strings in every two-string entry, like the id 2 block, but with
            // key 21 in place of keys 100 and 50 and without keys 110 and 180. It also passes "4"
            // for key 130 where id 2 passes "3".
            Model model = manufacturer.addModel(12L, "iPod touch (2nd gen)");
            model.setConfig(201,  "2.0.0",                 0);
            model.setConfig(201,  "3.0.0",                 0);
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPod2,1",               0);
            model.setConfig(202,  "IOS4",  "IOS4",         0);
            model.setConfig(400,  "IOS4",  "IOS4",         0);
            model.setConfig(21,   "IOS4",  "IOS4",         0);
            model.setConfig(20,   "iOS 4.x",               0);
            model.setConfig(104,  "IOS4",  "IOS4",         0);
            model.setConfig(1005, "IOS4",  "IOS4",         0);
            model.setConfig(1006, "IOS4",  "IOS4",         0);
            model.setConfig(1007, "IOS4",  "IOS4",         0);
            model.setConfig(1008, "IOS4",  "IOS4",         0);
            model.setConfig(1009, "IOS4",  "IOS4",         0);
            model.setConfig(111,  "IOS4",  "IOS4",         0);
            model.setConfig(120,  "IOS4",  "IOS4",         0);
            model.setConfig(130,  "IOS4",  "IOS4",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS4",         0);
            model.setConfig(53,   "IOS4",  "IOS4",         0);
        }
        {//13
            // Same codes and strings as the id 5 block, including the missing key 100 and "4" for
            // key 130; only the model name and key-204 identifier differ.
            Model model = manufacturer.addModel(13L, "iPod touch (3rd gen)");
            model.setConfig(201,  "3.0.0",                 0);
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPod3,1",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//14
            // Same codes as the id 7 block, including key 100, with a 201 list running from
            // "4.0.0" to "6.0.0" while key 20 stays "iOS 5.x".
            Model model = manufacturer.addModel(14L, "iPod touch (4th gen)");
            model.setConfig(201,  "4.0.0",                 0);
            model.setConfig(201,  "5.0.0",                 0);
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPod4,1",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 5.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        {//29
            // Same entries as the id 25 block apart from the model name and key-204. Like every
            // block with only "6.0.0" under 201, it sets key 20 to "iOS 6.x".
            Model model = manufacturer.addModel(29L, "iPod touch (5th gen)");
            model.setConfig(201,  "6.0.0",                 0);
            model.setConfig(200,  "iOS_MDM",               0);
            model.setConfig(204,  "iPod5,1",               0);
            model.setConfig(202,  "IOS4",  "IOS5",         0);
            model.setConfig(400,  "IOS4",  "IOS5",         0);
            model.setConfig(21,   "IOS4",  "IOS5",         0);
            model.setConfig(20,   "iOS 6.x",               0);
            model.setConfig(104,  "IOS4",  "IOS5",         0);
            model.setConfig(100,  "IOS4",  "IOS5",         0);
            model.setConfig(1005, "IOS4",  "IOS5",         0);
            model.setConfig(1006, "IOS4",  "IOS5",         0);
            model.setConfig(1007, "IOS4",  "IOS5",         0);
            model.setConfig(1008, "IOS4",  "IOS5",         0);
            model.setConfig(1009, "IOS4",  "IOS5",         0);
            model.setConfig(1010, "IOS5",  "IOS5",         0);
            model.setConfig(1011, "IOS5",  "IOS5",         0);
            model.setConfig(1012, "IOS5",  "IOS5",         0);
            model.setConfig(1013, "IOS5",  "IOS5",         0);
            model.setConfig(111,  "IOS4",  "IOS5",         0);
            model.setConfig(110,  "IOS5",  "IOS5",         0);
            model.setConfig(113,  "IOS5",  "IOS5",         0);
            model.setConfig(112,  "IOS5",  "IOS5",         0);
            model.setConfig(120,  "IOS4",  "IOS5",         0);
            model.setConfig(130,  "IOS4",  "IOS5",  "4",   0);
            model.setConfig(52,   "IOS4",  "IOS5",         0);
            model.setConfig(53,   "IOS4",  "IOS5",         0);
            model.setConfig(180,  "IOS4",  "IOS5",         0);
        }
        // Runs after the last addModel call, so whatever order it establishes covers all 27
        // models. It is reached only if no call above threw, and a model block placed after this
        // line would fall outside that sort.
        manufacturer.sort();
    }
}
