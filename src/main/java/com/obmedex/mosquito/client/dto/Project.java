/*
 * Plain holder for a project's UUID, name and current and sandbox flags, readable through public
 * fields or getters. Both flags read as false when they are absent.
 */
package com.obmedex.mosquito.client.dto;

import java.util.UUID;

public class Project {

    public UUID uuid;

    public String name;

    public boolean current;

    public boolean sandbox;

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isCurrent() {
        return current;
    }

    public boolean isSandbox() {
        return sandbox;
    }
}
