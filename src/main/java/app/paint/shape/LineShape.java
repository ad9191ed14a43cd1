/*
 * Models a straight segment from a start point to an end point, with no cached Path or Region. The
 * setters therefore need no rebuild, and getPath builds a fresh Path on each call. Whether two
 * segments cross is decided by orientation tests built on a signed triangle area. Point
 * containment is always false, and rectangle tests are passed to Bounds.intersectsLine.
 */
package app.paint.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class LineShape implements Shape {
  private float startX, startY;
  private float endX, endY;

  public LineShape(float x1, float y1, float x2, float y2) {
    this.startX = x1;
    this.startY = y1;
    this.endX = x2;
    this.endY = y2;
  }

  public LineShape(double x1, double y1, double x2, double y2) {
    this.startX = (float) x1;
    this.startY = (float) y1;
    this.endX = (float) x2;
    this.endY = (float) y2;
  }

  public LineShape(LineShape other) {
    this(other.getStartX(), other.getStartY(), other.getEndX(), other.getEndY());
  }

  public LineShape() {
    this(0f, 0f, 0f, 0f);
  }

  /**
   * Half the cross product of (p0 - p2) and (p1 - p2); e.g. p0 (0,0), p1 (10,0) and p2 (5,5) give
   * 0.5*((-5)(-5) - (-5)(5)) = 25, while p2 (5,-5) gives -25.
   */
  private static float signedArea(float x0, float y0, float x1, float y1, float x2, float y2) {
    return 0.5f * ( (x0 - x2) * (y1 - y2) - (y0 - y2) * (x1 - x2) );
  }

  private static boolean isLeftOf(float x0, float y0, float x1, float y1, float x2, float y2) {
    // A point lying exactly on the line gives 0 and so counts as not left.
    return signedArea(x0, y0, x1, y1, x2, y2) > 0f;
  }

  public static boolean segmentsIntersect(float ax0, float ay0, float ax1, float ay1,
                                          float bx0, float by0, float bx1, float by1
  ) {
    // Each XOR is true when the other segment's endpoints fall on different sides of the line.
    // Because a point on the line counts as not left, a T-junction such as A (0,0)-(10,0) with B
    // (5,0)-(5,5) intersects, while collinear segments never do.
    boolean aIsLeftOfB = isLeftOf(ax0, ay0, ax1, ay1, bx0, by0) ^ isLeftOf(ax0, ay0, ax1, ay1, bx1, by1);
    boolean bIsLeftOfA = isLeftOf(bx0, by0, bx1, by1, ax0, ay0) ^ isLeftOf(bx0, by0, bx1, by1, ax1, ay1);
    return aIsLeftOfB && bIsLeftOfA;
  }


  @Override
  public boolean contains(float x, float y) {
    return false;
  }

  @Override
  public void drawStroke(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawLine(startX, startY, endX, endY, paint);
  }

  @Override
  public boolean intersects(Bounds otherBounds) {
    return otherBounds.intersectsLine(getStartX(), getStartY(), getEndX(), getEndY());
  }

  @Override
  public Shape clone() {
    return new LineShape(this);
  }

  @Override
  public Path getPath() {
    Path res = new Path();
    res.moveTo(startX, startY);
    res.lineTo(endX, endY);
    return res;
  }

  @Override
  public void copyBoundsTo(Bounds otherBounds) {
    // Width and height are signed differences, e.g. start (10,10) and end (4,20) give width -6 and
    // height 10.
    otherBounds.setBounds(startX, startY, endX-startX, endY-startY);
  }

  @Override
  public boolean equals(Object object) {
    if(object instanceof LineShape) {
      LineShape line = (LineShape) object;
      return this.startX == line.startX &&
        this.startY == line.startY &&
        this.endX == line.endX &&
        this.endY == line.endY;
    }
    return false;
  }

  @Override
  public void drawFill(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.FILL);
    canvas.drawLine(startX, startY, endX, endY, paint);
  }

  public PointF getStartPoint() {
    return new PointF(startX, startY);
  }

  public PointF getEndPoint() {
    return new PointF(endX, endY);
  }

  public float getStartX() {
    return startX;
  }

  public float getEndX() {
    return endX;
  }

  public float getStartY() {
    return startY;
  }

  public float getEndY() {
    return endY;
  }

  public boolean intersectsLine(float x0, float y0, float x1, float y1) {
    return LineShape.segmentsIntersect(
      x0, y0, x1, y1,
      getStartX(), getStartY(), getEndX(), getEndY()
    );
  }

  public void setLineDouble(double x0, double y0, double x1, double y1) {
    this.startX = (float) x0;
    this.startY = (float) y0;
    this.endX = (float) x1;
    this.endY = (float) y1;
  }

  public void setLine(float x0, float y0, float x1, float y1) {
    this.startX = x0;
    this.startY = y0;
    this.endX = x1;
    this.endY = y1;
  }
}
