/*
 * Registers the user with the IronSource SDK for the offerwall ad unit and shows the wall on
 * request, using the inherited loading indicator as a busy state. showOfferwall turns the
 * indicator on, and the listener set in initOfferwall turns it off once the wall opens, fails to
 * show, or is closed.
 */
package app.offerwall;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.zennerel.gstar.App;
import com.zennerel.gstar.AppConfig;

import strings.StringDecoder;

public class IronSourceOfferwall extends base.ActivityHelper {

    public IronSourceOfferwall(Activity context) {
        super(context);
    }

    public void initOfferwall() {
        Log.d(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + App.UID);

        // The user id is set before init so it is already in place when the SDK starts.
        IronSource.setUserId(App.UID);
        IronSource.init(activity, AppConfig.ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);
        IronSource.setOfferwallListener(new OfferwallListener() {

            @Override
            public void onOfferwallAvailable(boolean available) {
                Log.d(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + available);
            }

            @Override
            public void onOfferwallOpened() {
                // Hides the loader started in showOfferwall as soon as the wall is on screen.
                hideLoading();
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Log.d(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + ironSourceError.getErrorMessage());
                hideLoading();
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onOfferwallClosed() {
                hideLoading();
            }
        });
    }

    public void showOfferwall() {
        // When no wall is available nothing happens, so the loader is never shown and no callback
        // is needed to hide it.
        if(IronSource.isOfferwallAvailable()) {
            showLoading();
            IronSource.showOfferwall();
        }
    }
}
