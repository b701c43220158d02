/*
 * Request body holding a name, city and inviteCode; they are set through setters and never read
 * inside the class.
 */
package com.lorlara.camp.bean.request;

// AUTO
public class PersonalInfo implements java.io.Serializable {
    private String name;
    private String city;
    private String inviteCode;
    public void setName(String name) { this.name = name; }
    public void setCity(String city) { this.city = city; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
}

