package com.normetix.business.cloudservice.tool;

/**
 * Marks the tools that CloudServiceModule hands to their presenters.
 */
public interface ICloudServiceModule {
}
