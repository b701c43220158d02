/*
 * Groups the option lists of a camp filter: time types, guard types and cities, each entry a name
 * and a value string. The three nested classes have the same shape but are distinct types, so a
 * list of one kind cannot be passed where another kind is expected, and a change to one class's
 * fields does not carry over to the others.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class OutdoorCampFilter implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.OutdoorCampFilter.CampTimeType> campTimeTypes;
    private java.util.List<com.lorlara.camp.bean.response.OutdoorCampFilter.CampGuardType> campGuardTypes;
    private java.util.List<com.lorlara.camp.bean.response.OutdoorCampFilter.City> cities;
    public java.util.List<com.lorlara.camp.bean.response.OutdoorCampFilter.CampTimeType> getCampTimeTypes() { return campTimeTypes; }
    public java.util.List<com.lorlara.camp.bean.response.OutdoorCampFilter.CampGuardType> getCampGuardTypes() { return campGuardTypes; }
    public java.util.List<com.lorlara.camp.bean.response.OutdoorCampFilter.City> getCities() { return cities; }
    /**
     * Each nested entry only pairs a name with a value and has getters alone; equals is not
     * overridden, so two entries with the same strings are still unequal.
     */
    public static class CampTimeType implements java.io.Serializable {
        private String name;
        private String value;
        public String getName() { return name; }
        public String getValue() { return value; }
    }
    public static class CampGuardType implements java.io.Serializable {
        private String name;
        private String value;
        public String getName() { return name; }
        public String getValue() { return value; }
    }
    public static class City implements java.io.Serializable {
        private String value;
        private String name;
        public String getValue() { return value; }
        public String getName() { return name; }
    }
}

