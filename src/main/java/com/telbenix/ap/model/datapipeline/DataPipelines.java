/*
 * Wraps a list of data pipelines, with Lombok-generated accessors, equality and an all-args
 * constructor.
 */
package com.telbenix.ap.model.datapipeline;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DataPipelines {

    private List<DataPipeline> dataPipelines = new ArrayList<>();
}
