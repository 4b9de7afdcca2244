/*
 * Connects to Tapjoy with App.UID passed as an extra connect parameter, then on demand requests a
 * placement's content and shows it once it is ready. The flow is connect in initOfferwall, then in
 * showOfferwall a connection check, showLoading, getPlacement with a listener, and requestContent.
 * The listener hides the loader on request success or failure and calls showContent from
 * onContentReady. An exception thrown by connect is caught and printed, and onConnectFailure only
 * logs, so a failed connect leaves Tapjoy unconnected and later show calls do nothing.
 */
package app.offerwall;

import android.app.Activity;
import android.util.Log;

import com.zennerel.gstar.App;
import com.zennerel.gstar.AppConfig;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import strings.StringDecoder;

public class TapjoyOfferwall extends base.ActivityHelper {
    public TapjoyOfferwall(Activity context) {
        super(context);
    }

    public void initOfferwall() {
        try{
            // Hashtable rejects null keys and values, so a null App.UID throws a
            // NullPointerException here, which the catch below absorbs before connect is reached.
            Hashtable<String, String> extraParams = new Hashtable<>();

            extraParams.put(StringDecoder.decode(new byte[]{}, ""), App.UID);

            Tapjoy.connect(activity,
                    AppConfig.tapjoySdkKey,
                    extraParams,
                    new TJConnectListener() {
                        @Override
                        public void onConnectSuccess() {
                            // 连接Tapjoy 成功时调用。
                            Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        }

                        @Override
                        public void onConnectFailure() {
                            // 错误时调用。
                            Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        }
                    });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOfferwall() {
        Log.d(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());
        // Without a connection the method returns before showLoading, so no callback is left
        // needing to hide the loader.
        if(Tapjoy.isConnected()){
            showLoading();

            TJPlacement placement = Tapjoy.getPlacement(StringDecoder.decode(new byte[]{}, ""), new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    // The loader is hidden once the request succeeds, before content is ready;
                    // showing happens separately in onContentReady.
                    hideLoading();
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjError.message);
                    hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    // Content is shown as soon as it is ready, so the caller needs no further call
                    // to display the wall.
                    tjPlacement.showContent();
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjPlacement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onClick(TJPlacement tjPlacement) {

                }
            });
            // Starts the fetch; its outcome reaches the listener above.
            placement.requestContent();
        }
    }
}
