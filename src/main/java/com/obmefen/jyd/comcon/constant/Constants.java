/*
 * App-wide constants: string keys, storage path fragments, integer codes for ball colours and
 * payment methods, a public-key literal, and a helper that builds timestamped image file names.
 */
package com.obmefen.jyd.comcon.constant;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {
    public static final String TAG = "ObmeFenSports";
    public final static String USER_INFOMATION = "USER_INFOMATION";
    /**
     * These path fragments start with a slash and have no storage root, so callers must prefix
     * one; CACHE_DIR_PATH extends ROOT_DIR_PATH, while LOG_DIR_PATH sits beside it rather than
     * inside it.
     */
    public static final String PIC_DIR_PATH = "/ObmeFenSports/pic";//图片文件保存路径
    public static final String CACHE_DIR_PATH = "/ObmeFenSports/cache/file";
    public static final String LOG_DIR_PATH = "/ObmeFenSports/cachelog";
    public static final String ROOT_DIR_PATH = "/ObmeFenSports/cache";
    public static final String CASH = "ObmeFenSports";
    public static final int MAX_CONTENT_LEN = 140;
    public static final int RESULT_PHOTO_PREVIEW = 2;
    /**
     * A boxed Boolean, so boolean tests on it auto-unbox the value.
     */
    public static final Boolean DEBUG = true;//调试开关
    public final static String USER_HAS_PASSWORD = "USER_HAS_PASSWORD";
    public final static String USER_IS_LOGIN = "USER_IS_LOGIN";
    public final static String USER_ID = "id";
    /**
     * USER_TOKEN and TOKEN hold the same string, so a store keyed by either one reads and writes
     * the same entry.
     */
    public final static String USER_TOKEN = "TOKEN";
    public final static String PLATFORM = "android";
    /**
     * Colour codes 0 and 1 must stay distinct, as must the payment codes 1 and 2 below.
     */
    public static final int BALL_COLOR_RED = 0;
    public static final int BALL_COLOR_BLUE = 1;
    public static final int WEIXINPAY = 1;                    // 支付方式微信支付
    public static final int ALIPAY = 2;                       // 支付方式支付宝支付
    public static final String USERINFO = "user_info";
    public static final String KEYSTR = "KEYSTR";
    public static final String JP_OFF_ON = "JP_off_on_tag";
    public static final String JP_OPEN_APP = "JP_open_app";
    public static final String LOGIN_PHONE = "login_phone";
    public static final String LOGIN_PASSWORD = "login_password";
    public static final String SPORTSTYPELIST = "spotrtypelist";
    public static final String MAINACTIVITYLIST = "MAINACTIVITYLIST";
    public static final String MAINTOPDATALIST = "MAINTOPDATALIST";
    public static final String PUBLICKEY = "PUBLICKKEY";
    public static final String INVITATIONENTITY = "invitationentity";
    public static final String ALLORDER = "allorder";
    public static final String PAYINGORDER = "payingorder";
    public static final String USINGORDER = "usingorder";
    public static final String USEDORDER = "usedorder";
    public static final String CANCELORDER = "cancelorder";
    public static final String LATL = "latL";
    public static final String LONGL = "longL";
    public static final String ENERGYCOUPONS="energy_coupons";
    public static final String ENERGYGEMS="energy_gems";
    public static final String SWINGMING = "swingming";
    public static final String INVITATION_SHOW = "INVITATION_SHOW";
    public static final String PAYPAGETYPE = "pay_pagetype";
    /**
     * Not final, and built once when the class is initialised from the external storage directory,
     * so a later change of storage location is not picked up; the dot-prefixed folder names are
     * hidden entries on Unix-like file systems.
     */
    public static  String FILEPATH = Environment.getExternalStorageDirectory() + "/.ObmeFenSports/.cache/";
    public static final String TOKEN = "TOKEN";
    public static final String PUBLICKKEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAq9gsilkbZAW2QD5gEvih\n/SxC28O0KHZJDl9FcMYaj3X424LsEARU7Kg0RmY4TeVHoKzQcH0kpWeauCwuZP+B\nr+9zsjuBGF8Ibz6xK+6I9L1l9/BEutI4S4SJ4IvWmDACwF4DY9Nnz8SuCSDh6x0l\n6UQrvFTRusA8sBgT+ojfDMz/uSzBxyn2VmVj1+9ioEdBJ7dXF1csMMJ9IMCz0wTT\nnTvLxx1VReLJA8RFHDMgdOOrYMEiDXZRLo7xJQj8dfpTCwqoHkx7ivPAOIWwcWbm\nPuTpJJ9ygRfdakXIR278X66faeq3hNTVXbQ++ZzL1fTAV/eN1Z+2osg6JzCtxlus\n1NuKFtc/I8+22gjZc/4ycI7dujQeWaQykwlHK+zgZt7+Rn6WdsKJqRw9mTNUG3X0\nVmDTAQaFCkyNrn/v0b0TTDteL8XtBeDMVn5DYVGpFTCtxONbr9HN2AVrvXK1p5Zr\nxifSWWq6zgbrGQFSEAepOaAa7sih6XR4L5zLorZy/ONmPNrvaOQo76rA2MvJGfnN\npQ0iW8Ywub82lI6eb1XGUFiWWbnnOMZijBBJLI1auu9uR3dZMDR6CgYz7wv/bOVt\n8mQIAInUeVNBEcbL4gruLPZwrX/xn3YXw8ZOZ7GTG5eCDJNa0eQhq1GztJl2cXhg\nZyWsY71/sZypnY4FY53nMVsCAwEAAQ==";
    public static final String PHOTO_PATH = "photo_path";
    /**
     * Builds a fresh SimpleDateFormat on each call, because that class is not thread-safe to
     * share; the time uses the default time zone.
     */
    public static String imageName(){
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        Date curDate = new Date();
        // The pattern gives eight date digits, an underscore and six 24-hour time digits, so every
        // name is "IMG_" plus 15 characters plus ".jpg"; two calls within the same second return
        // the same name.
        String str = dateFormat.format(curDate);
        String imageName = "IMG_" + str + ".jpg";
        return imageName;
    }
}
