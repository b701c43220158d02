// Stand-in for the RongCloud IM SDK (not served): name and size of a file about to be uploaded
package io.rong.common;

public class FileInfo {
    private final String name;
    private final long size;

    public FileInfo(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
