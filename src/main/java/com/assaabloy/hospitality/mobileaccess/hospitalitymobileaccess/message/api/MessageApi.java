package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.response.AppInstanceEnvelope;

import io.reactivex.k;
import io.reactivex.q;

import retrofit2.b.f;
import retrofit2.b.i;
import retrofit2.b.o;
import retrofit2.b.p;
import retrofit2.b.s;

/**
 * Every call sends the session token in the Authorization header.
 */
public interface MessageApi {

    /**
     * Starts a conversation; the envelope it returns carries the atomlink and poll delay used for
     * status polling.
     */
    @o(a = "guest/guest/{guest_id}/conversation")
    q<AppInstanceEnvelope> createConversation(
            @i(a = "Authorization") String token,
            @s(a = "guest_id") String guestId,
            @retrofit2.b.a_2 SendMessageRequest sendMessageRequest
    );

    @f(a = "guest/guest/{guest_id}/conversation/{conversation_id}")
    k<MessagesResponse> getConversation(
            @i(a = "Authorization") String token,
            @s(a = "guest_id") String guestId,
            @s(a = "conversation_id") String conversationId
    );

    /**
     * Adds a message to an existing conversation and returns an envelope to poll.
     */
    @o(a = "guest/guest/{guest_id}/conversation/{conversation_id}/message")
    q<AppInstanceEnvelope> createMessage(
            @i(a = "Authorization") String token,
            @s(a = "guest_id") String guestId,
            @s(a = "conversation_id") String conversationId,
            @retrofit2.b.a_2 SendMessageRequest sendMessageRequest
    );

    /**
     * The atomlink is marked encoded, so it goes into the path as is and its slashes stay
     * unescaped.
     */
    @f(a = "guest/{atomlink}")
    k<StatusResponse> getGuestByAtomlink(
            @i(a = "Authorization") String token,
            @s(a = "atomlink", b = true) String atomlink
    );

    /**
     * Sent as PUT; body is a LastSeenRequest holding only the index.
     */
    @p(a = "guest/guest/{guest_id}/conversation/{conversation_id}/last-seen-message")
    k<AppInstanceEnvelope> updateLastSeenMessage(
            @i(a = "Authorization") String token,
            @s(a = "guest_id") String guestId,
            @s(a = "conversation_id") String conversationId,
            @retrofit2.b.a_2 LastSeenRequest body
    );
}
