/*
 * Builds list rows from TitledIcon items, showing each item's icon and title in the icon_list_item
 * layout. getView reuses a recycled row when one is given and inflates a fresh one otherwise, then
 * fills it from the list given to the constructor, which is also the list backing the
 * ArrayAdapter.
 */
package com.allavel.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.data.TitledIcon;

import java.util.List;

final class CheckInIconAdapter extends ArrayAdapter {

    final CheckInActivity activity;
    private List items;

    public CheckInIconAdapter(final CheckInActivity activity, final Context context,
            final int listitemId, final List items) {
        super(context, listitemId, items);

        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View v = view;
        // A null view means there is no row to recycle; inflating with a null parent applies no
        // layout params from the ListView.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(LayoutIds.icon_list_item, null);
        }
        TitledIcon o = (TitledIcon) items.get(i);
        // A null item leaves the row as it was, so a reused row keeps the previous item's icon and
        // title.
        if (o != null) {
            ImageView img = (ImageView) v.findViewById(ResourceIds.icon_image);
            if (img != null) {
                img.setImageDrawable(o.getIcon());
            }
            TextView tt = (TextView) v.findViewById(ResourceIds.icon_title);
            if (tt != null) {
                tt.setText(o.getTitle());
            }
        }
        return v;
    }
}
