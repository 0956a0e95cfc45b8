/*
 * Looks up company details for a phone number from local data files and keeps those files current
 * from a server. getCompanyItem first reads a per-number cache file under comItemDir; on a miss it
 * has parseCompanyData scan the data files named in localCompanyFiles and writes a cache file for
 * any number it finds. Updates start in startCompanyDataUpdate on a thread, and requestCompanyData
 * (also reachable through doRequestCompanyData) builds a query URL and fetches XML. parseConfigXml
 * turns that XML into CompanyConfigBean entries, and processCompanyConfig downloads, unzips or
 * diff-merges each file, then rewrites the stored file list, the index file and localCompanyTs
 * before recaching recent call numbers. The static localCompanyFiles and localCompanyTs are shared
 * by lookups and updates, and requestRunning stops a request from starting inside another.
 */
package com.caldavel.android.corp.message;

import com.caldavel.android.corp.bean.CompanyConfigBean;
import com.caldavel.android.corp.bean.CompanyDiffBean;
import com.caldavel.android.corp.bean.CompanyItemBean;
import com.caldavel.android.corp.http.WinksHttp;
import com.caldavel.android.corp.services.WinksEngine;
import com.caldavel.android.corp.util.LOG;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksApplication;
import com.caldavel.android.corp.util.WinksTools;
import com.caldavel.android.corp.util.ZipFiles;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class MiniCompanyData {
	/**
	 * Retry counter for empty responses: requestCompanyData retries while it is at most 3, and
	 * both its finally block and resetReconnectCount set it back to 1.
	 */
	static int reconnectCount = 1;
	// 访问
	private static WinksEngine engine = WinksEngine.getInstance();

	/**
	 * Data file names relative to companyDir, read once at class load from the comma-separated
	 * "localCompanyFile" setting and replaced in processCompanyConfig; an empty setting splits to
	 * a single empty name.
	 */
	private static String[] localCompanyFiles = LocalConfig.getString(
			"localCompanyFile", "").split(",");
	/**
	 * Timestamp of the installed data, compared as a string with the server's ts, so
	 * "100".compareTo("99") is negative; only equal-length values order like numbers.
	 */
	public static String localCompanyTs = LocalConfig.getString(
			"localCompanyTs", "");

	/**
	 * 根据一个手机号码返回该公司信息
	 * 
	 * @return 公司信息
	 */
	public static CompanyItemBean getCompanyItem(String phoneNum) {
		// Returned even for an empty number, in which case its fields keep the bean's defaults.
		CompanyItemBean item = new CompanyItemBean();
		if (!WinksTools.isEmpty(phoneNum)) {
			// One cache file per number, e.g. "123" maps to comItemDir/123.d.
			String strItemFile = LocalConfig.comItemDir + "/" + phoneNum
					+ ".d";
			File fileItem = new File(strItemFile);
			if (fileItem.exists()) {
				String strLine = LocalConfig.readText(strItemFile);
				// The writer below stores name,info,iconId plus an empty fourth field, and split
				// drops trailing empty strings, so "N,I,7," yields 3 parts; any count other than 1
				// to 3 leaves the bean's fields unset.
				String[] items = strLine.split(",");
				String cacheMsg = "cache content: " + strLine + ", length: "
						+ items.length;
				LOG.logInfo();
				if (items.length == 1) {
					item.phone = phoneNum;
					item.name = items[0];
				} else if (items.length == 2) {
					item.phone = phoneNum;
					item.name = items[0];
					item.info = items[1];
				} else if (items.length == 3) {
					item.phone = phoneNum;
					item.name = items[0];
					item.info = items[1];
					item.iconPath = getIconPath(items[2]);
				}
				// A cache hit still starts an ItemUpdateThread for this number and file, but the
				// cached values are returned without waiting for it.
				new ItemUpdateThread(phoneNum, strItemFile).start();
			} else {
				// On a miss the data files are scanned; parseCompanyData sets iconId to the raw id
				// and iconPath to the resolved file.
				item = parseCompanyData(phoneNum, item);
				// 生成对应文件到目录序列中;
				if (!WinksTools.isEmpty(item.name)) {
					String generateMsg = "Generate new item: " + strItemFile;
					LOG.logInfo();
					// The raw iconId is stored rather than iconPath, so the cache-hit branch
					// resolves it again through getIconPath.
					LocalConfig.writeFile(item.name + "," + item.info + ","
							+ item.iconId + "," + "", strItemFile);
				}
			}
			String itemMsg = "[getCompanyRawItem]phone: " + item.phone + ", name: "
					+ item.name + ", info: " + item.info + ", iconid: " + item.iconPath;
			LOG.logInfo();
		}
		return item;
	}

	/**
	 * Builds <newTs>.dat from the old data files plus a diff file. Old lines are
	 * numbers,name,info,icon[,flag]; with ";" ending a record. Diff lines are
	 * name,added,removed,info,icon[,flag]. Old companies with no matching diff line are copied
	 * as they are. Returns false when the merge stops partway, leaving the new file incomplete.
	 */
	private static boolean mergeDiffData(String diffInpath, String newTs,
			String updateDataFiles) {
		String diffFileMsg = "[mergeDiffData]diffFile: " + diffInpath;
		LOG.logInfo();
		String newTsMsg = "[mergeDiffData]newTs: " + newTs;
		LOG.logInfo();
		String fileListMsg = "[mergeDiffData]localDataFileList: " + updateDataFiles;
		LOG.logInfo();
		FileReader fr = null;
		BufferedReader br = null;

		try {
			// 1、处理新增记录
			String diffFileNewText = "";
			// The merged file is built only by appendFile calls, one record at a time.
			String dataFileNew = LocalConfig.companyDir + "/" + newTs
					+ ".dat";

			// 本地以前的公司数据文件列表;
			String[] localFiles = updateDataFiles.split(",");
			// 新增记录列表
			Vector newRecordList = new Vector();

			// With no diff file the list stays empty and every old record is rewritten unchanged
			// apart from the normalising in applyDiffRecord.
			File fdiffFile = new File(diffInpath);
			if (fdiffFile.exists()) {
				fr = new FileReader(fdiffFile);
				br = new BufferedReader(fr);
				String diffTxt = br.readLine();

				while (diffTxt != null) {
					// 依次取出新增和更新的内容
					String[] singleRecord = diffTxt.split(",");
					// Lines with fewer than five fields are skipped; since split drops trailing
					// empty fields, "n,a,r,i," yields four parts and is ignored.
					if (singleRecord.length >= 5) {
						CompanyDiffBean newBean = new CompanyDiffBean();
						newBean.name = singleRecord[0];
						newBean.addedNumbers = singleRecord[1];
						newBean.removedNumbers = singleRecord[2];
						newBean.info = singleRecord[3];
						newBean.icon = singleRecord[4];
						if (singleRecord.length >= 6)
							newBean.flag = singleRecord[5];

						newRecordList.add(newBean);
					}
					diffTxt = br.readLine();
				}
				fr.close();
				fr = null;
				br.close();
				br = null;
			}

			// Cleared so the finally block does not close readers that are already closed.
			fr = null;
			br = null;

			// The "<newTs>;" header is written once, before the first old file that exists; if
			// none exists the new records at the end are appended with no header.
			boolean isStart = false;
			for (int i = 0; i < localFiles.length; i++) {
				if (!WinksTools.isEmpty(localFiles[i])) {
					String oldDataFile = LocalConfig.companyDir + "/"
							+ localFiles[i];
					String oldFileMsg = "oldDataFile: " + oldDataFile;
					LOG.logInfo();
					File foldDataFile = new File(oldDataFile);
					if (foldDataFile.exists()) {
						fr = new FileReader(foldDataFile); // 公司本地数据文件
						br = new BufferedReader(fr);
						// The first line of each old file is its header and is not copied.
						br.readLine(); // 第一行时间，不需写入

						if (isStart == false) {
							LocalConfig.appendFile(newTs + ";\n", dataFileNew);
							isStart = true;
						}

						// Reads lines in pairs so that neighbouring lines with the same key (the
						// second field) can be folded into one record before the diff is applied.
						String oldDat1 = br.readLine();
						while (oldDat1 != null) {
							String oldDat2 = br.readLine();
							String oldKey1 = getRecordKey(oldDat1);

							if (oldDat2 != null) {
								String oldKey2 = getRecordKey(oldDat2);
								// getRecordKey returns "" for lines with fewer than four fields,
								// so two such short lines compare equal and fold into an empty
								// line.
								if (oldKey1.equals(oldKey2)) {
									// 同一公司的相邻两行合并为一行
									String[] item1 = oldDat1.split(",");
									String[] item2 = oldDat2.split(",");
									oldDat1 = "";
									if (item1.length >= 4) {
										// Numbers of both lines are joined minus the second's
										// first character, e.g. ":1:2:" and ":3:" give ":1:2:3:";
										// the merged line stays in oldDat1, so runs of three or
										// more same-key lines fold into one.
										oldDat1 = item1[0]
												+ item2[0].substring(1) + ","
												+ item1[1] + "," + item1[2]
												+ "," + item1[3] + ",";
										if (item1.length >= 5)
											oldDat1 += item1[4] + ",";
									}
								} else {
									// Different keys: the first line is written and the second
									// becomes the start of the next pair.
									applyDiffRecord(oldDat1, oldKey1,
											newRecordList, dataFileNew);
									oldDat1 = oldDat2;
								}
							} else {
								// Last line of the file: no partner is left, so it is written on
								// its own and the loop ends.
								applyDiffRecord(oldDat1, oldKey1,
										newRecordList, dataFileNew);
								oldDat1 = oldDat2;
							}
						}
						// 文件关闭
						fr.close();
						fr = null;
						br.close();
						br = null;
					}
				}

			}

			// Entries still in the list matched no old company and are appended as new records in
			// numbers,name,info,icon,flag order, each ending with a newline but without the ";"
			// that applyDiffRecord adds.
			for (int i = 0; i < newRecordList.size(); i++) {
				CompanyDiffBean newBean_ = (CompanyDiffBean) newRecordList
						.get(i);
				diffFileNewText = diffFileNewText + newBean_.addedNumbers + ","
						+ newBean_.name + "," + newBean_.info + "," + newBean_.icon
						+ "," + newBean_.flag + "\n";
			}

			if (!WinksTools.isEmpty(diffFileNewText)) {
				String addMsg = "[mergeDiffData] Add newRecordList: " + diffFileNewText;
				LOG.logInfo();
				LocalConfig.appendFile(diffFileNewText, dataFileNew);
			}
			// Also reached when the diff file is missing or no old file exists.
			return true;
		} catch (Exception e) {
			// Any exception, including a short old line in applyDiffRecord, ends the merge and
			// leaves the partly written file in place.
			String exMsg = "ex: " + e.toString();
			LOG.logError();
			return false;
		} finally {
			try {
				// Closes readers that an exception left open.
				if (fr != null)
					fr.close();
				if (br != null)
					br.close();
			} catch (Exception e) {
				String closeMsg = "ex: " + e.toString();
				LOG.logInfo();
			}
		}
	}

	/**
	 * Writes the record, updated when the diff names this company and as it is otherwise; a blank
	 * line is dropped. Empty or ";" diff fields keep the old value; flag defaults to "1".
	 */
	private static void applyDiffRecord(String oldDat, String oldKey,
			Vector newRecordList, String dataFileNew) {
		// A company that no diff line names gets the empty diff, which changes nothing.
		CompanyDiffBean diffBean = new CompanyDiffBean();
		// Linear search by company name; the matched entry is removed, so each diff line applies
		// to at most one record and what remains is treated as new companies.
		for (int j = 0; j < newRecordList.size(); j++) {
			CompanyDiffBean item3 = (CompanyDiffBean) newRecordList.get(j);
			if (oldKey.equals(item3.name)) {
				diffBean = (CompanyDiffBean) newRecordList.remove(j);
				break;
			}
		}
		if (!WinksTools.isEmpty(oldDat)) {
			// Assumes at least four fields; shorter lines throw and are caught by mergeDiffData,
			// which stops the whole merge and reports it failed.
			String[] item = oldDat.split(",");
			// Field 1 is not read here; oldKey, which getRecordKey took from that same field, is
			// written in its place.
			String numbers = item[0];
			String info = item[2];
			String icon = item[3];
			String flag = "1";
			// Old icon or flag may still carry the ";" record terminator, which is stripped so it
			// is not doubled when ";\n" is added below.
			if (icon.endsWith(";"))
				icon = icon.substring(0, icon.length() - 1);
			if (item.length >= 5) {
				flag = item[4];
				if (flag.endsWith(";"))
					flag = flag.substring(0, flag.length() - 1);
			}

			// Info is replaced whenever the diff has any non-empty value; unlike icon and flag, a
			// ";" is not ignored.
			if (!WinksTools.isEmpty(diffBean.info))
				info = diffBean.info;
			if (!WinksTools.isEmpty(diffBean.icon)
					&& !";".equals(diffBean.icon))
				icon = diffBean.icon;
			if (!WinksTools.isEmpty(diffBean.flag)
					&& !";".equals(diffBean.flag)) {
				flag = diffBean.flag;
				if (flag.endsWith(";"))
					flag = flag.substring(0, flag.length() - 1);
			}
			// Added numbers are appended minus their first character, e.g. ":1:2:" plus ":5:"
			// gives ":1:2:5:".
			if (!WinksTools.isEmpty(diffBean.addedNumbers))
				numbers += diffBean.addedNumbers.substring(1);
			// 修改label
			if (!WinksTools.isEmpty(diffBean.removedNumbers)) {
				// Each non-empty label is removed wherever ":"+label occurs; ":1:2:3:" with
				// removed ":2:" splits to "" and "2" and yields ":1:3:".
				String[] strLabels = diffBean.removedNumbers.split(":");
				for (int k = 0; k < strLabels.length; k++) {
					if (!WinksTools.isEmpty(strLabels[k]))
						numbers = numbers.replace(":" + strLabels[k], "");
				}
			}
			// Output record: numbers,name,info,icon,flag followed by ";" and a newline.
			oldDat = numbers + "," + oldKey + "," + info + "," + icon + ","
					+ flag + ";\n";
			LocalConfig.appendFile(oldDat, dataFileNew);
		}
	}

	/**
	 * Applies one server response: the first bean's ts is the online version, and each bean names
	 * one file to fetch and record.
	 */
	private static void processCompanyConfig(Vector url_Vector, boolean force) {
		// 显示在线 和 本地时间
		String onlineCompanyTs = ((CompanyConfigBean) url_Vector.get(0)).ts;
		// Stops, clearing the last-update mark, when "<ts>.dat" would resolve outside companyDir.
		if (!isInCompanyDir(LocalConfig.companyDir + "/" + onlineCompanyTs + ".dat")) {
			LOG.logError();
			LocalConfig.setString("lastCompanyDataUpdate", "");
			return;
		}
		String localTsMsg = "localCompanyTs: " + localCompanyTs;
		LOG.logInfo();
		String onlineTsMsg = "onlineCompanyTs: " + onlineCompanyTs;
		LOG.logInfo();

		// Equal timestamps still run the loop so that files that are missing or short for the
		// current version are fetched again; a newer local ts only stamps the update time.
		if (onlineCompanyTs.compareTo(localCompanyTs) >= 0) {
			boolean bCheckFinished = true;
			String localCompanyFile_new = "";
			for (int i = 0; i < url_Vector.size(); i++)
			{
				CompanyConfigBean item = (CompanyConfigBean) url_Vector.get(i);
				
				// Fallback list used only if the stored list is empty at the end, e.g. ts "T" with
				// three beans gives "T.dat,T.dat1,T.dat2,".
				if(i == 0)
					localCompanyFile_new += onlineCompanyTs + ".dat" + ",";
				else
					localCompanyFile_new += onlineCompanyTs + ".dat" + i + ",";

				String filePath = "";
				String fileName = "";

				if (!WinksTools.isEmpty(item.url)) {
					// The local file name is the URL text after its last '/'.
					if (item.url.lastIndexOf('/') >= 0) {
						fileName = item.url.substring(item.url.lastIndexOf('/') + 1);
						filePath = LocalConfig.companyDir + "/" + fileName;
					}
				}
				// A name that resolves outside companyDir marks this round incomplete and skips
				// the bean.
				if (!WinksTools.isEmpty(filePath) && !isInCompanyDir(filePath)) {
					LOG.logError();
					bCheckFinished = false;
					continue;
				}
				File toFile = new File(filePath);
				// A file already at the advertised length counts as complete and is not downloaded
				// again.
				if (toFile.exists() && (toFile.length() == item.length)) {
					String existsMsg = "Notice! The file " + filePath + " already exists and completes!";
					LOG.logInfo();
				} else {
					// Any file in companyDir whose name contains this ts and ".dizz" or ".diff"
					// counts as already merged, so nothing is downloaded.
					if (hasDiffFor(onlineCompanyTs)) {
						String diffMsg = "Notice! The file " + onlineCompanyTs + " dizz-diff is existing and integrated!";
						LOG.logInfo();
					} else {
						boolean downloadResult = WinksHttp.downloadFromOffset( item.url, filePath, item.length);
						String downloadMsg = "url: " + item.url + ", length: " + item.length
								+ ", downloadResult: " + downloadResult;
						LOG.logInfo();
						if (downloadResult) {
							
							// Read before the list is rewritten, so a merge uses the files
							// installed before this version.
							String oldCompanyFile = LocalConfig.getString( "localCompanyFile", "");
							// Name changes use String.replace, so "T.zip" becomes "T.dat" and
							// "T.dizz" becomes "T.diff" after unpacking into companyDir.
							if (fileName.contains("zip")) {
								ZipFiles.unzip(filePath, LocalConfig.companyDir);
								fileName = fileName.replace("zip", "dat");
							}
							if (fileName.contains("dizz")) {
								ZipFiles.unzip(filePath, LocalConfig.companyDir);
								fileName = fileName.replace("dizz", "diff");
							}
							if (fileName.contains("diff")) {
								// A failed merge counts as a failed download: the new file is not
								// listed and the ts stays. The diff file stays, so later checks skip
								// it as done.
								if (!mergeDiffData(LocalConfig.companyDir + "/" + fileName, onlineCompanyTs, oldCompanyFile )) {
									bCheckFinished = false;
									continue;
								}
								// After a merge the file to record is the merged "<ts>.dat", not
								// the diff.
								fileName = onlineCompanyTs + ".dat";
							}
							
							String allCompanyFiles = "";
							if (!WinksTools.isEmpty(oldCompanyFile)) {
								// 存在时间戳与已存在的不同的的历史数据，应删除之
								String[] fileLists = oldCompanyFile.split(",");
								for (int k = 0; k < fileLists.length; k++) {
									if (fileLists[k].contains(onlineCompanyTs))
										allCompanyFiles += fileLists[k]+ ",";
								}
								if (!allCompanyFiles.contains(fileName))
									allCompanyFiles += (fileName + ",");
							} else {
								allCompanyFiles += (fileName + ",");
							}

							LocalConfig.setString("localCompanyFile",
									allCompanyFiles);
							// The in-memory list is replaced at once, so lookups started after
							// this point search the new files.
							localCompanyFiles = allCompanyFiles.split(",");
							// 更新索引
							String dataFileIndex = "";
							// The index holds full paths separated by commas, each path at most
							// once, and is written to comIndexPath.
							for (int k = 0; k < localCompanyFiles.length; k++) {
								if (!WinksTools.isEmpty(localCompanyFiles[k])) {
									// 不允许重复存在
									if (!dataFileIndex
											.contains(LocalConfig.companyDir
													+ "/"
													+ localCompanyFiles[k]
													+ ","))
										dataFileIndex += (LocalConfig.companyDir
												+ "/" + localCompanyFiles[k] + ",");
								}
							}
							String indexMsg = "dataFileIndex: " + dataFileIndex;
							LOG.logInfo();
							LocalConfig.writeFile(dataFileIndex,
									LocalConfig.comIndexPath);

							// The ts advances after each successful file, before the remaining
							// beans are handled.
							localCompanyTs = onlineCompanyTs;
							LocalConfig.setString("localCompanyTs",
									localCompanyTs);

							// 缓存数据到项目文件
							cacheCompanyItems();

							// 保存数据到xml
							LocalConfig.saveAppInfo();
						} else
							bCheckFinished = false;
					}
				}
			}
			Date date = new Date();
			String checkMsg = date + ":bCheckFinished: " + bCheckFinished;
			LOG.logInfo();
			// True only when no bean failed; then an empty ts or file list is filled in, for
			// example when every file already existed and nothing was recorded, and the update
			// time is stamped in milliseconds, otherwise it is cleared.
			if (bCheckFinished) {
				if (WinksTools.isEmpty(localCompanyTs)) {
					String tsWarnMsg = "Warning! localCompanyTs is empty! new localCompanyTs: "
							+ onlineCompanyTs;
					LOG.logInfo();
					localCompanyTs = onlineCompanyTs;
					LocalConfig.setString("localCompanyTs", localCompanyTs);
				}
				if (WinksTools.isEmpty(LocalConfig.getString(
						"localCompanyFile", ""))) {
					String fileWarnMsg = "Warning! localCompanyFile is empty! new localCompanyFile: "
							+ localCompanyFile_new;
					LOG.logInfo();
					LocalConfig.setString("localCompanyFile",
							localCompanyFile_new);
					localCompanyFiles = localCompanyFile_new.split(",");
				}

				LocalConfig.setString("lastCompanyDataUpdate", "" + new Date().getTime());
			} else
				LocalConfig.setString("lastCompanyDataUpdate", "");

			// Icon updates start whether or not every data file succeeded.
			MiniCompanyIcon.startIconUpdate(force);
		} else {
			LocalConfig.setString("lastCompanyDataUpdate", ""
					+ new Date().getTime());
			LOG.logInfo();
		}
	}

	public static void startCompanyDataUpdate(boolean force) {
		// Returns at once; the request runs on MiniCompanyDataThread.
		new MiniCompanyDataThread(force).start();
	}

	/**
	 * Read and written only inside synchronized static methods, which all use the class lock.
	 */
	private static boolean requestRunning = false;

	/**
	 * Shares the class lock with requestCompanyData, so calls from other threads wait until a
	 * running request returns.
	 */
	public synchronized static boolean isRunning() {
		return requestRunning;
	}

	/**
	 * Same class lock as requestCompanyData; lookups from other threads wait during a request,
	 * while the request's own recaching re-enters on its thread.
	 */
	synchronized static CompanyItemBean parseCompanyData(String phoneNum,
			CompanyItemBean item) {
		boolean bIsFind = false;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			// Files are searched in list order and the first matching line wins.
			for (int i = 0; i < localCompanyFiles.length; i++) {
				String filePath = LocalConfig.companyDir + "/"
						+ localCompanyFiles[i];

				String searchMsg = "[parseCompanyData] Begin search company data for "
						+ phoneNum;
				LOG.logInfo();
				File file = new File(filePath);
				if (file.exists()) {
					// Only names containing "dat" are scanned.
					if (localCompanyFiles[i].contains("dat")) {
						fr = new FileReader(file);
						br = new BufferedReader(fr);
						String line = br.readLine();
						while (line != null) {
							// The number is matched with colons on both sides, so "12" does not
							// match a line holding ":123:".
							if (line.contains(":" + phoneNum + ":")) {
								String[] data = line.split(",");
								// Fields are numbers,name,info and an optional icon; the icon is
								// cut at the ";" record terminator.
								if (data.length == 3) {
									item.phone = phoneNum;
									item.name = data[1];
									item.info = data[2];
								} else if (data.length >= 4) {
									item.phone = phoneNum;
									item.name = data[1];
									item.info = data[2];
									item.iconPath = data[3];
									if (item.iconPath.indexOf(';') >= 0)
										item.iconPath = item.iconPath.substring(0, item.iconPath
												.indexOf(';'));
								}

								bIsFind = true;
								break;
							}
							line = br.readLine();
						}
						fr.close();
						fr = null;
						br.close();
						br = null;
					}
				}
				if (bIsFind)
					break;
			}
		} catch (Exception e) {
			// Any read error ends the search and the bean is returned with whatever was filled in.
			e.printStackTrace();
			String exMsg = "ex: " + e.toString();
			LOG.logInfo();
		} finally {
			try {
				if (fr != null)
					fr.close();
				if (br != null)
					br.close();
			} catch (Exception e) {
				e.printStackTrace();
				String closeMsg = "ex: " + e.toString();
				LOG.logInfo();
			}
		}

		if (!bIsFind) {
			String failMsg = "[parseCompanyData]Fail getinfo from companydata of "
					+ phoneNum;
			LOG.logDebug();
		} else {
			// iconId keeps the raw id and iconPath becomes the resolved file or "".
			item.iconId = item.iconPath;
			item.iconPath = getIconPath(item.iconPath);
			String finishMsg = "[parseCompanyData]Finish getinfo from companydata of "
					+ phoneNum;
			LOG.logInfo();
		}

		return item;
	}

	/**
	 * 获取所有更新的URL
	 */
	private static Vector parseConfigXml(String xmltext) {
		// Returns one bean per url whose text ends with a name listed in <length>, all sharing one
		// ts; with <length>a.zip:100</length> and a url ending "/a.zip" the bean gets length 100.
		Vector vResult = new Vector();

		String ts = "";
		try {

			InputStream sbuf = new ByteArrayInputStream(xmltext.getBytes());
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 不解析外部实体
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// 解析器不支持时沿用默认设置
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(sbuf);
			Element root = dom.getDocumentElement();

			// Each settings tag uses only the first element's first child, which must be a text
			// node.
			NodeList tmpItems = root.getElementsByTagName("zone");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					String zoneValue = tmpText.getNodeValue();
					if (!WinksTools.isEmpty(zoneValue))
						LocalConfig.setString("zone", zoneValue);
				}
			}

			
			// These three flags are stored only when the text is exactly "true" or "false".
			tmpItems = root.getElementsByTagName("blackuser");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					String blackuserValue = tmpText.getNodeValue();
					if("false".equals(blackuserValue))
						LocalConfig.setString("blackuser", "false");
					else if("true".equals(blackuserValue))
						LocalConfig.setString("blackuser", "true");
				}
			}
			
			tmpItems = root.getElementsByTagName("showcc");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					String showccValue = tmpText.getNodeValue();
					if("false".equals(showccValue))
						LocalConfig.setString("showcc", "false");
					else if("true".equals(showccValue))
						LocalConfig.setString("showcc", "true");
				}
			}

			tmpItems = root.getElementsByTagName("selfctl");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					String selfctlValue = tmpText.getNodeValue();
					String selfctlMsg = "selfctlValue: " + selfctlValue;
					LOG.logInfo();
					if("false".equals(selfctlValue))
						LocalConfig.setString("selfctl", "false");
					else if("true".equals(selfctlValue))
						LocalConfig.setString("selfctl", "true");
				}
			}
			
			// ccoverlay and chupload are stored as given, while ccMode and partDuration are stored
			// only when isDigits accepts them.
			tmpItems = root.getElementsByTagName("ccoverlay");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					LocalConfig.setString("ccoverlay", tmpText.getNodeValue());
				}
			}

			tmpItems = root.getElementsByTagName("chupload");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					LocalConfig.setString("chupload", tmpText.getNodeValue());
				}
			}
			
			tmpItems = root.getElementsByTagName("ccMode");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					String ccModeValue = tmpText.getNodeValue();
					if(WinksTools.isDigits(ccModeValue))
						LocalConfig.setString("ccMode", ccModeValue);
				}
			}

			tmpItems = root.getElementsByTagName("partDuration");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					String partDuration = tmpText.getNodeValue();
					String partDurationMsg = "partDurationValue: " + partDuration;
					LOG.logInfo();
					if(WinksTools.isDigits(partDuration))
						LocalConfig.setString("partDuration", partDuration);
				}
			}
			
			tmpItems = root.getElementsByTagName("ts");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					ts = tmpText.getNodeValue();
				}
			}

			String length = "";
			tmpItems = root.getElementsByTagName("length");
			if (tmpItems.getLength() > 0) {
				Text tmpText = (Text) ((Element) tmpItems.item(0)).getFirstChild();
				if (tmpText != null) {
					length = tmpText.getNodeValue();
				}
			}
			// With no <length> text the split gives one empty entry and no name:size pairs, so no
			// beans are produced even when urls exist.
			String[] length_all = length.split(",");

			tmpItems = root.getElementsByTagName("url");
			for (int i = 0; i < tmpItems.getLength(); i++) {
				Element element = (Element) tmpItems.item(i);
				Text tmpText = (Text) element.getFirstChild();
				if (tmpText != null) {
					String value = tmpText.getNodeValue();

					for (int j = 0; j < length_all.length; j++) {
						String[] length_item = length_all[j].split(":");
						if (length_item.length >= 2) {
							// Urls are matched by suffix, and the first matching pair wins.
							if (value.endsWith(length_item[0])) {
								CompanyConfigBean item = new CompanyConfigBean();
								item.ts = ts;
								item.url = value;
								try {
									// An unparsable size is logged and the bean is still added
									// with the bean's default length.
									item.length = Long.parseLong(length_item[1]);
								} catch (Exception e) {
									String parseMsg = "ex: " + e.toString();
									LOG.logError();
								}
								vResult.add(item);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse error returns the beans collected so far, possibly none, which
			// requestCompanyData treats as nothing to update.
			e.printStackTrace();
			String exMsg = "ex: " + e.toString();
			LOG.logError();
		}
		return vResult;
	}

	// 供线程类重置重连次数
	static void resetReconnectCount() {
		reconnectCount = 1;
	}

	// 供线程类执行公司数据请求
	static void doRequestCompanyData(boolean force) {
		requestCompanyData(force);
	}

	/**
	 * Tries companyIconDir then callIconDir for .jpgx, then .gifx, then .pngx, and returns the
	 * first file that exists, or "" when none does.
	 */
	private static String getIconPath(String iconId) {
		String result = "";

		result = LocalConfig.companyIconDir + "/" + iconId
				+ ".jpgx";
		File icon_Jpgx = new File(result);
		if (!icon_Jpgx.exists()) {
			result = LocalConfig.callIconDir + "/" + iconId
					+ ".jpgx";
			icon_Jpgx = new File(result);
			if (!icon_Jpgx.exists()) {
				result = LocalConfig.companyIconDir + "/" + iconId
						+ ".gifx";
				icon_Jpgx = new File(result);
				if (!icon_Jpgx.exists()) {
					result = LocalConfig.callIconDir + "/" + iconId
							+ ".gifx";
					icon_Jpgx = new File(result);
					if (!icon_Jpgx.exists()) {
						result = LocalConfig.companyIconDir + "/" + iconId
								+ ".pngx";
						icon_Jpgx = new File(result);
						if (!icon_Jpgx.exists()) {
							result = LocalConfig.callIconDir + "/" + iconId
									+ ".pngx";
							icon_Jpgx = new File(result);
							if (!icon_Jpgx.exists()) {
								result = "";
							}
						}
					}
				}
			}
		}
		return result;
	}

	private synchronized static void requestCompanyData(boolean force) {
		// Returns without requesting when another request is already marked as running.
		if (requestRunning) {
			LOG.logInfo();
			return;
		}
		try {
			// With no network nothing is requested and no update time is stamped.
			if (engine.isNetworkAvailable(WinksApplication.context)) {
				requestRunning = true;
				String httpUrl = MiniServiceConfig.config.companyUrl + "/companydata?"
						+ "imsi=" + WinksApplication.imsi + "&"
						+ "pkgname=" + WinksApplication.packageName+ "&"
						+ "uid=" + LocalConfig.getString("uid", "");
				
				if(LocalConfig.getBoolean("zipCompanyData", true))
					httpUrl += "&zip=true";
				
				if(LocalConfig.getBoolean("dataDiff", false))
					httpUrl += "&diff=true";
					
				if(LocalConfig.getBoolean("stopRefresh", false))
					httpUrl += "&stopRefresh=true";
				
				if(LocalConfig.getBoolean("diskSpace", false)){
					//增加存储空间的获取
				   httpUrl +=("&datafs=" + LocalConfig.readDataStorage());
				   httpUrl +=("&sdfs=" + LocalConfig.readSdcardStorage());
				}
				// The local ts is sent only when every listed data file is present; otherwise the
				// request carries no ts.
				if(!WinksTools.isEmpty(localCompanyTs) && allDataFilesExist())
					httpUrl += "&ts=" + localCompanyTs;
				
				String zone = LocalConfig.getString("zone", "");
				if(!WinksTools.isEmpty(zone))
					httpUrl += "&zone=" + zone.replace(" ","");
				
				if (!LocalConfig.getBoolean("showcc", true))
					httpUrl += "&showcc=false";
				
				if (!LocalConfig.getBoolean("selfctl", true))
					httpUrl += "&selfctl=false";
				
				String response = WinksHttp.httpGet(httpUrl);

				String responseMsg = "response: " + response;
				LOG.logInfo();
				// Empty response: retries by recursion while the counter is at most 3, so up to
				// four requests are made in total, with counts 1, 2, 3 and 4.
				if (WinksTools.isEmpty(response)) {
					LOG.logInfo();
					if(reconnectCount <= 3){
						String reconnectMsg = "reconnectTimes: " + reconnectCount;
						LOG.logInfo();
						LOG.logInfo();
						reconnectCount++;
						
						// Cleared so the nested call passes the guard above; it runs on the same
						// thread, which already holds the class lock.
						requestRunning = false;
						requestCompanyData(force);
					}
				} else {
					Vector resultVector = parseConfigXml(response);
					// An empty bean list is stamped as a completed check.
					if (resultVector.size() > 0) {
						processCompanyConfig(resultVector, force);
					} else {
						LocalConfig.setString("lastCompanyDataUpdate", ""
								+ new Date().getTime());
						LOG.logInfo();
					}
				}
			}
		} catch (Exception e) {
			String exMsg = "ex: " + e.toString();
			LOG.logError();
		} catch (Error err) {
			String errMsg = "err: " + err.toString();
			LOG.logError();
		} finally {
			reconnectCount = 1;
			requestRunning = false;
		}
	}
	
	private static boolean allDataFilesExist() {
		boolean bRes = false;
		// Empty names are skipped, so an empty list counts as all present.
		for (int i = 0; i < localCompanyFiles.length; i++) {
			if (!WinksTools.isEmpty(localCompanyFiles[i])) {
				String filePath = LocalConfig.companyDir + "/" + localCompanyFiles[i];
				File file = new File(filePath);
				if (!file.exists())
					return bRes;
			}
		}
	    return true;
	}

	/**
	 * Key of a data line is its second field, or "" when the line has fewer than four fields.
	 */
	private static String getRecordKey(String lineText) {
		String removeKey = "";
		if (!WinksTools.isEmpty(lineText)) {
			String[] strRecord = lineText.split(",");
			if (strRecord.length >= 4)
				removeKey = strRecord[1];
		}
		return removeKey;
	}

	/**
	 * 缓存最近通话号码对应的公司数据
	 */
	private static void cacheCompanyItems() {
		LOG.logInfo();
		// 获取最近的phonelog;
		String callRecord = LocalConfig.readCallRecordFile();
		if (!WinksTools.isEmpty(callRecord)) {
			// The call record is split on ':' and each non-empty number goes through
			// getCompanyItem, which writes cache files for numbers now found; numbers already
			// cached take the cache-hit path instead.
			String[] phones = callRecord.split(":");
			for (int i = 0; i < phones.length; i++) {

				if (!WinksTools.isEmpty(phones[i])) {
					String phoneMsg = "cachephone[" + i + "]: " + phones[i];
					LOG.logInfo();
					getCompanyItem(phones[i]);
				}
			}
		}
	}
	
	private static boolean isInCompanyDir(String path) {
		try {
			// Canonical paths resolve ".." and links, and the separator is appended so that a
			// sibling such as "company2" is not taken as inside "company"; companyDir itself
			// returns false and an IOException returns false.
			String base = new File(LocalConfig.companyDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean hasDiffFor(String onlineCompanyTs) {
		File file = new File(LocalConfig.companyDir);
		if(!file.exists())
			return false;
		// listFiles returns null on an I/O error, which counts as no diff.
		File[] all = file.listFiles();
		if (all == null)
			return false;
		for (int i = 0; i < all.length; i++) {
			String name = all[i].getName();
			// Names are matched by substring, so any file naming this ts with ".dizz" or ".diff"
			// counts.
			if(name.contains(onlineCompanyTs) 
					&& (name.contains(".dizz") || name.contains(".diff")))
				return true;
		}
		return false;
	}
}
