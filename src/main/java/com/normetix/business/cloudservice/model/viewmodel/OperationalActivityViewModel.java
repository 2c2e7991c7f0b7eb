/*
 * Title and content of an operational activity popup.
 */
package com.normetix.business.cloudservice.model.viewmodel;

public class OperationalActivityViewModel {
    public String title;
    public String content;
}
