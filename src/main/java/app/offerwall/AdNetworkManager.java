/*
 * Wraps up to two offerwall providers behind one activity-bound helper. Each provider object is
 * created only when its key in AppConfig is non-empty, and each later call is forwarded only to
 * providers that exist. A missing key therefore turns that provider's init and show calls into
 * no-ops instead of errors.
 */
package app.offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.zennerel.gstar.AppConfig;

public class AdNetworkManager extends base.ActivityHelper {
    private IronSourceOfferwall ironSourceOfferwall;
    private TapjoyOfferwall tapjoyOfferwall;

    public AdNetworkManager(Activity context) {
        super(context);

        // TextUtils.isEmpty is true for both null and "", so either leaves the field null.
        if(!TextUtils.isEmpty(AppConfig.ironSourceAppKey)) {
            ironSourceOfferwall = new IronSourceOfferwall(context);
        }

        if(!TextUtils.isEmpty(AppConfig.tapjoySdkKey)) {
            tapjoyOfferwall = new TapjoyOfferwall(context);
        }
    }

    public void initOfferwall() {
        if(ironSourceOfferwall != null) {
            ironSourceOfferwall.initOfferwall();
        }

        if(tapjoyOfferwall != null) {
            tapjoyOfferwall.initOfferwall();
        }
    }

    public void showIronSourceOfferwall() {
        if(ironSourceOfferwall != null) {
            ironSourceOfferwall.showOfferwall();
        }
    }

    public void showTapjoyOfferwall() {
        if(tapjoyOfferwall != null) {
            tapjoyOfferwall.showOfferwall();
        }
    }

    public void onPause() {

    }
}
