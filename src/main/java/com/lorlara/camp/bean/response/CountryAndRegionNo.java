/*
 * Response item pairing a country string with a no string, both read only through the two getters.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class CountryAndRegionNo implements java.io.Serializable {
    private String country;
    private String no;
    public CountryAndRegionNo(String country, String no) {
    }
    public CountryAndRegionNo() {
    }
    public String getCountry() { return country; }
    public String getNo() { return no; }
}

