/*
 * Checks that PayResult reads the status and the result from between the braces after their keys
 * in the reply string: empty braces give an empty result, and a null reply gives a null status.
 */
package com.alipay.android.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

	@Test
	public void parsesStatusAndResult() {
		PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"B1\"&success=\"true\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("partner=\"2088\"&out_trade_no=\"B1\"&success=\"true\"", paid.getResult());

		PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getResult());

		assertNull(new PayResult(null).getResultStatus());
	}
}
