package com.lorrolor.brokenscreen.crack.broken.screen.prank;

/**
 * One crack choice: its name and the name of its picture.
 */
public class SpinnerModel {
    private String companyName;
    private String image;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
