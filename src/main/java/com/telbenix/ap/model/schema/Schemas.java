/*
 * Wraps a list of schemas, with Lombok-generated accessors, equality and an all-args constructor.
 */
package com.telbenix.ap.model.schema;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Schemas {

    private List<Schema> schemas = new ArrayList<>();
}
