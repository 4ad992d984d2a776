/*
 * The overrides of add and remove mirror the view's watchers in a list of its own, because the
 * platform keeps no public list. clearTextChangedListeners walks that mirror to detach each
 * watcher.
 */
package cn.selmero.plus.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that remembers the text watchers added to it, so a recycled row can drop all of them
 * at once with clearTextChangedListeners.
 */
public class ExtendedEditText extends AppCompatEditText {
    /**
     * Created on the first add. It holds only watchers that went through this class's
     * addTextChangedListener.
     */
    private List<TextWatcher> mListeners;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        // Adding the same watcher twice records it twice here. A single remove drops only its
        // first entry.
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            mListeners.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /**
     * Removes every watcher added through addTextChangedListener.
     */
    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                // Calls super directly so the overridden remove does not change mListeners while
                // this loop iterates over it.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
        }
    }
}
