package com.obmefen.jyd.comcon.model;

/**
 * json对象的实现基类
 * 
 * 所有的与服务器交互的Entity均须继承此类
 * 
 * 
 */
public abstract class Entity {

}
