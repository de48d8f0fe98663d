/*
 * Routes an action string to the matching screen. It also opens a web page in WebViewActivity with
 * a title and URL. jumpToActivity starts an Activity for each known action. Energy and
 * challenge-list screens require login and otherwise open LoginActivity. Detail actions read their
 * ids from a MainActivityListEntity passed as baseEntity.
 */
package com.obmefen.jyd.comcon.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obmefen.jyd.booking.activity.FieldTypeActivity;
import com.obmefen.jyd.challenge.activity.ChallengeDetailActivity;
import com.obmefen.jyd.challenge.activity.SportChallengeActivity;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.invitation.activity.InvatationMainActivity;
import com.obmefen.jyd.main.entity.ColumnDetailsEntity;
import com.obmefen.jyd.main.entity.MainActivityListEntity;
import com.obmefen.jyd.mine.activity.MyEnergyCouponActivity;
import com.obmefen.jyd.user.activity.LoginActivity;

public class JumpProtocol extends BaseActivity {
    public static void jumpToActivity(Context context,String action,BaseEntity baseEntity,boolean isLogin){
        // Null, empty or unrecognized actions start nothing.
        if (!TextUtils.isEmpty(action)){
           if (action.equals("energy")){//能量
               // isLogin comes from the caller; when it is false the user is sent to LoginActivity
               // instead of the target.
               if (isLogin){
                   context.startActivity(new Intent(context,MyEnergyCouponActivity.class));
               }else{
                   context.startActivity(new Intent(context,LoginActivity.class));
               }
            }else if (action.equals("dekaron")) {//挑战
               if (isLogin){
                   context.startActivity(new Intent(context,SportChallengeActivity.class));
               }else{
                   context.startActivity(new Intent(context, LoginActivity.class));
               }

           }else if (action.equals("booking")) {//订场
               // Booking and invitation open without any login check.
               context.startActivity(new Intent(context,FieldTypeActivity.class));
           }else if (action.equals("invitation")) {//邀请
               context.startActivity(new Intent(context,InvatationMainActivity.class));
           }else if (action.equals("challenge")) {//挑战详情
               // baseEntity must be a MainActivityListEntity here, or the cast throws
               // ClassCastException.
               MainActivityListEntity entity = (MainActivityListEntity)baseEntity;
               ChallengeDetailActivity.actionStart(context,entity.getReserveId());
           }else if (action.equals("column")) {//专栏详情
               MainActivityListEntity entity = (MainActivityListEntity)baseEntity;
               // The column screen gets its title, image and description from the list item's
               // title, background and activityTheme. Its URL is columnhost followed by the
               // reserveId.
               ColumnDetailsEntity dataEntity = new ColumnDetailsEntity();
               dataEntity.setTitle(entity.getTitle());
               dataEntity.setImageUrl(entity.getBackground());
               dataEntity.setDescr(entity.getActivityTheme());
               ColumnDetailActivity.actionStart(context, HostService.columnhost + entity.getReserveId(),dataEntity);
           }


        }
    }


    /**
     * 跳转到h5页面
     *
     * @param context
     * @param title
     * @param url
     */
    public static void jumpToH5(Context context, String title,String url) {
        // Title and URL travel as extras under WebViewActivity's own key constants.
        Intent actionIntent = new Intent(context, WebViewActivity.class);
        actionIntent.putExtra(WebViewActivity.WEBVIEWTITLE, title);
        actionIntent.putExtra(WebViewActivity.WEBVIEWURL, url);
        context.startActivity(actionIntent);
    }

}
