/*
 * Lists messages in a RecyclerView, where each row can be swiped left to reveal a 100dp delete
 * button. Row 0 uses a different layout from the other rows. Each row's open or closed state is
 * kept in itemState by position, so onBindViewHolder can restore it on a recycled holder, and the
 * touch listener updates it when a swipe ends. Delete taps go to the hosting Context, which the
 * constructor casts to IonSlidingViewClickListener. downX, moveX and scrollDp are shared by every
 * row, since one gesture is tracked at a time.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.mine.entity.TypeOfInformation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailInformationAdapter extends BaseAdapter {
    public ArrayList<TypeOfInformation> mDataList = new ArrayList<TypeOfInformation>();
    /**
     * Runs parallel to mDataList by position. true means that row's delete button is pulled out.
     */
    private ArrayList<Boolean> itemState = new ArrayList<Boolean>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * downX and moveX are raw touch coordinates from MotionEvent.getX, in pixels of the touched
     * view.
     */
    private float downX;
    private float moveX;
    /**
     * Scroll offset in dp, converted to pixels by Utils.dip2px before scrolling.
     */
    private float scrollDp;


    public interface IonSlidingViewClickListener {
        void onDeleteBtnCilck(View view, int position);
    }

    private IonSlidingViewClickListener listener;

    public DetailInformationAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The Context must implement IonSlidingViewClickListener; any other Context makes this
        // cast throw ClassCastException.
        listener = (IonSlidingViewClickListener) context;

    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the first row and type 2 is every other row. Both inflate into the same
        // ViewHolder, so both layouts need the ids it looks up, or those fields stay null.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        if (viewType == 1) {
            view = mLayoutInflater.inflate(R.layout.item_myinformation, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_detailinformation, parent, false);
            viewHolder = new ViewHolder(view);
        }
        // Every holder creation appends one false per list item. With 5 items and 3 holders
        // created, it holds 15 entries. Rows added later get theirs in setDataList and
        // addDataList, so itemState is never shorter than the list when position is looked up.
        for (int i = 0; i < mDataList.size(); i++) {
            itemState.add(false);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Set again on every bind so the captured position matches the row the holder now shows.
        viewHolder.tv_myinformation_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.onDeleteBtnCilck(v, position);
                // After the host is told, the row's flag is dropped so that the flags of later
                // rows move down one place, matching a list without that row.
                itemState.remove(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //删除按钮宽度设为100dp,展开时滑动相同的距离
        viewHolder.tv_myinformation_delete.setWidth(Utils.dip2px(mContext, 100));
        // Loads the stored state into the holder, so a reused view opens or closes to match its
        // new row rather than its previous one.
        viewHolder.isvisiable = itemState.get(position);
        if (viewHolder.isvisiable) {
            viewHolder.v.scrollTo(Utils.dip2px(mContext, 100), 0);
        } else {
            viewHolder.v.scrollTo(0, 0);
        }
        // A content or description equal to the literal text "null" is shown as blank.
        viewHolder.tv_myinformation_title.setText("null".equals(mDataList.get(position).getContent()) ? "" : mDataList.get(position).getContent());
        viewHolder.tv_myinformation_content.setText("null".equals(mDataList.get(position).getDescription()) ? "" : mDataList.get(position).getDescription());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        try {
            long date = mDataList.get(position).getCreateTime();
            // A create time of 0 is shown blank instead of being formatted, and any failure while
            // reading or formatting it also blanks the date.
            if (date == 0) {
                viewHolder.tv_myinformation_date.setText("");
            } else {
                Date datetime = new Date(date);
                viewHolder.tv_myinformation_date.setText(sdf.format(datetime));
            }
        } catch (Exception e) {
            viewHolder.tv_myinformation_date.setText("");
        }

        // Returning true consumes every event, so this listener sees the whole gesture, and the
        // row's own onTouchEvent, including ordinary click handling, never runs.
        viewHolder.v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //拿到手指按下时候的X轴坐标
                        downX = event.getX();
                        // A new gesture starts unmoved, so a tap does not reuse the last swipe.
                        moveX = 0;
                        break;
                    // A cancelled gesture settles exactly like a lift, so an interrupted swipe
                    // still snaps fully open or fully closed. Example: a closed row with moveX -80
                    // opens, one with -30 snaps shut, and an open row with moveX 30 stays open.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // 往左滑动,并且滑动超过了 操作删除按钮的距离 ,那么显示删除按钮
                        if (moveX < -50 && !viewHolder.isvisiable) {
                            //使用scrollTo(x, y)这个API来设置控件显示的距离,效果到达移动拉出按钮效果
                            v.scrollTo(Utils.dip2px(mContext, 100), 0);
                            viewHolder.isvisiable = true;
                            // The holder flag and itemState change together, so a later rebind of
                            // this position restores the same state.
                            itemState.set(position, true);

                        }
                        // 往右边滑动超过阈值,那么显示原样
                        else if (moveX > 50 && viewHolder.isvisiable) {
                            v.scrollTo(0, 0);
                            viewHolder.isvisiable = false;
                            itemState.set(position, false);

                        }
                        // 往左滑动不足阈值,恢复原样
                        else if (moveX > -50 && !viewHolder.isvisiable) {
                            v.scrollTo(0, 0);
                            viewHolder.isvisiable = false;
                            itemState.set(position, false);

                        }
                        // 往右滑动不足阈值,保持显示删除按钮
                        else if (moveX < 50 && viewHolder.isvisiable) {
                            v.scrollTo(Utils.dip2px(mContext, 100), 0);
                            viewHolder.isvisiable = true;
                            itemState.set(position, true);
                        }
                        break;
                    // moveX is measured from the ACTION_DOWN point, so it is the whole drag so
                    // far, not the step since the last event.
                    case MotionEvent.ACTION_MOVE:
                        // 手指移动时更新水平滚动
                        moveX = event.getX() - downX;
                        // 手指从左向右
                        if (moveX > 0 && viewHolder.isvisiable) {
                            // While open, a right drag reduces the offset. A drag of 30 gives
                            // scrollDp 70, which scrolls to 70dp and pulls the button partly back.
                            if (moveX <= 100) {//最多滑动100
                                scrollDp = 100 - moveX;
                                //使用scrollTo(x, y)这个API来设置控件显示的距离,效果到达移动拉出按钮效果
                                v.scrollTo(Utils.dip2px(mContext, scrollDp), 0);
                            }
                        } else if (moveX < 0 && !viewHolder.isvisiable) {
                            // A closed row follows a left drag directly: moveX -40 gives scrollDp
                            // 40 and reveals 40dp of the button. Past -100 the offset stays where
                            // it was last set.
                            if (moveX >= -100) {//最多滑动100
                                scrollDp = -moveX;
                                v.scrollTo(Utils.dip2px(mContext, scrollDp), 0);
                            }
                        }
                        break;

                }
                return true;
            }
        });
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Flags already held are kept by index rather than reset, so a row open before the reset
        // leaves the same position open in the new list.
        this.mDataList = list;
        // Rows beyond the flags held so far start closed.
        for (int i = itemState.size(); i < mDataList.size(); i++) {
            itemState.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        this.mDataList.addAll(list);
        for (int i = itemState.size(); i < mDataList.size(); i++) {
            itemState.add(false);
        }
        notifyDataSetChanged();

    }

    @Override
    public void clear() {
        // itemState is left as is, so its flags carry over to the same positions of whatever list
        // is loaded next.
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void remove(int position) {
        // Only the data is removed here. The delete button's click handler is the path that also
        // drops the row's flag.
        mDataList.remove(position);
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_myinformation;
        private TextView tv_myinformation_title;
        private TextView tv_myinformation_content;
        private TextView tv_myinformation_date;
        private LinearLayout cardview;
        private LinearLayout ll_conatent;
        private TextView tv_myinformation_delete;
        /**
         * The row root is scrolled horizontally to slide the content aside and reveal the delete
         * button.
         */
        private View v;
        /**
         * A per-holder copy of the itemState flag for the row it currently shows, read during the
         * swipe to pick open or close.
         */
        private boolean isvisiable = false;

        public ViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            cardview = (LinearLayout) itemView.findViewById(R.id.cardview);
            iv_myinformation = (ImageView) itemView.findViewById(R.id.iv_myinformation);
            tv_myinformation_title = (TextView) itemView.findViewById(R.id.tv_myinformation_title);
            tv_myinformation_date = (TextView) itemView.findViewById(R.id.tv_myinformation_date);
            tv_myinformation_content = (TextView) itemView.findViewById(R.id.tv_myinformation_content);
            ll_conatent = (LinearLayout) itemView.findViewById(R.id.ll_conatent);
            tv_myinformation_delete = (TextView) itemView.findViewById(R.id.tv_myinformation_delete);
        }
    }
}
