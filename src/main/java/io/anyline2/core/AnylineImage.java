/*
 * Wraps a native image behind a raw pointer and forwards each operation to a native call, passing
 * the pointer together with this object. Images built by the public constructors or returned by
 * crop own their native memory; delete releases it once, and finalization calls delete as a
 * fallback. Pixel data can be read back as a byte array, a char vector or a base64 string, in the
 * stored format or converted to a given ColorFormat.
 */
package io.anyline2.core;

public class AnylineImage {
  /**
   * Native address; it is zero once deleted, and from then on every native call here receives
   * zero.
   */
  private transient long cPtr;
  private transient boolean cMemOwn;

  protected AnylineImage(long cPtr, boolean cMemOwn) {
    this.cMemOwn = cMemOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(AnylineImage obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public AnylineImage crop(int x, int y, int width, int height) {
    long cPtr = anyline_imageJNI.AnylineImage_crop(this.cPtr, this, x, y, width, height);
    // A zero result from the native crop yields null; otherwise the new wrapper owns the cropped
    // image and needs its own delete or finalization.
    return (cPtr == 0) ? null : new AnylineImage(cPtr, true);
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      // Ownership is cleared before the native free, so a second delete, or the finalizer after an
      // explicit delete, cannot free the same image twice.
      if (this.cMemOwn) {
        this.cMemOwn = false;
        anyline_imageJNI.delete_AnylineImage(this.cPtr);
      }
      this.cPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void flip(boolean horizontal, boolean vertical) {
    anyline_imageJNI.AnylineImage_flip(this.cPtr, this, horizontal, vertical);
  }

  public String getBase64Image() {
    return anyline_imageJNI.AnylineImage_getBase64Image(this.cPtr, this);
  }

  public byte[] getBuffer() {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_0(this.cPtr, this);
  }

  public VectorOfChar getBufferVector() {
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_0(this.cPtr, this), true);
  }

  public long getChannels() {
    return anyline_imageJNI.AnylineImage_getChannels(this.cPtr, this);
  }

  public AnylineImage.ColorFormat getColorFormat() {
    return ColorFormat.swigToEnum(anyline_imageJNI.AnylineImage_getColorFormat(this.cPtr, this));
  }

  public long getHeight() {
    return anyline_imageJNI.AnylineImage_getHeight(this.cPtr, this);
  }

  public long getWidth() {
    return anyline_imageJNI.AnylineImage_getWidth(this.cPtr, this);
  }

  public void rotate(int rotation) {
    anyline_imageJNI.AnylineImage_rotate(this.cPtr, this, rotation);
  }

  protected void swigSetCMemOwn(boolean own) {
    this.cMemOwn = own;
  }

  public byte[] getBuffer(AnylineImage.ColorFormat colorFormat) {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_1(this.cPtr, this, colorFormat.swigValue());
  }

  public VectorOfChar getBufferVector(AnylineImage.ColorFormat colorFormat) {
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_1(this.cPtr, this, colorFormat.swigValue()), true);
  }

  public AnylineImage(VectorOfChar buffer, AnylineImage.ColorFormat colorFormat, long width, long height, long bytesPerRow) {
    // Each constructor hands the buffer to native code with a color format, width and height, and
    // the new object always owns the result; the variants with bytesPerRow also pass a row stride.
    this(anyline_imageJNI.new_AnylineImage__SWIG_0(VectorOfChar.getCPtr(buffer), buffer, colorFormat.swigValue(), width, height, bytesPerRow), true);
  }

  public AnylineImage(VectorOfChar buffer, AnylineImage.ColorFormat colorFormat, long width, long height) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_1(VectorOfChar.getCPtr(buffer), buffer, colorFormat.swigValue(), width, height), true);
  }

  public AnylineImage(byte[] buffer, AnylineImage.ColorFormat colorFormat, long width, long height, long bytesPerRow) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_2(buffer, colorFormat.swigValue(), width, height, bytesPerRow), true);
  }

  public AnylineImage(byte[] buffer, AnylineImage.ColorFormat colorFormat, long width, long height) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_3(buffer, colorFormat.swigValue(), width, height), true);
  }

  public enum ColorFormat {
    RGB,
    BGR,
    BGRA,
    RGBA,
    YUV,
    GRAY;

    public final int swigValue() {
      return swigValue;
    }

    public static AnylineImage.ColorFormat swigToEnum(int swigValue) {
      AnylineImage.ColorFormat[] swigValues = AnylineImage.ColorFormat.class.getEnumConstants();
      // Fast path: constants are numbered 0, 1, 2 and so on in declaration order, so a value is
      // normally its own index, e.g. 3 gives RGBA; the scan and the exception below cover a
      // mismatch or an out-of-range value such as 6 or -1.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
        return swigValues[swigValue];
      }
      for (AnylineImage.ColorFormat swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException("No enum " + AnylineImage.ColorFormat.class + " with value " + swigValue);
    }

    private ColorFormat() {
      // The counter lives in a nested holder class because an enum constructor may not read the
      // enum's own static fields.
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private abstract static class SwigNext {
      private static int next = 0;
    }
  }
}
