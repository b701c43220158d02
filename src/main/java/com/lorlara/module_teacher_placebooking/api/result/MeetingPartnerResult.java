/*
 * Groups people into three lists, init, attend and notAttend, all of the same InitBean type
 * holding userId, userAttribute and userName. Nothing here moves a person between lists or checks
 * that one id appears in only one of them; that is left to whoever fills the object.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

/**
 * <p>文件描述：会议流转参会人员实体<p>
 */

public class MeetingPartnerResult  {


    private List<InitBean> init;
    private List<InitBean> attend;
    private List<InitBean> notAttend;

    public List<InitBean> getInit() {
        return init;
    }

    public List<InitBean> getAttend() {
        return attend;
    }

    public List<InitBean> getNotAttend() {
        return notAttend;
    }

    public void setInit(List<InitBean> init) {
        this.init = init;
    }

    public void setAttend(List<InitBean> attend) {
        this.attend = attend;
    }

    public void setNotAttend(List<InitBean> notAttend) {
        this.notAttend = notAttend;
    }

    /**
     * Unlike ContactResult, InitBean is not Serializable and has only the three identity fields.
     */
    public static class InitBean {

        private String userId;
        private String userAttribute;
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserAttribute() {
            return userAttribute;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserAttribute(String userAttribute) {
            this.userAttribute = userAttribute;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
