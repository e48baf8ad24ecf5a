/*
 * Runs three checks on a TopBarActivity started through AppTestBase.start: the top bar's right
 * button text and hidden left button, XmlParseUtil.getUpdataInfo filling an UpdateVersion from
 * version, describe and apkurl elements, and the dialog that ActivityHelper.creatorLoadDialog
 * returns.
 */
package com.zalreza.price.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;
import com.zalreza.price.bean.UpdateVersion;
import com.zalreza.price.ui.ActivityHelper;
import com.zalreza.price.util.topbar.TopBarActivity;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class UtilTest extends AppTestBase {

	@Test
	public void topBarActivityShowsTheAppNameOnTheRightAndHidesTheLeftButton() {
		TopBarActivity a = start(TopBarActivity.class);
		Button right = (Button) a.findViewById(R.id.btn_top_right);
		assertEquals("价格在线", right.getText().toString());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_top_left).getVisibility());
	}

	@Test
	public void updateInfoIsReadFromXmlAndKeptSoFarOnBrokenXml() throws Exception {
		UpdateVersion v = XmlParseUtil.getUpdataInfo(new ByteArrayInputStream(
				"<info><version>2.1</version><describe>修复问题</describe><apkurl>http://127.0.0.1/a.apk</apkurl></info>".getBytes("UTF-8")));
		assertEquals("2.1", v.getVersion());
		assertEquals("修复问题", v.getDescribe());
		assertEquals("http://127.0.0.1/a.apk", v.getApkUrl());
		// The second input breaks at a mismatched closing tag, so the call must still return an
		// UpdateVersion holding what was read before the error: version is 3.0, and apkurl, which
		// is never reached, stays null.
		UpdateVersion broken = XmlParseUtil.getUpdataInfo(new ByteArrayInputStream(
				"<info><version>3.0</version><describe>x</oops>".getBytes("UTF-8")));
		assertEquals("3.0", broken.getVersion());
		assertNull(broken.getApkUrl());
	}

	@Test
	public void loadDialogSaysLoadingAndIsNotShown() {
		TopBarActivity a = start(TopBarActivity.class);
		ProgressDialog d = (ProgressDialog) ActivityHelper.creatorLoadDialog(a);
		assertFalse(d.isShowing());
		// show() comes before the lookup because a dialog builds its views, android.R.id.message
		// included, only when it is shown.
		d.show();
		assertEquals("loading", ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString());
	}
}
