/*
 * Shows the add-product dialog, where the user enters a name and a price. The name is checked
 * against every row of the product list stored in shared preferences, and a valid pair goes to the
 * target fragment. submit passes a two-element String array through Intent.EXTRA_TEXT to the
 * target's onActivityResult, using the request code given to newInstance, and then dismisses.
 * Cancel only dismisses.
 */
package jp.melvomex.apuris.salesmanagement_English;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 設定画面で追加ボタンをタップしたときに表示するフラグメント
 * 商品・値段のテキストを入力し、OKボタンを押すと商品リスト更新
 */

public class DialogMenuFlagment extends DialogFragment {

    /**
     * Stores the target and request code for submit to read back. No entries are read from the
     * empty Bundle.
     */
    public static DialogMenuFlagment newInstance(Fragment target, int requestCode) {
        DialogMenuFlagment dialog = new DialogMenuFlagment();
        dialog.setTargetFragment(target, requestCode);
        dialog.setArguments(new Bundle());
        return dialog;
    }

    private EditText dialog_edittext1;
    private EditText dialog_edittext2;

    private String text1, text2;

    /**
     * Index 0 holds the name and index 1 the price.
     */
    private String[] inputtext;

    private List<TreeMap<String, String>> list_data;

    /**
     * Reads the stored list. When parsing yields null, list_data keeps the empty list that
     * onCreateDialog set just before.
     */
    public void preferenceslist() {

        SharedPreferences spref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Use use = gson.fromJson(spref.getString("use", ""), Use.class);
        if (use != null) {
            list_data = use.getList_data();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        // An empty list comes first so the duplicate loop has a list even when nothing is stored.
        list_data = new ArrayList<>();
        preferenceslist();

        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.input_dialog);

        dialog_edittext1 = (EditText) dialog.findViewById(R.id.dialog_edittext1);
        dialog_edittext2 = (EditText) dialog.findViewById(R.id.dialog_edittext2);

        View btnOK = dialog.findViewById(R.id.btmOK);
        View btnC = dialog.findViewById(R.id.btmC);

        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                text1 = dialog_edittext1.getText().toString();
                text2 = dialog_edittext2.getText().toString();

                /**
                 * 商品欄に同じ商品が存在しないか検索
                 */
                String compare = "";

                {

                    // Every stored row is searched here, unlike the edit dialog, because a new
                    // product has no original name to exempt. The first row whose "01" value
                    // equals the typed name sets compare.
                    for (int i = 0; i < list_data.size(); i++) {
                        String found = list_data.get(i).get("01");
                        if (text1.equals(found)) {
                            compare = found;
                            break;
                        }
                    }
                }

                // Order of checks: both fields empty, name empty, duplicate, price empty. Because
                // an empty name is caught first, the initial empty compare never counts as a
                // duplicate.
                if (text1.equals("") && text2.equals("")) {
                    Toast.makeText(getActivity(), "[品目]と[価格]を入力して下さい", Toast.LENGTH_SHORT).show();
                } else if (text1.equals("")) {
                    Toast.makeText(getActivity(), "[品目]を入力して下さい", Toast.LENGTH_SHORT).show();
                } else if (compare.equals(text1)) {
                    Toast.makeText(getActivity(), compare + "\nは既に登録されています", Toast.LENGTH_SHORT).show();
                } else if (text2.equals("")) {
                    Toast.makeText(getActivity(), "[価格]を入力して下さい", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only with a non-empty, unused name and a non-empty price.
                    inputtext = new String[2];
                    inputtext[0] = text1;
                    inputtext[1] = text2;
                    submit();
                }
            }
        });
        btnC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * Calls the target's onActivityResult directly instead of going through the activity. With no
     * target set it just closes.
     */
    void submit() {
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            dismiss();
            return;
        }

        int requestCode = getTargetRequestCode();
        Intent intent = new Intent();
        // The settings screen reads this with getStringArrayExtra(Intent.EXTRA_TEXT).
        intent.putExtra(Intent.EXTRA_TEXT, inputtext);
        System.out.println(inputtext);
        System.out.println(fragment);
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, intent);
        dismiss();
    }
}
