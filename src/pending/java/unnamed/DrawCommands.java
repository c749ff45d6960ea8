/*
 * Declares the operations of a drawing surface: filling with a color, drawing shapes, arcs, paths,
 * images and text, building paths, clipping, concatenating a matrix, saving and restoring, and
 * flushing. Most drawing calls take the Paint to use.
 */
package unnamed;

public interface DrawCommands {

  /**
   * The color and the blend mode are each passed as a single long value.
   */
  void drawColor(long color, long blendMode, Paint paint);

  void drawRoundRect(
      float left, float top, float right, float bottom, float xRadius, float yRadius, Paint paint);

  void drawPath(Path2 path, Paint paint);

  void moveTo(float x, float y);

  void clipPath(Path2 path, int op);

  void restore();

  void drawArc(
      float left,
      float top,
      float right,
      float bottom,
      float start,
      float sweep,
      Paint paint);

  void drawImage(Rect2 image, ImagePaint paint);

  void save();

  void drawImageWithTint(Rect2 image, int color);

  /**
   * Source and destination offsets and sizes each arrive as one long value rather than as separate
   * coordinates.
   */
  void drawImageRect(
      ImageBitmap image, long longSrcOffset, long longSrcSize, long longDstOffset, long longDstSize, Paint paint);

  void concat(float[] matrix);

  void drawBitmap(Rect2 bitmap, Paint paint);

  void clipRect(float left, float top, float right, float bottom, int op);

  void lineTo(float x, float y);

  void close();

  void reset();

  void setOpacity(float alpha, long color, Paint paint);

  void drawText(ImageBitmap text, long longTextOffset, Paint paint);

  void drawOval(float left, float top, float right, float bottom, Paint paint);

  void flush();
}
