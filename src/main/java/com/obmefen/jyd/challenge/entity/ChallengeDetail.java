/*
 * Holds one challenge's detail and exposes only getters. ChallengeDetailActivity reads name,
 * content, image, type, processNum, total and finishing from it; type 2 marks the step challenge,
 * and finishing is a string status code such as "4", "2" or "1".
 */
package com.obmefen.jyd.challenge.entity;

/**
 * 挑战详情（/challenge/show 的 data，字段同 Challenge）
 */
public class ChallengeDetail {
    private int id;//任务id
    private String name;
    private String content;
    private String image;
    private int type;
    private double process;//完成进度
    private int processNum;
    private int total;//完成总量
    /**
     * Kept as a string; callers compare it against string literals such as "1", so a null value
     * matches no branch.
     */
    private String finishing;//状态
    private String finishName;
    private int achievement;//成就值
    private String awardName;
    private String awardContent;
    private String awardImage;
    private int awardNum;
    private int userChallengeId;//用户任务id

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public double getProcess() {
        return process;
    }

    public int getProcessNum() {
        return processNum;
    }

    public int getTotal() {
        return total;
    }

    public String getFinishing() {
        return finishing;
    }

    public String getFinishName() {
        return finishName;
    }

    public int getAchievement() {
        return achievement;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public String getAwardImage() {
        return awardImage;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public int getUserChallengeId() {
        return userChallengeId;
    }
}
