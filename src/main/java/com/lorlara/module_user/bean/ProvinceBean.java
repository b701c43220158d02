package com.lorlara.module_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the bundled city.json and its cities.
 */
public class ProvinceBean {

    private String areaName;
    /**
     * ProvinceBean itself is not Serializable; only the city entries are meant to travel in a
     * Bundle.
     */
    private List<CitiesBean> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    /**
     * Serializable, so a province's cities can travel to AreaCityActivity in a Bundle.
     */
    public static class CitiesBean implements Serializable {

        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
