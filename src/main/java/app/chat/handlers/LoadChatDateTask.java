/*
 * Background task that reads the date column of the highest-id Conversation row for one address
 * and stores it in the activity's preferences under chat_date. The query runs on the worker thread
 * in doInBackground, and onPostExecute writes the preference on the main thread.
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
public final class LoadChatDateTask extends AsyncTask<Void, Void, String> {
    private final ChatActivity activity;
    private final String macAddress;

    public LoadChatDateTask(ChatActivity activity, String macAddress) {
        this.activity = activity;
        this.macAddress = macAddress;
    }

    @Override
    protected String doInBackground(Void... voids) {
        ChatDatabaseImpl dao = (ChatDatabaseImpl) DatabaseHolder.get(activity.getApplicationContext()).database.conversationDao();
        // ORDER BY id DESC LIMIT 1 picks the most recently inserted row. With a null address the =
        // comparison matches nothing, so the result is null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT date FROM Conversation where mac_address = ? ORDER BY id DESC LIMIT 1", 1);
        if (macAddress == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, macAddress);
        }
        Cursor cursor = dao.database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    protected void onPostExecute(String chat_date) {
        super.onPostExecute(chat_date);
        try {
            if (chat_date != null && !chat_date.isEmpty()) {
                activity.preferences.edit().putString("chat_date", chat_date).apply();
            }
            else {
                // No row, a null date or an empty date all store an empty string, so the key is
                // overwritten rather than left holding its previous value.
                activity.preferences.edit().putString("chat_date", "").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
