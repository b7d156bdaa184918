/*
 * Reasoning modes for a query; requests default to FAST when none is given.
 */
package com.telbenix.ap.model.database.query;

public enum ModelReasoning {
    FAST,
    THINKING
}
