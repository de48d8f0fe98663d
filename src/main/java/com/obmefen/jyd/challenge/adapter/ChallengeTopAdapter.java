/*
 * Feeds a RecyclerView with challenge cards whose progress line is measured against view_left's
 * width less 48dp and which have a separate look once progress reaches 100. onBindViewHolder fills
 * a cached ViewHolder from the Challenge at that position and wires the button and card to the
 * challenge detail screen. It then picks the title, button label and award circle from status and
 * progress before laying out the line and marker. The first bind measures view_left through a
 * one-shot global layout listener and stores the result in the shared width field, which every
 * later row uses. The list methods change mDataList and trigger a full rebind.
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

public class ChallengeTopAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Pixel width of view_left, 0 until the first bound row has been laid out, then shared by
     * every row.
     */
    private int width;
    /**
     * Backing list read by position in onBindViewHolder; it is public and is replaced by reference
     * in setDataList.
     */
    public ArrayList<Challenge> mDataList = new ArrayList<Challenge>();

    public ChallengeTopAdapter(Context ctx) {
        this.mContext = ctx;
        this.mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_challenge_top, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A null item skips every setter, leaving the recycled row as it was last bound.
        final Challenge challenge = mDataList.get(position);
        if (challenge != null) {
            // Each bind installs fresh listeners that capture this row's challenge, so a tap on a
            // recycled row opens the current item's detail screen by its id.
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

            // Award ids 1 to 4 each set a fixed count color; other ids keep the color the TextView
            // already had.
            if (awardId == 1) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#F07F2B"));
            } else if (awardId == 2) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#34BFAF"));
            } else if (awardId == 3) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#499ADF"));
            } else if (awardId == 4) {
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#8B7BF6"));
            }
            // 封面
            x.image().bind(viewHolder.iv_challenge_top, challenge.getImage());

            // （1：通过，2：进行中，3：强制停止，4：未开始，5：失败，6：无法继续，7：完成）
            final String finishing = challenge.getFinishing();

            // Passed (1) and finished (7) challenges show their finish name in place of the
            // challenge name; the else branch is needed because rows are recycled.
            if ("1".equals(finishing) || "7".equals(finishing)) {
                //获取完成名称finishName
                viewHolder.tv_item_title.setText(challenge.getFinishName());
            } else {
                viewHolder.tv_item_title.setText(challenge.getName());
            }
            viewHolder.tv_challenge_content.setText(challenge.getContent());

            // Only status 5 disables the button, so the enabled state is reset on every bind to
            // undo a previous failure row.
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
            // The count is prefixed with an uppercase X; for example, an award number of 3 shows
            // as X3.
            viewHolder.tv_gems_num.setText("X" + challenge.getAwardNum());

            // The finished circle is used only when progress is exactly 100; a value such as 99.9
            // gets the plain circle.
            if (challenge.getProcess() == 100) {
                viewHolder.rl_gems.setBackgroundResource(R.mipmap.challenge_finish_circle);
            } else {
                viewHolder.rl_gems.setBackgroundResource(R.mipmap.challenge_circle);
            }
            viewHolder.iv_position.setVisibility(View.GONE);
            final double process = challenge.getProcess();
            // getWidth is 0 before layout, so the first bind waits for view_left to be measured.
            // The listener removes itself after one call, stores the width, and positions this
            // row; later binds use the stored width directly.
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
            // The marker, hidden earlier in this bind, becomes visible only for status 2.
            if ("2".equals(finishing)) {
                viewHolder.iv_position.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The track is the measured width less 48dp; the line width is track * process / 100, and the
     * marker's left margin is 4dp less than that. Example: width 700 px on a density-2 screen
     * gives a 604 px track, and process 25 gives a 151 px line.
     */
    private void setPositionAndLine(double process, ViewHolder viewHolder) {
        if (process != 100) {
            int leftMargin = (int) ((width - DensityUtil.dip2px(48)) / 100.0 * process + DensityUtil.dip2px(-4));
            int leftWidth = (int) ((width - DensityUtil.dip2px(48)) / 100.0 * process);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) viewHolder.view_left2.getLayoutParams();
            // The line is half a dp thick; the casts require view_left2 to sit in a FrameLayout
            // and iv_position in a RelativeLayout in the row layout.
            params2.height = DensityUtil.dip2px(0.5f);
            params2.width = leftWidth;
            viewHolder.view_left2.setLayoutParams(params2);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.iv_position.getLayoutParams();
            params.setMargins(leftMargin, DensityUtil.dip2px(7), 0, DensityUtil.dip2px(7));
            viewHolder.iv_position.setLayoutParams(params);
        } else {
            // At exactly 100, the marker is hidden and the line is set to MATCH_PARENT, so it
            // fills its parent instead of the computed track length.
            viewHolder.iv_position.setVisibility(View.GONE);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) viewHolder.view_left2.getLayoutParams();
            params2.height = DensityUtil.dip2px(0.5f);
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.view_left2.setLayoutParams(params2);
        }
    }


    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList data) {
        // Keeps the caller's list object without copying it; data must not be null, since
        // getItemCount calls size on it.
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
        // Throws IndexOutOfBoundsException for a position outside the list, and it rebinds every
        // row rather than only the removed one.
        this.mDataList.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Looks up each row view once at creation so binds don't repeat findViewById; each cast must
     * match the view type in the row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_challenge_top, iv_gems, iv_position;
        private LinearLayout cardview;
        private RelativeLayout rl_gems;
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
            rl_gems = (RelativeLayout) itemView.findViewById(R.id.rl_gems);

            btn_challenge_top = (Button) itemView.findViewById(R.id.btn_challenge_top);
            tv_challenge_content = (TextView) itemView.findViewById(R.id.tv_challenge_content);
        }
    }

}
