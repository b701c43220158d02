/*
 * Gathers the details of one logged HTTP exchange: the url, the request data, the response error
 * text, a phone number, a project name and a timestamp. Each field is set and read through its own
 * accessor with no checks; the timestamp is the only long, and unset strings stay null.
 */
package com.lorlara.library_base.api.request;

public class HttpLogPostRequest {
    private String phoneNo;

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getProject() {
        return project;
    }

    public String getRequestData() {
        return requestData;
    }

    public String getResponseError() {
        return responseError;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public void setResponseError(String responseError) {
        this.responseError = responseError;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String project;
    private String requestData;
    private String responseError;
    private long timestamp;
    private String url;
}
