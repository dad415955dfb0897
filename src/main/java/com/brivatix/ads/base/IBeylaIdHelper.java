package com.brivatix.ads.base;

/**
 * 用于广告平台SDK的BeylaId获取
 */
public interface IBeylaIdHelper {
    
    /**
     * 获取BeylaId
     * @return BeylaId
     */
    String getBeylaId();
    
    /**
     * 强制初始化BeylaId
     */
    void forceInitBeylaId();
}
