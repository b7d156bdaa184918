/*
 * Jackson-mapped pipeline record that adds client, creator, last-updater and description strings
 * to what NameableObject provides, with Lombok-generated getters and setters.
 */
package com.telbenix.ap.model.datapipeline;

import com.telbenix.ap.model.common.NameableObject;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * A data pipeline
 */
@Getter
@Setter
public class DataPipeline extends NameableObject {

	@JsonProperty
	protected String client;

	@JsonProperty
	protected String createdBy;

	@JsonProperty
	protected String lastUpdatedBy;
	
	@JsonProperty
	protected String description;

	
}
