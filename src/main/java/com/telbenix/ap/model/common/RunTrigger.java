/*
 * Schedule choices for a run, ranging from fixed intervals through CUSTOM to NEVER; no behaviour
 * is attached to these constants.
 */
package com.telbenix.ap.model.common;

public enum RunTrigger {

    EVERY_15_MIN,

    EVERY_30_MIN,

    EVERY_HOUR,

    EVERY_3_HOURS,

    EVERY_DAY_0AM,

    EVERY_DAY_2AM,

    EVERY_NIGHT_RANDOM,

    EVERY_WEEKDAY,

    EVERY_SATURDAY,

    EVERY_SATURDAY_NIGHT_RANDOM,

    EVERY_MONTH,

    EVERY_MONTH_RANDOM,

    CUSTOM,

    NEVER;
}
