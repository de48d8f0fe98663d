package com.obmefen.jyd.mine.entity;

/**
 * 消息分类及其最新一条消息（/user/message/list）
 */
public class InformationDetail {
    private int id;
    private int type;
    private String content;
    private String description;
    private long createTime;
    private int userId;
    private int isRead;
    private String name;//分类名称

    public InformationDetail(int id, int type, String content, String description, long createTime, int userId, int isRead, String name) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.description = description;
        this.createTime = createTime;
        this.userId = userId;
        this.isRead = isRead;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getName() {
        return name;
    }
}
