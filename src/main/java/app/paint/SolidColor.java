/*
 * Wraps one packed ARGB int. Its alpha byte is read and replaced in place, and darker copies are
 * made by scaling the red, green and blue channels by 0.8 with truncation.
 */
package app.paint;

import android.graphics.Color;

/**
 * This class contains a solid color.
 *
 */
public class SolidColor implements PaintColor {
  private int argb;

  public SolidColor() {
    this.argb = 0;
  }

  public SolidColor(int argb) {
    this.argb = argb;
  }

  public SolidColor(SolidColor solidColor) {
    this.argb = solidColor.getArgb();
  }

  @Override
  public void setAlpha(int alpha) {
    this.argb = Color.argb(
      alpha,
      Color.red(argb),
      Color.green(argb),
      Color.blue(argb)
    );
  }

  @Override
  public int getAlpha() {
    return Color.alpha(argb);
  }

  public int getArgb() {
    return argb;
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof SolidColor)) {
      return false;
    }
    SolidColor solidColor = (SolidColor) obj;
    return (solidColor.getArgb() == argb);
  }

  @Override
  public SolidColor darken() {
    // Alpha is kept and each channel is truncated, e.g. red 255 becomes 204, and red 199 becomes
    // 159 because 199*0.8 = 159.2.
    int newArgb = Color.argb(
      Color.alpha(argb),
      (int) (Color.red(argb)*0.8),
      (int) (Color.green(argb)*0.8),
      (int) (Color.blue(argb)*0.8)
    );

    return new SolidColor(newArgb);
  }

}
