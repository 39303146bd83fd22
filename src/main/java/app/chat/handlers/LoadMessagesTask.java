/*
 * Loads up to 500 Conversation rows for one address at or below an id bound, off the main thread,
 * and prepends them to the activity's message list in ascending id order. moreRecent chooses an
 * inclusive bound or a strict one that leaves out the bound row itself. onPostExecute then
 * refreshes the existing adapter or creates one. The activity's loadingOlder flag decides between
 * holding the scroll position and jumping to the last message, and the flag is cleared afterwards.
 */
package app.chat.handlers;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import androidx.room.RoomSQLiteQuery;

import com.cylario.simplebluetoothchat.ChatActivity;

import app.chat.data.ChatDatabaseImpl;
import app.chat.holder.DatabaseHolder;
import app.chat.model.ChatMessage;
import ui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public final class LoadMessagesTask extends AsyncTask<Void, Void, List<ChatMessage>> {
    /**
     * The id that bounds the loaded messages from above.
     */
    private final int boundaryId;
    private final ChatActivity activity;
    private final boolean moreRecent;
    private final String macAddress;

    public LoadMessagesTask(int boundaryId, ChatActivity activity, String macAddress, boolean moreRecent) {
        this.activity = activity;
        this.moreRecent = moreRecent;
        this.macAddress = macAddress;
        this.boundaryId = boundaryId;
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... voids) {
        ArrayList<ChatMessage> chatMessages;
        if (moreRecent) {
            ChatDatabaseImpl dao = (ChatDatabaseImpl) DatabaseHolder.get(activity.getApplicationContext()).database.conversationDao();
            // Each id forms its own group, so min(id) equals id and the HAVING acts as id <=
            // boundaryId. The result is the newest 500 rows up to and including the boundary.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Conversation where mac_address = ? GROUP BY id HAVING min(id) <= ? ORDER BY id DESC LIMIT 500",
                    2);
            // A null address is bound as NULL, and mac_address = NULL matches no row, so the
            // result list is then empty.
            if (macAddress == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, macAddress);
            }
            query.bindLong(2, boundaryId);
            Cursor rows = dao.database.query(query);
            try {
                // Column positions are looked up once before the loop, and a missing column throws
                // IllegalArgumentException.
                int idIndex = rows.getColumnIndexOrThrow("id");
                int userNameIndex = rows.getColumnIndexOrThrow("user_name");
                int macAddressIndex = rows.getColumnIndexOrThrow("mac_address");
                int chatIndex = rows.getColumnIndexOrThrow("chat");
                int typeIndex = rows.getColumnIndexOrThrow("type");
                int dateIndex = rows.getColumnIndexOrThrow("date");
                int timeIndex = rows.getColumnIndexOrThrow("time");
                int secondsIndex = rows.getColumnIndexOrThrow("seconds");
                // The row count only sizes the list. Each row becomes one ChatMessage with every
                // column copied as read: id as an int and the rest as strings.
                chatMessages = new ArrayList<>(rows.getCount());
                while (rows.moveToNext()) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.id = rows.getInt(idIndex);
                    chatMessage.userName = rows.getString(userNameIndex);
                    chatMessage.macAddress = rows.getString(macAddressIndex);
                    chatMessage.chat = rows.getString(chatIndex);
                    chatMessage.type = rows.getString(typeIndex);
                    chatMessage.date = rows.getString(dateIndex);
                    chatMessage.time = rows.getString(timeIndex);
                    chatMessage.seconds = rows.getString(secondsIndex);
                    chatMessages.add(chatMessage);
                }
            } finally {
                // Closing the cursor and releasing the query happen even if reading throws.
                // release hands the query object back to Room's pool, so it must not be used
                // afterwards.
                rows.close();
                query.release();
            }
        } else {
            ChatDatabaseImpl dao = (ChatDatabaseImpl) DatabaseHolder.get(activity.getApplicationContext()).database.conversationDao();
            // Same query with < instead of <=, so the bound row is left out: for bound 101 the
            // returned ids go up to 100.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Conversation where mac_address = ? GROUP BY id HAVING min(id) < ? ORDER BY id DESC LIMIT 500",
                    2);
            if (macAddress == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, macAddress);
            }
            query.bindLong(2, boundaryId);
            Cursor rows = dao.database.query(query);
            try {
                int idIndex = rows.getColumnIndexOrThrow("id");
                int userNameIndex = rows.getColumnIndexOrThrow("user_name");
                int macAddressIndex = rows.getColumnIndexOrThrow("mac_address");
                int chatIndex = rows.getColumnIndexOrThrow("chat");
                int typeIndex = rows.getColumnIndexOrThrow("type");
                int dateIndex = rows.getColumnIndexOrThrow("date");
                int timeIndex = rows.getColumnIndexOrThrow("time");
                int secondsIndex = rows.getColumnIndexOrThrow("seconds");
                chatMessages = new ArrayList<>(rows.getCount());
                while (rows.moveToNext()) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.id = rows.getInt(idIndex);
                    chatMessage.userName = rows.getString(userNameIndex);
                    chatMessage.macAddress = rows.getString(macAddressIndex);
                    chatMessage.chat = rows.getString(chatIndex);
                    chatMessage.type = rows.getString(typeIndex);
                    chatMessage.date = rows.getString(dateIndex);
                    chatMessage.time = rows.getString(timeIndex);
                    chatMessage.seconds = rows.getString(secondsIndex);
                    chatMessages.add(chatMessage);
                }
            } finally {
                rows.close();
                query.release();
            }
        }
        return chatMessages;
    }

    @Override
    protected void onPostExecute(List<ChatMessage> chatMessages) {
        super.onPostExecute(chatMessages);
        try {
            // The rows arrive newest first and each is inserted at index 0, so they end up
            // ascending in front of the messages already held. For example, rows 30, 29, 28 become
            // 28, 29, 30 at the front.
            for (ChatMessage chatMessage : chatMessages) {
                activity.messages.add(0, chatMessage);
            }

            if (activity.adapter != null) {
                // The adapter gets the activity's list object itself, so it sees the new rows once
                // notifyDataSetChanged runs.
                activity.adapter.items = activity.messages;
                activity.adapter.notifyDataSetChanged();
                if (activity.loadingOlder) {
                    // The first attached child is the topmost visible row, and its top is the
                    // pixel offset to restore. An empty list gives 0.
                    View topView = activity.recyclerView.getChildAt(0);
                    int top = (topView == null ? 0 : topView.getTop());

                    // The prepended count is the position where the formerly first item now sits.
                    // For example, 20 new rows move position 0 to 20.
                    // Keeps that item at the same offset, so the list does not snap to the top
                    activity.layoutManager.scrollToPositionWithOffset(chatMessages.size(), top);
                }
            } else {
                // On the first load the adapter is created over the same list and attached, with
                // no scroll restoration since nothing was shown before.
                activity.adapter = new MessageAdapter(activity.messages);
                activity.recyclerView.setAdapter(activity.adapter);
            }

            // The flag is cleared only here, after it has steered the scroll. When older rows were
            // not being loaded, the list jumps to its last, newest message.
            if (activity.loadingOlder) {
                activity.loadingOlder = false;
            } else {
                activity.recyclerView.scrollToPosition(activity.messages.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
