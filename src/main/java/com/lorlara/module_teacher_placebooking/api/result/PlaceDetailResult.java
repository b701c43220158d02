/*
 * Read-only holder for one place, with no setters or constructor, so its fields are filled from
 * outside the class. images and equipment are plain string lists that stay null unless filled.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

/**
 * A place: pictures, equipment, where it is and how many it holds; needApproval 1 = bookings are reviewed.
 */
public class PlaceDetailResult {
    private String name;
    private String companyName;
    private String location;
    /**
     * capacity and needApproval are ints filled as received; nothing here checks their range.
     */
    private int capacity;
    private int needApproval;
    private List<String> images;
    private List<String> equipment;

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocation() {
        return location;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getNeedApproval() {
        return needApproval;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getEquipment() {
        return equipment;
    }
}
