/*
 * Extends one message with the name of its category, so a single object describes a category row
 * together with its latest message.
 */
package com.obmefen.jyd.mine.entity;

/**
 * 消息分类及其最新一条消息（/user/message/list）
 */
public class InformationDetail extends TypeOfInformation {
    private String name;//分类名称

    /**
     * The first seven arguments go to the parent in the same order, and only name is kept here.
     */
    public InformationDetail(int id, int type, String content, String description, long createTime, int userId, int isRead, String name) {
        super(id, type, content, description, createTime, userId, isRead);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
