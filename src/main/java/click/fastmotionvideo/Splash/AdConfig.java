package click.fastmotionvideo.Splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The ad unit and placement ids, and whether ads may be requested at all.
 */
public class AdConfig {
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/1111111111";
    public static String facebookPlacementId = "000000000000000_000000000000000";

    /**
     * True while a network is connected or connecting, the same test that the list screens make.
     */
    public static boolean canShowAds(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
