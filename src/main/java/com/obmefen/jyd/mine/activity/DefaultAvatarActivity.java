/*
 * Lets the user pick one of the built-in avatars in a three-column grid, or upload a picture from
 * the gallery. The grid starts on the defaultImageIndex of the user stored as JSON under
 * "user_info". Tapping an item sends the selected position as the new index. Picking an image
 * reads it fully, Base64-encodes it and uploads it. Both replies meet in OnHttpResponse, which
 * shows the server message. On success it stores the photo path, broadcasts EDITPROFILE and
 * closes.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.adapter.DefaultAvatarAdapter;
import com.obmefen.jyd.mine.entity.DefaultAvatar;
import com.obmefen.jyd.user.entity.EditImageApi;
import com.obmefen.jyd.user.entity.User;
import com.obmefen.jyd.user.entity.UserDefaultImageIndexApi;
import com.obmefen.jyd.user.model.UserInfoModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 默认头像：点选即设为头像；右上角"相册"上传一张图片作头像
 */
@NBSInstrumented
public class DefaultAvatarActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

    /**
     * The request code that matches the gallery result in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    private SharedPreferences shared;
    private UserInfoModel userInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defaultavatar);
        ((TextView) findViewById(R.id.tv_top_title)).setText("选择头像");
        ((TextView) findViewById(R.id.tv_top_right)).setText("相册");
        findViewById(R.id.imgv_top_back).setOnClickListener(this);
        findViewById(R.id.tv_top_right).setOnClickListener(this);
        shared = getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE);
        userInfoModel = new UserInfoModel(this);

        final DefaultAvatarAdapter adapter = new DefaultAvatarAdapter(this);
        adapter.setDataList(new ArrayList<DefaultAvatar>(BaseFragment.defaultAvatars()));
        String user_info = shared.getString("user_info", "");
        if (!TextUtils.isEmpty(user_info)) {
            // Highlights the user's current default avatar. This step is skipped when no user JSON
            // is stored.
            adapter.setSelectedPosition(NBSGsonInstrumentation.fromJson(new Gson(), user_info, User.class).getDefaultImageIndex());
        }
        adapter.setmOnRecyclerViewItemClickListener(new DefaultAvatarAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, DefaultAvatar defaultAvatar) {
                // Sends the adapter's selected position rather than anything taken from
                // defaultAvatar. It relies on the adapter updating its selection before calling
                // this listener.
                userInfoModel.setDefaultImageIndex(DefaultAvatarActivity.this, String.valueOf(adapter.getSelectedPosition()));
            }
        });
        RecyclerView rv_avatar = (RecyclerView) findViewById(R.id.rv_avatar);
        // Three avatars per row.
        rv_avatar.setLayoutManager(new GridLayoutManager(this, 3));
        rv_avatar.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                break;
            case R.id.tv_top_right://从相册选图上传
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for another request, a cancelled pick, or a result that carries no content
        // Uri.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {//图片以 Base64 上传
            InputStream is = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the whole stream in 4096-byte chunks. The loop ends when read returns -1 at
            // the end of the stream.
            for (int n; (n = is.read(buffer)) > 0; ) {
                bos.write(buffer, 0, n);
            }
            is.close();
            // NO_WRAP keeps the Base64 text free of line breaks, so the image goes as one
            // continuous string value.
            userInfoModel.editImage(this, shared.getString("id", ""), Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure in opening or reading the image only shows a notice, and nothing is
            // uploaded.
            ToastUtils.show(_this, "读取图片失败");
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        BaseEntity response;
        String photoPath = "";//设默认头像后不再显示上传的头像
        if (api instanceof EditImageApi) {
            response = ((EditImageApi) api).editImageResponse;
            // For an upload, the reply's data field is the new photo path saved below.
            photoPath = ((EditImageApi) api).editImageResponse.data;
        } else if (api instanceof UserDefaultImageIndexApi) {
            response = ((UserDefaultImageIndexApi) api).userDefaultImageIndexResponse;
        } else {
            return;
        }
        // The server message is shown on both success and failure. Only success saves and closes.
        ToastUtils.show(_this, response.message);
        if (response.success) {
            // commit() writes synchronously, so the path is saved before the EDITPROFILE broadcast
            // goes out.
            shared.edit().putString("photo_path", photoPath).commit();
            postMessage(MessageEvent.EDITPROFILE);
            finish();
        }
    }

    @Override
    public void Error(HttpApi api) {
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}
