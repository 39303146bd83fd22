/*
 * Inserts one ChatMessage into the database on a worker thread, inside a transaction that commits
 * only when the insert returns normally. onPostExecute adds nothing beyond the base class, so no
 * view is refreshed here when the insert finishes.
 */
package app.chat.handlers;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.room.RoomDatabase;

import com.cylario.simplebluetoothchat.ChatActivity;

import app.chat.data.ChatDatabaseImpl;
import app.chat.holder.DatabaseHolder;
import app.chat.model.ChatMessage;

@SuppressLint("StaticFieldLeak")
public final class SaveMessageTask extends AsyncTask<Void, Void, Void> {
    private final ChatActivity activity;
    private final ChatMessage message;

    public SaveMessageTask(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ChatDatabaseImpl dao = (ChatDatabaseImpl) DatabaseHolder.get(activity.getApplicationContext()).database.conversationDao();
        RoomDatabase database = dao.database;
        // Insert the message inside a transaction
        database.beginTransaction();
        try {
            // The finally runs database.endTransaction() even if the insert throws, and the exception still
            // leaves doInBackground.
            dao.insertionAdapter.insert(message);
            // Without this mark endTransaction rolls the insert back, so it must follow the insert
            // and come before the finally.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
    }
}
