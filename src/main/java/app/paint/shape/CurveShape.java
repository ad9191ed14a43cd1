/*
 * Models a cubic Bézier curve as a thin closed band so that Region can hit-test it like the filled
 * shapes. updatePath, run by the main constructor and by setCurve, rebuilds the Path, the band's
 * pathRegion and boundsRegion. boundsRegion keeps the box of the bare curve for copyBoundsTo.
 * Rectangle tests go through pathRegion, while point tests always return false.
 */
package app.paint.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class CurveShape implements Shape {
  private float startX, startY;
  private float controlX1, controlY1;
  private float controlX2, controlY2;
  private float endX, endY;
  private Path path;
  /**
   * Each rebuild assigns a new Region here, so after setCurve on one of two shapes that share it,
   * only that shape holds a new object and the other keeps the old one.
   */
  private Region pathRegion;
  private Region boundsRegion = new Region();

  public CurveShape(float startX, float startY, float controlX1, float controlY1,
                    float controlX2, float controlY2, float endX, float endY) {
    this.startX = startX;
    this.startY = startY;
    this.controlX1 = controlX1;
    this.controlY1 = controlY1;
    this.controlX2 = controlX2;
    this.controlY2 = controlY2;
    this.endX = endX;
    this.endY = endY;
    this.path = new Path();
    this.pathRegion = new Region();
    updatePath();
  }

  /**
   * Copies path and boundsRegion from other and shares pathRegion with it.
   */
  public CurveShape(CurveShape other) {
    this.startX = other.startX;
    this.startY = other.startY;
    this.controlX1 = other.controlX1;
    this.controlY1 = other.controlY1;
    this.controlX2 = other.controlX2;
    this.controlY2 = other.controlY2;
    this.endX = other.endX;
    this.endY = other.endY;
    this.path = new Path(other.path);
    this.pathRegion = other.pathRegion;
    this.boundsRegion.set(other.boundsRegion);
  }

  public CurveShape() {
    this(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
  }

  private void updatePath() {
    path.reset();

    path.moveTo(startX, startY);
    path.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY);

    RectF bounds = new RectF();
    path.computeBounds(bounds, false);
    pathRegion = new Region(
      (int) bounds.left,
      (int) bounds.top,
      (int) bounds.right,
      (int) bounds.bottom
    );
    // boundsRegion takes the curve's box before the return stroke is appended, so copyBoundsTo
    // does not include the one-unit widening.
    boundsRegion.set(pathRegion);
    // Appends the same curve traced backwards and shifted one unit right, so the closed path
    // becomes a band about one unit wide with area for setPath to fill. This band is also what
    // drawStroke and drawFill draw.
    path.lineTo(endX+1, endY);
    path.cubicTo(controlX2+1, controlY2, controlX1+1, controlY1, startX+1, startY);

    path.close();

    // The region is clipped to the closed band's bounding box rounded out to ints.
    path.computeBounds(bounds, false);
    Rect clip = new Rect();
    bounds.roundOut(clip);
    pathRegion.setPath(
      path,
      new Region(clip)
    );
  }

  @Override
  public boolean contains(float x, float y) {
    // Always false, whatever the point; curves are found only through intersects.
    return false;
  }

  @Override
  public void drawStroke(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawPath(path, paint);
  }

  @Override
  public boolean intersects(Bounds otherBounds) {
    // Uses the band's region, with a negative width or height normalized in intersectsRect, e.g. x
    // 10 and w -4 become left 6 and width 4.
    return intersectsRect(otherBounds.getX(), otherBounds.getY(),
      otherBounds.getWidth(), otherBounds.getHeight());
  }

  @Override
  public Shape clone() {
    return new CurveShape(this);
  }

  @Override
  public Path getPath() {
    return path;
  }

  @Override
  public void copyBoundsTo(Bounds otherBounds) {
    otherBounds.setFromRect(boundsRegion.getBounds());
  }

  @Override
  public boolean equals(Object object) {
    if(object instanceof CurveShape) {
      CurveShape curveShape = (CurveShape) object;
      return  (this.startX == curveShape.startX &&
        this.startY == curveShape.startY &&
        this.endX == curveShape.endX &&
        this.endY == curveShape.endY &&
        this.controlX1  == curveShape.controlX1 &&
        this.controlY1  == curveShape.controlY1 &&
        this.controlX2  == curveShape.controlX2 &&
        this.controlY2  == curveShape.controlY2);
    }
    return false;
  }

  @Override
  public void drawFill(Canvas canvas, Paint paint) {
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPath(path, paint);
  }

  public boolean intersectsRect(float x, float y, float w, float h) {
    // Works on a copy, so the region shared with copies is never modified here; op returns true
    // when the clipped copy is non-empty.
    Region rect = new Region(pathRegion);
    float left, top, width, height;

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
   * Narrows each double to float and rebuilds every derived field.
   */
  public void setCurve(double startX, double startY, double controlX1,
                       double controlY1, double controlX2, double controlY2,
                       double endX, double endY) {

    this.startX = (float) startX;
    this.startY = (float) startY;
    this.controlX1 = (float) controlX1;
    this.controlY1 = (float) controlY1;
    this.controlX2 = (float) controlX2;
    this.controlY2 = (float) controlY2;
    this.endX = (float) endX;
    this.endY = (float) endY;

    updatePath();
  }
}
