/*
 * Holds a named group of Supply items. The list starts empty and the setter swaps null for a new
 * empty list, so the getter does not hand back null.
 */
package com.obmefen.jyd.supply.entity;

import java.util.ArrayList;

/**
 * 一组补给（体能、资源、装备、应援）
 */
public class MySupply {
    private String name;
    private ArrayList<Supply> supplyArrayList = new ArrayList<Supply>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Supply> getSupplyArrayList() {
        return supplyArrayList;
    }

    public void setSupplyArrayList(ArrayList<Supply> supplyArrayList) {
        this.supplyArrayList = supplyArrayList == null ? new ArrayList<Supply>() : supplyArrayList;
    }
}
