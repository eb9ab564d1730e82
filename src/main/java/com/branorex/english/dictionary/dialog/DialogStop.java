/*
 * Shows a dialog with no title that cannot be cancelled, using the view_video layout, whose only
 * exit is the playVideo view. Tapping that view adds two to the life count kept by SessionManager.
 * It then starts MainActivity from the host activity, finishes the host and closes the dialog.
 */
package com.branorex.english.dictionary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.german.english.dictionary.R;
import com.branorex.english.dictionary.com.SessionManager;
import com.branorex.english.dictionary.view.MainActivity;

public class DialogStop extends Dialog implements
        View.OnClickListener {

    public Activity c;
    LinearLayout playVideo;
    SessionManager sessionManager;
    int sqlLife;


    public DialogStop(Activity a) {
        super(a);
        this.c = a;
        sessionManager = new SessionManager(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_video);

        playVideo = findViewById(R.id.playVideo);

        // With back presses and outside taps disabled, the playVideo click is the only way the
        // dialog goes away.
        this.setCancelable(false);
        playVideo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.playVideo):

                // Read, add 2, write back: a stored 0 becomes 2 and a stored 3 becomes 5.
                sessionManager.setLife(sessionManager.getLife() + 2);

                c.startActivity(new Intent(c, MainActivity.class));
                // The host is finished after MainActivity is launched, so going back does not
                // return to it.
                c.finish();
                dismiss();

                break;

        }
    }
}
