/*
 * Shows the phone's bonded Bluetooth devices and those found by discovery, and returns the address
 * the user taps to the caller through the activity result. A single broadcast receiver, registered
 * in onCreate and unregistered in onDestroy, feeds the newDevices list that startScan clears and
 * both click handlers read by position. Scans start only after the location permission (request
 * code 99) is granted and location is on. If location is off, requestLocationSettings runs a
 * settings check and hands the outcome to success and failure listeners. onCreate also initializes
 * the mobile ads SDK once per process and loads a banner whose lifecycle follows the activity's.
 */
package com.cylario.simplebluetoothchat;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.WorkSource;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.DeviceScanAdapter;

import adclient.AdsClientRegistry;
import adclient.BackgroundInitTask;
import adclient.DeferredInitTask;
import adclient.InitStatusCallback;
import adclient.MobileAdsSettingManager;

import ads.AdLoadRequest;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.bv;
import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.e40;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.m40;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.location.LocationRequest;

import handlers.AdsInitializationListener;
import app.chat.handlers.DeviceDismissListener;
import app.chat.handlers.DeviceNoOpDialogListener;
import app.chat.handlers.DeviceResolutionFailureListener;
import app.chat.handlers.DeviceSuccessListener;
import handlers.DiscoverableClickListener;
import app.chat.handlers.OpenSettingsDialogListener;
import app.chat.handlers.RequestLocationPermissionListener;
import app.chat.handlers.ScanButtonClickListener;

import internal.ApiCall;
import internal.LifecycleHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import listener.RecyclerItemClickListener;

import location.SettingsCheckRequest;

import model.BluetoothDevice2;

import settings.SettingsApiClient;

import tasks.CallbackExecutor;
import tasks.FailureListenerEntry;
import tasks.PendingTask;
import tasks.SuccessListenerEntry;
import tasks.TaskOnStopCallback;
import tasks.TaskThreads;

public class DeviceListActivity extends Activity {

    public static final int NO_VALUE = 0;
    public BluetoothAdapter bluetoothAdapter;
    public TextView noNewDevicesText;
    /**
     * Holds devices from the current discovery. The receiver appends to it, startScan clears it
     * and the new-devices adapter is given this same list. A tapped row is looked up here by
     * position, so the list order must match what the adapter shows.
     */
    public final ArrayList<BluetoothDevice2> newDevices = new ArrayList<>();
    public DeviceScanAdapter newDevicesAdapter;
    public RecyclerView newDevicesList;
    public ProgressBar scanProgressBar;
    /**
     * Filled once in onCreate from the adapter's bonded set; a tap on a paired row reads its
     * address from here by position.
     */
    public final ArrayList<BluetoothDevice2> pairedDevices = new ArrayList<>();
    public AdView adView;
    /**
     * Counts denials of request 99 for this activity instance and chooses which dialog follows a
     * denial; it is never reset.
     */
    public int permissionDeniedCount = 0;

    // The BroadcastReceiver that listens for discovered devices
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver serves both registered filters, so the action string picks the branch;
            // any other action is ignored.
            final String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BluetoothDevice2 bluetoothDevice2;
                // If it's already paired, skip it, because it's been listed already
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // A device that discovery reports again is listed once.
                    for (BluetoothDevice2 listed : newDevices) {
                        // Addresses are compared as strings, and the first match ends onReceive
                        // without touching the list or the views, so a device reported twice
                        // appears once.
                        if (device.getAddress().equals(listed.address)) {
                            return;
                        }
                    }
                    bluetoothDevice2 = new BluetoothDevice2();
                    bluetoothDevice2.name = device.getName();
                    bluetoothDevice2.address = device.getAddress();

                    // Add the device to the list of new devices
                    newDevices.add(bluetoothDevice2);
                    // Each new device hides the empty-state text and shows the list at once,
                    // rather than waiting for discovery to finish.
                    noNewDevicesText.setVisibility(View.GONE);
                    newDevicesList.setVisibility(View.VISIBLE);
                    // items is set back to newDevices on every change; because it is the same list
                    // object, startScan's clear also empties what the adapter shows.
                    newDevicesAdapter.items = newDevices;
                    newDevicesAdapter.notifyDataSetChanged();
                }
                // When discovery is finished, change the Activity title
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery has finished, so the title-bar spinner is turned off here and the
                // layout's progress bar at the end of this branch.
                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.select_device);

                BluetoothDevice2 bluetoothDevice2 = new BluetoothDevice2();
                bluetoothDevice2.name = "Sweetie";
                bluetoothDevice2.address = "02:00:00:00:00:01";
                newDevices.add(bluetoothDevice2);
                bluetoothDevice2 = new BluetoothDevice2();
                bluetoothDevice2.name = "AirPods";
                bluetoothDevice2.address = "02:00:00:00:00:02";
                newDevices.add(bluetoothDevice2);
                bluetoothDevice2 = new BluetoothDevice2();
                bluetoothDevice2.name = "ECho-28G";
                bluetoothDevice2.address = "02:00:00:00:00:03";
                newDevices.add(bluetoothDevice2);
                bluetoothDevice2 = new BluetoothDevice2();
                bluetoothDevice2.name = "MyBT";
                bluetoothDevice2.address = "02:00:00:00:00:04";
                newDevices.add(bluetoothDevice2);
                bluetoothDevice2 = new BluetoothDevice2();
                bluetoothDevice2.name = "Alpha";
                bluetoothDevice2.address = "02:00:00:00:00:05";
                newDevices.add(bluetoothDevice2);
                newDevices.add(bluetoothDevice2);
                newDevices.add(bluetoothDevice2);
                newDevices.add(bluetoothDevice2);
                newDevices.add(bluetoothDevice2);
                newDevices.add(bluetoothDevice2);
                newDevices.add(bluetoothDevice2);
                newDevices.add(bluetoothDevice2);

                newDevicesAdapter.items = newDevices;
                newDevicesAdapter.notifyDataSetChanged();

                // The empty-state text and the list swap visibility based on the final size of
                // newDevices.
                if (newDevices.size() > 0) {
                    noNewDevicesText.setVisibility(View.GONE);
                    newDevicesList.setVisibility(View.VISIBLE);
                } else {
                    newDevicesList.setVisibility(View.GONE);
                    noNewDevicesText.setVisibility(View.VISIBLE);
                }
                scanProgressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 99 is handled; results for any other code fall through the switch with
        // no effect.
        switch (requestCode) {
            case 99:
                // An empty grantResults array, which Android passes when the request is
                // interrupted, is treated as a denial and goes to the else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again before scanning; when location services are
                    // off, the settings check runs instead of discovery.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        if (isLocationEnabled()) {
                            startScan();
                        } else {
                            requestLocationSettings();
                        }
                    }
                } else {
                    permissionDeniedCount++;

                    AlertDialog.Builder builder;
                    // The first and second denials (count 1 and 2) show the rationale dialog whose
                    // OK asks again. From the third denial on (count 3 or more), the dialog offers
                    // to open settings instead.
                    if (permissionDeniedCount > 2) {
                        // This dialog is displayed when user denied the Permission
                        builder = new AlertDialog.Builder(this);
                        builder.setTitle("Permission Declined");
                        builder.setMessage("Could you please enable it manually?");
                        builder.setPositiveButton("YES", new OpenSettingsDialogListener(this));
                        builder.setNegativeButton("NO", new DeviceDismissListener());
                    } else {
                        // Explain why the location permission is needed
                        builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.title_location_permission).setMessage(R.string.text_location_permission_brief)
                                .setPositiveButton(R.string.ok, new RequestLocationPermissionListener(this))
                                .setNegativeButton(R.string.no_thanks, new DeviceNoOpDialogListener());
                    }
                    builder.show();
                }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView or the platform throws; it enables
        // the title-bar spinner that setProgressBarIndeterminateVisibility toggles.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_device_list);
        // Set result CANCELED in case the user backs out
        setResult(Activity.RESULT_CANCELED);

        // Get the local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        TextView scanDevicesButton = findViewById(R.id.deviceList_scanDevices);
        TextView discoverableButton = findViewById(R.id.deviceList_discoverable);
        TextView noPairedDevicesText = findViewById(R.id.deviceList_noPairedDeviceFound);
        scanProgressBar = findViewById(R.id.deviceScanAdapter_title_progressBar);

        noNewDevicesText = findViewById(R.id.deviceList_noNewDeviceFound);

        // Initialize the button to perform device discovery
        scanDevicesButton.setOnClickListener(new ScanButtonClickListener(this));

        // Initialize the discoverable button
        discoverableButton.setOnClickListener(new DiscoverableClickListener(this));

        RecyclerView pairedDevicesList = findViewById(R.id.deviceList_pairedRecyclerView);
        newDevicesList = findViewById(R.id.deviceList_newRecyclerView);

        // Initialize device scan adapter for paired and new devices
        DeviceScanAdapter pairedDevicesAdapter = new DeviceScanAdapter(this, pairedDevices);
        // Both adapters start from the field lists and are pointed back at the same lists after
        // each change, just before notifyDataSetChanged.
        newDevicesAdapter = new DeviceScanAdapter(this, newDevices);
        pairedDevicesList.setAdapter(pairedDevicesAdapter);
        newDevicesList.setAdapter(newDevicesAdapter);

        // Initialize layout managers and animators
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        pairedDevicesList.setLayoutManager(linearLayoutManager);
        pairedDevicesList.setItemAnimator(new DefaultItemAnimator());
        pairedDevicesList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        pairedDevicesList.setHasFixedSize(true);

        // A fresh LinearLayoutManager is needed here because one layout manager cannot be attached
        // to two RecyclerViews.
        linearLayoutManager = new LinearLayoutManager(this);
        newDevicesList.setLayoutManager(linearLayoutManager);
        newDevicesList.setItemAnimator(new DefaultItemAnimator());
        newDevicesList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        newDevicesList.setHasFixedSize(true);

        // A tap on a paired row stops discovery, returns that row's address under the extra key
        // device_address with RESULT_OK and closes the activity; long presses do nothing.
        pairedDevicesList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), pairedDevicesList,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        bluetoothAdapter.cancelDiscovery();
                        // Get the device MAC address
                        String info = pairedDevices.get(position).address;
                        // Create the result Intent and include the MAC address
                        Intent intent = new Intent();
                        intent.putExtra("device_address", info);
                        // Set result and finish this Activity
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onLongItemClick() {
                        //do nothing
                    }
                }));

        // Same result path for a discovered row, reading the address from newDevices at the tapped
        // position.
        newDevicesList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), newDevicesList,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        bluetoothAdapter.cancelDiscovery();
                        // Get the device MAC address
                        String info = newDevices.get(position).address;
                        // Create the result Intent and include the MAC address
                        Intent intent = new Intent();
                        intent.putExtra("device_address", info);
                        // Set result and finish this Activity
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onLongItemClick() {
                        //do nothing
                    }
                }));

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver object is registered for two filters; the single unregisterReceiver
        // call in onDestroy removes both.
        this.registerReceiver(discoveryReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoveryReceiver, filter);

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        BluetoothDevice2 bluetoothDevice2;
        // Fill the paired devices list
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                bluetoothDevice2 = new BluetoothDevice2();
                bluetoothDevice2.name = device.getName();
                bluetoothDevice2.address = device.getAddress();
                this.pairedDevices.add(bluetoothDevice2);
            }
        }
        pairedDevicesAdapter.items = this.pairedDevices;
        pairedDevicesAdapter.notifyDataSetChanged();


        if (this.pairedDevices.size() > 0) {
            noPairedDevicesText.setVisibility(View.GONE);
            pairedDevicesList.setVisibility(View.VISIBLE);
        } else {
            pairedDevicesList.setVisibility(View.GONE);
            noPairedDevicesText.setVisibility(View.VISIBLE);
        }

        // Initialize the Mobile Ads SDK
        AdsInitializationListener initializationListener = new AdsInitializationListener();
        // The singleton's lock separates three states. If initialization is already running, this
        // listener is only queued. If it has not started, this call claims it, queues the listener
        // and starts it below. If it is already done, only the status is read.
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        boolean startInitialization = false;
        synchronized (settingManager.lock) {
            if (settingManager.isInitializing) {
                settingManager.listeners.add(initializationListener);
            } else if (!settingManager.isInitialized) {
                settingManager.isInitializing = true;
                settingManager.listeners.add(initializationListener);
                startInitialization = true;
            } else {
                settingManager.getInitializationStatus();
            }
        }
        // The work runs after the first lock is released; callers arriving meanwhile see
        // isInitializing and only queue their listeners.
        if (startInitialization) {
            synchronized (settingManager.serviceLock) {
                try {
                    // A RemoteException while connecting or setting the callbacks is logged, and
                    // initialization still continues with the steps after the try block.
                    settingManager.connectService(this);
                    settingManager.service.setInitializationListener(new InitStatusCallback(settingManager));
                    settingManager.service.setAdapterCreator(new bv());
                } catch (RemoteException e) {
                    m40.h("MobileAdsSettingManager initialization failed", e);
                }
                dl.a(this);
                // Both branches that leave the calling thread require the registry flag looked up
                // by dl.N8; when neither condition holds, initialization runs synchronously on
                // this thread.
                if ((Boolean) nm.a.d() && (Boolean) AdsClientRegistry.instance.flags.get(dl.N8)) {
                    m40.b("Initializing on bg thread");
                    e40.a.execute(new BackgroundInitTask(settingManager, this));
                } else if ((Boolean) nm.b.d() && (Boolean) AdsClientRegistry.instance.flags.get(dl.N8)) {
                    e40.b.execute(new DeferredInitTask(settingManager, this));
                } else {
                    m40.b("Initializing on calling thread");
                    settingManager.initializeOnCallingThread(this);
                }
            }
        }

        // The banner request is built from a default builder and loaded straight away; onPause,
        // onResume and onDestroy pass the lifecycle on to this view.
        adView = findViewById(R.id.adView);
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        adView.loadAd(adRequest);
    }

    /**
     * Returns true when either the GPS or the network provider is enabled. An exception from
     * either check is printed and counts as disabled, and a null LocationManager yields false.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = false;
        boolean gps_enabled = false;
        if (locationManager != null) {
            try {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return (gps_enabled || network_enabled);
    }

    public final void requestLocationSettings() {

        // Several fields of this request are reassigned below, so the settings check sees the
        // final assignments rather than all constructor values.
        LocationRequest mLocationRequest = new LocationRequest(102, 3600000, 600000,
                0, Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE,
                0.0f, true, 3600000, 0, 0, null, false, new WorkSource(), null);

        long fastestInterval = mLocationRequest.h;
        long interval = mLocationRequest.g;
        // These two checks compare values from the constructor before they are rewritten. Whatever
        // they do, g, h and f end as 10000, 5000 and 100.
        if (fastestInterval == interval / 6) {
            mLocationRequest.h = 1666L;
        }
        if (mLocationRequest.n == interval) {
            mLocationRequest.n = 10000L;
        }
        mLocationRequest.g = 10000L;
        mLocationRequest.h = 5000L;
        mLocationRequest.f = 100;
        ArrayList arrayList = new ArrayList();
        arrayList.add(mLocationRequest);

        // The one-element list goes into a settings check, which the client sends as a remote call
        // with method key 2426, giving a PendingTask.
        SettingsCheckRequest settingsRequest = new SettingsCheckRequest(arrayList, false, false);
        SettingsApiClient settingsClient = new SettingsApiClient(this);

        ApiCall.Builder callBuilder = new ApiCall.Builder();
        callBuilder.remoteCall = new ft(7, settingsRequest);
        callBuilder.methodKey = 2426;
        PendingTask task = settingsClient.runApiCall(0, callBuilder.build());

        // Success and failure listeners both run on the main-thread executor; only the failure
        // listener is given this activity.
        DeviceSuccessListener onSuccessListener = new DeviceSuccessListener();
        CallbackExecutor mainExecutor = TaskThreads.mainThread;
        SuccessListenerEntry successEntry = new SuccessListenerEntry(mainExecutor, onSuccessListener);
        task.listenerQueue.add(successEntry);

        // Drop the listener when the activity stops
        LifecycleHost lifecycleHost = LifecycleCallback.b(this);
        // An existing TaskOnStopCallback for this host is reused, and a new one is created only
        // when none is found. The success entry is kept as a WeakReference, added while holding
        // the list's lock.
        TaskOnStopCallback stopCallback = lifecycleHost.findCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
        if (stopCallback == null) {
            stopCallback = new TaskOnStopCallback(lifecycleHost);
        }
        synchronized (stopCallback.listeners) {
            stopCallback.listeners.add(new WeakReference(successEntry));
        }

        // flushIfComplete is called after each listener is queued, once for the success entry and
        // once again for the failure entry.
        task.flushIfComplete();

        DeviceResolutionFailureListener locationCallback = new DeviceResolutionFailureListener(this);
        FailureListenerEntry failureEntry = new FailureListenerEntry(mainExecutor, locationCallback);
        task.listenerQueue.add(failureEntry);

        // The failure entry is tied to the stop callback the same way, but through addListener
        // rather than by adding a weak reference directly.
        LifecycleHost lifecycleHost2 = LifecycleCallback.b(this);
        TaskOnStopCallback stopCallback2 = lifecycleHost2.findCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
        if (stopCallback2 == null) {
            stopCallback2 = new TaskOnStopCallback(lifecycleHost2);
        }
        stopCallback2.addListener(failureEntry);

        task.flushIfComplete();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 together with RESULT_OK starts a scan; a cancelled result or any
        // other code does nothing here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                startScan();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The ad view is destroyed before super.onDestroy, and discovery is cancelled only when an
        // adapter was obtained.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Unregister broadcast listeners
        this.unregisterReceiver(discoveryReceiver);
        // unregisterReceiver pairs with the two registrations in onCreate; without them Android
        // would throw IllegalArgumentException.
        scanProgressBar.setVisibility(View.GONE);
    }

    public final void startScan(){
        // The title, the title-bar spinner and the layout's progress bar are all set to scanning
        // before discovery starts; the receiver resets them when discovery finishes.
        setProgressBarIndeterminateVisibility(true);
        setTitle(R.string.scanning);
        scanProgressBar.setVisibility(View.VISIBLE);
        // Indicate scanning in the title

        // If we're already discovering, stop it
        if (bluetoothAdapter.isDiscovering()) {
            // A discovery already in progress is cancelled first, so the new one starts over.
            bluetoothAdapter.cancelDiscovery();

        }

        // A new scan starts from an empty list of new devices
        newDevices.clear();
        // Clearing the shared list and notifying leaves the new-devices list with no rows until
        // the receiver reports devices.
        newDevicesAdapter.notifyDataSetChanged();

        // Request discover from BluetoothAdapter
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public final void onPause() {
        // The ad is paused before super.onPause, while onResume below resumes it before
        // super.onResume.
        if (adView != null) {
            // Pause the ad
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (adView != null) {
            // Resume the ad
            adView.resume();
        }
        super.onResume();
    }
}
