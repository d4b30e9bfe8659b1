/*
 * MessageAdapter is the RecyclerView adapter for the grouped chat list and keeps its own reversed
 * copy of the messages. Each row's access type picks one of three layouts and holders: guest
 * messages, operator messages and date headers. Message rows show text and an hour-and-minute
 * time, and header rows show the label stored in timestamp.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AccessType;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * This is the adapter's own list, never the caller's; setMessages replaces its contents
     * wholesale.
     */
    private List<ChatMessage> messages;

    public MessageAdapter() {
        super();
        this.messages = new ArrayList<>();
    }

    /**
     * The caller's list is copied, then the copy is reversed, so [H, a, b] becomes [b, a, H].
     * notifyDataSetChanged redraws every row.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        Collections.reverse(this.messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(final int position) {
        ChatMessage msg = messages.get(position);
        // The codes 1, 2 and 3 must match the literals used in onCreateViewHolder and
        // onBindViewHolder.
        final int ViewTypeGuest = 1;
        final int ViewTypeOperator = 2;
        final int ViewTypeDate = 3;

        if (msg.getAccessType() == AccessType.GUEST) {
            return ViewTypeGuest;
        } else if (msg.getAccessType() == AccessType.OPERATOR) {
            return ViewTypeOperator;
        } else {
            return ViewTypeDate;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 1) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_send, parent, false);
            return new SentViewHolder(view);
        } else if (viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
            return new ReceivedViewHolder(view);
        } else if (viewType == 3) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_date_view, parent, false);
            return new DateViewHolder(view);
        }
        // Reached only for a type other than 1 to 3, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ChatMessage msg = messages.get(position);
        // Switching on the holder's own view type keeps each cast in line with the class that
        // onCreateViewHolder created for it.
        switch (holder.getItemViewType()) {
            case 1:
                ((SentViewHolder) holder).bind(msg);
                break;
            case 2:
                ((ReceivedViewHolder) holder).bind(msg);
                break;
            case 3:
                ((DateViewHolder) holder).bind(msg);
                break;
        }
    }

    /* View for sent messages */
    private class SentViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView timeText;

        SentViewHolder(final View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.text_message_body);
            timeText = itemView.findViewById(R.id.text_message_date);
        }

        void bind(final ChatMessage message) {
            messageText.setText(message.getText());
            // Joda parses the string as ISO date-time, and the time is shown as 24-hour hours and
            // minutes in the default zone.
            DateTime time = new DateTime(message.getTimestamp());
            timeText.setText(time.toString("HH:mm"));
        }
    }

    /* View for received messages */
    private class ReceivedViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView timeText;

        ReceivedViewHolder(final View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.text_message_body);
            timeText = itemView.findViewById(R.id.text_message_date);
        }

        void bind(final ChatMessage message) {
            messageText.setText(message.getText());
            // Parsed and formatted the same way as in SentViewHolder; only the inflated layout
            // differs.
            DateTime time = new DateTime(message.getTimestamp());
            timeText.setText(time.toString("HH:mm"));
        }
    }

    /* Viewholder for dates */
    private class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.text_view_date);
        }

        void bind(ChatMessage message) {
            // For header rows, timestamp holds the day label or the localized today text set by
            // the two-argument constructor.
            dateText.setText(message.getTimestamp());
        }
    }
}
