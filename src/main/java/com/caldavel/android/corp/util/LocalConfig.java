/*
 * Keeps the app's file layout as static path fields, a small key=value settings store, and helpers
 * that read, write and append whole files. The static initializer and setDataDir fill every path
 * under the internal data folder; setStoragePath and useSdcardDirs later point the media, company
 * and history paths at an external card copy. Settings live in configCache as text like
 * "a=1&b=true&": setters go through putValue, which rewrites the whole config file, and getters
 * call ensureConfigLoaded and then parse from the cache. The config accessors are synchronized on
 * the class because they share configCache. File errors are logged and swallowed, so callers get
 * an empty string, a default value, or a partial copy instead of an exception.
 */
package com.caldavel.android.corp.util;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.List;

public class LocalConfig
{
    /**
     * Root for phoneLocPath, srvNumPath, carrierPath and the "app" file written by saveAppInfo;
     * neither setStoragePath nor useSdcardDirs changes it.
     */
    public static String storageDir;
    public static String companyDir;
    public static String comItemDir;
    
    public static String preDataDir;
    public static String preCompanyFile;
    public static String preBgFile;

    public static String ccBgDir;
    
    public static String companyIconDir;
    
    public static String dotIconDir;
    
    public static String callIconDir;
    
    /**
     * Append-only log: appendCallHistory adds one ";"-terminated entry per call and never trims
     * it.
     */
    public static String callHistoryPath;
    public static String otherCallPath;
    /**
     * Newest-first copy of the call log, one entry per line, capped by the "maxLocalHistory"
     * setting.
     */
    public static String callHistoryBackupPath;
    public static String filesDir;
    /**
     * The file mirrored by configCache; it always stays under the data folder given to setDataDir,
     * even after the card switch.
     */
    public static String localConfigPath;
    /**
     * Colon-separated list of recent numbers, kept by addCallRecord and read back whole by
     * readCallRecordFile.
     */
    private static String callRecordPath;
    public static String phoneLocPath;
    public static String srvNumPath;
    public static String carrierPath;
    /**
     * The list of copied company ".dat" files; setStoragePath writes it here, and this path is
     * never redirected to the card.
     */
    public static String comIndexPath;

    /**
     * Runs at class load, so every path is non-null before first use; a later setDataDir call
     * replaces all of them, including any card paths set earlier.
     */
    static
    {
      setDataDir("/data/data/" + WinksApplication.packageName);
    }

    // Places the files under the app's data folder, dataDir; CCShowService passes its context's.
    public static void setDataDir(String dataDir)
    {
      // storageDir has to be assigned before the three paths built from it at the end, or those
      // would take the previous or null value.
      storageDir = dataDir + "/isw/strg";
      companyDir = dataDir + "/isw/company";
      comItemDir = dataDir + "/isw/comitem";
      preDataDir = dataDir + "/isw/predata";
      preCompanyFile = preDataDir + "/precompany.dat";
      preBgFile = preDataDir + "/prebg.jpgx";
      ccBgDir = dataDir + "/isw/image/ccbg";
      companyIconDir = dataDir + "/isw/image/companyicon";
      dotIconDir = dataDir + "/isw/image/doticon";
      callIconDir = dataDir + "/isw/image/callicon";
      callHistoryPath = dataDir + "/isw/strg/callHistory";
      otherCallPath = dataDir + "/isw/strg/otherCall";
      callHistoryBackupPath = dataDir + "/isw/strg/callHistoryBackup";
      filesDir = dataDir + "/files";
      localConfigPath = dataDir + "/isw/strg/localConfig";
      callRecordPath = dataDir + "/isw/strg/callRecordFile";
      phoneLocPath = storageDir + "/phoneloc";
      srvNumPath = storageDir + "/srvnum";
      carrierPath = storageDir + "/carrier";
      comIndexPath = dataDir + "/files/comindex";
    }
    
    /**
     * An empty string means "not loaded yet": ensureConfigLoaded and putValue re-read the file
     * whenever the cache is still "".
     */
    private static String configCache = "";
    public static boolean enabled = true;

    /**
     * Expects configCache to be loaded already; getLong calls ensureConfigLoaded first. For cache
     * "n=42&x=1&" and key "n", i points just past "n=", j is the next "&", and the text "42" is
     * parsed. An empty or unparsable value keeps the default.
     */
    private static long loadLong(String key, long defaultValue)
    {
      String str = key + "=";
      if ((configCache != null) && (configCache.indexOf(str) >= 0))
      {
        int i = configCache.indexOf(str) + str.length();
        int j = configCache.indexOf("&", configCache.indexOf(str));
        String value = "";
        // If no "&" follows the key, as in a hand-written file "n=42", the value runs to the end
        // of the cache.
        if (j > 0)
          value = configCache.substring(i, j);
        else
          value = configCache.substring(i);
        try
        {
          if (!WinksTools.isEmpty(value))
            defaultValue = Long.parseLong(value);
        }
        catch (NumberFormatException  e)
        {
          e.printStackTrace();
          LOG.logInfo();
        }
      }
      return defaultValue;
    }

    /**
     * defaultValue is unboxed on the first line, so it must not be null. If the config file is
     * missing, the default comes back unchanged.
     */
    public static synchronized long getLong(String key, Long defaultValue)
    {
      long l = defaultValue.longValue();
      if (ensureConfigLoaded())
        l = loadLong(key, defaultValue.longValue());
      return l;
    }
    
    /**
     * Returns the whole record file as text decoded with the platform default charset. It returns
     * "" when the file is missing or the read fails.
     */
    public static String readCallRecordFile(){
          String str = "";
          FileInputStream fs = null;
          try
          {
            File recordFile = new File(callRecordPath);
            if (!recordFile.exists())
              return "";
            
            byte[] bytes = new byte[(int)recordFile.length()];
            fs = new FileInputStream(callRecordPath);
              fs.read(bytes,0,bytes.length);
              fs.close();
              str = new String(bytes);
              
            return str;
          }catch(Exception e){
              LOG.logInfo();
          }finally{
              try
              {
                  if (fs != null)
                    fs.close(); 
              }
              catch(Exception e2){
                  e2.printStackTrace();
                  LOG.logInfo();
              }
          }
          return "";
    }
    
    /**
     * Same steps as readText, but takes a File. It returns "" for a missing file or an error, and
     * otherwise the bytes decoded with the platform default charset.
     */
    public static String readFile(File file)
    {
      String str = "";
      FileInputStream inputStream = null;
      try
      {
        if (!file.exists())
        {
          LOG.logDebug();
          return "";
        }
        inputStream = new FileInputStream(file);
        byte[] bytes = new byte[(int)file.length()];
        inputStream.read(bytes);
        str = new String(bytes, 0, bytes.length);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        LOG.logError();
      }
      finally
      {
        try
        {
          if (inputStream != null)
            inputStream.close();
        }
        catch (Exception e2)
        {
          LOG.logError();
        }
      }
      return str;
    }

    // Copies srcDir into destDir recursively; when collectDatFiles is set, returns the copied
    // ".dat" file paths of the top level joined by commas.
    private static String copyDir(String srcDir, String destDir, boolean collectDatFiles)
    {
      // The two streams are reused for each file in the loop. The finally block closes only the
      // last pair, in case an exception left them open.
      FileInputStream inputStream = null;
      FileOutputStream outputStream = null;
      String str = "";
      try
      {
        File srcFile = new File(srcDir);
        if (!srcFile.exists())
        {
          LOG.logDebug();
          return str;
        }
        String[] names = srcFile.list();
        if (names == null)
        {
          LOG.logDebug();
          return str;
        }
        for (int i = 0; i < names.length; i++)
        {
          File file;
          // Avoids a doubled separator when srcDir already ends in one. The recursive call below
          // always joins with "/".
          if (srcDir.endsWith(File.separator))
            file = new File(srcDir + names[i]);
          else
            file = new File(srcDir + File.separator + names[i]);
          if (file.isFile())
          {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(destDir + "/" + file.getName());
            // This is a substring test, not a suffix test: "a.dat" and "a.dat.bak" both qualify.
            // Each entry ends with a comma, so with files a.dat and b.png the result is
            // "dest/a.dat,".
            if (collectDatFiles && file.getName().contains(".dat"))
              str = str + destDir + "/" + file.getName() + ",";
            // Bytes are copied through a 5120-byte buffer, so large files never have to fit in
            // memory at once.
            byte[] buffer = new byte[5120];
            while (true)
            {
              int read = inputStream.read(buffer);
              if (-1 == read)
                break;
              outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
          }
          else
          {
            // Entries that are neither files nor directories are skipped.
            if (!file.isDirectory())
              continue;
            // The target subdirectory is created before recursing, because FileOutputStream does
            // not create missing parents. The recursive result string is discarded, which is why
            // only top-level ".dat" files are listed.
            new File(destDir + "/" + names[i]).mkdirs();
            copyDir(srcDir + "/" + names[i], destDir + "/" + names[i], collectDatFiles);
          }
        }
      }
      catch (Exception e){
          // Any failure ends the whole copy at that point, and the paths collected so far are
          // returned.
          LOG.logInfo();
      }finally{
          try{
                 if (inputStream != null)
                    inputStream.close(); 
                 if (outputStream != null)
                    outputStream.close();
          }
          catch (Exception e2)
          {
            LOG.logInfo();
          }
      }
      return str;
    }

    /**
     * Records a number at most once: the encoded form plus "," is appended only if that text is
     * not already in the file.
     */
    public static void appendOtherCall(String phone)
    {
      // The trailing comma separates entries and is part of the text matched by the contains check
      // below.
      String str = WinksTools.encodeDigits(phone) + ",";
      String codes = LocalConfig.readText(LocalConfig.otherCallPath);
      if(!codes.contains(str)){
          appendFile(str, LocalConfig.otherCallPath);
      }
    }

    /**
     * Type 3 in putValue; the int is written in decimal, and the file is rewritten immediately.
     */
    public static synchronized void setInt(String key, int value)
    {
      putValue(key, 3, false, null, value);
    }

    // type: 1 boolean, 2 string, 3 int, 4 long (reset to 0), 5 float (reset to 0.0)
    private static void putValue(String key, int type, boolean boolValue, String stringValue, int intValue)
    {
      // Called only from the synchronized setters, so the class lock is held while the cache is
      // read, changed and written back.
      FileOutputStream outputStream = null;
      FileInputStream inputStream = null;
      try
      {
        // Loads the cache inline, just as ensureConfigLoaded does, so a first write does not
        // discard settings already on disk.
        if ("".equals(configCache))
        {
          File configFile = new File(localConfigPath);
          if (configFile.exists())
          {
            int i = (int)configFile.length();
            byte[] bytes = new byte[i];
            inputStream = new FileInputStream(localConfigPath);
            inputStream.read(bytes, 0, i);
            configCache = new String(bytes);
            inputStream.close();
          }
        }
        if (configCache == null)
           configCache = null;
        // An existing key is updated in place by replacing "key=old" with "key=new". New keys go
        // to the end in the branches below.
        if (configCache.contains(key + "="))
        {
          Object oldValue;
          if (1 == type)
          {
            oldValue = Boolean.valueOf(getBoolean(key, boolValue));
            // String.replace changes every occurrence of the exact "key=old" text, not just the
            // first.
            configCache = configCache.replace(key + "=" + oldValue, key + "=" + boolValue);
          }
          else if (2 == type)
          {
            oldValue = getString(key, stringValue);
            configCache = configCache.replace(key + "=" + oldValue, key + "=" + stringValue);
          }
          else if (3 == type)
          {
            // The old value is read back through getInt with the new value as the default. With
            // "n=3&", setInt("n", 5) gives "n=5&"; if the stored text is not a number, getInt
            // returns 5, "n=5" is not found, and the cache stays unchanged.
            oldValue = Integer.valueOf(getInt(key, intValue));
            configCache = configCache.replace(key + "=" + oldValue, key + "=" + intValue);
          }
          else if (4 == type)
          {
            // Types 4 and 5 always store zero, whatever value is passed in.
            oldValue = Long.valueOf(getLong(key, Long.valueOf(0L)));
            configCache = configCache.replace(key + "=" + oldValue, key + "=0");
          }
          else if (5 == type)
          {
            oldValue = Float.valueOf(getFloat(key));
            configCache = configCache.replace(key + "=" + oldValue, key + "=0.0");
          }
          else
          {
            LOG.logInfo();
          }
        }
        else if (1 == type)
        {
          // Every new entry ends with "&", which is what the readers scan for to find the end of a
          // value.
          configCache += key + "=" + boolValue + "&";
        }
        else if (2 == type)
        {
          configCache += key + "=" + stringValue + "&";
        }
        else if (3 == type)
        {
          configCache += key + "=" + intValue + "&";
        }
        else if (4 == type)
        {
          configCache += key + "=" + 0 + "&";
        }
        else if (5 == type)
        {
          configCache += key + "=" + 0.0D + "&";
        }
        else
        {
          LOG.logInfo();
        }
        // The whole cache overwrites the file on each call, so the file always matches the cache
        // after a successful write.
        outputStream = new FileOutputStream(localConfigPath);
        byte[] bytes = configCache.getBytes();
        outputStream.write(bytes, 0, bytes.length);
        outputStream.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        LOG.logInfo();
      }
      finally
      {
        try
        {
          if (inputStream != null)
            inputStream.close();
          if (outputStream != null)
            outputStream.close();
        }
        catch (Exception e2)
        {
          e2.printStackTrace();
          LOG.logInfo();
        }
      }
    }

    /**
     * A value containing "&" reads back cut short at that character, because the getters stop at
     * the first "&" after the key.
     */
    public static synchronized void setString(String key, String value)
    {
      putValue(key, 2, false, value, 0);
    }

    /**
     * Writes one call in three places: the plain log, the capped newest-first backup, and the
     * deduplicated record of recent numbers.
     */
    public static void appendCallHistory(String phone, String info, int field1, int field2, int field3)
    {
      String str = phone + "," + info + "," + field1 + "," + field2 + "," + field3 + ";";
      LOG.logInfo();
      // The "encodePhone" setting defaults to true, so the number is written through
      // WinksTools.encodeDigits unless the setting is explicitly "false".
      if (getBoolean("encodePhone", true))
        appendFile(WinksTools.encodeDigits(phone) + "," + info + "," + field1 + "," + field2 + "," + field3 + ";", callHistoryPath);
      else
        appendFile(str, callHistoryPath);
      // The backup puts info before phone and always stores the phone as given, never encoded.
      appendHistory(info + "," + phone + "," + field1 + "," + field2 + "," + field3 + ";",callHistoryBackupPath);
      addCallRecord(phone);
    }

    // back up call record
    private static void addCallRecord(String phone)
    {
        // Maintains a most-recent-first list of distinct numbers, capped by the "maxSingleCall"
        // setting (default 2000).
        FileInputStream fileInputStream = null;
        try
        {
            int maxCall = LocalConfig.getInt("maxSingleCall", 2000);
            File recordFile = new File(callRecordPath);
            // The new number goes first, so a repeated number moves to the front instead of
            // appearing twice.
            String str =":" + phone + ":";
            
            if (recordFile.exists())
            {
              int i = (int)recordFile.length();
              byte[] bytes = new byte[i];
              fileInputStream = new FileInputStream(callRecordPath);
              fileInputStream.read(bytes, 0, i);
              fileInputStream.close();
              
              // For file ":b:a:" and phone "a", split gives "", "b", "a". Empty parts and "a" are
              // dropped, so the result is ":a:b:".
              String codes[] = new String(bytes).split(":");
              int countCall = 1;
              for(int j = 0; j < codes.length; j++){
                  if(!WinksTools.isEmpty(codes[j]) && !phone.equals(codes[j])){
                      str += codes[j]+ ":";
                      countCall++;
                  }
                  
                  // countCall starts at 1 for the new number, so the list stops at exactly maxCall
                  // entries. With maxCall 2 and ":b:c:" on disk, adding "a" gives ":a:b:".
                  if(countCall >= maxCall){
                      break;
                  }
              }
            }
            // The file is overwritten with the rebuilt list rather than appended to.
            writeFile(str, callRecordPath);
            
        }
        catch (Exception e)
        {
            LOG.logInfo();
            
        }finally{
            if(fileInputStream != null){
                try
                {
                    fileInputStream.close();
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                    LOG.logInfo();
                }
            }
        }
    }

    /**
     * Puts line at the top of the file and keeps older lines after it, newest first.
     */
    private static void appendHistory(String line,String path)
    {
         FileReader fileReader = null;
         BufferedReader bufferedReader = null;
         String data = "";
         // The cap comes from the "maxLocalHistory" setting (default 500) and counts the new line
         // as well.
         int maxCall = getInt("maxLocalHistory", 500);
         int countCall = 1;
         try
      {
        data += line + "\n";
        File historyFile = new File(path);
        if (historyFile.exists())
        {
          fileReader = new FileReader(historyFile);
          bufferedReader = new BufferedReader(fileReader);
          String oldData = "";
          while ((oldData = bufferedReader.readLine()) != null){
              data += oldData+"\n";
              countCall++;
              // The count includes the new line, so the file ends up with at most maxCall lines.
              // With 500, the new line plus 499 old ones are kept.
              if(countCall >= maxCall){
                  break;
              }
          }
          fileReader.close();
          bufferedReader.close();
        }
        // The full text is rebuilt in memory and then rewritten. If the read fails, the exception
        // skips this write and the file keeps its old content.
        writeFile(data,path);
      }
      catch (Exception e)
      {
          e.printStackTrace();
          LOG.logInfo();
      }finally
      {
          try
          {
              if (fileReader != null)
                  fileReader.close();
              if (bufferedReader != null)
                  bufferedReader.close();
          }
          catch (Exception e2)
          {
              e2.printStackTrace();
              LOG.logInfo();
          }
      }
    }

    /**
     * Overwrites dest with a byte copy of src. A missing source only logs, and the destination is
     * left as it was.
     */
    private static void copyFile(String src, String dest)
    {
      FileInputStream inputStream = null;
      FileOutputStream outputStream = null;
      File srcFile = new File(src);
      if (!srcFile.exists())
      {
        LOG.logDebug();
        return;
      }
      File destFile = new File(dest);
      try
      {
          inputStream = new FileInputStream(srcFile);
          // FileOutputStream truncates an existing dest but does not create missing parent
          // directories.
          outputStream = new FileOutputStream(destFile);
          byte[] buffer = new byte[5120];
          while (true)
          {
            int i = inputStream.read(buffer);
            if (-1 == i)
              break;
            outputStream.write(buffer, 0, i);
          }
          inputStream.close();
          outputStream.close();
      }
      catch (Exception e)
      {
        LOG.logInfo();
      }finally{
        try
        {
          if (inputStream != null)
            inputStream.close();
          if (outputStream != null)
            outputStream.close();
        }
        catch (Exception e2)
        {
          LOG.logInfo();
        }
      }
    }

    /**
     * Type 1 in putValue; stored as "true" or "false", which is exactly what getBoolean accepts.
     */
    public static synchronized void setBoolean(String key, boolean value)
    {
      putValue(key, 1, value, null, 0);
    }

    /**
     * true moves the company, item, image and history paths to the card and copies internal
     * content there; false points them back and copies the card content inward. Both directions
     * use the internal root "/data/data/" plus the package name, not the folder passed to
     * setDataDir, and the config file and storageDir stay where they are.
     */
    public static void setStoragePath(boolean useSdCard)
    {
      LOG.logInfo();
      boolean bool = useSdCard;
      if (bool)
      {
    	companyDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/company";
        File companyFile = new File(companyDir);
        if (!companyFile.exists())
          companyFile.mkdirs();
        String comIndex;
        // With collectDatFiles set, this copy returns the comma-joined list of top-level company
        // ".dat" files now on the card.
        comIndex = copyDir("/data/data/" + WinksApplication.packageName + "/isw/company", "/sdcard/data/" + WinksApplication.packageName + "/isw/company", true);
        // The index is rewritten only when some ".dat" file was copied, so an empty copy leaves
        // the previous index in place.
        if (!WinksTools.isEmpty(comIndex))
          writeFile(comIndex, LocalConfig.comIndexPath);

        // item
        comItemDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/comitem";
        File comItemFile = new File(comItemDir);
        if (!comItemFile.exists())
          comItemFile.mkdirs();
        copyDir("/data/data/" + WinksApplication.packageName + "/isw/comitem", "/sdcard/data/" + WinksApplication.packageName + "/isw/comitem", false);

        // background
        ccBgDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/ccbg";
        File ccBgFile = new File(ccBgDir);
        if (!ccBgFile.exists())
          ccBgFile.mkdirs();
        copyDir("/data/data/" + WinksApplication.packageName + "/isw/image/ccbg", "/sdcard/data/" + WinksApplication.packageName + "/isw/image/ccbg", false);

        // company icon
        companyIconDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/companyicon";
        File companyIconFile = new File(companyIconDir);
        if (!companyIconFile.exists())
          companyIconFile.mkdirs();
        copyDir("/data/data/" + WinksApplication.packageName + "/isw/image/companyicon", "/sdcard/data/" + WinksApplication.packageName + "/isw/image/companyicon", false);

        // dot icon
        dotIconDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/doticon";
        File dotIconFile = new File(dotIconDir);
        if (!dotIconFile.exists())
          dotIconFile.mkdirs();
        copyDir("/data/data/" + WinksApplication.packageName + "/isw/image/doticon", "/sdcard/data/" + WinksApplication.packageName + "/isw/image/doticon", false);

        // call icon
        callIconDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/callicon";
        File callIconFile = new File(callIconDir);
        if (!callIconFile.exists())
          callIconFile.mkdirs();
        copyDir("/data/data/" + WinksApplication.packageName + "/isw/image/callicon", "/sdcard/data/" + WinksApplication.packageName + "/isw/image/callicon", false);

        // callHistory
        File storageFile = new File("/sdcard/data/" + WinksApplication.packageName + "/isw/strg");
        if (!storageFile.exists())
          storageFile.mkdirs();
        callHistoryPath = "/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistory";
        copyFile("/data/data/" + WinksApplication.packageName + "/isw/strg/callHistory", "/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistory");
        
        // callHistory back up
        callHistoryBackupPath = "/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistoryBackup";
        copyFile("/data/data/" + WinksApplication.packageName + "/isw/strg/callHistoryBackup", "/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistoryBackup");
      }
      else
      {
    	// No target folders are created on this branch; the copies write into whatever internal
    	// folders already exist.
    	companyDir = "/data/data/" + WinksApplication.packageName + "/isw/company";
        String comIndex;
        comIndex = copyDir("/sdcard/data/" + WinksApplication.packageName + "/isw/company", "/data/data/" + WinksApplication.packageName + "/isw/company", true);
        if (!WinksTools.isEmpty(comIndex))
          writeFile(comIndex, LocalConfig.comIndexPath);

        // item
         comItemDir = "/data/data/" + WinksApplication.packageName + "/isw/comitem";
         copyDir("/sdcard/data/" + WinksApplication.packageName + "/isw/comitem", "/data/data/" + WinksApplication.packageName + "/isw/comitem", false);

        // background
         ccBgDir = "/data/data/" + WinksApplication.packageName + "/isw/image/ccbg";
         copyDir("/sdcard/data/" + WinksApplication.packageName + "/isw/image/ccbg", "/data/data/" + WinksApplication.packageName + "/isw/image/ccbg", false);


        // company icon
         companyIconDir = "/data/data/" + WinksApplication.packageName + "/isw/image/companyicon";
         copyDir("/sdcard/data/" + WinksApplication.packageName + "/isw/image/companyicon", "/data/data/" + WinksApplication.packageName + "/isw/image/companyicon", false);

        // dot icon
         dotIconDir = "/data/data/" + WinksApplication.packageName + "/isw/image/doticon";
         copyDir("/sdcard/data/" + WinksApplication.packageName + "/isw/image/doticon", "/data/data/" + WinksApplication.packageName + "/isw/image/doticon", false);
        
        // call icon
         callIconDir = "/data/data/" + WinksApplication.packageName + "/isw/image/callicon";
         copyDir("/sdcard/data/" + WinksApplication.packageName + "/isw/image/callicon", "/data/data/" + WinksApplication.packageName + "/isw/image/callicon", false);

        // callHistory
         callHistoryPath = "/data/data/" + WinksApplication.packageName + "/isw/strg/callHistory";
         copyFile("/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistory", "/data/data/" + WinksApplication.packageName + "/isw/strg/callHistory");
         // callHistory back up
         callHistoryBackupPath = "/data/data/" + WinksApplication.packageName + "/isw/strg/callHistoryBackup";
         copyFile("/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistoryBackup", "/data/data/" + WinksApplication.packageName + "/isw/strg/callHistoryBackup");

        // The "app" file written by saveAppInfo is copied back only on the return to internal
        // storage.
        copyFile("/sdcard/data/" + WinksApplication.packageName + "/isw/strg/app", "/data/data/" + WinksApplication.packageName + "/isw/strg/app");
      }
    }

    /**
     * Returns the default when the config file is missing or the stored value is empty or not an
     * int.
     */
    public static synchronized int getInt(String key, int defaultValue)
    {
      if (ensureConfigLoaded())
        defaultValue = loadInt(key, defaultValue);
      return defaultValue;
    }

    /**
     * Free space on external storage in whole megabytes, or 0 when it is not mounted or StatFs
     * fails.
     */
    public static long readSdcardStorage()
    {
      long SDStorage = 0;
      try
      {
        String sdcardDir = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(sdcardDir))
        {
            File externalDir = Environment.getExternalStorageDirectory();
            LOG.logInfo();
            StatFs statFs = new StatFs(externalDir.getPath());
            long lBlockSize = statFs.getBlockSize();
            long lBlockCount = statFs.getBlockCount();
            long lAvailableBlocks = statFs.getAvailableBlocks();
            // The block size is held in a long, so the product cannot overflow an int. For
            // example, 25600 free blocks of 4096 bytes is 104857600 bytes, or 100 MB; integer
            // division drops any fraction.
            SDStorage = lAvailableBlocks * lBlockSize / 1024L / 1024L;
            LOG.logInfo();
            LOG.logInfo();
          }
        else
            LOG.logDebug();
      }
      catch (Exception e)
      {
        LOG.logError();
      }
      return SDStorage;
     }

    /**
     * Returns the whole file as text in the platform default charset, or "" if the file is missing
     * or the read fails.
     */
    public static String readText(String path)
    {
      String str = "";
      FileInputStream inputStream = null;
      try
      {
          File file = new File(path);
          if (!file.exists())
          {
              new StringBuilder(path).append(" does not exist!").toString();
              LOG.logDebug();
              return "";
          }
          inputStream = new FileInputStream(file);
          byte[] bytes = new byte[(int)file.length()];
          inputStream.read(bytes);
          str = new String(bytes, 0, bytes.length);
      }
      catch (Exception e)
      {
          e.printStackTrace();
          LOG.logError();
      }
      finally
      {
          try
          {
              if (inputStream != null)
            	  inputStream.close();
          }
          catch (Exception e2)
          {
        	  LOG.logError();
          }
      }
      return str;
    }
    
    /**
     * The value is the raw text between "key=" and the next "&". The first occurrence of "key=" in
     * the cache is the one used.
     */
    public static synchronized String getString(String key, String defaultValue)
    {
      String str = defaultValue;
      if (ensureConfigLoaded())
      {
    	 key = key + "=";
         if ((configCache != null) && (configCache.indexOf(key) >= 0))
         {
            int i = configCache.indexOf(key) + key.length();
            int j = configCache.indexOf("&", configCache.indexOf(key));
            // With no "&" after the key, the value runs to the end of the cache.
            if (j > 0)
              str = configCache.substring(i, j);
            else
              str = configCache.substring(i);
         }
      }
      return str;
    }

    /**
     * Reads the raw text the same way as getString.
     */
    public static synchronized boolean getBoolean(String key, boolean defaultValue)
    {
      if (ensureConfigLoaded())
      {
        String str2 = key + "=";
        if ((configCache != null) && (configCache.indexOf(str2) >= 0))
        {
            String str1 = "";
            int i = configCache.indexOf(str2) + str2.length();
            int j = configCache.indexOf("&", configCache.indexOf(str2));
            if (j > 0)
                 str1 = configCache.substring(i, j);
            else
                 str1 = configCache.substring(i);
            // Only "true" or "false", in any case, override the default; any other text, including
            // an empty value, keeps it.
            if ("true".equalsIgnoreCase(str1))
                 defaultValue = true;
            else if ("false".equalsIgnoreCase(str1))
                 defaultValue = false;
        }
      }
      return defaultValue;
    }

    /**
     * Used only by putValue for type 5, to find the old text to replace.
     */
    private static synchronized float getFloat(String key)
    {
        float f = 0.0F;
        if (ensureConfigLoaded())
            f = loadFloat(key);
        return f;
    }

    /**
     * Expects configCache to be loaded; getInt calls ensureConfigLoaded first. An empty value
     * keeps the default without attempting a parse.
     */
    private static int loadInt(String key, int defaultValue)
    {
      String str1 = key + "=";
      if ((configCache != null) && (configCache.indexOf(str1) >= 0))
      {
        int i = configCache.indexOf(str1) + str1.length();
        int j = configCache.indexOf("&", configCache.indexOf(str1));
        String rtnStr = "";
        if (j > 0)
          rtnStr = configCache.substring(i, j);
        else
          rtnStr = configCache.substring(i);
        try
        {
          // A value such as "12abc" or one outside the int range throws NumberFormatException, so
          // the default is returned.
          if (!WinksTools.isEmpty(rtnStr))
            defaultValue = Integer.parseInt(rtnStr);
        }
        catch (NumberFormatException e){
          e.printStackTrace();
          LOG.logInfo();
        }
      }
      return defaultValue;
    }

    /**
     * Same calculation as readSdcardStorage, for the "/data" partition and without a mount check.
     */
    public static long readDataStorage()
    {
      long lAvailableStorage = 0;
      try
      {
        String str = "/data";
        LOG.logInfo();
        StatFs statFs = new StatFs(str);
        long lBlockSize = statFs.getBlockSize();
        long lBlockCount = statFs.getBlockCount();
        long lAvailableBlocks = statFs.getAvailableBlocks();
        lAvailableStorage = lAvailableBlocks * lBlockSize / 1024L / 1024L;
        LOG.logInfo();
        LOG.logInfo();
      }
      catch (Exception e)
      {
        LOG.logError();
      }
      return lAvailableStorage;
    }

    /**
     * Replaces the file's content completely; FileOutputStream opened without append truncates the
     * file first.
     */
    public static void writeFile(String content, String path)
    {
      FileOutputStream outputStream = null;
      try
      {
    	  outputStream = new FileOutputStream(path);
    	  // Both expressions turn null into "null", so the byte count always matches the bytes
    	  // written; writeFile(null, p) stores the text "null".
    	  outputStream.write(
    			  ("" + content).getBytes(), 0,
    			  String.valueOf(content).getBytes().length);
    	  outputStream.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        LOG.logInfo();
      }finally{
          try
          {
              if (outputStream != null)
            	  outputStream.close();
          }
          catch (Exception e2)
          {
        	  e2.printStackTrace();
        	  LOG.logInfo();
          }
      }
    }

    /**
     * Unlike the other loaders, it has no empty-value check: an empty value throws in parseFloat,
     * is logged, and 0.0 is returned.
     */
    private static float loadFloat(String key) {
      float f = 0.0F;
      key = key + "=";
      if ((configCache != null) && (configCache.indexOf(key) >= 0)) {
        int i = configCache.indexOf(key) + key.length();
        int j = configCache.indexOf("&", configCache.indexOf(key));
        String str = "";
        if (j > 0)
          str = configCache.substring(i, j);
        else
          str = configCache.substring(i);
        try
        {
          f = Float.parseFloat(str);
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
          LOG.logInfo();
        }
      }
      return f;
    }

    /**
     * Points the same paths at the card as setStoragePath(true) and creates their folders, but
     * copies nothing.
     */
    public static void useSdcardDirs()
    {
        // company
    	companyDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/company";
        File companyFile = new File(companyDir);
        if (!companyFile.exists())
          companyFile.mkdirs();

        // item
    	comItemDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/comitem";
        File comItemFile = new File(comItemDir);
        if (!comItemFile.exists())
        	comItemFile.mkdirs();

        // background
    	ccBgDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/ccbg";
        File ccBgFile = new File(ccBgDir);
        if (!ccBgFile.exists())
          ccBgFile.mkdirs();

        // company icon
    	companyIconDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/companyicon";
        File companyIconFile = new File(companyIconDir);
        if (!companyIconFile.exists())
          companyIconFile.mkdirs();

        // dot icon
    	dotIconDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/doticon";
        File dotIconFile = new File(dotIconDir);
        if (!dotIconFile.exists())
          dotIconFile.mkdirs();

        // call icon
    	callIconDir = "/sdcard/data/" + WinksApplication.packageName + "/isw/image/callicon";
        File callIconFile = new File(callIconDir);
        if (!callIconFile.exists())
          callIconFile.mkdirs();

        // callHistory
        File callHistoryFile = new File("/sdcard/data/" + WinksApplication.packageName + "/isw/strg/");
        if (!callHistoryFile.exists())
          callHistoryFile.mkdirs();

        // Only the paths change here; no history file is copied.
        callHistoryPath = "/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistory";
        // callHistory back up
        callHistoryBackupPath = "/sdcard/data/" + WinksApplication.packageName + "/isw/strg/callHistoryBackup";
    }

    /**
     * Appends data in the platform default charset, creating the file if needed. Parent folders
     * must already exist.
     */
    public static void appendFile(String data,String path)
    {
        FileOutputStream fos = null;
        OutputStreamWriter os = null;
        try
        {
            fos = new FileOutputStream(path, true);
            os = new OutputStreamWriter(fos);
            os.write(data);
            // The writer is closed before the file stream so its buffered characters are flushed
            // into the file; closing fos first would lose them.
            os.close();
            fos.close();
        }catch(Exception e){
            e.printStackTrace();
            LOG.logInfo();
        }finally{
            try
            {
                if (os != null)
                    os.close();
                if (fos != null)
                    fos.close();
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
                LOG.logInfo();
            }
        }
    }
    
    // Collects label and package name of every non-system app as XML and saves it.
    public static synchronized void saveAppInfo(){
        // Does nothing while WinksApplication.context is null.
        if(WinksApplication.context != null){
            List<PackageInfo> packages = WinksApplication.context.getPackageManager().getInstalledPackages(0);
            String name = "";
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // Bit 1 of applicationInfo.flags is ApplicationInfo.FLAG_SYSTEM, so only apps with
                // that bit clear are listed.
                if((packageInfo.applicationInfo.flags & 1) <= 0){
                    // Each app becomes <i><n>label</n><p>package</p></i>. Only the label is
                    // escaped, because package names are limited to letters, digits, "_" and ".".
                    name += "<i><n>"+escapeXml(packageInfo.applicationInfo.loadLabel(WinksApplication.context.getPackageManager()).toString())+"</n><p>"+packageInfo.packageName+"</p></i>";
                }
          }
          // The XML is kept in WinksApplication.extraInfo and also written to the "app" file,
          // replacing any earlier list.
          WinksApplication.extraInfo = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"<AppInfo>"+name+"</AppInfo>";
          LOG.logInfo();
          writeFile(WinksApplication.extraInfo, storageDir + "/app");
        }
    }

    /**
     * "&" must be replaced first; otherwise the "&" in "&lt;" would itself become "&amp;lt;".
     * Example: "A<B" becomes "A&lt;B". Quotes are left as they are, since the text is used only as
     * element content.
     */
    private static String escapeXml(String s)
    {
      return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // Loads the config file into configCache when it is still empty; returns whether the cache is usable.
    private static synchronized boolean ensureConfigLoaded()
    {
      // Synchronized on the class like the public accessors. The getters call it while holding the
      // same reentrant lock.
      boolean loaded = false;
      FileInputStream inputStream = null;
      try
      {
        // A non-empty cache is trusted as it stands, so changes made to the file by other code are
        // not picked up.
        if (!"".equals(configCache))
        {
          loaded = true;
        }
        else
        {
          File configFile = new File(localConfigPath);
          // A missing file returns false, and every getter then returns its default.
          if (configFile.exists())
          {
            int length = (int)configFile.length();
            byte[] bytes = new byte[length];
            inputStream = new FileInputStream(localConfigPath);
            inputStream.read(bytes, 0, length);
            configCache = new String(bytes);
            // An existing but empty file still counts as loaded, even though the cache stays ""
            // and is read again on the next call.
            loaded = true;
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        LOG.logInfo();
      }
      finally
      {
        try
        {
          if (inputStream != null)
            inputStream.close();
        }
        catch (Exception e2)
        {
          e2.printStackTrace();
          LOG.logInfo();
        }
      }
      return loaded;
    }
}
