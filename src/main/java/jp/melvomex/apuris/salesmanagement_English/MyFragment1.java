/*
 * Runs the product settings screen. It reads the product list from shared preferences, shows each
 * row's name ("01") and price ("02"), and opens dialogs to add, edit or delete rows. The dialogs
 * answer through onActivityResult with request code 0 for add, 1 for edit and 2 for delete. Each
 * case changes list_data, writes it back as JSON with savepreference, and reloads it. Edit and
 * delete depend on map2 and clickPosition, which record the last item tap. The daily screen reads
 * and writes the same "use" entry, so rows can also carry per-day keys.
 */
package jp.melvomex.apuris.salesmanagement_English;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 設定画面のフラグメント
 * 商品・値段の設定・追加・編集
 */

public class MyFragment1 extends Fragment {

    /**
     * Add results arrive with 0 and edit results with 1. Delete arrives with the literal code 2
     * that the edit dialog sends.
     */
    public static final int REQUEST_CODE = 0;
    public static final int REQUEST_CODE_EDIT = 1;

    /**
     * map2 is the row map last tapped, taken from the adapter, so later put calls change that row
     * inside list_data in place.
     */
    TreeMap<String, String> map2;
    String menu;
    String sell;

    SimpleAdapter adapter;
    List<TreeMap<String, String>> list_data = new ArrayList<>();
    List<TreeMap<String, String>> list_data_unit = new ArrayList<>();
    ListView listView;

    private ImageButton addButton;//追加ボタン
    private Button addButton2;//追加ボタン
    TreeMap<String, String> map;//都度、list_dataにリストを追加、更新するためのもの

    private ImageButton MENU_BUTTON;//メニューボタン
    private DialogFragment dialogFragment;
    private FragmentManager fragmentManager;

    /**
     * Index of the last tapped row, used by the delete case.
     */
    int clickPosition;
    Object item;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_setting, parent, false);

    }

    /**
     * Reloads the list and wires the buttons each time the fragment starts. Views are looked up
     * through the activity, so the fragment's layout must already be attached.
     */
    @Override
    public void onStart() {
        super.onStart();

        /**
         * preferencesからリスト取得
         */
        preferenceslist();

        System.out.println("onStart");

        /**
         * 追加ボタン 押下時
         */
        addButton2 = (Button) getActivity().findViewById(R.id.addbutton2);//追加ボタン
        addButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targeting this fragment with REQUEST_CODE makes the add dialog's result land in
                // case 0 below.
                DialogMenuFlagment dialog = DialogMenuFlagment.newInstance(MyFragment1.this, REQUEST_CODE);
                dialog.show(getFragmentManager(), "");

            }
        });

        MENU_BUTTON = (ImageButton) getActivity().findViewById(R.id.MENU_BUTTON);//メニューボタン
        MENU_BUTTON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getFragmentManager();
                dialogFragment = new MenuButtonActivity.AlertDialogFragment();
                dialogFragment.show(fragmentManager, "test alert dialog");
            }
        });

    }//end方法

    /**
     * Reads the stored list and rebuilds the adapter and click listener. When nothing parses,
     * list_data, the adapter and the listener are all left as they were.
     */
    public void preferenceslist() {

        SharedPreferences spref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Use use = gson.fromJson(spref.getString("use", ""), Use.class);
        if (use != null) {
            list_data = use.getList_data();

            // SimpleAdapter shows each row map's "01" value in text1 and its "02" value in text2.
            adapter = new SimpleAdapter(getActivity().getApplicationContext(), list_data, R.layout.three_line_list_item,
                    new String[]{"01", "02"}, new int[]{R.id.text1, R.id.text2});

            //ListViewを取得
            listView = (ListView) getActivity().findViewById(R.id.list_view);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            /**
             *項目クリック時アクション
             */
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

                    item = parent.getItemAtPosition(position);

                    // The adapter item is the list_data element itself, not a copy, so the edit
                    // case can update it directly.
                    map2 = (TreeMap<String, String>) parent.getItemAtPosition(position);

                    menu = map2.get("01");//商品
                    sell = map2.get("02");//値段

                    clickPosition = position;

                    // The edit dialog gets REQUEST_CODE_EDIT. Its argument Bundle is replaced with
                    // the name and price, which the dialog reads in onCreateDialog.
                    DialogEditFlagment dialog = DialogEditFlagment.newInstance(MyFragment1.this, REQUEST_CODE_EDIT);
                    Bundle args = new Bundle();
                    args.putString("key_menu", menu);
                    args.putString("key_sell", sell);
                    dialog.setArguments(args);
                    android.support.v4.app.FragmentManager manager = getActivity().getSupportFragmentManager();
                    dialog.show(manager, "");
                }//end method
            });

        }//end if

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                // results[0] is the name and results[1] the price, as packed by the add dialog.
                String[] results = intent.getStringArrayExtra(Intent.EXTRA_TEXT);

                map = new TreeMap<>();
                map.put("01", results[0]);
                map.put("02", results[1]);
                // The new row is appended at the end of the list.
                list_data.add(map);


                adapter = new SimpleAdapter(getActivity().getApplicationContext(), list_data, R.layout.three_line_list_item,
                        new String[]{"01", "02"}, new int[]{R.id.text1, R.id.text2});

                System.out.println("★list_data：" + list_data);

                //ListViewを取得
                listView = (ListView) getActivity().findViewById(R.id.list_view);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                //追加後 list_data の中身を保存
                savepreference();
                // onStart reloads the just-saved list from preferences and rebinds the buttons, so
                // the view shows the stored data.
                onStart();
                break;

            case REQUEST_CODE_EDIT:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                String[] results2 = intent.getStringArrayExtra(Intent.EXTRA_TEXT);
                System.out.println("リクエストコード受取り" + results2[0] + results2[1]);
                // Writes into the tapped row, which is an element of list_data, so savepreference
                // persists the change. The row's other keys, such as per-day counts, are kept.
                map2.put("01", results2[0]);
                map2.put("02", results2[1]);

                savepreference();
                preferenceslist();

                break;

            case 2:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                // Removes by the position recorded at tap time; tapping the third row stores 2 and
                // removes index 2. The delete intent is null and is not read here.
                list_data.remove(clickPosition);//リスト行の削除
                System.out.println("リクエストコード受取り");
                savepreference();
                preferenceslist();

                break;

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Wraps the whole list in Use and stores it as JSON, replacing the previous "use" value.
     * commit writes synchronously.
     */
    public void savepreference() {

        SharedPreferences spref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        Use use = new Use();
        use.setList_data(list_data);

        Gson gson = new Gson();
        spref.edit().putString("use", gson.toJson(use)).commit();//Gsonでlist_dataをjsonに変換してpreferencesに保存
        System.out.println("★Fragment1 プリファレンスlist_data：" + list_data);
    }

}
