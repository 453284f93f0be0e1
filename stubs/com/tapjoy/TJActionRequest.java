// Stand-in for the Tapjoy SDK's TJActionRequest: a purchase or reward request from shown content.
package com.tapjoy;

public interface TJActionRequest {
}
