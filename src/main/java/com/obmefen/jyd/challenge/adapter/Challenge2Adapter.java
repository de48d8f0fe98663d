/*
 * A RecyclerView adapter that fills item_challenge2 rows with a Challenge's award image and count,
 * picture, title, text, a status button and a progress line with a marker. onCreateViewHolder
 * attaches one click listener per holder. That listener finds the row's Challenge through the
 * position stored in the button's tag by onBindViewHolder, then either opens the detail screen or
 * hands the item to the milestone callback. The progress track width is measured once, through a
 * one-shot layout listener, and kept in a field shared by all rows. Every list mutator refreshes
 * the whole list.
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

public class Challenge2Adapter extends BaseAdapter {

    /**
     * Backing list read by position in both bind and click handling; setDataList replaces it with
     * the caller's list object itself, so later clear, add and remove calls change that caller's
     * list.
     */
    public ArrayList<Challenge> mDataList = new ArrayList();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Pixel width of the progress track (view_left), 0 until the first row has been laid out; once
     * set it is reused for every row, which assumes all rows share one track width.
     */
    private int width;

    /**
     * Receives button clicks for challenges whose achievement is 1, together with the clicked
     * view.
     */
    public interface MilestoneActionInterface {
        public void milestoneAction(View v, Challenge challenge);
    }

    public Challenge2Adapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * May stay null; achievement-1 clicks are then ignored.
     */
    private MilestoneActionInterface milestoneActionInterface;

    public MilestoneActionInterface getMilestoneActionInterface() {
        return milestoneActionInterface;
    }

    public void setMilestoneActionInterface(MilestoneActionInterface milestoneActionInterface) {
        this.milestoneActionInterface = milestoneActionInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is attached once per holder rather than per bind, so it cannot capture a
        // Challenge and must look the item up through the tag when clicked.
        View view = mLayoutInflater.inflate(R.layout.item_challenge2, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.btn_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The tag is the position written during the latest bind; achievement values other
                // than 0 and 1 fall through both branches and do nothing.
                int position = (int) v.getTag();
                Challenge challenge = mDataList.get(position);
                //判断有无奖励
                if (challenge.getAchievement() == 0) {
                    ChallengeDetailActivity.actionStart(mContext, String.valueOf(challenge.getId()));
                } else if (1 == challenge.getAchievement()) {
                    if (milestoneActionInterface != null) {
                        milestoneActionInterface.milestoneAction(v, challenge);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        Challenge challenge = mDataList.get(position);
        // Stored so the shared click listener can map the button back to its data item; full
        // refreshes rebind every row, which keeps the tags current.
        viewHolder.btn_challenge.setTag(position);
        // A null entry skips all binding, so a recycled holder keeps showing the previous item's
        // content.
        if (challenge != null) {
            int awardId = challenge.getAwardId();
            // An award count of 5 displays as "x5".
            viewHolder.tv_gems_num.setText("x" + challenge.getAwardNum());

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

            // The same CENTER_CROP options are reused for the main picture.
            x.image().bind(viewHolder.iv_item, challenge.getImage(), options);


            // Status codes arrive as strings; null or an unknown code matches none of the equals
            // checks and ends in the final else branch.
            String finishing = challenge.getFinishing();

            final int challengeId = challenge.getId();

            viewHolder.tv_item_title.setText(challenge.getName());
            viewHolder.tv_challenge_content.setText(challenge.getContent());
            // Holders are recycled, so the button is reset to visible, enabled and default style
            // on every bind. Otherwise a row would keep the grey or disabled look of the challenge
            // previously shown in it.
            viewHolder.btn_challenge.setVisibility(View.VISIBLE);
            viewHolder.btn_challenge.setEnabled(true);
            viewHolder.btn_challenge.setBackgroundResource(R.drawable.selector_bg_btn);
            viewHolder.btn_challenge.setTextColor(mContext.getResources().getColor(R.color.white));

            // Only codes 1 and 4, and 7 or 8 without achievement on ids other than 3, keep the
            // default enabled style set above; codes 5 and "other" disable the button.
            if ("1".equals(finishing)) {
                viewHolder.btn_challenge.setText(R.string.challenge_list_reward);
            } else if ("2".equals(finishing)) {
                viewHolder.btn_challenge.setText(R.string.challenge_list_challenging);

                viewHolder.btn_challenge.setBackgroundColor(mContext.getResources().getColor(R.color.tanslan));
                viewHolder.btn_challenge.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
            } else if ("7".equals(finishing) || "8".equals(finishing)) {
                // Example: status "7", achievement 0 and id 5 shows tip2 in the default style; id
                // 3, or achievement 1, shows a completed label in the muted colours.
                if (challenge.getAchievement() == 0 && 3 != challengeId) {
                    viewHolder.btn_challenge.setText(R.string.challenge_tip2);
                } else {
                    if (3 == challengeId) {
                        viewHolder.btn_challenge.setText(R.string.challenge_signined);
                    } else {
                        viewHolder.btn_challenge.setText(R.string.challenge_list_rewarded);
                    }
                    viewHolder.btn_challenge.setBackgroundColor(mContext.getResources().getColor(R.color.tanslan));
                    viewHolder.btn_challenge.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
                }
            } else if ("4".equals(finishing)) {
                if (3 == challengeId) {
                    viewHolder.btn_challenge.setText(R.string.challenge_signin);
                } else {
                    viewHolder.btn_challenge.setText(R.string.challenge_list_start);
                }
            } else if ("5".equals(finishing)) {
                // Failure keeps the default background but disables the button.
                viewHolder.btn_challenge.setText(R.string.challenge_list_failure);
                viewHolder.btn_challenge.setEnabled(false);
            } else {
                // 6, and 3 (forced stop) or any other status.
                viewHolder.btn_challenge.setText(R.string.challenge_list_unable);
                viewHolder.btn_challenge.setEnabled(false);
            }


            // Hidden on every bind and shown again at the end only for status 1 or 2, so recycled
            // rows do not keep a stale marker.
            viewHolder.iv_position.setVisibility(View.GONE);

            final double process = challenge.getProcess();


            // Before the first layout getWidth would return 0, so positioning is deferred until
            // layout. Each bind made while width is still 0 registers its own listener on its own
            // holder.
            if (width == 0) {
                ViewTreeObserver vto = viewHolder.view_left.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the listener runs a single time instead of on every
                        // later layout pass.
                        viewHolder.view_left.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        width = viewHolder.view_left.getWidth();
                        setPositionAndLine(process, viewHolder);
                    }
                });
            } else {
                setPositionAndLine(process, viewHolder);
            }


            if ("2".equals(finishing) || "1".equals(finishing)) {
                viewHolder.iv_position.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns a percentage into pixels on the measured track. Example: width 400 and process 25 give
     * lineWidth 100, and the marker's left margin is 100 minus 4dp in pixels. Values above 100 are
     * clamped to 100 first.
     */
    private void setPositionAndLine(double process, ViewHolder viewHolder) {
        if (process > 100) {
            process = 100;
        }
        int left = (int) ((width / 100.0) * process + DensityUtil.dip2px(-4));
        int lineWidth = (int) ((width / 100.0) * process);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewHolder.view_left2.getLayoutParams();
        // The filled part of the line is half a dp tall and lineWidth pixels long.
        layoutParams2.height = DensityUtil.dip2px(0.5f);
        layoutParams2.width = lineWidth;
        viewHolder.view_left2.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iv_position.getLayoutParams();
        // The 4dp negative offset places the marker slightly left of the filled line's end; top
        // and bottom get 6dp margins.
        layoutParams.setMargins(left, DensityUtil.dip2px(6), 0, DensityUtil.dip2px(6));
        viewHolder.iv_position.setLayoutParams(layoutParams);
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Stores the reference directly and redraws all rows.
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // Appends to the current list and redraws all rows rather than notifying only the inserted
        // range.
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
        // A full refresh after removal also rebinds the position tags of the rows that shifted up.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once per inflated row so binds do not repeat findViewById.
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
        private LinearLayout ll_gems;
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
            ll_gems = (LinearLayout) view.findViewById(R.id.ll_gems);
            btn_challenge = (Button) view.findViewById(R.id.btn_challenge);
            tv_challenge_content = (TextView) view.findViewById(R.id.tv_challenge_content);

        }
    }


}
