package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import java.util.ArrayList;

/**
 * One group of the promoted-apps feed: its name and its apps.
 */
public class AppModelRetroFit {
    private String name;
    private ArrayList<Item> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }
}
