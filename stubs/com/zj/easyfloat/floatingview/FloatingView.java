// Stand-in for EasyFloat's FloatingView: one floating view for the app, shown over the content of the screen it is attached to.
package com.zj.easyfloat.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView view;
    private WeakReference<FrameLayout> container = new WeakReference<>(null);
    private ViewGroup.LayoutParams layoutParams = getInitLayout();
    private MagnetViewListener listener;

    private FloatingView() {
    }

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    public FloatingView customView(FloatingMagnetView view) {
        this.view = view;
        view.setMagnetViewListener(listener);
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

    /** Bottom start of the screen, a little in from the edges. */
    public FrameLayout.LayoutParams getInitLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }

    /** Shows the view on the screen it is attached to, if any. */
    public FloatingView add() {
        addToContainer();
        return this;
    }

    /** Takes the view away for good; the listener hears of it. */
    public FloatingView remove() {
        FloatingMagnetView removed = view;
        if (removed == null) {
            return this;
        }
        if (removed.getParent() instanceof ViewGroup) {
            ((ViewGroup) removed.getParent()).removeView(removed);
        }
        view = null;
        MagnetViewListener magnetListener = removed.getMagnetViewListener();
        if (magnetListener != null) {
            magnetListener.onRemove(removed);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        container = new WeakReference<>(content);
        addToContainer();
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) {
            content.removeView(view);
        }
        if (container.get() == content) {
            container = new WeakReference<>(null);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) {
            view.setMagnetViewListener(listener);
        }
        return this;
    }

    private void addToContainer() {
        FrameLayout content = container.get();
        if (view == null || content == null || view.getParent() == content) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, layoutParams);
    }
}
