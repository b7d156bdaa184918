/*
 * Checks that a DataQueryResponse survives a JSON round trip through the mapper from JacksonUtils,
 * and that the DataQueryRequest factories fill in format, reasoning and schemas.
 */
package com.telbenix.ap.model.database.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telbenix.ap.model.db.DataTable;
import com.telbenix.ap.model.pager.Pager;
import com.telbenix.ap.util.JacksonUtils;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.time.StopWatch;
import org.junit.jupiter.api.Test;

class DataQueryTest {

    @Test
    void responseReadsBackAsWritten() {
        // The table starts from JSON so that queryDuration 1500 goes through the mapper, which
        // must read it as milliseconds; read as seconds, it would be 25 minutes.
        DataTable table = JacksonUtils.getJsonMapper().readValue("{\"queryDuration\":1500}", DataTable.class);
        // Arrays.asList is used because List.of rejects null. The LocalDate must come back as the
        // string 2024-01-05, and the null must stay null.
        table.getRows().add(Arrays.asList(7, "Oslo", LocalDate.of(2024, 1, 5), null, true));
        // A stopwatch stopped at once still has a start instant and a duration to compare after
        // the round trip.
        StopWatch watch = StopWatch.createStarted();
        watch.stop();
        String json = JacksonUtils.toJsonString(new DataQueryResponse(watch, "SELECT 1", new Pager(1, 1, 1), table));

        DataQueryResponse read = JacksonUtils.getJsonMapper().readValue(json, DataQueryResponse.class);

        assertEquals(List.of(Arrays.asList(7, "Oslo", "2024-01-05", null, true)), read.getResult().getRows());
        assertEquals(Duration.ofMillis(1500), read.getResult().getQueryDurationAsDuration());
        assertEquals(watch.getStartInstant(), read.getStartTime());
        assertEquals(watch.getDuration().toMillis(), read.getDuration());
    }

    @Test
    void requestFactoriesSetFormatReasoningAndSchemas() {
        DataQueryRequest sql = DataQueryRequest.sql("SELECT 1");
        assertEquals(DataQueryFormat.SQL, sql.getFormat());
        assertEquals(ModelReasoning.FAST, sql.getReasoning());
        assertEquals(List.of(), sql.getSchemas());

        DataQueryRequest text = DataQueryRequest.naturalText("How many orders?", List.of("sales"), ModelReasoning.THINKING);
        assertEquals(DataQueryFormat.NATURAL_TEXT, text.getFormat());
        assertEquals(ModelReasoning.THINKING, text.getReasoning());
        assertEquals(List.of("sales"), text.getSchemas());
        // Without a reasoning argument, naturalText falls back to FAST.
        assertEquals(ModelReasoning.FAST, DataQueryRequest.naturalText("q", List.of()).getReasoning());
    }
}
