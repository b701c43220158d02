/*
 * Body of Api.addTrafficInfo: one trip's vehicle, route and times, plus receiver and contact
 * details, tied to an order and a term. Every route, receiver and contact field has both a getter
 * and a setter. orderId and termId are write-only and are set by the caller before sending.
 */
package com.lorlara.camp.bean.request;

// AUTO
public class AddTrafficInfo implements java.io.Serializable {
    /**
     * Both type fields are plain ints with no range check; any value a caller sets is sent as is.
     */
    private int trafficInfoType;
    private int vehicleType;
    private String no;
    private String fromCity;
    private String toCity;
    private String toStation;
    private String toTerminal;
    private String fromStation;
    /**
     * Times are kept as Strings; no format is parsed or checked here, so the caller decides their
     * layout.
     */
    private String arrivalTime;
    private String fromTerminal;
    private String departureTime;
    private String receiverName;
    private String receiverPhoneNo;
    /**
     * receiverIdType is a String here, unlike the int identityType of FastAddCamper.
     */
    private String receiverIdType;
    private String receiverIdNumber;
    /**
     * The contact fields are separate from the receiver fields and are set independently of them.
     */
    private String contactName;
    private String contactPhoneNo;
    /**
     * orderId and termId have setters only, so they cannot be read back from the bean once set.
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
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setTermId(String termId) { this.termId = termId; }
    public void setVehicleType(int vehicleType) { this.vehicleType = vehicleType; }
    public void setTrafficInfoType(int trafficInfoType) { this.trafficInfoType = trafficInfoType; }
    public void setNo(String no) { this.no = no; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public void setContactPhoneNo(String contactPhoneNo) { this.contactPhoneNo = contactPhoneNo; }
    public void setFromStation(String fromStation) { this.fromStation = fromStation; }
    public void setToStation(String toStation) { this.toStation = toStation; }
    public void setDepartureTime(String departureTime) { this.departureTime = departureTime; }
    public void setArrivalTime(String arrivalTime) { this.arrivalTime = arrivalTime; }
    public void setFromCity(String fromCity) { this.fromCity = fromCity; }
    public void setFromTerminal(String fromTerminal) { this.fromTerminal = fromTerminal; }
    public void setToCity(String toCity) { this.toCity = toCity; }
    public void setToTerminal(String toTerminal) { this.toTerminal = toTerminal; }
    public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
    public void setReceiverIdType(String receiverIdType) { this.receiverIdType = receiverIdType; }
    public void setReceiverIdNumber(String receiverIdNumber) { this.receiverIdNumber = receiverIdNumber; }
    public void setReceiverPhoneNo(String receiverPhoneNo) { this.receiverPhoneNo = receiverPhoneNo; }
}

