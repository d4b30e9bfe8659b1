/*
 * LocalMessageSource passes send, sync and last-seen calls straight to the repository and reshapes
 * only the loaded message stream. Each list the repository emits is bucketed by calendar day. It
 * is then flattened so that each day's messages follow one header row, and today's bucket carries
 * a localized label instead of a date.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class LocalMessageSource {

    private final Context context;
    private final MessageRepository repository;

    public LocalMessageSource(final Context context, final MessageRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    Single<String> sendMessage(String text, String reservationId, String conversationId) {
        return repository.sendMessage(text, reservationId, conversationId);
    }

    Flowable<List<ChatMessage>> getMessages(String conversationId) {
        // The grouping runs again on every emission, so headers are rebuilt from scratch whenever
        // the repository pushes a new list.
        return repository.getMessages(conversationId)
                .map(this::groupByDate); // Creates the dates header
    }

    public void syncLastSeen(String conversationId) {
        repository.syncLastSeen(conversationId);
    }

    public Single<Long> sendLastSeenMessage(String conversationId, List<ChatMessage> messages) {
        return repository.sendLastSeenMessage(conversationId, messages);
    }

    /*
     * Group messages by ChatMessage date
     */
    public List<ChatMessage> groupByDate(Iterable<ChatMessage> input) {

        // LinkedHashMap keeps days in the order they are first met, so output order follows input
        // order. ChatMessage does not override equals, so each bucket's LinkedHashSet drops only
        // the very same object given twice.
        final LinkedHashMap<String, Set<ChatMessage>> mapWithSet = new LinkedHashMap<>();

        for (ChatMessage message : input) {
            // This is recomputed for every message. The label is a two-digit day, a month
            // abbreviation and the year, upper-cased with any dots removed, so it matches the
            // parsed label built the same way below.
            String now = DateTime.now().toString("dd MMM YYYY").toUpperCase().replaceAll("\\.", "");
            // The timestamp must match this pattern including the numeric offset, or parseDateTime
            // throws and the mapped Flowable ends in error. The result is converted to the default
            // zone, so the day bucket follows the device's time zone.
            String created = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSSZ")
                    .parseDateTime(message.getTimestamp())
                    .toString("dd MMM YYYY")
                    .toUpperCase()
                    .replaceAll("\\.", "");

            // Only the bucket that matches the current day is relabelled; every other bucket keeps
            // its date text as its key.
            if (now.equals(created)) {
                created = context.getString(R.string.today);
            }

            if (mapWithSet.containsKey(created)) {
                mapWithSet.get(created).add(message);
            } else {
                Set<ChatMessage> temp = new LinkedHashSet<>();
                temp.add(message);
                mapWithSet.put(created, temp);
            }
        }

        return flattenGroups(mapWithSet);
    }

    private List<ChatMessage> flattenGroups(LinkedHashMap<String, Set<ChatMessage>> in) {
        final List<ChatMessage> out = new ArrayList<>();
        for( String key : in.keySet() ) {
            // Each group becomes a header row whose senderType is "DATE" and whose timestamp is
            // the day label, followed by that day's messages in their original order.
            out.add( new ChatMessage("DATE", key) );
            out.addAll( in.get( key ) );
        }
        return out;
    }

}
