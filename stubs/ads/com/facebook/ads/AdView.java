// Stand-in for the Audience Network SDK's banner AdView (not the real SDK): a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
