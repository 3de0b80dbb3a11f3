/*
 * Holds an area's id and name.
 */
package com.melnodex.vo;

/**
 * 区县
 */
public class Area {
    private String id;
    private String name;

    public Area() {
    }

    public Area(String id, String name) {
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

    @Override
    public String toString() {
        return name;
    }
}
