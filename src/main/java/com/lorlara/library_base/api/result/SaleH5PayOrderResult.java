/*
 * Payment order result nested three levels deep. The charge holds a channel name and a credential,
 * the credential holds a wx bean, and that bean holds app and partner ids, a nonce string, a
 * prepay id, a sign and a timestamp. Each level is a separate object that stays null until set.
 * Reaching the timestamp takes getCharge, getCredential, getWx and getTimestamp in turn, and any
 * step may return null.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class SaleH5PayOrderResult implements Serializable {
    private ChargeBean charge;

    public ChargeBean getCharge() {
        return charge;
    }

    public void setCharge(ChargeBean charge) {
        this.charge = charge;
    }

    public static class ChargeBean implements Serializable {
        /**
         * channel is a free string; nothing here ties it to which credential field is filled.
         */
        private String channel;
        private CredentialBean credential;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public CredentialBean getCredential() {
            return credential;
        }

        public void setCredential(CredentialBean credential) {
            this.credential = credential;
        }

        public static class CredentialBean implements Serializable {
            /**
             * The only credential member; a credential without it returns null from getWx.
             */
            private WxBean wx;

            public WxBean getWx() {
                return wx;
            }

            public void setWx(WxBean wx) {
                this.wx = wx;
            }

            /**
             * All six fields are plain and independent; the bean does no formatting.
             */
            public static class WxBean implements Serializable {
                private String appid;
                private String noncestr;
                private String partnerid;
                private String prepayid;
                /**
                 * Stored exactly as received; nothing here recomputes it from the other fields.
                 */
                private String sign;
                /**
                 * A long, so values past 2147483647 fit; the other wx fields are strings.
                 */
                private long timestamp;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public void setNoncestr(String noncestr) {
                    this.noncestr = noncestr;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public void setPartnerid(String partnerid) {
                    this.partnerid = partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public void setPrepayid(String prepayid) {
                    this.prepayid = prepayid;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public long getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(long timestamp) {
                    this.timestamp = timestamp;
                }

            }

        }

    }
}
