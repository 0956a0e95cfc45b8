/*
 * Final binding screen. It records the bound number on the shared account object as soon as it
 * opens, then shows a confirmation text with the number filled in and wires up the close and quit
 * buttons.
 */
package com.allavel.user.sms;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.CodecUtil;
import com.allavel.user.AccountManager2;

public class BindSmsSuccess extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.bindSmsSuccess);
		
		String phone = this.getIntent().getStringExtra("phone");
		
		// Saved before any view lookup, so the account holds the number even if the layout lacks
		// the optional views below.
		AccountManager2.getInstance().setPhone(phone);
		
		Button closeButton = (Button)this.findViewById(ResourceIds.closeButton);
		if(closeButton != null) {
			closeButton.setOnClickListener(new ConfirmClickListener(this));
		}
		
		TextView text = (TextView)this.findViewById(ResourceIds.bindSuccessText);
		if(text != null) {
			text.setEnabled(false);
			text.setText(CodecUtil.replaceAllOccurrences(this.getString(
					StringIds.bindSuccessHint), "{phone}", phone));
		}
		
		Button quitButton = (Button)this.findViewById(ResourceIds.quitButton);
		if(quitButton != null) {
			quitButton.setOnClickListener(new ExitClickListener(this));
		}
	}

}
