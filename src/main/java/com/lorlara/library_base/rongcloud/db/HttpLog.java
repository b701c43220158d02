/*
 * Plain entity for one logged HTTP exchange: its URL, request and response text, and a timestamp.
 * HttpLogManager fills it through the setters and stores it with HttpLogDao.
 */
package com.lorlara.library_base.rongcloud.db;

public class HttpLog {
     /**
      * Boxed Long, so it can be null; HttpLogManager.addLog never sets it.
      */
     private Long id;
     private String url;
     private String request;
     private String response;
     /**
      * A primitive, so it is 0 until set; addLog fills it from TimeUtils.currentTimeSeconds().
      */
     private long timestamp;
    public HttpLog(Long id, String url, String request,
            String response, long timestamp) {
        this.id = id;
        this.url = url;
        this.request = request;
        this.response = response;
        this.timestamp = timestamp;
    }
    public HttpLog() {
    }
    public Long getId() {
        return this.id;
    }
    public String getResponse() {
        return this.response;
    }
    public String getRequest() {
        return this.request;
    }
    public String getUrl() {
        return this.url;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setResponse(String response) {
        this.response = response;
    }
    public void setRequest(String request) {
        this.request = request;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


}
