/*
 * Helpers for building request URIs and attaching Basic authentication to Apache HttpCore 5
 * requests.
 */
package com.telbenix.ap.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.hc.core5.http.HttpHeaders;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.net.URIBuilder;

public class HttpUtils {

    /**
     * Gives "Basic " and the base64 of "username:password" in UTF-8.
     */
    public static String getBasicAuthString(String username, String password) {
        String credentials = username + ":" + password;
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Turns URIBuilder's checked URISyntaxException into an unchecked IllegalArgumentException
     * that keeps the cause, so callers need no throws clause.
     */
    public static URI build(URIBuilder builder) {
        try {
            return builder.build();
        } catch (URISyntaxException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Sets the Authorization header and returns the same request.
     */
    public static <T extends HttpRequest> T withAuth(T request, String authorizationHeader) {
        // setHeader replaces any Authorization header already on the request rather than adding a
        // second one.
        request.setHeader(HttpHeaders.AUTHORIZATION, authorizationHeader);
        return request;
    }
}
