/*
 * A view as the server returns it, adding a description to the inherited id and name.
 */
package com.telbenix.ap.model.view;

import com.telbenix.ap.model.common.NameableObject;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class View extends NameableObject {

    @JsonProperty
    protected String description;
}
