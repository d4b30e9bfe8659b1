/*
 * Retrofit declarations of the guest conversation endpoints, and every call sends the token as the
 * Authorization header. MessageRepository creates a conversation or a message, or marks one as
 * seen. It then polls getGuestByAtomlink with the path from the returned envelope until a status
 * comes back.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MessageApi {

    /**
     * Starts a new conversation, and this is the call whose body carries the reservation id.
     */
    @POST("guest/guest/{guest_id}/conversation")
    Single<AppInstanceEnvelope> createConversation(
            @Header("Authorization") String token,
            @Path("guest_id") String guestId,
            @Body SendMessageRequest sendMessageRequest
    );

    @GET("guest/guest/{guest_id}/conversation/{conversation_id}")
    Observable<MessagesResponse> getConversation(
            @Header("Authorization") String token,
            @Path("guest_id") String guestId,
            @Path("conversation_id") String conversationId
    );

    /**
     * Posts into an existing conversation, and the caller leaves the reservation id in the request
     * null.
     */
    @POST("guest/guest/{guest_id}/conversation/{conversation_id}/message")
    Single<AppInstanceEnvelope> createMessage(
            @Header("Authorization") String token,
            @Path("guest_id") String guestId,
            @Path("conversation_id") String conversationId,
            @Body SendMessageRequest sendMessageRequest
    );

    /**
     * encoded = true inserts the value without percent-encoding, so slashes in a multi-segment
     * path stay as path separators.
     */
    @GET("guest/{atomlink}")
    Observable<StatusResponse> getGuestByAtomlink(
            @Header("Authorization") String token,
            @Path(value = "atomlink", encoded = true) String atomlink
    );

    @PUT("guest/guest/{guest_id}/conversation/{conversation_id}/last-seen-message")
    Observable<AppInstanceEnvelope> updateLastSeenMessage(
            @Header("Authorization") String token,
            @Path("guest_id") String guestId,
            @Path("conversation_id") String conversationId,
            @Body LastSeenRequest body
    );
}
