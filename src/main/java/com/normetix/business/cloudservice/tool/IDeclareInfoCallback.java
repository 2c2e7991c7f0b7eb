/*
 * Gets whether the user's declare info is complete.
 */
package com.normetix.business.cloudservice.tool;

public interface IDeclareInfoCallback {
    void callback(Boolean isComplete);
}
