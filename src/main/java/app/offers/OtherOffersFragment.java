/*
 * Shows a rewarded-video button and a grid of offerwall icons. onCreateView stores the activity
 * and user id in fields that the click handlers and openOfferwall read later, so it must run
 * before either. The video button starts a request with the AdColony ids, and if that SDK is not
 * configured it falls back to an AppLovin rewarded video kept in AdHolder. Each grid row carries
 * an index into a fixed icon table, and indexes listed in the "dsd" preference are left out. A tap
 * passes the row's index to openOfferwall, which starts Tapjoy, Ayet, IronSource or Fyber, or
 * opens a popup.
 */
package app.offers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import rewards.ads.NoVideoToast;
import rewards.ads.OfferwallCallback;
import rewards.ads.ProgressHolder;
import rewards.ads.RewardedAdLoadListener;
import rewards.ads.RewardedVideoLoader;
import rewards.ads.TapjoyConnectHandler;
import app.feed.AppConfig;
import app.sdk.AdHolder;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.tapjoy.Tapjoy;
import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.helper.cGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import s1.a.a.a0;
import s1.a.a.d2;
import s1.a.a.g;
import s1.a.a.m;
import s1.a.a.p2;
import s1.a.a.s;
import s1.j.c.b0;
import s1.j.c.d0;
import sdk.SdkInstance;
import sdk.offer.AbstractOffer;
import sdk.offer.ErrorType;
import sdk.offer.OfferStartTask;
import sdk.offer.OfferWall;
import sdk.offer.params.OfferResultHandler;
import sdk.util.DeviceContext;

public class OtherOffersFragment extends Fragment
{
		/**
		 * These two are swapped on a tap: the spinner appears and the button disappears, so a
		 * second tap cannot start another load. Both are also handed to the video listeners.
		 */
		public ImageView videoStartButton;
		public ProgressBar videoProgressBar;
		/**
		 * Set in onCreateView and read later by the video click handler and by openOfferwall, so
		 * the view must be created before any offerwall opens.
		 */
		public Activity activity;
		// Hashmap for offer items
		public ArrayList<Map<String, Object>> offers;	
		/**
		 * Read from AppConfig each time the view is created and handed to the Tapjoy, Ayet and
		 * Fyber setups.
		 */
		public String userId;
		
		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState) {

				// Inflate the gridview layout
				final View view=inflater.inflate(R.layout.offers_other,container,false);
				activity = getActivity();
				// Without an attached activity, the bare layout is returned and none of the fields
				// below are filled.
				if (activity != null)	
		        {
					userId= AppConfig.getUserId(activity);
					videoStartButton=(ImageView) view.findViewById(R.id.offers_video_start);
					videoProgressBar=(ProgressBar) view.findViewById(R.id.offers_video_progressbar);
					videoStartButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							videoProgressBar.setVisibility(View.VISIBLE);
							videoStartButton.setVisibility(View.GONE);
							Activity context = activity;
							ImageView button = videoStartButton;
							ProgressBar progressBar = videoProgressBar;
							String appId = context.getString(R.string.Adcolony_APP_ID);
							String zoneId = context.getString(R.string.Adcolony_ZONE_ID);
							String adUserId = AppConfig.getUserId(context);

							// AdColony app options
							g appOptions = new g();
							if (a0.d(adUserId)) {
								appOptions.a("user_id", adUserId);
							}
							p.a.a.a.a.a(appOptions.d, "consent_string", "1");
							p.a.a.a.a.a(appOptions.d, "keep_screen_on", true);
							if (a0.d("gdpr_required")) {
								p.a.a.a.a.a(appOptions.d, "gdpr_required", true);
							}
							s1.a.a.b.a(context, appOptions, appId, zoneId);

							// AdColony ad options
							s1.a.a.c adOptions = new s1.a.a.c();
							adOptions.a = false;
							p.a.a.a.a.a(adOptions.c, "confirmation_enabled", true);
							adOptions.b = false;
							p.a.a.a.a.a(adOptions.c, "results_enabled", true);

							// The listener gets the same spinner, button and activity that the
							// fallback below reads back through its fields.
							RewardedVideoLoader listener = new RewardedVideoLoader(progressBar, button, true, context);
							if (!p.a.a.a.a.A) {
								// AdColony is not configured yet
								String message = "Ignoring call to AdColony.requestInterstitial as AdColony has not yet been configured.";
								d2 level = d2.g;
								p2.a(0, level.a, message, level.b);
								// If useRewardedVideo is false, the only result is a NoVideoToast
								// posted to the UI thread; otherwise an AppLovin ad is preloaded.
								boolean fallback = listener.useRewardedVideo;
								if (!fallback) {
									listener.activity.runOnUiThread(new NoVideoToast(listener));
								} else {
									// load an AppLovin rewarded video instead
									Activity fallbackActivity = listener.activity;
									ImageView fallbackButton = listener.imageView;
									ProgressBar fallbackProgress = listener.progressBar;
									// The spinner is made visible again for the AppLovin load.
									// RewardedAdLoadListener gets the same spinner, button and
									// activity, plus the fallback flag, which is true on this
									// branch.
									fallbackProgress.setVisibility(View.VISIBLE);
									AppLovinSdk.initializeSdk(fallbackActivity);
									String fallbackUserId = AppConfig.getUserId(fallbackActivity);
									// The ad is kept in the static AdHolder.incentivizedAd so it
									// outlives this handler; each fallback replaces the previous
									// one.
									AdHolder.incentivizedAd = AppLovinIncentivizedInterstitial.create(fallbackActivity);
									AdHolder.incentivizedAd.setUserIdentifier(fallbackUserId);
									AdHolder.incentivizedAd.preload(new RewardedAdLoadListener(fallbackProgress, fallbackButton, fallbackActivity, fallback));
								}
							} else {
								Bundle zoneBundle = new Bundle();
								zoneBundle.putString("zone_id", zoneId);
								if (s.a(1, zoneBundle)) {
									// An unknown zone id gets a new zone built from that id, so
									// listener.a never receives null.
									m zone = p.a.a.a.a.a().u.get(zoneId);
									if (zone == null) {
										zone = new m(zoneId);
										String message = "Zone info for " + zoneId + " doesn't exist in hashmap";
										d2 level = d2.d;
										p2.a(0, level.a, message, level.b);
									}
									listener.a(zone);
								} else {
									s1.a.a.a request = new s1.a.a.a(listener, zoneId, adOptions);
									// If the executor refuses the request, the exception is caught
									// and the listener and zone id go to a direct call instead, so
									// the tap does not crash.
									try {
										s1.a.a.b.a_4.execute(request);
									} catch (RejectedExecutionException e) {
										s1.a.a.b.a(listener, zoneId);
									}
								}
							}
						}
					});
					            
				// fill grid with offerwalls
					int offerwall[]={
												R.drawable.tapjoy,
												R.drawable.ayet,
												R.drawable.ironsrc,
												R.drawable.fyber,
												R.drawable.offers_other_blank,
												R.drawable.offers_other_blank,
												R.drawable.offers_other_blank,
												R.drawable.offers_other_blank,
												R.drawable.offers_other_blank
							};
				
		        cGridView gridview = (cGridView) view.findViewById(R.id.offers_other_gridView);

		        // Keeping all hashmap objects in an ArrayList
                offers = new ArrayList<Map<String,Object>>();
                // The "dsd" preference lists hidden offerwall indexes separated by commas; when it
                // is absent, nothing is hidden.
                String hiddenOfferwallIds = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("dsd", null);
                // Wrapping the list in commas makes the check match whole numbers: "1,3" becomes
                // ",1,3,", which hides indexes 1 and 3, and it would not hide index 13 for ",1,".
                // The "-" used when the preference is absent holds no comma, so it matches no
                // index.
                if (hiddenOfferwallIds != null) hiddenOfferwallIds = "," + hiddenOfferwallIds + ",";
                else hiddenOfferwallIds = "-";
                for (int i = 0; i < offerwall.length; i++)
                {
                    if(!hiddenOfferwallIds.contains("," + i + ",")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // The id stays the table index even after rows are skipped: with index 1
                        // hidden, the second row carries id 2, which the click listener reads
                        // instead of the position.
                        map.put("id", i);
                        map.put("img", offerwall[i]);
                        offers.add(map);
                    }

		        }

				// Only "img" is bound: SimpleAdapter pairs keys with view ids by position, there
				// is only one view id, and no row sets "text".
				ListAdapter adapter = new SimpleAdapter(
                        activity,
                        offers,
                        R.layout.item_offer_other_icon,
						new String[] {"img","text"},  	
						new int[] { R.id.offerwall_other_icon}
				);

		         
				gridview.setAdapter(adapter);
		         
						/* grid item shot click */

			    gridview.setOnItemClickListener(new OtherOffersClickListener(this));
		        
		        }
		        
		        return view;
		}

		/* open selected offerwall */
		  public final void openOfferwall(int id)
		  {  
			  // Any id outside 0 to 8 matches no case and does nothing.
			  switch(id)
				{
				case 0:				/* Tapjoy */
				{
					AdHolder.tapjoyDialog = new ProgressDialog(activity);
					AdHolder.tapjoyDialog = ProgressDialog.show(activity, "", "Please wait...", true, true);
					AdHolder.tapjoyDialog.show();
					String sdkKey = activity.getString(R.string.Tapjoy_SDK_KEY);
					// Placement id and user id go into static AdHolder fields before connect is
					// called, so they are set ahead of any TapjoyConnectHandler callback.
					AdHolder.tapjoyPlacementId = activity.getString(R.string.Tapjoy_PLACEMENT_OFFERWALL);
					AdHolder.tapjoyUserId = userId;
					Hashtable<String, String> connectFlags = new Hashtable<>();
					connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
					Tapjoy.connect(activity, sdkKey, connectFlags, new TapjoyConnectHandler(activity));
				}
				break;

				case 2:				/* IronSource */
					
					// While the resource still holds the placeholder key, the account-required
					// popup opens instead of IronSource.
					if(!activity.getString(R.string.IronSrc_APP_KEY).equals("YOUR IRONSOURCE APP KEY"))
					{
						AdHolder.offerwallDialog = new ProgressDialog(activity);
						AdHolder.offerwallDialog = ProgressDialog.show(activity, "", "Please wait...", true, true);
						AdHolder.offerwallDialog.show();
						String appKey = activity.getString(R.string.IronSrc_APP_KEY);
						b0[] adUnits = {b0.OFFERWALL};
						d0.p().a(activity, appKey, false, adUnits);
						d0.p().c(userId);
						OfferwallCallback listener = new OfferwallCallback(activity);
						d0 ironSource = d0.p();
						ironSource.f_2.a(s1.j.c.z0.c.a.API, "setOfferwallListener(OWListener)", 1);
						ironSource.g_3.c_3 = listener;
					}
					else showAccountRequired();
				break;

				case 1:				/* AyetStudios */
				{
					// The dialog can be cancelled by the user, so both callbacks cancel it only if
					// it is still showing. On success the offerwall first opens with the
					// AYET_AD_SLOT string; on failure the dialog just closes. Balance changes are
					// ignored.
					final ProgressDialog dialog = ProgressDialog.show(activity, "", "Please wait...", true, true);
					AyetSdk.init(activity.getApplication(), userId, new UserBalanceCallback() {
						@Override
						public void userBalanceInitialized(SdkUserBalance balance) {
							AyetSdk.showOfferwall(activity.getApplication(), activity.getString(R.string.AYET_AD_SLOT));
							if (dialog.isShowing()) {
								dialog.cancel();
							}
						}

						@Override
						public void initializationFailed() {
							if (dialog.isShowing()) {
								dialog.cancel();
							}
						}

						@Override
						public void userBalanceChanged(SdkUserBalance balance) {}
					});
				}
				break;
				
				case 3:				/* Fyber */

				// As with IronSource, a placeholder app id opens the account-required popup
				// instead.
				if(!activity.getString(R.string.Fyber_App_Id).equals("YOUR FYBER APP ID"))
				{
					// This dialog is handed to ProgressHolder; nothing in this method
					// dismisses it.
					ProgressDialog dialog = new ProgressDialog(activity);
					dialog.setIndeterminate(true);
					dialog.setMessage(activity.getString(R.string.wait));
					dialog.show();
					// The SDK is set up with token and user id and started before the checks
					// below, which read its isInitialized state through getInstance.
					SdkInstance fyber = SdkInstance.with(activity.getString(R.string.Fyber_App_Id), activity);
					fyber.withSecurityToken(activity.getString(R.string.Fyber_Security_Token));
					fyber.withUserId(userId);
					fyber.start();
					ProgressHolder callback = new ProgressHolder(activity, dialog);
					// The request's resultHandler both reports each failed check and supplies the
					// host and offerTypes compared below.
					AbstractOffer requester = new OfferWall(callback);
					// Stays false unless the device is supported, the SDK has started and the
					// callback type matches; each failed check reports its error code through
					// requester.resultHandler instead.
					boolean canRequest = false;
					if (!DeviceContext.isSupported()) {
						requester.resultHandler.showError(ErrorType.DEVICE_NOT_SUPPORTED);
					} else if (!SdkInstance.getInstance().isInitialized()) {
						requester.resultHandler.showError(ErrorType.SDK_NOT_STARTED);
					} else {
						OfferResultHandler callbackHolder = requester.resultHandler;
						// the callback must match one of the accepted callback types
						boolean callbackMatches = false;
						if (callbackHolder.host != null) {
							// The first assignable type ends the loop. A null host or an empty
							// offerTypes leaves callbackMatches false, so MISMATCH_CALLBACK_TYPE
							// is reported.
							for (Class type : callbackHolder.offerTypes) {
								if (type.isAssignableFrom(callbackHolder.host.getClass())) {
									callbackMatches = true;
									break;
								}
							}
						}
						if (callbackMatches) {
							canRequest = true;
						} else {
							callbackHolder.showError(ErrorType.MISMATCH_CALLBACK_TYPE);
						}
					}
					if (canRequest) {
						new WeakReference<>(activity);
						// The start task is queued on the SDK's executor only when every check
						// passes, and this method returns without waiting for it.
						OfferStartTask request = new OfferStartTask(requester, activity);
						SdkInstance.getInstance().executor.execute(request);
					}
				}
				else showAccountRequired();
   			break;
				// Cases 4 to 8 are the blank icons, and each opens the same contact popup.
				case 4: case 5: case 6: case 7: case 8:
					activity.startActivity(new Intent(activity, Popup.class).putExtra("title", "Contact us").putExtra("info", "Contact us to add more offerwalls. We can add any network based on your choice."));
				break;
				}
		   }

		// show default account required
		public final void showAccountRequired()
		{
			// Opened for IronSource and Fyber while their resource key or app id still holds the
			// placeholder text.
			activity.startActivity(new Intent(activity, Popup.class).putExtra("title", "Account required:").putExtra("info", "Change app settings file with your own account to display offerwall"));
		}

}
