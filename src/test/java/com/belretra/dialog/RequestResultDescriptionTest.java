/*
 * Builds RequestResultDescription on a bare activity and has it show two message/title pairs one
 * after the other. After each show it reads the texts from the newest dialog's message and title
 * views. It checks that an empty title and a message containing an ampersand both appear exactly
 * as they were passed.
 */
package com.belretra.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belretra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestResultDescriptionTest {

	@Test
	public void dialogShowsTheTitleAndTextAsGiven() {
		RequestResultDescription rrd = new RequestResultDescription(Robolectric.buildActivity(Activity.class).setup().get());
		String[][] shown = { { "收货地址信息不存在", "" }, { "地址 & 电话有误", "温馨提示" } };
		for (String[] s : shown) {
			rrd.showResultDescription(RequestResultDescription.DIALOGSHOW, s[0], s[1]);
			// Runs the main looper so the dialog's show has taken effect before the latest dialog
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(s[0], ((TextView) d.findViewById(R.id.text_alert_dialog_desc)).getText().toString());
			assertEquals(s[1], ((TextView) d.findViewById(R.id.text_alert_dialog_title)).getText().toString());
		}
	}
}
