/*
 * Immutable pair of floats whose equality is an exact comparison of both components.
 */
package app.paint.shape;

public class Vector2 {
  private float x, y;

  public Vector2(float a, float b) {
    x = a;
    y = b;
  }

  public float getY() {
    return y;
  }

  public float getX() {
    return x;
  }

  public boolean equals(Object object) {
    if(object instanceof Vector2) {
      Vector2 vec = (Vector2) object;
      return this.x == vec.x && this.y == vec.y;
    }
    return false;
  }
}
