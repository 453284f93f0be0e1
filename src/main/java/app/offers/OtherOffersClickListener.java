/*
 * Sends a tap on the other-offers grid to the fragment's openOfferwall, passing the tapped row's
 * stored "id" instead of its position, because hidden offerwalls make the two differ.
 */
package app.offers;

import android.view.View;
import android.widget.AdapterView;

public class OtherOffersClickListener implements AdapterView.OnItemClickListener  {

public final OtherOffersFragment fragment;

public OtherOffersClickListener(OtherOffersFragment fragment) {
    this.fragment = fragment;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
{
    int offerwallId=(Integer) fragment.offers.get(position).get("id");
    fragment.openOfferwall(offerwallId);
}

}
