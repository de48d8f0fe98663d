package com.obmefen.jyd.main.entity;

/** 领取到的礼包：与礼包列表的条目同样的字段 */
public class GetNewPackEntity extends NewPakageDataEntity {
}
