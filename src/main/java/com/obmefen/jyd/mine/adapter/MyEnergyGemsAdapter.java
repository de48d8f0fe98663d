/*
 * Lists the user's gems in a RecyclerView, one card per GemGroup, and each group pairs a gem with
 * its fragment type. Each card shows the gem count with an exchange button, and the fragment count
 * against its combine ratio with a compose button. Both buttons report only the row position to
 * GemsAction, which decides what to do. Binding sets the listeners first and then sets each
 * button's look and clickable state from the quantities, so a card with nothing to exchange or too
 * few fragments shows grey or plain buttons that ignore taps.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.entity.Gem;
import com.obmefen.jyd.mine.entity.GemFragment;
import com.obmefen.jyd.mine.entity.GemGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyEnergyGemsAdapter extends BaseAdapter {
    public ArrayList<GemGroup> mDataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives the button taps; when it is null, taps do nothing.
     */
    GemsAction gemsAction;

    public MyEnergyGemsAdapter(Context context, GemsAction gemsAction) {
        mContext = context;
        this.gemsAction = gemsAction;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView iv_first, iv_second;
        private TextView tv_first_num, tv_first_name, tv_first_tag, tv_second_num, tv_second_name;
        private Button btn_exchange, btn_combine;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
            iv_first = (ImageView) itemView.findViewById(R.id.iv_first);
            tv_first_num = (TextView) itemView.findViewById(R.id.tv_first_num);
            tv_first_name = (TextView) itemView.findViewById(R.id.tv_first_name);
            tv_first_tag = (TextView) itemView.findViewById(R.id.tv_first_tag);
            btn_exchange = (Button) itemView.findViewById(R.id.btn_exchange);

            iv_second = (ImageView) itemView.findViewById(R.id.iv_second);
            tv_second_num = (TextView) itemView.findViewById(R.id.tv_second_num);
            tv_second_name = (TextView) itemView.findViewById(R.id.tv_second_name);
            btn_combine = (Button) itemView.findViewById(R.id.btn_combine);
            
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;

        view = mLayoutInflater.inflate(R.layout.item_myenergygems, parent, false);
        viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Listeners capture the position at bind time and pass that, not the group, so the
        // callback has to look up mDataList at that index itself.
        viewHolder.btn_combine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (gemsAction != null) {
                    gemsAction.combineAction(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (gemsAction != null) {
                    gemsAction.exchangeAction(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        GemGroup gemGroup = mDataList.get(position);

        Gem gem = gemGroup.getGem();
        GemFragment gemFragment = gemGroup.getGemFragment();

        // The gem count is shown as "x" followed by the quantity, for example x3.
        viewHolder.tv_first_num.setText("x"+gem.getQuantity());
        viewHolder.tv_first_name.setText(gem.getName());
        viewHolder.tv_first_tag.setText(gem.getDescription());
        // xUtils loads the gem image into the view asynchronously, center-cropped.
        ImageOptions gemImageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(viewHolder.iv_first, gem.getImage(), gemImageOptions);

        // Must come after setOnClickListener above, which makes the button clickable again;
        // reversing the order would leave grey buttons tappable.
        if(gem.getQuantity()>0){
            viewHolder.btn_exchange.setBackgroundResource(R.drawable.bg_btn_gold);
            viewHolder.btn_exchange.setClickable(true);
        }else {
            viewHolder.btn_exchange.setBackgroundResource(R.drawable.bg_btn_grey);
            viewHolder.btn_exchange.setClickable(false);
        }

        // Two spans split the text just after the slash: for "3/5", indexOf("/") is 1, so
        // style_fragmnet covers 0 to 2 ("3/") and style_ratio covers 2 to 3 ("5").
        String countText = gemFragment.getQuantity()+"/"+gemFragment.getRatio();
        SpannableString styledText = new SpannableString(countText);
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style_fragmnet), 0, countText.indexOf("/")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style_ratio), countText.indexOf("/")+1,  countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_second_num.setText(styledText, TextView.BufferType.SPANNABLE);

        viewHolder.tv_second_name.setText(gemFragment.getName());

        ImageOptions fragmentImageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(viewHolder.iv_second, gemFragment.getImage(), fragmentImageOptions);

        // The quotient of quantity over ratio chooses between a gold outlined compose button and a
        // plain, untappable lacking-fragments label; the clickable state here also relies on the
        // listener having been set first.
        if(gemFragment.getQuantity()/gemFragment.getRatio()>0){
            viewHolder.btn_combine.setText(R.string.gems_compose);
            viewHolder.btn_combine.setBackgroundResource(R.drawable.bg_btn_strokegold);
            viewHolder.btn_combine.setTextColor(mContext.getResources().getColor(R.color.yellow_main));
            viewHolder.btn_combine.setClickable(true);
        }else {
            viewHolder.btn_combine.setText(R.string.gems_fragment_lack);
            viewHolder.btn_combine.setBackgroundDrawable(null);
            viewHolder.btn_combine.setTextColor(mContext.getResources().getColor(R.color.black_text_tip));
            viewHolder.btn_combine.setClickable(false);
        }

    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Stores the given list directly, so the adapter and the caller share it.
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
        mDataList.remove(position);
        // Redrawing every row also rebinds the listeners, so each one again captures the position
        // that matches its row.
        notifyDataSetChanged();
    }

    public interface GemsAction {//动作回调接口
        void exchangeAction(int position);
        void combineAction(int position);
    }
}
