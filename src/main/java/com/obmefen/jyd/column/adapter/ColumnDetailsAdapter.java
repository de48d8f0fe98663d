/*
 * Supplies AdapterView rows for column entries, each with a time, title, description, picture and
 * share button, and reuses the Holder kept in the view tag for recycled rows. Each getView call
 * fills the row and installs fresh listeners that capture its position. Tapping the title opens
 * ColumnDetailActivity with a URL made of HostService.columnhost plus the entry id. Tapping share
 * opens the one-key share dialog for that entry. Item ids are positions, and each data method
 * edits or swaps the list before calling notifyDataSetChanged.
 */
package com.obmefen.jyd.column.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.main.entity.ColumnDetailsEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ColumnDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ColumnDetailsEntity> dataList = new ArrayList<ColumnDetailsEntity>();
    private LayoutInflater mLayoutInflater;

    public ColumnDetailsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list as its backing list, so the list is shared with the caller.
     */
    public ColumnDetailsAdapter(Context context, ArrayList<ColumnDetailsEntity> dataList) {
        mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List getDataList() {
        return dataList;
    }

    /**
     * Swaps in the caller's list object without copying it; addDataList and clear then modify that
     * object.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(ArrayList dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Runs on every getView call, before any row is built, so the share SDK is set up before a
        // share button is tapped; showShare initialises it again.
        ShareSDK.initSDK(mContext);
        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflated with no parent, so the layout parameters of the item's root element are not
            // applied.
            view = mLayoutInflater.inflate(R.layout.activity_column_item, null, false);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.big_title = (TextView) view.findViewById(R.id.big_title);
            holder.little_title = (TextView) view.findViewById(R.id.little_title);
            holder.picture = (ImageView) view.findViewById(R.id.picture);
            holder.share = (ImageView) view.findViewById(R.id.share);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // 每次绑定都重设监听，使回收的视图对应当前位置
        holder.big_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The entity and URL are read at tap time, so they reflect the list contents at
                // that moment rather than at bind time.
                ColumnDetailActivity.actionStart(mContext,HostService.columnhost + dataList.get(position).getId(),dataList.get(position));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Uses the position captured for this bind.
                showShare(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.time.setText(dataList.get(position).getCreateTime());
        holder.big_title.setText(dataList.get(position).getTitle());
        holder.little_title.setText(dataList.get(position).getDescr());

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        // Loads the image with center cropping through xUtils, which binds it to this row's
        // ImageView.
        x.image().bind(holder.picture, dataList.get(position).getImageUrl(), imageOptions);
        return view;
    }

    public class Holder {
        private TextView time;
        private TextView big_title;
        private TextView little_title;
        private ImageView picture;
        private ImageView share;
    }

    /**
     * 分享
     */
    private void showShare(int position) {
        // Looks the entry up by position, so the position must still be valid when the share
        // button is tapped.
        ColumnDetailsEntity columnDetailsEntity = dataList.get(position);
        String str_url = HostService.columnhost + columnDetailsEntity.getId();
        String str_text = columnDetailsEntity.getContent();
        String str_title = columnDetailsEntity.getTitle();
        String str_image_url = columnDetailsEntity.getImageUrl();
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // A null title, text or image URL becomes an empty string; the link always has a value,
        // since string concatenation never yields null.
        oks.setTitle(str_title == null ? "" : str_title);
        oks.setText(str_text == null ? "" : str_text);  //分享文本

        oks.setUrl(str_url);

        oks.setImageUrl(str_image_url == null ? "" : str_image_url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Just before each platform sends, QZone drops the title and the title link, and
                // SinaWeibo drops the URL and replaces the text with a fixed string.
                if ("QZone".equals(platform.getName())) {
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                }
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setUrl(null);
                    paramsToShare.setText("分享文本 http://www.baidu.com");
                }
                if ("Wechat".equals(platform.getName())) {
                }
                if ("WechatMoments".equals(platform.getName())) {
                }
            }
        });
        // 启动分享GUI
        oks.show(mContext);
    }
}
