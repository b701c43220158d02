/*
 * Holds a pick trip and a send trip, each a TrafficInfo with the same fields: vehicle, route from
 * and to, times, a receiver and a contact. Nothing here sets either side, so either one may be
 * null independently of the other.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class TrafficInfos implements java.io.Serializable {
    /**
     * pickInfo and sendInfo share one type, so code that reads one side can read the other the
     * same way.
     */
    private com.lorlara.camp.bean.response.TrafficInfos.TrafficInfo pickInfo;
    private com.lorlara.camp.bean.response.TrafficInfos.TrafficInfo sendInfo;
    public com.lorlara.camp.bean.response.TrafficInfos.TrafficInfo getPickInfo() { return pickInfo; }
    public com.lorlara.camp.bean.response.TrafficInfos.TrafficInfo getSendInfo() { return sendInfo; }
    public static class TrafficInfo implements java.io.Serializable {
        /**
         * vehicleType and infoType are raw ints, and no constants in this class name their values.
         */
        private int vehicleType;
        private String vehicleCompany;
        private String trafficNo;
        private String fromStation;
        private String fromTerminal;
        private String fromCity;
        private String toStation;
        private String toTerminal;
        private String toCity;
        private int infoType;
        /**
         * Each time is held twice, as a string and as a long timestamp; they are separate fields,
         * so nothing here keeps the two in step.
         */
        private String departureTime;
        private String arrivalTime;
        private long arrivalTimestamp;
        private long departureTimestamp;
        /**
         * The receiver and contact fields are separate sets, and only the receiver set carries an
         * id type and number, like ReceiverList.Receiver does.
         */
        private String receiverName;
        private String receiverPhoneNo;
        private String receiverIdType;
        private String receiverIdNo;
        private String contactName;
        private String contactPhoneNo;
        public int getVehicleType() { return vehicleType; }
        public String getVehicleCompany() { return vehicleCompany; }
        public String getTrafficNo() { return trafficNo; }
        public String getFromStation() { return fromStation; }
        public String getFromTerminal() { return fromTerminal; }
        public String getFromCity() { return fromCity; }
        public String getToStation() { return toStation; }
        public String getToTerminal() { return toTerminal; }
        public String getToCity() { return toCity; }
        public int getInfoType() { return infoType; }
        public String getDepartureTime() { return departureTime; }
        public String getArrivalTime() { return arrivalTime; }
        public long getArrivalTimestamp() { return arrivalTimestamp; }
        public long getDepartureTimestamp() { return departureTimestamp; }
        public String getReceiverName() { return receiverName; }
        public String getReceiverPhoneNo() { return receiverPhoneNo; }
        public String getReceiverIdType() { return receiverIdType; }
        public String getReceiverIdNo() { return receiverIdNo; }
        public String getContactName() { return contactName; }
        public String getContactPhoneNo() { return contactPhoneNo; }
    }
}

