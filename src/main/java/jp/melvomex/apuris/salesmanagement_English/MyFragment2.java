/*
 * Runs the daily count screen. It keeps a yyyyMMdd day key and shows each stored product name with
 * the value its row map holds under that key. The user sets that value through a number dialog.
 * Rows come from the "use" JSON in shared preferences, which the settings screen also writes, so a
 * count is one more entry in a product's row beside its name and price. Picking a date changes the
 * key and reloads the list; confirming the dialog updates the row, saves the whole list and
 * reloads.
 */
package jp.melvomex.apuris.salesmanagement_English;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 日ごとに数を記録するフラグメント
 * カレンダーで日付を選択すると その日のMenuリストビューに更新
 * Menuリストビューにタップすると 数の入力するダイアログの表示
 */

public class MyFragment2 extends Fragment {

    private CalendarView calendarView;
    private ListView listView;
    private SimpleAdapter adapter;
    private Map<String, String> map;//都度、list_dataにリストを追加、更新するためのもの

    String menu;
    /**
     * Key for the selected day, also used as the map key for that day's count in every row.
     */
    String map_key_day;

    private List<TreeMap<String, String>> list_data = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_daily, parent, false);

    }

    @Override
    public void onStart() {
        super.onStart();

        // The calendar is found through the activity, so the fragment's layout must be attached
        // before onStart.
        calendarView = (CalendarView) getActivity().findViewById(R.id.btntoday);
        Date date = new Date(System.currentTimeMillis());
        //月は大文字MM。小文字のmmは分になる

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd");
        // Starting on today's key makes the first listing show the current day.
        map_key_day = simpleDateFormat2.format(date);
        //リストアップ処理へ
        preferenceslist();

        /**
         * カレンダー日付選択リスナー
         * mapkey =yyyyMMdd　でその日のメニューの値を取り出す＆格納する
         */

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                /**
                 * yyyyMMdd のKEYを更新
                 */
                map_key_day = String.format("%d%02d%02d", year, month + 1, dayOfMonth);

                // The list must be reloaded because the adapter fixes its key set when it is
                // built.
                preferenceslist();

            }
        });


    }//end method

    public void preferenceslist() {

        SharedPreferences spref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Use use = gson.fromJson(spref.getString("use", ""), Use.class);
        if (use != null) {
            list_data = use.getList_data();

            // Binding "01" and map_key_day makes the second text show whatever the row holds for
            // the selected day. Rows with no entry for that day have nothing under the key.
            adapter = new SimpleAdapter(getActivity().getApplicationContext(), list_data, R.layout.two_line_list_item,
                    new String[]{"01", map_key_day}, new int[]{R.id.text01, R.id.text04});
            System.out.println("☆ プリファレンスlist_data：" + list_data);

            //ListViewを取得
            listView = (ListView) getActivity().findViewById(R.id.list_view_day);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            /**
             *項目クリック時表示
             */
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // This is the row map from list_data itself, so the put calls below alter
                    // list_data directly.
                    map = (TreeMap<String, String>) parent.getItemAtPosition(position);
                    menu = map.get("01");

                    // This is null when no count is stored for that day.
                    String num = map.get(map_key_day);

                    final DialogNumFragment dialog = DialogNumFragment.newInstance();
                    Bundle args = new Bundle();
                    args.putString("key_m", menu);
                    args.putString("key_u", num);
                    args.putString("key_d", map_key_day);
                    dialog.setArguments(args);
                    // The listener reads the map, menu and map_key_day fields when OK is pressed,
                    // not when the row was tapped. The dialog is made non-cancelable right after
                    // show.
                    dialog.setOnOkButtonClickListener(new View.OnClickListener() {//Positive（OK）ボタンタップ時処理
                        @Override
                        public void onClick(View v) {
                            map.put("01", menu);
                            // Stores the input as a string under the day key; the row's name,
                            // price and other days stay as they were.
                            map.put(map_key_day, String.valueOf(dialog.getInputValue()));

                            dialog.dismiss();//ダイアログ閉じる
                            // Saving comes before the reload because preferenceslist replaces
                            // list_data with the stored copy.
                            savepreference();
                            preferenceslist();
                        }
                    });

                    dialog.show(getActivity().getFragmentManager(), "dialog_fragment");
                    dialog.setCancelable(false);

                }//end method
            });

        }

    }

    /**
     * Overwrites the shared "use" entry with this screen's list, which holds the product rows it
     * last loaded. commit writes synchronously.
     */
    public void savepreference() {

        SharedPreferences spref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        Use use = new Use();
        use.setList_data(list_data);

        Gson gson = new Gson();
        spref.edit().putString("use", gson.toJson(use)).commit();//Gsonでlist_dataをjsonに変換してpreferencesに保存
        System.out.println("☆ プリファレンス保存：  list_data：" + list_data);
    }

}
