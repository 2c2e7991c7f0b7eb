/*
 * Plain holder of app identity, server, colour and mode settings in public fields; province, city
 * and region default to "", other strings to null and appMode to 0.
 */
package com.normetix.business.cloudservice.model.viewmodel;

public class FlutterServerInfo {
    public String appId;
    public String appCode;
    public String appName;
    public String secretKey;
    public String server;
    public String primaryColor;
    public String videoBufferedColor;
    public int appMode = 0;
    public String province = ""; //省
    public String city = ""; //市
    public String region = ""; //区
}
