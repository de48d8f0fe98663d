/*
 * Lists the user's challenges and opens a challenge's detail screen when its row is tapped. The
 * list is requested once the view is created and again on LOGIN or COMMONTASK events from the
 * EventBus. Each successful ChallengeListApi reply replaces the adapter's contents. A failure
 * shows the server's message and, for codes 903, 904 and 906, opens the login screen. Every
 * request sends the user id read from shared under "id", with an empty default.
 */
package com.obmefen.jyd.challenge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.activity.ChallengeDetailActivity;
import com.obmefen.jyd.challenge.adapter.Challenge2Adapter;
import com.obmefen.jyd.challenge.entity.Challenge;
import com.obmefen.jyd.challenge.entity.ChallengeListApi;
import com.obmefen.jyd.challenge.model.ChallengeModel;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.user.activity.LoginActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskFragment extends BaseFragment implements HttpApiResponse {
  private LRecyclerViewAdapter mLRecyclerViewAdapter;
  private Challenge2Adapter challengeAdapter;
  private LRecyclerView recylerview_challenge;


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lasts from onCreate until onDestroy, so events are received across recreations
    // of the view.
    EventBus.getDefault().register(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_task, null, false);
    initView(view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // init must come before the request, because the reply handler uses the adapters that init
    // creates.
    init();
    ChallengeModel model = new ChallengeModel(getActivity());
    model.challengeList(this,shared.getString("id",""));

  }


  private void initView(View view) {
    recylerview_challenge = (LRecyclerView) view.findViewById(R.id.recylerview_challenge);
  }

  private void init() {
    recylerview_challenge.setLayoutManager(new LinearLayoutManager(_this));
    recylerview_challenge.setPullRefreshEnabled(false);
    // Pull-to-refresh and load-more are off, so the list reloads only when the view is created or
    // when a LOGIN or COMMONTASK event arrives.
    recylerview_challenge.setLoadMoreEnabled(false);

    challengeAdapter = new Challenge2Adapter(_this);

    mLRecyclerViewAdapter = new LRecyclerViewAdapter(challengeAdapter);
    recylerview_challenge.setAdapter(mLRecyclerViewAdapter);
    recylerview_challenge.setRefreshProgressStyle(-1);
    recylerview_challenge.setArrowImageView(R.drawable.arrows_down_double);
    // The click listener is set on the wrapping adapter, and the position it reports is used to
    // look up the row in the inner adapter's data list.
    mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        Challenge challenge=(Challenge) challengeAdapter.getDataList().get(position);
        // The challenge id is passed to the detail screen as text.
        ChallengeDetailActivity.actionStart(_this,String.valueOf(challenge.getId()));

      }
    });
  }



  @Override
  public void OnHttpResponse(HttpApi httpApi) {
    // Only an exact ChallengeListApi reply is handled; replies of any other class are ignored.
    if(httpApi.getClass().equals(ChallengeListApi.class)){
      ChallengeListApi challengeListApi= (ChallengeListApi) httpApi;
      if(challengeListApi.challengeListResponse.success){
        ArrayList<Challenge> challengeArrayList=challengeListApi.challengeListResponse.challengeArrayList;
        // The rows are cleared before the new list is added, so a reload replaces the contents
        // instead of appending duplicates.
        challengeAdapter.clear();
        challengeAdapter.addDataList(challengeArrayList);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        recylerview_challenge.refreshComplete();

      }else{
        ToastUtils.show(getActivity(),challengeListApi.challengeListResponse.message);
        int code=challengeListApi.challengeListResponse.messageCode;
        // Only these three codes lead to the login screen; any other failure just shows the toast.
        if(code==906||code==904||code==903){
          Intent intent=new Intent(getActivity(), LoginActivity.class);
          startActivity(intent);
        }
      }
    }
  }

  @Override
  public void Error(HttpApi httpApi) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate.
    EventBus.getDefault().unregister(this);
  }

    @Subscribe
  public void onMessageEvent(MessageEvent event){
    // LOGIN and COMMONTASK both trigger the same reload, each with a fresh model; every other
    // event type is ignored.
    switch (event.TYPE){
      case MessageEvent.LOGIN:
        ChallengeModel model = new ChallengeModel(getActivity());
        model.challengeList(this,shared.getString("id",""));
        break;
        case MessageEvent.COMMONTASK:
          ChallengeModel model1 = new ChallengeModel(getActivity());
          model1.challengeList(this,shared.getString("id",""));
          break;
    }
  }
}
