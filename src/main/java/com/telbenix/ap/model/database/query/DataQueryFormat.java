/*
 * Kinds of query text; requests default to SQL when none is given.
 */
package com.telbenix.ap.model.database.query;

public enum DataQueryFormat {
    SQL,
    NATURAL_TEXT;
}
