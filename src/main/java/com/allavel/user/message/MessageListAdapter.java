/*
 * Builds each row of the conversation list from a UserMessage. It places the bubble and timestamp
 * on the right for the current user's messages and on the left for everyone else's, and it
 * attaches long-press menus. It also records every message it shows in the activity's
 * selectedMessages map, which the bulk delete reads.
 */
package com.allavel.user.message;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ViewIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

final class MessageListAdapter extends ArrayAdapter {
	 /**
	  * This is the same list handed to ArrayAdapter, so adds and clears made through the adapter
	  * are visible here by position.
	  */
	 private ArrayList messages;
	 final UserMessageDetailActivity activity;
	
	 public MessageListAdapter(UserMessageDetailActivity parent,Context context, int textViewResourceId,
				ArrayList objects) {
			super(context, textViewResourceId, objects);
			this.activity = parent;
			this.messages = objects;
		}
	  
	  public final View getView(int position, View convertView, ViewGroup parent) {
		    View v = convertView;
		    UserMessage message = (UserMessage) messages.get(position);
		    LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // A row is inflated only when no recycled row is offered; otherwise the recycled row
		    // is reused and its contents are overwritten below.
		    if (v == null) {
		        v = vi.inflate(LayoutIds.messageDetailItem, null);
		    }
		   
		    // Entries are keyed by id, so showing a message again overwrites its entry; id 5 of
		    // type 1 stores "5" -> "5_1".
		    activity.selectedMessages.put(String.valueOf(message.getId()), message.getId()+"_"+message.getType());
		    LinearLayout layout = (LinearLayout)v.findViewById(ViewIds.messageBubble);
		    if (layout != null) {
		    	// New params are built each time, so a recycled row never keeps the other side's
		    	// alignment rule.
		    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    	//自己发的消息靠右, 对方的消息靠左
		    	if (message.getFromUserName().equals(activity.currentUser)) {
		    		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    		lp.setMargins(0,0,5,0);
		    		layout.setBackgroundResource(DrawableIds.outgoingBubble);
		    	}else {
		    		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    		lp.setMargins(5,0,0,0);
		    		layout.setBackgroundResource(DrawableIds.incomingBubble);
		    	}
		    	layout.setLayoutParams(lp);
		    	// The tag carries the message to the long-click listener, which reads it back on a
		    	// long press.
		    	layout.setTag(message);
		    	layout.setOnLongClickListener(new MessageLongClickListener(this));
		    }
		    
		    TextView content = (TextView)v.findViewById(ViewIds.messageContent);
		    if (content != null) {
		    	content.setText(message.getContent());
		    	content.setTag(message);
		    	content.setOnLongClickListener(new MessageItemLongClickListener(this));
		    }
		    TextView sendTime = (TextView)v.findViewById(ViewIds.messageTime);
			if (sendTime != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (message.getFromUserName().equals(activity.currentUser)) {
					lp.gravity = Gravity.RIGHT;// 居右边
				}else {
					lp.gravity = Gravity.LEFT;// 居左边
				}
				// Reformats the stored full timestamp to month-day hour:minute; a value that fails
				// to parse leaves the time text empty.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String msgDate = "";
				try{
					java.util.Date d=sdf.parse(message.getMsgDate()); 
					SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
					msgDate = sdf2.format(d) ;
			    } catch(ParseException e) { 
			    	e.printStackTrace(); 
			    }
				sendTime.setText(msgDate);
				sendTime.setLayoutParams(lp);
			}
		    return v;
		}
}
