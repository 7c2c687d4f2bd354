// Stand-in for the PromptLibrary (me.leefeng.promptlibrary): loading / success / error prompts and warning
// alerts with buttons, each shown as an android.app.Dialog over the activity; only what the app calls.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog {

    /** How long a success or error prompt stays up. */
    private static final long SHOW_TIME = 1500;

    private final Activity activity;
    private final Builder builder = new Builder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private final float density;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String text) {
        View spinner = new View(activity) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                float w = 3 * density;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(w);
                paint.setColor(Color.WHITE);
                canvas.drawArc(new RectF(w, w, getWidth() - w, getHeight() - w), 0, 270, false, paint);
            }
        };
        spinner.setLayoutParams(new LinearLayout.LayoutParams(dp(36), dp(36)));
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(Math.max(1, builder.loadingDuration));
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(turn);
        showToast(spinner, text, false);
    }

    public void showSuccess(String text) {
        showToast(glyph("\u2713", Color.WHITE), text, true);
    }

    public void showError(String text) {
        showToast(glyph("\u2715", Color.WHITE), text, true);
    }

    /** A warning with the message and one button per PromptButton, side by side. */
    public void showWarnAlert(String text, PromptButton... buttons) {
        LinearLayout panel = panel(Color.WHITE);
        panel.setLayoutParams(new LinearLayout.LayoutParams(dp(270), LinearLayout.LayoutParams.WRAP_CONTENT));
        panel.setPadding(0, dp(20), 0, 0);
        panel.addView(glyph("!", Color.parseColor("#FF9900")));
        TextView message = message(text, Color.parseColor("#333333"));
        message.setPadding(dp(16), 0, dp(16), dp(20));
        panel.addView(message);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (PromptButton pb : buttons) {
            row.addView(button(pb), new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        panel.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        show(panel, true, false, false);
    }

    /** Closes whatever this PromptDialog shows. */
    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private Button button(final PromptButton pb) {
        Button b = new Button(activity);
        b.setText(pb.text);
        b.setAllCaps(false);
        b.setTextColor(pb.textColor);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pb.focusBacColor));
        bg.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        b.setBackground(bg);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (pb.listener == null) {
                    return;
                }
                if (pb.delyClick) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pb.listener.onClick(pb);
                        }
                    });
                } else {
                    pb.listener.onClick(pb);
                }
            }
        });
        return b;
    }

    /** Dark rounded box with an icon and the text (loading, success, error). */
    private void showToast(View icon, String text, boolean autoClose) {
        LinearLayout panel = panel(Color.parseColor("#CC000000"));
        panel.setMinimumWidth(dp(120));
        panel.setPadding(dp(20), dp(20), dp(20), dp(20));
        panel.addView(icon);
        if (text != null && text.length() > 0) {
            TextView message = message(text, Color.WHITE);
            message.setPadding(0, dp(10), 0, 0);
            panel.addView(message);
        }
        show(panel, false, builder.touchAble, autoClose);
    }

    private void show(View content, boolean dim, boolean touchThrough, boolean autoClose) {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!dim) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (touchThrough) {
            // touches outside the prompt reach the activity
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        d.show();
        dialog = d;
        if (autoClose) {
            handler.postDelayed(autoDismiss, SHOW_TIME);
        }
    }

    private LinearLayout panel(int color) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(builder.round * density);
        panel.setBackground(bg);
        return panel;
    }

    private TextView glyph(String sign, int color) {
        TextView t = new TextView(activity);
        t.setText(sign);
        t.setTextSize(30);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private TextView message(String text, int color) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTextSize(15);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private int dp(int v) {
        return Math.round(v * density);
    }

    /** Look of this PromptDialog's prompts. */
    public class Builder {
        private boolean touchAble = true;
        private float round = 3;
        private long loadingDuration = 1000;

        /** false: the activity below gets no touches while a prompt shows. */
        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        /** Corner radius of the prompt box, in dp. */
        public Builder round(float round) {
            this.round = round;
            return this;
        }

        /** One turn of the loading spinner, in milliseconds. */
        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }
}
