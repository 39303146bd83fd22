/*
 * Shows a chat history in a RecyclerView, mapping each ChatMessage by its type string to one of
 * three row layouts: sent, received or a date heading. getItemViewType picks a numeric code from
 * the message, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the holder by that same code. The three codes must therefore agree across all three
 * methods. The list is held by reference and read live.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.simplebluetoothchat.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.ChatMessage;

public final class MessageAdapter extends RecyclerView.Adapter {

    public List<ChatMessage> items;

    public MessageAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Codes come from getItemViewType: 1 for outbox, 3 for date_title and 2 for anything else.
        // A code outside 1 to 3 yields no holder, and getItemViewType never returns one.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_sent, parent, false);
            return new SentMessageViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_received, parent, false);
            return new ReceivedMessageViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_date_title, parent, false);
            return new DateTitleViewHolder(view);
        }

        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ChatMessage message = items.get(position);

        // Switches on the holder's own view type rather than re-reading message.type, so each cast
        // matches the holder built for that code.
        switch (viewHolder.getItemViewType()) {
            case 1:
                SentMessageViewHolder sentViewHolder = (SentMessageViewHolder) viewHolder;
                sentViewHolder.bodyView.setText(message.chat);
                sentViewHolder.timeView.setText(message.time);
                break;

            case 2:
                ReceivedMessageViewHolder receivedViewHolder = (ReceivedMessageViewHolder) viewHolder;
                receivedViewHolder.bodyView.setText(message.chat);
                receivedViewHolder.timeView.setText(message.time);
                break;

            case 3:
                DateTitleViewHolder dateTitleViewHolder = (DateTitleViewHolder) viewHolder;
                // Date title rows show only date; chat and time are not used.
                dateTitleViewHolder.titleView.setText(message.date);

                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {

        ChatMessage message = items.get(position);
        // message.type must be non-null because equals is called on it. Any unrecognised type
        // falls through to the received layout.
        if (message.type.equals("outbox")) {
            //outgoing
            return 1;
        } else if (message.type.equals("date_title")) {
            return 3;
        } else {
            //incoming
            return 2;
        }
    }

    /**
     * Sent and received holders look up the same ids in different layouts, so both layouts must
     * define text_message_body and text_message_time.
     */
    public final class SentMessageViewHolder extends RecyclerView.ViewHolder {

        public final TextView bodyView;
        public final TextView timeView;

        public SentMessageViewHolder(View view) {
            super(view);
            bodyView = view.findViewById(R.id.text_message_body);
            timeView = view.findViewById(R.id.text_message_time);
        }
    }

    public final class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

        public final TextView bodyView;
        public final TextView timeView;

        public ReceivedMessageViewHolder(View view) {
            super(view);
            bodyView = view.findViewById(R.id.text_message_body);
            timeView = view.findViewById(R.id.text_message_time);
        }
    }

    /**
     * Date heading rows need only item_title_textView in item_date_title.
     */
    public final class DateTitleViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public DateTitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_title_textView);
        }
    }
}
