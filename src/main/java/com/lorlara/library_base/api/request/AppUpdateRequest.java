/*
 * Holds three values, a channel string, an integer client and a version string, each read and
 * written through its own getter and setter with no checks.
 */
package com.lorlara.library_base.api.request;

public class AppUpdateRequest {

    private String channel;
    private int client;
    private String version;

    public String getChannel() {
        return channel;
    }

    public int getClient() {
        return client;
    }

    public String getVersion() {
        return version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
