/*
 * Backs a RecyclerView of column entries, each row showing a time, a title, a description and a
 * picture, plus a share button. onCreateViewHolder wires the share button once, and
 * onBindViewHolder records the row's position in that button's tag and fills the views. A share
 * click reads the tag and looks the entry up again in mDataList. It then hands the entry's title,
 * text and image to the one-key share dialog, along with a URL built from HostService.columnhost
 * and the entry id. Every list edit ends with notifyDataSetChanged, which also rebinds the
 * position tags after a removal shifts the indices.
 */
package com.obmefen.jyd.column.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.main.entity.ColumnDetailsEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ColumnDetails2Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Public and mutable, so outside code can edit it directly; such edits need a notify call
     * before the rows and share positions match again.
     */
    public ArrayList<ColumnDetailsEntity> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public ColumnDetails2Adapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_column_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Set once per holder; the position is read from the tag at click time instead of being
        // captured here, because one holder is reused for different positions.
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showShare((Integer) v.getTag());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final ColumnDetailsEntity columnDetailsEntity = mDataList.get(position);
        // Stores the bound position, not the entity, so showShare resolves the entry from the list
        // as it stands when the button is pressed.
        viewHolder.share.setTag(position);

        // When the entry is null, the texts and image are cleared so a recycled row does not keep
        // its previous content.
        if (columnDetailsEntity != null) {
            viewHolder.time.setText(columnDetailsEntity.getCreateTime());
            viewHolder.big_title.setText(columnDetailsEntity.getTitle());
            viewHolder.little_title.setText(columnDetailsEntity.getDescr());

            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(viewHolder.picture, columnDetailsEntity.getImageUrl(), imageOptions);
        } else {
            viewHolder.time.setText("");
            viewHolder.big_title.setText("");
            viewHolder.little_title.setText("");
            viewHolder.picture.setImageDrawable(null);
        }

    }

    /**
     * 分享
     */
    private void showShare(int position) {
        ColumnDetailsEntity columnDetailsEntity = mDataList.get(position);
        // A null entry, which onBindViewHolder shows as an empty row, has nothing to share.
        if (columnDetailsEntity == null) {
            return;
        }
        // The shared link is the column host prefix with the entry id appended directly, with no
        // separator added.
        String str_url = HostService.columnhost + columnDetailsEntity.getId();
        String str_text = columnDetailsEntity.getContent();
        String str_title = columnDetailsEntity.getTitle();
        String str_image_url = columnDetailsEntity.getImageUrl();
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // A null title, text or image URL is replaced by an empty string before it reaches the
        // share builder; the link always has a value, since string concatenation never yields
        // null.
        oks.setTitle(str_title == null ? "" : str_title);
        oks.setText(str_text == null ? "" : str_text);  //分享文本

        oks.setUrl(str_url);

        oks.setImageUrl(str_image_url == null ? "" : str_image_url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Per-platform changes run just before sending: QZone drops the title and the
                // title link, and SinaWeibo drops the URL and sends a fixed text in place of the
                // entry content.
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

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Adopts the caller's list itself; later add, clear and remove calls edit that same
        // object.
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void remove(int position) {
        // A full notify, rather than an item-removed notice, rebinds every row, so each share tag
        // again equals its position.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView big_title;
        private TextView little_title;
        private ImageView picture;
        private ImageView share;

        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            big_title = (TextView) itemView.findViewById(R.id.big_title);
            little_title = (TextView) itemView.findViewById(R.id.little_title);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            share = (ImageView) itemView.findViewById(R.id.share);
        }
    }
}
