/*
 * Handles broadcasts from the JPush SDK: onReceive dispatches on the intent action, sending an
 * arrived notification to receivingNotification and a tapped one to openNotification. Both
 * handlers take the extras string from the bundle, strip backslashes and cut it at fixed offsets
 * into JSON text before parsing. openNotification then reads "type" from the "attribute" object
 * and starts the matching screen with the context it was given.
 */
package com.obmefen.jyd.jpush.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.obmefen.jyd.challenge.activity.SportChallengeActivity;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.main.entity.ColumnDetailsEntity;
import com.obmefen.jyd.mine.activity.OrderDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "---JPush---";
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Looked up only on the first broadcast this instance handles, then kept in the field.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Registration-ID and custom-message broadcasts reach empty branches, and unlisted actions
        // match none, so only arrived and opened notifications lead to work.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            openNotification(context, bundle);
        }
    }

    // 接收到推送下来的自定义消息
    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

    }

    // 接收到通知
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);

        String message = bundle.getString(JPushInterface.EXTRA_ALERT);

        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // A notification without extras, or of another shape, is ignored by the catch below.
        try {
            // Removes every backslash character from the extras text.
            extra = extra.replace("\\", "");
            // Keeps indices 0 to 12, drops index 13 and the last two characters, then appends "}":
            // a 20-character input keeps 0–12 and 14–17, giving 18 characters. Input shorter than
            // 16 characters throws here.
            extra = extra.replace("\\", "").substring(0, 13) + extra.substring(14, extra.length() - 2) + "}";

            // Text that does not parse as a JSON object throws into the catch.
            JSONObject json = NBSJSONObjectInstrumentation.init(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打开通知
    private void openNotification(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Any exception up to the end of the switch is caught and printed below, and then no
        // screen opens.
        try {
            extra = extra.replace("\\", "");
            // Same reshaping as in receivingNotification, so both handlers expect the same extras
            // layout.
            extra = extra.replace("\\", "").substring(0, 13) + extra.substring(14, extra.length() - 2) + "}";

            JSONObject json = NBSJSONObjectInstrumentation.init(extra);
            JSONObject attribute = json.optJSONObject("attribute");
            // If "attribute" is missing, it is null here and this throws into the catch below. A
            // missing "type" gives "" and matches no case.
            String type = attribute.optString("type");
            /**1	内容专辑
             2	内容详情
             3	内容栏目列表
             4	订单详情
             5	挑战专辑*/
            switch (type) {
                case "1":
                    ColumnDetailsEntity entity = new ColumnDetailsEntity();
                    // optString gives "" for a missing id and parseInt then throws, so the column
                    // screen opens only for a numeric id.
                    entity.setId(Integer.parseInt(attribute.optString("id")));
                    entity.setTitle(attribute.optString("title"));
                    entity.setImageUrl(attribute.optString("imageUrl"));
                    entity.setDescr(attribute.optString("descr"));

                    // The page address is the column host followed by the id, so id 42 gives
                    // HostService.columnhost + "42".
                    ColumnDetailActivity.actionStart(context, HostService.columnhost + entity.getId(), entity);
                    break;
                case "2":
                // Types 2 and 3 both open the main screen with the argument "1".
                case "3":
                    MainActivity.actionStart(context, "1");
                    break;
                case "4":
                    // A missing orderNum arrives as "" rather than null, and the order screen
                    // still opens.
                    String orderNum = attribute.optString("orderNum");
                    OrderDetailActivity.actionStart(context, orderNum);
                    break;
                case "5":
                    SportChallengeActivity.actionStart(context, 1);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
