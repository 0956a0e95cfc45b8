/*
 * Loads the shared app catalog on a background thread and reports the result through a Handler.
 * The constructor initialises ResourceUtil and fills the placeholder table. run then works under
 * ExchangeConfig.lock: it loads the catalog from cache or by AppCatalog.load, shrinks the size
 * limits to the catalog size and marks installed apps. Finally it posts message 1 on success or 0
 * on failure to LoadHandler, which calls the LoadCallback.
 */
package com.solsalio.loader;

import android.content.Context;
import android.os.Handler;

import com.solsalio.model.AppInfo;
import com.solsalio.b.ExchangeConfig;
import com.solsalio.util.ExchangeRepository;
import com.solsalio.b.ResourceUtil;

public final class DataLoader extends Thread {
    /**
     * Handler's no-argument constructor binds to the creating thread's Looper, so the loader must
     * be constructed on a thread that has one; messages sent from run are handled there.
     */
    final Handler handler = new LoadHandler(this);
    Context context;
    public LoadCallback callback;

    public DataLoader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;

        ResourceUtil.init(context);
        
        // Eight entries, all the same placeholder drawable.
        ExchangeConfig.placeholders = new int[] {
            ResourceUtil.getResource("exchange_zhanwei"),
            ResourceUtil.getResource("exchange_zhanwei"),
            ResourceUtil.getResource("exchange_zhanwei"),
            ResourceUtil.getResource("exchange_zhanwei"),
            ResourceUtil.getResource("exchange_zhanwei"),
            ResourceUtil.getResource("exchange_zhanwei"),
            ResourceUtil.getResource("exchange_zhanwei"),
            ResourceUtil.getResource("exchange_zhanwei"),
        };
        
        
    }

    @Override
    public final void run() {
        synchronized (ExchangeConfig.lock) {

            try {

                AppCatalog.context = this.context;
                // An already loaded catalog is reused, so repeated runs skip loading.
                if (!AppCatalog.isReady()) {
                    if (!ExchangeConfig.useCache) {
                        AppCatalog.load();
                    } else {
                        AppCatalog.apps = AppCatalog.loadCache();
                    }
                }

                if (!AppCatalog.isReady()) {
                    this.handler.sendEmptyMessage(0);
                    return;
                }

                // Caps each size limit at the catalog size, so with 3 apps a landscape window of 5
                // becomes 3.
                if (AppCatalog.apps.size() < ExchangeConfig.landscapeWindowSize)
                    ExchangeConfig.landscapeWindowSize = AppCatalog.apps.size();
                if (AppCatalog.apps.size() < ExchangeConfig.landscapeMinSize)
                    ExchangeConfig.landscapeMinSize = AppCatalog.apps.size();
                if (AppCatalog.apps.size() < ExchangeConfig.portraitMinSize)
                    ExchangeConfig.portraitMinSize = AppCatalog.apps.size();
                if (AppCatalog.apps.size() < ExchangeConfig.minSize)
                    ExchangeConfig.minSize = AppCatalog.apps.size();

                ExchangeRepository.loadInstalled(this.context);
                
                
                // Flags each catalog app whose package name is in the installed set; nothing is
                // flagged if that set is null.
                if(ExchangeRepository.installedIds != null ){
                    for(int i = 0 ;i<AppCatalog.apps.size();i ++){
                        AppInfo app = (AppInfo) AppCatalog.apps.get(i);
                        
                        if(ExchangeRepository.installedIds.contains(app.packageName)){
                            app.installed =true;
                        }
                    }
                }
                
                
                this.handler.sendEmptyMessage(1);

            } catch (Exception e) {
                e.printStackTrace();
                this.handler.sendEmptyMessage(0);
                return;
            }

        }
    }
}
