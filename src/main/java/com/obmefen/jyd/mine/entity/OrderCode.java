/*
 * Holds one scannable code and its display data. Ticket codes come filled from the response, while
 * venue-order codes are built on the page through the setters. type and status have no setters, so
 * locally built codes keep 0 for both, which the status comment reads as unused.
 */
package com.obmefen.jyd.mine.entity;

/**
 * 订单券码：门票码由 /order/swimTicket/list 的 adultList、childList 元素填充，场地订单码由页面自建
 */
public class OrderCode {
    private String ticketNum;//门票码
    /**
     * Stays 0 for locally built codes, which matches neither 1 nor 2.
     */
    private int type;//1成人票 2儿童票
    private int status;//0未使用 1已使用
    private String tollgate;//入口
    /**
     * Stored as a String, so compare it with equals("2") or equals("3").
     */
    private String orderType;//2场地 3门票
    private String orderStatus;//场地订单状态
    private String orderNum;//场地订单号

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getTollgate() {
        return tollgate;
    }

    public void setTollgate(String tollgate) {
        this.tollgate = tollgate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
