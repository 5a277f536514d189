/*
 * Holds one app entry of a bundled asset file's tools array as plain string fields, set one at a
 * time and read back through getters. It is Serializable, so an instance can be put into an Intent
 * extra or a Bundle.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import java.io.Serializable;

/**
 * One app of a bundled asset file's "tools" array. The icon is the name of a drawable.
 */
public class AppModel implements Serializable {
    /**
     * Every field stays the string that was read, ratings and download counts included, and the
     * icon is a drawable's name rather than a picture.
     */
    private String appName, category, appDownloads, appPackage, appRating, appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAppDownloads() {
        return appDownloads;
    }

    public void setAppDownloads(String appDownloads) {
        this.appDownloads = appDownloads;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppRating() {
        return appRating;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
