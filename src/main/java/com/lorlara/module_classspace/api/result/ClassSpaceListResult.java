/*
 * Holds a two-level listing: a list of SpaceListBean spaces, each carrying its own list of
 * ClassListBean classes, plus a storage figure at the top. Both nested types are static, so each
 * can be built on its own. Every value is stored and returned as given, without checks or copies.
 * Lists are null until their setters run.
 */
package com.lorlara.module_classspace.api.result;

import java.util.List;

public class ClassSpaceListResult {
    /**
     * Null until setSpaceList runs. getSpaceList returns the same reference that was stored.
     */
    private List<SpaceListBean> spaceList;
    /**
     * Bytes the teacher's uploads take (teacher side only).
     */
    private float teacherUsedStorage;

    public float getTeacherUsedStorage() {
        return teacherUsedStorage;
    }

    public List<SpaceListBean> getSpaceList() {
        return spaceList;
    }

    public void setSpaceList(List<SpaceListBean> spaceList) {
        this.spaceList = spaceList;
    }

    /**
     * Static nested, so a SpaceListBean can be created without a ClassSpaceListResult instance.
     */
    public static class SpaceListBean {
        /**
         * Holds each space's classes. This list and the spaceList above are separate references
         * that the code never merges.
         */
        private List<ClassListBean> classList;
        /**
         * The snake_case name is kept in the accessors getClass_type and setClass_type.
         * ClassListBean has its own class_type field, and nothing here links it to this one.
         */
        private int class_type;
        /**
         * Held as an int, as is ClassListBean.joinTime.
         */
        private int createTime;
        private String createUserName;
        private String id;
        private String name;
        /**
         * Teacher side: 1 a teacher's space, 2 a students' space; and who created it (User id).
         */
        private int type;
        private String createUserId;

        public int getType() {
            return type;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public int getClass_type() {
            return class_type;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Stores the list reference itself, so later edits to the caller's list show through
         * getClassList.
         */
        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        public void setClass_type(int class_type) {
            this.class_type = class_type;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Nested two levels deep, so outside code names it
         * ClassSpaceListResult.SpaceListBean.ClassListBean.
         */
        public static class ClassListBean {
            private String classId;
            private String className;
            /**
             * Snake_case like class_type. Its accessors are getClass_status and setClass_status.
             */
            private int class_status;
            private int class_type;
            private int grade;
            private String gradeName;
            /**
             * An int flag, stored and returned as given with no range check.
             */
            private int joinClassFlag;
            private int joinTime;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public int getClass_status() {
                return class_status;
            }

            public int getClass_type() {
                return class_type;
            }

            public int getGrade() {
                return grade;
            }

            public String getGradeName() {
                return gradeName;
            }

            public int getJoinClassFlag() {
                return joinClassFlag;
            }

            public int getJoinTime() {
                return joinTime;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setClass_status(int class_status) {
                this.class_status = class_status;
            }

            public void setClass_type(int class_type) {
                this.class_type = class_type;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setJoinClassFlag(int joinClassFlag) {
                this.joinClassFlag = joinClassFlag;
            }

            public void setJoinTime(int joinTime) {
                this.joinTime = joinTime;
            }
        }
    }
}
