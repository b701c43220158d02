package com.lorlara.module_campsphoto.api.result;

/**
 * Reply of the in-app photo order: the charge to pay with WeChat.
 */
public class CampsPayResult {

    /**
     * The order (amount in cents) and its WeChat pay credential; pay agency 10 with status 1 is an order
     * that needs no payment.
     */
    public static class ChargeBean {
        private int amount;
        private String photoOrderId;
        private int photoOrderPayAgency;
        private int photoOrderPayStatus;
        private CredentialBean credential;

        public int getAmount() {
            return amount;
        }

        public String getPhotoOrderId() {
            return photoOrderId;
        }

        public int getPhotoOrderPayAgency() {
            return photoOrderPayAgency;
        }

        public int getPhotoOrderPayStatus() {
            return photoOrderPayStatus;
        }

        public CredentialBean getCredential() {
            return credential;
        }

        public static class CredentialBean {
            private WxBean wx;

            public WxBean getWx() {
                return wx;
            }

            /** The fields WeChat Pay's request needs. */
            public static class WxBean {
                private String appid;
                private String noncestr;
                private String partnerid;
                private String prepayid;
                private String sign;
                private long timestamp;

                public String getAppid() {
                    return appid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public String getSign() {
                    return sign;
                }

                public long getTimestamp() {
                    return timestamp;
                }
            }
        }
    }
}
