package app.paint;

/**
 * Interface implemented by SolidColor and ColorPair
 *
 */
public interface PaintColor {

  void setAlpha(int alpha);

  int getAlpha();

  /**
   * Implementations compare by color value, not by identity.
   */
  boolean equals(Object object);

  PaintColor darken();

}
