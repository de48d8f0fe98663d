/*
 * Lists dated booking days, each with its weekday, a remaining-count badge and a go button that
 * opens the selection screen for that day. The entity's left string drives each row's look: empty
 * hides the badge, a positive number keeps the row black with the button enabled, and zero or less
 * greys the row and disables the button. The button passes the selection screen the venue held in
 * FieldDetailsActivity's static fieldListEntity, plus the row's own date. Data arrives through
 * setDataList or addDataList, which trigger a redraw.
 */
package com.obmefen.jyd.booking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldDetailsActivity;
import com.obmefen.jyd.booking.activity.FieldSelectActivity;
import com.obmefen.jyd.booking.entity.FieldSevenDateEntity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.utils.DateFormatUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FieldDetailsTimeListAdapter extends BaseAdapter {
    public ArrayList<FieldSevenDateEntity> mDataList = new ArrayList();
    private Context mContext;
    private Date cDate;
    private String date;
    private LayoutInflater mLayoutInflater;

    public FieldDetailsTimeListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        cDate = new Date();
        date = DateFormatUtil.formatDate(cDate, "yyyy-MM-dd");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_left;
        private TextView tv_date;
        private TextView tv_num;
        private TextView tv_week;
        private Button btn_go;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ll_left = (LinearLayout) itemView.findViewById(R.id.ll_left);
            this.tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            this.tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            this.tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            this.btn_go = (Button) itemView.findViewById(R.id.btn_go);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_field_time_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FieldDetailsTimeListAdapter.ViewHolder viewHolder = (FieldDetailsTimeListAdapter.ViewHolder) holder;
        final FieldSevenDateEntity entity = mDataList.get(position);
        // The date is expected as dash-separated year, month and day. With three parts, the month
        // and day are shown as month 月 day 日; with fewer parts, tv_date keeps whatever text it had
        // before.
        String[] dates = entity.getDate().split("-");
        if (dates.length > 2) {
            viewHolder.tv_date.setText(dates[1] + "月" + dates[2] + "日");
        }
        viewHolder.tv_week.setText(entity.getWeek());
        // An empty or null left value leaves the badge invisible and does not touch the text
        // colors or the button state.
        if(TextUtils.isEmpty(entity.getLeft())){
            viewHolder.ll_left.setVisibility(View.INVISIBLE);
        }else {
            // parseInt throws NumberFormatException if left is not a plain integer, so the value
            // must be numeric.
            int left = Integer.parseInt(entity.getLeft());
            if (left > 0) {
                viewHolder.tv_week.setTextColor(mContext.getResources().getColor(R.color.black));
                viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                viewHolder.btn_go.setBackgroundResource(R.drawable.bg_corner_comen);
                viewHolder.btn_go.setEnabled(true);
                // Only counts from 1 to 9 show the badge: for example, left 3 reads 剩余3场, while
                // left 12 hides it.
                if (left < 10) {
                    viewHolder.ll_left.setVisibility(View.VISIBLE);
                    viewHolder.tv_num.setText("剩余" + entity.getLeft() + "场");
                    // A recycled row may still carry the gray sold-out badge.
                    viewHolder.tv_num.setBackgroundResource(R.drawable.bg_badge);
                } else {
                    viewHolder.ll_left.setVisibility(View.INVISIBLE);
                }
            } else {
                // Zero or a negative count marks the day as fully booked: white text on a gray
                // badge, gray date and weekday, and a gray, disabled button.
                viewHolder.ll_left.setVisibility(View.VISIBLE);
                viewHolder.tv_num.setText("已定完");
                viewHolder.tv_num.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tv_num.setBackgroundResource(R.mipmap.booking_detail_tips_gray);
                viewHolder.tv_week.setTextColor(mContext.getResources().getColor(R.color.gray_field));
                viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.gray_field));
                viewHolder.btn_go.setBackgroundResource(R.color.gray_field);
                viewHolder.btn_go.setEnabled(false);
            }
        }
        // A new listener is set on every bind so the click carries this row's entity; the tracing
        // engine's enter and exit calls bracket the handling.
        viewHolder.btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                FieldSelectActivity.actionStart(mContext, FieldDetailsActivity.fieldListEntity,entity.getDate());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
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
}
