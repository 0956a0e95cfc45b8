/*
 * Screen that sends media URLs from its launching intent to playback devices through the bound
 * KsUpnpService. handleIntent turns intent extras into a playlist of label, URL and referer
 * triples plus a parallel titles array; onCreate then shows a title, wires the media controller's
 * fullscreen button to the device chooser, and starts and binds the service. Device changes arrive
 * through onDeviceUpdated, and the play and enqueue calls act only while a device is listed and
 * upnpService is set.
 */
package com.allavel.dlna;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;

public class DlnaControlActivity extends Activity {
	
	static final Comparator sortComparator = new DeviceNameComparator();
	ArrayAdapter adapter;
	private String logTag = "DlnaControlActivity";
	DlnaMediaController mediaController = null;
	Dialog dialog = null;
	String assetName = null;
	public LinkedList playlist = new LinkedList();
	CharSequence[] titles = null;
	int shareIndex = 0;
	int shareSeekPosition = 0;
	private int validFlag = -1;
	boolean isTablet = false;
	private boolean isBound = false;
	DlnaRegistryListener deviceListener = new DlnaRegistryListener(this);
	
	org.teleal.cling.android.b_2 upnpControl = null;
	KsUpnpService upnpService = null;
	private ServiceConnection serviceConnection  = null;
	
	View.OnClickListener clickListener = null;
	
	private void handleIntent(Intent modeIntent) {
		if (modeIntent != null) {
			ArrayList urls = modeIntent.getStringArrayListExtra("urls");
			// An intent without URLs leaves the current playlist and labels untouched.
			if (urls == null || urls.size() == 0) {
				return;
			}				
			String refererUrl = modeIntent.getStringExtra("referer");
			ArrayList refererUrls = modeIntent.getStringArrayListExtra("referers");
			ArrayList urlLabels = new ArrayList();
			
			assetName = modeIntent.getStringExtra("assetName");
			// Labels come from assetName when it is set, numbered by 1-based index if there are
			// several URLs; otherwise the titles extra is used only when its size matches the URL
			// count, else numbered labels are generated. With assetName set and three URLs, three
			// labels numbered 1 to 3 are built.
			if (assetName != null && urls != null) {
				if (urls.size() > 1) {
					for(int i = 0; i < urls.size(); i++) {
						urlLabels.add(assetName + "第" + (i+1) + "节");
					}
				} else {
					urlLabels.add(assetName);
				}
			} else {
				ArrayList titles = modeIntent.getStringArrayListExtra("titles");
				if(titles == null || titles.size() != urls.size()) {
					if(urls != null && urls.size() > 0) {
						for(int i = 0; i < urls.size(); i++) {
							urlLabels.add("第"+(i+1)+"节");
						}
					}
				} else {
					urlLabels = titles;
				}
			}
			// valid defaults to -1, and the start index and seek position default to 0 when the
			// extras are absent.
			validFlag = modeIntent.getIntExtra("valid", -1);
			shareIndex = modeIntent.getIntExtra("toShareIndex", 0);
			shareSeekPosition = modeIntent.getIntExtra("toShareSeekToValue", 0);
			Log.v(logTag, "urls: " + urls);
			Log.v(logTag, "referer: " + refererUrl);
			Log.v(logTag, "referers: " + refererUrls);
			Log.v(logTag, "titles: " + urlLabels);
			Log.v(logTag, "valid: " + validFlag);
			modeIntent.getData();
			// An intent that has URLs replaces the playlist rather than adding to it.
			playlist.clear();
			
			if (urls != null && urls.size() > 0) {
				String itemReferer;
				ResourceTriple resource;
				this.titles = new CharSequence[urls.size()];
				for (int i = 0; i < urls.size(); i++) {
					// A per-item referer is used only when the referers list matches the URL
					// count; otherwise every item gets the single referer extra, which may be
					// null.
					itemReferer = refererUrls != null && refererUrls.size() == urls.size() ? (String)refererUrls.get(i) : refererUrl;
					resource = new ResourceTriple((String)urlLabels.get(i), (String)urls.get(i), itemReferer);
					playlist.add(resource);
					this.titles[i] = new String(resource.first);
				}
			}
		}
	}

	public final void refreshDeviceLabel() {
		TextView textView = (TextView) this.findViewById(ResourceIds.device_label);
		String deviceName = "";
		if(upnpService != null && upnpService.getDevice() != null)
			deviceName = upnpService.getDevice().r();
		// The label reflects the adapter's device count; with no listed devices it shows a fixed
		// placeholder instead of a name.
		if(adapter.getCount() > 0)
			textView.setText(deviceName + "[共" + adapter.getCount() + "个设备]");
		else
			textView.setText("暂无");
	}
	
	public final void enqueueDlna(LinkedList playlist) {
		Log.v(logTag, "dlnaEnqueue");
		// Nothing is sent unless at least one device is listed and upnpService is set.
		if(adapter.getCount() > 0 && playlist != null && upnpService != null) {				
			upnpService.addToPlaylist(playlist);
		}
	}
	
	public final void playDlna(LinkedList playlist, int index, int seekPosition) {		
		Log.v(logTag, "dlnaPlay");
		if(adapter.getCount() > 0 && playlist != null && upnpService != null) {				
			upnpService.setPlaylist(playlist, index, seekPosition);
		}
	}
	
	public final void onDeviceUpdated(org.teleal.cling.c.d.m device) {
		if (upnpService != null)
			upnpService.setDevice(device);
		// The label and controller are refreshed even while upnpService is still null.
		refreshDeviceLabel();
		if(mediaController != null) {
			mediaController.refresh();
		}
	}
	
	protected final void releaseUpnp() {
		if(upnpControl != null) {
			upnpControl.b().b();
			upnpControl.c().b();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Any is_tablet value other than "true" means false.
		isTablet = "true".equals(this.getString(StringIds.is_tablet));
		this.setContentView(LayoutIds.dlna_control);
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		adapter.setNotifyOnChange(true);
		
		// The intent is parsed before the title label is filled, because the label reads the
		// playlist and assetName.
		handleIntent(this.getIntent());
		
		TextView textView = (TextView) this.findViewById(ResourceIds.title_label);
		if (textView != null) {
			if (playlist != null && playlist.size() > 0) {				
				textView.setVisibility(View.VISIBLE);
				String label;
				if(playlist.size() > 1) {
					label = assetName != null ? assetName : ((ResourceTriple)playlist.getFirst()).first;
					label += "[共" + playlist.size() + "节]";
					textView.setText(label);
				} else {
					label = ((ResourceTriple)playlist.getFirst()).first;
					textView.setText(label);
				}
			} else
				textView.setVisibility(View.GONE);
		}
		clickListener = new DeviceChooserClickListener(this);
		mediaController = (DlnaMediaController) findViewById(ResourceIds.media_controller);
		if(mediaController != null)
			mediaController.setExternalClickListener(clickListener);
		if(serviceConnection == null)
			serviceConnection = new ControlServiceConnection(this);
		// Starting the service before binding keeps it running after this activity unbinds;
		// isBound is set as soon as the bind is requested.
		this.startService(new Intent(this, KsUpnpService.class));
		this.bindService(new Intent(this, KsUpnpService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		isBound = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mediaController.hide();
		if(isBound) {
			// The service is unbound only if upnpControl was set; isBound is cleared either way.
			if(upnpControl != null) {
				upnpControl.b().b(this.deviceListener);
				this.unbindService(serviceConnection);
			}
			isBound = false;
		}
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		Log.v(logTag, "handling new intent");
		// setIntent makes later getIntent calls return this intent.
		this.setIntent(newIntent);
		handleIntent(newIntent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		refreshDeviceLabel();
	}
}
