/*
 * Groups three enums that name strategy options for sorting ad items, ordering loads and choosing
 * when a load starts. Each constant stores a numeric code and returns its lowercase constant name
 * from getName.
 */
package com.brivatix.ads.core;

public interface AdLoadStrategy {

    enum AdItemSortMode {
        ECPM(10),
        LEVEL(20);

        AdItemSortMode(int adItemSortMode) {
            mSortMode = adItemSortMode;
        }

        /**
         * Only readable inside the package; unlike AdLoadTiming, no getter exposes this code.
         */
        int mSortMode;

        public String getName() {
            return name().toLowerCase();
        }
    }

    enum AdLoadMode {
        SERIAL_STRICT(10),
        SERIAL_SOFT(20);

        AdLoadMode(int adLoadMode) {
            mAdLoadMode = adLoadMode;
        }

        int mAdLoadMode;

        public String getName() {
            return name().toLowerCase();
        }
    }

    enum AdLoadTiming {

        DEFAULT(0),
        PRELOAD(10),
        PRELOAD_AFTER_SHOWN(20),
        START_LOAD(30),
        START_LOAD_IN_TIME(40);

        AdLoadTiming(int adLoadTiming) {
            mLoadTiming = adLoadTiming;
        }

        int mLoadTiming;

        /**
         * Returns the code given in the constant, for example 20 for PRELOAD_AFTER_SHOWN.
         */
        public int getIntValue() {
            return mLoadTiming;
        }

        public String getName() {
            return name().toLowerCase();
        }
    }
}
