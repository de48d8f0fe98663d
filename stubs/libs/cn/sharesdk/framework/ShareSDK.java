// Stand-in for the ShareSDK social sharing service: initialisation does nothing (no servers are reached).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
