/*
 * Walks a server through the AnalyticsPlatform calls in a fixed order. It lists and reads
 * pipelines and views, then creates, reads, updates, lists and removes a schema with id example,
 * then runs one SQL and one natural-text query. The reads by id take the first item of each list,
 * so an empty list stops the run with an IndexOutOfBoundsException. An HttpClientException ends
 * the run with its message printed; if it comes after the schema is created and before it is
 * removed, the schema stays on the server.
 */
package com.telbenix.ap.example;

import com.telbenix.ap.AnalyticsPlatform;
import com.telbenix.ap.AnalyticsPlatformConfig;
import com.telbenix.ap.HttpClientException;
import com.telbenix.ap.model.database.query.DataQueryRequest;
import com.telbenix.ap.model.database.query.DataQueryResponse;
import com.telbenix.ap.model.datapipeline.DataPipeline;
import com.telbenix.ap.model.datapipeline.DataPipelineType;
import com.telbenix.ap.model.db.Column;
import com.telbenix.ap.model.schema.Schema;
import com.telbenix.ap.model.view.View;

import java.util.List;

/**
 * Runs each call of AnalyticsPlatform once and prints what came back. Arguments: the server's url,
 * username and password. The queries name the tables of the stand-in's seed (stubs/seed.sql).
 */
public class AnalyticsPlatformExample {

    public static void main(String[] args) {
        // Arguments are read by position, so fewer than three throw ArrayIndexOutOfBoundsException
        // before any request is sent.
        AnalyticsPlatform platform = new AnalyticsPlatform(new AnalyticsPlatformConfig(args[0], args[1], args[2]));
        try {
            List<DataPipeline> pipelines = platform.getDataPipelines(DataPipelineType.POSTGRESQL).getDataPipelines();
            pipelines.forEach(pipeline -> System.out.println("Pipeline: " + pipeline.getId() + ", " + pipeline.getName()));
            DataPipeline pipeline = platform.getDataPipeline(DataPipelineType.POSTGRESQL, pipelines.get(0).getId());
            System.out.println("Pipeline read by id: " + pipeline.getName() + ", " + pipeline.getDescription());

            List<View> views = platform.getViews().getViews();
            views.forEach(view -> System.out.println("View: " + view.getId() + ", " + view.getName()));
            System.out.println("View read by id: " + platform.getView(views.get(0).getId()).getDescription());

            Schema schema = new Schema();
            schema.setId("example");
            schema.setName("Example");
            System.out.println("Schema created: " + platform.createSchema(schema).getMessage());
            // Reads the schema back after creation so that it carries the fields the server sets,
            // such as created, before it is changed and sent as the update.
            schema = platform.getSchema("example");
            System.out.println("Schema read: " + schema.getName() + ", created " + schema.getCreated());
            schema.setDescription("Updated by the example");
            System.out.println("Schema updated: " + platform.updateSchema(schema).getMessage());
            platform.getSchemas().getSchemas().forEach(
                    listed -> System.out.println("Schema: " + listed.getId() + ", " + listed.getDescription()));
            System.out.println("Schema removed: " + platform.removeSchema("example").getMessage());

            print(platform.queryData(DataQueryRequest.sql("SELECT name, opened FROM health.clinics ORDER BY id")));
            print(platform.queryData(DataQueryRequest.naturalText("How many visits per clinic?", List.of("health"))));
        } catch (HttpClientException ex) {
            System.out.println("Stopped: " + ex.getMessage());
        }
    }

    private static void print(DataQueryResponse response) {
        System.out.println("Query: " + response.getSqlQuery());
        System.out.println("  columns: " + response.getResult().getColumns().stream().map(Column::toMinimalString).toList());
        response.getResult().getRows().forEach(row -> System.out.println("  " + row));
    }
}
