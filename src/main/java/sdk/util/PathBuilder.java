package sdk.util;

/**
 * Addresses on the offer server.
 */
public final class PathBuilder {

  public static final String BASE_URL = "https://sdk.example/";

  public static String buildPath(String path) {
    return BASE_URL + path;
  }
}
