/*
 * Exercises DeviceListActivity under Robolectric: listing bonded devices, the location permission
 * and location settings steps before a scan, discovery through ACTION_FOUND broadcasts, the
 * discoverable request, and returning a tapped row's address as the result. Every test starts with
 * the Bluetooth connect and scan permissions granted but not fine location, so each scan test sets
 * up location access itself. Lists are only read after layOut, because rows exist as child views
 * only once the RecyclerView has been measured and laid out. Dialogs are reached as the latest
 * shown AlertDialog, so each check must come right after the action that opened it.
 */
package com.cylario.simplebluetoothchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import adclient.MobileAdsSettingManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    private BluetoothDevice device(String address, String name) {
        // The shadow of the device from getRemoteDevice carries the given name. A null name is
        // allowed, and the list shows such a device as unknown.
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    private void setLocation(boolean on) {
        // GPS and network providers are switched together, so the activity sees location on or off
        // whichever provider it checks.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private static ActivityController<DeviceListActivity> start() {
        return Robolectric.buildActivity(DeviceListActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Measures and lays out the whole window, so the lists hold their rows.
    private static void layOut(Activity a) {
        // Runs queued main-looper work first, so broadcasts and adapter updates reach the lists
        // before layout.
        idle();
        View root = a.getWindow().getDecorView();
        // EXACTLY | size builds the same spec as MeasureSpec.makeMeasureSpec(size, EXACTLY),
        // because the mode sits in the high bits. The window is 480 by 800.
        root.measure(View.MeasureSpec.EXACTLY | 480, View.MeasureSpec.EXACTLY | 800);
        // RecyclerView adds its row views during layout, so getChildAt returns null before this.
        root.layout(0, 0, 480, 800);
    }

    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // Aims one pixel inside the row's top-left corner, which lands on that row once it is laid
        // out.
        float x = child.getX() + 1, y = child.getY() + 1;
        // Down at 0 ms and up at 10 ms on the same point form a tap, not a drag. It is delivered
        // through the list's own touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static AlertDialog dialog() {
        // Casts the most recent dialog. A dialog of another class there throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pairedDevicesAreListedAndAdsRunWithTheActivity() {
        // Set before start, so the activity's first listing includes it.
        shadowOf(adapter).setBondedDevices(Collections.singleton(
                device("00:11:22:33:44:55", "Phone")));
        ActivityController<DeviceListActivity> c = start();
        DeviceListActivity a = c.get();
        layOut(a);
        RecyclerView paired = a.findViewById(R.id.deviceList_pairedRecyclerView);
        View row = paired.getChildAt(0);
        assertEquals("Phone", text(row, R.id.deviceScanAdapter_name));
        assertEquals("00:11:22:33:44:55", text(row, R.id.deviceScanAdapter_address));
        // With a bonded device present, the empty-list message is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.deviceList_noPairedDeviceFound).getVisibility());

        // After start, the process-wide manager must already be initialized, with no listener left
        // queued.
        MobileAdsSettingManager ads = MobileAdsSettingManager.getInstance();
        assertTrue(ads.isInitialized);
        assertTrue(ads.listeners.isEmpty());
        // The banner's state follows each lifecycle step: pause, resume, then destroy at the end.
        c.pause();
        assertEquals("paused", a.adView.state);
        c.resume();
        assertEquals("resumed", a.adView.state);
        c.pause().stop().destroy();
        assertEquals("destroyed", a.adView.state);

        // With none paired only the empty text shows.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        a = start().get();
        assertEquals(View.GONE, a.findViewById(R.id.deviceList_pairedRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.deviceList_noPairedDeviceFound).getVisibility());
    }

    @Test
    public void scanAsksForLocationThenDiscoversUnbondedDevices() {
        setLocation(true);
        DeviceListActivity a = start().get();
        // When the system says to explain, the rationale dialog comes first; its OK asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        a.findViewById(R.id.deviceList_scanDevices).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 99 is the request code used for the fine location request, and every later result call
        // reuses it.
        assertEquals(99, shadowOf(a).getLastRequestedPermission().requestCode);

        int[] denied = {PackageManager.PERMISSION_DENIED};
        String[] perms = {FINE};
        // Worked run: denials 1 and 2 show a dialog whose positive button reads the ok string. The
        // third shows the YES dialog, and clicking it opens the app's details settings.
        for (int i = 1; i <= 3; i++) {
            a.onRequestPermissionsResult(99, perms, denied);
            assertEquals(i < 3 ? a.getString(R.string.ok) : "YES",
                    dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        // This literal equals Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());

        // The grant is made on the application as well as reported in the result, so any
        // permission check after the callback agrees with it.
        shadowOf(app).grantPermissions(FINE);
        a.onRequestPermissionsResult(99, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        // With location on and the permission granted, the callback starts discovery at once.
        assertTrue(adapter.isDiscovering());

        BluetoothDevice bonded = device("00:11:22:33:44:77", "Paired");
        shadowOf(bonded).setBondState(BluetoothDevice.BOND_BONDED);
        // Three found broadcasts arrive: a bonded device, then the same unbonded address twice.
        // Only one entry survives, so bonded devices are skipped and duplicate addresses dropped.
        for (BluetoothDevice d : new BluetoothDevice[]{bonded, device("00:11:22:33:44:88", "New"),
                device("00:11:22:33:44:88", "New")}) {
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        }
        // Broadcast receivers run on the main looper, so it must run before the list is checked.
        idle();
        assertEquals(1, a.newDevices.size());
        assertEquals("00:11:22:33:44:88", a.newDevices.get(0).address);
        // When discovery finishes, the new list shows, the progress bar hides and the title
        // changes.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertEquals(View.VISIBLE, a.newDevicesList.getVisibility());
        assertEquals(View.GONE, a.scanProgressBar.getVisibility());
        assertEquals(a.getString(R.string.select_device), a.getTitle().toString());
        // A second scan starts from an empty list.
        a.findViewById(R.id.deviceList_scanDevices).performClick();
        // The click clears the list synchronously, before any new device is found.
        assertTrue(a.newDevices.isEmpty());
    }

    @Test
    public void scanWithLocationOffResolvesSettingsThenDiscovers() {
        // Fine location is granted up front, so only the location settings step remains.
        shadowOf(app).grantPermissions(FINE);
        setLocation(false);
        DeviceListActivity a = start().get();
        a.findViewById(R.id.deviceList_scanDevices).performClick();
        idle();
        // With location off, scanning sends an IntentSender request with code 1 instead of
        // discovering.
        assertEquals(1, shadowOf(a).getLastIntentSenderRequest().requestCode);
        assertFalse(adapter.isDiscovering());
        // The RESULT_OK for code 1 is enough on its own to start discovery, even though the
        // providers are still off.
        a.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void discoverableButtonAsksTheSystem() {
        DeviceListActivity a = start().get();
        a.findViewById(R.id.deviceList_discoverable).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void tappingARowReturnsItsAddress() {
        shadowOf(adapter).setBondedDevices(Collections.singleton(
                device("00:11:22:33:44:55", "Phone")));
        DeviceListActivity a = start().get();
        // No scan was started, yet the found device is still added to the new list. layOut runs
        // the looper that delivers the broadcast.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
                device("00:11:22:33:44:88", null)));
        layOut(a);
        // A device without a name shows as "unknown".
        assertEquals(a.getString(R.string.unknown), text(a.newDevicesList.getChildAt(0), R.id.deviceScanAdapter_name));

        // Tapping a new-device row sets RESULT_OK with its address under device_address and
        // finishes the activity.
        tap(a.newDevicesList, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("00:11:22:33:44:88", shadowOf(a).getResultIntent().getStringExtra("device_address"));
        assertTrue(a.isFinishing());

        // The paired list answers taps the same way. Tapping it after finishing replaces the
        // result intent with the paired address.
        tap((RecyclerView) a.findViewById(R.id.deviceList_pairedRecyclerView), 0);
        assertEquals("00:11:22:33:44:55", shadowOf(a).getResultIntent().getStringExtra("device_address"));
    }
}
