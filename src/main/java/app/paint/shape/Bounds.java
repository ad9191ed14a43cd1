/*
 * Holds a rectangle as a corner plus a signed width and height, and tests it against a line
 * segment. setFromRect turns an Android Rect's edges into this form. intersectsLine first folds
 * the signed size into left, top, right and bottom, then tests the segment's endpoints and finally
 * each of the four edges.
 */
package app.paint.shape;

import android.graphics.Rect;

/**
 * Rectangle given by its corner x, y and its width and height. Width and height may be negative
 * (a line's bounds run from its start to its end).
 *
 */
public class Bounds {
  private float x, y, width, height;

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public void setBounds(float x, float y, float width, float height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public void setFromRect(Rect rect) {
    setBounds(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
  }

  /**
   * True when an end of the segment lies inside the rectangle or the segment crosses one of its
   * edges.
   */
  public boolean intersectsLine(float x0, float y0, float x1, float y1) {
    // Negative sizes are folded in here. For example, x = 10 and width = -4 give left 6 and right
    // 10, so the tests below never see an inverted box.
    float left = Math.min(x, x + width), right = Math.max(x, x + width);
    float top = Math.min(y, y + height), bottom = Math.max(y, y + height);
    // A segment lying wholly inside crosses no edge, so the endpoint test is needed. Points on an
    // edge count as inside.
    if (inside(x0, y0, left, top, right, bottom) || inside(x1, y1, left, top, right, bottom)) {
      return true;
    }
    // Each edge is passed as a segment running clockwise from the top-left corner.
    return LineShape.segmentsIntersect(x0, y0, x1, y1, left, top, right, top)
      || LineShape.segmentsIntersect(x0, y0, x1, y1, right, top, right, bottom)
      || LineShape.segmentsIntersect(x0, y0, x1, y1, right, bottom, left, bottom)
      || LineShape.segmentsIntersect(x0, y0, x1, y1, left, bottom, left, top);
  }

  /**
   * Both bounds are inclusive, so a point exactly on the border is inside.
   */
  private static boolean inside(float px, float py, float left, float top, float right, float bottom) {
    return px >= left && px <= right && py >= top && py <= bottom;
  }
}
