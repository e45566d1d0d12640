/*
 * Image view whose picture scales with a pinch: every touch goes to a ScaleGestureDetector, and
 * each scale step multiplies the current image matrix by that step's factor about the focus point.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture zooms with a two-finger pinch.
 */
public class PembesaranView extends ImageView {
	private ScaleGestureDetector scaleDetector;

	public PembesaranView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Starting from the current matrix makes the steps compound, so factors
						// 1.2 then 1.5 give 1.8.
						Matrix matrix = new Matrix(getImageMatrix());
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true keeps later move and pointer events coming to this view.
		return true;
	}
}
