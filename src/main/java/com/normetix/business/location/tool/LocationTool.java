package com.normetix.business.location.tool;

import com.normetix.base.model.LocationModel;

public class LocationTool {
    private static final LocationTool tool = new LocationTool();

    public static LocationTool getDefault() {
        return tool;
    }

    /**
     * The location requests are made for: the user's, or an empty one when the user has none.
     */
    public LocationModel getRequestLocation(LocationModel location) {
        return location != null ? location : new LocationModel();
    }
}
