/*
 * Shows a centered loading dialog with an animated image that an outside touch does not close. The
 * constructor builds the dialog and finds the image once. show() displays the dialog and starts
 * the image's frame animation only if the dialog is hidden and the activity is not finishing.
 * cancel() closes the dialog and stops that animation, so calls are meant to alternate show, then
 * cancel.
 */
package com.obmefen.jyd.comcon.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obmefen.jyd.R;

public class LoadingView {
    private Activity mContext;
    private Dialog mDialog;
    private ImageView imageView;
    private AnimationDrawable animationDrawable;


    /**
     * The layout is inflated without a parent because the dialog becomes its container through
     * setContentView.
     */
    public LoadingView(Activity context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.loadingview_layout,
                null);
        imageView=(ImageView)view.findViewById(R.id.imgv_loading);
        mDialog.setContentView(view);
    }



    // 显示
    public void show() {
        // A finishing activity is skipped so no dialog is shown over a window that is being torn
        // down.
        if (!mDialog.isShowing() && mContext.isFinishing() == false) {
            // The drawable is read again on each show, so the layout's image must hold an
            // AnimationDrawable or this cast throws.
            animationDrawable = (AnimationDrawable)imageView.getDrawable();
            mDialog.show();
            animationDrawable.start();
        }
    }

    // 关闭
    public void cancel() {
        // Only acts while showing. Over a destroyed activity the dialog still counts as showing
        // after a first cancel, which has already dropped animationDrawable.
        if (mDialog.isShowing()) {
            mDialog.cancel();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            animationDrawable=null;
        }
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }
}
