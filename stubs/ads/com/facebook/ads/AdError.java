// Stand-in for the Audience Network SDK's AdError (not the real SDK): the no-fill error that
// every stand-in load answers with.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
