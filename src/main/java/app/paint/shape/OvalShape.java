/*
 * Models an axis-aligned oval given by its bounding box. It keeps a clockwise oval Path and a
 * Region of the oval's interior, clipped to the box truncated to ints. Drawing uses
 * Canvas.drawOval on the float box, hit tests use the Region, and getPath returns a new Path on
 * each call rather than the cached one. updatePath is private and runs only from the constructors,
 * so the Path and Region are built only during construction.
 */
package app.paint.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

public class OvalShape implements Shape {
  private RectF bounds;
  private Path path;
  private Region region;

  public OvalShape(float x, float y, float width, float height) {
    bounds = new RectF(x, y, x + width, y + height);
    path = new Path();
    updatePath();
  }

  public OvalShape(double x, double y, double width, double height) {
    bounds = new RectF((float) x, (float) y, (float) (x + width), (float) (y + height));
    path = new Path();
    updatePath();
  }

  /**
   * this(...) first builds a new path and region; both are then replaced by other's objects, so
   * the copy shares them with the original.
   */
  public OvalShape(OvalShape other) {
    this(other.getLeft(), other.getTop(), other.getWidth(), other.getHeight());
    path = other.path;
    region = other.region;
  }

  public OvalShape() {
    this(0f, 0f, 0f, 0f);
  }

  private void updatePath() {
    path.reset();
    path.addOval(bounds, Path.Direction.CW);
    // Truncation can drop a fractional edge from hit tests, e.g. left 0.6 and right 10.4 become a
    // clip from 0 to 10.
    region = new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    region.setPath(
      path,
      region
    );
  }

  @Override
  public boolean contains(float x, float y) {
    return region.contains((int) x, (int) y);
  }

  @Override
  public void drawStroke(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawOval(bounds, paint);
  }

  @Override
  public boolean intersects(Bounds otherBounds) {
    return this.intersectsRect(otherBounds.getX(), otherBounds.getY(),
    otherBounds.getWidth(), otherBounds.getHeight());
  }

  @Override
  public Shape clone() {
    return new OvalShape(this);
  }

  @Override
  public Path getPath() {
    Path res = new Path();
    res.addOval(bounds, Path.Direction.CW);
    return res;
  }

  @Override
  public void copyBoundsTo(Bounds otherBounds) {
    // Integer box of the filled region, which can be smaller than the float bounds after
    // truncation.
    otherBounds.setFromRect(region.getBounds());
  }

  @Override
  public boolean equals(Object object) {
    if(object instanceof OvalShape) {
      OvalShape rect = (OvalShape) object;
      return (this.bounds.left == rect.bounds.left &&
        this.bounds.right == rect.bounds.right &&
        this.bounds.top == rect.bounds.top &&
        this.bounds.bottom == rect.bounds.bottom);
    }
    return false;
  }

  @Override
  public void drawFill(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.FILL);
    canvas.drawOval(bounds, paint);
  }

  public float getHeight() {
    return bounds.height();
  }

  public float getWidth() {
    return bounds.width();
  }

  public float getLeft() {
    return bounds.left;
  }

  public float getTop() {
    return bounds.top;
  }

  public boolean intersectsRect(float x, float y, float w, float h) {
    Region rect = new Region(region);
    float left, top, width, height;

    // Negative sizes are flipped, e.g. y 20 and h -5 give top 15 and height 5; the result is true
    // when the clipped copy of the region is non-empty.
    if(x < x+w) {
      left = x;
      width = w;
    } else {
      left = x+w;
      width = Math.abs(w);
    }

    if(y < y+h) {
      top = y;
      height = h;
    } else {
      top = y+h;
      height = Math.abs(h);
    }

    return rect.op(
      (int) left,
      (int) top,
      (int) (left + width),
      (int) (top + height),
      Region.Op.INTERSECT
    );
  }
}
