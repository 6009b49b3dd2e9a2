/*
 * Bottom-anchored dialog that wraps caller content in the popup_menu layout, with an optional
 * title block, a description label and a cancel button that dismisses it. Callers set the title
 * and styling, then pass content to showContent. showContent shows the dialog, swaps the content
 * into menu_container and sets the window's gravity, width, height and animation. Several methods
 * reach children of the root by index, so they depend on the child order in popup_menu.
 */
package com.zaldaro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaro.util.ScreenUtils;
import com.powerapp.music.R;

/** Menu view dialog, two style support, title and detail info */
public final class MenuDialog extends AlertDialog {
    /**
     * Field initializers run after the AlertDialog constructor returns, so getContext() already
     * holds the given context here.
     */
    private LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.popup_menu, null);

    private LinearLayout menuContainer = (LinearLayout) this.contentView.findViewById(R.id.menu_container);

    public MenuDialog(Context context) {
        super(context);

        this.contentView.findViewById(R.id.menu_cancel).setOnClickListener(new MenuDialogCancelListener(this));
        setCanceledOnTouchOutside(true);
    }

    public final void hideCancelAndDivider() {
        this.contentView.findViewById(R.id.menu_cancel).setVisibility(View.GONE);
        this.contentView.getChildAt(3).setVisibility(View.GONE);
    }

    public final void setMenuBackground(Drawable background) {
        this.contentView.setBackground(background);
    }

    public final void showContent(View content, boolean fillScreen) {
        show();
        // Clears earlier content, so each call shows only the one view passed in.
        this.menuContainer.removeAllViews();
        this.menuContainer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(this.contentView);

        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

        if (fillScreen) {
            // fillScreen fixes the window at 60% of the screen height, e.g. 1920 px gives 1152 px,
            // and the container gets weight 1 to take the space the rest of the layout leaves.
            attributes.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.6f);
        } else {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        if (fillScreen) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            this.menuContainer.setLayoutParams(params);
        }

        attributes.horizontalMargin = 0.0f;

        // Set on every call, so a useMusicAnimation call made before showContent is overwritten.
        attributes.windowAnimations = R.style.popwin_anim_style;

        getWindow().setAttributes(attributes);
    }

    public final void setMenuTitle(String text) {
        if (TextUtils.isEmpty(text)) {
            // Children 0 and 1 are hidden or shown together with the title.
            this.contentView.getChildAt(0).setVisibility(View.GONE);
            this.contentView.getChildAt(1).setVisibility(View.GONE);
        } else {
            ((TextView) this.contentView.findViewById(R.id.menu_title)).setText(text);
            this.contentView.getChildAt(0).setVisibility(View.VISIBLE);
            this.contentView.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    public final void setTitleTextWhite() {
        ((TextView) this.contentView.findViewById(R.id.menu_title)).setTextColor(Color.WHITE);
        ((TextView) this.contentView.getChildAt(4)).setTextColor(Color.WHITE);
    }

    public final void setMenuDescription(String text) {
        ((TextView) this.contentView.findViewById(R.id.menu_title_des)).setText(text);
    }

    public final void useMusicAnimation() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.music_menu_anim_style;
        getWindow().setAttributes(layoutParams);
    }
}
