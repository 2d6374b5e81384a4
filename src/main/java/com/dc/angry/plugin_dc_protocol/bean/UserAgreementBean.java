/*
 * Plain holder filled field by field: code and info are public, while data sits behind a getter
 * and setter.
 */
package com.dc.angry.plugin_dc_protocol.bean;

/**
 * The server's answer to a document request.
 */
public class UserAgreementBean {
    public int code;
    public String info;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Nested static, so it can be created without an outer UserAgreementBean.
     */
    public static class DataEntity {
        public String content;
        public String new_version;
    }
}
