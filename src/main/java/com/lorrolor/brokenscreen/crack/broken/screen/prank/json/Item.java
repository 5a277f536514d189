/*
 * Carries one promoted-app entry of the online feed as plain fields with setters and, for most,
 * getters, and is Serializable so it can travel in extras. ToolsAdapter1 reads the name,
 * downloads, rating, image and package name to draw a row, and Utils.sort orders a list of entries
 * by order.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import java.io.Serializable;

/**
 * One app of the promoted-apps feed. Pictures (image, banner, and for some groups desc and
 * category) are addresses.
 */
public class Item implements Serializable {
    /**
     * All text is kept as received; the rating is parsed with Float.parseFloat only when
     * ToolsAdapter1 draws a one-app row.
     */
    private String name, banner, category, app, desc, downloads, id, image, packageName, rating,
            trackingUrl, url;
    private boolean isWeb;
    /**
     * The sort key of Utils.sort, lowest first; entries with equal order keep their feed order,
     * because Collections.sort is stable.
     */
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsWeb(boolean isWeb) {
        this.isWeb = isWeb;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * ToolsAdapter1 trims this before the install check and the store link, so spaces around the
     * name from the feed do not reach either.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
