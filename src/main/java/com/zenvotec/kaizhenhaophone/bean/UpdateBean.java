package com.zenvotec.kaizhenhaophone.bean;

/** App version info shown by UpdateDialog. */
public class UpdateBean {
    private String buildVersion;
    private String buildUpdateDescription;

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public void setBuildUpdateDescription(String buildUpdateDescription) {
        this.buildUpdateDescription = buildUpdateDescription;
    }
}
