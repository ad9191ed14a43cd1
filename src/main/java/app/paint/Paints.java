/*
 * Builds android.graphics.Paint objects from a PaintColor. A SolidColor contributes its ARGB value
 * and a ColorPair only its first color, while any other PaintColor leaves the Paint's default
 * color. The stroke variant then adds width and path effect, and the text variant adds typeface
 * and size. The default variants pass flag 0, and applyColor does the same color step on an
 * existing Paint.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PathEffect;
import app.paint.shape.TextStyle;

/**
 * Helper class that contains functions for creating paint.
 *
 */
public class Paints {
  /**
   * flag goes straight to the Paint constructor, so it takes Paint flag bits such as
   * Paint.ANTI_ALIAS_FLAG.
   */
  public static Paint createPaint(int flag, PaintColor paintColor) {
    Paint res = new Paint(flag);
    if(paintColor instanceof SolidColor) {
      int color = ((SolidColor) paintColor).getArgb();
      res.setColor(color);
    } else if (paintColor instanceof ColorPair) {
      int color = ((ColorPair) paintColor).getFirst();
      res.setColor(color);
    } else {
      return res;
    }
    return res;
  }

  /**
   * The style is not set here; each shape's drawStroke sets STROKE on the paint before it draws.
   */
  public static Paint createStrokePaint(int flag, PaintColor paintColor, float lineWidth, PathEffect lineType) {
    Paint res = new Paint(flag);
    if(paintColor instanceof SolidColor) {
      int color = ((SolidColor) paintColor).getArgb();
      res.setColor(color);
    } else if (paintColor instanceof ColorPair) {
      int color = ((ColorPair) paintColor).getFirst();
      res.setColor(color);
    }

    res.setStrokeWidth(lineWidth);
    res.setPathEffect(lineType);
    return res;
  }

  public static Paint createTextPaint(int flag, PaintColor paintColor, TextStyle style) {
    Paint res = new Paint(flag);
    if(paintColor instanceof SolidColor) {
      int color = ((SolidColor) paintColor).getArgb();
      res.setColor(color);
    } else if (paintColor instanceof ColorPair) {
      int color = ((ColorPair) paintColor).getFirst();
      res.setColor(color);
    }

    // style is dereferenced directly, so it must be non-null; its int text size is widened to the
    // float that setTextSize takes.
    res.setTypeface(style.getTypeface());
    res.setTextSize(style.getTextSize());
    return res;
  }

  public static Paint createDefaultPaint(PaintColor paintColor) {
    return createPaint(0, paintColor);
  }

  public static Paint createDefaultStrokePaint(PaintColor paintColor, float lineWidth, PathEffect lineType) {
    return createStrokePaint(0, paintColor, lineWidth, lineType);
  }

  public static void applyColor(Paint paint, PaintColor paintColor) {
    if(paintColor instanceof SolidColor) {
      int color = ((SolidColor) paintColor).getArgb();
      paint.setColor(color);
    } else if (paintColor instanceof ColorPair) {
      int color = ((ColorPair) paintColor).getFirst();
      paint.setColor(color);
    } else {
      return;
    }
  }
}
