/*
 * Builds the confirmation dialog shown before an app download. createDialog stores the mode in the
 * static dialogMode, inflates the layout, fills in the app's title, developer, name, optional
 * size, description and icon, binds the confirm and cancel buttons, and sets the detail height for
 * the screen size. The confirm listener later reads dialogMode through getDownloadMode, so
 * createDialog must run before a confirm click. The last call sets the value that every open
 * dialog sees.
 */
package com.solsalio.View;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalio.model.AppInfo;
import com.solsalio.b.ExchangeConfig;
import com.solsalio.util.ImageLoadThread;
import com.solsalio.b.ResourceUtil;
import com.solsalio.util.ScreenUtil;

public final class DownloadDialog {
	/**
	 * Resolved once, when the class is first loaded, and reused for every dialog.
	 */
	static int layoutId= ResourceUtil.getLayoutId("exchange_download_dialog");
	static int dialogMode;
	
	/** Returns 3 for the modes 4, 5 and 7, otherwise 2. */
	static int getDownloadMode(){
		int i = DownloadDialog.dialogMode;
		
		switch(i){
		// Cases 4 and 5 fall through to case 7, so all three map to 3; any other value, such as 1
		// or 6, maps to 2.
		case 4:
		case 5:
		
		case 7:
			return 3;
		
		}
		
		return 2;
	}
	
	/**
	 * Returns the dialog created but not shown; the caller must call show(). The dialog is built
	 * first so that both button listeners can hold it and cancel it.
	 */
	public static AlertDialog createDialog(Context context, AppInfo appInfo, int downloadMode, int viewPosition) {
		dialogMode= downloadMode;
		
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		dlgBuilder.setInverseBackgroundForced(true);
		AlertDialog alert = dlgBuilder.create();
        View downloadDialogLayout = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(DownloadDialog.layoutId, null);
        
        // Zero spacing lets the inflated layout fill the dialog frame edge to edge.
        alert.setView(downloadDialogLayout, 0, 0, 0, 0);
        
        TextView popupTitle = (TextView)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_download_popup_title"));
        popupTitle.setText(appInfo.title);
        TextView appDeveloper = (TextView)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_dev"));
        appDeveloper.setText("开发："+ appInfo.developer);
        TextView appName = (TextView)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_appname"));
        appName.setText("名称："+ appInfo.name);
        TextView appSize = (TextView)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_size"));
        // When showSize is off, the size view is removed from the layout with GONE rather than
        // left blank.
        if(ExchangeConfig.showSize){
        	appSize.setText(ExchangeConfig.formatSize(appInfo.size));
        }else{
        	appSize.setVisibility(View.GONE);
        }
        
        TextView appDescription = (TextView)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_des0"));
        appDescription.setText(appInfo.description);
        ImageView appImage = (ImageView)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_photo"));
        // The icon load is started here and the dialog is returned without waiting for the image.
        ImageLoadThread imageLoader = new ImageLoadThread(context, appImage, appInfo.iconUrl);
    	imageLoader.start();
    	
    	/*Download Application.*/
    	Button button = (Button)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_ok"));
    	button.setOnClickListener(new DownloadConfirmListener(context, appInfo, downloadMode, viewPosition, alert));
    	
        /*Cancel.*/
        button = (Button)downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_cancel"));
        button.setOnClickListener(new DialogCancelListener(alert));
        
        // The same detail container gets a dip height converted to pixels, taken from
        // detailHeightLarge on large screens and detailHeightSmall on others.
        if(ScreenUtil.isLargeScreen(context)){
        	RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ((RelativeLayout) downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_detail0"))).getLayoutParams();
        	layoutParams.height= ScreenUtil.dipToPx(ExchangeConfig.detailHeightLarge, context);
        	((RelativeLayout) downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_detail0"))).setLayoutParams(layoutParams);
        	
        }else{
        	RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ((RelativeLayout) downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_detail0"))).getLayoutParams();
        	layoutParams.height= ScreenUtil.dipToPx(ExchangeConfig.detailHeightSmall, context);
        	((RelativeLayout) downloadDialogLayout.findViewById(ResourceUtil.getId("exchange_detail0"))).setLayoutParams(layoutParams);
        }
        
        return alert;
	}
}
