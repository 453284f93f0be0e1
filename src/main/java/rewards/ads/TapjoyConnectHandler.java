/*
 * Chains three asynchronous Tapjoy steps after a successful connect. It sets the user id from
 * AdHolder.tapjoyUserId, requests the placement AdHolder.tapjoyPlacementId, and shows the content
 * once it is ready. AdHolder.tapjoyDialog is dismissed wherever the chain stops: a failed step,
 * missing content, or after showContent. Failures after the connect also pass a message to
 * AdHolder.showError. The callbacks after showing are left empty.
 */
package rewards.ads;

import android.app.Activity;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import app.sdk.AdHolder;

/**
 * Requests the Tapjoy placement once connected.
 */
public final class TapjoyConnectHandler implements TJConnectListener {
    public final Activity activity;

    public TapjoyConnectHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectSuccess() {
        Tapjoy.setUserID(AdHolder.tapjoyUserId, new TJSetUserIDListener() {
            @Override
            public void onSetUserIDFailure(String error) {
                AdHolder.tapjoyDialog.dismiss();
                AdHolder.showError(activity, "User ID didn't set");
            }

            @Override
            public void onSetUserIDSuccess() {
                // Listener for TJPlacement
                TJPlacementListener listener = new TJPlacementListener() {
                    @Override
                    public void onRequestSuccess(TJPlacement placement) {
                        // A successful request with content available does nothing here; the
                        // dialog stays up until onContentReady shows the content.
                        if (!placement.isContentAvailable()) {
                            AdHolder.tapjoyDialog.dismiss();
                            AdHolder.showError(activity, "Ad not available");
                        }
                    }

                    @Override
                    public void onRequestFailure(TJPlacement placement, TJError error) {
                        AdHolder.tapjoyDialog.dismiss();
                        AdHolder.showError(activity, error.message);
                    }

                    @Override
                    public void onContentReady(TJPlacement placement) {
                        // The content is shown first and the dialog is dismissed after it.
                        placement.showContent();
                        AdHolder.tapjoyDialog.dismiss();
                    }

                    @Override
                    public void onContentShow(TJPlacement placement) {
                    }

                    @Override
                    public void onContentDismiss(TJPlacement placement) {
                    }

                    @Override
                    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                    }

                    @Override
                    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                    }

                    @Override
                    public void onClick(TJPlacement placement) {
                    }
                };

                // The placement is created and requested only inside the user id success callback,
                // after setUserID has succeeded.
                TJPlacement offerwallPlacement = new TJPlacement(activity, AdHolder.tapjoyPlacementId, listener);
                offerwallPlacement.requestContent();
            }
        });
    }

    /**
     * Unlike the other failure paths, this one shows no error message and only closes the dialog.
     */
    @Override
    public void onConnectFailure() {
        // Called if the Tapjoy server connection failed.

        AdHolder.tapjoyDialog.dismiss();
    }
}
