package com.normetix.base.model;

/**
 * The signed-in user, as sign-in stores it. A fresh instance is the empty user.
 */
public class UserInfoModel {
    private int userId;
    private String nickName = "";
    private String loginPhone = "";
    private LocationModel location;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public LocationModel getLocation() {
        return location;
    }
}
