// Stand-in for the mediation SDK's banner (no ad service here): a show puts a plain view in the container,
// hide takes it away.
package com.appsflyer.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AppsFlyerBanner {
    private static final AppsFlyerBanner instance = new AppsFlyerBanner();
    private AdListener adListener;
    private ViewGroup container;
    private View bannerView;

    public static AppsFlyerBanner getInstance() {
        return instance;
    }

    public AppsFlyerBanner setAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public void init(Activity activity, ViewGroup bannerContainer) {
        container = bannerContainer;
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.YELLOW);
        bannerView = banner;
    }

    public void showBannerAd(int position) {
        if (container == null || bannerView.getParent() != null) {
            return;
        }
        container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        if (adListener != null) {
            adListener.onAdShow(String.valueOf(position));
        }
    }

    public void hideBannerAd() {
        if (container != null) {
            container.removeView(bannerView);
        }
    }
}
