package common.text;

/**
 * String checks shared by the SDK's classes.
 */
public final class StringUtils {

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public static boolean isNotEmpty(String text) {
    return !isEmpty(text);
  }
}
