// Stand-in for the Audience Network SDK's AdChoicesView (not the real SDK): a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
    }
}
