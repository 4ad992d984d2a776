package cn.selmero.plus.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Enables a form's button only while every one of its EditTexts holds text. The screen's
 * IEditTextChangeListener, set with setChangeListener, hears each change of that state (used to
 * restyle the button).
 */
public class EditChangeListenerUtil {

    private static WeakReference<textChangeListener> sLastForm;

    /**
     * Sets the listener of the form that addAllEditText built last; the screens call it right
     * after that, so each form keeps its own screen's listener.
     */
    public static void setChangeListener(IEditTextChangeListener changeListener) {
        textChangeListener form = sLastForm == null ? null : sLastForm.get();
        if (form != null) {
            form.changeListener = changeListener;
        }
    }

    public interface IEditTextChangeListener {
        /**
         * @param isHasContent true when every watched EditText holds text
         */
        void textChange(boolean isHasContent);
    }

    public static class textChangeListener {
        private final Button button;
        private EditText[] editTexts;
        private IEditTextChangeListener changeListener;

        public textChangeListener(Button button) {
            this.button = button;
        }

        /**
         * Watches these EditTexts and sets the button's state from their current text at once.
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            sLastForm = new WeakReference<>(this);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    update();
                }
            };
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
            button.setEnabled(allHaveContent());
            return this;
        }

        private boolean allHaveContent() {
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    return false;
                }
            }
            return true;
        }

        private void update() {
            boolean hasContent = allHaveContent();
            button.setEnabled(hasContent);
            if (changeListener != null) {
                changeListener.textChange(hasContent);
            }
        }
    }
}
