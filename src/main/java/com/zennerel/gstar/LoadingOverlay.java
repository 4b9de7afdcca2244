/*
 * Shows and removes a full-screen loading screen over an activity's root FrameLayout. showLoading
 * builds a fresh RelativeLayout with a background drawable and a bottom-aligned ProgressBar, then
 * adds it to the root. hideLoading fades that view out over 500 ms and detaches it. A lazily
 * created singleton keeps the current view in loadingView, so calls pair as show then hide, and a
 * second show first detaches the previous view.
 */
package com.zennerel.gstar;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {
    /**
     * The singleton holds a View built from an Activity, so that activity stays referenced until
     * the fade in hideLoading finishes and clears loadingView.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadingOverlay instance;
    private View loadingView;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoadingOverlay getInstance() {
        if (instance == null) {
            instance = new LoadingOverlay();
        }
        return instance;
    }

    public void showLoading(Activity activity, FrameLayout rootLayout) {
        // Detaches any earlier overlay so that a repeated showLoading replaces it instead of
        // stacking a second one on top.
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        // A new view is built on every show, so nothing from a faded-out overlay, such as its zero
        // alpha, carries over.
        loadingView = createLoadingView(activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER
        );

        rootLayout.addView(loadingView, params);
    }

    private View createLoadingView(Activity activity) {
        RelativeLayout loadingLayout = new RelativeLayout(activity);
        loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        loadingLayout.setBackgroundResource(R.drawable.gstar_launcher_bg);

        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // bottomMargin is set in raw pixels, not dp, so the gap under the spinner changes with
        // screen density.
        params.bottomMargin = 16;
        progressBar.setLayoutParams(params);

        loadingLayout.addView(progressBar);
        return loadingLayout;
    }

    public void hideLoading() {
        // Does nothing when no overlay is attached, for example when hideLoading is called twice
        // or before any showLoading.
        if (loadingView != null && loadingView.getParent() != null) {
            loadingView.animate().alpha(0f).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Re-checks the parent because the view may have been detached during the 500
                    // ms fade. Setting loadingView to null makes a later hideLoading skip its
                    // work.
                    if (loadingView != null && loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                        loadingView = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }
}
