/*
 * Lists the three live modes: DEFAULT, CUSTOM and LINK_MIC.
 */
package com.normetix.business.cloudservice.model.viewmodel;

public enum LiveMode {
    DEFAULT, CUSTOM, LINK_MIC
}
