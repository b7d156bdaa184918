/*
 * Request body for the data query endpoint, holding the query text, its format, the reasoning mode
 * and a list of schema names. The constructors chain into the no-arg one, so anything not given
 * defaults to SQL, FAST and an empty schema list.
 */
package com.telbenix.ap.model.database.query;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
public class DataQueryRequest implements Serializable {

    @JsonProperty
    private DataQueryFormat format;

    @JsonProperty
    private ModelReasoning reasoning;

    @JsonProperty
    private String query;

    @JsonProperty
    private List<String> schemas;

    public DataQueryRequest() {
        this.format = DataQueryFormat.SQL;
        this.reasoning = ModelReasoning.FAST;
        this.schemas = new ArrayList<>();
    }

    public DataQueryRequest(String query) {
        this();
        this.query = query;
    }

    public DataQueryRequest(DataQueryFormat format, String query) {
        this(query);
        this.format = format;
    }

    public DataQueryRequest(DataQueryFormat format, ModelReasoning reasoning, String query) {
        this(format, query);
        this.reasoning = reasoning;
    }

    /**
     * Same as new DataQueryRequest(query), giving SQL format, FAST reasoning and no schemas.
     */
    public static DataQueryRequest sql(String query) {
        return new DataQueryRequest(query);
    }

    /**
     * Goes through the all-args constructor, so the defaults are skipped and the schemas list is
     * used as passed, null included.
     */
    public static DataQueryRequest naturalText(String query, List<String> schemas) {
        return new DataQueryRequest(DataQueryFormat.NATURAL_TEXT, ModelReasoning.FAST, query, schemas);
    }

    public static DataQueryRequest naturalText(String query, List<String> schemas, ModelReasoning reasoning) {
        return new DataQueryRequest(DataQueryFormat.NATURAL_TEXT, reasoning, query, schemas);
    }
}
