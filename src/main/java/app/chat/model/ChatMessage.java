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
    @ColumnInfo(name = "chat")
    public String chat;
    @ColumnInfo(name = "type")
    public String type;
    @ColumnInfo(name = "date")
    public String date;
    @ColumnInfo(name = "time")
    public String time;
    @ColumnInfo(name = "seconds")
    public String seconds;
}
