package com.pelvofen.imagemap;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Turns an image map over: the image of one attacher is hidden and the other's shown.
 */
public class AnimationApply {

	/**
	 * The shown image is reset to no rotation; only the hidden one keeps the given angle.
	 */
	public static void rotate(PhotoViewAttacher from, PhotoViewAttacher to, int degrees) {
		from.getImageView().setVisibility(View.GONE);
		to.getImageView().setVisibility(View.VISIBLE);
		to.getImageView().setRotationY(0);
		from.getImageView().setRotationY(degrees);
	}
}
