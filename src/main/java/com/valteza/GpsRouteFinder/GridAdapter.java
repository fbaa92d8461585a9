/*
 * Fills each grid cell from two parallel lists: ArrayAdapter inflates or reuses the cell and sets
 * the label text, then getView adds the icon at the same index.
 */
package com.valteza.GpsRouteFinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One grid cell per label, showing the label and the icon at the same index.
 */
public class GridAdapter extends ArrayAdapter<String> {

    private final ArrayList<Integer> icons;

    public GridAdapter(Context context, ArrayList<String> labels, ArrayList<Integer> icons) {
        super(context, R.layout.grid_item, R.id.label, labels);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Icons must be at least as long as labels or the lookup throws; the icon is set on every
        // call because a reused cell still shows its previous one.
        View cell = super.getView(position, convertView, parent);
        ((ImageView) cell.findViewById(R.id.icon)).setImageResource(icons.get(position));
        return cell;
    }
}
