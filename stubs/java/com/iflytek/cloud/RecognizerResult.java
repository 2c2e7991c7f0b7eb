package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's result (the SDK is not served): the result as JSON.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
