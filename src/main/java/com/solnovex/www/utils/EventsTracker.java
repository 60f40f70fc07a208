/*
 * Sends Adjust SDK events for registration, login, purchase and checkout, using different event
 * token strings from AdjustEventsTracker. Each method sends only if the application, which must be
 * an AppContainer, reported the Adjust tracking plugin when this object was built.
 */
package com.solnovex.www.utils;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.solnovex.www.AppContainer;

public final class EventsTracker {

    private boolean shouldReport;

    public EventsTracker(Application application){
        this.shouldReport = ((AppContainer) application).isHasAdjustTrackingPlugin();
    }

    public void trackRegisteration(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("adjustTrackRegisteration"));
    }

    public void trackLogin(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("adjustTrackLogin"));
    }

    public void trackPurchase(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("adjustTrackPurchase"));
    }

    public void trackCheckout(){
        if(this.shouldReport)
            Adjust.trackEvent(new AdjustEvent("adjustTrackCheckout"));
    }
}
