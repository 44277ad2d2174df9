/*
 * Starts the launch activity of the package named in getLaunchIntentForPackage and closes itself
 * at once, so this screen shows no UI of its own.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class SJBrowserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage("com.heytap.browser");
        // The lookup returns null when the package has no launch activity, and then nothing is
        // started.
        if (launchIntent != null) {
            this.startActivity(launchIntent);
        }
        this.finish();
    }
}
