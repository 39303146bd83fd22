/*
 * Drives ChatActivity under Robolectric the way a user and a remote phone would. Each test
 * launches it with chosen permission and Bluetooth states, then acts through menus, the message
 * box, shadow sockets and permission callbacks. Background work is awaited by polling with
 * waitFor, which also runs the main looper so posted UI updates land. Checks compare two views of
 * the chat in one "type:chat" form: the in-memory message list through shown, and the Conversation
 * table through stored, which is read on a separate thread. The controller from launch is
 * destroyed after every test, so each test must call launch first.
 */
package com.cylario.simplebluetoothchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.chat.handlers.SaveMessageTask;
import app.chat.handlers.TtsInitListener;
import app.chat.holder.DatabaseHolder;
import app.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Set only by launch. A test that never calls launch leaves it null, and tearDown then fails
     * on it.
     */
    private ActivityController<ChatActivity> controller;

    // Starts the launcher activity; with the permissions and Bluetooth on, it listens.
    private ChatActivity launch(boolean granted, boolean bluetoothOn) {
        // Permissions are granted on the application before the activity is built, so its first
        // checks during setup already see them. Without them it asks at launch, which
        // repeatedPermissionDenialOpensAppSettings relies on.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        }
        // With Bluetooth off, the activity asks the system to enable it during setup.
        // launchShowsEmptyChatAndCreatesTts checks that request as the next started activity.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        // setup takes the activity through create, start and resume, so everything it does on
        // launch has happened before the test looks.
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Lets a polled check throw checked exceptions, as the database reads in stored do through
     * FutureTask.get.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and running pending main-looper tasks each round, so
     * it waits about five seconds at most. A condition that already holds returns at once. The
     * final assert checks once more, so a timeout fails the test instead of passing silently.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }

    // The other phone connects to this one.
    private static BluetoothSocket acceptFrom(ChatActivity activity, String address) throws Exception {
        // The shadow server socket hands back a connected socket as if the given device had
        // connected. This needs the activity to be listening, which only happens when it is
        // launched with permissions and Bluetooth on.
        BluetoothSocket socket = shadowOf(activity.connection.serverSocket)
                .deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        // It waits for chat_date as well as the address, so that
        // enterSendsToTheSocketShowsAndStores can read that preference without racing the
        // connection handling.
        waitFor(() -> address.equals(activity.connectedDeviceAddress)
                && activity.preferences.contains("chat_date"));
        return socket;
    }

    // The rows stored for an address, read off the main thread as Room requires.
    private static List<String> stored(String address) throws Exception {
        // The query runs on a fresh thread, and get blocks until it finishes, rethrowing any
        // failure wrapped in ExecutionException.
        FutureTask<List<String>> read = new FutureTask<>(() -> {
            List<String> rows = new ArrayList<>();
            try (Cursor c = DatabaseHolder.get(RuntimeEnvironment.getApplication()).database.query(
                    "SELECT type, chat FROM Conversation WHERE mac_address IS ? ORDER BY id", new Object[]{address})) {
                while (c.moveToNext()) {
                    rows.add(c.getString(0) + ":" + c.getString(1));
                }
            }
            return rows;
        });
        new Thread(read).start();
        return read.get();
    }

    /**
     * Formats the activity's list in the same type:chat form as stored, so the two lists compare
     * directly.
     */
    private static List<String> shown(ChatActivity activity) {
        List<String> rows = new ArrayList<>();
        for (ChatMessage m : activity.messages) {
            rows.add(m.type + ":" + m.chat);
        }
        return rows;
    }

    @Test
    public void launchShowsEmptyChatAndCreatesTts() {
        ChatActivity activity = launch(true, false);
        assertTrue(activity.messages.isEmpty());
        assertEquals("Not connected", ((TextView) activity.findViewById(R.id.chat_status)).getText().toString());
        assertTrue(shadowOf(activity.tts).getOnInitListener() instanceof TtsInitListener);
        // Bluetooth was off at launch, so the first activity started is the system's enable
        // request.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void connectThroughDeviceListShowsHistory() throws Exception {
        ChatActivity activity = launch(true, true);
        ChatMessage old = new ChatMessage();
        old.macAddress = "02:00:00:00:00:21";
        old.type = "inbox";
        old.chat = "earlier";
        // execute().get() blocks until the row is saved, so the history exists before the
        // connection loads it.
        new SaveMessageTask(activity, old).execute().get();

        shadowOf(activity).clickMenuItem(R.id.menu_connect);
        // The connect menu item starts DeviceListActivity for a result. Feeding back a
        // device_address extra stands in for the user's pick.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("device_address", old.macAddress));

        // The history load is asynchronous. Once it lands, the list must be exactly the one saved
        // row, with nothing added by this connection path.
        waitFor(() -> activity.messages.size() == 1);
        assertEquals(old.macAddress, activity.connectedDeviceAddress);
        assertEquals("Connected to " + old.macAddress,
                ((TextView) activity.findViewById(R.id.chat_status)).getText().toString());
        assertEquals(List.of("inbox:earlier"), shown(activity));
    }

    private static void typeAndEnter(EditText box, String text) {
        box.setText(text);
        // Both key-down and key-up are sent. The expected bytes "helloagain" show that each
        // message goes out once, not once per event.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void enterSendsToTheSocketShowsAndStores() throws Exception {
        ChatActivity activity = launch(true, true);
        EditText box = activity.findViewById(R.id.chat_message);
        typeAndEnter(box, "nobody");
        // Sending with no connection only shows a toast. The final assert confirms that nothing
        // was stored under a null address either.
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.messages.isEmpty());

        String address = "02:00:00:00:00:31";
        BluetoothSocket socket = acceptFrom(activity, address);
        typeAndEnter(box, "hello");
        typeAndEnter(box, "again");
        byte[] sent = new byte[10];
        // Worked example: "hello" and "again" are 5 bytes each, so the sink holds 10 bytes in send
        // order, with no separator between messages.
        assertEquals(10, shadowOf(socket).getOutputStreamSink().read(sent));
        assertEquals("helloagain", new String(sent, "UTF-8"));
        assertEquals("", box.getText().toString());

        // The date title row carries the stored chat_date value, so the test reads it back instead
        // of computing today's date itself.
        String today = activity.preferences.getString("chat_date", "");
        List<String> rows = List.of("date_title:" + today, "outbox:hello", "outbox:again");
        assertEquals(rows, shown(activity));
        // Saving happens in the background, so the test waits until all three rows, the date title
        // plus the two sent messages, are stored before comparing.
        waitFor(() -> stored(address).size() == 3);
        assertEquals(rows, stored(address));
        assertTrue(!stored(null).contains("outbox:nobody"));
    }

    @Test
    public void receivedBytesAreShownStoredAndSpoken() throws Exception {
        ChatActivity activity = launch(true, true);
        String address = "02:00:00:00:00:41";
        BluetoothSocket socket = acceptFrom(activity, address);
        // Writing into the feeder makes the bytes readable from the socket's input stream, as if
        // the remote phone had sent them.
        shadowOf(socket).getInputStreamFeeder().write("hi there".getBytes("UTF-8"));

        // The whole text arrives as one inbox row. The screen and the database are awaited
        // separately, since neither is certain to update first.
        waitFor(() -> shown(activity).contains("inbox:hi there"));
        waitFor(() -> stored(address).contains("inbox:hi there"));
        assertEquals("hi there", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void clearChatDeletesThisAddressRows() throws Exception {
        ChatActivity activity = launch(true, true);
        String address = "02:00:00:00:00:51";
        acceptFrom(activity, address);
        activity.sendMessage("bye");
        // The two rows are the date title and the sent "bye".
        waitFor(() -> stored(address).size() == 2);

        shadowOf(activity).clickMenuItem(R.id.menu_clear_chat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.messages.isEmpty() && stored(address).isEmpty());
    }

    @Test
    public void repeatedPermissionDenialOpensAppSettings() {
        // Launched without permissions, the activity requests both Bluetooth permissions at start,
        // in this order.
        ChatActivity activity = launch(false, true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN},
                request.requestedPermissions);
        // Drops any activities started during launch, so the next one read must come from the
        // dialog.
        shadowOf(activity).clearNextStartedActivities();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Three denials in a row lead to the dialog whose positive button reads YES.
        for (int i = 0; i < 3; i++) {
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("YES", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets any start queued by the click take place before the intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package, so the system opens this app's details page.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
