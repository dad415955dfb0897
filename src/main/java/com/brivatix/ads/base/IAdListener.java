package com.brivatix.ads.base;

import com.brivatix.ads.AdError;
import com.brivatix.ads.AdInfo;

/**
 * Listeners of ad loads and of the actions of a shown ad.
 */
public interface IAdListener {

    /**
     * Result of a load, as the caller of the load sees it.
     */
    interface AdLoadListener {

        void onAdLoaded(AdWrapper adWrapper);

        void onAdLoadError(AdError adError);
    }

    /**
     * Load listener inside the SDK: the loaders report each item with its AdInfo, and by default
     * the item's result is passed on as the load's result.
     */
    abstract class AdLoadInnerListener implements AdLoadListener {

        /**
         * The default drops adInfo. Override this method to use it.
         */
        public void onAdLoaded(AdInfo adInfo, AdWrapper adWrapper) {
            onAdLoaded(adWrapper);
        }

        /**
         * The default drops adInfo. Override this method to use it.
         */
        public void onAdLoadError(AdInfo adInfo, AdError adError) {
            onAdLoadError(adError);
        }
    }

    /**
     * Events of a shown ad.
     */
    interface AdActionListener {

        void onAdImpression();

        void onAdImpressionError(AdError adError);

        void onAdClicked();

        void onAdCompleted();

        /**
         * @param hasRewarded true when the ad reported its completion before it closed
         */
        void onAdClosed(boolean hasRewarded);
    }

    /**
     * One constant per AdActionListener method, in the same order.
     */
    enum AdAction {
        AD_ACTION_IMPRESSION,
        AD_ACTION_IMPRESSION_ERROR,
        AD_ACTION_CLICKED,
        AD_ACTION_COMPLETE,
        AD_ACTION_CLOSED
    }
}
