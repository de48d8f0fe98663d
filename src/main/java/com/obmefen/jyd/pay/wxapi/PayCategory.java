/*
 * Keeps the category of the current payment and its result code in one lazily created shared
 * instance, and reset puts both back to their start values.
 */
package com.obmefen.jyd.pay.wxapi;

public class PayCategory {

    public static final int air_ticket=0; //机票
    public static final int car_ticket=1; //汽车票
    public static final int train_ticket=2;  //火车票

    private static PayCategory payCategory;
    /**
     * -1 matches none of the three category constants.
     */
    private int currentCategory=-1;
    /**
     * -100 is the start value, and reset restores it.
     */
    private int payResult=-100;


    private PayCategory() {
    }

    public static PayCategory getPayCategoryInstance() {
        if (payCategory == null) {
            payCategory = new PayCategory();
        }
        return payCategory;
    }

    public void setPayCategory(int payCategory) {
        currentCategory = payCategory;
    }

    /**
     * 获取支付的类型，是机票还是汽车票或者火车票
     * @return
     */
    public int getPaycategory() {
        return currentCategory;
    }

    public void setPayResult(int payResult){
        this.payResult=payResult;
    }

    public int getPayResult(){
        return payResult;
    }
    public void reset(){
        currentCategory=-1;
        payResult=-100;
    }

}
