package sdk.ads;

/**
 * The kind of ad a request is for.
 */
public enum AdFormat {
  OFFER_WALL
}
