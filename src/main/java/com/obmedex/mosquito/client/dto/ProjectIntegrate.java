/*
 * Body for the integration call, pairing an account (UUID, email, name) with a project (UUID,
 * name) as nested public-field classes.
 */
package com.obmedex.mosquito.client.dto;

import java.util.UUID;

public class ProjectIntegrate {

    public static class Account {

        public UUID uuid;

        public String email;

        public String name;

        public Account(UUID uuid, String email, String name) {
            this.uuid = uuid;
            this.email = email;
            this.name = name;
        }
    }

    /**
     * This nested class is separate from the top-level Project DTO and carries only the UUID and
     * the name.
     */
    public static class Project {

        public UUID uuid;

        public String name;

        public Project(UUID uuid, String name) {
            this.uuid = uuid;
            this.name = name;
        }
    }

    public Account account;

    public Project project;

    /**
     * The no-argument constructor leaves both parts null. The nested classes can only be built
     * through their all-field constructors.
     */
    public ProjectIntegrate() { }

    public ProjectIntegrate(Account account, Project project) {
        this.account = account;
        this.project = project;
    }
}
