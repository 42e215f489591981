/*
 * Builds its two children in code: a single-line EditText that takes all the width left over
 * through weight 1, and a clear label after it. A text watcher on the field keeps the label
 * visible only while the text is non-empty. The watcher also forwards every change to the optional
 * listener, so clearing, setText and typing all reach it the same way.
 */
package com.bokecc.ccsskt.example.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An input box with a clear button that shows while the box holds text. */
public class ClearEditLayout extends LinearLayout {
    private final EditText mEdit;
    private final TextView mClear;
    private OnEditTextChangedListener mListener;

    public interface OnEditTextChangedListener {
        void onChanged(Editable s);
    }

    public ClearEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mEdit = new EditText(context);
        mEdit.setSingleLine();
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClear = new TextView(context);
        mClear.setText("清除");
        // Padding is in raw pixels, not dp.
        mClear.setPadding(24, 12, 24, 12);
        mClear.setVisibility(GONE);
        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this label again and
                // tells the listener.
                mEdit.setText("");
            }
        });
        addView(mClear);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // The listener is optional and may be set after construction; before that, changes
                // only update the label.
                if (mListener != null) {
                    mListener.onChanged(s);
                }
            }
        });
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setText(String text) {
        mEdit.setText(text);
        // Puts the cursor after the new text, which setText alone would leave at the start.
        mEdit.setSelection(mEdit.length());
    }

    public void setInputType(int type) {
        mEdit.setInputType(type);
    }

    public void showSoftboard() {
        // The field needs focus first, because the input method is only shown for the focused
        // view.
        mEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setOnEditTextChangedListener(OnEditTextChangedListener listener) {
        mListener = listener;
    }
}
