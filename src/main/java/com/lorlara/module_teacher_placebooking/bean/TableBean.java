/*
 * Describes one cell of a booking grid: a selection state chosen from the five constants, begin
 * and end flags that mark where a run of selected cells starts and stops, a prompt text, and an
 * optional booking id. The constants are plain ints, so any int can be stored in the state field.
 */
package com.lorlara.module_teacher_placebooking.bean;

public class TableBean {
    public static final int ABLE_SELECTED = 0;//未选中
    public static final int UNABLE_SELECTED = 1;//锁定不可选
    public static final int SELECTED_BY_SELT = 2;//选中
    public static final int HAS_SELECTED = 3;//会议室已有预定
    public static final int SELECTED_BY_OTHER = 4;//预定时的其他预定


    public TableBean(int type, boolean isBegin, boolean isEnd, String text) {
        this.selectedType = type;
        this.isBegin = isBegin;
        this.isEnd = isEnd;
        this.text = text;
    }

    /**
     * Same as the four-argument form but also records which booking the cell belongs to.
     */
    public TableBean(int type, boolean isBegin, boolean isEnd, String text,String bookingid) {
        this.selectedType = type;
        this.isBegin = isBegin;
        this.isEnd = isEnd;
        this.text = text;
        this.text = text;
        this.bookingId = bookingid;
    }

    /**
     * Keeps the field defaults: selectable state, both begin and end true, null text and null
     * booking id.
     */
    public TableBean() {

    }
    //选择状态，取值为上面的常量
    private int selectedType=ABLE_SELECTED;
    //该字段用于判断是否是选择中的开始节点
    private boolean isBegin=true;
    //该字段用于判断是否是选择中的结束节点
    private boolean isEnd=true;
    //选择时提醒的内容
    private String text;

    public int getSelectedType() {
        return selectedType;
    }

    public String getText() {
        return text;
    }

    public boolean isBegin() {
        return isBegin;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setBegin(boolean isBegin) {
        this.isBegin = isBegin;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * Filled only by the five-argument constructor; the other constructors leave it null.
     */
    private String bookingId;

}
