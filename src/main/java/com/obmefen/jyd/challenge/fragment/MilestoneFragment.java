/*
 * Shows the user's milestone challenges in a list and claims an award when a finished one is
 * tapped. The list is fetched when the view is created and again whenever a MILESTONE event
 * arrives on the EventBus. List replies and award replies both come back through OnHttpResponse.
 * An award reply picks the matching challenge from the loaded list and opens a success dialog
 * built from it. For an achievement it also posts a MILESTONE event, which this fragment receives
 * too, so it reloads its own list. Every request sends the user id read from shared under "id",
 * with an empty default.
 */
package com.obmefen.jyd.challenge.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.adapter.Challenge2Adapter;
import com.obmefen.jyd.challenge.entity.Challenge;
import com.obmefen.jyd.challenge.entity.ChallengeAwardApi;
import com.obmefen.jyd.challenge.entity.ChallengeMilestoneApi;
import com.obmefen.jyd.challenge.model.ChallengeModel;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.comcon.view.CircleImageView;
import com.obmefen.jyd.user.activity.LoginActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MilestoneFragment extends BaseFragment implements HttpApiResponse {
  private LRecyclerViewAdapter mLRecyclerViewAdapter;
  private Challenge2Adapter challengeAdapter;
  private LRecyclerView recylerview_challenge;
  /**
   * Kept in a field so that the close icon and the button listeners can dismiss the dialog that
   * showChallengeSuccessDialog created most recently.
   */
  Dialog challengeDilaog;

  /**
   * The challenge the success dialog is built from. A tap sets it and the award reply sets it
   * again; it stays null until an award is first claimed.
   */
  private Challenge mChallenge;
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
    // init must run before initData, because the reply handler writes to challengeAdapter and
    // mLRecyclerViewAdapter, and init is what creates them.
    init();
    initData();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lasts from onCreate until onDestroy, so it outlives any recreation of the view
    // between those calls.
    EventBus.getDefault().register(this);
  }
  private void initData(){
    ChallengeModel model = new ChallengeModel(getActivity());
    // The result arrives later in OnHttpResponse as a ChallengeMilestoneApi.
    model.challengeMilestone(this,shared.getString("id",""));
  }
  private void initView(View view) {
    recylerview_challenge = (LRecyclerView) view.findViewById(R.id.recylerview_challenge);
  }

  private void init() {
    recylerview_challenge.setLayoutManager(new LinearLayoutManager(_this));
    // Pull-to-refresh and load-more are both off, so the list reloads only through initData or a
    // MILESTONE event.
    recylerview_challenge.setPullRefreshEnabled(false);
    recylerview_challenge.setLoadMoreEnabled(false);

    challengeAdapter = new Challenge2Adapter(_this);

    mLRecyclerViewAdapter = new LRecyclerViewAdapter(challengeAdapter);
    recylerview_challenge.setAdapter(mLRecyclerViewAdapter);
    recylerview_challenge.setRefreshProgressStyle(-1);
    recylerview_challenge.setArrowImageView(R.drawable.arrows_down_double);
    challengeAdapter.setMilestoneActionInterface(new Challenge2Adapter.MilestoneActionInterface() {
      @Override
      public void milestoneAction(View view, Challenge challenge) {
        // Only a challenge whose finishing flag is the string "1" claims an award; a tap on any
        // other row does nothing.
        if("1".equals(challenge.getFinishing())){
          // The award response sets it again to the challenge that its own request named.
          mChallenge=challenge;
          ChallengeModel model = new ChallengeModel(getActivity());
          // The id is sent as text, which is the form the award reply handler compares against
          // each row's id.
          model.challengeAward(MilestoneFragment.this,shared.getString("id",""),String.valueOf(challenge.getId()));

        }

      }

    });
  }


  @Override
  public void OnHttpResponse(HttpApi httpApi) {
    // Replies are told apart by exact class, so a reply of any other type passes through both
    // branches untouched.
    if(httpApi.getClass().equals(ChallengeMilestoneApi.class)){
      ChallengeMilestoneApi challengeMilestoneApi= (ChallengeMilestoneApi) httpApi;
      if(challengeMilestoneApi.challengeMilestoneResponse.success){
        ArrayList<Challenge> challengeArrayList=challengeMilestoneApi.challengeMilestoneResponse.challengeArrayList;
        // The list is replaced rather than appended to: it is cleared, the new rows are added, and
        // then the wrapping adapter that the view observes is notified.
        challengeAdapter.clear();
        challengeAdapter.addDataList(challengeArrayList);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        recylerview_challenge.refreshComplete();

      }else{
        ToastUtils.show(getActivity(),challengeMilestoneApi.challengeMilestoneResponse.message);
        int code=challengeMilestoneApi.challengeMilestoneResponse.messageCode;
        // Codes 903, 904 and 906 open the login screen after the toast; any other failure only
        // shows the message.
        if(code==906||code==904||code==903){
          Intent intent=new Intent(getActivity(), LoginActivity.class);
          startActivity(intent);
        }
      }
    }else if(httpApi.getClass().equals(ChallengeAwardApi.class)){
      ChallengeAwardApi challengeAwardApi= (ChallengeAwardApi) httpApi;
      // The dialog and achievement check below read the challenge whose award this reply answers.
      for (Challenge challenge : challengeAdapter.mDataList) {
        // Ids are compared as strings, and if two rows match, the last one wins. If no row
        // matches, mChallenge keeps the value set by the tap.
        if (String.valueOf(challenge.getId()).equals(challengeAwardApi.challengeAwardRequest.challengeId)) {
          mChallenge = challenge;
        }
      }
      // A failed award reply shows no dialog and leaves the list as it is.
      if(challengeAwardApi.challengeAwardResponse.success){
        showChallengeSuccessDialog();
        // An achievement value of 1 posts MILESTONE. Because this fragment is subscribed, the same
        // event also triggers a reload of its list.
        if (mChallenge.getAchievement()==1){
          postMessage(MessageEvent.MILESTONE);
        }

      }
    }
  }

  @Override
  public void Error(HttpApi httpApi) {

  }

  @Subscribe
  public void onMessageEvent(MessageEvent event){
    // Only MILESTONE is handled here; every other event type is ignored.
    switch (event.TYPE){
      case MessageEvent.MILESTONE:
        ChallengeModel model = new ChallengeModel(_this);
        model.challengeMilestone(this,shared.getString("id",""));
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Wraps a type code in a new MessageEvent and posts it on the default bus, which delivers it to
   * every registered subscriber, this fragment included.
   */
  private void postMessage(int type ) {
    MessageEvent messageEvent=new MessageEvent();
    messageEvent.TYPE=type;
    EventBus.getDefault().post(messageEvent);
  }
  private void showChallengeSuccessDialog(){

    // A new Dialog is built for each success, replacing the reference held in challengeDilaog.
    challengeDilaog=new Dialog(_this, R.style.common_dialog);
    View view= LayoutInflater.from(_this).inflate(R.layout.dialog_challenge,null);

    challengeDilaog.setContentView(view);

    ImageView iv_challenge_cancel= (ImageView) view.findViewById(R.id.iv_challenge_cancel);
    iv_challenge_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        challengeDilaog.dismiss();
      }
    });

    CircleImageView civ_challenge= (CircleImageView) view.findViewById(R.id.civ_challenge);
    ImageView iv_challnege_status= (ImageView) view.findViewById(R.id.iv_challnege_status);
    iv_challnege_status.setImageResource(R.mipmap.task_sleep_success);

    TextView tv_gems_reuslt= (TextView) view.findViewById(R.id.tv_gems_reuslt);
    TextView tv_gems_num= (TextView) view.findViewById(R.id.tv_gems_num);
    ImageView iv_gems= (ImageView) view.findViewById(R.id.iv_gems);
    LinearLayout ll_gems_bg= (LinearLayout)view.findViewById(R.id.ll_gems_bg);
    TextView tv_challenge_result= (TextView) view.findViewById(R.id.tv_challenge_result);
    ImageOptions imageOptions = new ImageOptions.Builder()
            // 设置显示方式
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    // All of the dialog's text and images come from mChallenge, so it must be set before this
    // method runs; OnHttpResponse sets it just beforehand.
    x.image().bind(iv_gems,mChallenge.getAwardImage(),imageOptions);
    tv_gems_reuslt.setText("获得"+mChallenge.getAwardName());
    tv_gems_num.setText("X"+mChallenge.getAwardNum());

    // Only the challenge image bind is guarded. If it throws, the stack trace is printed and the
    // dialog is still shown.
    try {
      x.image().bind(civ_challenge,mChallenge.getImage(),imageOptions);
    } catch (Exception e) {
      e.printStackTrace();
    }
    tv_challenge_result.setText("恭喜你完成了"+mChallenge.getContent());

    final Button btn_challenge_action= (Button) view.findViewById(R.id.btn_challenge_action);
    // Both the button and the close icon only dismiss the dialog.
    btn_challenge_action.setText(R.string.challenge_known);
    btn_challenge_action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        challengeDilaog.dismiss();
      }
    });
    challengeDilaog.show();
  }

}
