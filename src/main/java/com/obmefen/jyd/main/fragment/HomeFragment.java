/*
 * Builds the home screen: a pull-to-refresh list whose header holds a grid of top entries, an
 * optional new-pack card and a nearby-field card, with a title bar that fades in as the list
 * scrolls. On creation it first shows JSON cached in shared preferences, then asks MainModel for
 * fresh data. Each reply comes back through OnHttpResponse, which picks a branch by the exact
 * class of the request object and updates one section. Location fixes are kept in the static
 * longitude and latitude fields and in preferences, and are then used for the last-field request.
 * EventBus events for login, logout and payment rerun the requests; the fragment registers in init
 * and unregisters in onDestroy.
 */
package com.obmefen.jyd.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.interfaces.OnRefreshTopListener;
import com.github.jdsjlzx.interfaces.OnRefreshTopUpListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldDetailsActivity;
import com.obmefen.jyd.booking.activity.FieldSelectActivity;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.JumpProtocol;
import com.obmefen.jyd.comcon.utils.LocationUtils;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.main.adapter.FragmentMainAdapter;
import com.obmefen.jyd.main.adapter.GridViewAdapter;
import com.obmefen.jyd.main.adapter.NewPacksAdapter;
import com.obmefen.jyd.main.entity.GetGuessDataPostApi;
import com.obmefen.jyd.main.entity.GetMainBootomPostApi;
import com.obmefen.jyd.main.entity.GetMainBootomResponse;
import com.obmefen.jyd.main.entity.GetPacksPostApi;
import com.obmefen.jyd.main.entity.GuessEntity;
import com.obmefen.jyd.main.entity.LastTimeFieldDataResponse;
import com.obmefen.jyd.main.entity.LastTimeFieldPostApi;
import com.obmefen.jyd.main.entity.MainActivityListEntity;
import com.obmefen.jyd.main.entity.MainDataTopListPostApi;
import com.obmefen.jyd.main.entity.MainTopDataListEntity;
import com.obmefen.jyd.main.entity.NewPakageDataEntity;
import com.obmefen.jyd.main.entity.NewPakageDataPostApi;
import com.obmefen.jyd.main.model.MainModel;
import com.obmefen.jyd.main.view.NewPackDialog;
import com.obmefen.jyd.main.view.QuizDialog;
import com.obmefen.jyd.scancode.activity.CaptureActivity;
import com.obmefen.jyd.user.activity.LoginActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * One object plays three roles: it is the location callback, the sink for every MainModel request,
 * and the click listener for the scan button. Each source is handed this same instance.
 */
public class HomeFragment extends BaseFragment implements LocationUtils.ILocationCallBack, HttpApiResponse, View.OnClickListener{

    private ImageView imgv_top_back;
    private TextView tv_title;
    private ImageView imgv_title;
    private ImageView imgv_message_right;
    private FrameLayout fr_top;
    private LRecyclerView recylerview_home;
    private LinearLayout ll_scan;
    private MainModel mainModel;
    private GetMainBootomResponse getMainBootomResponse;
    RecyclerView recyclerView;
    RecyclerView recylerview_newpack;
    /**
     * Static, so the values outlive the fragment and every instance shares them. They stay empty
     * strings until the first location fix, so a refresh or event before that sends empty
     * coordinates to getLastTimeField.
     */
    public static String longitude = "";
    public static String latitude = "";
    LinearLayout cardView;//新的一行
    LinearLayout ll_nearly;//附近的
    /**
     * Set by the pack adapter callback each time a pack is tapped.
     */
    NewPakageDataEntity newPakageDataEntity;
    View view_nearby;
    View view_new;
    ArrayList<MainTopDataListEntity> toplist = new ArrayList<>();

    /**
     * Adapter position of the last tapped pack. It is read when a GetPacksPostApi reply succeeds,
     * so whatever value it holds at reply time decides which item is removed.
     */
    int removeposition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching it; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_home, null, false);
        // initView must run here, because init in onViewCreated uses the views it finds.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        // Created first because every request below, and every later refresh or event, goes
        // through this model.
        mainModel = new MainModel(_this);
        setView();
        // Cached content is shown before any network reply; a successful reply later replaces it.
        getCacheData();
        mainModel.getMainTopDataList(this);
        // The refresh listener passes false here, while init and the LOGIN and LOGOUT events pass
        // true.
        mainModel.getMainBootomList(this, true);
        // New-pack and guess data are only requested when the login flag is set. The last field
        // waits for the location callback instead.
        if(shared.getBoolean("USER_IS_LOGIN", false)){
            mainModel.getNewPakageData(this);
            mainModel.getGuessDate(this);
        }
        LocationUtils.getLocation(getActivity(), this);
        // Scroll distance over which the bar goes from clear to opaque, 150dp in pixels. For
        // example, with height 450 px and dy 225, alpha is 0.5. The listeners set in setView read
        // height only when they fire, so setting it after setView still works.
        height = Utils.dip2px(getActivity(), 150);
        // Registered last, and paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void setView(){
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);//设置为垂直布局，这也是默认的
        recylerview_home.setLayoutManager(linearLayoutManager);
        recylerview_home.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled on this list.
        recylerview_home.setLoadMoreEnabled(false);
        fragmentMainAdapter = new FragmentMainAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(fragmentMainAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(2);
        // Shows the title fully and recomputes the bar alpha from the last stored dy, with the
        // same formula as onScrolled.
        recylerview_home.setOnTopUpFresh(new OnRefreshTopUpListener() {
            @Override
            public void onTopUp() {
                tv_title.setAlpha(1f);
                float alpha = (float)dy / (float)height;
                fr_top.setAlpha(alpha);
            }
        });

        // Hides both the title and the bar completely.
        recylerview_home.setOnTopFresh(new OnRefreshTopListener() {
            @Override
            public void onTopfresh() {
                tv_title.setAlpha(0f);
                fr_top.setAlpha(0f);
            }
        });

        // Inflated against the activity content view only to get layout params. It is attached as
        // a header of the wrapper adapter further down.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.baner_view_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        recyclerView = (RecyclerView) header.findViewById(R.id.recylerview);
        gridViewAdapter = new GridViewAdapter(getActivity());
        recyclerView.setAdapter(gridViewAdapter);
        cardView = (LinearLayout) header.findViewById(R.id.cardview);
        ll_nearly = (LinearLayout) header.findViewById(R.id.ll_nearly);
        // Not attached here; it is added to cardView only when a new-pack reply has items.
        view_new = LayoutInflater.from(getActivity()).inflate(R.layout.new_packge_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        // Attached now but hidden; it becomes visible when a last-field reply succeeds.
        view_nearby = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_site_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        view_nearby.setVisibility(View.GONE);
        ll_nearly.addView(view_nearby);
        recylerview_newpack = (RecyclerView) view_new.findViewById(R.id.recylerview_newpack);
        mLRecyclerViewAdapter.addHeaderView(header);

        recylerview_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Requests start 500 ms after the pull. The spinner is stopped by the top-list
                // reply, the bottom-list reply or Error.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainModel.getMainTopDataList(HomeFragment.this);
                        mainModel.getMainBootomList(HomeFragment.this, false);
                        if(shared.getBoolean("USER_IS_LOGIN", false)){
                            mainModel.getNewPakageData(HomeFragment.this);
                            mainModel.getGuessDate(HomeFragment.this);
                            // Unlike init, a refresh also reloads the last field with the stored
                            // coordinates when the user is logged in.
                            mainModel.getLastTimeField(HomeFragment.this, longitude, latitude);
                        }
                    }
                }, 500);
            }
        });
        recylerview_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Returns early while the footer is loading; in every other state the method does
                // nothing either.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recylerview_home);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
            }
        });
        recylerview_home.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int dx, int dy) {
                // Stored so that onTopUp can rebuild the same alpha later.
                HomeFragment.this.dy = dy;
                float alpha = (float)dy / (float)height;
                fr_top.setAlpha(alpha);
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes fragmentMainAdapter's data list directly and is cast to
                // MainActivityListEntity.
                MainActivityListEntity entity = (MainActivityListEntity) fragmentMainAdapter.getDataList().get(position);
                // An isNative value of "1" routes to an in-app page through JumpProtocol, together
                // with the login state. Otherwise the H5 url opens in WebViewActivity, and an item
                // with an empty url does nothing.
                if(entity.getIsNative().equals("1")){
                    boolean isLogin = shared.getBoolean("USER_IS_LOGIN", false);
                    JumpProtocol.jumpToActivity(_this, entity.getToPage(), entity, isLogin);
                }else{
                    if(!TextUtils.isEmpty(entity.getH5url())){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.WEBVIEWURL, entity.getH5url());
                        intent.putExtra(WebViewActivity.WEBVIEWTITLE, entity.getName());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    private void setData(GetMainBootomResponse getMainBootomResponse){
        // Replaces the whole list, notifies the wrapper adapter that also holds the header, resets
        // the footer and ends the refresh spinner. Both cached and network data pass through here.
        fragmentMainAdapter.setDataList(getMainBootomResponse.mainActivityListEntities);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        recylerview_home.refreshComplete();
    }

    private void setGridData(ArrayList<MainTopDataListEntity> datalist){
        // Column count equals item count, so four entries lay out as one row of four. The list
        // must not be empty, because GridLayoutManager rejects a span count below 1; both callers
        // check size first.
        recyclerView.setLayoutManager(new GridLayoutManager(_this, datalist.size()));//列数等于数据个数
        gridViewAdapter.clear();
        gridViewAdapter.setDataList(datalist);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void location(AMapLocation aMapLocation) {
        // Null fixes are ignored. Coordinates are saved in the static fields and under the keys
        // longL and latL, and commit writes them synchronously.
        if(aMapLocation != null){
            longitude = String.valueOf(aMapLocation.getLongitude());
            latitude = String.valueOf(aMapLocation.getLatitude());
            editor.putString("longL", longitude);
            editor.putString("latL", latitude);
            editor.commit();
            // The last-field section is requested only after a fix, using the new coordinates.
            mainModel.getLastTimeField(this, longitude, latitude);
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Branches compare exact classes, so a subclass of any of these request types matches no
        // branch and is ignored.
        if(api.getClass().equals(MainDataTopListPostApi.class)){
            MainDataTopListPostApi postApi = (MainDataTopListPostApi) api;
            // Ends the spinner whether the call succeeded or not.
            recylerview_home.refreshComplete();
            if(postApi.response.success){
                // An empty list leaves the grid showing its earlier or cached content.
                if(postApi.response.listGetResponses.size() > 0){
                    setGridData(postApi.response.listGetResponses);
                }
            }else{
                ToastUtils.show(_this, postApi.response.message);
            }
        }else if(api.getClass().equals(NewPakageDataPostApi.class)){
            NewPakageDataPostApi postApi = (NewPakageDataPostApi) api;
            if(postApi.response.success){
                if(postApi.response.datalist.size() > 0){
                    // removeAllViews comes first because view_new can have only one parent, and
                    // Android throws if a view that already has a parent is added again.
                    cardView.removeAllViews();
                    cardView.addView(view_new);
                    view_new.setVisibility(View.VISIBLE);
                    setNewPackData(postApi.response.datalist);
                }else{
                    // An empty list and a failed reply both remove the card.
                    cardView.removeAllViews();
                    view_new.setVisibility(View.GONE);
                }
            }else{
                cardView.removeAllViews();
                view_new.setVisibility(View.GONE);
            }
        }else if(api.getClass().equals(GetPacksPostApi.class)){
            GetPacksPostApi postApi = (GetPacksPostApi) api;
            if(postApi.response.success){
                if(postApi.response.entity != null){
                    MessageEvent messageEvent = new MessageEvent();
                    // Posted for other subscribers; onMessageEvent here has no case for ADDCOUPON,
                    // so this fragment does not reload itself.
                    messageEvent.TYPE = MessageEvent.ADDCOUPON;
                    EventBus.getDefault().post(messageEvent);
                    // Removes the pack at the position saved when it was tapped, then opens
                    // NewPackDialog with the returned entity.
                    newPacksAdapter.remove(removeposition);
                    Intent intent = new Intent(_this, NewPackDialog.class);
                    intent.putExtra("data", postApi.response.entity);
                    _this.startActivity(intent);
                    if(newPacksAdapter.getItemCount() == 1){
                    }
                }
            }else{
                ToastUtils.show(_this, postApi.response.message);
                int code = postApi.response.messageCode;
                // These three message codes open the login screen; any other failure only shows
                // the message.
                if(code == 906 || code == 904 || code == 903){
                    Intent intent = new Intent(_this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        }else if(api.getClass().equals(LastTimeFieldPostApi.class)){
            LastTimeFieldPostApi postApi = (LastTimeFieldPostApi) api;
            // A success shows the nearby card and fills it; a failure hides it.
            if(postApi.response.success){
                if(postApi.response != null){
                    view_nearby.setVisibility(View.VISIBLE);
                    setLastTimeField(postApi.response);
                }else{
                    view_nearby.setVisibility(View.GONE);
                }
            }else{
                view_nearby.setVisibility(View.GONE);
            }
        }else if(api.getClass().equals(GetGuessDataPostApi.class)){
            GetGuessDataPostApi postApi = (GetGuessDataPostApi) api;
            if(postApi.response.success){
                if(postApi.response.entity != null){
                    // Goes through intQuizDialog, which shows a dialog only if none exists yet.
                    intQuizDialog(postApi.response.entity);
                }
            }
        }else if(api.getClass().equals(GetMainBootomPostApi.class)){
            // Ends the spinner before checking the result.
            recylerview_home.refreshComplete();
            GetMainBootomPostApi postApi = (GetMainBootomPostApi) api;
            if(postApi.response.success){
                getMainBootomResponse = postApi.response;
                if(getMainBootomResponse != null){
                    setData(getMainBootomResponse);
                }
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        // An error from any request ends the spinner and shows the exception message.
        recylerview_home.refreshComplete();
        ToastUtils.show(_this, api.httpException.getMessage());
    }

    /**
     * Created when the fragment object is constructed, and reused by setView and setNewPackData.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    LinearLayoutManager newPackLayoutManager = new LinearLayoutManager(getActivity());
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    FragmentMainAdapter fragmentMainAdapter = null;
    NewPacksAdapter newPacksAdapter = null;
    GridViewAdapter gridViewAdapter = null;

    /**
     * Placeholder until init replaces it with 150dp in pixels. dy keeps the last scroll value
     * passed to onScrolled.
     */
    int height = 20;
    int dy = 0;

    private void setNewPackData(ArrayList<NewPakageDataEntity> datalist){
        // Horizontal pack strip. A new adapter is built on every successful reply, so the previous
        // adapter and any removals made in it are dropped.
        newPackLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);//设置为水平布局
        recylerview_newpack.setLayoutManager(newPackLayoutManager);
        newPacksAdapter = new NewPacksAdapter(_this, new NewPacksAdapter.CallBack() {
            @Override
            public void callBack(NewPakageDataEntity newPakageDataEntity, int position) {
                HomeFragment.this.newPakageDataEntity = newPakageDataEntity;
                removeposition = position;
                if(shared.getBoolean("USER_IS_LOGIN", false)){
                    getPacks(newPakageDataEntity);
                }else{
                    Intent intent = new Intent(_this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        recylerview_newpack.setAdapter(newPacksAdapter);
        newPacksAdapter.setDataList(datalist);
    }

    public void intQuizDialog(final GuessEntity entity){
        // Created and shown only for the first guess reply. Later replies are ignored while this
        // fragment instance keeps the dialog.
        if(quizDialog == null){
            quizDialog = new QuizDialog(_this, entity);
            quizDialog.show();
        }
    }

    QuizDialog quizDialog;

    public void setLastTimeField(final LastTimeFieldDataResponse response){//附近的场地
        // A null response hides the whole nearby container. OnHttpResponse only calls this method
        // with a non-null response.
        if(response != null){
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.mipmap.default_2)
                    .setFailureDrawableId(R.mipmap.default_2)
                    .build();

            TextView tv_fieldName = (TextView) view_nearby.findViewById(R.id.tv_fieldName);
            TextView tv_address_km = (TextView) view_nearby.findViewById(R.id.tv_address_km);
            TextView tv_km = (TextView) view_nearby.findViewById(R.id.tv_km);
            ImageView imgv_field = (ImageView) view_nearby.findViewById(R.id.imgv_field);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgv_field.getLayoutParams();
            // Image width is 35% of the device width and height is 65% of that, using integer
            // division. For example, a 1080 px screen gives 378 by 245. The cast assumes the image
            // sits in a FrameLayout.
            layoutParams.width = Utils.getDeviceWith(_this) * 35 / 100;
            layoutParams.height = layoutParams.width * 65 / 100;
            imgv_field.setLayoutParams(layoutParams);
            LinearLayout ll_booking_again = (LinearLayout) view_nearby.findViewById(R.id.ll_booking_again);
            // xUtils loads the image and shows default_2 while loading and on failure.
            x.image().bind(imgv_field, response.entity.getImage(), imageOptions);
            tv_fieldName.setText(response.entity.getVenueName());
            tv_address_km.setText(response.entity.getAddress());
            tv_km.setText(response.entity.getDistance());
            Button button = (Button) view_nearby.findViewById(R.id.btn_booking);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sport code 6 opens the details page with address, zero coordinates and code.
                    // Every other code opens time selection with an empty date and no address.
                    if(response.entity.getSportCode() == 6){//进入场地详情页
                        Intent intent = new Intent(_this, FieldDetailsActivity.class);
                        FieldListEntity entity = new FieldListEntity();
                        entity.sportId = response.entity.getSportId();
                        entity.venueId = response.entity.getVenuesId();
                        entity.venueName = response.entity.getVenueName();
                        entity.sportCode = response.entity.getSportCode();
                        entity.sportName = response.entity.getSportName();
                        entity.address = response.entity.getAddress();
                        intent.putExtra("entity", entity);
                        // Stored as int 0, not the saved coordinates.
                        intent.putExtra("latStr", 0);
                        intent.putExtra("longStr", 0);
                        intent.putExtra("code", response.entity.getSportCode());
                        _this.startActivity(intent);
                    }else{//进入场地时间选择页
                        Intent intent = new Intent(_this, FieldSelectActivity.class);
                        FieldListEntity entity = new FieldListEntity();
                        entity.sportId = response.entity.getSportId();
                        entity.venueId = response.entity.getVenuesId();
                        entity.venueName = response.entity.getVenueName();
                        entity.sportCode = response.entity.getSportCode();
                        entity.sportName = response.entity.getSportName();
                        intent.putExtra("date", "");
                        intent.putExtra("entity", entity);
                        startActivity(intent);
                    }
                }
            });
            // The book-again row always opens the details page, whatever the sport code.
            ll_booking_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_this, FieldDetailsActivity.class);
                    FieldListEntity entity = new FieldListEntity();
                    entity.sportId = response.entity.getSportId();
                    entity.venueId = response.entity.getVenuesId();
                    entity.venueName = response.entity.getVenueName();
                    entity.sportCode = response.entity.getSportCode();
                    entity.sportName = response.entity.getSportName();
                    entity.address = response.entity.getAddress();
                    intent.putExtra("entity", entity);
                    intent.putExtra("latStr", 0);
                    intent.putExtra("longStr", 0);
                    intent.putExtra("code", response.entity.getSportCode());
                    _this.startActivity(intent);
                }
            });
        }else{
            ll_nearly.setVisibility(View.GONE);
        }
    }

    private void initView(View v){
        recylerview_home = (LRecyclerView) v.findViewById(R.id.recylerview_home);
        fr_top = (FrameLayout) v.findViewById(R.id.fr_top);
        imgv_top_back = (ImageView) v.findViewById(R.id.imgv_top_back);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        imgv_title = (ImageView) v.findViewById(R.id.imgv_title);
        imgv_message_right = (ImageView) v.findViewById(R.id.imgv_message_right);
        ll_scan = (LinearLayout) v.findViewById(R.id.ll_scan);
        // The scan row is the only view given this listener, so the switch in onClick has a single
        // case.
        ll_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_scan:
                // Without camera permission this only requests it, with request code 1, and does
                // not open the scanner. Once permission is granted, a later tap opens it.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivity(intent);
                    // Arguments of 0 turn off the transition animation.
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
        }
    }

    private void getCacheData(){
        // Empty strings mean nothing is cached, and parsing is skipped.
        String maintopdata = shared.getString("MAINTOPDATALIST", "");
        String mainActivitylistdata = shared.getString("MAINACTIVITYLIST", "");

        if(!TextUtils.isEmpty(maintopdata)){
            MainDataTopListPostApi mainDataTopListPostApi = new MainDataTopListPostApi();
            try {
                mainDataTopListPostApi.response.fromJson(new JSONObject(maintopdata));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(mainDataTopListPostApi.response.listGetResponses != null && mainDataTopListPostApi.response.listGetResponses.size() > 0){
                setGridData(mainDataTopListPostApi.response.listGetResponses);
            }
        }

        if(!TextUtils.isEmpty(mainActivitylistdata)){
            GetMainBootomPostApi api = new GetMainBootomPostApi();
            try {
                api.response.fromJson(new JSONObject(mainActivitylistdata));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a non-null list is required, so an empty cached list still clears the adapter.
            if(api.response.mainActivityListEntities != null){
                setData(api.response);
            }
        }
    }

    private void getPacks(NewPakageDataEntity newPakageDataEntity){
        if(shared.getBoolean("USER_IS_LOGIN", false)){
            // Sends the pack's awardId; the reply is handled in the GetPacksPostApi branch.
            mainModel.getPacks(this, newPakageDataEntity.awardId);
        }else{
            Intent intent = new Intent(_this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onMessageEvent(final MessageEvent messageEvent){//接受EventBus传过来的值
        // LOGIN and LOGOUT reload every section without checking login; PAYCOMPLETE reloads only
        // the last field.
        switch (messageEvent.TYPE){
            case MessageEvent.LOGIN:
                mainModel.getMainTopDataList(HomeFragment.this);
                mainModel.getMainBootomList(HomeFragment.this, true);
                mainModel.getNewPakageData(HomeFragment.this);
                mainModel.getGuessDate(HomeFragment.this);
                // Uses whatever coordinates are stored now, which are empty strings before the
                // first fix.
                mainModel.getLastTimeField(HomeFragment.this, longitude, latitude);
                break;
            case MessageEvent.LOGOUT:
                mainModel.getMainTopDataList(HomeFragment.this);
                mainModel.getMainBootomList(HomeFragment.this, true);
                mainModel.getNewPakageData(HomeFragment.this);
                mainModel.getGuessDate(HomeFragment.this);
                mainModel.getLastTimeField(HomeFragment.this, longitude, latitude);

                break;
            case MessageEvent.PAYCOMPLETE:
                mainModel.getLastTimeField(HomeFragment.this, longitude, latitude);
                break;
        }
    }

}
