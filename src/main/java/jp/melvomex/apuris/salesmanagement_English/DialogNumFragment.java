/*
 * Shows a dialog with an item name, a day and an editable count, and hands the OK tap to a
 * listener set from outside, which reads the count back through getInputValue. The listener is
 * attached only while the dialog is built, so it must be set before the fragment is shown.
 */
package jp.melvomex.apuris.salesmanagement_English;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 日ごとの数を入力するダイアログ
 * 引数 key_m（商品）、key_d（yyyyMMdd）、key_u（その日の数、未登録ならnull）を表示する
 */
public class DialogNumFragment extends DialogFragment {

    /**
     * Handed to the OK button in onCreateDialog; a listener set after the dialog exists is never
     * attached.
     */
    private View.OnClickListener okListener;
    private EditText unit;

    public static DialogNumFragment newInstance() {
        return new DialogNumFragment();
    }

    /**
     * The listener stores getInputValue() and dismisses the dialog.
     */
    public void setOnOkButtonClickListener(View.OnClickListener listener) {
        okListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_num);

        // getArguments() must be non-null here, and newInstance sets no Bundle, so the caller has
        // to supply one before showing.
        String num = getArguments().getString("key_u");
        ((TextView) dialog.findViewById(R.id.num_menu)).setText(getArguments().getString("key_m"));
        ((TextView) dialog.findViewById(R.id.num_day)).setText(getArguments().getString("key_d"));
        unit = (EditText) dialog.findViewById(R.id.num_unit);
        // A day with no stored count opens at 0 rather than with an empty field.
        unit.setText(num == null ? "0" : num);
        dialog.findViewById(R.id.num_ok).setOnClickListener(okListener);
        return dialog;
    }

    /**
     * The count entered; an emptied field counts as 0. The field takes at most 9 digits, so it
     * always parses.
     */
    public int getInputValue() {
        String text = unit.getText().toString();
        return text.equals("") ? 0 : Integer.parseInt(text);
    }
}
