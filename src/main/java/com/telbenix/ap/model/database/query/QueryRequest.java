/*
 * Request carrying a query string and a reasoning mode. The no-arg and query-only constructors
 * default reasoning to FAST, while the all-args constructor takes reasoning first and then the
 * query.
 */
package com.telbenix.ap.model.database.query;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@AllArgsConstructor
@ToString
public class QueryRequest {

    @JsonProperty
    private ModelReasoning reasoning;

    @JsonProperty
    private String query;

    public QueryRequest() {
        this.reasoning = ModelReasoning.FAST;
    }

    public QueryRequest(String query) {
        this();
        this.query = query;
    }
}
