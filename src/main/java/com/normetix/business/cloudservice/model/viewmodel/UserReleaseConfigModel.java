package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

/**
 * Which account bindings are released to the user, shown on the account binding page.
 */
public class UserReleaseConfigModel implements Serializable {
    public String bindPhone = "";
    public boolean wechatEnabled;
    public boolean qqEnabled;
}
