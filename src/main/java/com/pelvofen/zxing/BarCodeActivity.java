package com.pelvofen.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a barcode: takes a picture with the camera app and reads the code in it. Answers result
 * 200 with the code as extra "barcode"; a cancelled picture or one without a code answers
 * RESULT_CANCELED.
 */
public class BarCodeActivity extends Activity {
	/**
	 * A custom result code, apart from RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESULT_BARCODE = 200;
	private static final int TAKE_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no output location given, the camera app returns only a small bitmap in extra
		// "data", and that bitmap is what gets decoded.
		Bitmap picture = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
		String code = picture == null ? null : decode(picture);
		if (code != null) {
			setResult(RESULT_BARCODE, new Intent().putExtra("barcode", code));
		} else {
			if (picture != null) {
				// Shown only when a picture was taken but held no code; a cancelled capture
				// finishes silently.
				Toast.makeText(this, "没有识别出条码", Toast.LENGTH_SHORT).show();
			}
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** The text of the barcode in the picture, or null. */
	static String decode(Bitmap picture) {
		// One ARGB int per pixel, read row by row with the bitmap's width as the stride.
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
