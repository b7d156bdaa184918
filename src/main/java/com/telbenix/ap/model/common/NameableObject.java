package com.telbenix.ap.model.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * An identifiable object with a name.
 */
@Getter
@Setter
public class NameableObject extends IdentifiableObject {

    @JsonProperty
    protected String name;
}
