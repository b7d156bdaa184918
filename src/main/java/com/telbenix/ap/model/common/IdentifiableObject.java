/*
 * Base model holding an id plus created and last-updated dates, each mapped to JSON and exposed
 * through getters and setters.
 */
package com.telbenix.ap.model.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IdentifiableObject {

    @JsonProperty
    protected String id;

    @JsonProperty
    protected Date created;

    @JsonProperty
    protected Date lastUpdated;
}
