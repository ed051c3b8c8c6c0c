/*
 * Shows a two-button rating prompt: confirm closes the dialog and asks the system to open this
 * app's store page, and cancel only closes it. Tapping outside or pressing back also dismisses it.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talvoria.R;

/**
 * 给应用好评弹窗：去应用市场评价
 */
public class CommentDialog extends Dialog {

    public CommentDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(View.inflate(context, R.layout.dialog_comment, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The dialog is dismissed before the launch, so the prompt is gone whether the market
            // opens or the fallback toast shows.
            dismiss();
            // Opens this app's page in the installed app market; without one only a toast shows.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            // NEW_TASK lets startActivity work when context is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "未安装应用市场", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(v -> dismiss());
    }
}
