// Stand-in for the RongCloud IM SDK (not served): per-platform transfer settings (the stand-in's uploaders need none)
package io.rong.imlib.filetransfer;

public class Configuration {
}
