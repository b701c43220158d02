/*
 * Holds flight details: Flights wraps one Flight, which has a flight number, a company and a list
 * of Line legs. Each Line gives departure and arrival both as text and as long timestamps. It also
 * gives the city, station and terminal at each end.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class Flights implements java.io.Serializable {
    private com.lorlara.camp.bean.response.Flights.Flight flight;
    public com.lorlara.camp.bean.response.Flights.Flight getFlight() { return flight; }
    public static class Flight implements java.io.Serializable {
        /**
         * The list order is kept as received, and nothing here sorts it.
         */
        private java.util.List<com.lorlara.camp.bean.response.Flights.Flight.Line> lines;
        private String fno;
        private String company;
        public java.util.List<com.lorlara.camp.bean.response.Flights.Flight.Line> getLines() { return lines; }
        public String getFno() { return fno; }
        public String getCompany() { return company; }
        public static class Line implements java.io.Serializable {
            private String departureTime;
            private String arrivalTime;
            private String fromStation;
            private String toStation;
            private String fromCity;
            private String fromTerminal;
            private String toCity;
            private String toTerminal;
            /**
             * Kept as longs beside the string times, so sorting or computing a duration can use
             * them without parsing the text.
             */
            private long arrivalTimestamp;
            private long departureTimestamp;
            public String getDepartureTime() { return departureTime; }
            public String getArrivalTime() { return arrivalTime; }
            public String getFromStation() { return fromStation; }
            public String getToStation() { return toStation; }
            public String getFromCity() { return fromCity; }
            public String getFromTerminal() { return fromTerminal; }
            public String getToCity() { return toCity; }
            public String getToTerminal() { return toTerminal; }
            public long getArrivalTimestamp() { return arrivalTimestamp; }
            public long getDepartureTimestamp() { return departureTimestamp; }
        }
    }
}

