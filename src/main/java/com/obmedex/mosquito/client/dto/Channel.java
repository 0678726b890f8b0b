/*
 * Request body naming a channel to create; the name is the only property it carries.
 */
package com.obmedex.mosquito.client.dto;

public class Channel {

    public String name;

    public String getName() {
        return name;
    }
}
