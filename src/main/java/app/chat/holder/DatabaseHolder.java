package app.chat.holder;

import android.content.Context;

import androidx.room.Room;

import app.chat.data.AppDatabase;

/**
 * Holds the app's one Room database, opened on first use.
 */
public final class DatabaseHolder {
    private static DatabaseHolder instance;

    public final AppDatabase database;

    private DatabaseHolder(Context context) {
        database = Room.databaseBuilder(context, AppDatabase.class, "chat.db").build();
    }

    public static synchronized DatabaseHolder get(Context context) {
        if (instance == null) {
            instance = new DatabaseHolder(context.getApplicationContext());
        }
        return instance;
    }
}
