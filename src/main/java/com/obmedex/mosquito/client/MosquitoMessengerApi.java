/*
 * Declares the Feign client that sends messages, either to a channel or directly. Unlike the
 * manage clients it uses ClientApiConfiguration, so each request carries basic-auth credentials
 * and error responses come back as MessengerException.
 */
package com.obmedex.mosquito.client;

import com.obmedex.mosquito.client.config.ClientApiConfiguration;
import com.obmedex.mosquito.client.dto.ChannelMessage;
import com.obmedex.mosquito.client.dto.ChannelMessageResponse;
import com.obmedex.mosquito.client.dto.DirectMessage;
import com.obmedex.mosquito.client.dto.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(
        name = "messenger.api",
        url = "${mosquito.api.url}",
        configuration = ClientApiConfiguration.class)
public interface MosquitoMessengerApi {

    /**
     * Posts a ChannelMessage, a message id plus its token map, to the channel named in the path.
     * The channel is passed as a plain string, so nothing here checks that it is a valid UUID.
     */
    @RequestMapping(
            method = RequestMethod.POST,
            value = "/v1/messenger/channel/{channelUuid}")
    Response<ChannelMessageResponse> send(
            @PathVariable("channelUuid") String channel,
            @RequestBody ChannelMessage message);

    /**
     * Sends a DirectMessage carrying a message id, a recipient and tokens. The lone unannotated
     * parameter is encoded as the request body.
     */
    @RequestMapping(
            method = RequestMethod.POST,
            value = "v1/messenger/direct/mail")
    Response<ChannelMessageResponse> send(DirectMessage message);

}
