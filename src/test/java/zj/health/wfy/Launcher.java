/*
 * Boots the local HospitalServer, runs the app from its launcher screen to the home page, prints
 * the home page's visible texts and saves a rendering of its window as a PNG.
 */
package zj.health.wfy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zj.health.wfy.patient.ui.FrontPageActivity;

/**
 * The app's start (README): the server stand-in, the launcher screen through the real AppContext,
 * then the home page's texts and a screenshot in target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in: " + Run.server().url());
		FrontPageActivity home = Run.start();
		System.out.println("== " + home.getClass().getSimpleName() + "\n" + Run.texts(home));
		// Run.start has already laid out the home page, so the decor view's size gives a bitmap
		// that matches the window.
		View decor = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Native graphics mode makes this draw produce real pixels.
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/home.png");
		// Creates target/screens when it is missing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The quality value of 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
