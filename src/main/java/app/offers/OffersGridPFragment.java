/*
 * Builds the offers tab whose loader key is "p". After it inflates offers_grid and makes the
 * spinner indeterminate, it passes ItemListLoader the grid, the item_offer layout with its title,
 * image, description and points view ids, OfferTabs' prefs and reload flag, and Locked.class.
 * Blocklist then binds grid taps to the same endpoint.
 */
package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.feed.Blocklist;
import app.feed.ItemListLoader;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.offers.OfferTabs;

public class OffersGridPFragment extends Fragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

        // Inflate the gridview layout
        View view=inflater.inflate(R.layout.offers_grid,container,false);

        // Loading and click binding both need the activity, so without one the inflated layout
        // comes back untouched.
        if (getActivity() != null)
        {
            // adding grid view
            GridView gridView = (GridView)view.findViewById(R.id.offers_gridView);

            // adding progress
            ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.offers_progress);
            progressBar.setIndeterminate(true);

            // fill grid with offers
            int itemViewIds[]={R.id.offer_item_title,R.id.offer_item_img,R.id.offer_item_desc,R.id.offer_item_pts};
            new ItemListLoader().init("p","https://offers.example",getActivity(),30,gridView,R.layout.item_offer,itemViewIds,progressBar,OfferTabs.prefs,OfferTabs.reloadOffers, Locked.class);

            Blocklist.bindOfferClicks(getActivity(), gridView, "https://offers.example",getString(R.string.linkchooser),Locked.class);
        }

        return view;
    }
}
