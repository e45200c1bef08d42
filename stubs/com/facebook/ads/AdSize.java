// Stand-in for Facebook Audience Network's AdSize: only the size that the app asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();
}
