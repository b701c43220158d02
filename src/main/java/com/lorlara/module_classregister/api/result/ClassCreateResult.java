/*
 * Carries the answer to creating or editing a class. It holds either a classId, or a
 * repeatClassList of the clashing classes, each with its grade, name, creation time and admin.
 */
package com.lorlara.module_classregister.api.result;

import java.util.List;

/**
 * Result of create/edit: the new class id, or the existing classes it would repeat.
 */
public class ClassCreateResult {
    private String classId;
    private List<ClassRepeatBean> repeatClassList;

    public String getClassId() { return classId; }
    public List<ClassRepeatBean> getRepeatClassList() { return repeatClassList; }

    public static class ClassRepeatBean {
        private String gradeName;
        private String className;
        private long createTime;
        private AdminInfoBean adminInfo;

        public String getGradeName() { return gradeName; }
        public String getClassName() { return className; }
        public long getCreateTime() { return createTime; }
        public AdminInfoBean getAdminInfo() { return adminInfo; }

        /**
         * Name and phone number of the admin of a clashing class; read-only like the rest of this
         * result.
         */
        public static class AdminInfoBean {
            private String name;
            private String phoneNo;

            public String getName() { return name; }
            public String getPhoneNo() { return phoneNo; }
        }
    }
}
