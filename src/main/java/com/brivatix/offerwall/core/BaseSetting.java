/*
 * Holds optional hooks for the offerwall (login, download, common and ITDun callbacks), collected
 * through a fluent Builder and read back through getters.
 */
package com.brivatix.offerwall.core;

public class BaseSetting {

    private final Builder builder;

    /**
     * The setting keeps the builder itself rather than copying its fields, so later setter calls
     * on that same builder show through the getters of settings already built.
     */
    private BaseSetting(Builder builder) {
        this.builder = builder;
    }

    public IGameLoginInterface getLoginInjection() {
        return builder.loginInjection;
    }

    public IDownloadListener getDownloadListener() {
        return builder.downloadListener;
    }

    public ICommonInterface getCommonListener() {
        return builder.commonInterface;
    }

    public ITDun getTDun() {
        return builder.tDun;
    }

    public static class Builder {
        /**
         * Any hook left unset stays null, and its getter then returns null.
         */
        private IGameLoginInterface loginInjection;
        private IDownloadListener downloadListener;
        private ICommonInterface commonInterface;
        private ITDun tDun;

        public Builder setLoginInjection(IGameLoginInterface loginInjection) {
            this.loginInjection = loginInjection;
            return this;
        }

        public Builder setDownloadListener(IDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public Builder setTDun(ITDun tDun) {
            this.tDun = tDun;
            return this;
        }

        public Builder setCommonInterface(ICommonInterface commonInterface) {
            this.commonInterface = commonInterface;
            return this;
        }

        public BaseSetting build() {
            return new BaseSetting(this);
        }
    }
}
