/*
 * Maps one order onto read-only fields, with nested beans for the booked date, the time slots and
 * the ticket counts. The object travels between screens as a Serializable intent extra, and
 * TestCouponsActivity reads it back that way.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单（/order/list 与 /order/show 的 data 元素，由 Gson 按字段名填充）
 */
public class Order extends BaseEntity {
    private String orderId;//订单id
    private String orderNum;//订单号
    private String tradeNo;//支付交易号
    private String status;//0待付款 2已付款 4已使用 6已退款
    private String type;//2场地 3门票
    private String venueName;
    private String sportName;
    private String address;
    private String image;
    private String sportId;
    private String departId;//场馆id
    private String payWay;//1支付宝 2微信 3能量券
    private String payParam;
    /**
     * A double amount, unlike the String ids and codes above.
     */
    private double price;//实付金额
    private String tollgate;//入口
    private FieldInformationBean fieldInformation;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getSportName() {
        return sportName;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getSportId() {
        return sportId;
    }

    public String getDepartId() {
        return departId;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPayParam() {
        return payParam;
    }

    public double getPrice() {
        return price;
    }

    public String getTollgate() {
        return tollgate;
    }

    public FieldInformationBean getFieldInformation() {
        return fieldInformation;
    }

    /**
     * Every class reachable from Order must be Serializable, or putting an Order into an Intent
     * fails with NotSerializableException.
     */
    public static class FieldInformationBean implements Serializable {
        private String bussDate;//yyyy-MM-dd
        /**
         * One entry per booked slot, each carrying only its start time.
         */
        private List<FieldListBean> fieldList;
        /**
         * Despite its name this is a single object holding an adult count and a child count, not a
         * list.
         */
        private TicketListBean ticketList;

        public String getBussDate() {
            return bussDate;
        }

        public List<FieldListBean> getFieldList() {
            return fieldList;
        }

        public TicketListBean getTicketList() {
            return ticketList;
        }

        public static class FieldListBean implements Serializable {
            private String startTime;

            public String getStartTime() {
                return startTime;
            }
        }

        public static class TicketListBean implements Serializable {
            private NumBean adult;
            private NumBean child;

            public NumBean getAdult() {
                return adult;
            }

            public NumBean getChild() {
                return child;
            }

            public static class NumBean implements Serializable {
                /**
                 * A missing adult or child block leaves its getter returning null, not a bean with
                 * 0.
                 */
                private int num;

                public int getNum() {
                    return num;
                }
            }
        }
    }
}
