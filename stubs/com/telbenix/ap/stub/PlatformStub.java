/*
 * Stand-in for the platform's server, which can't be had here: a small working replacement of its
 * HTTP API on the JDK's HttpServer, with an in-memory H2 database doing the SQL. Pipelines, views
 * and schemas come from a seed file; schemas are then kept in memory. The language model that turns
 * a question into SQL is not rebuilt: its plain stand-in runs SELECT * on the first table, among the
 * request's schemas, whose name appears in the question.
 *
 * Started as: PlatformStub <port> <username> <password> <seed.json> <seed.sql>
 */
package com.telbenix.ap.stub;

import com.telbenix.ap.model.database.query.DataQueryFormat;
import com.telbenix.ap.model.database.query.DataQueryRequest;
import com.telbenix.ap.model.database.query.DataQueryResponse;
import com.telbenix.ap.model.db.Column;
import com.telbenix.ap.model.db.DataTable;
import com.telbenix.ap.model.db.DataType;
import com.telbenix.ap.model.pager.Pager;
import com.telbenix.ap.model.schema.Schema;
import com.telbenix.ap.model.schema.Schemas;
import com.telbenix.ap.util.JacksonUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.h2.tools.RunScript;

import tools.jackson.databind.JsonNode;
import tools.jackson.databind.json.JsonMapper;

public class PlatformStub {

    private static final String FIND_TABLE = "SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE LOWER(TABLE_SCHEMA) = LOWER(?) AND LOCATE(LOWER(TABLE_NAME), LOWER(?)) > 0 ORDER BY TABLE_NAME";

    private record Reply(int status, Object body) {
    }

    private static final Reply NOT_FOUND = message(404, "Not found");

    private final JsonMapper mapper = JacksonUtils.getJsonMapper();
    private final String authorization;
    private final JsonNode dataPipelines;
    private final JsonNode views;
    private final Map<String, Schema> schemas = new LinkedHashMap<>();
    private final Connection database;
    private final HttpServer server;

    public PlatformStub(int port, String username, String password, Path seedJson, Path seedSql)
            throws IOException, SQLException {
        this.authorization = "Basic " + Base64.getEncoder().encodeToString(
                (username + ":" + password).getBytes(StandardCharsets.UTF_8));
        JsonNode seed = mapper.readTree(seedJson);
        this.dataPipelines = seed.path("dataPipelines");
        this.views = seed.path("views");
        for (JsonNode node : seed.path("schemas")) {
            Schema schema = mapper.treeToValue(node, Schema.class);
            schemas.put(schema.getId(), schema);
        }
        this.database = DriverManager.getConnection("jdbc:h2:mem:");
        try (Reader reader = Files.newBufferedReader(seedSql)) {
            RunScript.execute(database, reader);
        }
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        PlatformStub stub = new PlatformStub(
                Integer.parseInt(args[0]), args[1], args[2], Path.of(args[3]), Path.of(args[4]));
        System.out.println("Platform stand-in listening on http://localhost:" + stub.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() throws SQLException {
        server.stop(0);
        database.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))
                    ? route(exchange) : message(401, "Unauthorized");
        } catch (RuntimeException ex) {
            reply = message(500, ex.toString());
        }
        byte[] body = mapper.writeValueAsBytes(reply.body());
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status(), body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Reply route(HttpExchange exchange) {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Matcher m;
        if ((m = match(route, "GET /api/v2/dataPipelines/([^/]+)")) != null) {
            return new Reply(200, Map.of("dataPipelines", ofType(m.group(1))));
        } else if ((m = match(route, "GET /api/dataPipelines/([^/]+)/([^/]+)")) != null) {
            return found(byId(ofType(m.group(1)), m.group(2)));
        } else if (route.equals("GET /api/v2/views")) {
            return new Reply(200, Map.of("views", views));
        } else if ((m = match(route, "GET /api/views/([^/]+)")) != null) {
            return found(byId(views, m.group(1)));
        } else if (route.equals("GET /api/v2/schemas")) {
            return new Reply(200, new Schemas(new ArrayList<>(schemas.values())));
        } else if ((m = match(route, "GET /api/schemas/([^/]+)")) != null) {
            return found(schemas.get(m.group(1)));
        } else if (route.equals("POST /api/schemas")) {
            return createSchema(mapper.readValue(exchange.getRequestBody(), Schema.class));
        } else if ((m = match(route, "POST /api/schemas/([^/]+)")) != null) {
            return updateSchema(m.group(1), mapper.readValue(exchange.getRequestBody(), Schema.class));
        } else if ((m = match(route, "DELETE /api/schemas/([^/]+)")) != null) {
            return removeSchema(m.group(1));
        } else if (route.equals("POST /api/v2/databases/query")) {
            return query(mapper.readValue(exchange.getRequestBody(), DataQueryRequest.class));
        }
        return NOT_FOUND;
    }

    private Reply createSchema(Schema schema) {
        if (StringUtils.isBlank(schema.getName())) {
            return message(400, "A schema needs a name");
        }
        if (schema.getId() == null) {
            schema.setId(UUID.randomUUID().toString());
        }
        Date now = new Date();
        schema.setCreated(now);
        schema.setLastUpdated(now);
        schemas.put(schema.getId(), schema);
        return message(201, "Schema " + schema.getId() + " created");
    }

    private Reply updateSchema(String id, Schema schema) {
        Schema stored = schemas.get(id);
        if (stored == null) {
            return NOT_FOUND;
        }
        schema.setId(id);
        schema.setCreated(stored.getCreated());
        schema.setLastUpdated(new Date());
        schemas.put(id, schema);
        return message(200, "Schema " + id + " updated");
    }

    private Reply removeSchema(String id) {
        Schema stored = schemas.get(id);
        if (stored == null) {
            return NOT_FOUND;
        }
        if (stored.isPermanent()) {
            return message(409, "Schema " + id + " is permanent");
        }
        schemas.remove(id);
        return message(200, "Schema " + id + " removed");
    }

    private Reply query(DataQueryRequest request) {
        StopWatch watch = StopWatch.createStarted();
        try {
            String sql = request.getFormat() == DataQueryFormat.NATURAL_TEXT ? toSql(request) : request.getQuery();
            if (StringUtils.isBlank(sql)) {
                return message(400, "No query, or no table of the given schemas is named in the question");
            }
            DataTable table = new DataTable();
            try (Statement statement = database.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
                ResultSetMetaData meta = rs.getMetaData();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    DataType type = EnumUtils.getEnum(DataType.class,
                            JDBCType.valueOf(meta.getColumnType(i)).getName(), DataType.FALLBACK_TYPE);
                    table.getColumns().add(new Column(meta.getColumnLabel(i), meta.getColumnName(i), type));
                }
                while (rs.next()) {
                    List<Object> row = new ArrayList<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.add(rs.getObject(i));
                    }
                    table.getRows().add(row);
                }
            }
            watch.stop();
            table.setQueryStartTime(watch.getStartInstant());
            table.setQueryDuration(watch.getDuration());
            table.setSqlQuery(sql);
            Pager pager = new Pager(1, table.getHeight(), table.getHeight());
            return new Reply(200, new DataQueryResponse(watch, sql, pager, table));
        } catch (SQLException ex) {
            return message(400, ex.getMessage());
        }
    }

    /**
     * The language model's stand-in: SELECT * on the first table, in the request's schemas, whose
     * name appears in the question; null when there is none.
     */
    private String toSql(DataQueryRequest request) throws SQLException {
        try (PreparedStatement statement = database.prepareStatement(FIND_TABLE)) {
            statement.setString(2, StringUtils.defaultString(request.getQuery()));
            for (String schema : request.getSchemas()) {
                statement.setString(1, schema);
                try (ResultSet rs = statement.executeQuery()) {
                    if (rs.next()) {
                        return "SELECT * FROM " + quote(rs.getString(1)) + "." + quote(rs.getString(2));
                    }
                }
            }
        }
        return null;
    }

    private List<JsonNode> ofType(String type) {
        List<JsonNode> ofType = new ArrayList<>();
        dataPipelines.forEach(node -> {
            if (type.equals(node.path("type").asString())) {
                ofType.add(node);
            }
        });
        return ofType;
    }

    private static JsonNode byId(Iterable<JsonNode> nodes, String id) {
        for (JsonNode node : nodes) {
            if (id.equals(node.path("id").asString())) {
                return node;
            }
        }
        return null;
    }

    private static Matcher match(String route, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(route);
        return matcher.matches() ? matcher : null;
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    private static Reply found(Object body) {
        return body == null ? NOT_FOUND : new Reply(200, body);
    }

    private static Reply message(int status, String message) {
        return new Reply(status, Map.of("status", status < 400 ? "OK" : "ERROR", "message", message));
    }
}
