package com.lorrolor.brokenscreen.crack.broken.screen.prank;

/**
 * One crack choice: its name and the name of its picture.
 */
public class SpinnerModel {
    private String name;
    private String image;

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
