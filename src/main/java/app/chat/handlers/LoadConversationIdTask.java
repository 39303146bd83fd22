/*
 * Finds the highest Conversation id stored for an address on a worker thread. It then starts
 * LoadMessagesTask with that id as the bound and moreRecent set, which loads the newest messages
 * up to and including that id. The two tasks run in sequence, because the message load only begins
 * from this task's onPostExecute.
 */
package app.chat.handlers;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.RoomSQLiteQuery;

import com.cylario.simplebluetoothchat.ChatActivity;

import app.chat.data.ChatDatabaseImpl;
import app.chat.holder.DatabaseHolder;

@SuppressLint("StaticFieldLeak")
public final class LoadConversationIdTask extends AsyncTask<Void, Void, Integer> {
    private final ChatActivity activity;
    private final String macAddress;

    public LoadConversationIdTask(ChatActivity activity, String macAddress) {
        this.activity = activity;
        this.macAddress = macAddress;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ChatDatabaseImpl dao = (ChatDatabaseImpl) DatabaseHolder.get(activity.getApplicationContext()).database.conversationDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM Conversation where mac_address = ? ORDER BY id DESC LIMIT 1", 1);
        if (macAddress == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, macAddress);
        }
        Cursor cursor = dao.database.query(query);
        try {
            // The result is null when no row matches or the id is SQL NULL, and isNull keeps a
            // NULL id from being read as a number.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    protected void onPostExecute(Integer conversationId) {
        super.onPostExecute(conversationId);
        try {
            // A null id is unboxed to int for the constructor and throws NullPointerException. The
            // catch prints it, and no messages are loaded.
            new LoadMessagesTask(conversationId, activity, macAddress, true).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
