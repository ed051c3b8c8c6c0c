/*
 * Asks the user for a new nickname and hands the trimmed value to a listener. Input is filtered as
 * it is typed, and the length is checked on confirm.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The listener must be set with `setListener` before confirming, otherwise a valid name is
 * silently dropped.
 */
public class ExchangeNichNameDialog extends Dialog {

    Context context;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private OnChangeNickNameListener mListener;
    // 只允许数字、字母和汉字
    private static InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(source.toString());
            return !matcher.matches() ? "" : null;
        }
    };

    public ExchangeNichNameDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        setContentView(View.inflate(context, R.layout.dialog_exchange_nickname, null));
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The type filter runs first and the limit of 10 characters second. A paste of "ab!c" is
        // rejected entirely, while "abcdefghijkl" is cut to its first 10 characters.
        etNickname.setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(10)});
    }

    public void setListener(OnChangeNickNameListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.tv_finish, R.id.tv_sure})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                dismiss();
                break;
            case R.id.tv_sure:
                // Surrounding spaces are removed before the checks, although the filter already
                // keeps spaces out of the field.
                String name = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Util.showToast(context, "您输入的内容为空");
                    return;
                }
                // A single character such as "a" is rejected, so accepted names are 2 to 10
                // characters long.
                if (name.length() < 2) {
                    Util.showToast(context, "您输入的内容不符合要求");
                    return;
                }
                // Confirming does not dismiss the dialog. The listener decides whether to close
                // it.
                if (mListener != null) {
                    mListener.onChangeNickName(name);
                }
                break;
        }
    }

    public interface OnChangeNickNameListener {
        void onChangeNickName(String name);
    }
}
