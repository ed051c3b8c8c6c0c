/*
 * Reuses the notice dialog wholesale, passing a fixed title and start gravity, so callers supply
 * only the rule text.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.content.Context;
import android.view.Gravity;

/**
 * 模考说明: the exam's rule description under a fixed title, in the notice dialog's layout.
 */
public class MockIllustrateDialog extends MockRemindDialog {

    public MockIllustrateDialog(Context context, String ruleDescribe) {
        super(context, "模考说明", ruleDescribe, Gravity.START);
    }
}
