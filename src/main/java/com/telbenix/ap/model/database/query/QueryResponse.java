/*
 * Response wrapping a single content string, which Jackson fills from the JSON content field.
 */
package com.telbenix.ap.model.database.query;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
public class QueryResponse {

    @JsonProperty
    private String content;
}
