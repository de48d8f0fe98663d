/*
 * Runs a timed quiz for one GuessEntity inside a single full-width Dialog, replacing the dialog's
 * content view for each step: a start screen showing the award, a question screen with a
 * six-second countdown and the answer list, then a success or error screen. Picking an answer,
 * closing the question or start screen, or letting the countdown run out each submits an answer
 * through MainModel.putGuessAnswer, with this object as the callback. OnHttpResponse picks the
 * next screen from the reply class and its flag. countDownTime and isClose are shared by the click
 * handlers, the timer and the reply handler to decide whether a pick still counts and whether an
 * error screen may appear. The constructor only builds the start screen, so the caller must call
 * show() to display it.
 */
package com.obmefen.jyd.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.main.adapter.QuizListAdapter;
import com.obmefen.jyd.main.entity.GetGuessawardPostApi;
import com.obmefen.jyd.main.entity.GuessEntity;
import com.obmefen.jyd.main.entity.PutGuessAnswerPostApi;
import com.obmefen.jyd.main.model.MainModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements HttpApiResponse so it can be passed to MainModel as the receiver of answer and award
 * replies.
 */
public class QuizDialog extends BaseActivity implements HttpApiResponse {
    private Context context;
    private Dialog dialog;
    /**
     * Non-null only while the question countdown is running. The answer callback and the question
     * close button treat null as "no countdown to stop".
     */
    private CountDownTimer countDownTime;
    private TextView tv_time_tip;
    private GuessEntity guessEntity;
    /**
     * Rebound by every screen builder, so it always refers to the close icon of the layout
     * currently shown.
     */
    private ImageView imgv_close;
    private TextView tv_time;
    private TextView tv_get_tip;
    private Button btn_start;
    private TextView tv_imgv;
    private RecyclerView recylerview_list;
    private MainModel mainModel;
    private ImageOptions imageOptions;

    /**
     * Builds the Dialog once and reuses it for every screen; each initView* method only swaps its
     * content view.
     */
    public QuizDialog(Context context, GuessEntity guessEntity) {
        this.context = context;
        this.guessEntity = guessEntity;
        dialog = new Dialog(context, R.style.dialogFullWindow);
        dialog.getWindow().setWindowAnimations(R.style.dialogShow);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside the window do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        mainModel = new MainModel(context);
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
        initViewStart();
    }

    /**
     * Must run before getData, because the countdown writes to tv_time and setDadta uses
     * recylerview_list, and both are bound here.
     */
    public void initViewQUIZ() {
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_alertdialog, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Forces the inflated root to the screen's width in pixels, so every screen spans the full
        // display width.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(guessEntity.getSubject());

        imgv_close = (ImageView) view.findViewById(R.id.imgv_close);
        tv_time = (TextView) view.findViewById(R.id.tv_time);

        recylerview_list = (RecyclerView) view.findViewById(R.id.recylerview_list);
        imgv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Closing counts as giving up: the dialog closes, the countdown stops unless an
                // answer already stopped it, and answer code "d" is submitted. isClose then keeps a
                // failed or non-"0" reply from opening the wrong-answer screen.
                cancel();
                if (countDownTime != null) {
                    stopTime();
                }
                mainModel.putGuessAnswer(QuizDialog.this, guessEntity.getId() + "", "d");
                isClose = true;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Starts a 6-second countdown, which countdown turns into 6000 ms ticking every 1000 ms.
        startTime(6l);
        getData();


    }
    /**
     * Called from the constructor. Shows the award name and count, for example a name with num 3
     * becomes "name x3", and loads the award image with center-crop options.
     */
    public void initViewStart() {
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_alertdialog_start, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        tv_time_tip = (TextView) view.findViewById(R.id.tv_time_tip);
        tv_get_tip = (TextView) view.findViewById(R.id.tv_get_tip);
        tv_get_tip.setText(guessEntity.getAwardDetail().getName() + " x" + guessEntity.getAwardDetail().getNum());
        tv_imgv = (TextView) view.findViewById(R.id.tv_imgv);
        ImageView imgv_guess = (ImageView) view.findViewById(R.id.imgv_guess);
        x.image().bind(imgv_guess, guessEntity.getAwardDetail().getImage(),imageOptions);

        imgv_close = (ImageView) view.findViewById(R.id.imgv_close);
        btn_start = (Button) view.findViewById(R.id.btn_start);

        imgv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // No countdown has started on this screen, so closing here only dismisses the
                // dialog and submits "d".
                cancel();
                mainModel.putGuessAnswer(QuizDialog.this, guessEntity.getId() + "", "d");
                isClose = true;
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NBSEventTraceEngine.onClickEventEnter(v, this);
               // Swaps to the question screen, which starts the countdown and fills the answer
               // list.
               initViewQUIZ();
               NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    /**
     * Shown when an answer reply has flag "0". The award is claimed only through btn_get, and its
     * reply is handled in the GetGuessawardPostApi branch of OnHttpResponse.
     */
    public void initViewSuccess() {
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_alertdialog_get, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        imgv_close = (ImageView) view.findViewById(R.id.imgv_close);
        TextView tv_get_tip = (TextView) view.findViewById(R.id.tv_get_tip);
        tv_get_tip.setText("答对啦! 获得" + guessEntity.getAwardDetail().getName() + " x" + guessEntity.getAwardDetail().getNum()  );
        ImageView img_error = (ImageView) view.findViewById(R.id.img_error);
        x.image().bind(img_error, guessEntity.getAwardDetail().getImage(),imageOptions);
        imgv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NBSEventTraceEngine.onClickEventEnter(v, this);
               // Closing this screen sends no request, so the award stays unclaimed unless btn_get
               // was pressed.
               cancel();
               NBSEventTraceEngine.onClickEventExit();
            }
        });
        Button btn_get = (Button) view.findViewById(R.id.btn_get);
        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mainModel.getGuessAward(QuizDialog.this, guessEntity.getId() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Shown for a wrong or failed answer, unless isClose is set. Both the close icon and btn_error
     * only dismiss the dialog.
     */
    public void initViewError() {
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_alertdialog_error, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        imgv_close = (ImageView) view.findViewById(R.id.imgv_close);
        imgv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                cancel();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        TextView tv_error = (TextView) view.findViewById(R.id.tv_error);
        tv_error.setText(guessEntity.getAwardDetail().getName() + " x" + guessEntity.getAwardDetail().getNum());
        view.findViewById(R.id.btn_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NBSEventTraceEngine.onClickEventEnter(v, this);
               cancel();
               NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    /**
     * Holds the answer list last given to setDadta. getData replaces it with a new list on each
     * call.
     */
    public ArrayList<GuessEntity.AnswerListBean> mDataList = new ArrayList<>();

    public QuizListAdapter quizListAdapter;

    /**
     * Each call replaces mDataList and builds a new adapter. Picking an answer submits its code
     * and stops the countdown, so onFinish cannot also submit "d"; once it is stopped, further
     * picks are ignored.
     */
    public void setDadta(ArrayList<GuessEntity.AnswerListBean> mDataList) {
        this.mDataList = mDataList;

        quizListAdapter = new QuizListAdapter(context, new QuizListAdapter.SelectCallback() {
            @Override
            public void callback(GuessEntity.AnswerListBean answer) {
                // The null check makes a pick count only while the countdown is running.
                if (countDownTime != null) {
                    mainModel.putGuessAnswer(QuizDialog.this, guessEntity.getId() + "", answer.getAnswerCode());
                    stopTime();
                }
            }
        });
        quizListAdapter.setDataList(mDataList);
        recylerview_list.setLayoutManager(new LinearLayoutManager(context));
        recylerview_list.setAdapter(quizListAdapter);
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public void startTime(long time) {
        countdown(time);
    }

    /**
     * Callers must make sure countDownTime is non-null first. Setting it to null afterwards marks
     * the question as answered.
     */
    public void stopTime() {
        countDownTime.cancel();
        countDownTime = null;
    }

    public void countdown(long buffertime){
        // buffertime is in seconds. For example, 6 becomes 6000 ms with onTick firing about once
        // per second to refresh tv_time.
        countDownTime = new CountDownTimer(buffertime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = Utils.getFormatCountTime(millisUntilFinished);
                tv_time.setText(time);

            }
            @Override
            public void onFinish() {
                // Running out of time counts like closing: "d" is submitted, the dialog is
                // dismissed, and isClose suppresses the error screen.
                countDownTime.cancel();
                mainModel.putGuessAnswer(QuizDialog.this, guessEntity.getId() + "", "d");
                dialog.cancel();
                isClose = true;

            }
        };
        countDownTime.start();
    }
    /**
     * Copies the entity's answers into a new list, so the adapter does not hold the entity's own
     * list object. An empty answer list gives an empty answer list on screen.
     */
    public void getData() {

        ArrayList<GuessEntity.AnswerListBean> mDataList = new ArrayList<>();
        for (int i = 0; i < guessEntity.getAnswerList().size(); i++) {
            mDataList.add(guessEntity.getAnswerList().get(i));
        }
        setDadta(mDataList);


    }
    /**
     * Set by closing or timing out, and never reset in this class. Once it is set, later non-"0"
     * or failed answer replies leave the screen unchanged.
     */
    boolean isClose;
    @Override
    public void OnHttpResponse(HttpApi api) {
        // Dispatch compares exact classes, so only these two reply types are handled. Any other
        // class is ignored.
        if (api.getClass().equals(PutGuessAnswerPostApi.class)) {
            PutGuessAnswerPostApi answerApi = (PutGuessAnswerPostApi) api;
            if (answerApi.success) {
                // Flag "0" shows the success screen without checking isClose. Any other flag falls
                // through to the error branch.
                if(answerApi.flag.equals("0")){
                    initViewSuccess();
                }else{
                    if(!isClose){
                        initViewError();
                    }
                }
            }else{
                if(!isClose){
                    initViewError();
                }
            }

        } else if (api.getClass().equals(GetGuessawardPostApi.class)) {
            GetGuessawardPostApi awardApi = (GetGuessawardPostApi) api;
            // The dialog closes after either outcome. Only the toast text differs.
            if (awardApi.success) {
                ToastUtils.show(context, "领取成功");
                dialog.cancel();
            } else {
                ToastUtils.show(context, "领取失败");
                dialog.cancel();
            }
        }
    }

    /**
     * A failed answer or award request shows its message and closes the dialog.
     */
    @Override
    public void Error(HttpApi api) {
        ToastUtils.show(context, api.httpException.getMessage());
        dialog.cancel();
    }
}
