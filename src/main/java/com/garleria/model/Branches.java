/*
 * Gson shape of one branch in the branches response; it has no setters, and Gson fills fields from
 * the JSON keys of the same names.
 */
package com.garleria.model;

/**
 * A branch of the shop with its distance from the user in km.
 */
public class Branches {
    private String branchKey;
    private String branchName;
    private String branchAddress;
    /**
     * Distance and position are boxed, so a value missing from the JSON is null, not 0.
     */
    private Double distance;
    private Double latitude;
    private Double longitude;

    public String getBranchKey() {
        return branchKey;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
