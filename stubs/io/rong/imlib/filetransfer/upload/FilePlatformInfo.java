// Stand-in for the RongCloud IM SDK (not served): the file server an upload goes to
package io.rong.imlib.filetransfer.upload;

public class FilePlatformInfo {
    private final String host;

    public FilePlatformInfo(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
