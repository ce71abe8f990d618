/*
 * Shows the edit dialog for one existing product. It fills two fields with the name and price
 * passed in its arguments and checks the entered name against the product list stored in shared
 * preferences. It then reports back to its target fragment: OK sends the new name and price
 * through submit with the target's request code, Delete calls the target with request code 2 and
 * no intent, and Cancel only closes the dialog. Each report to the target is followed by dismiss.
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
 * 設定画面で商品をタップしたときに表示するフラグメント
 * 商品・値段のテキストを入力し、OKボタンを押すと商品リスト更新
 */

public class DialogEditFlagment extends DialogFragment {

    /**
     * submit later reads back the target fragment and request code stored here. The caller is
     * expected to replace the empty Bundle with one holding key_menu and key_sell.
     */
    public static DialogEditFlagment newInstance(Fragment target, int requestCode) {
        DialogEditFlagment dialog = new DialogEditFlagment();
        dialog.setTargetFragment(target, requestCode);
        dialog.setArguments(new Bundle());
        return dialog;
    }

    private EditText dialog_edittext1;
    private EditText dialog_edittext2;

    /**
     * menu keeps the original name, so the duplicate check can tell an unchanged name from a clash
     * with another row.
     */
    private String text1, text2, menu;

    /**
     * Payload for the target: index 0 is the name and index 1 is the price.
     */
    private String[] inputtext;


    /**
     * Stored product rows; key "01" holds each product name.
     */
    private List<TreeMap<String, String>> list_data;

    /**
     * Loads the list saved as JSON under "use". When parsing yields null, list_data keeps its
     * previous value, which is why onCreateDialog sets an empty list first.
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
        // Starting from an empty list gives the duplicate search a list to loop over when nothing
        // is stored yet.
        list_data = new ArrayList<>();
        preferenceslist();

        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.input_edit_dialog);

        // These values are the ones the settings screen put into the arguments for the tapped row.
        menu = getArguments().getString("key_menu");
        final String sell = getArguments().getString("key_sell");

        dialog_edittext1 = (EditText) dialog.findViewById(R.id.dialog_edittext1);
        dialog_edittext2 = (EditText) dialog.findViewById(R.id.dialog_edittext2);

        dialog_edittext1.setText(menu);
        dialog_edittext2.setText(sell);

        View btnOK = dialog.findViewById(R.id.btmOK);
        View btnDel = dialog.findViewById(R.id.btmDel);
        View btnC = dialog.findViewById(R.id.btmC);

        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                text1 = dialog_edittext1.getText().toString();
                text2 = dialog_edittext2.getText().toString();

                /**
                 * 商品欄に同じ商品が存在しないか検索
                 */
                String compare = "";
                // The search only runs when the name was changed, so saving a product under its
                // own name is not flagged. Renaming it to a name another row already holds sets
                // compare to that name.
                if (!text1.equals(menu)) {
                    {

                        for (int i = 0; i < list_data.size(); i++) {
                            String found = list_data.get(i).get("01");
                            if (text1.equals(found)) {
                                compare = found;
                                break;
                            }
                        }
                    }
                }

                // Checks run in this order: both fields empty, name empty, duplicate, price empty.
                // An empty name is caught first, so the duplicate branch never matches the initial
                // empty compare value.
                if (text1.equals("") && text2.equals("")) {
                    Toast.makeText(getActivity(), "[品目]と[価格]を入力して下さい", Toast.LENGTH_SHORT).show();
                } else if (text1.equals("")) {
                    Toast.makeText(getActivity(), "[品目]を入力して下さい", Toast.LENGTH_SHORT).show();
                } else if (compare.equals(text1)) {
                    Toast.makeText(getActivity(), compare + "は\nすでに登録されています", Toast.LENGTH_SHORT).show();
                } else if (text2.equals("")) {
                    Toast.makeText(getActivity(), "[価格]を入力して下さい", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when both fields are non-empty and no other row uses the name.
                    inputtext = new String[2];
                    inputtext[0] = text1;
                    inputtext[1] = text2;

                    submit();
                }
            }
        });


        btnDel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = getTargetFragment();
                if (fragment == null) {
                    dismiss();
                    return;
                }

                // Request code 2 is the delete signal, which the target handles apart from its
                // edit code. No data travels with it.
                int requestCode = 2;
                Intent intent = null;

                fragment.onActivityResult(requestCode, Activity.RESULT_OK, intent);
                dismiss();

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
     * Hands the entered values to the target by calling its onActivityResult directly, then
     * closes. Without a target it only closes.
     */
    void submit() {
        Fragment fragment = getTargetFragment();
        if (fragment == null) {
            dismiss();
            return;
        }

        int requestCode = getTargetRequestCode();
        Intent intent = new Intent();
        // The target reads this array back with getStringArrayExtra under the same key.
        intent.putExtra(Intent.EXTRA_TEXT, inputtext);
        System.out.println(fragment);
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, intent);
        dismiss();
    }

}
