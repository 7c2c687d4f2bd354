// Stand-in for the PromptLibrary (me.leefeng.promptlibrary): one button of a PromptDialog alert; only what
// the app calls.
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {

    final String text;
    final PromptButtonListener listener;
    int textColor = Color.parseColor("#333333");
    int focusBacColor = Color.parseColor("#DDDDDD");
    boolean delyClick;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Background colour while the button is pressed. */
    public void setFocusBacColor(int color) {
        focusBacColor = color;
    }

    /** true: the listener runs after the alert has closed, not while it closes. */
    public void setDelyClick(boolean dely) {
        delyClick = dely;
    }
}
