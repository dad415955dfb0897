/*
 * FullScreenAdWrapper calls show() only after resetting the ad's completion flag.
 */
package com.brivatix.ads.base;

/**
 * 直接显示广告的接口
 */
public interface IFullScreenAd {

    void show();
}
