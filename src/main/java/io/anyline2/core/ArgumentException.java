/*
 * Argument error that adds the name of the offending parameter to the code and reason kept by its
 * parent exception.
 */
package io.anyline2.core;

public class ArgumentException extends AnylineException {
  public ArgumentException(int code, String message, String parameterName) {
    super(code, message);
    this.parameterName = parameterName;
  }

  public String parameterName() {
    return this.parameterName;
  }

  private final String parameterName;

}
