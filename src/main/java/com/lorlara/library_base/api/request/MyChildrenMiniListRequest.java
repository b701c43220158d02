/*
 * Models one page of a children list: paging counters, a user-student count and a list of ListBean
 * entries, each describing one child and nesting an AgeBean with year and month. All three classes
 * are plain holders whose accessors store and return values as given, so a page is built by
 * setting fields top down and read back the same way.
 */
package com.lorlara.library_base.api.request;

import java.util.List;

public class MyChildrenMiniListRequest {

    /**
     * Nothing ties count, currentPage, lastPage and perPage to one another or to the size of list;
     * keeping them consistent is up to whoever fills the object.
     */
    private int count;
    private int currentPage;
    private int lastPage;
    private int perPage;
    private int userStudentCount;
    /**
     * Stays null until setList is called, so readers must handle a null list as well as an empty
     * one.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference alter this
     * object's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getUserStudentCount() {
        return userStudentCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setUserStudentCount(int userStudentCount) {
        this.userStudentCount = userStudentCount;
    }

    /**
     * One child entry; it is static, so instances can be created without an enclosing
     * MyChildrenMiniListRequest.
     */
    public static class ListBean {

        /**
         * Null until setAge is called, so getAge().getYear() throws a NullPointerException on an
         * entry with no age set.
         */
        private AgeBean age;
        private int authenticated;
        private String avatar;
        /**
         * Birth date, height and weight are plain ints with no unit or range enforced here; unset
         * values read as 0.
         */
        private int birthDate;
        private int courseCount;
        private int height;
        private String id;
        /**
         * isPrimary, isShowMoment, authenticated and type are ints, not booleans, so any integer
         * can be stored and an unset one reads as 0.
         */
        private int isPrimary;
        private int isShowMoment;
        private String name;
        private String phoneNo;
        private int relationCount;
        private int sex;
        private String studentNo;
        private int type;
        private int weight;

        public AgeBean getAge() {
            return age;
        }

        public int getAuthenticated() {
            return authenticated;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBirthDate() {
            return birthDate;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public int getIsPrimary() {
            return isPrimary;
        }

        public int getIsShowMoment() {
            return isShowMoment;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public int getRelationCount() {
            return relationCount;
        }

        public int getSex() {
            return sex;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public int getType() {
            return type;
        }

        public int getWeight() {
            return weight;
        }

        public void setAge(AgeBean age) {
            this.age = age;
        }

        public void setAuthenticated(int authenticated) {
            this.authenticated = authenticated;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthDate(int birthDate) {
            this.birthDate = birthDate;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsPrimary(int isPrimary) {
            this.isPrimary = isPrimary;
        }

        public void setIsShowMoment(int isShowMoment) {
            this.isShowMoment = isShowMoment;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setRelationCount(int relationCount) {
            this.relationCount = relationCount;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * Splits an age into separate year and month ints; no check keeps month within a calendar
         * range, so turning, for example, 14 months into 1 year 2 months is left to the caller.
         */
        public static class AgeBean {
            public int getMonth() {
                return month;
            }

            public int getYear() {
                return year;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public void setYear(int year) {
                this.year = year;
            }

            private int month;
            private int year;
        }
    }
}
