package com.telbenix.ap.model.pager;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The page of a result, its size and the total number of items.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Pager {

    @JsonProperty
    private int page;

    @JsonProperty
    private int pageSize;

    @JsonProperty
    private long total;
}
