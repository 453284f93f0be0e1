/*
 * IllegalArgumentException subtype carrying only the message it is given.
 */
package sdk.error;

@SuppressWarnings("JavaDoc")
public class SdkArgumentException extends IllegalArgumentException {
  public SdkArgumentException(String s) {
    super(s);
  }
}
