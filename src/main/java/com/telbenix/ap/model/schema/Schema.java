/*
 * Schema record carrying client, two names, description and a permanence flag, with Lombok getters
 * and setters.
 */
package com.telbenix.ap.model.schema;

import com.telbenix.ap.model.common.IdentifiableObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Schema extends IdentifiableObject {

    private String client;

    private String name;

    private String schemaName;

    private String description;

    /**
     * Defaults to false until set.
     */
    private boolean permanent;
}
