package com.normetix.business.cloudservice.model.viewmodel;

import java.util.List;

/**
 * A speech recognition result: {"ws":[{"cw":[{"w":"..."}]}]}, one ws item per word and its
 * candidates in cw.
 */
public class XfyunResultModel {
    private List<ResultWSItem> ws;

    public List<ResultWSItem> getWs() {
        return ws;
    }

    public static class ResultWSItem {
        private List<ResultCWItem> cw;

        public List<ResultCWItem> getCw() {
            return cw;
        }
    }

    public static class ResultCWItem {
        private String w;

        public String getW() {
            return w;
        }
    }
}
