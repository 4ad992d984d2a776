package cn.selmero.plus.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input rules for money fields.
 */
public class MoneyUtils {

    /**
     * Keeps a money EditText to a yuan amount with at most two decimals: digits typed past the
     * second decimal are dropped, a leading "." becomes "0.", and a leading "0" may only be
     * followed by ".".
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int point = text.indexOf(".");
                if (point >= 0 && text.length() - 1 - point > 2) {
                    text = text.substring(0, point + 3);
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
                if (text.startsWith(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    editText.setSelection(2);
                }
                if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
                    text = text.substring(1);
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
