/*
 * Models a database table identified by schema and name, with display name, description, size
 * figures, row count and a column list. Equality and hashing use only schema and name, so tables
 * with the same schema and name but different columns compare equal. The constructors chain up
 * from the private name-only one, and each layer overwrites fields set below it. JSON also carries
 * the derived sizeMb and columnCount.
 */
package com.telbenix.ap.model.db;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A database table, identified by schema and name
 */
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@JsonPropertyOrder({"schema", "name", "displayName", "description", "projectId"})
public class Table implements Serializable {

	private static final long serialVersionUID = 971535941466L;

	public static final String SUFFIX_STAGING = "_staging";

	@Setter
	@Getter
	@JsonProperty
	@EqualsAndHashCode.Include
	protected String schema;

	@Getter
	@Setter
	@JsonProperty
	@EqualsAndHashCode.Include
	protected String name;

	@Getter
	@Setter
	@JsonProperty
	protected String displayName;

	@Getter
	@Setter
	@JsonProperty
	protected String description;

	@Getter
	@Setter
	@JsonProperty
	protected Long size;

	@Getter
	@Setter
	@JsonProperty
	protected String sizePretty;

	@Getter
	@Setter
	@JsonProperty
	protected Long rowCount;

	@Setter
	@Getter
	@JsonProperty
	protected List<Column> columns = new ArrayList<>();

	// Every public constructor passes through here, then replaces the empty schema with its own
	// argument.
	private Table(String name) {
		this.schema = "";
		this.name = name;
		this.columns = new ArrayList<>();
	}

	@SuppressWarnings("CopyConstructorMissesField")
	public Table(String schemaName, String name) {
		this(name);
		this.schema = schemaName;
	}

	public Table(String schemaName, String name, List<Column> columns) {
		this(schemaName, name);
		// The display name defaults to the table name, and the four-argument constructor then
		// overwrites it.
		this.displayName = name;
		// Keeps the caller's list reference, so later changes to that list show in the table, and
		// a null argument stays null.
		this.columns = columns;
	}

	public Table(String schemaName, String name, String displayName, List<Column> columns) {
		this(schemaName, name, columns);
		this.displayName = displayName;
	}

	@Override
	public String toString() {
		return "[" + schema + "." + name + "]";
	}

	@JsonIgnore
	public boolean hasDisplayName() {
		return StringUtils.isNotBlank(displayName);
	}

	@JsonIgnore
	public boolean hasDescription() {
		return StringUtils.isNotBlank(description);
	}

	@JsonProperty
	public Long getSizeMb() {
		if (size == null) return null;
		// Divides by 1024 and rounds half up, so a size of 1536 gives 1.5, which rounds to 2.
		return Math.round(size / 1024.0);
	}

	@JsonProperty
	public int getColumnCount() {
		// CollectionUtils.size returns 0 for a null list, so this does not throw after a null
		// columns argument.
		return CollectionUtils.size(columns);
	}

	@JsonIgnore
	public boolean hasColumns() {
		return CollectionUtils.isNotEmpty(columns);
	}

}
