/*
 * Reply for channel creation, holding the channel's UUID and name as returned by the service.
 */
package com.obmedex.mosquito.client.dto;

import java.util.UUID;

public class ChannelResponse {

    public UUID uuid;

    public String name;

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
