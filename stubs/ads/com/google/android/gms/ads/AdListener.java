// Stand-in for the AdMob SDK's AdListener (not the real SDK): the callbacks the app overrides.
// The stand-in ads never load or close, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
