/*
 * Base model with an id and created and last-updated dates, each exposed to Jackson and given
 * Lombok accessors.
 */
package com.telbenix.ap.model;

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
