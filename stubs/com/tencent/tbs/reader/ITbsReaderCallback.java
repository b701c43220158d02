// Stand-in for the TBS file reader (not served by Maven Central): callback of the document renderer.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
