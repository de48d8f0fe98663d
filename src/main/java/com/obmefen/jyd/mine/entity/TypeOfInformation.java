/*
 * Holds one message of a category, built through its constructor and then only read.
 */
package com.obmefen.jyd.mine.entity;

/**
 * 分类下的一条消息（/user/message/type/list）
 */
public class TypeOfInformation {
    private int id;
    private int type;
    private String content;
    private String description;
    private long createTime;
    private int userId;
    /**
     * An int flag, not a boolean.
     */
    private int isRead;

    /**
     * Arguments follow the field order, and InformationDetail's constructor forwards its first
     * seven in this same order.
     */
    public TypeOfInformation(int id, int type, String content, String description, long createTime, int userId, int isRead) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.description = description;
        this.createTime = createTime;
        this.userId = userId;
        this.isRead = isRead;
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
}
