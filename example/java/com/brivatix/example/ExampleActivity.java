package com.brivatix.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The host app's screen: one frame that ads are placed in.
 */
public class ExampleActivity extends Activity {
    FrameLayout adFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adFrame = new FrameLayout(this);
        // An opaque white backdrop, so saved screens are never transparent behind the ad.
        adFrame.setBackgroundColor(0xFFFFFFFF);
        setContentView(adFrame);
    }
}
