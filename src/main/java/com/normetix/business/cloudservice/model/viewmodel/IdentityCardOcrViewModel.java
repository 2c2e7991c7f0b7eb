package com.normetix.business.cloudservice.model.viewmodel;

/**
 * Fields recognised on an ID card, named as in UserDeclareModel.
 */
public class IdentityCardOcrViewModel {
    public String userName;
    public int userGender;
    public String userBirthday;
    public String identityNumber;
    public String nationality;
}
