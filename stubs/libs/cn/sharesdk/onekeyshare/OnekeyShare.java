// Stand-in for ShareSDK's one-key-share panel: show(Context) lists the platforms in a small dialog; a tap
// builds the share parameters, runs the customize callback, and says sharing is not available here.
// Nothing external is called.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QZone", "SinaWeibo"};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ空间", "新浪微博"};

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private ShareContentCustomizeCallback callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.ShareParams params = new Platform.ShareParams();
                        params.setTitle(title);
                        params.setTitleUrl(url);
                        params.setText(text);
                        params.setUrl(url);
                        params.setImageUrl(imageUrl);
                        if (callback != null) {
                            callback.onShare(new Platform(PLATFORMS[which]), params);
                        }
                        Toast.makeText(context, "分享服务暂不可用", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
