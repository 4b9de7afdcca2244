package com.zennerel.gstar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.ads.UnityAdBridge;
import app.offerwall.AdNetworkManager;
import app.state.GsonProvider;
import strings.StringDecoder;

import com.unity3d.player.UnityPlayer;

/**
 * The game screen: shows the game's view and starts what the game uses (ads, network state, offerwalls).
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    protected FrameLayout bannerContainer;
    protected AdNetworkManager adNetworkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GsonProvider.setCurrentActivity(this);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        bannerContainer = new FrameLayout(this);
        addContentView(bannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LoadingOverlay.getInstance().showLoading(this, findViewById(android.R.id.content));

        UnityAdBridge.getInstance().initAds(this, bannerContainer);
        new NetworkChangedReceiver(this);
        adNetworkManager = new AdNetworkManager(this);
        adNetworkManager.initOfferwall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityAdBridge.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityAdBridge.getInstance().onPause(this);
        adNetworkManager.onPause();
    }

    public static void UnitySendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), method, message);
    }
}
