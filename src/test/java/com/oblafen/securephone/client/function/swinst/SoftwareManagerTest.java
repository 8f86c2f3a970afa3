package com.oblafen.securephone.client.function.swinst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.oblafen.common.rest.packages.action.ActionPackage;
import com.oblafen.common.rest.packages.action.ClientVersionUpdate;
import com.oblafen.common.rest.serialization.ActionPackageSerializer;
import com.oblafen.email.R;
import com.oblafen.securephone.AppHost;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.action.ActionFetcher;
import com.oblafen.securephone.client.NativeLayer;
import com.oblafen.securephone.client.nativecore.NativeCore;
import com.oblafen.securephone.client.ui.Alert;
import com.oblafen.securephone.service.SecurePhoneLocalService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SPSWINST as the native core calls it: the installed applications, installs from a URL (served on
 * loopback) and from the store, uninstalls, a saved call resumed at the service start, and the
 * outcome of each call in the SPSWINST/ASYNCRES rows the native core receives. The test plays the
 * device's part: the user pressing the alert buttons and ticking "Unknown sources", the installer,
 * the store and the uninstaller.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareManagerTest {

	private static final String NOTES = "com.example.notes";
	private static final String STORE = "com.example.store";
	private static final String OLD = "com.example.old";

	/** Columns of an ADD row: 41 url, 66 type, 3 index, 69 package. */
	private static final int[] ADD_COLUMNS = { 41, 66, 3, 69 };

	/** Columns of a REMOVE row: 1 package, 3 index. */
	private static final int[] REMOVE_COLUMNS = { 1, 3 };

	private final NativeLayer mNative = new NativeLayer();
	private HttpServer mServer;
	private File mApk;

	@Before
	public void setUp() throws Exception {
		mApk = buildApk(NOTES);
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/notes.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange aExchange) throws java.io.IOException {
				byte[] lBody = Files.readAllBytes(mApk.toPath());
				aExchange.sendResponseHeaders(200, lBody.length);
				OutputStream lOut = aExchange.getResponseBody();
				lOut.write(lBody);
				lOut.close();
			}
		});
		mServer.start();
	}

	@After
	public void tearDown() {
		mServer.stop(0);
	}

	@Test
	public void listGivesTheInstalledApplicationsWithoutSystemOnes() {
		PackageInfo lNotes = packageInfo(NOTES, "Notes", "1.2");
		lNotes.applicationInfo.sourceDir = mApk.getAbsolutePath();
		shadowOf(packageManager()).installPackage(lNotes);
		PackageInfo lSystem = packageInfo("com.example.system", "System", "9");
		lSystem.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
		shadowOf(packageManager()).installPackage(lSystem);

		List<Object> lReply = Arrays.asList(mNative.receive("SPSWINST", "LIST", new Object[0]));

		int lAt = lReply.indexOf(NOTES);
		assertEquals(Arrays.<Object>asList(1, NOTES, 2, "Notes", 65, "1.2", 6, (int) mApk.length()),
				lReply.subList(lAt - 1, lAt + 7));
		assertTrue(lReply.contains(AppHost.app().getPackageName()));
		assertFalse(lReply.contains("com.example.system"));
	}

	@Test
	public void addInstallsFromUrl() {
		Object[] lReply = mNative.receive("SPSWINST", "ADD", add(21, new Object[] { url("/notes.apk"), 0, 1, null }));
		assertArrayEquals(new Object[] { -1 }, lReply);

		String lFile = userInstallsDownload(NOTES);

		assertEquals("1=0", result(21));
		assertTrue(installed(NOTES));
		assertFalse(new File(lFile).exists());
	}

	@Test
	public void addInstallsFromTheStoreByPackageName() {
		mNative.receive("SPSWINST", "ADD", add(22, new Object[] { "", 0, 2, NOTES }));

		userInstallsFromStore(NOTES);

		assertEquals("2=0", result(22));
		assertEquals(0, shadowOf(notificationManager()).size());
	}

	@Test
	public void removeUninstalls() {
		shadowOf(packageManager()).installPackage(packageInfo(NOTES, "Notes", "1.2"));

		Object[] lReply = mNative.receive("SPSWINST", "REMOVE", remove(23, new Object[] { NOTES, 3 }));
		assertArrayEquals(new Object[] { -1 }, lReply);

		assertEquals(AppHost.app().getString(R.string.sp_sw_policy_uninstall), pressOk());
		uninstallOnDevice(started(Intent.ACTION_DELETE));

		assertEquals("3=0", result(23));
		assertFalse(installed(NOTES));
	}

	@Test
	public void savedCallIsResumedWhenTheServiceStarts() throws Exception {
		shadowOf(packageManager()).installPackage(packageInfo(NOTES, "Notes", "1.2"));
		// The previous process of the app left a finished call (state 2, token 23) ahead of a
		// running one (state 1, token 24), each with one activity of type 2, uninstall: index,
		// result, package and state (2 done, 0 not done).
		Client.setModuleSetting("SPSWINST", "STATE", state("2", state("2", "23", "1", "2", state("3", "0", OLD, "2")),
				state("1", "24", "1", "2", state("4", "0", NOTES, "0"))));
		// a new process: no manager and no native layer yet, so the service runs its start sequence
		clear(SoftwareManager.class, "gInstance");
		clear(SecurePhoneLocalService.class, "gNativeLayer");

		AppHost.startService();

		assertEquals("3=0", result(23));
		assertEquals(AppHost.app().getString(R.string.sp_sw_policy_uninstall), pressOk());
		uninstallOnDevice(started(Intent.ACTION_DELETE));
		assertEquals("4=0", result(24));
		assertFalse(installed(NOTES));
	}

	@Test
	public void removeSentDuringAnAddRunsAfterIt() {
		shadowOf(packageManager()).installPackage(packageInfo(OLD, "Old", "0.9"));

		mNative.receive("SPSWINST", "ADD",
				add(28, new Object[] { url("/notes.apk"), 0, 1, null }, new Object[] { "", 0, 2, STORE }));
		mNative.receive("SPSWINST", "REMOVE", remove(29, new Object[] { OLD, 1 }));

		userInstallsDownload(NOTES);
		userInstallsFromStore(STORE);
		assertEquals("1=0 2=0", result(28));
		assertEquals(AppHost.app().getString(R.string.sp_sw_policy_uninstall), pressOk());
		uninstallOnDevice(started(Intent.ACTION_DELETE));
		assertEquals("1=0", result(29));

		assertTrue(installed(NOTES));
		assertTrue(installed(STORE));
		assertFalse(installed(OLD));
	}

	@Test
	public void clientVersionUpdateOpensTheStoreForTheAppItself() throws Exception {
		ActionPackage lAction = new ActionPackage();
		lAction.setAction(new ClientVersionUpdate());
		byte[] lActions = ActionPackageSerializer.serializeProtoList(Arrays.asList(lAction));
		int lReports = NativeCore.getReports().size();

		// the server's answer to /actions
		new ActionFetcher(1, "localhost", 0).new ResponseHandler().success(lActions, new HashMap<String, String>());

		assertEquals(Uri.parse("market://details?id=" + AppHost.app().getPackageName()),
				started(Intent.ACTION_VIEW).getData());
		// the app is not told when the store has updated it: after 15 s the core hears it failed
		NativeCore.Report lUpdated = report(lReports, 20000);
		assertEquals("SPUPDATE/UPDATED", lUpdated.module + "/" + lUpdated.function);
		assertArrayEquals(new Object[] { 90 }, lUpdated.params);
	}

	@Test
	public void downloadErrorIsReportedAsFailure() {
		mNative.receive("SPSWINST", "ADD", add(25, new Object[] { url("/missing.apk"), 0, 5, null }));

		assertEquals("5=1", result(25));
	}

	@Test
	public void itemsWithoutTargetAreReportedWithTheirFailureCode() {
		// an install item with neither URL nor package, and a remove item without package
		mNative.receive("SPSWINST", "ADD", add(26, new Object[] { "", 0, 6, null }));
		mNative.receive("SPSWINST", "REMOVE", remove(27, new Object[] { null, 7 }));

		assertEquals("6=88", result(26));
		assertEquals("7=92", result(27));
	}

	// The native side's parameters

	private static Object[] add(int aToken, Object[]... aRows) {
		return new Object[] { aToken, recordSet(ADD_COLUMNS, aRows) };
	}

	private static Object[] remove(int aToken, Object[]... aRows) {
		return new Object[] { aToken, recordSet(REMOVE_COLUMNS, aRows) };
	}

	private static Object[] recordSet(int[] aColumns, Object[][] aRows) {
		Object[] lSet = new Object[aRows.length + 1];
		lSet[0] = aColumns;
		System.arraycopy(aRows, 0, lSet, 1, aRows.length);
		return lSet;
	}

	private String url(String aPath) {
		return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + aPath;
	}

	/**
	 * Waits for the SPSWINST/ASYNCRES report with aToken and gives its rows as "index=result ...".
	 */
	private static String result(int aToken) {
		long lEnd = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < lEnd) {
			for (NativeCore.Report lReport : NativeCore.getReports()) {
				if ((lReport.module + "/" + lReport.function).equals("SPSWINST/ASYNCRES")
						&& lReport.params[0].equals(aToken)) {
					Object[] lSet = (Object[]) lReport.params[1];
					assertArrayEquals(new int[] { 3, 4 }, (int[]) lSet[0]);
					StringBuilder lRows = new StringBuilder();
					for (int i = 1; i < lSet.length; i++) {
						Object[] lRow = (Object[]) lSet[i];
						lRows.append(i > 1 ? " " : "").append(lRow[0]).append("=").append(lRow[1]);
					}
					return lRows.toString();
				}
			}
			AppHost.idle();
			AppHost.sleep(100);
		}
		fail("no SPSWINST/ASYNCRES for token " + aToken);
		return null;
	}

	/**
	 * Waits for the first report to the native core after the first aAfter ones.
	 */
	private static NativeCore.Report report(int aAfter, long aTimeoutMs) {
		long lEnd = System.currentTimeMillis() + aTimeoutMs;
		while (System.currentTimeMillis() < lEnd) {
			List<NativeCore.Report> lReports = NativeCore.getReports();
			if (lReports.size() > aAfter) {
				return lReports.get(aAfter);
			}
			AppHost.idle();
			AppHost.sleep(100);
		}
		fail("no report");
		return null;
	}

	private static void clear(Class<?> aClass, String aStaticField) throws Exception {
		Field lField = aClass.getDeclaredField(aStaticField);
		lField.setAccessible(true);
		lField.set(null, null);
	}

	/**
	 * A saved state in the format of framework.State: the count, then each entry as length:text.
	 */
	private static String state(String... aEntries) {
		StringBuilder lState = new StringBuilder().append(aEntries.length).append(":");
		for (String lEntry : aEntries) {
			lState.append(lEntry.length()).append(":").append(lEntry);
		}
		return lState.toString();
	}

	// The device's part

	/**
	 * Waits for the app to start an activity for aAction; the ones it starts meanwhile (the installer
	 * is started again every second until the package is added) are passed by.
	 */
	private static Intent started(String aAction) {
		long lEnd = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < lEnd) {
			Intent lIntent = AppHost.nextStarted(true, 200);
			if (lIntent != null && aAction.equals(lIntent.getAction())) {
				return lIntent;
			}
		}
		fail("not started: " + aAction);
		return null;
	}

	/**
	 * The user presses OK in the next alert; returns the alert's message.
	 */
	private static String pressOk() {
		Intent lIntent = started(Alert.ACTION_ALERT);
		Activity lAlert = AppHost.build(Alert.class.getName(), lIntent);
		lAlert.findViewById(R.id.AlertButton1).performClick();
		AppHost.idle();
		return lIntent.getStringExtra(Alert.EXTRA_MESSAGE);
	}

	/**
	 * The user allows "Unknown sources" when asked, the installer installs the downloaded aPackage
	 * and the user switches "Unknown sources" off again when asked. Returns the downloaded file.
	 */
	private static String userInstallsDownload(String aPackage) {
		assertEquals(AppHost.app().getString(R.string.sp_sw_policy_install_unknown), pressOk());
		started(Settings.ACTION_SECURITY_SETTINGS);
		Settings.Secure.putInt(resolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);

		Intent lInstaller = started(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", lInstaller.getType());
		PackageInfo lArchive = packageManager().getPackageArchiveInfo(lInstaller.getData().getPath(), 0);
		assertEquals(aPackage, lArchive.packageName);
		installOnDevice(lArchive);

		assertEquals(AppHost.app().getString(R.string.sp_sw_policy_disable_unknown), pressOk());
		started(Settings.ACTION_SECURITY_SETTINGS);
		Settings.Secure.putInt(resolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
		return lInstaller.getData().getPath();
	}

	/**
	 * The user follows the app's notification to aPackage in the store, which installs it.
	 */
	private static void userInstallsFromStore(String aPackage) {
		Notification lNotification = notification();
		assertEquals(AppHost.app().getString(R.string.sp_sw_notification_install_title),
				lNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(aPackage, lNotification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent lStore = shadowOf(lNotification.contentIntent).getSavedIntent();
		assertEquals(Uri.parse("market://details?id=" + aPackage), lStore.getData());
		installOnDevice(packageInfo(aPackage, aPackage, "1.0"));
	}

	private static Notification notification() {
		long lEnd = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < lEnd) {
			List<Notification> lShown = shadowOf(notificationManager()).getAllNotifications();
			if (!lShown.isEmpty()) {
				return lShown.get(0);
			}
			AppHost.sleep(100);
		}
		fail("no notification");
		return null;
	}

	/**
	 * Adds the package and sends PACKAGE_ADDED, as the system does at the end of an install.
	 */
	private static void installOnDevice(PackageInfo aInfo) {
		shadowOf(packageManager()).installPackage(aInfo);
		AppHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + aInfo.packageName)));
		AppHost.idle();
	}

	/**
	 * Removes the package of an ACTION_DELETE intent and sends PACKAGE_REMOVED.
	 */
	private static void uninstallOnDevice(Intent aDelete) {
		String lPackage = aDelete.getData().getSchemeSpecificPart();
		shadowOf(packageManager()).deletePackage(lPackage);
		AppHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + lPackage)));
		AppHost.idle();
	}

	private static boolean installed(String aPackage) {
		try {
			packageManager().getPackageInfo(aPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static PackageInfo packageInfo(String aPackage, String aLabel, String aVersion) {
		PackageInfo lInfo = new PackageInfo();
		lInfo.packageName = aPackage;
		lInfo.versionName = aVersion;
		lInfo.applicationInfo = new ApplicationInfo();
		lInfo.applicationInfo.packageName = aPackage;
		lInfo.applicationInfo.nonLocalizedLabel = aLabel;
		lInfo.applicationInfo.sourceDir = "/data/app/" + aPackage + "/base.apk";
		return lInfo;
	}

	/**
	 * An application package with only a manifest, made by aapt (which the build uses too).
	 */
	private static File buildApk(String aPackage) throws Exception {
		File lDir = Files.createTempDirectory("apk").toFile();
		File lManifest = new File(lDir, "AndroidManifest.xml");
		Files.write(lManifest.toPath(), ("<manifest package=\"" + aPackage + "\"/>\n").getBytes("UTF-8"));
		File lApk = new File(lDir, aPackage + ".apk");
		Process lAapt = new ProcessBuilder("aapt", "package", "-f", "-M", lManifest.getPath(), "-F", lApk.getPath())
				.redirectErrorStream(true).start();
		assertEquals(0, lAapt.waitFor());
		assertTrue(lApk.exists());
		return lApk;
	}

	private static PackageManager packageManager() {
		return AppHost.app().getPackageManager();
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static ContentResolver resolver() {
		return AppHost.app().getContentResolver();
	}

}
