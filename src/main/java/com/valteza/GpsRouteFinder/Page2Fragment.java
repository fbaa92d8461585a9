/*
 * Shows a grid of 24 place categories and, when one is tapped, searches the maps app for that
 * category around the coordinates held by MainActivity. onCreateView fills the parallel names and
 * icons lists and binds them to the grid through GridAdapter. It also installs a click handler
 * that turns the tapped position into a query word stored in Place, requests an interstitial ad
 * and opens the map search at once. If a loaded ad is shown and then closed, its listener reads
 * Place again and repeats the map search.
 */
package com.valteza.GpsRouteFinder;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.ArrayList;

public class Page2Fragment extends Fragment {

    GridView grid;
    /**
     * Query word for the last tapped category. It stays null until a tap lands in 0 to 23. It is
     * shared with the ad listener, which reads it when the ad closes.
     */
    String Place;

    /**
     * names and icons are parallel lists: the label and icon at the same index form one grid cell.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<Integer> icons = new ArrayList<Integer>();

    /**
     * Replaced on each tap by InterstitialAdmob. The listener reads this field rather than a
     * local, so it acts on the ad stored by the most recent call.
     */
    private PublisherInterstitialAd interstitialAd;

    /**
     * Runs each time the fragment's view is created. The inflated fragment_page1 layout must
     * contain a view with id grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page1, container, false);

        // The view can be recreated for the same fragment instance; avoid duplicated entries
        names.clear();
        icons.clear();

        names.add("ATM");
        names.add("Baker");
        names.add("Bank");
        names.add("Beauty Salon");
        names.add("Car Wash");
        names.add("Resturent");
        names.add("Clothing Store");
        names.add("Dentist");
        names.add("Doctor");
        names.add("Fire Station");
        names.add("Gas Station");
        names.add("Hotel");
        names.add("Jewlery Shop");
        names.add("Mosque");
        names.add("Park");
        names.add("Pet Store");
        names.add("Pharmacy");
        names.add("Post Office");
        names.add("School");
        names.add("Shoe Shore");
        names.add("Shopping Mall");
        names.add("Subway Station");
        names.add("University");
        names.add("Zoo");

        // Keep this order in step with names and with the position checks in the click handler.
        icons.add(R.drawable.atm);
        icons.add(R.drawable.baker);
        icons.add(R.drawable.bank);
        icons.add(R.drawable.beautysalon);
        icons.add(R.drawable.carwash);
        icons.add(R.drawable.resturent);
        icons.add(R.drawable.clothingstore);
        icons.add(R.drawable.doctor);
        icons.add(R.drawable.doctor);
        icons.add(R.drawable.firestation);
        icons.add(R.drawable.gasstation);
        icons.add(R.drawable.hotel);
        icons.add(R.drawable.jewlery);
        icons.add(R.drawable.mosque);
        icons.add(R.drawable.park);
        icons.add(R.drawable.petshop);
        icons.add(R.drawable.pharmacy);
        icons.add(R.drawable.postoffice);
        icons.add(R.drawable.school);
        icons.add(R.drawable.shoestore);
        icons.add(R.drawable.shoppingmall);
        icons.add(R.drawable.subwaystation);
        icons.add(R.drawable.university);
        icons.add(R.drawable.zoo);

        // Both lists hold 24 entries here, so the adapter gets one icon per label.
        GridAdapter adapter = new GridAdapter(getActivity(), names, icons);
        grid = rootView.findViewById(R.id.grid);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ad is requested before the map opens. Ad loading is asynchronous, so the map
                // search below starts without waiting for it.
                InterstitialAdmob();

                // Each position matches the index of the same category in names. For any position
                // outside 0 to 23, Place keeps its previous value.
                if(position == 0){
                    Place ="atm";
                }
                if(position == 1){
                    Place ="baker";
                }
                if(position == 2){
                    Place ="bank";
                }
                if(position == 3){
                    Place ="beautysalon";
                }
                if(position == 4){
                    Place ="carwash";
                }
                if(position == 5){
                    Place ="resturent";
                }
                if(position == 6){
                    Place ="clothingstore";
                }
                if(position == 7){
                    Place ="dentist";
                }
                if(position == 8){
                    Place ="doctor";
                }
                if(position == 9){
                    Place ="firestation";
                }
                if(position == 10){
                    Place ="gasstation";
                }
                if(position == 11){
                    Place ="hotel";
                }
                if(position == 12){
                    Place ="jewlershop";
                }
                if(position == 13){
                    Place ="mosque";
                }
                if(position == 14){
                    Place ="park";
                }
                if(position == 15){
                    Place ="petstore";
                }
                if(position == 16){
                    Place ="pharmacy";
                }
                if(position == 17){
                    Place ="postoffice";
                }
                if(position == 18){
                    Place ="school";
                }
                if(position == 19){
                    Place ="shoestore";
                }
                if(position == 20){
                    Place ="shoppingmall";
                }
                if(position == 21){
                    Place ="subwaystation";
                }
                if(position == 22){
                    Place ="university";
                }
                if(position == 23){
                    Place ="zoo";
                }

                // For example, position 13 sets Place to mosque and gives a URI of the form
                // geo:lat,lng?q=mosque, with MainActivity's static coordinates read at tap time.
                // If Place is still null, string concatenation puts the text null into the query.
                Uri gmmIntentUri = Uri.parse("geo:"+MainActivity.latitude+","+MainActivity.longitude+"?q="+Place);

                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                // Restricting the intent to the maps package means resolveActivity below returns
                // null when that app is absent, and then nothing is started.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }
        });

        return rootView;
    }



    /**
     * Creates, loads and wires a fresh interstitial on every call, so each tap issues its own ad
     * request.
     */
    private void InterstitialAdmob(){
        interstitialAd = new PublisherInterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {

            // Shows the ad as soon as it has loaded. The isLoaded check guards the show call.
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            // Repeats the click handler's map search once the user dismisses the ad. It uses
            // whatever Place holds at that moment, which is the category of the latest tap.
            public void onAdClosed(){
                Uri gmmIntentUri = Uri.parse("geo:"+MainActivity.latitude+","+MainActivity.longitude+"?q="+Place);

                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                mapIntent.setPackage("com.google.android.apps.maps");
                // Brings the map that the tap opened to the front instead of opening another.
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }
        });

    }
}
