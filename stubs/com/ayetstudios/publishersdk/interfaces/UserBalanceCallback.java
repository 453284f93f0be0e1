// Stand-in for the ayeT-Studios SDK's UserBalanceCallback: the outcome of AyetSdk.init.
package com.ayetstudios.publishersdk.interfaces;

import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public interface UserBalanceCallback {
    void userBalanceInitialized(SdkUserBalance balance);

    void initializationFailed();

    void userBalanceChanged(SdkUserBalance balance);
}
