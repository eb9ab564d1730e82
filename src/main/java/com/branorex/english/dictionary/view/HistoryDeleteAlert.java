/*
 * Decides on each visit to the history screen whether to show a dialog, using a private
 * preferences file to count visits and remember the first one. app_launched updates these values
 * and, once the thresholds are met, passes its editor to showRateDialog so the buttons can set the
 * flag that stops later prompts.
 */
package com.branorex.english.dictionary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import com.german.english.dictionary.R;

public class HistoryDeleteAlert {
    /**
     * With zero days, the time test always passes once a first-launch time is stored, so only the
     * launch count controls the dialog.
     */
    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * The first visit gives count 1 and no dialog; from the second visit on, the dialog shows
     * every time until a button is pressed.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 2;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("watchlist_alert", Context.MODE_PRIVATE);
        if (prefs.getBoolean("h_dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("h_launch_count", 0) + 1;
        editor.putLong("h_launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("h_date_firstlaunch", 0);
        // Zero means no time has been saved yet, so the current time becomes the first-launch
        // time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("h_date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The day offset is computed in int milliseconds, which stays in range only for values
            // up to 24 days.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // This saves the new count and first-launch time whether or not the dialog was shown.
        editor.commit();
    }

    public static void showRateDialog(Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Material_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.setContentView(R.layout.dialog_history);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both buttons set the same h_dontshowagain flag, so either one ends the prompts for good.
        View btnContinue = dialog.findViewById(R.id.cancel_action);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("h_dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        View btnNeverAsk = dialog.findViewById(R.id.never_ask_action);
        btnNeverAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("h_dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        // The back key cannot close the dialog, so it closes only through its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
