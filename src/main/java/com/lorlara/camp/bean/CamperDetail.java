package com.lorlara.camp.bean;

// AUTO
public class CamperDetail implements java.io.Serializable {
    /**
     * Holds one camper's full profile and can be edited field by field.
     */
    private String name;
    private int type;
    /**
     * selected is false on a fresh instance unless the payload sets it.
     */
    private boolean selected;
    private String camperId;
    /**
     * fitToCamp has a getter but no setter, so it keeps whatever value it was deserialized with.
     */
    private int fitToCamp;
    private int gender;
    /**
     * age, height and weight are Strings, so parse them before doing arithmetic. shoeSize is an
     * int and reads as 0 when absent.
     */
    private String age;
    /**
     * identityType is a String here, while FastAddCamper and IdentityType hold it as an int.
     */
    private String identityType;
    private String identityNo;
    private String height;
    private String weight;
    private int shoeSize;
    private String healthCondition;
    private String avatar;
    public String getName() { return name; }
    public void setAvatar(String a0) { this.avatar = a0; }
    public int getType() { return type; }
    public boolean isSelected() { return selected; }
    public String getCamperId() { return camperId; }
    public void setSelected(boolean a0) { this.selected = a0; }
    public int getFitToCamp() { return fitToCamp; }
    public int getGender() { return gender; }
    public String getAge() { return age; }
    public String getIdentityType() { return identityType; }
    public String getIdentityNo() { return identityNo; }
    public String getHeight() { return height; }
    public String getWeight() { return weight; }
    public int getShoeSize() { return shoeSize; }
    public String getHealthCondition() { return healthCondition; }
    public void setType(int a0) { this.type = a0; }
    public void setGender(int a0) { this.gender = a0; }
    public void setAge(String a0) { this.age = a0; }
    public void setIdentityType(String a0) { this.identityType = a0; }
    public void setIdentityNo(String a0) { this.identityNo = a0; }
    public void setHeight(String a0) { this.height = a0; }
    public void setWeight(String a0) { this.weight = a0; }
    public void setShoeSize(int a0) { this.shoeSize = a0; }
    public void setHealthCondition(String a0) { this.healthCondition = a0; }
    public void setName(String a0) { this.name = a0; }
}

