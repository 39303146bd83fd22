package app.chat.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the Conversation table. type is "outbox" (sent), "inbox" (received) or "date_title".
 */
@Entity(tableName = "Conversation")
public final class ChatMessage {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "user_name")
    public String userName;
    @ColumnInfo(name = "mac_address")
    public String macAddress;
    public String chat;
    public String type;
    public String date;
    public String time;
    public String seconds;
}
