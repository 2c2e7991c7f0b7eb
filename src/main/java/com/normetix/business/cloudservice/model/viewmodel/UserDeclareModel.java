/*
 * Holds a user's declaration form and checks whether it is filled in; every text field starts as
 * "", gender starts at 1 and trainingDemand starts as an empty list.
 */
package com.normetix.business.cloudservice.model.viewmodel;

import android.text.TextUtils;

import com.normetix.base.model.AppTypeModel;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class UserDeclareModel {
    public String userName;
    public int userGender;
    public String userBirthday;
    public String identityNumber;
    public String nationality;
    public String contactProvince;
    public String contactCity;
    public String contactRegion;
    public String province;
    public String city;
    public String region;
    public String personnelCategory;
    public List<String> trainingDemand;
    public String level;

    public UserDeclareModel() {
        userName = "";
        userGender = 1;
        userBirthday = "";
        identityNumber = "";
        nationality = "";
        contactProvince = "";
        contactCity = "";
        contactRegion = "";
        province = "";
        city = "";
        region = "";
        personnelCategory = "";
        trainingDemand = new ArrayList<>();
        level = "";
    }

    /**
     * Returns true only when every text field except level is non-empty (TextUtils treats null
     * like ""), Utility.listHasElement accepts trainingDemand, and userGender is 1 or 2. A fresh
     * instance returns false: gender 1 passes, but its strings are all empty.
     */
    public Boolean isComplete() {
        boolean complete = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userBirthday) &&
                !TextUtils.isEmpty(identityNumber) && !TextUtils.isEmpty(nationality) &&
                !TextUtils.isEmpty(contactProvince) && !TextUtils.isEmpty(contactCity) &&
                !TextUtils.isEmpty(contactRegion) && !TextUtils.isEmpty(province) &&
                !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region) &&
                !TextUtils.isEmpty(personnelCategory) && Utility.listHasElement(trainingDemand) &&
                (userGender == 1 || userGender == 2);
        // Level is required only for this app type; for any other type an empty level does not
        // affect the result.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            complete = complete && !TextUtils.isEmpty(level);
        }
        return complete;
    }
}
