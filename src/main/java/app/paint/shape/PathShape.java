/*
 * Wraps a caller-supplied Path together with a Region of its filled interior. The methods close,
 * lineTo, moveTo and reset rebuild that Region after each change. The Region backs point tests,
 * rectangle tests, bounds reporting and equality, so two shapes compare by the pixels they cover
 * rather than by their path commands.
 */
package app.paint.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;

/**
 * Wrapper class for Path shape
 */
public class PathShape implements Shape {
  private Path path;
  private Region region;

  /**
   * Keeps the given Path object itself, so edits made to it from outside are not reflected in the
   * region until one of this class's mutators runs.
   */
  public PathShape(Path path) {
    this.path = path;
    updateRegion();
  }

  public PathShape() {
    this(new Path());
  }

  public PathShape(PathShape other) {
    this(new Path(other.getPath()));
  }

  private void updateRegion() {
    RectF bounds = new RectF();
    path.computeBounds(bounds, false);
    // The clip starts as the path's bounds truncated to ints, so an empty path gives an empty
    // region.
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
    canvas.drawPath(path, paint);
  }

  @Override
  public boolean intersects(Bounds otherBounds) {
    return this.intersectsRect(otherBounds.getX(), otherBounds.getY(),
      otherBounds.getWidth(), otherBounds.getHeight());
  }

  @Override
  public Shape clone() {
    return new PathShape(this);
  }

  @Override
  public Path getPath() {
    return path;
  }

  @Override
  public void copyBoundsTo(Bounds otherBounds) {
    otherBounds.setFromRect(region.getBounds());
  }

  @Override
  public boolean equals(Object object) {
    if(object instanceof PathShape) {
      PathShape pathShape = (PathShape) object;
      Region tempRegion = new Region(this.region);
      // Equal when the XOR of both regions is empty
      return !tempRegion.op(pathShape.region, Region.Op.XOR);
    }
    return false;
  }

  @Override
  public void drawFill(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPath(path, paint);
  }

  public void close() {
    path.close();
    updateRegion();
  }

  public boolean intersectsRect(float x, float y, float w, float h) {
    // An empty region can intersect nothing, so the method returns before doing any work.
    if(this.region.isEmpty()) {
      return false;
    }
    Rect result = new Rect();
    RegionIterator iterator = new RegionIterator(this.region);
    Region tempRegion = new Region(this.region);

    if(iterator.next(result)) {
      float left, top, width, height;

      // Uses the same normalization as the other shapes, e.g. x 10 and w -4 give left 6 and width
      // 4.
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
      return tempRegion.op(
        (int) left,
        (int) top,
        (int) (left + width),
        (int) (top + height),
        Region.Op.INTERSECT
      );
    }

    return false;
  }

  public void lineTo(float x, float y) {
    // Each call recomputes the whole region, so building a long stroke point by point costs one
    // rebuild per point.
    path.lineTo(x, y);
    updateRegion();
  }

  public void moveTo(float x, float y) {
    path.moveTo(x, y);
    updateRegion();
  }

  public void reset() {
    path.reset();
    updateRegion();
  }
}
