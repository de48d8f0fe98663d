/*
 * A RecyclerView adapter that fills item_challenge rows with a Challenge's award, picture, title,
 * text, status button and progress line. onBindViewHolder sets fresh click listeners on both the
 * button and the whole card, and both open the challenge's detail screen. The progress track width
 * is measured once through a one-shot layout listener and shared by all rows. setPositionAndLine
 * converts the percentage into a line length and a marker position. The award ring changes
 * background at exactly 100. Every list mutator refreshes the whole list.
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

public class ChallengeAdapter extends BaseAdapter {

    /**
     * Backing list; setDataList swaps in the caller's list object itself, so later mutations
     * through this adapter affect that list.
     */
    public ArrayList<Challenge> mDataList = new ArrayList();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Measured pixel width of view_left, 0 until the first layout; reused by every later bind.
     */
    private int width;

    public ChallengeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_challenge, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Challenge challenge = mDataList.get(position);
        if (challenge != null) {

            // Listeners are replaced on each bind and capture the bound Challenge, so a recycled
            // row opens the item it currently shows.
            viewHolder.btn_challenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ChallengeDetailActivity.actionStart(mContext, String.valueOf(challenge.getId()));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ChallengeDetailActivity.actionStart(mContext, String.valueOf(challenge.getId()));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            int awardId = challenge.getAwardId();
            // An award count of 5 displays as "X5".
            viewHolder.tv_gems_num.setText("X" + challenge.getAwardNum());

            ImageOptions options = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(viewHolder.iv_gems, challenge.getAwardImage(), options);

            //奖品字体颜色
            if (awardId == 1)//橙色
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#F07F2B"));
            else if (awardId == 2)//绿色
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#34BFAF"));
            else if (awardId == 3)//蓝色
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#499ADF"));
            else if (awardId == 4)//紫色
                viewHolder.tv_gems_num.setTextColor(Color.parseColor("#8B7BF6"));

            // No options are passed, so the library's default scaling is used for this picture.
            x.image().bind(viewHolder.iv_item, challenge.getImage());


            String finishing = challenge.getFinishing();
            final int challengeId = challenge.getId();
            viewHolder.tv_item_title.setText(challenge.getName());
            viewHolder.tv_challenge_content.setText(challenge.getContent());
            // Reset before the checks below because a recycled holder may have had its button
            // hidden or disabled.
            viewHolder.btn_challenge.setVisibility(View.VISIBLE);
            viewHolder.btn_challenge.setEnabled(true);
            // A challenge in progress (status "2") whose achievement is 1 shows no button at all.
            if (challenge.getAchievement() == 1 && "2".equals(finishing)) {
                viewHolder.btn_challenge.setVisibility(View.GONE);
            }

            // Finishing codes: 1 reward, 2 in progress, 4 not started, 5 failed, 6 unavailable,
            // and 7 or 8 rewarded. Challenge id 3 uses the sign-in labels. Any other code shows
            // unavailable.
            if ("1".equals(finishing)) {
                viewHolder.btn_challenge.setText(R.string.challenge_list_reward);
            } else if ("2".equals(finishing)) {
                viewHolder.btn_challenge.setText(R.string.challenge_list_challenging);
            } else if ("7".equals(finishing) || "8".equals(finishing)) {
                // Challenge id 3 gets the signed-in label instead of the rewarded one.
                if (3 == challengeId) {
                    viewHolder.btn_challenge.setText(R.string.challenge_signined);
                } else {
                    viewHolder.btn_challenge.setText(R.string.challenge_list_rewarded);
                }
            } else if ("4".equals(finishing)) {
                if (3 == challengeId) {
                    viewHolder.btn_challenge.setText(R.string.challenge_signin);
                } else {
                    viewHolder.btn_challenge.setText(R.string.challenge_list_start);
                }
            } else if ("5".equals(finishing)) {
                viewHolder.btn_challenge.setText(R.string.challenge_list_failure);
                viewHolder.btn_challenge.setEnabled(false);
            } else {
                // 6, and 3 (forced stop) or any other status.
                viewHolder.btn_challenge.setText(R.string.challenge_list_unable);
                viewHolder.btn_challenge.setEnabled(false);
            }


            // Exact equality: 99.9 still gets the ordinary circle; only a value of exactly 100.0
            // gets the finished circle.
            if (challenge.getProcess() == 100.0) {
                viewHolder.rl_gems.setBackgroundResource(R.mipmap.challenge_finish_circle);
            } else {
                viewHolder.rl_gems.setBackgroundResource(R.mipmap.challenge_circle);
            }


            // Hidden on every bind and shown again below only for status "2".
            viewHolder.iv_position.setVisibility(View.GONE);

            final double process = challenge.getProcess();

            // Before layout the track reports width 0, so the first bind waits for a layout pass;
            // the listener removes itself after running once and stores the width.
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


            if ("2".equals(finishing)) {
                viewHolder.iv_position.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The usable track is width minus 61dp. Example: width 600px on a screen where 61dp is 122px
     * leaves 478px, so process 50 gives lineWidth 239 and a marker 4dp left of that point.
     */
    private void setPositionAndLine(double process, ViewHolder viewHolder) {
        // Any value other than exactly 100, including values above it, takes this branch and is
        // not clamped.
        if (process != 100) {

            int left = (int) (((width - DensityUtil.dip2px(61)) / 100.0) * process + DensityUtil.dip2px(-4));
            int lineWidth = (int) (((width - DensityUtil.dip2px(61)) / 100.0) * process);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewHolder.view_left2.getLayoutParams();
            layoutParams2.height = DensityUtil.dip2px(0.5f);
            layoutParams2.width = lineWidth;
            viewHolder.view_left2.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iv_position.getLayoutParams();
            // Top and bottom marker margins are 7dp here.
            layoutParams.setMargins(left, DensityUtil.dip2px(7), 0, DensityUtil.dip2px(7));
            viewHolder.iv_position.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewHolder.view_left2.getLayoutParams();
            layoutParams2.height = DensityUtil.dip2px(0.5f);
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.view_left2.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Stores the caller's reference and redraws all rows.
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // Appends to the current list, then redraws all rows.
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
        // Removes by index and refreshes every row instead of animating just the removal.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Caches each row's child views once at creation; rl_gems is the container whose background
     * shows the award ring.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cardview;
        private ImageView iv_item;
        private TextView tv_item_title;

        private View view_left;
        private View view_left2;
        private ImageView iv_position;

        private ImageView iv_gems;
        private TextView tv_gems_num;
        private RelativeLayout rl_gems;
        private Button btn_challenge;
        private TextView tv_challenge_content;

        public ViewHolder(View view) {
            super(view);
            cardview = (LinearLayout) view.findViewById(R.id.cardview);
            iv_item = (ImageView) view.findViewById(R.id.iv_item);
            tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
            view_left = view.findViewById(R.id.view_left);
            view_left2 = view.findViewById(R.id.view_left2);
            iv_position = (ImageView) view.findViewById(R.id.iv_position);
            iv_gems = (ImageView) view.findViewById(R.id.iv_gems);
            tv_gems_num = (TextView) view.findViewById(R.id.tv_gems_num);
            rl_gems = (RelativeLayout) view.findViewById(R.id.rl_gems);
            btn_challenge = (Button) view.findViewById(R.id.btn_challenge);
            tv_challenge_content = (TextView) view.findViewById(R.id.tv_challenge_content);

        }
    }


}
