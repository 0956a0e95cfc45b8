package com.allavel.videoplayer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The section list of VideoPlayerV4Activity; a tap on a row hands its index to the listener.
 */
public class PlaylistView extends ListView implements AdapterView.OnItemClickListener {
	private SectionSelectionCallback sectionSelectListener;

	public PlaylistView(Context context) {
		super(context);
		CharSequence[] titles = ((VideoPlayerV4Activity) context).episodeTitles;
		setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1,
				titles != null ? titles : new CharSequence[0]));
		setOnItemClickListener(this);
	}

	public final void setSectionSelectListener(SectionSelectionCallback listener) {
		sectionSelectListener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (sectionSelectListener != null) {
			sectionSelectListener.onSectionSelected(position);
		}
	}
}
