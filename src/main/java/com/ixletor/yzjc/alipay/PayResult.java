/*
 * Parses the Alipay SDK's result string into status, result and memo, each left as "" when absent.
 */
package com.ixletor.yzjc.alipay;

import android.text.TextUtils;

/** The outcome of an Alipay payment: its status (9000 paid), its message and its result text. */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    /** Reads the SDK's answer, "resultStatus={..};memo={..};result={..}". */
    public PayResult(String rawResult) {
        // An empty or null answer leaves all three fields as "".
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // A part is used only in the form key={value}: "resultStatus={9000}" gives key
            // "resultStatus" and value "9000", cut between the "={" and the final "}"; unknown
            // keys are ignored.
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open);
            String value = part.substring(open + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
