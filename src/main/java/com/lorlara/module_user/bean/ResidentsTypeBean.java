/*
 * Groups a residents type label with a list of card entries, each pairing an int card type with
 * display text. The four TYPE_ constants are the int codes 0 to 3, and nothing here checks that
 * residentsCardType holds one of them. The list is stored by reference as given and stays null
 * until setResidentsCardList is called.
 */
package com.lorlara.module_user.bean;

import java.util.List;

public class ResidentsTypeBean {

    public static final int TYPE_IDCARD = 0;

    public static final int TYPE_HONGKONG_ID = 1;

    public static final int TYPE_TAIWAN_ID = 2;

    public static final int TYPE_PASSPORT = 3;

    private String residentsTypeText;

    private List<ResidentsCardInfo> residentsCardList;

    public List<ResidentsCardInfo> getResidentsCardList() {
        return residentsCardList;
    }

    public String getResidentsTypeText() {
        return residentsTypeText;
    }

    public void setResidentsCardList(List<ResidentsCardInfo> residentsCardList) {
        this.residentsCardList = residentsCardList;
    }

    public void setResidentsTypeText(String residentsTypeText) {
        this.residentsTypeText = residentsTypeText;
    }

    /**
     * Static nested, so entries can be built without a ResidentsTypeBean instance.
     */
    public static class ResidentsCardInfo {

        private int residentsCardType;

        private String residentsCardText;

        public ResidentsCardInfo(int residentsCardType, String residentsCardText) {
            this.residentsCardType = residentsCardType;
            this.residentsCardText = residentsCardText;
        }

        public String getResidentsCardText() {
            return residentsCardText;
        }

        public int getResidentsCardType() {
            return residentsCardType;
        }

        public void setResidentsCardText(String residentsCardText) {
            this.residentsCardText = residentsCardText;
        }

        public void setResidentsCardType(int residentsCardType) {
            this.residentsCardType = residentsCardType;
        }
    }
}
