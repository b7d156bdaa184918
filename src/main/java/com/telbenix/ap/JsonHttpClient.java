/*
 * Shared HTTP plumbing for JSON APIs, with one Apache HttpClient and one Jackson mapper per
 * instance. getObject and getObjectFromUrl issue authenticated GETs that accept JSON and map the
 * body to any type. executeRequest and executeJsonPostPutRequest send caller-built requests and
 * map the body to a BaseHttpResponse subclass, also copying in the headers and status. Both paths
 * run handleErrors first, so 401, 403 and 404 raise HttpClientException before the body is read,
 * while any other status is parsed as usual. I/O failures are rethrown as UncheckedIOException.
 */
package com.telbenix.ap;

import com.telbenix.ap.response.BaseHttpResponse;
import com.telbenix.ap.util.CollectionUtils;
import com.telbenix.ap.util.HttpUtils;
import com.telbenix.ap.util.JacksonUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.SetUtils;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.http.message.BasicHeader;
import org.apache.hc.core5.net.URIBuilder;

import tools.jackson.databind.json.JsonMapper;

@Slf4j
public class JsonHttpClient {

    /**
     * Only these codes abort a call; a 500, for example, falls through and its body is still
     * deserialized, with executeRequest logging it at warn level.
     */
    private final static Set<Integer> ERROR_STATUS_CODES = SetUtils.unmodifiableSet(401, 403, 404);
    protected final static Header HEADER_CONTENT_TYPE_JSON = new BasicHeader(
            "Content-Type", ContentType.APPLICATION_JSON.getMimeType());
    protected final static Header HEADER_ACCEPT_JSON = new BasicHeader(
            "Accept", ContentType.APPLICATION_JSON.getMimeType());
    protected final JsonMapper objectMapper = JacksonUtils.getJsonMapper();
    protected final CloseableHttpClient httpClient = HttpClients.createDefault();
    protected final String authorizationHeader;

    public JsonHttpClient(String authorizationHeader) {
        this.authorizationHeader = authorizationHeader;
        // The check runs after the assignment, but a null value still fails construction with
        // NullPointerException.
        Objects.requireNonNull(authorizationHeader);
    }

    /**
     * Serializes body with JacksonUtils and sets it as a UTF-8 entity with a JSON Content-Type,
     * then sends it through executeRequest, which adds the authorization.
     */
    protected <T extends BaseHttpResponse> T executeJsonPostPutRequest(
            HttpUriRequestBase request, Object body, Class<T> type) {
        String requestBody = JacksonUtils.toJsonString(body);
        HttpEntity entity = new StringEntity(requestBody, StandardCharsets.UTF_8);
        request.setHeader(HEADER_CONTENT_TYPE_JSON);
        request.setEntity(entity);
        return this.executeRequest(request, type);
    }

    protected <T extends BaseHttpResponse> T executeRequest(HttpUriRequestBase request, Class<T> type) {
        // Authorization is attached here because callers build the request themselves; the GET
        // path adds it in getHttpGetRequest instead.
        HttpUtils.withAuth(request, this.authorizationHeader);
        try {
            // The handler runs inside execute, so the client releases the response once the
            // handler returns and the result holds only copied data.
            return httpClient.execute(request, (response) -> {
                this.handleErrors(response);
                int code = response.getCode();
                String responseBody = EntityUtils.toString(response.getEntity());
                this.log(code, "Response body: '{}'", responseBody);
                T responseMessage = this.objectMapper.readValue(responseBody, type);
                // Headers and status code come from the HTTP response rather than the body, and
                // are set on the object after deserialization.
                responseMessage.setHeaders(CollectionUtils.asList(response.getHeaders()));
                responseMessage.setHttpStatusCode(response.getCode());
                return responseMessage;
            });
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    protected <T> T getObject(URIBuilder uriBuilder, Class<T> type) {
        URI url = HttpUtils.build(uriBuilder);
        log.info("GET request URL: '{}'", url);
        return getObjectFromUrl(url, type);
    }

    protected <T> T getObjectFromUrl(URI url, Class<T> type) {
        log.info("Get URL: '{}'", url.toString());
        HttpGet request = this.getJsonHttpGetRequest(url);
        try {
            return this.httpClient.execute(request, (response) -> {
                this.handleErrors(response);
                String responseBody = EntityUtils.toString(response.getEntity());
                log.debug("Response body: '{}'", responseBody);
                // String.class bypasses Jackson, so the raw body comes back unchanged even when it
                // is not valid JSON.
                if (type == String.class) {
                    return (T) responseBody;
                }
                return this.readValue(responseBody, type);
            });
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to fetch object", ex);
        }
    }

    protected HttpGet getJsonHttpGetRequest(URI url) {
        return this.getHttpGetRequest(url, List.of(HEADER_ACCEPT_JSON));
    }

    protected HttpGet getHttpGetRequest(URI url, List<Header> headers) {
        HttpGet request = HttpUtils.withAuth(new HttpGet(url), this.authorizationHeader);
        // setHeader replaces any header of the same name, so a later entry in the list wins.
        headers.forEach(header -> request.setHeader(header));
        return request;
    }

    protected void handleErrors(HttpResponse response) {
        int code = response.getCode();
        if (ERROR_STATUS_CODES.contains(code)) {
            throw new HttpClientException(response.getReasonPhrase(), code);
        }
    }

    protected <T> T readValue(String content, Class<T> type) throws IOException {
        return this.objectMapper.readValue(content, type);
    }

    /**
     * A status from 400 through 599 logs at warn and anything else at debug; a 404 never gets here
     * because handleErrors throws first.
     */
    private void log(int statusCode, String format, Object... arguments) {
        if (statusCode >= 400 && statusCode < 600) {
            log.warn(format, arguments);
        } else {
            log.debug(format, arguments);
        }
    }
}
