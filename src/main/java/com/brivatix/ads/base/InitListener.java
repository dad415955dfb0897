/*
 * Callbacks for the end of initialization: success, or failure with a message.
 */
package com.brivatix.ads.base;

/**
 * 初始化接口
 */
public interface InitListener {
    void onInitFinished();
    void onInitFailed(String msg);
}
