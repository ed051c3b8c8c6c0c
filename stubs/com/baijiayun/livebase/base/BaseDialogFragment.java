// Stand-in for BaiJiaYun's dialog base (not served): a plain DialogFragment showing the subclass's layout.
package com.baijiayun.livebase.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context contextReference;
    protected ViewGroup baseContent;
    protected View contentView;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState, Bundle arguments);

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected boolean hasWindowAnim() {
        return false;
    }

    protected void setWindowParams(WindowManager.LayoutParams params) {
    }

    /** This dialog has no title bar. */
    protected void hideTitleBar() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseContent = new FrameLayout(inflater.getContext());
        contentView = inflater.inflate(getLayoutId(), baseContent, false);
        baseContent.addView(contentView);
        init(savedInstanceState, getArguments());
        return baseContent;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            setWindowParams(params);
            dialog.getWindow().setAttributes(params);
        }
    }
}
