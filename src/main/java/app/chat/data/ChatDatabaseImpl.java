package app.chat.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.model.ChatMessage;

/**
 * ChatDatabase as Room generates it: a shared insert and a shared delete statement.
 */
public final class ChatDatabaseImpl implements ChatDatabase {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChatMessage> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public ChatDatabaseImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ChatMessage>(database) {
            @Override
            protected String createQuery() {
                // An id of 0 becomes NULL, so SQLite picks the next id.
                return "INSERT OR ABORT INTO `Conversation` (`id`,`user_name`,`mac_address`,`chat`,`type`,`date`,`time`,`seconds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChatMessage message) {
                statement.bindLong(1, message.id);
                String[] values = {message.userName, message.macAddress, message.chat, message.type,
                        message.date, message.time, message.seconds};
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        statement.bindNull(i + 2);
                    } else {
                        statement.bindString(i + 2, values[i]);
                    }
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM Conversation WHERE mac_address = ?";
            }
        };
    }
}
