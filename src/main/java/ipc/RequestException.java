/*
 * Checked exception that carries a numeric code alongside its message, read back through getCode.
 */
package ipc;

public final class RequestException extends Exception {
  private final int code;

  public RequestException(int code, String message) {
    super(message);
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }
}
