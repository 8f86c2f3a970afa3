package zzhelper3;

import static org.junit.Assert.*;
import android.content.Intent;
import android.widget.TextView;
import com.oblafen.securephone.client.ui.*;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TmpUiCheckTest {
	@Test public void ui() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SPActivityDispatcher.class).putExtra("command", 1);
		SPActivityDispatcher d = Robolectric.buildActivity(SPActivityDispatcher.class, i).setup().get();
		TextView t = (TextView) d.findViewById(android.R.id.content).getRootView().findViewById(android.R.id.content);
		System.out.println("DISPATCH finishing=" + d.isFinishing());
		new SpAdminController(RuntimeEnvironment.getApplication()).setLockDownSetting(true);
		ActivityController<SpLockUI> c = Robolectric.buildActivity(SpLockUI.class).setup();
		System.out.println("LOCK finishing=" + c.get().isFinishing() + " title=" + c.get().getTitle());
		c.pause();
		new SpAdminController(RuntimeEnvironment.getApplication()).setLockDownSetting(false);
		c.resume();
		System.out.println("LOCK after clear finishing=" + c.get().isFinishing());
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		System.out.println("SETTINGS title=" + s.getTitle());
		com.oblafen.securephone.client.DebugTest.executeTests();
		Intent n = new Intent(RuntimeEnvironment.getApplication(), SPActivityDispatcher.class).putExtra("command", 7);
		System.out.println("UNKNOWN finishing=" + Robolectric.buildActivity(SPActivityDispatcher.class, n).setup().get().isFinishing());
	}
}
