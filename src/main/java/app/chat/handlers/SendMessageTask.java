/*
 * Runs the DAO's shared deleteStatement for one address in a transaction on a worker thread, then
 * empties the activity's in-memory message list and refreshes or creates the adapter. The list is
 * cleared only after the database step, because AsyncTask calls onPostExecute on the main thread
 * after doInBackground returns.
 */
package app.chat.handlers;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylario.simplebluetoothchat.ChatActivity;

import app.chat.data.ChatDatabaseImpl;
import app.chat.holder.DatabaseHolder;
import ui.adapter.MessageAdapter;

@SuppressLint("StaticFieldLeak")
public final class SendMessageTask extends AsyncTask<Void, Void, String> {
    private final ChatActivity activity;
    private final String macAddress;

    public SendMessageTask(ChatActivity activity, String macAddress) {
        this.activity = activity;
        this.macAddress = macAddress;
    }

    @Override
    protected String doInBackground(Void... voids) {
        ChatDatabaseImpl dao = (ChatDatabaseImpl) DatabaseHolder.get(activity.getApplicationContext()).database.conversationDao();
        SharedSQLiteStatement deleteStatement = dao.deleteStatement;
        // acquire borrows the compiled statement from the SharedSQLiteStatement, and release in
        // the finally hands it back, so each acquire here is paired with one release.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        RoomDatabase database = dao.database;
        // Run the DAO's prepared statement for this address inside a transaction
        database.beginTransaction();
        try {
            if (macAddress == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, macAddress);
            }
            // The count of affected rows is discarded, so zero matching rows still counts as
            // success.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The finally runs even when the statement throws, so database.endTransaction() and
            // deleteStatement.release(statement) always happen.
            database.endTransaction();
            deleteStatement.release(statement);
        }
        // This is only reached when nothing threw, so onPostExecute sees "success" on every normal
        // completion.
        return "success";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (result.equals("success")) {
                // Clearing this list empties the adapter's items too, because after either branch
                // below both refer to the same list object.
                activity.messages.clear();
                if(activity.adapter != null) {
                    activity.adapter.items = activity.messages;
                    activity.adapter.notifyDataSetChanged();
                }
                else {
                    activity.adapter = new MessageAdapter(activity.messages);
                    activity.recyclerView.setAdapter(activity.adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
