/*
 * Click handler that toggles the latest-comments panel between shown and hidden and swaps the
 * toggle icon between expanded and collapsed to match.
 */
package com.allavel.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allavel.DrawableIds;
import com.allavel.ResourceIds;

final class ToggleListClickListener implements View.OnClickListener {	
	final CheckInActivity activity;
	
	ToggleListClickListener(CheckInActivity activity){
		this.activity=activity;
	}
	
	public void onClick(View view) {
		try{
			ImageView toggle = (ImageView)activity.findViewById(ResourceIds.latest_comment_toggle);
			LinearLayout commentsLayout = (LinearLayout)activity.findViewById(ResourceIds.latest_comment);
			
			// A panel in any other state, such as INVISIBLE, is left as it is; any exception,
			// including one from a missing view, is caught, so the click has no effect.
			if (commentsLayout.getVisibility() == View.GONE && commentsLayout != null) {
				toggle.setImageResource(DrawableIds.iconExpanded);
				commentsLayout.setVisibility(View.VISIBLE);
			} else if (commentsLayout.getVisibility() == View.VISIBLE && commentsLayout != null) {
				toggle.setImageResource(DrawableIds.iconCollapsed);
				commentsLayout.setVisibility(View.GONE);
			}
		}catch (Exception e){
		
		}

	}
}
