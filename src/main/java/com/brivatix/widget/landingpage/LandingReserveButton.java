package com.brivatix.widget.landingpage;

import android.content.Context;

/**
 * Hosts the landing page reserve button, drawn like the download button with the item's word.
 */
public class LandingReserveButton extends LandingMainButton {

    /**
     * This adds no behaviour of its own. Drawing and clicks come from LandingMainButton.
     */
    public LandingReserveButton(Context context) {
        super(context);
    }
}
