// Stand-in for the Tapjoy SDK's TJError: why a placement request failed.
package com.tapjoy;

public class TJError {
    public String message;
}
