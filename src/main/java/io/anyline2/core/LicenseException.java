/*
 * Checked exception holding an integer code and a reason text; getMessage returns the reason, and
 * the protected no-argument constructor leaves them 0 and null.
 */
package io.anyline2.core;

public class LicenseException extends Exception {
  protected LicenseException() {}

  public int errorCode() { return this.code; }

  public String getMessage() {
    return this.reason();
  }

  public String reason() { return this.message; }
  public LicenseException(int code, String message) {
    this.code = code;
    this.message = message;
  }

  private int code;
  private String message;

}
