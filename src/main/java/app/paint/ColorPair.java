/*
 * Holds two packed ARGB color ints plus a separate alpha value that defaults to 255 and is never
 * written into either color. Equality looks only at the two colors. Darkening scales the red,
 * green and blue channels of each color by 0.8 and keeps each color's own alpha byte.
 */
package app.paint;

import android.graphics.Color;

/**
 * This class contains a pair of colors.
 *
 */
public class ColorPair implements PaintColor {
  /**
   * First color as a packed ARGB int; Paints reads only this color when it colors a Paint from a
   * pair.
   */
  private int first;
  private int second;
  private int alpha;

  public ColorPair() {
    alpha = 255;
  }

  public ColorPair(int first, int second) {
    this.first = first;
    this.second = second;
    alpha = 255;
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  public int getFirst() {
    return first;
  }

  public int getSecond() {
    return second;
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof ColorPair)) {
      return false;
    }
    ColorPair colPair = (ColorPair) obj;
    // Alpha is not compared, so pairs with the same two colors but different alpha values are
    // equal.
    return (colPair.getFirst() == first && colPair.getSecond() == second);
  }

  @Override
  public ColorPair darken() {
    int newFirst = Color.argb(
      Color.alpha(first),
      (int) (Color.red(first)*0.8),
      (int) (Color.green(first)*0.8),
      (int) (Color.blue(first)*0.8)
    );
    int newSecond = Color.argb(
      Color.alpha(second),
      (int) (Color.red(second)*0.8),
      (int) (Color.green(second)*0.8),
      (int) (Color.blue(second)*0.8)
    );

    return new ColorPair(newFirst, newSecond);
  }
}
