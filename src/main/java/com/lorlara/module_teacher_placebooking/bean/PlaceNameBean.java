/*
 * Pairs a room name with an integer count, both set by the constructor and changeable later
 * through setters.
 */
package com.lorlara.module_teacher_placebooking.bean;

public class PlaceNameBean {
    private String roomname;
    private int num;
    public PlaceNameBean(String name,int num){
        this.roomname = name;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }
}
