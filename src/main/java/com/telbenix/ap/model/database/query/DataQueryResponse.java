/*
 * Result of a data query, holding its start time, duration in milliseconds, the SQL that ran,
 * paging details and the result table. These fields are written to JSON in that order, with the
 * start time as a string. It also carries the HTTP status and headers inherited from
 * BaseHttpResponse, which executeRequest fills in.
 */
package com.telbenix.ap.model.database.query;

import com.telbenix.ap.model.db.DataTable;
import com.telbenix.ap.model.pager.Pager;
import com.telbenix.ap.response.BaseHttpResponse;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.time.StopWatch;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@JsonPropertyOrder({"startTime", "duration", "sqlQuery", "pager", "result"})
public class DataQueryResponse extends BaseHttpResponse {

    @JsonProperty
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Instant startTime;

    @JsonProperty
    private Long duration; // milliseconds

    @JsonProperty
    private String sqlQuery;

    @JsonProperty
    private Pager pager;

    @JsonProperty
    private DataTable result;

    // Takes the start instant and the elapsed time from the stop watch; for example, a watch that
    // ran for 1.5 seconds gives a duration of 1500.
    public DataQueryResponse(StopWatch watch, String sqlQuery, Pager pager, DataTable result) {
        this.startTime = watch.getStartInstant();
        this.duration = watch.getDuration().toMillis();
        this.sqlQuery = sqlQuery;
        this.pager = pager;
        this.result = result;
    }
}
