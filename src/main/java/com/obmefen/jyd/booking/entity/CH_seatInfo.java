/*
 * Carries one bookable slot of a venue's booking grid between app and server: grid coordinates,
 * booking status, several price variants, time strings and the ids tying it to venue, field and
 * timetable. All state sits in private fields reached only through getters and setters, with no
 * validation or conversion, so prices and times stay exactly the strings they were given. Grid
 * numbers and status are boxed Integers and stay null until set. toString prints every field
 * except sportsName and venueName.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/**
 * 与服务器交互的座位实体
 */
public class CH_seatInfo extends BaseEntity {

    //场次的id
    private String id;
    //row 位置
    private Integer position;
    //col 位置
    private Integer raw;
    //行数
    private Integer column;
    //当前预约的状态
    private Integer status;
    //前面若有足够空间容纳 几个空格
    private Integer Show_column;
    //时间
    private String time;
    //价格
    private String price;
    //米数
    private String fied;
    //当前场次的名字
    private String fiedName;
    //场次时间表的id
    private String timeId;
    //该场馆的id
    private String VenueID;
    //场地的id
    private String placesetID;
    //场地类型id
    private String placeID;
    //是否为第二天
    private String timeNext;
    //今天日期
    private String today;
    //开始时间戳
    private String startTime;
    //结束时间戳
    private String endTime;
    //特价价格
    private String specialPrice;
    //节假日价格
    private String holidayPrice;
    //太平洋价格
    private String pacificePrice;
    //运动名字
    private String sportsName;
    //场馆名
    private String venueName;

    /**
     * venueName and sportsName are the two fields toString leaves out, so its output never shows
     * them.
     */
    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getSportsName() {
        return sportsName;
    }

    public void setSportsName(String sportsName) {
        this.sportsName = sportsName;
    }

    /**
     * startTime and endTime come back as the raw strings that were set; nothing here parses or
     * checks them, so callers convert them before comparing.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The special, holiday and pacifice prices are independent strings next to price; nothing in
     * this class picks which one applies to a booking.
     */
    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getHolidayPrice() {
        return holidayPrice;
    }

    public void setHolidayPrice(String holidayPrice) {
        this.holidayPrice = holidayPrice;
    }

    public String getPacificePrice() {
        return pacificePrice;
    }

    public void setPacificePrice(String pacificePrice) {
        this.pacificePrice = pacificePrice;
    }

    public String getFiedName() {
        return fiedName;
    }

    public void setFiedName(String fiedName) {
        this.fiedName = fiedName;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getTimeNext() {
        return timeNext;
    }

    public void setTimeNext(String timeNext) {
        this.timeNext = timeNext;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPlacesetID() {
        return placesetID;
    }

    public void setPlacesetID(String placesetID) {
        this.placesetID = placesetID;
    }

    /**
     * The field is spelled VenueID while the accessors use venueID; the differing case is why the
     * setter assigns without a this. prefix.
     */
    public String getVenueID() {
        return VenueID;
    }

    public void setVenueID(String venueID) {
        VenueID = venueID;
    }

    /**
     * Show_column is boxed: an unset value comes back as null, and unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getShow_column() {
        return Show_column;
    }

    public void setShow_column(Integer show_column) {
        Show_column = show_column;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFied() {
        return fied;
    }

    public void setFied(String fied) {
        this.fied = fied;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * position, raw, column and status are boxed Integers, so a never-set value returns null and
     * assigning it to an int throws NullPointerException; check for null first.
     */
    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getRaw() {
        return raw;
    }

    public void setRaw(Integer raw) {
        this.raw = raw;
    }

    public Integer getColumn() {
        return column;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    /**
     * status is returned as the stored Integer with no range check; its meaning is left to the
     * code that reads it.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * String fields are wrapped in single quotes and Integers are not, and nulls print as null: a
     * slot with id 7 and nothing else set starts CH_seatInfo{id='7', position=null, raw=null.
     */
    @Override
    public String toString() {
        return "CH_seatInfo{" +
                "id='" + id + '\'' +
                ", position=" + position +
                ", raw=" + raw +
                ", column=" + column +
                ", status=" + status +
                ", Show_column=" + Show_column +
                ", time='" + time + '\'' +
                ", price='" + price + '\'' +
                ", fied='" + fied + '\'' +
                ", fiedName='" + fiedName + '\'' +
                ", timeId='" + timeId + '\'' +
                ", VenueID='" + VenueID + '\'' +
                ", placesetID='" + placesetID + '\'' +
                ", placeID='" + placeID + '\'' +
                ", timeNext='" + timeNext + '\'' +
                ", today='" + today + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", specialPrice='" + specialPrice + '\'' +
                ", holidayPrice='" + holidayPrice + '\'' +
                ", pacificePrice='" + pacificePrice + '\'' +
                '}';
    }
}
