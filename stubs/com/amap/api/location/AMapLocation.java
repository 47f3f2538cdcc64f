// Stand-in for the AMap SDK (location is a device, the map a renderer): a position fix read from the amap.location setting.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final double latitude, longitude;
    private final String city, district, street, aoiName;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String district, String street, String aoiName) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.street = street;
        this.aoiName = aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /**
     * This is always empty here, whereas the AMap SDK returns the fix's street number.
     */
    public String getStreetNum() {
        return "";
    }

    public String getAoiName() {
        return aoiName;
    }
}
