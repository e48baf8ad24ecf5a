/*
 * Starts the launcher screen with AppTestBase.start, prints every TextView's text under the decor
 * view, and draws the screen into a 480 by 800 PNG. It asserts nothing, so it fails only if
 * startup, drawing or writing throws.
 */
package com.zalreza.price;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalreza.price.ui.MainPriceListActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher activity in Robolectric, as the host would start it, against the
 * stand-in price server. Prints the text the screen shows and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		View d = a.getWindow().getDecorView();
		System.out.println(text(d));
		// The same size as settle's layout, so the whole laid-out screen fits in the bitmap.
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(bmp));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
