/*
 * Contract for figures that can be hit-tested by point or against a Bounds, stroked or filled,
 * given as a Path, and cloned.
 */
package app.paint.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A figure that can be drawn, hit-tested and measured.
 *
 */
public interface Shape {
  boolean contains(float x, float y);

  void drawStroke(Canvas canvas, Paint paint);

  void drawFill(Canvas canvas, Paint paint);

  boolean intersects(Bounds otherBounds);

  Path getPath();

  void copyBoundsTo(Bounds otherBounds);

  Shape clone();
}
