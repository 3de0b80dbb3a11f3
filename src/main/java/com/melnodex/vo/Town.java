/*
 * Plain city record holding an id, a name and its districts, with getters and setters.
 */
package com.melnodex.vo;

/**
 * 城市，含下属区县
 */
public class Town {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so getAreas returns null only after setAreas(null).
     */
    private AddressList<Area> areas = new AddressList<Area>();

    public Town() {
    }

    public Town(String id, String name) {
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

    public AddressList<Area> getAreas() {
        return areas;
    }

    public void setAreas(AddressList<Area> areas) {
        this.areas = areas;
    }

    @Override
    public String toString() {
        // The name alone, so printing a Town shows just its name.
        return name;
    }
}
