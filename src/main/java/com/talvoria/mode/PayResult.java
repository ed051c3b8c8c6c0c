/*
 * Parses a semicolon-separated payment result into its resultStatus and result values. Both stay
 * null when the input is empty or has no matching segment.
 */
package com.talvoria.mode;

import android.text.TextUtils;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // rawResult looks like: resultStatus={9000};memo={...};result={...}
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result"; swapping the
            // branches would send it into result. If a key appears twice, the later segment
            // overwrites the earlier one.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For "result={abc}", the prefix "result={" has length 8 and the last '}' is at index 11,
        // so the method returns "abc". With no '}', end is -1 and "" is returned.
        int end = content.lastIndexOf("}");
        return end < prefix.length() ? "" : content.substring(prefix.length(), end);
    }
}
