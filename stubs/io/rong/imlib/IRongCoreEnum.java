// Stand-in for the RongCloud IM SDK (not served): core error codes
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        RC_MESSAGE_NULL_EXCEPTION(34001);

        public final int code;

        CoreErrorCode(int code) {
            this.code = code;
        }
    }
}
