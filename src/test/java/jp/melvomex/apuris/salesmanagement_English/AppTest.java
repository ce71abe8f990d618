/*
 * Robolectric tests that start the app through its launcher activity and drive it through its
 * three tabs, dialogs, toasts and chart. Saved data is a JSON string under key "use" in the "pref"
 * preferences: a "list_data" array of items, each with "01" for the name, "02" for the price and
 * one yyyyMMdd key per day holding that day's count. Each test calls store() first, then start(),
 * and reads the UI back through the helpers. Every action is followed by idle() so that work
 * posted to the main looper has run before anything is asserted.
 */
package jp.melvomex.apuris.salesmanagement_English;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Formatted in the default time zone, in the same yyyyMMdd form as the stored day keys.
     */
    static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    ActivityController<MenuButtonActivity> controller;
    MenuButtonActivity activity;

    /** Starts the launcher activity that the manifest names, as Android would. */
    @SuppressWarnings("unchecked")
    void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked, so a launcher that is not a MenuButtonActivity fails only when
        // controller.get() is assigned to the field.
        Class<MenuButtonActivity> type = (Class<MenuButtonActivity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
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
        // commit() writes synchronously so the value is in place before start(). Passing null to
        // putString removes the key, which gives a start with no saved items.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .edit().putString("use", json).commit();
    }

    /** Each row of the list as its two texts joined by a space. */
    List<String> rows(int list, int first, int second) {
        ListView listView = (ListView) activity.findViewById(list);
        List<String> rows = new ArrayList<>();
        // A missing adapter yields an empty list; the count is re-read on each pass.
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the texts come from the
            // adapter's data and not from what is on screen.
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(first)).getText() + " " + ((TextView) row.findViewById(second)).getText());
        }
        return rows;
    }

    String saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("use", null);
    }

    String settingsRows() {
        return rows(R.id.list_view, R.id.text1, R.id.text2).toString();
    }

    String dailyRows() {
        return rows(R.id.list_view_day, R.id.text01, R.id.text04).toString();
    }

    Dialog tapRow(int list, int position) {
        ListView listView = (ListView) activity.findViewById(list);
        // The position doubles as the row id.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        idle();
        // The latest dialog is the one this tap opened, or an older one if the tap opened none.
        return ShadowDialog.getLatestDialog();
    }

    Dialog openAdd() {
        activity.findViewById(R.id.addbutton2).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void fill(Dialog dialog, String name, String price) {
        ((EditText) dialog.findViewById(R.id.dialog_edittext1)).setText(name);
        ((EditText) dialog.findViewById(R.id.dialog_edittext2)).setText(price);
    }

    void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    MyFragment3 graph() {
        return (MyFragment3) activity.getSupportFragmentManager().findFragmentByTag("graph");
    }

    /** The running shares that the chart's line is given. */
    List<Object> shares() {
        List<Object> shares = new ArrayList<>();
        for (Object entry : graph().valuesB) {
            // Read by reflection because the chart Entry keeps its value in a package-private
            // field.
            shares.add(ReflectionHelpers.getField(entry, "val"));
        }
        return shares;
    }

    @Test
    public void startShowsSettingsThenEachTab() throws Exception {
        // Two passes: first with the key removed so the app starts empty, then with one item that
        // has a count for today.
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
            // With one item sold only today the spinner holds two entries, "All" and today's
            // month; with no data it holds none.
            assertEquals(json == null ? 0 : 2, spinner.getCount());
            tab(0);
            assertEquals(json == null ? "[]" : "[Tea 120]", rows(R.id.list_view, R.id.text1, R.id.text2).toString());
        }
    }

    @Test
    public void menuButtonShowsPrivacyPolicyOnEveryTab() throws Exception {
        start();
        // The menu button is looked up again on each tab, so every tab must provide one.
        for (int index : new int[]{0, 1, 2}) {
            tab(index);
            activity.findViewById(R.id.MENU_BUTTON).performClick();
            idle();
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Privacy policy", shadowOf(alert).getTitle().toString());
            // The positive button must close the alert.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(alert.isShowing());
        }
    }

    @Test
    public void storedItemsShowAndSurviveRecreate() throws Exception {
        store("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\"},{\"01\":\"Cake\",\"02\":\"300\"}]}");
        start();
        assertEquals("[Tea 120, Cake 300]", settingsRows());
        // recreate() destroys the activity and builds a new one, which has to be fetched again
        // from the controller.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("[Tea 120, Cake 300]", settingsRows());
    }

    @Test
    public void addShowsAndSavesNewRow() throws Exception {
        start();
        Dialog dialog = openAdd();
        fill(dialog, "Tea", "120");
        click(dialog, R.id.btmOK);
        assertFalse(dialog.isShowing());
        assertEquals("[Tea 120]", settingsRows());
        // A new item is saved with only its name and price keys.
        assertEquals("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\"}]}", saved());
    }

    @Test
    public void editRewritesTappedRowInPlace() throws Exception {
        store("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\"},{\"01\":\"Cake\",\"02\":\"300\",\"20240105\":\"2\"}]}");
        start();
        Dialog dialog = tapRow(R.id.list_view, 1);
        assertEquals("Cake", ((EditText) dialog.findViewById(R.id.dialog_edittext1)).getText().toString());
        assertEquals("300", ((EditText) dialog.findViewById(R.id.dialog_edittext2)).getText().toString());
        fill(dialog, "Pie", "350");
        click(dialog, R.id.btmOK);
        assertEquals("[Tea 120, Pie 350]", settingsRows());
        // Editing rewrites the name and price but keeps the row's day key "20240105" and its
        // count.
        assertEquals("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\"},{\"01\":\"Pie\",\"02\":\"350\",\"20240105\":\"2\"}]}", saved());
    }

    @Test
    public void deleteRemovesTappedRow() throws Exception {
        store("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\"},{\"01\":\"Cake\",\"02\":\"300\"},{\"01\":\"Pie\",\"02\":\"50\"}]}");
        start();
        click(tapRow(R.id.list_view, 1), R.id.btmDel);
        assertEquals("[Tea 120, Pie 50]", settingsRows());
        assertEquals("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\"},{\"01\":\"Pie\",\"02\":\"50\"}]}", saved());
    }

    @Test
    public void dailyCountIsStoredUnderThePickedDay() throws Exception {
        store("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\",\"20240105\":\"7\"},{\"01\":\"Cake\",\"02\":\"300\"}]}");
        start();
        tab(1);
        // The second column is today's count, blank when an item has none; Tea only has a count
        // for 20240105.
        assertEquals("[Tea , Cake ]", dailyRows());
        Dialog dialog = tapRow(R.id.list_view_day, 0);
        assertEquals("Tea", ((TextView) dialog.findViewById(R.id.num_menu)).getText().toString());
        assertEquals(TODAY, ((TextView) dialog.findViewById(R.id.num_day)).getText().toString());
        ((EditText) dialog.findViewById(R.id.num_unit)).setText("4");
        click(dialog, R.id.num_ok);
        assertFalse(dialog.isShowing());
        assertEquals("[Tea 4, Cake ]", dailyRows());

        CalendarView calendar = (CalendarView) activity.findViewById(R.id.btntoday);
        CalendarView.OnDateChangeListener listener =
                ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // The month argument is zero-based: 2024, 0, 5 is 20240105, where Tea has 7.
        listener.onSelectedDayChange(calendar, 2024, 0, 5);
        assertEquals("[Tea 7, Cake ]", dailyRows());

        tab(0);
        assertEquals("[Tea 120, Cake 300]", settingsRows());
        // Today's key is added after the keys the item already had.
        assertEquals("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\",\"20240105\":\"7\",\"" + TODAY
                + "\":\"4\"},{\"01\":\"Cake\",\"02\":\"300\"}]}", saved());
    }

    @Test
    public void graphSortsSalesForAllAndForOneMonth() throws Exception {
        store("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"100\",\"20240110\":\"1\",\"20240201\":\"5\"},"
                + "{\"01\":\"Cake\",\"02\":\"300\",\"20240115\":\"2\",\"20240203\":\"1\"},"
                + "{\"01\":\"Pie\",\"02\":\"50\",\"20240120\":\"2\"}]}");
        start();
        tab(2);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // "All" comes first, then the months found in the day keys, newest first.
        assertEquals(Arrays.asList("All", "202402", "202401"),
                Arrays.asList(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1), spinner.getItemAtPosition(2)));
        assertEquals("[Cake, Tea, Pie]", graph().xValues.toString());
        // For all months Tea sells 100 × (1 + 5) = 600, Cake 300 × (2 + 1) = 900 and Pie 50 × 2 =
        // 100, a total of 1600. Sorted by sales this gives Cake, Tea, Pie, with running shares
        // 900/1600 = 56.25 → 56, 1500/1600 = 93.75 → 93, and 100, so shares are cut toward zero.
        assertEquals("[56.0, 93.0, 100.0]", shares().toString());

        spinner.setSelection(1);
        idle();
        assertEquals("[Tea, Cake, Pie]", graph().xValues.toString());
        // For 202402 Tea has 500 and Cake 300, a total of 800, giving 500/800 = 62.5 → 62 and then
        // 100. Pie has no sales that month but still gets a bar at 100.
        assertEquals("[62.0, 100.0, 100.0]", shares().toString());

        // A deleted item leaves the chart.
        tab(0);
        // Row 2 of the settings list is Pie.
        click(tapRow(R.id.list_view, 2), R.id.btmDel);
        tab(2);
        // Cake before Tea is the all-months order (900 against 600), not the February order.
        assertEquals("[Cake, Tea]", graph().xValues.toString());
    }

    @Test
    public void addAndEditToastsInOrderAndSaveNothing() throws Exception {
        String json = "{\"list_data\":[{\"01\":\"Tea\",\"02\":\"120\"},{\"01\":\"Cake\",\"02\":\"300\"}]}";
        store(json);
        start();
        // Each case is name, price, then the toast expected when adding and the toast expected
        // when editing row 0 (Tea). Missing fields are checked before duplicates and duplicates
        // before the price, and the duplicate message is worded differently in the two dialogs.
        String[][] cases = {
                {"", "", "[品目]と[価格]を入力して下さい", "[品目]と[価格]を入力して下さい"},
                {"", "5", "[品目]を入力して下さい", "[品目]を入力して下さい"},
                {"Cake", "", "Cake\nは既に登録されています", "Cakeは\nすでに登録されています"},
                {"Pie", "", "[価格]を入力して下さい", "[価格]を入力して下さい"},
                {"Tea", "", "Tea\nは既に登録されています", "[価格]を入力して下さい"}};
        for (int edit = 0; edit < 2; edit++) {
            Dialog dialog = edit == 0 ? openAdd() : tapRow(R.id.list_view, 0);
            for (String[] c : cases) {
                fill(dialog, c[0], c[1]);
                click(dialog, R.id.btmOK);
                // Each failed OK must raise exactly the expected toast and leave the dialog open
                // for the next case.
                assertEquals(c[2 + edit], ShadowToast.getTextOfLatestToast());
            }
            click(dialog, R.id.btmC);
            assertFalse(dialog.isShowing());
            // Cancelling after a run of rejected inputs leaves the saved JSON exactly as stored.
            assertEquals(json, saved());
        }
        // In edit, the row's own name is no duplicate.
        Dialog dialog = tapRow(R.id.list_view, 0);
        fill(dialog, "Tea", "130");
        click(dialog, R.id.btmOK);
        assertEquals("[Tea 130, Cake 300]", settingsRows());
    }

    @Test
    public void paretoSharesGiveClassesABC() throws Exception {
        store("{\"list_data\":[{\"01\":\"Tea\",\"02\":\"100\",\"20240110\":\"3\"},"
                + "{\"01\":\"Cake\",\"02\":\"100\",\"20240110\":\"5\"},"
                + "{\"01\":\"Pie\",\"02\":\"100\",\"20240110\":\"2\"}]}");
        start();
        tab(2);
        assertEquals("[Cake, Tea, Pie]", graph().xValues.toString());
        // All prices are 100, so Cake 500, Tea 300 and Pie 200 out of 1000 give running shares 50,
        // 80 and 100.
        assertEquals("[50.0, 80.0, 100.0]", shares().toString());
        // Each bar gets its own color in the order Cake, Tea, Pie, so the bars at shares 50, 80
        // and 100 each fall into a different class.
        assertEquals(Arrays.toString(new int[]{Color.rgb(239, 68, 108), Color.rgb(3, 143, 175), Color.rgb(148, 231, 50)}),
                Arrays.toString(graph().colors));
    }
}
