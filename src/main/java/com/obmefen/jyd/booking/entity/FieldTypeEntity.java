/*
 * Carries one sport type in public fields; setters exist for id, name and code, a getter only for
 * name, and icon and isSelect are read or written directly.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 运动类型 */
public class FieldTypeEntity extends BaseEntity {

    public String id;
    public String name;
    public int code;
    public String icon;
    public boolean isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
