/*
 * Picks and shows banner and interstitial ads from two libraries, Pandora and AppBrain. Each
 * public show method chooses a source uniformly at random and checks whether it is ready. If it is
 * not, it falls back through private methods that draw again, and every chain ends in a method
 * that tries one source and stops. AppBrain results come back through
 * IAppbrainInterstitialListener, whose not-loaded callback starts the next fallback. The single
 * instance holds the context, the AppBrain builder and the pending listener; a static flag records
 * whether an interstitial is loaded. SplashScreen calls initializePandora at startup, ahead of the
 * Pandora.get() calls here.
 */
package com.welvanor.arabictopersian;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.util.Random;

public class PAManager {

    private static final String TAG = PAManager.class.getSimpleName();
    private static final String SHOW_APPBRAIN_AD = "show_appbrain_ad";
    private static final String SHOW_PANDORA_AD = "show_pandora_ad";

    private static final String SHOW_APP_LIST = "show_app_list";
    /**
     * Created by the first getInstance call, so the context passed first is the one kept.
     */
    private static PAManager mInstance = null;
    /**
     * Set only by the builder listener, so until initializePTAAds has run it stays false and every
     * AppBrain interstitial request goes straight to its fallback.
     */
    private static boolean isAppbrainLoaded;
    private Context context;
    /**
     * Pending caller for the current AppBrain interstitial; cleared after it is called once.
     */
    private IAppbrainInterstitialListener mAppbrainInterstitialListener;
    private InterstitialBuilder interstitialBuilder;


    public interface IAppbrainInterstitialListener {
        void onInterstitialAdClosed();
        void onInterstitialAdNotLoaded();
    }

    public static PAManager getInstance(Context context) {
        // Later calls return the existing instance and do not use their context argument.
        if (mInstance == null) {
            mInstance = new PAManager(context);
        }
        return mInstance;
    }

    private PAManager(Context context) {
        this.context = context;
    }

    public void initializePTAAds() {
        initializeAppbrain();
    }


    public void initializePandora() {
        // Switches on end splash, middle splash, app list and banner in one chain.
        Pandora.create(context, "identity").active_end_splash().active_middle_splash().active_app_list().active_banner();
    }

    private void showPandoraBanner(ViewGroup app_banner){
        ad pandoraBanner = new ad(context);
        // The Pandora banner view is added with wrap_content size to the caller's container.
        app_banner.addView(pandoraBanner, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Pandora.get().active_banner();
    }


    public void showPandoraEndSplash() {
        try {
            if (Pandora.get().is_Splash_Code_Ready()) {
                Pandora.get().displayEndSplash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeAppbrain() {
        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE)
                        .setListener(new InterstitialListener() {

                    @Override
                    public void onPresented(){
                    }

                    @Override
                    public void onDismissed(boolean userAction) {
                        if (mAppbrainInterstitialListener != null) {
                            mAppbrainInterstitialListener.onInterstitialAdClosed();
                            // Cleared so a later dismissal cannot reach a listener from an earlier
                            // request.
                            mAppbrainInterstitialListener = null;
                        }
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // Showing the ad or a failed load clears this static flag.
                        isAppbrainLoaded = true;

                    }

                    @Override
                    public void onAdFailedToLoad(InterstitialListener.InterstitialError error) {
                        if (mAppbrainInterstitialListener != null) {
                            mAppbrainInterstitialListener.onInterstitialAdNotLoaded();
                            mAppbrainInterstitialListener = null;
                        }
                        isAppbrainLoaded = false;
                    }
                });

        // The done callback preloads the next interstitial after each one finishes, and the
        // trailing preload starts the first load now. Together they keep one ad loading ahead.
        interstitialBuilder.setOnDoneCallback(()-> //Load the next interstitial.
                interstitialBuilder.preload(context)).preload(context);

    }

    /**
     * The listener is kept so onDismissed and onAdFailedToLoad can reach it later, once, and each
     * call replaces it. When nothing is loaded, onInterstitialAdNotLoaded runs at once and the
     * listener is not kept.
     */
    private void showAppbrainInterstitialAd(IAppbrainInterstitialListener iInterstitialListener) {
        mAppbrainInterstitialListener = iInterstitialListener;
        if (isAppbrainLoaded) {
            // Cleared before show, so a second request before the next onAdLoaded falls back
            // rather than showing again.
            isAppbrainLoaded = false;
            interstitialBuilder.show(context);
        }else if (iInterstitialListener != null){
            mAppbrainInterstitialListener = null;
            iInterstitialListener.onInterstitialAdNotLoaded();
        }
    }

    private void showAppbrainBanner(ViewGroup app_banner, String adType) {
       AppBrainBanner banner = new AppBrainBanner(context);
       app_banner.addView(banner);
       // On a failed request, a ready Pandora banner is added to the same container; if Pandora is
       // not ready either, the container gets nothing more. On success, a small ads logo is added
       // beside the banner.
       banner.setBannerListener(new BannerListener() {
           @Override
           public void onAdRequestDone(boolean success) {
               if (!success){
                   if (Pandora.get().is_Banner_Code_Ready()) {
                       showPandoraBanner(app_banner);
                   }
               }else {
                   addAdsLogo(app_banner);
               }
           }

           @Override
           public void onClick() {

           }
       });
    }

    private void addAdsLogo(ViewGroup app_banner){
        ImageView ads_logo = new ImageView(context);
        ads_logo.setImageResource(R.drawable.ads_logo_);
        // 40 by 40 layout parameters, which are in pixels.
        app_banner.addView(ads_logo, 40, 40);
    }

    /**
     * Shows the app list only when its status is ready and true; otherwise nothing is shown.
     */
    private void showTApplistInterstitialAd() {
            if (Pandora.get().is_ApplistStatus_Ready() && Pandora.get().get_ApplistStatus()) {
                Pandora.get().displayAppList();
            }
    }

    private void showTAInterstitialAd() {
        // Both callbacks are empty, so when AppBrain has nothing loaded the chain ends with no ad.
        showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {
           @Override
           public void onInterstitialAdClosed() {
           }
           @Override
           public void onInterstitialAdNotLoaded() {
           }
       });
    }

    private void showPTInterstitialAd() {
      // Middle splash when ready; otherwise nothing.
      if (Pandora.get().is_Splash_Code_Ready()) {
          Pandora.get().displayMiddleSplash();
      }
    }


    private void showTAAInterstitialAd() {
        // Even odds between the app list and AppBrain, each falling back to the other: an unready
        // app list tries AppBrain, and an unloaded AppBrain tries the app list.
        String[] adsList = {SHOW_APP_LIST, SHOW_APPBRAIN_AD};
        String adType = getRandomAds(adsList);
        if (adType.equals(SHOW_APP_LIST)){
            if (Pandora.get().is_ApplistStatus_Ready()) {
                if (Pandora.get().get_ApplistStatus()) {
                    Pandora.get().displayAppList();
                }else {
                    showTAInterstitialAd();
                }
            }else {
                showTAInterstitialAd();
            }
        }else if (adType.equals(SHOW_APPBRAIN_AD)){
            showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {
                @Override
                public void onInterstitialAdClosed() {
                }
                @Override
                public void onInterstitialAdNotLoaded() {
                    showTApplistInterstitialAd();
                }
            });
        }
    }


        private void showTPApplistInterstitialAd() {
            // Even odds between the Pandora middle splash and the app list, each falling back to
            // the other.
            String[] adsList = {SHOW_APP_LIST, SHOW_PANDORA_AD};
            String adType = getRandomAds(adsList);
            if (adType.equals(SHOW_PANDORA_AD)){
               if (Pandora.get().is_Splash_Code_Ready()) {
                    Pandora.get().displayMiddleSplash();
                } else {
                    showTApplistInterstitialAd();
                }
            }else if (adType.equals(SHOW_APP_LIST)){
                if (Pandora.get().is_ApplistStatus_Ready()) {
                    if (Pandora.get().get_ApplistStatus()) {
                        try {
                            Pandora.get().displayAppList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showPTInterstitialAd();
                    }
                } else {
                    showPTInterstitialAd();
                }
            }
        }

        private void showPTAInterstitialAd() {
            // Even odds between the Pandora middle splash and AppBrain, each falling back to the
            // other.
            String[] adsList = {SHOW_PANDORA_AD, SHOW_APPBRAIN_AD};
            String adType = getRandomAds(adsList);
            if (adType.equals(SHOW_PANDORA_AD)){
                if (Pandora.get().is_Splash_Code_Ready()) {
                    Pandora.get().displayMiddleSplash();
                } else {
                    showTAInterstitialAd();
                }
            }else if (adType.equals(SHOW_APPBRAIN_AD)){
                showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {
                   @Override
                   public void onInterstitialAdClosed() {
                   }
                   @Override
                   public void onInterstitialAdNotLoaded() {
                       showPTInterstitialAd();
                   }
              });
            }
        }

    public void showPTAManagerBannerAd(ViewGroup app_banner){
           // Pandora banner when chosen and ready; otherwise, and whenever AppBrain is drawn, the
           // AppBrain banner.
           String[] adsList = {SHOW_PANDORA_AD, SHOW_APPBRAIN_AD};
           String adType = getRandomAds(adsList);
           if (adType.equals(SHOW_PANDORA_AD)){
                if (Pandora.get().is_Banner_Code_Ready()) {
                    showPandoraBanner(app_banner);
                } else {
                    showAppbrainBanner(app_banner, adType);
                }
            }else if (adType.equals(SHOW_APPBRAIN_AD)){
                   showAppbrainBanner(app_banner, adType);
           }
    }

        public void showPTAManagerInterstitialAd() {
            // Thirds among the three sources. Example: Pandora is drawn but its splash isn't
            // ready, so showTAAInterstitialAd flips between the app list and AppBrain. If AppBrain
            // is drawn but not loaded, showTApplistInterstitialAd tries the app list once and
            // stops.
            String[] adsList = {SHOW_APP_LIST, SHOW_PANDORA_AD, SHOW_APPBRAIN_AD};
            String adType = getRandomAds(adsList);
            if (adType.equals(SHOW_PANDORA_AD)){
                if (Pandora.get().is_Splash_Code_Ready()) {
                    Pandora.get().displayMiddleSplash();
                } else {
                    showTAAInterstitialAd();
                }
            }else if (adType.equals(SHOW_APP_LIST)){
                if (Pandora.get().is_ApplistStatus_Ready()) {
                    if (Pandora.get().get_ApplistStatus()) {
                        Pandora.get().displayAppList();
                    }else {
                        showPTAInterstitialAd();
                    }
                }else {
                    showPTAInterstitialAd();
                }
            }else if (adType.equals(SHOW_APPBRAIN_AD)){
                showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {
                    @Override
                    public void onInterstitialAdClosed() {
                    }
                    @Override
                    public void onInterstitialAdNotLoaded() {
                        showTPApplistInterstitialAd();
                    }
                });
            }
        }


    private String getRandomAds(String[] adsList){
        // Each draw is uniform over 0 to length-1; an empty array would make nextInt throw
        // IllegalArgumentException, but every caller passes two or three entries.
        Random r = new Random();
        return adsList[r.nextInt(adsList.length)];
    }
}
