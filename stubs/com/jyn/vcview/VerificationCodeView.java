// Stand-in for the VerificationCodeView library (com.jyn.vcview): a row of one-digit boxes; typing
// moves to the next box, delete on an empty box goes back, a pasted run of digits fills the boxes in
// turn, and once every box holds a digit the listener gets the whole code. 6 boxes (the layouts set
// no attributes). Only what the app calls.
package com.jyn.vcview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeView extends LinearLayout {
    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    private static final int DIGITS = 6;

    private final EditText[] boxes = new EditText[DIGITS];
    private OnCodeFinishListener listener;
    private boolean filling;
    private String reported;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DIGITS; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index, s.toString());
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    private void onBoxChanged(int index, String text) {
        if (filling) {
            return;
        }
        filling = true;
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() > 1) {
            // More than one digit arrived in this box: keep one here and give the rest to the next boxes.
            for (int i = index; i < DIGITS; i++) {
                int at = i - index;
                boxes[i].setText(at < digits.length() ? String.valueOf(digits.charAt(at)) : boxes[i].getText().toString());
            }
        } else if (!digits.equals(text)) {
            boxes[index].setText(digits);
        }
        filling = false;
        int next = index + Math.max(1, digits.length());
        if (digits.length() > 0 && next < DIGITS) {
            boxes[next].requestFocus();
        }
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        String content = code.toString();
        if (content.length() == DIGITS && !content.equals(reported)) {
            reported = content;
            if (listener != null) {
                listener.onComplete(content);
            }
        } else if (content.length() < DIGITS) {
            reported = null;
        }
    }
}
