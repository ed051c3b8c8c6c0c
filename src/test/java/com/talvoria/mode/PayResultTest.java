/*
 * Checks that PayResult strips the braces around each value and fills resultStatus and result from
 * the matching keys; memo is not checked.
 */
package com.talvoria.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Alipay SDK's result text: key={value} pairs split by ';', read by AlipayUtil.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultTest {

    @Test
    public void readsStatusAndResult() {
        PayResult payResult = new PayResult("resultStatus={9000};memo={};result={{\"code\":\"10000\"}}");

        assertEquals("9000", payResult.getResultStatus());
        // Only the outer pair of braces comes off; the inner JSON object keeps its own.
        assertEquals("{\"code\":\"10000\"}", payResult.getResult());
    }

    @Test
    public void emptyTextLeavesBothUnset() {
        PayResult payResult = new PayResult(null);

        assertNull(payResult.getResultStatus());
        assertNull(payResult.getResult());
        // Null text leaves both fields null, while a resultStatus key with no '=' gives an empty
        // status.
        assertEquals("", new PayResult("resultStatus;result={}").getResultStatus());
    }
}
