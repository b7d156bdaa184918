/*
 * Wraps an array as a fixed-size List that writes through to that array.
 */
package com.telbenix.ap.util;

import java.util.Arrays;
import java.util.List;

public class CollectionUtils {

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
