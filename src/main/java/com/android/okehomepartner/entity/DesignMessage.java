/*
 * Groups design data for one case: the strings besurl and renderingurl, three NodeBean values for
 * the plan, execution and rendering designs, and a zip download link. Accessors store each value
 * as given, and toString lists all six fields.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class DesignMessage implements Serializable {
    private String besurl;
    private String renderingurl;

    /**
     * The three design fields share the NodeBean type and stay null until set. Only references are
     * stored, so one NodeBean assigned to two of them is a single shared object.
     */
    private NodeBean planDesign;
    private NodeBean executionDesign;
    private NodeBean renderingDesign;
    private String downloadZipUrl;//渲染页面下载的 URL 地址

    public String getDownloadZipUrl() {
        return downloadZipUrl;
    }

    @Override
    public String toString() {
        // Nested NodeBean values print through their own toString, and null ones print as null.
        return "DesignMessage{" +
                "besurl='" + besurl + '\'' +
                ", renderingurl='" + renderingurl + '\'' +
                ", planDesign=" + planDesign +
                ", executionDesign=" + executionDesign +
                ", renderingDesign=" + renderingDesign +
                ", downloadZipUrl='" + downloadZipUrl + '\'' +
                '}';
    }

    public void setDownloadZipUrl(String downloadZipUrl) {
        this.downloadZipUrl = downloadZipUrl;
    }

    public String getRenderingurl() {
        return renderingurl;
    }

    public void setRenderingurl(String renderingurl) {
        this.renderingurl = renderingurl;
    }

    public String getBesurl() {
        return besurl;
    }

    public void setBesurl(String besurl) {
        this.besurl = besurl;
    }

    public NodeBean getPlanDesign() {
        return planDesign;
    }

    public void setPlanDesign(NodeBean planDesign) {
        this.planDesign = planDesign;
    }

    public NodeBean getExecutionDesign() {
        return executionDesign;
    }

    public void setExecutionDesign(NodeBean executionDesign) {
        this.executionDesign = executionDesign;
    }

    public NodeBean getRenderingDesign() {
        return renderingDesign;
    }

    public void setRenderingDesign(NodeBean renderingDesign) {
        this.renderingDesign = renderingDesign;
    }
}
