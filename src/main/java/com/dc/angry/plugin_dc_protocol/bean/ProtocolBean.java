package com.dc.angry.plugin_dc_protocol.bean;

/**
 * One protocol document, stored under its language followed by its doc type.
 */
public class ProtocolBean {
    private String languageAndCode;
    public String language;
    public String content;
    public String docType;
    public String version;
    public String errorInfo;
    public boolean isUpdateFlag;

    public String getLanguageAndCode() {
        return languageAndCode;
    }

    public void setLanguageAndCode(String languageAndCode) {
        this.languageAndCode = languageAndCode;
    }
}
