/*
 * Holds one challenge as the server sends it: its own fields, the prize for finishing it, and the
 * ids that tie it to a user's record. The list responses in this package build one instance per
 * element of their data array by giving that element's JSON text to Gson. Gson fills fields by
 * matching JSON keys to the field names below, so renaming a field stops it from being filled.
 * Keys absent from the JSON leave a field at its Java default of 0, 0.0 or null.
 */
package com.obmefen.jyd.challenge.entity;

/**
 * 挑战
 */
public class Challenge {
    private int id;//任务id
    private String name;//任务名称
    private String content;//任务内容
    /**
     * Both process and processNum are labelled as progress, but process is a double and processNum
     * an int, and each is filled only from its own JSON key.
     */
    private double process;//任务完成进度
    private int processNum;//任务完成进度
    private String image;//图片
    private int type;
    /**
     * Kept as a String: ChallengeAwardListResponse compares it with the text "6" and leaves those
     * challenges out of its list.
     */
    private String finishing;//状态
    private String finishName;//完成什么
    private int total;//完成总量
    private int achievement;//成就值

    private int awardId;//奖品Id
    private String awardName;//奖品名称
    private String awardContent;//完成奖励内容
    private String awardImage;//完成奖品图片
    /**
     * When the key is missing, awardNum stays 0, the same as an explicit zero, so the two cases
     * can't be told apart here.
     */
    private int awardNum;//完成奖励的奖品数量

    /**
     * None of the request classes in this package read challengeId or userChallengeId from this
     * object; each request has its own challengeId string that the caller must fill.
     */
    private int challengeId;//活动记录的id
    private int userChallengeId;//用户任务的id
    /**
     * An int flag rather than a boolean, so Gson fills it from a numeric JSON value; when the key
     * is absent it reads as 0.
     */
    private int isShow;//是否显示
    private int repeatTime;
    /**
     * A long, so large numeric values fit; it is 0 when the key is absent.
     */
    private long createTime;//创建时间

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getProcessNum() {
        return processNum;
    }

    public void setProcessNum(int processNum) {
        this.processNum = processNum;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    public String getAwardImage() {
        return awardImage;
    }

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getAchievement() {
        return achievement;
    }

    public void setAchievement(int achievement) {
        this.achievement = achievement;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public int getUserChallengeId() {
        return userChallengeId;
    }

    public void setUserChallengeId(int userChallengeId) {
        this.userChallengeId = userChallengeId;
    }

    /**
     * 任务内容
     * @return 任务内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置任务内容
     * @param content 任务内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 完成总量
     * @return 完成总量
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置完成总量
     * @param total 完成总量
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 任务完成值显示
     * @return 任务完成值显示
     */
    public String getFinishName() {
        return finishName;
    }

    /**
     * 设置任务完成值显示
     * @param finishName 任务完成值显示
     */
    public void setFinishName(String finishName) {
        this.finishName = finishName;
    }

    /**
     * 任务id
     * @return 任务id
     */
    public int getId() {
        return id;
    }

    /**
     * 设置任务id
     * @param id 任务id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 任务进度
     * @return 任务进度
     */
    public double getProcess() {
        return process;
    }

    /**
     * 设置任务进度
     * @param process 任务进度
     */
    public void setProcess(double process) {
        this.process = process;
    }

    /**
     * 完成奖励的奖品数量
     * @return 奖品数量
     */
    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFinishing() {
        return finishing;
    }

    public void setFinishing(String finishing) {
        this.finishing = finishing;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }
}
