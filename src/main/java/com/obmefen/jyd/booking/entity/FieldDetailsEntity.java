/*
 * Holds a venue's detail record as Gson maps it from the detail reply's data object: amenity
 * flags, descriptive strings, an image list, a score, coordinates and ids. Gson fills fields by
 * their declared names, so each field must keep the name of its JSON key, except classX, which is
 * bound to class. Beyond that the class only exposes getters and setters, with no checks.
 */
package com.obmefen.jyd.booking.entity;

import com.google.gson.annotations.SerializedName;
import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.List;

public class FieldDetailsEntity extends BaseEntity {

    /**
     * more : 1111
     * airCondition : 1
     * wifi : 1
     * equipmentRent : 1
     * equipmentMaintenance : 0
     * freeBath : 0
     * floor : 花
     * bathEquipment : 0
     * light : 0
     * freePark : 1
     * goods : 0
     * class : 八时龙
     * parking : 0
     * invoice : 0
     * restArea : 无线
     * businuessHours : 堆蚕豆
     * phone : 弟弟
     * id : 1
     * venueId : 1
     */

    private String more;
    /**
     * airCondition, wifi, freeBath and freePark are ints, so an absent key leaves 0, while
     * string-typed flags such as equipmentRent or light stay null; the sample above shows both
     * kinds carrying 0 or 1, so callers must compare them differently.
     */
    private int airCondition;
    private int wifi;
    private String equipmentRent;
    private String equipmentMaintenance;
    private int freeBath;
    private String floor;
    private String bathEquipment;
    private String light;
    private int freePark;
    private String goods;
    /**
     * class is a Java keyword and can't name a field, so the annotation binds the JSON key class
     * to classX; renaming classX keeps working, removing the annotation stops the value from being
     * read.
     */
    @SerializedName("class")
    private String classX;
    private String parking;
    private String invoice;
    private String restArea;
    private String businuessHours;
    private String phone;
    private String venueId;
    /**
     * Stays null, not an empty list, when the reply has no imageList, so check before iterating.
     */
    private List<String> imageList;
    /**
     * score and id are ints, so a non-numeric value under either key makes Gson throw
     * JsonSyntaxException and the whole record fails to parse.
     */
    private int score;
    /**
     * Coordinates are kept as strings; callers parse them before doing any arithmetic or handing
     * them to a map.
     */
    private String  longitude;
    private String  latitude;

    /**
     * id is an int while venueId is a String, so the two can't be compared without converting one
     * of them.
     */
    private int id;

    public int getAirCondition() {
        return airCondition;
    }

    public void setAirCondition(int airCondition) {
        this.airCondition = airCondition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }


    public String getBathEquipment() {
        return bathEquipment;
    }

    public void setBathEquipment(String bathEquipment) {
        this.bathEquipment = bathEquipment;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public int getFreePark() {
        return freePark;
    }

    public void setFreePark(int freePark) {
        this.freePark = freePark;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getEquipmentRent() {
        return equipmentRent;
    }

    public void setEquipmentRent(String equipmentRent) {
        this.equipmentRent = equipmentRent;
    }

    public int getFreeBath() {
        return freeBath;
    }

    public void setFreeBath(int freeBath) {
        this.freeBath = freeBath;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getRestArea() {
        return restArea;
    }

    public void setRestArea(String restArea) {
        this.restArea = restArea;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getEquipmentMaintenance() {
        return equipmentMaintenance;
    }

    public void setEquipmentMaintenance(String equipmentMaintenance) {
        this.equipmentMaintenance = equipmentMaintenance;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getBusinuessHours() {
        return businuessHours;
    }

    public void setBusinuessHours(String businuessHours) {
        this.businuessHours = businuessHours;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
