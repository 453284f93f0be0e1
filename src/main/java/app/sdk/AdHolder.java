package app.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.elsanex.rewards.helper.Popup;

import app.feed.AppConfig;

/**
 * The ad state shared by the offer screen and the ad listeners: the AppLovin ad, the Tapjoy and
 * IronSource wait dialogs and the Tapjoy placement and user.
 */
public class AdHolder {

    public static AppLovinIncentivizedInterstitial incentivizedAd;
    public static ProgressDialog tapjoyDialog;
    public static ProgressDialog offerwallDialog;
    public static String tapjoyPlacementId;
    public static String tapjoyUserId;

    /**
     * Shows an offerwall's error in the popup.
     */
    public static void showError(Activity activity, String message) {
        AppConfig.popup(activity, Popup.class, message);
    }
}
