/*
 * Processor id 2: adds the transaction id as ltid and, when non-empty, the currency id, each read
 * from custom params first, else from SDK settings.
 */
package sdk.offer.params;

import common.text.StringUtils;

public final class TransactionProcessor implements ParamProcessor {

  @Override
  public void apply(OfferParams offerParams, RequestBuilder request) {

    String transactionId = offerParams.getParam("TRANSACTION_ID");
    String currencyId = offerParams.getParam("CURRENCY_ID");

    request.request
        .putParam("ltid", transactionId);

    if (StringUtils.isNotEmpty(currencyId)) {
      request.request
          .putParam("currency_id", currencyId);
    }
  }
}
