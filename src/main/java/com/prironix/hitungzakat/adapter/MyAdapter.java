/*
 * Supplies the rows of an AdapterView from a list of Photo items. Each row is inflated from
 * item_photo, or the recycled view is reused, and then refilled. The image is looked up by name at
 * run time rather than by a compiled id.
 */
package com.prironix.hitungzakat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prironix.hitungzakat.R;
import com.prironix.hitungzakat.item.Photo;

import java.util.List;

/**
 * Carousel adapter: each Photo shows as its drawable (named by Photo.image) above its title
 * (the string resource Photo.name).
 */
public class MyAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is stored as given, so later changes to it show on the next getCount or
     * getView.
     */
    private final List<Photo> photos;

    public MyAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the list order and do not stay with a Photo if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing false for attachToRoot lets the parent's layout params apply without adding the
        // row to it, because the AdapterView adds rows itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        Photo photo = getItem(position);
        ImageView image = view.findViewById(R.id.item_image);
        // getIdentifier resolves the drawable from its name under this package, so a name with no
        // matching drawable yields 0 instead of a valid id.
        image.setImageResource(context.getResources().getIdentifier(photo.image, "drawable", context.getPackageName()));
        TextView title = view.findViewById(R.id.item_title);
        title.setText(photo.name);
        return view;
    }
}
