/*
 * Event object carrying a TYPE code, an optional BaseEntity payload and a message string; the
 * static constants supply the codes for TYPE.
 */
package com.obmefen.jyd.comcon.constant;

import com.obmefen.jyd.comcon.model.BaseEntity;

public class MessageEvent {


    /**
     * 界面跳转消息
     **/

    public static final int BASE = 99;
    /**
     * 退出登录
     */
    public static final int LOGOUT = 99;                         //退出登录
    public static final int LOGIN = 100;                         //登录成功
    public static final int UPDATEPWD = 101;                    //密码修改/重置
    public static final int APPEXIT = 102;
    public static final int NETWORK_CHANGE = 103;              //网络变化
    public static final int PAYCOMPLETE = 104;                 //支付成功
    public static final int EDITPROFILE = 105;                 //修改资料
    public static final int ORDER_CANCEL = 106;                //取消订单
    /**
     * The order codes are not declared in numeric order: generate is 110, refund 109 and use 108,
     * and 107 is unused.
     */
    public static final int ORDER_GENERATE = 110;              //生成订单
    public static final int ORDER_REFUND = 109;               //退款成功
    public static final int ORDER_USE = 108;                   //使用订单
    public static final int MILESTONE = 199;                    //里程碑
    public static final int COMMONTASK = 198;                   //每日任务
    public static final int CONSUMEGEM = 200;              //消耗绿宝石
    public static final int CONSUMECOUPON = 201;              //消耗绿宝劵
    public static final int ADDGEM = 202;                   //增加绿宝石
    public static final int ADDCOUPON = 203;

    /**
     * 跳转类型
     */
    public int TYPE; //跳转类型
    /***
     * 其他类
     */
    public BaseEntity baseEntity;   //bean类
    public String Msg;  //消息
}
