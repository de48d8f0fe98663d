/*
 * RecyclerView adapter for a single-choice list of invitation entries, each showing a name and an
 * image loaded with xUtils, with an extra overlay image on the selected entry. A tap on a name
 * selects that entry only while InvatationMainActivity.selectFieldEntity is null. In that case the
 * flags in mDataList are reset so just that entry is marked, the list is redrawn and the entry
 * goes to the SelectCallback. Otherwise the callback gets null with the position and the selection
 * does not change. setDataList keeps the caller's list, addDataList appends and clear empties,
 * each with a full refresh.
 */
package com.obmefen.jyd.invitation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.invitation.activity.InvatationMainActivity;
import com.obmefen.jyd.invitation.entity.InvitationListEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class InvitationListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;

    private SelectCallback selectCallback;
    /**
     * Public list whose isselect flags drive the overlay. A successful tap leaves exactly one flag
     * true.
     */
    public ArrayList<InvitationListEntity> mDataList = new ArrayList<InvitationListEntity>();

    /**
     * Built once in the constructor and shared by every bind, so each image is center-cropped.
     */
    private ImageOptions imageOptions;
    public InvitationListAdapter(Context context,SelectCallback selectCallback) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.selectCallback = selectCallback;
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_invitation, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        final InvitationListEntity invitationListEntity = mDataList.get(position);

        // Each "&" in the thumbnail name becomes a line break, so "A&B" shows A above B.
        String text = invitationListEntity.getThumbnailName().replace("&","\n");
        viewHolder.textView.setText(text);
        // Only the overlay's visibility depends on the selection. The main image binds the same
        // way in both branches.
        if(invitationListEntity.isselect){
            viewHolder.imgv_invitation_1.setVisibility(View.VISIBLE);
            x.image().bind(viewHolder.imgv_invitation_2, invitationListEntity.getImage(),imageOptions);

        }else{
            // GONE removes the overlay from layout entirely instead of leaving empty space.
            viewHolder.imgv_invitation_1.setVisibility(View.GONE);
            x.image().bind(viewHolder.imgv_invitation_2, invitationListEntity.getImage(),imageOptions);
        }

        // Only the name text listens for taps, not the whole row.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A static field on the activity selects the mode. Once that field is set, taps no
                // longer change the selection and the callback receives null, so implementers must
                // handle a null entry.
                if(InvatationMainActivity.selectFieldEntity==null){
                    for(int i = 0;i<mDataList.size();i++){
                        if(i==position){
                            mDataList.get(i).isselect = true;
                        }else{
                            mDataList.get(i).isselect = false;
                        }
                    }
                    notifyDataSetChanged();
                    // The callback runs after the flags change and the redraw request, so it sees
                    // the new selection.
                    selectCallback.callback(mDataList.get(position),position);
                }else{
                    selectCallback.callback(null,position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public List getDataList() {
        // This delegates to BaseAdapter, as remove does below, while the other list methods use
        // mDataList.
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList list) {
        // Keeps the caller's list reference, not a copy, so later changes by the caller show up on
        // the next refresh.
        mDataList=list;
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
        // The count follows mDataList, which is also where onBindViewHolder reads each entry.
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView textView;

        /**
         * imgv_invitation_1 is the selection overlay and imgv_invitation_2 holds the entry's
         * loaded image.
         */
        private ImageView imgv_invitation_1;
        private ImageView imgv_invitation_2;
        public ViewHolder(View itemView) {
            super(itemView);
            imgv_invitation_1 = (ImageView)itemView.findViewById(R.id.imgv_invitation_1);
            imgv_invitation_2 = (ImageView)itemView.findViewById(R.id.imgv_invitation_2);
            textView = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * invitationListEntity is null when the tap happened while selectFieldEntity was set. position
     * is always the tapped row.
     */
    public interface SelectCallback{
        public void callback(InvitationListEntity invitationListEntity,int position);
    }

}
