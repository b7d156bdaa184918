package com.telbenix.ap.util;

import tools.jackson.databind.cfg.DateTimeFeature;
import tools.jackson.databind.json.JsonMapper;

public class JacksonUtils {

    /**
     * Reads back what it writes. Jackson 3 writes dates as ISO text and ignores unknown properties
     * by default; a duration written as milliseconds (DataTable's queryDuration) must also be read
     * as milliseconds, not seconds.
     */
    private static final JsonMapper JSON_MAPPER = JsonMapper.builder()
            .disable(DateTimeFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS)
            .build();

    public static JsonMapper getJsonMapper() {
        return JSON_MAPPER;
    }

    public static String toJsonString(Object value) {
        return JSON_MAPPER.writeValueAsString(value);
    }
}
