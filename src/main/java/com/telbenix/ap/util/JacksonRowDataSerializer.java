package com.telbenix.ap.util;

import java.util.List;

import tools.jackson.core.JsonGenerator;
import tools.jackson.databind.SerializationContext;
import tools.jackson.databind.ValueSerializer;

/**
 * Writes a DataTable's rows as an array of arrays, a value a cell. Null, numbers, booleans and
 * strings are written as they are; any other value (a date, a time, a driver's object) as its
 * string.
 */
public class JacksonRowDataSerializer extends ValueSerializer<List<List<Object>>> {

    @Override
    public void serialize(List<List<Object>> rows, JsonGenerator gen, SerializationContext ctxt) {
        gen.writeStartArray();
        for (List<Object> row : rows) {
            gen.writeStartArray();
            for (Object value : row) {
                if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
                    gen.writePOJO(value);
                } else {
                    gen.writeString(value.toString());
                }
            }
            gen.writeEndArray();
        }
        gen.writeEndArray();
    }
}
