/*
 * Main screen that hosts three tabs through a FragmentTabHost: settings (MyFragment1), daily
 * counts (MyFragment2) and graph (MyFragment3). Its menu button shows a privacy-policy alert. The
 * alert is a nested static DialogFragment, and MyFragment1 shows the same alert from that button.
 */
package jp.melvomex.apuris.salesmanagement_English;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class MenuButtonActivity extends AppCompatActivity {

    private ImageButton MENU_BUTTON;
    private DialogFragment dialogFragment;
    private FragmentManager fragmentManager;


    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Tabs attach and detach their fragments, so each switch re-runs the screen's onStart.
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab, because it gives the host the fragment manager and the
        // container that tab fragments are placed in.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The tags "setting", "daily" and "graph" identify the tabs. A null arguments bundle is
        // passed, so each tab fragment starts with no arguments.
        tabHost.addTab(tabHost.newTabSpec("setting").setIndicator("Settings"), MyFragment1.class, null);
        tabHost.addTab(tabHost.newTabSpec("daily").setIndicator("Daily"), MyFragment2.class, null);
        tabHost.addTab(tabHost.newTabSpec("graph").setIndicator("Graph"), MyFragment3.class, null);

        MENU_BUTTON = (ImageButton) findViewById(R.id.MENU_BUTTON);//メニューボタン
        MENU_BUTTON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new dialog fragment and shows it under one fixed tag.
                fragmentManager = getSupportFragmentManager();
                dialogFragment = new MenuButtonActivity.AlertDialogFragment();
                dialogFragment.show(fragmentManager, "test alert dialog");
            }
        });
    }

    //アラートダイアログフラグメント
    public static class AlertDialogFragment extends DialogFragment {
        /**
         * Builds a title, the policy text and one OK button with no listener; the AlertDialog
         * closes itself when that button is pressed. The enclosing class is static, so the
         * framework can recreate it without an instance of the activity.
         */
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Privacy policy");
            builder.setMessage("This application uses a third-party advertisement service \"Google Admob\".\n" +
                    "Use of advertising ID\n" +
                    "＞ It is required for in-app advertisement (Google Admob).\n" +
                    "＞ Sending information\n" +
                    "· Anonymous ID (UIID for android / UIID or IDFA for iOS)\n" +
                    "Terminal information (information obtainable from the user agent / OSver information and model information)\n" +
                    "＞ Personal information other than the above is not used.\n" +
                    "＞ For details on Google Admob, please see \"AdMob and AdSense Policy\".\n" +
                    " Other (Network connection display, full access to network)\n" +
                    "＞ It is required for in-app advertisement (Google Admob).");
            builder.setPositiveButton("OK", null);
            return builder.create();
        }
    }
}
