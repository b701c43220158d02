/*
 * Full camper record that Api.saveCamper sends whole and getCampersByCamp returns in lists.
 * camperId and fitToCamp have no setter. An instance made with new therefore keeps camperId null
 * and is always added, never edited, unless its id is filled by other means.
 */
package com.lorlara.camp.bean;

// AUTO
public class CamperDetail implements java.io.Serializable {
    private String name;
    private int type;
    private boolean selected;
    private String camperId;
    /**
     * Read-only here; none of these setters changes fitToCamp.
     */
    private int fitToCamp;
    private int gender;
    /**
     * age, height and weight are kept as Strings with no parsing or range check, while shoeSize is
     * an int that defaults to 0.
     */
    private String age;
    private String identityType;
    private String identityNo;
    private String height;
    private String weight;
    private int shoeSize;
    private String healthCondition;
    private String avatar;
    public String getName() { return name; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getType() { return type; }
    public boolean isSelected() { return selected; }
    public String getCamperId() { return camperId; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getFitToCamp() { return fitToCamp; }
    public int getGender() { return gender; }
    public String getAge() { return age; }
    public String getIdentityType() { return identityType; }
    public String getIdentityNo() { return identityNo; }
    public String getHeight() { return height; }
    public String getWeight() { return weight; }
    public int getShoeSize() { return shoeSize; }
    public String getHealthCondition() { return healthCondition; }
    public void setType(int type) { this.type = type; }
    public void setGender(int gender) { this.gender = gender; }
    public void setAge(String age) { this.age = age; }
    public void setIdentityType(String identityType) { this.identityType = identityType; }
    public void setIdentityNo(String identityNo) { this.identityNo = identityNo; }
    public void setHeight(String height) { this.height = height; }
    public void setWeight(String weight) { this.weight = weight; }
    public void setShoeSize(int shoeSize) { this.shoeSize = shoeSize; }
    public void setHealthCondition(String healthCondition) { this.healthCondition = healthCondition; }
    public void setName(String name) { this.name = name; }
}

