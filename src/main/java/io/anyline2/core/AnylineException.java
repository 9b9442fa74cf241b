/*
 * Checked exception holding an integer error code and a reason text; getMessage returns that
 * reason, and the protected no-argument constructor leaves them 0 and null.
 */
package io.anyline2.core;

public class AnylineException extends Exception {
  protected AnylineException() {}

  public int errorCode() { return this.code; }

  public String getMessage() {
    return this.reason();
  }

  public String reason() { return this.message; }
  public AnylineException(int code, String message) {
    this.code = code;
    this.message = message;
  }

  private int code;
  private String message;

}
