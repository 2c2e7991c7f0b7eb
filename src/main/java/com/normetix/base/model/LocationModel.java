/*
 * Province, city and county of a location, each an area with a name. A new model starts with empty
 * areas and empty names.
 */
package com.normetix.base.model;

public class LocationModel {
    private AreaModel province = new AreaModel();
    private AreaModel city = new AreaModel();
    private AreaModel county = new AreaModel();

    public AreaModel getProvince() {
        return province;
    }

    public AreaModel getCity() {
        return city;
    }

    public AreaModel getCounty() {
        return county;
    }

    public static class AreaModel {
        public String areaName = "";
    }
}
