/*
 * Popup holding a comment input and a submit button. Submitting non-blank text hands it to the
 * ConfiredListener given at construction.
 */
package com.talvoria.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talvoria.R;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;

import razerdp.basepopup.BasePopupWindow;

public class PopupInput extends BasePopupWindow {

    private MyXEditText ed_input;
    private ConfiredListener confiredListener;

    public PopupInput(Context context,ConfiredListener confiredListener) {
        super(context);
        this.confiredListener = confiredListener;
        setContentView(R.layout.popup_input);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Views are looked up here rather than in the constructor, once the base class has created
        // the popup_input content view.
        ed_input = findViewById(R.id.ed_input);
        findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: it shows a toast and stops. Otherwise the
                // untrimmed text is passed on and the popup stays open.
                if (TextUtils.isEmpty(Util.isEmptyString(ed_input.getTextEx()).trim())) {
                    Util.showToast("请添加评论内容");
                    return;
                }
                confiredListener.confire(ed_input.getTextEx());
            }
        });

    }

    public interface ConfiredListener{
        void confire(String content);
    }
}
