/*
 * Holds the detail record of one child as a serializable bean: identity documents and their
 * editability flags, body measures, relation data and account flags, plus three nested beans.
 * Every field is read and written through plain accessors with no checks or conversion. clone
 * gives a shallow copy, so the copy shares the nested beans and the relations list with its
 * source. The nested beans are serializable so that the whole object graph can go through Java
 * serialization together.
 */
package com.lorlara.module_user.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Cloneable so that super.clone in clone can copy the object field by field instead of
 * throwing.
 */
public class ChildrenDetailResult implements Serializable, Cloneable {

    /**
     * Nested age, split into year and month; it stays null until set.
     */
    private AgeBean age;
    private String allergicHistory;//过敏史
    private int authenticated;
    private String avatar;
    /**
     * birthDate, createTime and updateTime are plain int fields, returned exactly as set; no
     * conversion happens in this class.
     */
    private int birthDate;
    private int bootSize;
    private int createTime;
    private String eventStatus;
    private int height;
    /**
     * Identity document numbers are kept as Strings as received, and their editability is tracked
     * separately by the flags below.
     */
    private String hkMcId;
    private String id;
    private String idCard;

    /**
     * The four editable flags start false, so a document field counts as not editable until a
     * setter turns it on.
     */
    private boolean isIdcardEditable = false;// 身份证是否可编辑
    private boolean isHkMcIdEditable = false;// 港澳通行证是否可编辑
    private boolean isTaiwanIdEditable = false;// 台湾通行证是否可编辑
    private boolean isPassportEditable = false;// 护照是否可编辑

    /**
     * Stored as an int, not a boolean: the getter hands back whatever number was set, with no
     * mapping to true or false here.
     */
    private int isPrimary;// 是否主帐号
    private int isShowMoment;// 是否显示动态
    private String name;
    /**
     * Unlike the editable flags, this field carries no is prefix, but its getter is still named
     * isNoCheckIdCard.
     */
    private boolean noCheckIdCard;
    private String passport;
    private String phoneNo;
    /**
     * A single RelationBean sits beside a list of RelationsBean; the two are set independently and
     * nothing keeps them in step.
     */
    private RelationBean relation;
    private String relationName;
    /**
     * For the object to serialize, the list assigned here must itself be serializable, as must its
     * elements.
     */
    private List<RelationsBean> relations;
    private String remark;
    private int sex;// 性别
    private String strongPoint;// 特长
    private String studentId;
    private String studentNo;
    private String taiwanId;
    private int type;
    private int updateTime;
    private int weight;

    @Override
    public Object clone() {
        try {
            // Object.clone copies each field value, so ints are duplicated and all references are
            // shared. Since String is immutable that sharing does no harm, but age, relation and
            // relations are the same objects in both copies, so a change to a nested bean through
            // one copy is seen through the other.
            return (ChildrenDetailResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch cannot be reached while the class implements Cloneable; if it were, the
            // caller would get a blank instance with default values rather than a copy.
            return new ChildrenDetailResult();
        }
    }

    /**
     * Returns the nested bean itself, not a copy, so callers can modify it in place.
     */
    public AgeBean getAge() {
        return age;
    }

    public String getAllergicHistory() {
        return allergicHistory;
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

    public int getBootSize() {
        return bootSize;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public int getHeight() {
        return height;
    }

    public String getHkMcId() {
        return hkMcId;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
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

    public String getPassport() {
        return passport;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public RelationBean getRelation() {
        return relation;
    }

    public String getRelationName() {
        return relationName;
    }

    public List<RelationsBean> getRelations() {
        return relations;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public String getStrongPoint() {
        return strongPoint;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getTaiwanId() {
        return taiwanId;
    }

    public int getType() {
        return type;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * The accessor names drop the field's is prefix: field isHkMcIdEditable is read by
     * isHkMcIdEditable and written by setHkMcIdEditable, so by JavaBeans naming the property is
     * hkMcIdEditable.
     */
    public boolean isHkMcIdEditable() {
        return isHkMcIdEditable;
    }

    public boolean isIdcardEditable() {
        return isIdcardEditable;
    }

    public boolean isNoCheckIdCard() {
        return noCheckIdCard;
    }

    public boolean isPassportEditable() {
        return isPassportEditable;
    }

    public boolean isTaiwanIdEditable() {
        return isTaiwanIdEditable;
    }

    public void setAge(AgeBean age) {
        this.age = age;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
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

    public void setBootSize(int bootSize) {
        this.bootSize = bootSize;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHkMcId(String hkMcId) {
        this.hkMcId = hkMcId;
    }

    /**
     * Assigns the field without this. because the parameter name differs from the field name.
     */
    public void setHkMcIdEditable(boolean hkMcIdEditable) {
        isHkMcIdEditable = hkMcIdEditable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * This flag spells Idcard with a lower-case c, and its getter and setter keep that spelling,
     * unlike the IdCard spelling in idCard and noCheckIdCard.
     */
    public void setIdcardEditable(boolean idcardEditable) {
        isIdcardEditable = idcardEditable;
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

    public void setNoCheckIdCard(boolean noCheckIdCard) {
        this.noCheckIdCard = noCheckIdCard;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPassportEditable(boolean passportEditable) {
        isPassportEditable = passportEditable;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    /**
     * Stores the given list reference itself, so any later change the caller makes to that list
     * shows up here.
     */
    public void setRelations(List<RelationsBean> relations) {
        this.relations = relations;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStrongPoint(String strongPoint) {
        this.strongPoint = strongPoint;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setTaiwanId(String taiwanId) {
        this.taiwanId = taiwanId;
    }

    public void setTaiwanIdEditable(boolean taiwanIdEditable) {
        isTaiwanIdEditable = taiwanIdEditable;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


    /**
     * Age held as two ints; both default to 0, so an unset age reads as 0 years 0 months.
     */
    public static class AgeBean implements Serializable {

        private int month;
        private int year;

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
    }

    /**
     * Single relation record; beyond the fields of RelationsBean, it adds id, isShowMoment,
     * property and studentId.
     */
    public static class RelationBean implements Serializable {

        private String avatar;
        private String id;
        private int isPrimary;
        private int isShowMoment;
        /**
         * permissions and property are ints returned exactly as set, and no decoding happens here.
         */
        private int permissions;
        private int property;
        private String realname;
        private String relationName;
        private String studentId;
        private String userId;
        private String userPhoneNo;

        public String getAvatar() {
            return avatar;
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

        public int getPermissions() {
            return permissions;
        }

        public int getProperty() {
            return property;
        }

        public String getRealname() {
            return realname;
        }

        public String getRelationName() {
            return relationName;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserPhoneNo() {
            return userPhoneNo;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public void setPermissions(int permissions) {
            this.permissions = permissions;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserPhoneNo(String userPhoneNo) {
            this.userPhoneNo = userPhoneNo;
        }
    }

    /**
     * Entry type of the relations list, a smaller record than RelationBean that holds avatar,
     * primary flag, permissions, name, relation name, user id and phone.
     */
    public static class RelationsBean implements Serializable {

        private String avatar;
        /**
         * An int flag returned as set, as in the outer class and RelationBean.
         */
        private int isPrimary;
        private int permissions;// 权限
        private String realname;
        private String relationName;// 关系
        private String userId;
        private String userPhoneNo;

        public String getAvatar() {
            return avatar;
        }

        public int getIsPrimary() {
            return isPrimary;
        }

        public int getPermissions() {
            return permissions;
        }

        public String getRealname() {
            return realname;
        }

        public String getRelationName() {
            return relationName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserPhoneNo() {
            return userPhoneNo;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIsPrimary(int isPrimary) {
            this.isPrimary = isPrimary;
        }

        public void setPermissions(int permissions) {
            this.permissions = permissions;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserPhoneNo(String userPhoneNo) {
            this.userPhoneNo = userPhoneNo;
        }
    }
}
