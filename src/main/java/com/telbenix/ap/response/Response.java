/*
 * The status word and message that answer a write; the HTTP code and headers come from
 * BaseHttpResponse.
 */
package com.telbenix.ap.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * The server's answer to a write.
 */
@Getter
@Setter
public class Response extends BaseHttpResponse {

    @JsonProperty
    private String status;

    @JsonProperty
    private String message;
}
