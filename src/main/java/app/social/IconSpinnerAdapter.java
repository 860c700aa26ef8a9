/*
 * Renders ProvinceItem entries as spinner rows with a name and an optional icon, using one row
 * layout for both the closed spinner and its drop-down list. getView and getDropDownView both
 * delegate to buildRow. buildRow reuses a passed-in row through the SpinnerViewHolder stored in
 * its tag.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnemex.mychat.R;

import java.util.ArrayList;

import model.ProvinceItem;

public class IconSpinnerAdapter extends ArrayAdapter<ProvinceItem> {
    /**
     * Holder last used by buildRow; it is overwritten on every call, so it only means something
     * during that call.
     */
    public SpinnerViewHolder holder;
    public LayoutInflater inflater;
    public ArrayList<ProvinceItem> items;

    public static class SpinnerViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }

    public IconSpinnerAdapter(Context context, int resource, ArrayList<ProvinceItem> objects) {
        super(context, resource, objects);
        this.holder = null;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildRow(position, convertView, parent);
    }

    public View buildRow(int position, View convertView, ViewGroup parent) {
        ProvinceItem provinceItem = this.items.get(position);
        // A new row is inflated and its views are cached in the tag. A reused row gets its holder
        // back from the tag and skips the lookups.
        if (convertView == null) {
            this.holder = new SpinnerViewHolder();
            convertView = this.inflater.inflate(R.layout.spinner_row, parent, false);
            this.holder.nameView = convertView.findViewById(R.id.spinner_name);
            this.holder.iconView = convertView.findViewById(R.id.spinner_img);
            convertView.setTag(this.holder);
        } else {
            this.holder = (SpinnerViewHolder) convertView.getTag();
        }
        this.holder.nameView.setText(provinceItem.name);
        int resId = provinceItem.icon;
        // hide the icon when the item has none
        if (resId != 0) {
            this.holder.iconView.setBackgroundResource(resId);
            this.holder.iconView.setVisibility(View.VISIBLE);
        } else {
            this.holder.iconView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
