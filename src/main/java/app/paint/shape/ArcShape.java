/*
 * Models a pie slice or arc inside an oval bounding box, with angles in degrees measured clockwise
 * from the three o'clock direction, as in Android. The coordinate constructors and offset call
 * updatePath, which rebuilds the closed Path, the two end points and a Region from them. Hit tests
 * read the Region in whole pixels, while drawing passes the raw bounds and angles to
 * Canvas.drawArc. The copy constructor gives the clone its own geometry objects, so offset on one
 * shape leaves the other unchanged.
 */
package app.paint.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

public class ArcShape implements Shape {
  /**
   * Points on the oval at the start angle and at start plus sweep; only the end point is exposed,
   * and only as a copy.
   */
  private PointF startPoint, endPoint;
  private Path path;
  private Region region;
  private RectF bounds;
  private float startAngle;
  private float sweepAngle;
  /**
   * When true the slice is closed through the oval's center; when false, close joins the arc's two
   * ends directly.
   */
  private boolean useCenter;

  public ArcShape(float x, float y, float width, float height, float startAngle, float sweepAngle) {
    this(x, y, width, height, startAngle, sweepAngle, true);
  }

  public ArcShape(float x, float y, float width, float height, float startAngle, float sweepAngle, boolean useCenter) {
    bounds = new RectF(x, y, x + width, y + height);
    this.startAngle = startAngle;
    this.sweepAngle = sweepAngle;
    this.path = new Path();
    this.startPoint = new PointF();
    this.endPoint = new PointF();
    this.useCenter = useCenter;
    this.region = new Region();
    updatePath();
  }

  /**
   * Copies the bounds RectF, Path, Region and point objects of other, so the two shapes are
   * independent.
   */
  public ArcShape(ArcShape other) {
    this.bounds = new RectF(other.bounds);
    this.startAngle = other.startAngle;
    this.sweepAngle = other.sweepAngle;
    this.startPoint = new PointF(other.startPoint.x, other.startPoint.y);
    this.endPoint = new PointF(other.endPoint.x, other.endPoint.y);
    this.path = new Path(other.path);
    this.region = new Region(other.region);
    this.useCenter = other.useCenter;
  }

  public ArcShape() {
    this(0f, 0f, 0f, 0f, 0f, 0f);
  }

  public ArcShape(Bounds bounds, double startAngle, double sweepAngle, boolean useCenter) {
    this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(),
      (float) startAngle, (float) sweepAngle, useCenter);
  }

  private void updatePath() {
    path.reset();

    // sin(a+90°) equals cos a and -cos(a+90°) equals sin a, so each point is the center plus (cos
    // a * width/2, sin a * height/2); e.g. bounds 0,0,100,50 and startAngle 0 give (100, 25).
    startPoint.x = (float) (Math.sin(Math.toRadians(startAngle + 90.0)) * (bounds.width()/2)) + getCenterX();
    startPoint.y = (float) -(Math.cos(Math.toRadians(startAngle + 90.0)) * (bounds.height()/2)) + getCenterY();
    endPoint.x = (float) (Math.sin(Math.toRadians(startAngle + sweepAngle + 90.0)) * (bounds.width()/2)) + getCenterX();
    endPoint.y = (float) -(Math.cos(Math.toRadians(startAngle + sweepAngle + 90.0)) * (bounds.height()/2)) + getCenterY();
    path.arcTo(bounds, startAngle, sweepAngle);
    if(useCenter) {
      path.lineTo(bounds.centerX(), bounds.centerY());
    }
    path.close();

    // The clip is the bounds truncated to ints, and setPath keeps only the slice's interior within
    // it. A zero-size box therefore gives an empty region, and contains and intersectsRect then
    // return false.
    region = new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    region.setPath(
      path,
      region
    );
  }



  @Override
  public boolean contains(float x, float y) {
    // Coordinates are truncated toward zero, so x 9.9 tests pixel column 9.
    return region.contains((int) x, (int) y);
  }

  @Override
  public void drawStroke(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawArc(bounds, startAngle, sweepAngle, useCenter, paint);
  }

  @Override
  public boolean intersects(Bounds otherBounds) {
    return this.intersectsRect(otherBounds.getX(), otherBounds.getY(),
      otherBounds.getWidth(), otherBounds.getHeight());
  }

  @Override
  public Shape clone() {
    return new ArcShape(this);
  }

  @Override
  public Path getPath() {
    return path;
  }

  @Override
  public void copyBoundsTo(Bounds otherBounds) {
    // Reports the region's integer bounding box, which covers the slice itself rather than the
    // whole oval box.
    otherBounds.setFromRect(region.getBounds());
  }

  public boolean equals(Object object) {
    if(object instanceof ArcShape) {
      ArcShape arcShape = (ArcShape) object;
      return (this.bounds.left == arcShape.bounds.left &&
        this.bounds.right == arcShape.bounds.right &&
        this.bounds.top == arcShape.bounds.top &&
        this.bounds.bottom == arcShape.bounds.bottom &&
        this.startAngle == arcShape.startAngle &&
        this.sweepAngle == arcShape.sweepAngle &&
        this.useCenter == arcShape.useCenter);
    }
    return false;
  }

  public float getSweepAngle() {
    return sweepAngle;
  }

  public float getStartAngle() {
    return startAngle;
  }

  public float getCenterX() {
    return bounds.centerX();
  }

  public float getCenterY() {
    return bounds.centerY();
  }

  public void drawFill(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.FILL);
    canvas.drawArc(bounds, startAngle, sweepAngle, useCenter, paint);
  }

  public PointF getEndPoint() {
    return new PointF(endPoint.x, endPoint.y);
  }

  public boolean intersectsRect(float x, float y, float w, float h) {
    Region rect = new Region(region);
    float left, top, width, height;

    // A negative width or height is flipped, e.g. x 10 and w -4 give left 6 and width 4. op
    // returns true only when the clipped copy is non-empty, and the shape's own region is left
    // unchanged.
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

  /**
   * Moves the box and rebuilds the path, the end points and the region; the angles stay the same.
   */
  public void offset(float x, float y) {
    bounds.left += x;
    bounds.right += x;
    bounds.top += y;
    bounds.bottom += y;
    updatePath();
  }
}
