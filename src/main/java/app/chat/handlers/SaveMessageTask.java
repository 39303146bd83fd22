package app.chat.handlers;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.cylario.simplebluetoothchat.ChatActivity;

import app.chat.data.ChatDatabase;
import app.chat.data.ChatDatabaseImpl;
import app.chat.holder.DatabaseHolder;
import app.chat.model.ChatMessage;

/**
 * Produces no result and does no UI work. onPostExecute only calls super.
 */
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
        ChatDatabase dao = DatabaseHolder.get(activity.getApplicationContext()).database.conversationDao();
        ChatDatabaseImpl daoImpl = (ChatDatabaseImpl) dao;
        d1.h_2 database = daoImpl.database;
        // Insert the message inside a transaction
        database.c();
        try {
            // The finally runs database.f() even if the insert throws, and the exception still
            // leaves doInBackground.
            daoImpl.insertionAdapter.e(message);
            database.i();
        } finally {
            database.f();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
    }
}
