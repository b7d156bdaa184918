/*
 * Extends Table with query result rows, each held as a list of values, plus the query's start
 * time, duration and SQL text. Width comes from the first row, height is the number of rows, the
 * duration reaches JSON as milliseconds, and the SQL text stays out of JSON.
 */
package com.telbenix.ap.model.db;

import com.telbenix.ap.util.JacksonRowDataSerializer;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import tools.jackson.databind.annotation.JsonSerialize;

/**
 * A {@link com.telbenix.ap.model.db.Table} with data and a query starting time and duration
 */
public class DataTable extends Table {

	@Setter
	@Getter(onMethod = @__(@JsonProperty))
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private Instant queryStartTime;

	@Setter
	private Duration queryDuration;

	@Setter
	private String sqlQuery;
	
	/**
	 * getRows hands out this list itself, so callers fill the table by adding rows to it.
	 */
	private List<List<Object>> rows = new ArrayList<>();

	@JsonProperty
	@JsonSerialize(using = JacksonRowDataSerializer.class)
	public List<List<Object>> getRows() {
		return this.rows;
	}

	@JsonProperty
	public int getWidth() {
		// Assumes every row has the first row's length; an empty table or a null first row gives
		// width 0.
		return !rows.isEmpty() && rows.get(0) != null ? rows.get(0).size() : 0;
	}

	@JsonProperty
	public int getHeight() {
		return rows.size();
	}

	@JsonIgnore
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	@JsonProperty
	public Long getQueryDuration() {
		// Duration.toMillis truncates, so 1.5 seconds gives 1500 and any sub-millisecond part is
		// dropped.
		return queryDuration != null ? queryDuration.toMillis() : null;
	}

	@JsonIgnore
	public Duration getQueryDurationAsDuration() {
		return queryDuration;
	}

	@JsonIgnore
	public String getSqlQuery() {
		return sqlQuery;
	}
}
