/*
 * Feeds a ListView with sticky headers showing coupon transactions grouped under month headers.
 * getView fills each row from its CouponDetail, choosing sign and color by type and loading the
 * image with xUtils. getHeaderId maps each row's create time to a month value, so consecutive rows
 * in the same month share one header, and getHeaderView renders that header's text. Both header
 * methods first format the time as "yyyy-MM-dd HH:mm:ss" text and pass it to DateUtils to parse.
 * The list is the caller's own, held by reference and exposed again through getList.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.utils.DateUtils;
import com.obmefen.jyd.mine.entity.CouponDetail;
import com.obmefen.jyd.mine.widget.stickylistheaders.StickyListHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xutils.x;

public class EnergyCouponDetail2Adapter extends BaseAdapter implements StickyListHeadersAdapter {
    private static final String TAG = "ShopListAdapter";
    private Context context;
    private ArrayList<CouponDetail> mDataList;
    private HeaderViewHolder mHeaderViewHolder;

    public EnergyCouponDetail2Adapter(Context context, ArrayList<CouponDetail> dataList) {
        this.context = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout attributes from XML are not
            // turned into LayoutParams here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energycoupon_detail2, null, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_coupon_num = (TextView) convertView.findViewById(R.id.tv_coupon_num);
            viewHolder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            viewHolder.tv_coupon_buy = (TextView) convertView.findViewById(R.id.tv_coupon_buy);
            viewHolder.iv_coupon_used = (ImageView) convertView.findViewById(R.id.iv_coupon_used);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();// 用于重新绘制
        }
        CouponDetail couponDetail = mDataList.get(position);
        if (couponDetail != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            // SimpleDateFormat.format(Object) takes a Date or a Number of milliseconds, so the
            // create time is passed straight in.
            String time = sdf.format(mDataList.get(position).getCreateTime());
            viewHolder.tv_coupon_time.setText(time);
            // Types 1 and 3 show as credits with "+" in yellow, and type 2 as a debit with "-" in
            // black; for example, type 2 with quantity 5 shows "-5点券". Any other type leaves the
            // text and color from the row this view last held.
            if (couponDetail.getType() == 1) {
                viewHolder.tv_coupon_num.setText("+" + couponDetail.getQuantity() + "点券");
                viewHolder.tv_coupon_num.setTextColor(context.getResources().getColor(R.color.yellow_main));
            } else if (couponDetail.getType() == 2) {
                viewHolder.tv_coupon_num.setText("-" + couponDetail.getQuantity() + "点券");
                viewHolder.tv_coupon_num.setTextColor(context.getResources().getColor(R.color.black));
            } else if (couponDetail.getType() == 3) {
                viewHolder.tv_coupon_num.setText("+" + couponDetail.getQuantity() + "点券");
                viewHolder.tv_coupon_num.setTextColor(context.getResources().getColor(R.color.yellow_main));
            }
            viewHolder.tv_coupon_buy.setText(couponDetail.getTitle());
            // xUtils fetches and sets the image, so the picture can appear after the row is
            // already on screen.
            x.image().bind(viewHolder.iv_coupon_used, couponDetail.getImage());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_coupon_num;
        TextView tv_coupon_time;
        TextView tv_coupon_buy;
        ImageView iv_coupon_used;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.header_coupondetail, null, false);
            mHeaderViewHolder = new HeaderViewHolder();
            mHeaderViewHolder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            convertView.setTag(mHeaderViewHolder);
        } else {
            // mHeaderViewHolder is overwritten on each call and only used within the call, so a
            // shared field is enough.
            mHeaderViewHolder = (HeaderViewHolder) convertView.getTag();// 用于重新绘制
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(mDataList.get(position).getCreateTime());
        String headerText;
        try {
            headerText = DateUtils.getShopListHeader(time, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            // If the time cannot be parsed, the header shows the full formatted time text instead.
            headerText = time;
            Log.e(TAG, "格式化店面时间错误：" + e.getMessage());
            e.printStackTrace();
        }
        mHeaderViewHolder.tv_month.setText(headerText);
        return convertView;
    }

    public ArrayList<CouponDetail> getList() {
        return mDataList;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose times fall in the same month return the same value, which puts them under one
        // shared header.
        long time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = DateUtils.getMonthTime(sdf.format(mDataList.get(position).getCreateTime()), "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
        } catch (ParseException e) {
            // On a parse failure a fixed constant is returned, so every row that fails groups
            // under one header.
            time = 4660;
            Log.e(TAG, "获取月份的ms错误：" + e.getMessage());
            e.printStackTrace();
        }
        return time;
    }

    class HeaderViewHolder {
        TextView tv_month;
    }
}
