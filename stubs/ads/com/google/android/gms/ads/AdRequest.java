// Stand-in for the AdMob SDK's AdRequest (not the real SDK): an empty request, built only to be
// handed to the stand-in loads, which never fill.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
