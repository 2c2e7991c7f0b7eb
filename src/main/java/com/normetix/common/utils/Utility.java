/*
 * Returns true only for a non-null list with at least one element.
 */
package com.normetix.common.utils;

import java.util.List;

public class Utility {
    public static boolean listHasElement(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
