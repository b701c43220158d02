/*
 * Carries the filters and paging of a camp search as a plain bean with no logic. The paging
 * values, keyword, city and sort method are strings. The type codes, child age, year and month are
 * ints. An unset string stays null and, under Gson's default settings, is dropped from the JSON.
 * An unset int is still sent, as 0.
 */
package com.lorlara.camp.bean.request;

import com.google.gson.annotations.SerializedName;

public class CampSortCondition {
    /**
     * Strings rather than ints, so the caller formats the page numbers; for example, page two is
     * sent as "2".
     */
    private String perPage;
    private String currentPage;
    private String keywords;
    private String city;
    /**
     * Each annotation here names the same key as its field, so under default naming it changes
     * nothing. It does keep the key fixed if the field is renamed or a different naming policy is
     * applied.
     */
    @SerializedName("sortMethod")
    private String sortMethod;
    @SerializedName("campGuardType")
    private int campGuardType;
    @SerializedName("campTimeType")
    private int campTimeType;
    @SerializedName("childAge")
    private int childAge;
    @SerializedName("campYear")
    private int campYear; // 营次-年
    /**
     * Like campYear, this has no "unset" value other than 0, which is what Gson writes when it is
     * never assigned.
     */
    @SerializedName("campMonth")
    private int campMonth; // 营次-月

    public String getPerPage() {
        return perPage;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public int getCampGuardType() {
        return campGuardType;
    }

    public void setCampGuardType(int campGuardType) {
        this.campGuardType = campGuardType;
    }

    public int getCampTimeType() {
        return campTimeType;
    }

    public void setCampTimeType(int campTimeType) {
        this.campTimeType = campTimeType;
    }

    public int getChildAge() {
        return childAge;
    }

    public void setChildAge(int childAge) {
        this.childAge = childAge;
    }

    public int getCampYear() {
        return campYear;
    }

    public void setCampYear(int campYear) {
        this.campYear = campYear;
    }

    public int getCampMonth() {
        return campMonth;
    }

    public void setCampMonth(int campMonth) {
        this.campMonth = campMonth;
    }
}
