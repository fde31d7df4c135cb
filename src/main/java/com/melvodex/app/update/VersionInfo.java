/*
 * Holds one version record that Gson fills from the update JSON by field name: the download link,
 * the versioncode that is compared with the installed build, the versionname, and the info text
 * shown as the dialog message.
 */
package com.melvodex.app.update;

public class VersionInfo {

    private String download;
    private int versioncode;
    private String versionname;
    private String info;

    public void setDownload(String download) {
        this.download = download;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDownload() {
        return download;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getInfo() {
        return info;
    }
}
