/*
 * Data of one live broadcast in a list: id, title, image, orientation, interactive id and heat.
 */
package com.normetix.business.live.model.viewmodel;

public class LiveItemModel {
    public int liveId;
    public String liveTitle;
    public String liveImage;
    /**
     * 1 portrait, 2 landscape.
     */
    public int deviceOrientation;
    public String interactiveLiveId;
    public double hot;
}
