/*
 * Holds a Typeface and an integer text size, which Paints.createTextPaint copies onto a Paint. The
 * no-argument form uses the default typeface, normal style and size 8.
 */
package app.paint.shape;

import android.graphics.Typeface;

/**
 * Wrapper class for Typeface and textsize
 *
 */
public class TextStyle {
  Typeface typeface;
  int textSize;

  public TextStyle(String fontFamily, int fontStyle, int textSize) {
    this.typeface = Typeface.create(fontFamily, fontStyle);
    this.textSize = textSize;
  }

  public TextStyle() {
    this.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    this.textSize = 8;
  }

  public int getTextSize() {
    return textSize;
  }

  public int getStyle() {
    return typeface.getStyle();
  }

  public Typeface getTypeface() {
    return typeface;
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == this) {
      return true;
    }

    if(obj instanceof TextStyle) {
      TextStyle textSt = (TextStyle) obj;
      // The font family is not compared: equal sizes and equal Typeface style values are enough.
      return  (this.textSize == textSt.textSize && this.getStyle() == textSt.getStyle());
    }

    return false;
  }
}
