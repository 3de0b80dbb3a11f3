/*
 * Holds a province's id, name and list of towns.
 */
package com.melnodex.vo;

/**
 * 省份，含下属城市
 */
public class Province {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so getTowns is non-null unless setTowns is given null.
     */
    private AddressList<Town> towns = new AddressList<Town>();

    public Province() {
    }

    public Province(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so adding to it changes this province.
     */
    public AddressList<Town> getTowns() {
        return towns;
    }

    public void setTowns(AddressList<Town> towns) {
        this.towns = towns;
    }

    @Override
    public String toString() {
        return name;
    }
}
