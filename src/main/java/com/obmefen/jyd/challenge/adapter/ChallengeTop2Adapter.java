/*
 * Feeds a RecyclerView with challenge cards, each showing a cover, name, description, award icon
 * and count, a status button and a progress line with a position marker. onBindViewHolder fills a
 * cached ViewHolder from the Challenge at that position, and it wires both the button and the card
 * to open the challenge detail screen by id. The progress line needs the pixel width of view_left,
 * which is measured once through a global layout listener and kept in the shared width field.
 * setPositionAndLine then uses that width for every later row. The list methods change mDataList
 * and then ask for a full rebind.
 */
package com.obmefen.jyd.challenge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.activity.ChallengeDetailActivity;
import com.obmefen.jyd.challenge.entity.Challenge;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @ClassName: ChallengeTop2Adapter
 */
public class ChallengeTop2Adapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Pixel width of a row's view_left, 0 until the first bound row has been laid out; every row
     * shares it, so it is measured once and reused for all rows.
     */
    private int width;
    /**
     * Backing list read by position in onBindViewHolder; it is public and is replaced by reference
     * in setDataList.
     */
    public ArrayList<Challenge> mDataList = new ArrayList<Challenge>();

    public ChallengeTop2Adapter(Context ctx) {
        this.mContext = ctx;
        this.mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_challenge_top2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry skips every setter, so the recycled row keeps whatever it showed when it
        // was last bound.
        final Challenge challenge = mDataList.get(position);
        if (challenge != null) {
            // Both listeners capture this bind's challenge, and re-binding a recycled row replaces
            // them, so a tap opens the id of the row's current item.
            viewHolder.btn_challenge_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ChallengeDetailActivity.actionStart(mContext, String.valueOf(challenge.getChallengeId()));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ChallengeDetailActivity.actionStart(mContext, String.valueOf(challenge.getChallengeId()));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            int awardId = challenge.getAwardId();
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(viewHolder.iv_gems, challenge.getAwardImage(), imageOptions);

            // Award ids 1 to 4 each pick a fixed text color for the count; any other id leaves the
            // color the TextView already has.
            if (awardId == 1) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#F07F2B"));
            } else if (awardId == 2) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#34BFAF"));
            } else if (awardId == 3) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#499ADF"));
            } else if (awardId == 4) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#8B7BF6"));
            }

            //封面
            x.image().bind(viewHolder.iv_challenge_top, challenge.getImage(), imageOptions);

            //（1：通过，2：进行中，3：强制停止，4：未开始，5：失败，6：无法继续，7：完成）
            final String finishing = challenge.getFinishing();

            viewHolder.tv_item_title.setText(challenge.getName());
            viewHolder.tv_challenge_content.setText(challenge.getContent());

            // The enabled state is reset first because only status 5 disables the button; without
            // this, a recycled row that once showed a failure would stay disabled.
            viewHolder.btn_challenge_top.setEnabled(true);
            if ("1".equals(finishing)) {
                viewHolder.btn_challenge_top.setText(R.string.challenge_list_reward);
            } else if ("2".equals(finishing)) {
                viewHolder.btn_challenge_top.setText(R.string.challenge_list_challenging);
            } else if ("7".equals(finishing)) {
                viewHolder.btn_challenge_top.setText(R.string.challenge_list_rewarded);
            } else if ("4".equals(finishing)) {
                viewHolder.btn_challenge_top.setText(R.string.challenge_list_start);
            } else if ("5".equals(finishing)) {
                viewHolder.btn_challenge_top.setText(R.string.challenge_list_failure);
                viewHolder.btn_challenge_top.setEnabled(false);
            } else {
                // 6, and 3 (forced stop) or any other status, so a recycled row never keeps the
                // label of the challenge it showed before.
                viewHolder.btn_challenge_top.setText(R.string.challenge_list_unable);
            }

            viewHolder.tv_gems_num.setText("x" + challenge.getAwardNum());

            //当前闯关进度ProPer
            viewHolder.iv_position.setVisibility(View.GONE);
            final double process = challenge.getProcess();
            // Before layout, getWidth returns 0, so the first bind defers positioning until
            // view_left has a size. The listener removes itself so it fires once, stores the
            // width, and places this row's line and marker. Later binds use the stored width at
            // once.
            if (width == 0) {
                ViewTreeObserver vto = viewHolder.view_left.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewHolder.view_left.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        width = viewHolder.view_left.getWidth();
                        setPositionAndLine(process, viewHolder);
                    }
                });
            } else {
                setPositionAndLine(process, viewHolder);
            }
            // The marker, hidden earlier in this bind, becomes visible only for status 2 or 1;
            // every other status keeps it hidden.
            if ("2".equals(finishing) || "1".equals(finishing)) {
                viewHolder.iv_position.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws progress as a share of width: view_left2 gets width * process / 100 pixels, and the
     * marker's left margin is 4dp less than that. Only values above 100 are capped. Example: width
     * 600 px and process 37.5 give leftWidth 225 px and a margin of 225 px minus 4dp in pixels.
     */
    private void setPositionAndLine(double process, ViewHolder viewHolder) {
        if (process > 100) {
            process = 100;
        }
        int leftMargin = (int) (width / 100.0 * process + DensityUtil.dip2px(-4));
        int leftWidth = (int) (width / 100.0 * process);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) viewHolder.view_left2.getLayoutParams();
        // The line is half a dp thick; the casts require view_left2 to sit in a FrameLayout and
        // iv_position in a RelativeLayout in the row layout.
        params2.height = DensityUtil.dip2px(0.5f);
        params2.width = leftWidth;
        viewHolder.view_left2.setLayoutParams(params2);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.iv_position.getLayoutParams();
        params.setMargins(leftMargin, DensityUtil.dip2px(6), 0, DensityUtil.dip2px(6));
        viewHolder.iv_position.setLayoutParams(params);

    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList data) {
        // Keeps the caller's list object without copying it, so later changes the caller makes
        // show up on the next rebind; data must not be null, because getItemCount calls size on
        // it.
        this.mDataList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList data) {
        // Appends to the current list; after setDataList, this also grows the caller's list.
        this.mDataList.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void clear() {
        this.mDataList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    @Override
    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; notifyDataSetChanged
        // rebinds every row rather than only the removed one.
        this.mDataList.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Looks up each row view once at creation so binds don't repeat findViewById; each cast must
     * match the view type in the row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_challenge_top, iv_gems, iv_position;
        private LinearLayout cardview, ll_gems;
        private TextView tv_item_title, tv_challenge_content, tv_gems_num;
        private Button btn_challenge_top;
        private View view_left, view_left2;

        public ViewHolder(View itemView) {
            super(itemView);
            cardview = (LinearLayout) itemView.findViewById(R.id.cardview);
            iv_challenge_top = (ImageView) itemView.findViewById(R.id.iv_challenge_top);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);

            view_left = itemView.findViewById(R.id.view_left);
            view_left2 = itemView.findViewById(R.id.view_left2);
            iv_position = (ImageView) itemView.findViewById(R.id.iv_position);

            iv_gems = (ImageView) itemView.findViewById(R.id.iv_gems);
            tv_gems_num = (TextView) itemView.findViewById(R.id.tv_gems_num);
            ll_gems = (LinearLayout) itemView.findViewById(R.id.ll_gems);

            btn_challenge_top = (Button) itemView.findViewById(R.id.btn_challenge_top);
            tv_challenge_content = (TextView) itemView.findViewById(R.id.tv_challenge_content);
        }
    }

}
