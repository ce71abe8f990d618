package jp.melvomex.apuris.salesmanagement_English;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    ActivityController<MenuButtonActivity> controller;
    MenuButtonActivity activity;

    /** Starts the launcher activity that the manifest names, as Android would. */
    @SuppressWarnings("unchecked")
    void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MenuButtonActivity> type = (Class<MenuButtonActivity>) Class.forName(launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, launch).setup();
        activity = controller.get();
        idle();
    }

    void idle() {
        shadowOf(getMainLooper()).idle();
    }

    void tab(int index) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        idle();
    }

    void store(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .edit().putString("use", json).commit();
    }

    /** Each row of the list as its two texts joined by a space. */
    List<String> rows(int list, int first, int second) {
        ListView listView = (ListView) activity.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(first)).getText() + " " + ((TextView) row.findViewById(second)).getText());
        }
        return rows;
    }

    @Test
    public void startShowsSettingsThenEachTab() throws Exception {
        for (String json : new String[]{null, "{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\",\"" + TODAY + "\":\"3\"}]}"}) {
            store(json);
            start();
            assertNotNull(activity.findViewById(R.id.MENU_BUTTON));
            assertNotNull(activity.findViewById(R.id.addbutton2));
            tab(1);
            assertNotNull(activity.findViewById(R.id.btntoday));
            tab(2);
            assertNotNull(activity.findViewById(R.id.bar_chart));
            Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
            assertEquals(json == null ? 0 : 2, spinner.getCount());
            tab(0);
            assertEquals(json == null ? "[]" : "[Tea 120]", rows(R.id.list_view, R.id.text1, R.id.text2).toString());
        }
    }
}
