/*
 * Response tree for one train: a Train with its trainNo, company and stationList, where each
 * Station gives its arrival and departure both as display strings and as long timestamps. Only
 * selected and fromStation have setters, so those two flags are the state the client changes on a
 * station; everything else is read as received.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class Trains implements java.io.Serializable {
    private com.lorlara.camp.bean.response.Trains.Train train;
    public com.lorlara.camp.bean.response.Trains.Train getTrain() { return train; }
    public static class Train implements java.io.Serializable {
        /**
         * Stations stay in the order the list was received; nothing here sorts them.
         */
        private java.util.List<com.lorlara.camp.bean.response.Trains.Train.Station> stationList;
        private String trainNo;
        private String company;
        public java.util.List<com.lorlara.camp.bean.response.Trains.Train.Station> getStationList() { return stationList; }
        public String getTrainNo() { return trainNo; }
        public String getCompany() { return company; }
        public static class Station implements java.io.Serializable {
            /**
             * Both flags default to false and are independent, so one station can be selected, a
             * from-station, both or neither.
             */
            private boolean selected;
            private boolean fromStation;
            private String no;
            private String name;
            private String departureTime;
            private String arrivalTime;
            private long arrivalTimestamp;
            private long departureTimestamp;
            public void setSelected(boolean selected) { this.selected = selected; }
            public void setFromStation(boolean fromStation) { this.fromStation = fromStation; }
            public boolean isSelected() { return selected; }
            public boolean isFromStation() { return fromStation; }
            public String getNo() { return no; }
            public String getName() { return name; }
            public String getDepartureTime() { return departureTime; }
            public String getArrivalTime() { return arrivalTime; }
            public long getArrivalTimestamp() { return arrivalTimestamp; }
            public long getDepartureTimestamp() { return departureTimestamp; }
        }
    }
}

