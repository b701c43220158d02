package com.lorlara.camp.bean.request;

// AUTO
public class AddTrafficInfo implements java.io.Serializable {
    /**
     * trafficInfoType and vehicleType are ints that read as 0 until set. Times, IDs and phone
     * numbers are plain Strings, and nothing here checks their format.
     */
    private int trafficInfoType;
    private int vehicleType;
    private String no;
    private String fromCity;
    private String toCity;
    private String toStation;
    private String toTerminal;
    private String fromStation;
    private String arrivalTime;
    private String fromTerminal;
    private String departureTime;
    private String receiverName;
    private String receiverPhoneNo;
    /**
     * receiverIdType is a String here, while FastAddCamper and IdentityType hold an identity type
     * as an int.
     */
    private String receiverIdType;
    private String receiverIdNumber;
    private String contactName;
    private String contactPhoneNo;
    /**
     * orderId and termId have setters but no getters. Every other field has both.
     */
    private String orderId;
    private String termId;
    public int getTrafficInfoType() { return trafficInfoType; }
    public int getVehicleType() { return vehicleType; }
    public String getNo() { return no; }
    public String getFromCity() { return fromCity; }
    public String getToCity() { return toCity; }
    public String getToStation() { return toStation; }
    public String getToTerminal() { return toTerminal; }
    public String getFromStation() { return fromStation; }
    public String getArrivalTime() { return arrivalTime; }
    public String getFromTerminal() { return fromTerminal; }
    public String getDepartureTime() { return departureTime; }
    public String getReceiverName() { return receiverName; }
    public String getReceiverPhoneNo() { return receiverPhoneNo; }
    public String getReceiverIdType() { return receiverIdType; }
    public String getReceiverIdNumber() { return receiverIdNumber; }
    public String getContactName() { return contactName; }
    public String getContactPhoneNo() { return contactPhoneNo; }
    /**
     * No value is checked or trimmed on the way in. Whatever the caller passes is stored as given.
     */
    public void setOrderId(String a0) { this.orderId = a0; }
    public void setTermId(String a0) { this.termId = a0; }
    public void setVehicleType(int a0) { this.vehicleType = a0; }
    public void setTrafficInfoType(int a0) { this.trafficInfoType = a0; }
    public void setNo(String a0) { this.no = a0; }
    public void setContactName(String a0) { this.contactName = a0; }
    public void setContactPhoneNo(String a0) { this.contactPhoneNo = a0; }
    public void setFromStation(String a0) { this.fromStation = a0; }
    public void setToStation(String a0) { this.toStation = a0; }
    public void setDepartureTime(String a0) { this.departureTime = a0; }
    public void setArrivalTime(String a0) { this.arrivalTime = a0; }
    public void setFromCity(String a0) { this.fromCity = a0; }
    public void setFromTerminal(String a0) { this.fromTerminal = a0; }
    public void setToCity(String a0) { this.toCity = a0; }
    public void setToTerminal(String a0) { this.toTerminal = a0; }
    public void setReceiverName(String a0) { this.receiverName = a0; }
    public void setReceiverIdType(String a0) { this.receiverIdType = a0; }
    public void setReceiverIdNumber(String a0) { this.receiverIdNumber = a0; }
    public void setReceiverPhoneNo(String a0) { this.receiverPhoneNo = a0; }
}

