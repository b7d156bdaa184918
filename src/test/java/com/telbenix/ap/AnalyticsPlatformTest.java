/*
 * Tests AnalyticsPlatform end to end over HTTP against a PlatformStub started afresh for each
 * test, seeded from seed.json and seed.sql. The setup builds a client with the stub's credentials.
 * The helper connect lets a test use another password, and map turns returned objects into plain
 * lists of ids or names for comparison. Because each test gets its own stub and database, writes
 * such as creating or removing a schema do not carry over into other tests.
 */
package com.telbenix.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telbenix.ap.model.database.query.DataQueryRequest;
import com.telbenix.ap.model.database.query.DataQueryResponse;
import com.telbenix.ap.model.datapipeline.DataPipeline;
import com.telbenix.ap.model.datapipeline.DataPipelineType;
import com.telbenix.ap.model.db.Column;
import com.telbenix.ap.model.db.DataType;
import com.telbenix.ap.model.schema.Schema;
import com.telbenix.ap.model.view.View;
import com.telbenix.ap.response.Response;
import com.telbenix.ap.stub.PlatformStub;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job through AnalyticsPlatform, as a caller builds it, against the stand-in server.
 */
class AnalyticsPlatformTest {

    private PlatformStub stub;
    private AnalyticsPlatform platform;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getPort; the
        // username and password here must match those that connect sends.
        stub = new PlatformStub(0, "admin", "district",
                Path.of("src/test/resources/seed.json"), Path.of("src/test/resources/seed.sql"));
        // A trailing slash on the url gives the same request paths.
        platform = connect("district");
    }

    @AfterEach
    void stop() throws Exception {
        stub.stop();
    }

    private AnalyticsPlatform connect(String password) {
        // Builds a new client on each call; only the password varies, so a wrong one can be tried
        // against the same stub.
        return new AnalyticsPlatform(new AnalyticsPlatformConfig(
                "http://localhost:" + stub.getPort() + "/", "admin", password));
    }

    /**
     * Projects each item through getter, for example views to their ids, so that assertions
     * compare plain lists; toList gives an unmodifiable list.
     */
    private static <T, R> List<R> map(List<T> items, Function<T, R> getter) {
        return items.stream().map(getter).toList();
    }

    @Test
    void listsDataPipelinesOfOneType() {
        List<DataPipeline> pipelines = platform.getDataPipelines(DataPipelineType.POSTGRESQL).getDataPipelines();
        assertEquals(List.of("p1"), map(pipelines, DataPipeline::getId));
    }

    @Test
    void readsOneDataPipeline() {
        assertEquals("Clinics", platform.getDataPipeline(DataPipelineType.POSTGRESQL, "p1").getName());
    }

    @Test
    void listsViews() {
        assertEquals(List.of("v1"), map(platform.getViews().getViews(), View::getId));
    }

    @Test
    void readsOneView() {
        assertEquals("Orders by city", platform.getView("v1").getName());
    }

    @Test
    void listsSchemas() {
        assertEquals(List.of("s1", "s2"), map(platform.getSchemas().getSchemas(), Schema::getId));
    }

    @Test
    void readsOneSchema() {
        assertEquals("sales", platform.getSchema("s1").getSchemaName());
    }

    @Test
    void createsSchema() {
        // Creation answers 201, and reading s3 back shows that the sent name was stored.
        Schema schema = new Schema();
        schema.setId("s3");
        schema.setName("Stock");
        assertEquals(201, platform.createSchema(schema).getHttpStatusCode());
        assertEquals("Stock", platform.getSchema("s3").getName());
    }

    @Test
    void updatesSchema() {
        // Reads, changes and sends back the whole schema, because an update replaces the stored
        // object; the description is then read again to see that it was kept.
        Schema schema = platform.getSchema("s1");
        schema.setDescription("Orders and customers");
        assertEquals(200, platform.updateSchema(schema).getHttpStatusCode());
        assertEquals("Orders and customers", platform.getSchema("s1").getDescription());
    }

    @Test
    void removesSchema() {
        assertEquals(200, platform.removeSchema("s1").getHttpStatusCode());
        // After removal, the same read throws an HttpClientException that carries 404, rather than
        // returning null.
        assertEquals(404, assertThrows(HttpClientException.class, () -> platform.getSchema("s1")).getStatusCode());
    }

    @Test
    void queriesDataInSql() {
        // H2 stores unquoted identifiers in upper case, so the columns come back upper-cased. The
        // DATE cell arrives as the string 2024-01-05 because the row serializer writes any value
        // other than a number, boolean or string as its toString.
        DataQueryResponse response = platform.queryData(
                DataQueryRequest.sql("SELECT id, city, ordered FROM sales.orders ORDER BY id"));
        List<Column> columns = response.getResult().getColumns();
        assertEquals(List.of("ID", "CITY", "ORDERED"), map(columns, Column::getName));
        assertEquals(List.of(DataType.INTEGER, DataType.VARCHAR, DataType.DATE), map(columns, Column::getDataType));
        assertEquals(List.of(List.of(1, "Oslo", "2024-01-05"), List.of(2, "Bergen", "2024-02-10")),
                response.getResult().getRows());
        // The stub puts every row on one page, so total equals the row count, 2.
        assertEquals(2, response.getPager().getTotal());
        // The response's start time and duration must equal those inside the table, since both
        // come from one stopwatch.
        assertEquals(response.getStartTime(), response.getResult().getQueryStartTime());
        assertEquals(response.getDuration(), response.getResult().getQueryDuration());
    }

    @Test
    void queriesDataInNaturalText() {
        DataQueryResponse response = platform.queryData(
                DataQueryRequest.naturalText("Who are our Customers?", List.of("sales")));
        assertEquals("SELECT * FROM \"SALES\".\"CUSTOMERS\"", response.getSqlQuery());
        assertEquals(List.of(List.of(1, "Ada")), response.getResult().getRows());
    }

    @Test
    void wrongPasswordThrowsUnauthorized() {
        HttpClientException ex = assertThrows(HttpClientException.class, () -> connect("wrong").getSchemas());
        assertEquals(401, ex.getStatusCode());
        assertEquals("Unauthorized (401)", ex.getMessage());
    }

    @Test
    void unknownIdThrowsNotFound() {
        // p1 exists, but as a POSTGRESQL pipeline, so asking for it under MYSQL must give 404.
        assertEquals(404, assertThrows(HttpClientException.class,
                () -> platform.getDataPipeline(DataPipelineType.MYSQL, "p1")).getStatusCode());
    }

    @Test
    void removingPermanentSchemaReturnsConflict() {
        // A refused removal does not throw: the 409 comes back inside the Response with status
        // ERROR, and s2 can still be read afterwards.
        Response response = platform.removeSchema("s2");
        assertEquals(409, response.getHttpStatusCode());
        assertEquals("ERROR", response.getStatus());
        assertEquals("Core", platform.getSchema("s2").getName());
    }

    @Test
    void badSqlReturnsBadRequest() {
        // In the same way, SQL that H2 rejects gives a 400 in the returned response rather than an
        // exception.
        assertEquals(400, platform.queryData(DataQueryRequest.sql("SELEC 1")).getHttpStatusCode());
    }
}
