/*
 * Model for a data pipeline, serialized with Jackson. It inherits an id and timestamps from
 * IdentifiableObject and adds client, author, name and description strings.
 */
package com.telbenix.ap.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DataPipeline extends IdentifiableObject {

    @JsonProperty
    protected String client;

    @JsonProperty
    protected String createdBy;

    @JsonProperty
    protected String lastUpdatedBy;

    @JsonProperty
    protected String name;

    @JsonProperty
    protected String description;
}
