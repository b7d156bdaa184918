/*
 * Describes one table column by label, name, optional table alias and DataType, plus flags for
 * primary key, id, sort key and deleted. Constructors cover the label-only, label-and-name and
 * aliased cases. The no-argument flag setters return this, and Accessors(chain) makes the Lombok
 * setters chain as well. Equality and hashing use only the label, so two columns with the same
 * label but different types compare equal. JSON output skips null fields and lists label, name and
 * dataType first.
 */
package com.telbenix.ap.model.db;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * {@link com.telbenix.ap.model.db.DataTable} column
 */
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"label", "name", "dataType"})
@Accessors(chain = true)
public class Column implements Serializable {

	private static final long serialVersionUID = 528746365434L;

	public Column(String label, DataType dataType) {
		// The label doubles as the name, so new Column("age", INTEGER) gets label and name "age".
		this.label = this.name = label;
		this.dataType = dataType;
	}

	public Column(String label, String name, DataType dataType) {
		this.label = label;
		this.name = name;
		this.dataType = dataType;
	}

	public Column(String label, String name, String tableAlias, DataType dataType) {
		this.label = label;
		this.name = name;
		this.tableAlias = tableAlias;
		this.dataType = dataType;
	}

	public String toMinimalString() {
		// The enum prints its constant name, not its label, so name "age" with INTEGER gives
		// "[age:INTEGER]".
		return "[" + this.name + ":" + dataType + "]";
	}

	// Unlike the Lombok setPrimaryKey(boolean), this overload only ever sets true, so clearing the
	// flag needs the boolean form; the same holds for setId, setSortKey and setDeleted.
	public Column setPrimaryKey() {
		primaryKey = true;
		return this;
	}

	public Column setId() {
		id = true;
		return this;
	}

	public Column setSortKey() {
		sortKey = true;
		return this;
	}

	public Column setDeleted() {
		deleted = true;
		return this;
	}

	/**
	 * @return <code>true</code> if this column is of the specified {@link com.telbenix.ap.model.db.DataType}; otherwise, <code>false</code>.
	 */
	public boolean isDataType(DataType dataType) {
		return this.dataType == dataType;
	}

	@JsonProperty
	@Getter
	@Setter
	@EqualsAndHashCode.Include
	private String label;

	@JsonProperty
	@Getter
	@Setter
	private String name;

	@JsonProperty
	@Getter
	@Setter
	private String tableAlias;
	@JsonProperty
	@Getter
	@Setter
	private DataType dataType;
	@Getter
	@Setter
	private boolean primaryKey;
	@Getter
	@Setter
	private Date created;
	@Getter
	@Setter
	private boolean id;
	@Getter
	@Setter
	private boolean sortKey;
	@Getter
	@Setter
	private boolean deleted;
	@Getter
	@Setter
	private int length;

	@JsonProperty
	public String getDataTypeLabel() {
		// A column with no type yields null here, which NON_NULL then leaves out of the JSON.
		return dataType != null ? dataType.getLabel() : null;
	}

}
