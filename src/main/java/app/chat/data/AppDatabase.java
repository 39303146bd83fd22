package app.chat.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.chat.model.ChatMessage;

@Database(entities = {ChatMessage.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ChatDatabase conversationDao();
}
