/*
 * Shows desktop lyrics in a floating window added straight to the WindowManager: three lines, with
 * the middle one larger and, while lyrics are set, in the highlight color. setLrcData supplies a
 * Lyrics object, and refreshLines redraws for a play time, but only while show has attached the
 * window. Without lyrics, the fallback lines from setLyricsFromResource appear. Dragging moves the
 * window vertically and saves its offset under desk_lrc_position, which the constructor reads
 * back.
 */
package com.zaldaro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.model.lrc.Lyrics;
import com.zaldaro.util.ScreenUtils;
import com.powerapp.music.R;

import java.util.Arrays;

public final class DeskLrcView extends LinearLayout {

    private int screenHeight;// 屏幕高度

    private Context context;

    private float touchRawY;

    /**
     * Id of the current lrcData, or -1 when none is set; setLrcData uses it to keep the existing
     * object when a Lyrics with the same id arrives.
     */
    private int lrcId = -1;

    private Lyrics lrcData;

    /**
     * True only between show and hide, while the view is attached to windowManager.
     */
    private boolean showing = false;

    ImageView cancelButton;

    private int defaultColor;

    private int highlightColor;

    private TextView line1View;

    private TextView line2View;

    private TextView line3View;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Fallback lines used when lrcData is null.
     */
    private String[] lines = { "", "", "" };

    private String[] lastLines;

    private boolean widthOffsetApplied = false;

    private static void applyBoldSerif(TextView textView) {
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(true);
        tp.setTypeface(Typeface.SERIF);

    }

    public DeskLrcView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.desk_lrc, this);

        // 根据屏幕尺寸设定字体大小
        int small = ScreenUtils.dpToPx(context, 9.0F);
        int big = ScreenUtils.dpToPx(context, 11.0F);
        // An exact width of 600 px or an exact height of 1024 px switches to the larger 20/23 dp
        // sizes; every other screen keeps 9/11 dp.
        if (ScreenUtils.getScreenWidth(context) == 600 || ScreenUtils.getScreenHeight(context) == 1024) {
            small = ScreenUtils.dpToPx(context, 20.0F);
            big = ScreenUtils.dpToPx(context, 23.0F);
        }

        line1View = (TextView) findViewById(R.id.desk_lrc_1);
        line1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, small);
        line2View = (TextView) findViewById(R.id.desk_lrc_2);
        line2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, big);
        line3View = (TextView) findViewById(R.id.desk_lrc_3);
        line3View.setTextSize(TypedValue.COMPLEX_UNIT_PX, small);

        defaultColor = Color.WHITE;
        highlightColor = Color.parseColor("#3AD879");

        applyBoldSerif(line1View);
        applyBoldSerif(line2View);
        applyBoldSerif(line3View);

        cancelButton = (ImageView) findViewById(R.id.desk_lrc_cancel);
        cancelButton.setOnClickListener(new DeskLrcCancelListener(this));

        // refreshLines does nothing here because showing is still false, so this only fills the
        // fallback lines; that is also why it can run before windowManager is assigned.
        setLyricsFromResource(R.string.no_lrc);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        // FLAG_NOT_FOCUSABLE plus FLAG_NOT_TOUCH_MODAL let key input, and touches outside the
        // overlay, go to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Screen width minus 20 dp rounded to pixels; e.g. a width of 1080 and a density of 3 give
        // 1080 - 60 = 1020.
        layoutParams.width = ScreenUtils.getScreenWidth(this.context)
                - (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 0.8f;
        layoutParams.format = PixelFormat.RGBA_8888;
        // With BOTTOM gravity, y is measured upward from the screen bottom, which is why
        // onTouchEvent sets it to screenHeight minus the touch's rawY.
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        layoutParams.x = 0;
        layoutParams.y = MyApplication.getPreferences().getInt("desk_lrc_position",
                ScreenUtils.getScreenWidth(this.context) / 2);
    }

    /**
     * Alternates the width by 2 px per call, so it is always the base width or the base minus 2,
     * and pushes it with updateViewLayout, which needs the view already added.
     */
    private void toggleWidth() {
        if (widthOffsetApplied) {
            layoutParams.width += 2;
            widthOffsetApplied = false;
        } else {
            layoutParams.width -= 2;
            widthOffsetApplied = true;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    public final Lyrics getLrcData() {
        return lrcData;
    }

    public final void setLyricsFromResource(int res) {
        String text = context.getString(res);

        // Text containing "11" is split there into up to three lines, e.g. "a11b11c" gives a, b,
        // c; with only two pieces, the third slot keeps its previous text. Text without it goes to
        // the middle line alone.
        if (text.contains("11")) {
            String[] lineList = text.split("11");
            System.arraycopy(lineList, 0, this.lines, 0, lineList.length < 3 ? lineList.length : 3);
        } else {
            this.lines[0] = "";
            this.lines[1] = text;
            this.lines[2] = "";
        }
        refreshLines(0);
    }

    public final void refreshLines(long currentTime) {
        if (showing) {
            String[] newLines = lrcData != null ? lrcData.getLinesAt(currentTime) : lines;
            // Skips the redraw when the lines are unchanged and the middle view still shows
            // lines[1], the fallback middle line.
            if (Arrays.equals(newLines, lastLines) && lines[1].equals(line2View.getText().toString())) {
                return;
            }

            toggleWidth();

            lastLines = newLines;

            if (lrcData != null) {
                line2View.setTextColor(highlightColor);
            } else {
                line2View.setTextColor(defaultColor);
            }

            line1View.setText(lastLines[0]);
            line2View.setText(lastLines[1]);
            line3View.setText(lastLines[2]);
        }
    }

    public final void setLrcData(Lyrics data) {
        if (data == null) {
            lrcData = null;
            lrcId = -1;
        } else if (data.getId() != lrcId) {
            lrcData = data;
            lrcId = data.getId();
        }
    }

    public final void show() {
        if (!showing) {
            showing = true;
            windowManager.addView(this, layoutParams);
        }
    }

    public final void hide() {
        if (showing) {
            showing = false;
            windowManager.removeView(this);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        touchRawY = event.getRawY();
        switch (event.getAction()) {
        // The overlay follows the finger, and the new y is saved on every move.
        // With screenHeight 1920 and rawY 1500, y = 420.
        case MotionEvent.ACTION_MOVE:
            layoutParams.y = (int) (screenHeight - touchRawY);
            MyApplication.getPreferences().edit().putInt("desk_lrc_position", layoutParams.y).commit();
            windowManager.updateViewLayout(this, layoutParams);
            break;
        // Shows the background and cancel button for dragging.
        case MotionEvent.ACTION_DOWN:
            setBackgroundResource(R.drawable.desk_lrc_bg);
            cancelButton.setVisibility(View.VISIBLE);
            toggleWidth();
            break;
        default:
            // Any other action, such as ACTION_UP, posts a DeskLrcIdleRunnable to run 3000 ms
            // later while the cancel button is visible; each such event posts a new one.
            if (cancelButton.getVisibility() == View.VISIBLE) {
                cancelButton.postDelayed(new DeskLrcIdleRunnable(this), 3000);
            }
            break;
        }
        return true; // 此处必须返回true,否则onTouchEvent将不会接收到ACTION_MOVE和ACTION_UP的事件
    }
}
