/*
 * Maps integer ids to param processors and runs them in the order an OfferParams lists, just
 * before OfferParams.send issues its request.
 */
package sdk.offer.params;

import android.util.SparseArray;

public final class ProcessorRegistry {

  public final SparseArray<ParamProcessor> processors = new SparseArray<>(10);

  @SuppressWarnings("ConstantConditions")
  public ProcessorRegistry() {

    processors.put(6, new UserDataProcessor());
    processors.put(5, new PrimaryFlagProcessor());
    processors.put(4, new SecondaryFlagProcessor());
    processors.put(3, new TertiaryFlagProcessor());
    processors.put(2, new TransactionProcessor());
    processors.put(1, new OfferWallFormatProcessor());
    processors.put(0,
        new RequestIdProcessor());
  }

  public final void applyProcessors(OfferParams params, RequestBuilder request) {
    int[] processorOrder = params.processorOrder;
    if (processorOrder != null) {
      // Ids run in array order and may repeat; each must be registered here, since an unknown id
      // gives null.
      for (int index : processorOrder) {
        processors.get(index).apply(params, request);
      }
    }
  }
}
