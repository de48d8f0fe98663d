/*
 * Shows the answer options of a guessing question as a tappable list and reports the chosen option
 * to a SelectCallback. The answers live in a typed list declared in this class, which setDataList
 * replaces and addDataList extends, each followed by a full notifyDataSetChanged. Every row shows
 * the answer's name, and tapping anywhere on the row's layout passes that answer to the callback.
 */
package com.obmefen.jyd.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.main.entity.GuessEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜答案选项列表
 */
public class QuizListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;
    /**
     * Typed answer list declared in this class. It is what this class's onBindViewHolder,
     * getItemCount, setDataList, addDataList and clear use.
     */
    public ArrayList<GuessEntity.AnswerListBean> mDataList = new ArrayList<>();

    private SelectCallback selectCallback;

    public QuizListAdapter(Context context,SelectCallback selectCallback){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        // Every row's click listener calls this callback without a null check, so a null here
        // fails only when a row is tapped.
        this.selectCallback = selectCallback;
    }

    /**创建ViewHolder*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_quiz,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**绑定ViewHolder*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // Only the label is set from this local copy; the click handler below reads the list
        // again.
        final GuessEntity.AnswerListBean answer = mDataList.get(position);
        viewHolder.textView.setText(answer.getAnswerName());
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The answer is looked up again at click time by the bound position, rather than
                // taken from answer above.
                selectCallback.callback(mDataList.get(position));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList dataList) {
        // The raw list is taken unchecked, so an element that is not an AnswerListBean is only
        // caught when its row is bound. The caller's list object itself becomes the adapter's
        // list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList dataList) {
        // Adds to the current list in place; all rows are redrawn, not just the new ones.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
    }

    @Override
    public void clear() {
        mDataList.clear();
        // The list is emptied in place, so a list handed in through setDataList is emptied for its
        // owner too.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearLayout;
        private TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.ll_sports_item);
            textView = (TextView)itemView.findViewById(R.id.tv_sports_type);
        }
    }

    /**
     * The single callback method gets the selected answer object, not its position.
     */
    public interface SelectCallback{
        void callback(GuessEntity.AnswerListBean answerListBean);
    }
}
