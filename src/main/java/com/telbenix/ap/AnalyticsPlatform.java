/*
 * Client for the analytics service's REST API, where each method builds a URI from the config's
 * resolved base builder plus fixed path segments and hands it to the inherited JsonHttpClient
 * helpers. Reads go through getObject, which maps the JSON body onto the requested model type.
 * Writes send the model as a JSON body and, like deletes, return a Response that also carries the
 * status code and headers. Collection listings and the data query use the V2 builder, while
 * single-object lookups and schema writes use the other builder. The authorization value is built
 * from the config's credentials once, at construction.
 */
package com.telbenix.ap;

import com.telbenix.ap.model.database.query.DataQueryRequest;
import com.telbenix.ap.model.database.query.DataQueryResponse;
import com.telbenix.ap.model.datapipeline.DataPipeline;
import com.telbenix.ap.model.datapipeline.DataPipelineType;
import com.telbenix.ap.model.datapipeline.DataPipelines;
import com.telbenix.ap.model.schema.Schema;
import com.telbenix.ap.model.schema.Schemas;
import com.telbenix.ap.model.view.View;
import com.telbenix.ap.model.view.Views;
import com.telbenix.ap.response.Response;
import com.telbenix.ap.util.HttpUtils;

import org.apache.hc.client5.http.classic.methods.HttpDelete;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.core5.net.URIBuilder;

public class AnalyticsPlatform extends JsonHttpClient {

    /**
     * Path segments appended after the base; for example getView("abc") appends views and then
     * abc.
     */
    private static final String PATH_DATA_PIPELINES = "dataPipelines";
    private static final String PATH_VIEWS = "views";
    private static final String PATH_SCHEMAS = "schemas";
    private static final String PATH_QUERY = "databases/query";

    private final AnalyticsPlatformConfig config;

    public AnalyticsPlatform(AnalyticsPlatformConfig config) {
        // The authorization value is computed here from the username and password and kept by the
        // base class for every request, so credentials changed in the config later are not picked
        // up.
        super(HttpUtils.getBasicAuthString(config.getUsername(), config.getPassword()));
        this.config = config;
    }

    public String getUrl() {
        return config.getUrl();
    }

    public String getUsername() {
        return config.getUsername();
    }

    /**
     * The type's own path segment sits between dataPipelines and the id, giving
     * dataPipelines/<type path>/<id>.
     */
    public DataPipeline getDataPipeline(DataPipelineType type, String id) {
        return this.getObject(
                this.config.getResolvedUriBuilder()
                .appendPath(PATH_DATA_PIPELINES)
                .appendPath(type.getPath())
                .appendPath(id),
                DataPipeline.class);
    }

    /**
     * Unlike the single lookup, the listing uses the V2 builder and takes no id.
     */
    public DataPipelines getDataPipelines(DataPipelineType type) {
        return this.getObject(
                this.config.getResolvedUriV2Builder()
                        .appendPath(PATH_DATA_PIPELINES)
                        .appendPath(type.getPath()),
                DataPipelines.class);
    }

    public View getView(String id) {
        return this.getObject(
                this.config.getResolvedUriBuilder()
                        .appendPath(PATH_VIEWS)
                        .appendPath(id),
                View.class);
    }

    public Views getViews() {
        return this.getObject(
                this.config.getResolvedUriV2Builder()
                        .appendPath(PATH_VIEWS),
                Views.class);
    }

    public Schema getSchema(String id) {
        return this.getObject(
                this.config.getResolvedUriBuilder()
                        .appendPath(PATH_SCHEMAS)
                        .appendPath(id),
                Schema.class);
    }

    public Response createSchema(Schema schema) {
        URIBuilder builder = this.config.getResolvedUriBuilder()
                .appendPath(PATH_SCHEMAS);
        HttpPost post = new HttpPost(HttpUtils.build(builder));
        // Sends the schema serialized as JSON to schemas; the returned Response also gets the HTTP
        // headers and status code.
        return this.executeJsonPostPutRequest(post, schema, Response.class);
    }

    /**
     * Posts to schemas/<id> rather than schemas, with the id read from the schema object itself,
     * so the schema must carry the id of the one being replaced.
     */
    public Response updateSchema(Schema schema) {
        URIBuilder builder = this.config.getResolvedUriBuilder()
                .appendPath(PATH_SCHEMAS)
                .appendPath(schema.getId());
        HttpPost post = new HttpPost(HttpUtils.build(builder));
        return this.executeJsonPostPutRequest(post, schema, Response.class);
    }

    public Schemas getSchemas() {
        return this.getObject(
                this.config.getResolvedUriV2Builder()
                        .appendPath(PATH_SCHEMAS),
                Schemas.class);
    }

    public Response removeSchema(String id) {
        URIBuilder builder = this.config.getResolvedUriBuilder()
                .appendPath(PATH_SCHEMAS)
                .appendPath(id);
        HttpDelete delete = new HttpDelete(HttpUtils.build(builder));
        // A 401, 403 or 404 surfaces as HttpClientException, while any other status is parsed into
        // Response.
        return this.executeRequest(delete, Response.class);
    }

    /**
     * Posts the request to databases/query under the V2 base; see DataQueryRequest for the SQL and
     * natural-text forms.
     */
    public DataQueryResponse queryData(DataQueryRequest request) {
        URIBuilder builder = this.config.getResolvedUriV2Builder()
                .appendPath(PATH_QUERY);
        HttpPost post = new HttpPost(HttpUtils.build(builder));
        return this.executeJsonPostPutRequest(post, request, DataQueryResponse.class);
    }
}
