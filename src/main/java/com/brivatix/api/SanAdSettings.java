/*
 * Bundles three injected implementations, of types IBeylaIdHelper, IStats and
 * ICloudConfigListener, which are set through a fluent Builder and read back through getters. The
 * settings object reads straight from the Builder it was built from.
 */
package com.brivatix.api;

import com.brivatix.ads.base.IBeylaIdHelper;
import com.brivatix.ads.base.ICloudConfigListener;
import com.brivatix.ads.base.IStats;

public class SanAdSettings {
    /**
     * Kept by reference, so setters called on the same Builder after build() are visible here; any
     * implementation never set reads back as null.
     */
    private Builder builder;

    private SanAdSettings(Builder builder) {
        this.builder = builder;
    }

    public IBeylaIdHelper getBeylaIdHelper() {
        return builder.beylaIdHelper;
    }

    public ICloudConfigListener getCloudConfigImpl() {
        return builder.cloudConfigImpl;
    }

    public IStats getStatsInjection() {
        return builder.statsInjection;
    }

    public static class Builder {
        private IBeylaIdHelper beylaIdHelper;
        private IStats statsInjection;
        private ICloudConfigListener cloudConfigImpl;

        public Builder setBeylaIdHelper(IBeylaIdHelper beylaIdHelper) {
            this.beylaIdHelper = beylaIdHelper;
            return this;
        }

        public Builder setStatsInjection(IStats statsInjection) {
            this.statsInjection = statsInjection;
            return this;
        }

        public Builder setCloudConfigImpl(ICloudConfigListener cloudConfigListener) {
            this.cloudConfigImpl = cloudConfigListener;
            return this;
        }

        public SanAdSettings build() {
            return new SanAdSettings(this);
        }
    }
}
