/*
 * Builds an in-memory list of Operator rows and answers lookups over it. Each row is keyed by a
 * country string and a code string. The constructor creates an empty Vector and then runs init,
 * which appends a long fixed table in one pass. Each row is created through one of the two
 * addOperator overloads, and most visible rows then get settings through setConfig calls on the
 * returned object. getOperator and getOperatorFromName scan the Vector in insertion order and
 * return the first match or null, so the order init adds rows decides which of several equal names
 * or pairs wins; getOperators hands out the same Vector the lookups read.
 */
package solvotor.common.classes;

import java.util.Vector;

public class Operators {
	/**
	 * Rows sit in the order they were added, and no method in this class removes or reorders them,
	 * so index order equals call order of addOperator. Being a raw Vector, every element read back
	 * needs a cast to Operator, as both lookups do.
	 */
	private Vector				mOperators;

	/**
	 * The Vector must exist before init runs, because each addOperator call in init appends to it;
	 * swapping the two steps would throw a NullPointerException on the first add.
	 */
	public Operators() {
		mOperators = new Vector();

		init();
	}

	/**
	 * Appends the whole built-in table without clearing mOperators first, so a second call stores
	 * a full second copy after the first, and both lookups keep returning the first copy because
	 * they stop at the earliest match. Every row here passes 1 as the type. Rows added with
	 * visible false never get setConfig calls in this method, while the visible ones get settings
	 * under the keys name and ap, plus username and password for some.
	 */
	public void init() {
		Operator lOperator;

		// Country and code are plain decimal strings without zero padding, so getOperator finds
		// this row only with exactly "232" and "1"; a query with "232" and "01" walks the whole
		// list and returns null.
		lOperator = addOperator(true, "232", "1", 1,
				"A1");
		// Settings are attached after addOperator returns, by calling setConfig on the returned
		// object; addOperator sets no keys itself, so these calls have to follow the add that
		// created the row they belong to.
		lOperator.setConfig("name", "live!");
		lOperator.setConfig("ap", "A1.net");
		lOperator.setConfig("username", "ppp@A1plus.at");
		lOperator.setConfig("password", "ppp");

		// The name string of this row appears again under several later country strings;
		// getOperatorFromName with that name always returns this row, since it is the earliest in
		// the Vector, and the later namesakes are reachable only through getOperator with their
		// own country and code.
		lOperator = addOperator(true, "232", "3", 1,
				"T-Mobile");
		lOperator.setConfig("name", "T-Mobile Internet");
		lOperator.setConfig("ap", "gprsinternet");
		lOperator.setConfig("username", "t-mobile");
		lOperator.setConfig("password", "tm");

		lOperator = addOperator(true, "232", "5", 1,
				"Orange");
		lOperator.setConfig("name", "Orange World");
		lOperator.setConfig("ap", "orange.world");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "232", "7", 1,
				"Tele.ring");
		lOperator.setConfig("name", "Tele.ring WAP");
		lOperator.setConfig("ap", "wap");
		lOperator.setConfig("username", "wap@telering.at");
		lOperator.setConfig("password", "wap");

		// Rows like this one set only name and ap, with no username or password key, so code
		// reading the settings back cannot assume those two keys exist for every visible row.
		lOperator = addOperator(true, "232", "10", 1,
				"3");
		lOperator.setConfig("name", "3 Internet");
		lOperator.setConfig("ap", "drei.at");

		lOperator = addOperator(true, "232", "12", 1,
				"Yesss");
		lOperator.setConfig("name", "Yesss");
		lOperator.setConfig("ap", "web.yesss.at");

		// A new country string starts here; init keeps the rows of one country together, but the
		// groups are not in numeric order of country, so nothing should rely on the list being
		// sorted.
		lOperator = addOperator(true, "257", "1", 1,
				"Velcom");
		lOperator.setConfig("name", "Velcom WAP");
		lOperator.setConfig("ap", "wap.velcom.by");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "257", "2", 1,
				"MTS");
		lOperator.setConfig("name", "GPRS WAP");
		lOperator.setConfig("ap", "wap.mts.by");
		lOperator.setConfig("username", "mts");
		lOperator.setConfig("password", "mts");

		lOperator = addOperator(true, "206", "1", 1,
				"Proximus");
		lOperator.setConfig("name", "Px live!");
		lOperator.setConfig("ap", "wap.proximus.be");

		lOperator = addOperator(true, "206", "10", 1,
				"Mobistar");
		lOperator.setConfig("name", "Orange World");
		lOperator.setConfig("ap", "mworld.be");

		lOperator = addOperator(true, "206", "20", 1,
				"Base");
		lOperator.setConfig("name", "Base");
		lOperator.setConfig("ap", "gprs.base.be");
		lOperator.setConfig("username", "base");
		lOperator.setConfig("password", "base");

		lOperator = addOperator(true, "218", "3", 1,
				"Eronet");
		lOperator.setConfig("name", "Eronet WAP");
		lOperator.setConfig("ap", "wap.eronet.ba");

		lOperator = addOperator(true, "218", "5", 1,
				"MTEL");
		lOperator.setConfig("name", "MTEL GPRS");
		lOperator.setConfig("ap", "mtelgprs1");

		lOperator = addOperator(true, "218", "90", 1,
				"BH Mobile");
		lOperator.setConfig("name", "BHMobileInternet");
		lOperator.setConfig("ap", "active.bhmobile.ba");

		lOperator = addOperator(true, "284", "1", 1,
				"M-Tel");
		lOperator.setConfig("name", "M-Tel WAP GPRS");
		lOperator.setConfig("ap", "wap-gprs.mtel.bg");

		lOperator = addOperator(true, "284", "3", 1,
				"Vivacom");
		lOperator.setConfig("name", "Vivatel WAP GPRS");
		lOperator.setConfig("ap", "wap.vivatel.bg");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "284", "5", 1,
				"Globul");
		// This row sets a username but no password; one more row later in the table does the same,
		// so a password key cannot be assumed wherever a username key is set.
		lOperator.setConfig("name", "GPRS Globul");
		lOperator.setConfig("ap", "globul");
		lOperator.setConfig("username", "globul");

		// This row reuses the name string of the second row in the table, so getOperatorFromName
		// never reaches it; only getOperator with this country and code returns it.
		lOperator = addOperator(true, "219", "1", 1,
				"T-Mobile");
		lOperator.setConfig("name", "TM HR Internet");
		lOperator.setConfig("ap", "web.htgprs");

		lOperator = addOperator(true, "219", "2", 1,
				"Tele2");
		lOperator.setConfig("name", "Tele2 GPRS");
		lOperator.setConfig("ap", "internet.tele2.hr");

		lOperator = addOperator(true, "219", "10", 1,
				"VIPnet");
		lOperator.setConfig("name", "Start");
		lOperator.setConfig("ap", "gprs0.vipnet.hr");
		lOperator.setConfig("username", "38591");
		lOperator.setConfig("password", "38591");

		lOperator = addOperator(true, "230", "1", 1,
				"T-Mobile");
		lOperator.setConfig("name", "GPRS WAP");
		lOperator.setConfig("ap", "wap.t-mobile.cz");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "230", "2", 1,
				"O2");
		lOperator.setConfig("name", "O2 WAP");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "230", "3", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone live!");
		lOperator.setConfig("ap", "data.vodafone.cz");

		// First hidden row with a reference: the last argument is the code string of a row with
		// the same country, here "3", added just above, so this row points at another row instead
		// of carrying settings. Every reference in init follows this pattern of naming a
		// same-country code.
		lOperator = addOperator(false, "230", "99", 1,
				"Vodafone", "3");

		lOperator = addOperator(true, "238", "1", 1,
				"TDC");
		lOperator.setConfig("name", "TDC Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "238", "2", 1,
				"Telenor");
		lOperator.setConfig("name", "Telenor Internet");
		lOperator.setConfig("ap", "internet");

		// Hidden rows may also have no reference, created through the five-argument overload; they
		// still sit in the Vector, so getOperator and getOperatorFromName find them like any
		// visible row.
		lOperator = addOperator(false, "238", "3", 1,
				"MIGway A/S");
		lOperator = addOperator(false, "238", "5", 1,
				"ApS KBUS");

		lOperator = addOperator(true, "238", "6", 1,
				"3");
		lOperator.setConfig("name", "3 Danmark");
		lOperator.setConfig("ap", "data.tre.dk");

		lOperator = addOperator(false, "238", "7", 1,
				"Barablu");
		lOperator = addOperator(false, "238", "9", 1,
				"Dansk Beredskabskommunikation A/S");
		lOperator = addOperator(false, "238", "10", 1,
				"TDC A/S", "1");
		// The reference "9" names a row that is itself hidden and has no settings, so following a
		// reference does not always lead to a configured row.
		lOperator = addOperator(false, "238", "11", 1,
				"Dansk Beredskabskommunikation A/S", "9");
		lOperator = addOperator(false, "238", "12", 1,
				"Lyca");

		lOperator = addOperator(true, "238", "20", 1,
				"Telia");
		lOperator.setConfig("name", "Telia Internet");
		lOperator.setConfig("ap", "www.internet.mtelia.dk");

		lOperator = addOperator(false, "238", "30", 1,
				"Telia Nattjanster Norden AB", "20");
		lOperator = addOperator(false, "238", "40", 1,
				"Ericsson Danmark A/S");
		lOperator = addOperator(false, "238", "77", 1,
				"Telenor", "2");

		lOperator = addOperator(false, "248", "1", 1,
				"EMT");

		lOperator = addOperator(true, "248", "2", 1,
				"Elisa");
		lOperator.setConfig("name", "Elisa WAP");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(false, "248", "3", 1,
				"Tele2");
		// This row's country string differs from the rows just before it and matches the group
		// that follows; its reference "12" names a row added several entries later, so references
		// can point forward and only resolve once init has finished.
		lOperator = addOperator(false, "244", "3", 1,
				"DNA", "12");

		lOperator = addOperator(true, "244", "5", 1,
				"Elisa");
		lOperator.setConfig("name", "Elisa Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(false, "244", "7", 1,
				"Nokia");

		lOperator = addOperator(true, "244", "10", 1,
				"TDC");
		lOperator.setConfig("name", "TDC Internet");
		lOperator.setConfig("ap", "internet.song.fi");
		lOperator.setConfig("username", "song@internet");
		lOperator.setConfig("password", "songnet");

		lOperator = addOperator(true, "244", "12", 1,
				"DNA");
		lOperator.setConfig("name", "DNA Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "244", "14", 1,
				"AMT");
		lOperator.setConfig("name", "AMT Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(false, "244", "15", 1,
				"SAMK");
		lOperator = addOperator(true, "244", "21", 1,
				"Saunalahti");
		lOperator.setConfig("name", "Saunalahti Internet");
		lOperator.setConfig("ap", "internet.saunalahti");

		lOperator = addOperator(false, "244", "29", 1,
				"Scnl Truphone");

		lOperator = addOperator(true, "244", "91", 1,
				"Sonera");
		lOperator.setConfig("name", "Sonera Internet");
		lOperator.setConfig("ap", "internet");

		// Code "0" is an ordinary distinct string: getOperator with "208" and "0" returns this
		// hidden row, while "00" matches nothing. Its reference "1" points at the next row, the
		// visible one for this country.
		lOperator = addOperator(false, "208", "0", 1,
				"Orange", "1");

		lOperator = addOperator(true, "208", "1", 1,
				"Orange");
		lOperator.setConfig("name", "Orange Internet");
		lOperator.setConfig("ap", "orange.fr");
		lOperator.setConfig("username", "orange");
		lOperator.setConfig("password", "orange");

		lOperator = addOperator(false, "208", "2", 1,
				"Orange", "1");
		lOperator = addOperator(false, "208", "5", 1,
				"Globalstar Europe");
		lOperator = addOperator(false, "208", "6", 1,
				"Globalstar Europe", "5");
		lOperator = addOperator(false, "208", "7", 1,
				"Globalstar Europe", "5");

		lOperator = addOperator(true, "208", "10", 1,
				"SFR");
		// This is the only row in the table that also sets the keys proxy and proxy-port; every
		// other row leaves those two keys unset.
		lOperator.setConfig("name", "SFR NET");
		lOperator.setConfig("ap", "wapsfr");
		lOperator.setConfig("proxy", "195.115.25.129");
		lOperator.setConfig("proxy-port", "8080");

		// Both hidden rows here refer to code "10", the visible row just above, so several codes
		// of one country can lead back to the same configured row.
		lOperator = addOperator(false, "208", "11", 1,
				"SFR", "10");
		lOperator = addOperator(false, "208", "13", 1,
				"SFR", "10");

		lOperator = addOperator(false, "208", "14", 1,
				"Free");
		lOperator = addOperator(false, "208", "15", 1,
				"Free", "14");

		lOperator = addOperator(true, "208", "20", 1,
				"Bouygues");
		lOperator.setConfig("name", "Bouygues Internet");
		lOperator.setConfig("ap", "mmsbouygtel.com");

		lOperator = addOperator(false, "208", "21", 1,
				"Bouygues", "20");

		lOperator = addOperator(true, "208", "22", 1,
				"Transatel Mobile");
		lOperator.setConfig("name", "Transatel Internet");
		lOperator.setConfig("ap", "netgprs.com");

		lOperator = addOperator(false, "208", "88", 1,
				"Bouygues", "20");

		lOperator = addOperator(true, "262", "1", 1,
				"T-Mobile");
		lOperator.setConfig("name", "T-Mobile Internet");
		lOperator.setConfig("ap", "internet.t-mobile");
		lOperator.setConfig("username", "t-mobile");
		lOperator.setConfig("password", "tm");

		lOperator = addOperator(true, "262", "2", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone Web");
		lOperator.setConfig("ap", "web.vodafone.de");

		lOperator = addOperator(true, "262", "3", 1,
				"E-Plus");
		lOperator.setConfig("name", "E-Plus WAP");
		lOperator.setConfig("ap", "wap.eplus.de");
		lOperator.setConfig("username", "eplus");
		lOperator.setConfig("password", "wap");

		// The hidden rows of this group all refer back to the codes of visible rows in the same
		// group, some added before them and some after.
		lOperator = addOperator(false, "262", "4", 1,
				"Vodafone", "2");
		lOperator = addOperator(false, "262", "5", 1,
				"E-Plus", "3");
		lOperator = addOperator(false, "262", "6", 1,
				"T-Mobile", "1");

		lOperator = addOperator(true, "262", "7", 1,
				"O2");
		lOperator.setConfig("name", "O2 Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(false, "262", "8", 1,
				"O2", "7");
		lOperator = addOperator(false, "262", "9", 1,
				"Vodafone", "2");
		lOperator = addOperator(false, "262", "11", 1,
				"O2", "7");
		lOperator = addOperator(false, "262", "77", 1,
				"E-Plus", "3");

		lOperator = addOperator(true, "202", "1", 1,
				"Cosmote");
		lOperator.setConfig("name", "Cosmote WAP");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "202", "5", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone GPRS");
		lOperator.setConfig("ap", "wap.vodafone.gr");

		// Another forward reference: the code "11" it names is added by the very next call.
		lOperator = addOperator(false, "202", "10", 1,
				"Wind", "11");

		lOperator = addOperator(true, "202", "11", 1,
				"Wind");
		lOperator.setConfig("name", "Wind GPRS");
		lOperator.setConfig("ap", "gwap.b-online.gr");

		lOperator = addOperator(true, "216", "1", 1,
				"Pannon");
		lOperator.setConfig("name", "Pannon W@P");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "216", "30", 1,
				"T-Mobile");
		lOperator.setConfig("name", "T-Mobile NET");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "216", "70", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone live!");
		lOperator.setConfig("ap", "wap.vodafone.net");
		lOperator.setConfig("username", "vodawap");
		lOperator.setConfig("password", "vodawap");

		lOperator = addOperator(true, "274", "1", 1,
				"Siminn");
		lOperator.setConfig("name", "Siminn Internet");
		lOperator.setConfig("ap", "internet");

		// Two hidden rows in a row share one name string, and a visible row earlier in the table
		// already uses it, so getOperatorFromName returns that earlier row and neither of these.
		lOperator = addOperator(false, "274", "2", 1,
				"Vodafone");
		lOperator = addOperator(false, "274", "3", 1,
				"Vodafone");

		lOperator = addOperator(true, "274", "11", 1,
				"Nova");
		lOperator.setConfig("name", "Nova Internet");
		lOperator.setConfig("ap", "internet.nova.is");

		lOperator = addOperator(true, "272", "1", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone live!");
		lOperator.setConfig("ap", "live.vodafone.com");

		lOperator = addOperator(true, "272", "2", 1,
				"O2");
		lOperator.setConfig("name", "O2 GPRS");
		lOperator.setConfig("ap", "wap.dol.ie");
		lOperator.setConfig("username", "user");
		lOperator.setConfig("password", "user123");

		lOperator = addOperator(true, "272", "5", 1,
				"3");
		lOperator.setConfig("name", "3");
		lOperator.setConfig("ap", "3ireland.ie");

		lOperator = addOperator(false, "272", "7", 1,
				"Eircom");
		lOperator = addOperator(false, "272", "86", 1,
				"Vodafone", "2");
		lOperator = addOperator(false, "272", "87", 1,
				"Vodafone", "1");

		lOperator = addOperator(true, "425", "1", 1,
				"Orange");
		lOperator.setConfig("name", "3G Portal");
		lOperator.setConfig("ap", "uwap.orange.co.il");
		lOperator.setConfig("username", "orange");
		lOperator.setConfig("password", "mobile54");

		lOperator = addOperator(true, "425", "2", 1,
				"Cellcom");
		lOperator.setConfig("name", "Internet");
		lOperator.setConfig("ap", "internetg");
		lOperator.setConfig("username", "Cellcom");
		lOperator.setConfig("password", "HyD43f");

		lOperator = addOperator(true, "425", "3", 1,
				"Pelephone");
		lOperator.setConfig("name", "Internet Pelephone");
		lOperator.setConfig("ap", "internet.pelephone.net.il");
		lOperator.setConfig("username", "pcl@3g");
		lOperator.setConfig("password", "pcl");

		lOperator = addOperator(true, "222", "1", 1,
				"TIM");
		lOperator.setConfig("name", "TIM WEB");
		lOperator.setConfig("ap", "ibox.tim.it");

		lOperator = addOperator(false, "222", "2", 1,
				"Elsacom");
		lOperator = addOperator(true, "222", "10", 1,
				"Vodafone");
		lOperator.setConfig("name", "Voda Web R2R");
		lOperator.setConfig("ap", "web.omnitel.it");

		lOperator = addOperator(true, "222", "88", 1,
				"Wind");
		lOperator.setConfig("name", "LIBERO Internet");
		lOperator.setConfig("ap", "internet.wind");

		lOperator = addOperator(true, "222", "99", 1,
				"3");
		lOperator.setConfig("name", "3 Internet");
		lOperator.setConfig("ap", "tre.it");

		lOperator = addOperator(true, "247", "1", 1,
				"LMT");
		lOperator.setConfig("name", "LMT WAP");
		lOperator.setConfig("ap", "internet.lmt.lv");

		lOperator = addOperator(true, "247", "5", 1,
				"Bite");
		lOperator.setConfig("name", "Bite Plius");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "246", "1", 1,
				"Omnitel");
		lOperator.setConfig("name", "Omnitel WAP");
		lOperator.setConfig("ap", "omnitel");
		lOperator.setConfig("username", "omni");
		lOperator.setConfig("password", "omni");

		lOperator = addOperator(true, "246", "2", 1,
				"Bite");
		lOperator.setConfig("name", "Bite plus");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(false, "246", "3", 1,
				"Tele2");

		lOperator = addOperator(true, "270", "1", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone");
		lOperator.setConfig("ap", "vf.pt.lu");
		lOperator.setConfig("username", "ept");
		lOperator.setConfig("password", "ept");

		lOperator = addOperator(true, "270", "99", 1,
				"Orange");
		lOperator.setConfig("name", "Vox Mobile");
		lOperator.setConfig("ap", "vox.lu");

		// A lone hidden row with its own country string, between two other groups; it has no
		// reference and no settings.
		lOperator = addOperator(false, "259", "1", 1,
				"Orange");

		lOperator = addOperator(true, "204", "2", 1,
				"Tele2");
		lOperator.setConfig("name", "Tele2 Internet");
		lOperator.setConfig("ap", "internet.tele2.nl");

		lOperator = addOperator(true, "204", "4", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone GPRS");
		lOperator.setConfig("ap", "live.vodafone.com");
		lOperator.setConfig("username", "vodafone");
		lOperator.setConfig("password", "vodafone");

		lOperator = addOperator(true, "204", "8", 1,
				"KPN");
		lOperator.setConfig("name", "Mobiel Internet");
		lOperator.setConfig("ap", "portalmmm.nl");

		// Refers to code "8", the visible row added just above in the same group.
		lOperator = addOperator(false, "204", "10", 1,
				"KPN", "8");

		lOperator = addOperator(true, "204", "12", 1,
				"Telfort");
		lOperator.setConfig("name", "Telfort Spot");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "204", "16", 1,
				"T-Mobile");
		lOperator.setConfig("name", "T-Mobile Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(false, "204", "18", 1,
				"Telfort", "12");

		lOperator = addOperator(true, "242", "1", 1,
				"Telenor");
		lOperator.setConfig("name", "Telenor Internett");
		lOperator.setConfig("ap", "telenor");

		lOperator = addOperator(true, "242", "2", 1,
				"NetCom");
		lOperator.setConfig("name", "NetCom Internett");
		lOperator.setConfig("ap", "netcom");

		lOperator = addOperator(true, "242", "3", 1,
				"Teletopia");
		lOperator.setConfig("name", "Teletopia Internett");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(false, "242", "4", 1,
				"Tele2");

		lOperator = addOperator(true, "242", "5", 1,
				"Network Norway");
		lOperator.setConfig("name", "NWN Internett");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(false, "242", "6", 1,
				"Ice");

		lOperator = addOperator(true, "242", "7", 1,
				"Tele2");
		lOperator.setConfig("name", "Tele2 Internett");
		lOperator.setConfig("ap", "internet.tele2.no");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "242", "8", 1,
				"TDC");
		lOperator.setConfig("name", "TDC Internett");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(false, "242", "9", 1,
				"Barablu");
		lOperator = addOperator(false, "242", "11", 1,
				"SystemNet");
		lOperator = addOperator(false, "242", "20", 1,
				"Jernbaneverket AS");
		lOperator = addOperator(false, "242", "23", 1,
				"Lyca");

		lOperator = addOperator(true, "260", "1", 1,
				"Plus");
		lOperator.setConfig("name", "Plus GPRS");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "260", "2", 1,
				"ERA");
		lOperator.setConfig("name", "ERA Internet");
		lOperator.setConfig("ap", "erainternet");
		lOperator.setConfig("username", "erainternet");
		lOperator.setConfig("password", "erainternet");

		lOperator = addOperator(true, "260", "3", 1,
				"Orange");
		lOperator.setConfig("name", "Orange Internet");
		lOperator.setConfig("ap", "internet");
		lOperator.setConfig("username", "ppp");
		lOperator.setConfig("password", "ppp");

		lOperator = addOperator(true, "260", "6", 1,
				"Play");
		lOperator.setConfig("name", "Play WAP");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "260", "12", 1,
				"Cyfrowy Polsat");
		lOperator.setConfig("name", "CP Internet");
		lOperator.setConfig("ap", "internet.cyfrowypolsat.pl");

		lOperator = addOperator(true, "268", "1", 1,
				"Vodafone");
		lOperator.setConfig("name", "vodafoneLive!");
		lOperator.setConfig("ap", "wap.vodafone.pt");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "268", "3", 1,
				"Optimus");
		lOperator.setConfig("name", "PortalOptimus");
		lOperator.setConfig("ap", "umts");

		lOperator = addOperator(true, "268", "6", 1,
				"TMN");
		lOperator.setConfig("name", "i9");
		lOperator.setConfig("ap", "wap.tmn.pt");
		lOperator.setConfig("username", "tmn");
		lOperator.setConfig("password", "tmnnet");

		lOperator = addOperator(true, "226", "1", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone live!");
		lOperator.setConfig("ap", "live.vodafone.com");
		lOperator.setConfig("username", "live");
		lOperator.setConfig("password", "vodafone");

		lOperator = addOperator(true, "226", "3", 1,
				"Cosmote");
		lOperator.setConfig("name", "CosmoteWAP");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "226", "10", 1,
				"Orange");
		lOperator.setConfig("name", "Orange World");
		lOperator.setConfig("ap", "wap");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "250", "1", 1,
				"MTS");
		lOperator.setConfig("name", "MTS GPRS");
		lOperator.setConfig("ap", "internet.mts.ru");
		lOperator.setConfig("username", "mts");
		lOperator.setConfig("password", "mts");

		lOperator = addOperator(true, "250", "2", 1,
				"Megafon");
		lOperator.setConfig("name", "Megafon GPRS");
		lOperator.setConfig("ap", "internet");
		lOperator.setConfig("username", "gdata");
		lOperator.setConfig("password", "gdata");

		lOperator = addOperator(false, "250", "20", 1,
				"Tele2");
		// The reference "99" is the code of the next row, another forward reference within one
		// group.
		lOperator = addOperator(false, "250", "28", 1,
				"Beeline", "99");

		lOperator = addOperator(true, "250", "99", 1,
				"Beeline");
		lOperator.setConfig("name", "Beeline GPRS");
		lOperator.setConfig("ap", "internet.beeline.ru");
		lOperator.setConfig("username", "beeline");
		lOperator.setConfig("password", "beeline");

		lOperator = addOperator(true, "220", "1", 1,
				"Telenor");
		lOperator.setConfig("name", "Telenor GPRS");
		lOperator.setConfig("ap", "internet");
		lOperator.setConfig("username", "telenor");
		lOperator.setConfig("password", "gprs");

		lOperator = addOperator(true, "220", "3", 1,
				"MTS");
		lOperator.setConfig("name", "MTS Wap");
		lOperator.setConfig("ap", "gprswap");
		lOperator.setConfig("username", "mts");
		lOperator.setConfig("password", "064");

		lOperator = addOperator(true, "220", "5", 1,
				"VIP");
		lOperator.setConfig("name", "Vip GPRS");
		lOperator.setConfig("ap", "vipmobile");
		lOperator.setConfig("username", "vipmobile");
		lOperator.setConfig("password", "vipmobile");

		lOperator = addOperator(true, "231", "1", 1,
				"Orange");
		lOperator.setConfig("name", "Orange WAP");
		lOperator.setConfig("ap", "orangewap");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		lOperator = addOperator(true, "231", "2", 1,
				"T-Mobile");
		lOperator.setConfig("name", "T-Mobile WAP");
		lOperator.setConfig("ap", "wap");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		// Both hidden rows refer to the two visible codes added just before them, one each.
		lOperator = addOperator(false, "231", "4", 1,
				"T-Mobile", "2");
		lOperator = addOperator(false, "231", "5", 1,
				"Orange", "1");

		lOperator = addOperator(true, "231", "6", 1,
				"O2");
		lOperator.setConfig("name", "O2 WAP");
		lOperator.setConfig("ap", "o2wap");

		lOperator = addOperator(true, "293", "40", 1,
				"SI Mobile");
		lOperator.setConfig("name", "SI Mobile GPRS");
		lOperator.setConfig("ap", "internet.simobil.si");
		lOperator.setConfig("username", "simobil");
		lOperator.setConfig("password", "internet");

		lOperator = addOperator(true, "293", "41", 1,
				"Mobitel");
		lOperator.setConfig("name", "Planet");
		lOperator.setConfig("ap", "internet");
		lOperator.setConfig("username", "mobitel");
		lOperator.setConfig("password", "internet");

		lOperator = addOperator(true, "293", "70", 1,
				"TUS Mobil");
		lOperator.setConfig("name", "TUS Internet");
		lOperator.setConfig("ap", "internet.tusmobil.si");
		lOperator.setConfig("username", "tusmobil");
		lOperator.setConfig("password", "internet");

		lOperator = addOperator(true, "214", "1", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone WAP");
		lOperator.setConfig("ap", "airtelwap.es");
		lOperator.setConfig("username", "wap@wap");
		lOperator.setConfig("password", "wap125");

		lOperator = addOperator(true, "214", "3", 1,
				"Orange");
		lOperator.setConfig("name", "OrangeWorld 3G");
		lOperator.setConfig("ap", "orangeworld");
		lOperator.setConfig("username", "orange");
		lOperator.setConfig("password", "orange");

		lOperator = addOperator(true, "214", "4", 1,
				"Yoigo");
		lOperator.setConfig("name", "Yoigo Navegador");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "214", "7", 1,
				"Movistar");
		lOperator.setConfig("name", "movistar WAP");
		lOperator.setConfig("ap", "wap.movistar.es");
		lOperator.setConfig("username", "WAPTM");
		lOperator.setConfig("password", "WAPTM");

		lOperator = addOperator(true, "240", "1", 1,
				"Telia");
		lOperator.setConfig("name", "Telia Online");
		lOperator.setConfig("ap", "online.telia.se");

		lOperator = addOperator(true, "240", "2", 1,
				"3");
		lOperator.setConfig("name", "3 Sverige");
		lOperator.setConfig("ap", "data.tre.se");

		lOperator = addOperator(false, "240", "3", 1,
				"Ice.net");
		lOperator = addOperator(false, "240", "4", 1,
				"3G Infrastructure Services");
		lOperator = addOperator(false, "240", "5", 1,
				"Sweden 3G");
		// The reference "8" names a row added two calls below; this group mixes a few visible rows
		// with a long run of hidden ones, and the hidden rows without a reference carry nothing
		// but name and codes.
		lOperator = addOperator(false, "240", "6", 1,
				"Telenor", "8");

		lOperator = addOperator(true, "240", "7", 1,
				"Tele2");
		lOperator.setConfig("name", "Tele2 Internet");
		lOperator.setConfig("ap", "internet.tele2.se");

		lOperator = addOperator(true, "240", "8", 1,
				"Telenor");
		lOperator.setConfig("name", "Telenor Internet");
		lOperator.setConfig("ap", "internet.telenor.se");

		lOperator = addOperator(false, "240", "9", 1,
				"djuice", "8");

		lOperator = addOperator(true, "240", "10", 1,
				"Spring Mobil");
		lOperator.setConfig("name", "Spring Data");
		lOperator.setConfig("ap", "data.springmobil.se");

		lOperator = addOperator(false, "240", "11", 1,
				"Lindholmen Science Park");
		lOperator = addOperator(false, "240", "12", 1,
				"Barablu");
		lOperator = addOperator(false, "240", "13", 1,
				"Ventelo");

		lOperator = addOperator(true, "240", "14", 1,
				"TDC");
		lOperator.setConfig("name", "TDC SE");
		lOperator.setConfig("ap", "internet.se");

		lOperator = addOperator(false, "240", "15", 1,
				"Wireless Maingate Nordic");
		lOperator = addOperator(false, "240", "16", 1,
				"42IT");
		lOperator = addOperator(false, "240", "17", 1,
				"Gotalandsnatet");
		lOperator = addOperator(false, "240", "20", 1,
				"Wireless Maingate Message Services");
		lOperator = addOperator(false, "240", "21", 1,
				"MobiSir (Trafikverket)");
		lOperator = addOperator(false, "240", "25", 1,
				"DigiTelMobile");
		lOperator = addOperator(false, "240", "26", 1,
				"Beepsend");

		lOperator = addOperator(true, "228", "1", 1,
				"Swisscom");
		lOperator.setConfig("name", "Swisscom PS");
		lOperator.setConfig("ap", "gprs.swisscom.ch");

		lOperator = addOperator(true, "228", "2", 1,
				"Sunrise");
		lOperator.setConfig("name", "Sunrise internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "228", "3", 1,
				"Orange");
		lOperator.setConfig("name", "Orange World");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "286", "1", 1,
				"Turkcell");
		lOperator.setConfig("name", "Turkcell WAP");
		lOperator.setConfig("ap", "wap");
		lOperator.setConfig("username", "gprs");
		lOperator.setConfig("password", "gprs");

		lOperator = addOperator(true, "286", "2", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone live!");
		lOperator.setConfig("ap", "vflive");
		lOperator.setConfig("username", "vodafone");
		lOperator.setConfig("password", "vodafone");

		lOperator = addOperator(true, "286", "3", 1,
				"Avea");
		lOperator.setConfig("name", "Avea GPRS-WAP");
		lOperator.setConfig("ap", "wap");
		lOperator.setConfig("username", "wap");
		lOperator.setConfig("password", "wap");

		// The only row added with visible true and a reference, and it gets no setConfig calls, so
		// any code that treats every visible row as having a name and ap setting meets this row
		// without settings of its own.
		lOperator = addOperator(true, "286", "4", 1,
				"Avea", "3");

		// Code "0" again; this visible row is the target of the hidden row with reference "0" near
		// the end of this group.
		lOperator = addOperator(true, "234", "0", 1,
				"BT Mobile");
		lOperator.setConfig("name", "BT Mobile");
		lOperator.setConfig("ap", "btmobile.bt.com");
		lOperator.setConfig("username", "bt");
		lOperator.setConfig("password", "bt");

		lOperator = addOperator(true, "234", "1", 1,
				"UBIQUISYS");
		lOperator.setConfig("name", "UBIQUISYS");
		lOperator.setConfig("ap", "internet");

		// Forward reference to code "10", which is added further down in this group.
		lOperator = addOperator(false, "234", "2", 1,
				"O2", "10");

		lOperator = addOperator(true, "234", "3", 1,
				"Airtel-Vodafone");
		lOperator.setConfig("name", "Airtel Internet");
		lOperator.setConfig("ap", "airtel-ci-gprs.com");

		lOperator = addOperator(false, "234", "4", 1,
				"FMS Solutions Ltd");
		lOperator = addOperator(false, "234", "7", 1,
				"Cable and Wireless UK");
		lOperator = addOperator(false, "234", "8", 1,
				"OnePhone Ltd");

		lOperator = addOperator(true, "234", "10", 1,
				"O2");
		lOperator.setConfig("name", "O2 GPRS");
		lOperator.setConfig("ap", "mobile.o2.co.uk");
		lOperator.setConfig("username", "mobileweb");
		lOperator.setConfig("password", "password");

		lOperator = addOperator(false, "234", "11", 1,
				"O2", "10");
		lOperator = addOperator(false, "234", "12", 1,
				"Railtrack");
		lOperator = addOperator(false, "234", "14", 1,
				"Hay Systems Ltd");

		lOperator = addOperator(true, "234", "15", 1,
				"Vodafone");
		lOperator.setConfig("name", "Vodafone Internet");
		lOperator.setConfig("ap", "internet");
		lOperator.setConfig("username", "web");
		lOperator.setConfig("password", "web");

		lOperator = addOperator(false, "234", "16", 1,
				"Opal Telecom Ltd");
		lOperator = addOperator(false, "234", "18", 1,
				"Cloud9");
		lOperator = addOperator(false, "234", "19", 1,
				"Teleware");

		lOperator = addOperator(true, "234", "20", 1,
				"3");
		lOperator.setConfig("name", "3 Internet");
		lOperator.setConfig("ap", "three.co.uk");

		lOperator = addOperator(false, "234", "22", 1,
				"RoutoMessaging");

		lOperator = addOperator(true, "234", "25", 1,
				"Truphone");
		lOperator.setConfig("name", "Truphone Internet");
		lOperator.setConfig("ap", "truphone.com");

		lOperator = addOperator(true, "234", "30", 1,
				"T-Mobile");
		lOperator.setConfig("name", "T-Mobile Internet");
		lOperator.setConfig("ap", "general.t-mobile.uk");
		lOperator.setConfig("username", "t-mobile");
		lOperator.setConfig("password", "tm");

		lOperator = addOperator(true, "234", "31", 1,
				"Virgin");
		lOperator.setConfig("name", "Virgin UK");
		lOperator.setConfig("ap", "goto.virginmobile.uk");
		// The second row that sets a username but no password.
		lOperator.setConfig("username", "user");

		lOperator = addOperator(false, "234", "32", 1,
				"Virgin", "31");

		lOperator = addOperator(true, "234", "33", 1,
				"Orange");
		lOperator.setConfig("name", "Orange UK");
		lOperator.setConfig("ap", "orangeinternet");

		lOperator = addOperator(false, "234", "34", 1,
				"Orange", "33");

		lOperator = addOperator(true, "234", "50", 1,
				"JT-Wave");
		lOperator.setConfig("name", "JT-Wave Internet");
		lOperator.setConfig("ap", "pepper");

		lOperator = addOperator(true, "234", "55", 1,
				"Sure Mobile");
		lOperator.setConfig("name", "Sure Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "234", "58", 1,
				"Manx Telecom");
		lOperator.setConfig("name", "Manx Internet");
		lOperator.setConfig("ap", "3gpronto");

		lOperator = addOperator(false, "234", "75", 1,
				"Inquam");
		// Refers to code "0", the first row of this group, showing that a reference may point back
		// past many unrelated rows.
		lOperator = addOperator(false, "234", "77", 1,
				"BT", "0");
		lOperator = addOperator(false, "234", "78", 1,
				"Airwave");

		lOperator = addOperator(true, "255", "1", 1,
				"MTS");
		lOperator.setConfig("name", "WAP GPRS");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "255", "2", 1,
				"Beeline");
		lOperator.setConfig("name", "Beeline WAP");
		lOperator.setConfig("ap", "wap.beeline.ua");

		lOperator = addOperator(true, "255", "3", 1,
				"Kyivstar");
		lOperator.setConfig("name", "Kyivstar WAP");
		lOperator.setConfig("ap", "www.kyivstar.net");

		lOperator = addOperator(true, "255", "6", 1,
				"Life");
		lOperator.setConfig("name", "Life WAP");
		lOperator.setConfig("ap", "wap");

		lOperator = addOperator(true, "255", "7", 1,
				"Utel");
		lOperator.setConfig("name", "Utel WAP");
		lOperator.setConfig("ap", "3g.utel.ua");

		// The remaining groups hold only visible rows, each with a name and ap setting and no
		// credentials.
		lOperator = addOperator(true, "525", "1", 1,
				"SingTel");
		lOperator.setConfig("name", "SingTel IDEAS");
		lOperator.setConfig("ap", "e-ideas");

		lOperator = addOperator(true, "655", "1", 1,
				"Vodacom");
		lOperator.setConfig("name", "Vodacom Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "655", "2", 1,
				"8ta");
		lOperator.setConfig("name", "8ta Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "655", "7", 1,
				"Cell C");
		lOperator.setConfig("name", "Cell C Internet");
		lOperator.setConfig("ap", "internet");

		lOperator = addOperator(true, "655", "10", 1,
				"MTN");
		// Last row added by init; once this returns, the Vector holds the full table and the
		// lookups can resolve every reference made above.
		lOperator.setConfig("name", "MTN Internet");
		lOperator.setConfig("ap", "internet");
	}

	/**
	 * Six-argument overload: builds an Operator that also carries a reference string and appends
	 * it to the end of the Vector. It does not check for an existing row with the same country and
	 * code, so a repeated pair is stored twice and getOperator returns only the earlier one. The
	 * new object is returned so the caller can attach settings with setConfig, as init does.
	 */
	public Operator addOperator(boolean pVisible, String pCountry,
			String pCode, int pType, String pName, String pReference) {
		Operator lOperator;

		lOperator = new Operator(pVisible, pCountry, pCode, pType, pName,
				pReference);
		mOperators.add(lOperator);

		return lOperator;
	}

	/**
	 * Five-argument overload for rows with no reference; it has the same effect otherwise: one new
	 * Operator appended at the end and returned to the caller.
	 */
	public Operator addOperator(boolean pVisible, String pCountry,
			String pCode, int pType, String pName) {
		Operator lOperator;

		lOperator = new Operator(pVisible, pCountry, pCode, pType, pName);
		mOperators.add(lOperator);

		return lOperator;
	}

	/**
	 * Linear scan in insertion order that returns the first row whose country and code both equal
	 * the arguments exactly, with case and padding significant. Example: "208" with "10" walks
	 * past every earlier row and returns the visible row that carries the proxy settings; "208"
	 * with "12" matches nothing, so the loop ends and null comes back, which callers must check.
	 */
	public Operator getOperator(String pCountry, String pCode) {
		Operator lOperator;

		for (int i = 0; i < mOperators.size(); i++) {
			lOperator = (Operator) mOperators.elementAt(i);
			// equals is called on the stored values, country first, so the code is compared only
			// for rows whose country already matched; a null argument never equals a non-null
			// stored string and leads to null.
			if (lOperator.getCountry().equals(pCountry)
					&& lOperator.getCode().equals(pCode))
				return lOperator;
		}
		return null;
	}

	/**
	 * Matches on name alone and returns the earliest row whose name equals pName exactly. Many
	 * names repeat across and within countries, so the result is the first in init order: the name
	 * of the second row added, country "232" and code "3", always yields that row. Hidden rows are
	 * not skipped, so a name used only by hidden rows still resolves.
	 */
	public Operator getOperatorFromName(String pName) {
		Operator lOperator;

		// Reads the list through getOperators on each pass instead of the field directly; both
		// give the same Vector, and its size is re-read on every iteration.
		for (int i = 0; i < getOperators().size(); i++) {
			lOperator = (Operator) getOperators().elementAt(i);
			if (lOperator.getName().equals(pName))
				return lOperator;
		}
		// Reached when no row carries that name; the comparison is case-sensitive, so a name that
		// differs only in letter case also ends here with null.
		return null;
	}

	/**
	 * Returns the live Vector itself, not a copy: adding, removing or reordering through it
	 * changes what both lookups see and which of several matching rows they return first.
	 */
	public Vector getOperators() {
		return mOperators;
	}
}
