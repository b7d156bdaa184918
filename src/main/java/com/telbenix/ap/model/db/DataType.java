/*
 * Enumerates column types, each with a readable label that several constants may share, such as
 * "Integer" for SMALLINT, INTEGER and BIGINT. Each category check tests membership in a fixed
 * immutable set, so a new constant falls into no category until it is added to a set.
 */
package com.telbenix.ap.model.db;

import java.util.Set;

import lombok.Getter;

/**
 * Types of {@link Column}
 */
public enum DataType {

	SMALLINT("Integer"),
	INTEGER("Integer"),
	BIGINT("Integer"),
	
	NUMERIC("Number"),
	REAL("Number"),
	DOUBLE("Number"),
	BOOLEAN("Boolean"),

	CHAR("Text"),
	NCHAR("Text"),
	VARCHAR("Text"),
	/**
	 * The length of these text variants appears only in the label; the enum stores no numeric
	 * length.
	 */
	VARCHAR_15("Text (15)"),
	VARCHAR_100("Text (100)"),
	VARCHAR_255("Text (255)"),
	NVARCHAR("Text"),

	DATE("Date"),

	TIMESTAMP("Timestamp"),
	TIMESTAMPTZ("Timestamp"),

	TIME("Time"), 
	TIMETZ("Time"),

	GEOMETRY("Geometry"),

	JSON("JSON"),

	TEXT("Text"),
	NTEXT("Text"),

	BINARY("Binary"),
	VECTOR("Vector"),
	UNKNOWN("Unknown");

	@Getter
	private final String label;

	public static final DataType FALLBACK_TYPE = DataType.VARCHAR;

	/**
	 * NUMERIC counts as floating point and not as an integer, so isNumeric is true for it but
	 * isDiscrete is false.
	 */
	static final Set<DataType> TYPES_NUMERIC =
		Set.of(SMALLINT, INTEGER, BIGINT, NUMERIC, REAL, DOUBLE);
	static final Set<DataType> TYPES_FLOATING_POINT =
		Set.of(NUMERIC, REAL, DOUBLE);
	static final Set<DataType> TYPES_INTEGER =
		Set.of(SMALLINT, INTEGER, BIGINT);
	static final Set<DataType> TYPES_DATE_TIME =
		Set.of(DATE, TIMESTAMP, TIMESTAMPTZ, TIME, TIMETZ);
	static final Set<DataType> TYPES_TIMESTAMP =
		Set.of(TIMESTAMP, TIMESTAMPTZ);
	static final Set<DataType> TYPES_TIME =
		Set.of(TIME, TIMETZ);
	static final Set<DataType> TYPES_BOOLEAN =
		Set.of(BOOLEAN);
	static final Set<DataType> TYPES_TEXT =
		Set.of(CHAR, NCHAR, VARCHAR, VARCHAR_15, VARCHAR_100, VARCHAR_255, NVARCHAR, TEXT, NTEXT);

	public boolean isNumeric() {
		return TYPES_NUMERIC.contains(this);
	}
	
	public boolean isFloatingPoint() {
		return TYPES_FLOATING_POINT.contains(this);
	}

	public boolean isDateTime() {
		return TYPES_DATE_TIME.contains(this);
	}

	public boolean isTimestamp() {
		return TYPES_TIMESTAMP.contains(this);
	}

	public boolean isBoolean() {
		return TYPES_BOOLEAN.contains(this);
	}
	
	public boolean isText() {
		return TYPES_TEXT.contains(this);
	}

	/**
	 * Integer, boolean and text types count as discrete. Floating-point, date-time, geometry,
	 * JSON, binary, vector and unknown types do not.
	 */
	public boolean isDiscrete() {
		return TYPES_INTEGER.contains(this) || TYPES_BOOLEAN.contains(this) || TYPES_TEXT.contains(this);
	}
	
	public boolean isGeo() {
		return this == GEOMETRY;
	}

	DataType(String label) {
		this.label = label;
	}

}
