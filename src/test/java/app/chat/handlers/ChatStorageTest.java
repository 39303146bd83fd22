package app.chat.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;

import com.cylario.simplebluetoothchat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.chat.model.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatStorageTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private ChatActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        background.shutdownNow();
    }

    // Runs the queued tasks, then their onPostExecute; twice, as one task may start another.
    private void settle() throws Exception {
        for (int i = 0; i < 2; i++) {
            background.submit(() -> { }).get(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void save(String address, String chat, String date) {
        ChatMessage message = new ChatMessage();
        message.macAddress = address;
        message.type = "inbox";
        message.chat = chat;
        message.date = date;
        new SaveMessageTask(activity, message).execute();
    }

    private void load(String address) throws Exception {
        new LoadConversationIdTask(activity, address).execute();
        settle();
    }

    @Test
    public void savedMessagesLoadOldestFirstForTheirAddressOnly() throws Exception {
        save("00:00:00:00:01:01", "first", "01/02/2024");
        save("00:00:00:00:01:02", "other", "01/02/2024");
        save("00:00:00:00:01:01", "second", "01/02/2024");
        load("00:00:00:00:01:01");
        assertEquals(2, activity.messages.size());
        assertEquals("first", activity.messages.get(0).chat);
        assertEquals("second", activity.messages.get(1).chat);
        assertSame(activity.messages, activity.adapter.items);
        assertEquals(2, activity.recyclerView.getChildCount());
    }

    @Test
    public void scrollingToTheTopPrependsOlderMessagesInPlace() throws Exception {
        String address = "00:00:00:00:02:01";
        for (int i = 0; i < 510; i++) {
            save(address, "m" + i, "01/02/2024");
        }
        load(address);
        // The newest 500, scrolled to the end.
        assertEquals(500, activity.messages.size());
        assertEquals("m10", activity.messages.get(0).chat);
        assertEquals(499, activity.layoutManager.findLastVisibleItemPosition());

        // Scrolling up to the top makes the activity load the rows before the first.
        activity.connectedDeviceAddress = address;
        activity.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.scrollBy(0, -10000);
        settle();
        assertEquals(510, activity.messages.size());
        assertEquals("m0", activity.messages.get(0).chat);
        assertEquals("m10", activity.messages.get(10).chat);
        assertFalse(activity.loadingOlder);
        // The formerly first row stays at the top.
        assertEquals(10, activity.layoutManager.findFirstVisibleItemPosition());
    }

    @Test
    public void chatDateIsTheNewestRowsDateOrEmpty() throws Exception {
        save("00:00:00:00:03:01", "a", "01/02/2024");
        save("00:00:00:00:03:01", "b", "02/02/2024");
        new LoadChatDateTask(activity, "00:00:00:00:03:01").execute();
        settle();
        assertEquals("02/02/2024", activity.preferences.getString("chat_date", null));

        new LoadChatDateTask(activity, "00:00:00:00:03:02").execute();
        settle();
        assertEquals("", activity.preferences.getString("chat_date", null));
    }

    @Test
    public void clearChatDeletesOnlyThisAddressAndEmptiesTheList() throws Exception {
        save("00:00:00:00:04:01", "mine", "01/02/2024");
        save("00:00:00:00:04:02", "kept", "01/02/2024");
        load("00:00:00:00:04:01");
        assertEquals(1, activity.messages.size());
        activity.connectedDeviceAddress = "00:00:00:00:04:01";
        new ResendMessageClickListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(0, activity.adapter.getItemCount());

        load("00:00:00:00:04:01");
        load("00:00:00:00:04:02");
        assertEquals(1, activity.messages.size());
        assertEquals("kept", activity.messages.get(0).chat);
    }
}
