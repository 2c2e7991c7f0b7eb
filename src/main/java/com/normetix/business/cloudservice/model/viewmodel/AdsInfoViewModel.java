/*
 * An advertisement as the backend sends it: image, action and its params. It is filled by the JSON
 * converter and exposes getters only.
 */
package com.normetix.business.cloudservice.model.viewmodel;

public class AdsInfoViewModel {
    private String image;
    private String params;
    private String action;

    public String getImage() {
        return image;
    }

    public String getParams() {
        return params;
    }

    public String getAction() {
        return action;
    }
}
