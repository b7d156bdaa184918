/*
 * Holds the list of views that the server answers with under the key views.
 */
package com.telbenix.ap.model.view;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Views {

    private List<View> views = new ArrayList<>();
}
