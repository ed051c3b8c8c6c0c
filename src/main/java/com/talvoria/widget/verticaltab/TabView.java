/*
 * A single tab for VerticalTabLayout: a FrameLayout holding one centred TextView. The ITabView
 * setters store the icon, title and badge; setTitle also puts the text and its px size on the
 * TextView, and setBadge binds the tab through TabBadgeView. TabTitle cannot be changed once made
 * and is built only by its Builder. The constructor gives every tab an empty title, so getTitle is
 * never null. setChecked changes only the text's colour and weight; the selection bar is drawn by
 * the layout.
 */
package com.talvoria.widget.verticaltab;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of a VerticalTabLayout: its title centred, with optional icon and badge. Checked, its
 * text turns the accent colour and bold.
 */
public class TabView extends FrameLayout implements ITabView {

    private final TextView titleView;
    private TabIcon icon;
    private TabTitle title;
    private TabBadge badge;

    public TabView(Context context) {
        super(context);
        // The padding is 12 dp, used whole above and below and halved at the sides. At density 3
        // that is 36 px vertically and 18 px horizontally.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding / 2, padding, padding / 2, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // An empty title with size 0, which keeps the TextView's default text size.
        setTitle(new TabTitle.Builder().build());
    }

    /** An icon beside a tab's title. */
    public static class TabIcon {
    }

    /** A mark (e.g. a count of unread items) on a tab. */
    public static class TabBadge {
    }

    /** A tab's text and its size in px. */
    public static class TabTitle {
        private final String content;
        private final int textSize;

        /**
         * Private, so a TabTitle comes only from Builder.build().
         */
        private TabTitle(Builder builder) {
            content = builder.content;
            textSize = builder.textSize;
        }

        public String getContent() {
            return content;
        }

        public static class Builder {
            /**
             * Never null: setContent maps null to "".
             */
            private String content = "";
            /**
             * Zero means "keep the TextView's size", since setTitle applies only a size above 0.
             */
            private int textSize;

            public Builder setContent(String content) {
                this.content = content == null ? "" : content;
                return this;
            }

            /** In px. */
            public Builder setTextSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    @Override
    public TabView setIcon(TabIcon icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public TabView setTitle(TabTitle title) {
        this.title = title;
        // title must not be null; its fields are read directly. A size of 0 or less leaves the
        // previous size in place.
        titleView.setText(title.content);
        if (title.textSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize);
        }
        return this;
    }

    /** id is a colour value. */
    @Override
    public TabView setBackground(int id) {
        setBackgroundColor(id);
        return this;
    }

    @Override
    public TabView setBadge(TabBadge badge) {
        this.badge = badge;
        // Only a non-null badge binds the tab; passing null just clears the stored value.
        if (badge != null) {
            TabBadgeView.bindTab(this);
        }
        return this;
    }

    @Override
    public TabIcon getIcon() {
        return icon;
    }

    @Override
    public TabTitle getTitle() {
        return title;
    }

    @Override
    public TabBadge getBadge() {
        return badge;
    }

    @Override
    public TabView getTabView() {
        return this;
    }

    public void setChecked(boolean checked) {
        // The checked colour is the same one VerticalTabLayout uses for its bar.
        titleView.setTextColor(checked ? Color.parseColor("#3D7BFF") : Color.parseColor("#666666"));
        titleView.getPaint().setFakeBoldText(checked);
        // Changing the paint directly does not request a redraw, unlike setTextColor, so the bold
        // change needs this invalidate.
        titleView.invalidate();
    }
}
