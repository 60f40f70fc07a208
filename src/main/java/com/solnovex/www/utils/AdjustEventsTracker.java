/*
 * Sends fixed Adjust SDK events for registration, login, purchase and checkout. The constructor
 * reads once whether the application has the Adjust tracking plugin, and each track method sends
 * its event only when that flag was true. The application passed in must be an AppContainer, or
 * the cast throws.
 */
package com.solnovex.www.utils;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.solnovex.www.AppContainer;

public final class AdjustEventsTracker {

    /**
     * Captured at construction, so later changes to the application's plugin flag are not seen.
     */
    private boolean shouldReport;

    public AdjustEventsTracker(Application application){
        this.shouldReport = ((AppContainer) application).isHasAdjustTrackingPlugin();
    }

    public void trackRegisteration(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("REGISTRATION_EVENT_TOKEN"));
    }

    public void trackLogin(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("LOGIN_EVENT_TOKEN"));
    }

    public void trackPurchase(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("PURCHASE_EVENT_TOKEN"));
    }

    public void trackCheckout(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("CHECKOUT_EVENT_TOKEN"));
    }
}
