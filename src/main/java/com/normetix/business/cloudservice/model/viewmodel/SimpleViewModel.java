package com.normetix.business.cloudservice.model.viewmodel;

/**
 * The backend's plain answer: whether the call succeeded, and its message or value.
 */
public class SimpleViewModel {
    public boolean isSuccess;
    public String message;
}
