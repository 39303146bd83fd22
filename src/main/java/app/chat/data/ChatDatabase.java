package app.chat.data;

import androidx.room.Dao;

/**
 * The DAO of the Conversation table. The tasks use its implementation's fields directly.
 */
@Dao
public interface ChatDatabase {
}
