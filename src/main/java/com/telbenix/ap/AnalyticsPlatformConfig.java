package com.telbenix.ap;

import java.net.URI;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.URIBuilder;

/**
 * The server's url and the credentials of the account that calls it.
 */
@Getter
@Setter
@AllArgsConstructor
public class AnalyticsPlatformConfig {

    private String url;

    private String username;

    private String password;

    /**
     * A new builder on {url}/api at each call.
     */
    public URIBuilder getResolvedUriBuilder() {
        return getUriBuilder("api");
    }

    /**
     * A new builder on {url}/api/v2 at each call.
     */
    public URIBuilder getResolvedUriV2Builder() {
        return getUriBuilder("api/v2");
    }

    private URIBuilder getUriBuilder(String path) {
        return new URIBuilder(URI.create(StringUtils.removeEnd(url, "/") + "/" + path));
    }
}
