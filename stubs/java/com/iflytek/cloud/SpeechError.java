package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's error (the SDK is not served).
 */
public class SpeechError {
    private final String description;

    public SpeechError(String description) {
        this.description = description;
    }

    public String getPlainDescription(boolean withCode) {
        return description;
    }
}
