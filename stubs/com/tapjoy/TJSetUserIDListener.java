// Stand-in for the Tapjoy SDK's TJSetUserIDListener: the outcome of Tapjoy.setUserID.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDFailure(String error);

    void onSetUserIDSuccess();
}
