/*
 * Holds one cubic Bezier segment as three mutable points. The setters write into the existing
 * PointF objects instead of replacing them, so the final fields keep their identity and anyone
 * holding a point sees the updates.
 */
package animation;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * Stores cubic bezier curve data: two control points and a vertex.
 */
public class CubicCurve {
	public final PointF controlPoint1;
	public final PointF controlPoint2;
	public final PointF vertex;

	public CubicCurve() {
		this.controlPoint1 = new PointF();
		this.controlPoint2 = new PointF();
		this.vertex = new PointF();
	}

	/**
	 * The given points are stored as they are, so later set calls on this curve also change the
	 * caller's PointF objects.
	 */
	public CubicCurve(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
		this.vertex = vertex;
	}

	public PointF getControlPoint1() {
		return controlPoint1;
	}

	public PointF getControlPoint2() {
		return controlPoint2;
	}

	public PointF getVertex() {
		return vertex;
	}

	public void setControlPoint1(float x, float y) {
		controlPoint1.set(x, y);
	}

	public void setControlPoint2(float x, float y) {
		controlPoint2.set(x, y);
	}

	/**
	 * Copies coordinates, not references, so this curve stays independent of the source
	 * afterwards; the source must be non-null.
	 */
	public void setFrom(CubicCurve curve) {
		setVertex(curve.vertex.x, curve.vertex.y);
		setControlPoint1(curve.controlPoint1.x, curve.controlPoint1.y);
		setControlPoint2(curve.controlPoint2.x, curve.controlPoint2.y);
	}

	public void setVertex(float x, float y) {
		vertex.set(x, y);
	}

	@SuppressLint("DefaultLocale")
	@NonNull
	@Override
	public String toString() {
		return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", vertex.x, vertex.y, controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
	}
}
