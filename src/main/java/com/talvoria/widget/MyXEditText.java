/*
 * Adds a clear button as the end compound drawable and forwards text and focus events to optional
 * listeners. One TextWatcher and one focus listener, both installed in the constructor, refresh
 * the button on every change before forwarding. onTouchEvent checks whether an UP lands within the
 * drawable's area at the end edge, flipped for right-to-left layouts. The clear drawable is
 * created once and compared by identity, so an end drawable set from outside is not mistaken for
 * the clear button.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Input with a clear button: while it has focus and text, an "x" shows at its end, and a tap on it
 * empties the field. Text changes and focus changes are handed on to the X listeners.
 */
public class MyXEditText extends AppCompatEditText {

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        default void afterTextChanged(Editable s) {
        }
    }

    public interface OnXFocusChangeListener {
        void onFocusChange(View view, boolean focus);
    }

    /**
     * May be null if the drawable can't be loaded; then the end slot is cleared rather than
     * filled.
     */
    private final Drawable clearDrawable;
    private OnXTextChangeListener onXTextChangeListener;
    private OnXFocusChangeListener onXFocusChangeListener;

    public MyXEditText(Context context) {
        this(context, null);
    }

    public MyXEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The icon is a square 1.2 times the text size, e.g. 40 px text gives a 48 px icon.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is refreshed before the listener hears of the change, so text that
                // becomes empty hides it at once.
                updateClearButton();
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.afterTextChanged(s);
                }
            }
        });
        // Set through super inside the constructor, so the button refresh runs on every focus
        // change; outside code hears about focus through setOnXFocusChangeListener.
        super.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearButton();
            if (onXFocusChangeListener != null) {
                onXFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setOnXTextChangeListener(OnXTextChangeListener onXTextChangeListener) {
        this.onXTextChangeListener = onXTextChangeListener;
    }

    public void setOnXFocusChangeListener(OnXFocusChangeListener onXFocusChangeListener) {
        this.onXFocusChangeListener = onXFocusChangeListener;
    }

    /** The text as a String, never null. */
    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }

    /** Sets the text and puts the cursor at its end. */
    public void setTextEx(String text) {
        setText(text);
        // Selection uses the text read back from the view, so its length always matches what the
        // field holds.
        setSelection(getTextEx().length());
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = hasFocus() && getTextEx().length() > 0 ? clearDrawable : null;
        // Drawables are replaced only when the end slot really changes, so typing does not reset
        // them on every keystroke; start, top and bottom stay as they were.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && end == clearDrawable && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // The tap zone is the icon plus its padding and the end padding, e.g. 48 + 8 + 16 = 72
            // px.
            int width = end.getBounds().width() + getCompoundDrawablePadding() + getPaddingEnd();
            // In left-to-right a view 600 px wide clears for x ≥ 528; in right-to-left the zone is
            // the first 72 px.
            boolean onClear = rtl ? event.getX() <= width : event.getX() >= getWidth() - width;
            if (onClear) {
                setText("");
                // Returning true consumes the UP, so the tap that clears the field does not also
                // go to the text view.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
