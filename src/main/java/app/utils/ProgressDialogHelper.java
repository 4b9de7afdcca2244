/*
 * Builds and shows a loading dialog entirely in code: a horizontal row with a rounded, colored
 * background that holds an indeterminate spinner and a text label, placed in a 280dp-wide window
 * with a transparent background. The dialog is returned whether or not it was shown, so the caller
 * keeps the reference to dismiss it later.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import strings.StringDecoder;

public class ProgressDialogHelper {

    @SuppressLint("")
    public static Dialog showProgressDialog(Activity activity) {
        final Dialog progressDialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(layoutParams);
        // Padding, corner radius and the label's left margin are raw pixel values, unlike the
        // window width, which is converted from dp.
        layout.setPadding(16, 20, 16, 20);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        drawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
        layout.setBackground(drawable);

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        // Weight 1 lets the label take the width left after the spinner, centered vertically
        // beside it.
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textLayoutParams.leftMargin = 24;

        textView.setLayoutParams(textLayoutParams);
        textView.setText(StringDecoder.decode(new byte[]{}, ""));

        layout.addView(progressBar);
        layout.addView(textView);

        progressDialog.setContentView(layout);

        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.width = AppUtils.dpToPx(activity, 280);

        progressDialog.getWindow().setAttributes(lp);
        // A transparent window background keeps the default dialog frame from showing behind the
        // layout's rounded corners.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Showing a dialog on a finishing or destroyed activity fails because its window is gone;
        // isDestroyed exists only from API 17, so older releases check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.show();
            }
        } else {
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }

        return progressDialog;
    }
}
