// Stand-in for the ayeT-Studios SDK's SdkUserBalance: the user's offerwall balance.
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {
}
