/*
 * Request body for banner items: the place, the app code and a level.
 */
package com.normetix.business.community.model;

public class BannerItemRequestModel {
    public String province;
    public String city;
    public String region;
    public String appCode;
    public int level;
}
