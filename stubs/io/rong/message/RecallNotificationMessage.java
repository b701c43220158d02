// Stand-in for the RongCloud IM SDK (not served): what a message turns into once its sender recalls it
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:RcNtf")
public class RecallNotificationMessage extends MessageContent {

    public RecallNotificationMessage(byte[] data) {
        readBase(data);
    }

    @Override
    public byte[] encode() {
        return bytes(baseJson());
    }
}
