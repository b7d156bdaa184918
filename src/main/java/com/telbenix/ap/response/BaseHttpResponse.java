package com.telbenix.ap.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.hc.core5.http.Header;

/**
 * The HTTP headers and status code of a response, set by JsonHttpClient after the body is parsed.
 */
@Getter
@Setter
public class BaseHttpResponse {

    @JsonIgnore
    private List<Header> headers;

    @JsonIgnore
    private int httpStatusCode;
}
