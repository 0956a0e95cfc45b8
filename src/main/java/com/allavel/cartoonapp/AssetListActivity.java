/*
 * Shows a paged list of video assets read as XML from the intent's "listurl", or from the hot-rank
 * URL when that extra is missing or blank. It fills in the paging hooks of
 * CommonSeekBarListActivity. fetchPage builds the request URL and hands it to loadAssetList to
 * download and SAX-parse, then wraps the result in an ItemPage. The other hooks switch the
 * progress bar, page label, title and retry button. getItemView builds each row and asks for the
 * next or previous page when the last or first row is drawn. In episode-only mode, set by the
 * "onlyepisodes" extra, the filter bar and refresh menu are hidden and rows use the episode
 * layout. DownloadService is started and bound in onCreate and unbound in onDestroy.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.ActivationHelper;
import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.BitmapLoader;
import com.allavel.common.CodecUtil;
import com.allavel.common.FileList;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.SiteConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.UpdateUtil;
import com.allavel.common.VideoAsset;
import com.allavel.common.VideoInfo;
import com.allavel.common.activity.CommonSeekBarListActivity;
import com.allavel.common.activity.ItemPage;
import com.allavel.user.AccountManager2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AssetListActivity extends CommonSeekBarListActivity {
	
	static String logTag = "AssetListActivity"; 
	
	AssetListActivity activity;
	private ProgressDialog progressDialog = null;	
	private BitmapLoader imageLoader = null;
	private String listUrl = null;
	/**
	 * True when the intent's "onlyepisodes" extra is set; it chooses the row layout, hides the
	 * filter bar and menu, and sends clicks to the episode screen with the full key list.
	 */
	private boolean onlyEpisodes = false;
	
	private SystemConfigLoader configProvider = null;
	private ServiceConnection serviceConnection = null;
	DownloadService downloadService = null;
	private boolean serviceBound = false;
	
	/**
	 * Holds the last URL passed to loadAssetList, filter query included, so the episode screen can
	 * be given the same query.
	 */
	private String lastRequestUrl = "";
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The dialog is shown before the base onCreate and dismissed at the end of this method, so
		// it only covers this synchronous setup and not the page download.
		progressDialog = ProgressDialog.show(AssetListActivity.this, "Please wait...", "Retrieving data ...", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assetlist);
		
		activity = this;
		
		imageLoader = BitmapLoader.getInstance();
		
		NavigationBar.setupNavigationBar(this);
		
		Intent i = getIntent();
        onlyEpisodes = i.getBooleanExtra("onlyepisodes", false);
        if(onlyEpisodes) {
        	((LinearLayout)findViewById(R.id.linearlayout_filter)).setVisibility(View.GONE);
        }
		
        Logger.verbose("AssetListActivity", "onCreate");
        
        listUrl = i.getStringExtra("listurl"); //获取Intent中的listUrl参数
        if(listUrl == null || listUrl.trim().length() == 0) {
        	listUrl = ApiUrlConfig.hotRankUrl;
        }
                        
        ((Button)findViewById(R.id.btn_retry)).setOnClickListener(new ActionClickListener(this));
        
        TextView tv = (TextView) findViewById(R.id.textview_current_title);
        if(tv!=null) {
            tv.setText(getString(R.string.loading_data));
        	tv.setVisibility(View.GONE);
        		                    
        }
                        
        // The list starts empty; pages are added later by loadPageAsync, called from onResume and,
        // in episode mode, onStart.
        ArrayList<VideoInfo> assets = new ArrayList<VideoInfo>() ;
                        
		initList(activity, assets);						
		
        getListView().setTextFilterEnabled(true);
                                  
        progressDialog.dismiss();
        
        serviceConnection = new DownloadServiceConnection2(this) ; 
		startService(new Intent(this, DownloadService.class)) ; 
		if (bindService(new Intent(this, DownloadService.class), serviceConnection,
		        Context.BIND_AUTO_CREATE)) {
		    Logger.verbose(logTag, "succeeding in binding service") ; 
		} else {
		    Logger.verbose(logTag, "failed in binding service") ; 
		}		
		// Set even when bindService returns false, so onDestroy calls unbindService whenever
		// onCreate got this far.
		serviceBound = true ; 
        
        // Check update
		UpdateUtil.checkUpdate(this);   
		
		ActivationHelper.activate(
				this,
				getString(R.string.activationservice_url)
		);
		
		Button myKSBtn = (Button) this.findViewById(R.id.menu_link_myks);
		if(myKSBtn!=null) myKSBtn.setOnClickListener(new OpenMyKSClickListener(this));
		
		Button searchBtn = (Button) this.findViewById(R.id.menu_link_search);
		if(searchBtn!=null) searchBtn.setOnClickListener(new SearchClickListener(this));
		
	}		

    /**
     * Returns null on any exception, including a null stream from HttpUtil, so callers can tell a
     * failed download from an empty feed; an empty FileList means the parse succeeded with no
     * assets.
     */
    private FileList loadAssetList(String url) {
    	FileList result = new FileList() ; 
    	AssetListSaxHandler saxHandler = new AssetListSaxHandler(this,result);
            try {
                    InputStream inputStream = HttpUtil.getStream(url);
                    if (inputStream == null) {
                            throw new IOException("inputStream is null:" + url);
                    }
                    SAXParserFactory saxParserFactory = SAXParserFactory
                                    .newInstance();
                    saxParserFactory.setNamespaceAware(true);
                    SAXParser saxParser = saxParserFactory.newSAXParser();
                    saxParser.parse(inputStream, saxHandler);
            } catch (Exception e) {
                    e.printStackTrace();
                    result = null ; 
            }
            return result;
    }
    
    // Override getItemView to show asset item
    @Override
    protected final View getItemView(Object item, final int position,
        View convertView) {
	    // A new row is inflated on every call and convertView is not reused.
	    LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	    View view = null;
	    if (onlyEpisodes)
            view = inflater.inflate(R.layout.assetdetail_episode, null);
	    else
            view = inflater.inflate(R.layout.assetdetail, null);
        final VideoInfo asset = (VideoInfo)item;
        
        if (asset != null) {
        	        
        	// Image view
	    	ImageView imageView = (ImageView) view.findViewById(R.id.asset_image);
	    	// The default image shows first; the subtitle is both the view tag and the key passed
	    	// to fetchBitmap, and a bitmap returned at once replaces the default.
	    	if(imageView!= null) {
				// 设置默认的背景图片
				imageView.setImageResource(R.drawable.img_video_default_l292);
				// 设置图片名称
	    		imageView.setTag(asset.getSubtitle());
				// 根据图片名称从对应的地址取图片文件
				Bitmap bitmap = imageLoader.fetchBitmap(asset.getSubtitle(),	new ImageLoadCallback(AssetListActivity.this));
					// 如果已取到图片就直接使用
					if (bitmap != null) {						
						imageView.setImageBitmap(bitmap);							
					}
				}
	    	
	    	// File format view
	    	TextView textView = (TextView) view.findViewById(R.id.text_assetformat);
	    	if(textView != null) {
		        textView.setText(asset.getFormat());
	    	}		    	
	    	
	        if(!onlyEpisodes) {

                // 增加显示地区,类型,评分    
                TextView regionView = (TextView) view.findViewById(R.id.text_region) ; 
                if(regionView != null) {
                	String areaName = asset.getState();
                	String regionStr = "";
                        
                    // A non-empty state is joined to the type by two spaces, e.g. "Japan" and "TV"
                    // give "Japan  TV"; a null or empty state shows the type alone.
                    if(null != areaName && !areaName.equals("")){
                        regionStr = areaName+ "  "+asset.getType();
                    }else{
                        regionStr = asset.getType();    
                    }
        	        regionView.setText(regionStr);
                }
		        
		        TextView ratingView = (TextView) view.findViewById(R.id.text_rating);
		        if(ratingView!=null) {
		            // A rating is shown only when duration is 0. Rating 0.75 gives "75%" in green,
		            // 0.3 gives "30%" in orange, and a negative rating stays "-". intValue
		            // truncates, so 0.666 shows "66%".
		            if(asset.getDuration() == 0) {
                        String ratingStr = "-";        
	                    // 推荐使用绿色显示
                        if(asset.getRating()>=0.6){
                            ratingStr = new Double(asset.getRating()*100).intValue()+"%";
                            ratingView.setTextColor(getResources().getColor(R.color.textcoror_green));
                        }else if(asset.getRating() >=0){
                            ratingStr = new Double(asset.getRating()*100).intValue()+"%";
                            ratingView.setTextColor(getResources().getColor(R.color.textcoror_orange));
                        }else{
                        	ratingView.setTextColor(getResources().getColor(R.drawable.aboutmore));
                        }
                        ratingView.setText(ratingStr);
                    }else {
                    	ratingView.setTextColor(getResources().getColor(R.drawable.aboutmore));
                    }
	            } 
		        // 显示tip (更新, 动漫)
		        TextView assetMessage = (TextView) view.findViewById(R.id.text_assetmessage);
		        String tipStr = "";
		        // Id "10" gets no tip. "11" and "13" get an update, completed or ended message
		        // chosen by level, with "{total}" replaced by the count. "12" shows the name.
		        // Other ids make the view visible with empty text.
		        if(assetMessage != null && !"10".equals(asset.getId())){
	                assetMessage.setVisibility(View.VISIBLE);
	                if("11".equals(asset.getId()) || "13".equals(asset.getId())){
	                	String updateTip = "";
	                    if(asset.getLevel()==0) {
	                    	updateTip = getString(R.string.message_update);
	                    }else if(asset.getLevel() == 2) {
	                    	updateTip = getString(R.string.message_completed);
	                    }else {
	                    	updateTip = getString(R.string.message_ended);
	                    }
	                    updateTip = CodecUtil.replaceAllOccurrences(updateTip,"{total}",String.valueOf(asset.getCount()));
	                    tipStr = updateTip;
	                } else if("12".equals(asset.getId())){
	                	String audio = getString(R.string.message_asset) ;
	                    String updateTip = String.valueOf(asset.getName()) ;
	                    tipStr = updateTip;
	                }        	
		        	assetMessage.setText(tipStr);
		       }
	        }
		}
               
    	// Row rendering drives paging. Until row 0 has been drawn once, tracking stays false and
    	// nothing loads. After that, drawing the last row loads the next page when the item count
    	// is below progress and currentPage is below maxPage. Drawing row 0 loads the previous
    	// page when previousPage is above 1.
    	Logger.verbose("==================" ,tracking+"======="+position+"%%%%%%%%%%%%"+getItemCount()+","+getItemCount());
        if(tracking) {
        	if(position == getItemCount()-1) {        		
            	if(getItemCount() < progress && currentPage<maxPage) {
                	loadPageAsync(1);
                }
            } else if(position==0){
            	if(previousPage>1) {
                   	loadPageAsync(-1);
                }
	        }	    	        	     	        
        } else {
        	if(!tracking && position == 0) {
	         	tracking = true;
		    }	 
        }
        return view;
	}

	/**
	 * Runs before a page load: shows the spinner and loading tip, and hides the retry button.
	 */
	@Override
	protected void onPreLoad() {
        ((ProgressBar) this
    			.findViewById(android.R.attr.theme))
    			.setVisibility(View.VISIBLE);
        
        TextView tv = (TextView) findViewById(R.id.loading_tip_textview);
        tv.setText(getString(R.string.loading_main_tip));
		
		Button btn = (Button) findViewById(R.id.btn_retry);
		btn.setVisibility(View.GONE);
	}
	
	@Override
	protected void onPageChanged(int pageIndex) {        
		
		TextView tv = (TextView) findViewById(R.id.loading_tip_textview);
        tv.setText("第"+pageIndex+"页 ");
	}
	
	@Override
	protected void onPageLoaded(ItemPage page,int index,int startIndex,int endIndex) {
        // In episode mode the seek bar is hidden once a loaded page reports fewer than 80 as its
        // page count.
        if(onlyEpisodes && verticalSeekBar.getVisibility() == View.VISIBLE && page.getPageCount()<80) {
        	verticalSeekBar.setVisibility(View.GONE);
        }
		TextView tv = (TextView) findViewById(R.id.textview_current_title);
		((ProgressBar)findViewById(android.R.attr.theme)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.loading_tip_textview)).setText("第"+index+"页 ");
        
        if(page!= null) {
        	// Shows the loaded range over the page count, e.g. items 21 to 40 of 135.
        	tv.setText("已加载"+startIndex+"-"+endIndex+"/"+page.getPageCount()+"条资源。");
            tv.setVisibility(View.VISIBLE);
        }				
	}
	
	@Override
	protected ItemPage fetchPage(int pageIndex) {
		ItemPage page = new ItemPage();
		String loadUrl = 
			listUrl.replace("start=0", "start="+pageIndex);
    	// The config loader is looked up once and cached; if it cannot be obtained, this returns
    	// null without any network call.
    	if (configProvider == null) {
    		configProvider = SystemConfigLoader.getInstance(getApplication());
    		if (configProvider == null) {
    			return null;
    		}
    	}
    	SiteConfig siteConfigs = configProvider.getConfig();
    	if(siteConfigs != null) {
        	// The site filter query is joined with "&", which assumes listUrl already carries a
        	// query string.
        	loadUrl = loadUrl +"&"+ siteConfigs.buildFilterQuery(getApplication());
    	}
    	else {
    		Logger.verbose(logTag, "SiteConfigs is null");
    	}
    	Logger.verbose(logTag, "======================" + loadUrl);
    	lastRequestUrl = loadUrl;
		FileList assetList = loadAssetList(loadUrl);
		
		List<VideoInfo> infos = new ArrayList<VideoInfo>();
		// A failed download yields a null page; an empty but parsed feed yields a page with no
		// items.
		if(assetList == null) page=null;
		else {
			if (assetList != null && assetList.size() > 0) {		
				for (int i = 0; i < assetList.size(); i++) {
					VideoAsset videoAsset = assetList.get(i);
					getApplication();
					infos.add(new VideoInfo(videoAsset));
				}
			}
            // The page count comes from the feed's current value, and the requested page index is
            // stored as the total count.
            int pageCount = assetList.getCurrent();
            page.addItems(infos);
            page.setPageCount(pageCount);
            page.setTotalCount(pageIndex);
		}
		
		return page;
	}

	@Override
	protected void onLoadFailed() {
        ((Button) findViewById(R.id.btn_retry)).setVisibility(View.VISIBLE);

        // On failure the retry button reappears and a short toast asks the user to retry.
        Toast.makeText(
				activity,
				getString(R.string.info_loaderror_retry),
                Toast.LENGTH_SHORT
		).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu) ;
    	// The refresh menu is inflated only outside episode mode, but true is returned either way.
    	if(!onlyEpisodes) {
	        android.view.MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.refresh_menu, menu);    	
    	}
        return true;
    }	
		
    @Override
    protected void onDestroy() {    	
    	Logger.info(logTag, "Stop looping the child thread's message queue");    	

    	// serviceBound guards the unbind and is cleared after it, so a second onDestroy call does
    	// nothing.
    	if (serviceBound) {
    		unbindService(serviceConnection);
    		serviceBound = false;
    	}
        super.onDestroy();
    }
    
    /**
     * These listeners are built when the instance is created, and onOptionsItemSelected calls them
     * by menu id.
     */
    View.OnClickListener retryClickListener = new OpenFamilyClickListener(this);
    View.OnClickListener refreshClickListener = new RefreshClickListener(this);
    View.OnClickListener nextPageClickListener = new AboutClickListener(this);
    View.OnClickListener prevPageClickListener = new HelpClickListener(this);
    View.OnClickListener selectAllClickListener = new BindClickListener(this);
    View.OnClickListener playClickListener = new SettingsClickListener(this);
    
	/**
	 * Invoked when an item in this List is clicked.
	 */
	@Override
	protected void onListItemClick(ListView l,View v, int position, long id) {	
		Logger.verbose(logTag, "Starting AssetActivity at position" + position);
		
		// In episode mode the quality of every loaded item goes into assetKeys, along with the
		// clicked position, the current and max page, and the last request URL. Outside episode
		// mode, id "10" opens the episode screen and any other id opens the movie screen. assetKey
		// and assetType are sent in every case.
		VideoInfo asset = (VideoInfo) getListItem(position);
		Intent intent = new Intent();

		if(onlyEpisodes) {
            String[] assetKeys = new String[this.getItemCount()] ; 
        	for(int i=0;i<this.getItemCount();i++) {
        		assetKeys[i] = ((VideoInfo) getListItem(i)).getQuality() ; 
        	}
        	intent.setClass(this, EpisodeAssetActivity.class);
        	intent.putExtra("position", position); 
        	intent.putExtra("assetKeys", assetKeys) ;
            intent.putExtra("currPage", currentPage);
            intent.putExtra("totalPage", maxPage);
            intent.putExtra("listUrl", lastRequestUrl);
        }else if (asset.getId().equals("10")) {
            intent.setClass(this, EpisodeAssetActivity.class);    			
        }
        else {
            intent.setClass(this, MovieAssetActivity.class);                
        }
		intent.putExtra("assetKey", asset.getQuality());	
		intent.putExtra("assetType", asset.getId());
		
		startActivity(intent) ;
	}
	
	@Override
    protected void onResume() {
		Logger.verbose(logTag, "onResume()") ;

		// retryCount is static, so this reset applies across all instances of the activity.
		retryCount=0;
		
		// Page 1 is loaded only when there is no adapter or it is empty, so returning to a filled
		// list keeps it.
		if(!(getListAdapter()!=null && getListAdapter().getCount()>0)){
			loadPageAsync(1);
		}	
		
		AccountManager2.startLoginCheck(activity);

		NavigationBar.refreshNavigationBadges(this);
		
        super.onResume();
    }	
	
	@Override
	protected void onRestart() {
		NavigationBar.refreshNavigationBadges(this);
		super.onRestart();
	}
	
	@Override
	public void onStart() {
		Logger.verbose(logTag, "onStart()") ;
		Logger.verbose(logTag, "onStart onlyEpisodes = "+onlyEpisodes) ;
		// In episode mode page 1 is requested each time the activity becomes visible, whether or
		// not the list already holds items.
		if(onlyEpisodes){
			loadPageAsync(1);
		}
		super.onStart();
	}

    private static int retryCount = 0;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known menu id runs its listener with the list view as the clicked view; other ids
		// fall back to the base handling.
		boolean success = false;
		switch (item.getItemId()) {
		case R.id.navbar_refresh:
			refreshClickListener.onClick(getListView());
			success = true;
			break;
		case R.id.navbar_family:
			retryClickListener.onClick(getListView());
			success = true;
			break;
		case R.id.navbar_about:
			nextPageClickListener.onClick(getListView());
			success = true;
			break;
		case R.id.navbar_help:
			prevPageClickListener.onClick(getListView());
			success = true;
			break;
		case R.id.navbar_bind:
			selectAllClickListener.onClick(getListView());
			success = true;
			break;
		case R.id.navbar_settings:
			playClickListener.onClick(getListView());
			success = true;
			break;
		default:
			// Not one of ours. Perform default menu processing
			success = super.onOptionsItemSelected(item);
			break;
		}
		return success;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}	
}
