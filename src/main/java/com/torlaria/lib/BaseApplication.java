/*
 * Picks ads for an Android game and keeps their data current, using Umeng online parameters and a
 * downloaded zip of JSON files. On start, or when new online parameters arrive, it compares the
 * stored zip version with the server's. It then either parses the local files or downloads and
 * extracts a new zip on a five-thread pool. Parsing fills index-paired lists (splash sources with
 * splash infos, push sources with push messages) and drops installed apps and other-country
 * entries. The current* methods then pick a banner network, full-screen network, splash or
 * notification by weighted random choice.
 */
package com.torlaria.lib;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import ads.mediation.AdConfig;
import ads.mediation.AdInfo;
import ads.mediation.AdRegistry;
import ads.mediation.AdSource;
import ads.mediation.AdUtils;
import ads.mediation.AppConfig;
import ads.mediation.ConfigParser;
import ads.mediation.Downloader;
import ads.mediation.GameItem;
import ads.mediation.GameListParser;
import ads.mediation.Logger;
import ads.mediation.PromoConfig;
import ads.mediation.PushMessage;
import ads.mediation.PushParser;
import ads.mediation.RandomUtils;
import ads.mediation.SourceParser;
import ads.mediation.SplashListParser;
import ads.mediation.SplashParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BaseApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the platform has created the application.
	 */
	private static BaseApplication app;
	/**
	 * Five worker threads, so tasks passed to submit may run at the same time and in any order.
	 */
	private ExecutorService executors;
    /**
     * Created in onCreate before initItems runs, because initItems and the zip code read the zip
     * version and file list from it.
     */
    public AppConfig configuration;
    /**
     * Set true by the online-config listener only when the server zip version differs from the
     * stored one; deleteZip does nothing while it is false.
     */
    private boolean delete;
    /**
     * Paired by index with splash: entry i of each describes the same ad, so every removal or sort
     * must touch both lists the same way.
     */
    protected List<AdSource> splashItems;
	protected List<AdInfo> splash;
	
	/**
	 * Paired by index with push in the same way as the splash lists; the notification pickers map
	 * a chosen pushItems index straight into push.
	 */
	protected List<AdSource> pushItems;
	protected List<PushMessage> push;
	
	protected List<GameItem> gameItems;
	
	/**
	 * Resets the shared AdConfig flags, so nothing reads splash data or a finished Umeng setup
	 * from an earlier instance before parsing runs again.
	 */
	public BaseApplication() {
		AdConfig.splashParsed = false;
		AdConfig.umengInitialized = false;
		AdConfig.configReady = false;
		executors = Executors.newFixedThreadPool(5);
		delete = false;
		
		splashItems = Collections.synchronizedList(new ArrayList<AdSource>());
		splash = Collections.synchronizedList(new ArrayList<AdInfo>());
		
		pushItems = Collections.synchronizedList(new ArrayList<AdSource>());
		push = Collections.synchronizedList(new ArrayList<PushMessage>());
		
		gameItems = Collections.synchronizedList(new ArrayList<GameItem>());
		
	}
	/**
	 * 根据每一条推送消息，在push和pushItems#network去除已经安装的应用
	 * @param type
	 * 	0:闪屏  1:推送
	 */
	private void filterInstallPackages(int type) {
		// Type 0 works on the splash pair and type 1 on the push pair; any other value does
		// nothing.
		if(type == 0) {
			// 先去掉splashItems里面已经安装的应用
			synchronized (splashItems) {
				Iterator<AdSource> iter = splashItems.iterator();
				while(iter.hasNext()) {
					AdSource source = iter.next();
					try {
						// getPackageInfo returns only when the package is installed; for a missing
						// package it throws, the catch swallows it, and the entry stays.
						getPackageManager().getPackageInfo(source.packageName, 0);
        				iter.remove();
        			} catch(Exception ex) {}
				}	
			}
			// 去掉splash里面已经安装的应用
			synchronized (splash) {
				Iterator<AdInfo> iter = splash.iterator();
				while(iter.hasNext()) {
					AdInfo info = iter.next();
					try {
						getPackageManager().getPackageInfo(info.packageName, 0);
        				iter.remove();
        			} catch(Exception ex) {}
				}	
			}
			// 再去掉splashItems中已经安装广告应用的network
			synchronized (splashItems) {
				// Locks are always taken in the order splashItems then splash, so the lockstep
				// walk below can remove from both lists as one pair.
				synchronized (splash) {
					Iterator<AdInfo> iterSplash = splash.iterator();
					Iterator<AdSource> iterItems = splashItems.iterator();
					while(iterSplash.hasNext() && iterItems.hasNext()) {
						AdInfo info = iterSplash.next();
						iterItems.next();
						if(info.packages != null && info.packages.length > 0) {
							for(int i = 0; i < info.packages.length; ++i) {
								if(TextUtils.isEmpty(info.packages[i])) {
									continue;
								}
								try {
									// getInstallerPackageName throws for a package that is not
									// installed, so reaching the removal means one of the ad's
									// related packages is present.
									getPackageManager().getInstallerPackageName(info.packages[i]);
			        				// Both iterators remove together, so the two lists stay
			        				// aligned by index.
			        				iterSplash.remove();
			        				iterItems.remove();
			        				break;
			        			} catch(Exception ex) {}
							}
						}
					}
				}                                
			}
		} else if(type == 1) {
			// 先去掉pushItems里面已经安装的应用
			synchronized (pushItems) {
				Iterator<AdSource> iter = pushItems.iterator();
				while(iter.hasNext()) {
					AdSource source = iter.next();
					try {
						getPackageManager().getPackageInfo(source.packageName, 0);
						iter.remove();
	    			} catch(Exception ex) {}
				}	
			}
			// 去掉push里面已经安装的应用
			synchronized (push) {
				Iterator<PushMessage> iter = push.iterator();
				while(iter.hasNext()) {
					PushMessage msg = iter.next();
					try {
						getPackageManager().getPackageInfo(msg.packageName, 0);
        				iter.remove();
        			} catch(Exception ex) {}
				}
			}
			for(int i = 0; i < pushItems.size(); ++i) {
				AdSource sourcem = pushItems.get(i);
				if(sourcem == null) {
					continue;
				}
			}
			for(int i = 0; i < push.size(); ++i) {
				PushMessage pushm = push.get(i);
				if(pushm != null) {
				}
			}
		}
	}
	
	/**
	 * Works on filtered copies and leaves the shared lists unchanged. Each list drops entries
	 * whose packageName is in packages, then an index is drawn by weight over the source copy and
	 * used to read the message copy.
	 */
	private PushMessage filterNotPushPackages(List<String> packages) {
		List<AdSource> newPushItems = new ArrayList<AdSource>();
		Iterator<AdSource> iterPushItems = pushItems.iterator();
		while (iterPushItems.hasNext()) {
			AdSource source = iterPushItems.next();
			boolean excluded = false;
			Iterator<String> iterPackages = packages.iterator();
			while (iterPackages.hasNext()) {
				String pkg = iterPackages.next();
				if (source.packageName != null && source.packageName.equals(pkg)) {
					excluded = true;
					break;
				}
			}
			if (excluded == false) {
				newPushItems.add(source);
			}
		}
		List<PushMessage> newPush = new ArrayList<PushMessage>();
		Iterator<PushMessage> iterPush = push.iterator();
		while (iterPush.hasNext()) {
			PushMessage msg = iterPush.next();
			boolean excluded = false;
			Iterator<String> iterPackages = packages.iterator();
			while (iterPackages.hasNext()) {
				String pkg = iterPackages.next();
				if (msg.packageName != null && msg.packageName.equals(pkg)) {
					excluded = true;
					break;
				}
			}
			if (excluded == false) {
				newPush.add(msg);
			}			
		}
		// Weighted pick: with weights 1 and 3 the sum is 4; a random value of 0.5 gives dest 2,
		// the running total 1 is below it, and 4 reaches it, so index 1 is chosen.
		double weightSum = 0;
    	for(int i = 0; i < newPushItems.size(); ++i) {
			weightSum += newPushItems.get(i).weight;
		}
    	
    	double randomness = new Random().nextDouble();
    	double probability = 0d;
    	double dest = weightSum * randomness;
    	int currentIndex = -1;
    	for(AdSource source : newPushItems) {
    		currentIndex++;
    		probability += source.weight;
    		if(probability >= dest) {
    	    	break;
    		}
    	}
    	// An index of -1 happens only when no sources remain. An index past the message list
    	// happens when the two copies differ in length; either case gives null.
    	if(currentIndex < 0 || currentIndex >= newPush.size()) {
    		return null;
    	} else {
    		PushMessage message = newPush.get(currentIndex);
    		// An ad whose package is the literal "empty" acts as a slot that shows nothing.
    		if("empty".equals(message.packageName)) {
    			return null;
    		} else {
    			return message;
    		}
    	}
	}
	
    public static BaseApplication getInstance() {
    	return app;
    }

    /**
     * 自动下载Zip文件
     */
    public void autoDownZip() {
		// Starts with en_server. In China, cn_server is used only when its use_gp value is "true",
		// "on" or "1"; otherwise it falls back to en_server.
		Map<String, String> maps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "en_server"));
		if(PromoConfig.getInstance().isChina()) {
			maps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "cn_server"));
			String enabled = maps.get("use_gp");
			boolean usePlay = false;
			if(!TextUtils.isEmpty(enabled)) {
				if("true".equals(enabled) || "on".equals(enabled) || "1".equals(enabled)) {
					usePlay = true;
				} else {
					usePlay = false;
				}
			}
			if(!usePlay) {
				maps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "en_server")); // 如果不能用GP，则使用正常的Zip文件
			}
		}
		if (maps != null) {
			final String zipUrl = maps.get("zip");
			final String version = maps.get("version");
			// With no zip URL the stored files are not replaced, and ad settings are read straight
			// from the online parameters.
			if (TextUtils.isEmpty(zipUrl)) {
				// 本地初始化，使用原先的数据
				initUmeng(BaseApplication.getInstance());
				return;
			}
			submit(new Runnable() {
				@Override
				public void run() {
					String outPath = null;
					try {
						// A successful download is then read from "zipdata.zip" in the app's
						// private files directory.
						if(Downloader.getInstance().download(zipUrl, null)) {
							outPath = "zipdata.zip";
						}
						if(outPath != null && !TextUtils.isEmpty(outPath)) {
							File inputFile = BaseApplication.this.getFileStreamPath(outPath);
							// Old extracted files are removed only when the new archive has data.
							// deleteZip still does nothing unless the version-change flag is set.
							if(inputFile.length() > 0) {
								deleteZip();
							}
							// The returned names string is kept as the zip file list, which
							// initLocalFiles and deleteZip later split on commas.
							String names = AdUtils.extractZip(inputFile, BaseApplication.this.getFilesDir());
							inputFile.delete();
							// 托管配置文件config.json
							inputFile = new File(BaseApplication.this.getFilesDir(), "config.json");
							// A zip without config.json is not recorded as the new version, so the
							// next version check will ask for it again.
							if(inputFile.exists()) {
								getConfiguration().setZipVersion(version);
								getConfiguration().setZipFiles(names);
								parseZipDir("config.json", true);
							} else {
								// 本地初始化，使用原先的数据
								initUmeng(BaseApplication.getInstance());
							}
						}
					} catch(Exception ex) {
			            // 本地初始化，使用原先的数据
			            initUmeng(BaseApplication.getInstance());
					}
				}
			});
		}
    }
    /**
     * 获取正在使用的Banner广告
     */
    public String currentBannerAd() {
    	// Drops null entries, entries with an empty network and entries AdUtils rejects, then
    	// picks one network by its share of the total weight.
    	List<AdSource> items = getBannerAdList();
		if(items == null) {
			return null;
		} else {
			List<AdSource> tempList = new ArrayList<AdSource>(4);
			int length = items.size();
        	for(int i = 0; i < length; ++i) {
        		AdSource item = items.get(i);
        		if(item == null || TextUtils.isEmpty(item.network) || !AdUtils.isValidNetwork(item.network)) {
        			continue;
        		}
        		tempList.add(item);
        	}
			// Cumulative weights: weights 2, 1 and 3 give [2, 3, 6]. The first total greater than
			// the random number wins, so 2 selects the third network.
			int[] integralList = new int[tempList.size()];
			int totalIntegral = 0;
			for(int i = 0; i < tempList.size(); ++i) {
				AdSource item = tempList.get(i);
				totalIntegral += item.weight;
				integralList[i] = totalIntegral;
			}
			int randomNumber = RandomUtils.randomBelow(totalIntegral);
			for(int i = 0; i < integralList.length; ++i) {
				if(integralList[i] > randomNumber) {
					return tempList.get(i).network;
				}
			}
		}
		return null;
    }
    /**
     * 获取当前正在使用的全屏广告
     */
	public String currentGameAd() {
		List<AdSource> items = null;
		// gameCtrl "0" always uses ngs_ctrl; "2" uses cn_ngs_ctrl in China and ngs_ctrl elsewhere.
		// Any other value prefers ngs_ctrl when a global config exists, then falls back to the
		// China check.
		if(AdConfig.gameCtrl.equalsIgnoreCase("0")) {
			items = new SourceParser().getExeSources(UMGameAgent.getConfigParams(this, "ngs_ctrl"));
		} else if(AdConfig.gameCtrl.equalsIgnoreCase("2")) {
			if(PromoConfig.getInstance().isChina()) {
				items = new SourceParser().getExeSources(UMGameAgent.getConfigParams(this, "cn_ngs_ctrl"));
			} else {
				items = new SourceParser().getExeSources(UMGameAgent.getConfigParams(this, "ngs_ctrl"));
			}
		} else {
        	if(PromoConfig.getInstance().isGlobalConfigured()) {
        		items = new SourceParser().getExeSources(UMGameAgent.getConfigParams(this, "ngs_ctrl"));
        	} else if(PromoConfig.getInstance().isChina()) {
        		items = new SourceParser().getExeSources(UMGameAgent.getConfigParams(this, "cn_ngs_ctrl"));
        	} else {
        		items = new SourceParser().getExeSources(UMGameAgent.getConfigParams(this, "ngs_ctrl"));
        	}
		}
		if(!AdConfig.exeEnabled || items == null) {
			return null;
		} else {
			// The shared adSources list is built only once, while it is null. Later calls reuse it
			// and only repeat the removal passes below.
			if(AdConfig.adSources == null) {
				AdConfig.adSources = new ArrayList<AdSource>();
				for(int i = 0; i < items.size(); ++i) {
					if(AdConfig.adSources.size() == 0) {
						AdConfig.adSources.add(items.get(i));
					} else {
						// Insertion sort by descending weight: a source goes before the first
						// entry with a lower weight, so equal weights keep their parse order.
						// Weights 3, 5, 3 become 5, 3, 3.
						int sizeBefore = AdConfig.adSources.size();
						for(int j = 0; j < AdConfig.adSources.size(); ++j) {
							if(items.get(i).weight > AdConfig.adSources.get(j).weight) {
								AdConfig.adSources.add(j, items.get(i));
								break;
							}
						}
						// An unchanged size means no lower-weight entry was found, so the source
						// is appended at the end.
						if(sizeBefore == AdConfig.adSources.size()) {
							AdConfig.adSources.add(items.get(i));
						}
					}
				}
				// For each network that has a full-screen ID in ad_ids but no parsed source, a
				// source holding only the network name is appended to the end of adSources.
				Map<String, String> maps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "ad_ids"));
				if(maps != null && maps.size() > 0) {
					String admob_full = maps.get("admob_full");
					if(!TextUtils.isEmpty(admob_full)) {
						boolean check_admob_full = false;
						for(AdSource s : AdConfig.adSources) {
							if(s.network.equalsIgnoreCase("admob")) {
								check_admob_full = true;
							}
						}
						if(!check_admob_full) {
							AdSource tempSource = new AdSource();
							tempSource.network = "admob";
							AdConfig.adSources.add(tempSource);
						}
					}
					String inmobi_full = maps.get("inmobi_full");
					if(!TextUtils.isEmpty(inmobi_full)) {
						boolean check_inmobi_full = false;
						for(AdSource s : AdConfig.adSources) {
							if(s.network.equalsIgnoreCase("inmobi")) {
								check_inmobi_full = true;
							}
						}
						if(!check_inmobi_full) {
							AdSource tempSource = new AdSource();
							tempSource.network = "inmobi";
							AdConfig.adSources.add(tempSource);
						}
					}
					
					String facebook_full = maps.get("fb_f");
					if(!TextUtils.isEmpty(facebook_full)) {
						boolean check_facebook_full = false;
						for(AdSource s : AdConfig.adSources) {
							if(s.network.equalsIgnoreCase("facebook")) {
								check_facebook_full = true;
							}
						}
						if(!check_facebook_full) {
							AdSource tempSource = new AdSource();
							tempSource.network = "facebook";
							AdConfig.adSources.add(tempSource);
						}
					}
					
					String chartboost = maps.get("chartboost");
					if(!TextUtils.isEmpty(chartboost)) {
						boolean check_chartboost = false;
						for(AdSource s : AdConfig.adSources) {
							if(s.network.equalsIgnoreCase("chartboost")) {
								check_chartboost = true;
							}
						}
						if(!check_chartboost) {
							AdSource tempSource = new AdSource();
							tempSource.network = "chartboost";
							AdConfig.adSources.add(tempSource);
						}
					}
					
					String mq_full = maps.get("mq_full");
					if(!TextUtils.isEmpty(mq_full)) {
						boolean check_mq_full = false;
						for(AdSource s : AdConfig.adSources) {
							if(s.network.equalsIgnoreCase("mq")) {
								check_mq_full = true;
							}
						}
						if(!check_mq_full) {
							AdSource tempSource = new AdSource();
							tempSource.network = "mq";
							AdConfig.adSources.add(tempSource);
						}
					}
				}
			}
			// Stepping i back after each removal re-checks the element that shifted into the freed
			// slot.
			for(int i = 0; i < AdConfig.adSources.size(); ++i) {
				if(AdConfig.adSources.get(i).weight == -1) {
					AdConfig.adSources.remove(i);
					i--;
				}
			}
			for(int i = 0; i < AdConfig.adSources.size(); ++i) {
				if(!AdUtils.isValidNetwork(AdConfig.adSources.get(i).network)) {
					AdConfig.adSources.remove(i);
					i--;
				}
			}
    		// The weighted pick below draws from the freshly parsed items, not from adSources, and
    		// the list is also stored in AdConfig.lastSources.
    		AdConfig.lastSources = items;
			if(items == null || items.size() <= 0) {
				return null;
			} else {
				double weightSum = 0;
				// Only positive weights go into the sum, but the running total below adds every
				// weight, so a negative weight lowers it. With weights 2 and 3 and randomness 0.5,
				// dest is 2.5 and the second network wins.
				for(int i = 0; i < items.size(); ++i) {
					if(items.get(i).weight > 0)
						weightSum = weightSum + items.get(i).weight;
				}
				double randomness = new Random().nextDouble();
				double probability = 0d;
				double dest = weightSum * randomness;
				for(AdSource source : items) {
					probability = probability + source.weight;
					if(probability >= dest) {
						if(TextUtils.isEmpty(source.network)) {
							return null;
						}
						return source.network;
					}
				}
			}
		}
    	return null;
	}
	
	/**
	 * Drops installed apps and country mismatches from the shared push lists first, so those
	 * removals persist for later calls. It then uses the same weighted index pick as
	 * filterNotPushPackages.
	 */
	public PushMessage currentNotification() {
		if(pushItems != null && pushItems.size() > 0) {
    		filterInstallPackages(1);
    		filterCountriesPush();
    		double weightSum = 0;
        	for(int i = 0; i < pushItems.size(); ++i) {
				weightSum += pushItems.get(i).weight;
			}
        	double randomness = new Random().nextDouble();
        	double probability = 0d;
        	double dest = weightSum * randomness;
        	int currentIndex = -1;
        	for(AdSource source : pushItems) {
        		currentIndex++;
        		probability += source.weight;
        		if(probability >= dest) {
        	    	break;
        		}
        	}
        	if(currentIndex < 0 || currentIndex >= push.size()) {
        		return null;
        	} else {
        		PushMessage message = push.get(currentIndex);
        		if("empty".equals(message.packageName)) {
        			return null;
        		} else {
        			return message;
        		}
        	}
    	}
		return null;
	}
	
	/**
	 * Same as the no-argument version, but packages named in the list are also excluded, on
	 * copies, before picking.
	 */
	public PushMessage currentNotification(List<String> packages) {
		if(pushItems != null && pushItems.size() > 0) {
    		filterInstallPackages(1);
    		filterCountriesPush();
    		return filterNotPushPackages(packages);
    	}
		return null;
	}
	
	public AdInfo currentSplash() {
		if(splashItems != null && splashItems.size() > 0) {
			int splashItemsSize = splashItems.size();
			ArrayList<Integer> indexArray = new ArrayList<Integer>();
			// Looks for installed packages by index first, so the matching splash entries can be
			// removed from both paired lists.
			for(int i = 0; i < splashItemsSize; ++i) {
				String pkgName = splashItems.get(i).packageName;
				ApplicationInfo tempInfo = null;
				try {
					tempInfo = getApplicationContext().getPackageManager().getApplicationInfo(pkgName, 0);
				} catch (Exception e) {
				}
				if(tempInfo != null) {
					indexArray.add(i);
				}
			}
			// 从后往前删除，避免下标移位
			for(int i = indexArray.size() - 1; i >= 0; --i) {
				int index = indexArray.get(i);
				splashItems.remove(index);
				splash.remove(index);
			}
			splashItemsSize = splashItems.size();
			int[] integralList = new int[splashItemsSize];
			int totalIntegral = 0;
			for(int i = 0; i < splashItemsSize; ++i) {
				totalIntegral += splashItems.get(i).weight;
				integralList[i] = totalIntegral;
			}
			// With no entries left, or a total weight of zero or less, nothing can be chosen and
			// null is returned.
			if(totalIntegral <= 0) {
				return null;
			}
			Random random = new Random();
			int randomNumber = random.nextInt(totalIntegral);
			// Weights 2, 3 and 5 give [2, 5, 10] and nextInt(10) returns 0 to 9. Values 0 to 1
			// pick splash 0, 2 to 4 pick splash 1 and 5 to 9 pick splash 2.
			for(int i = 0; i < integralList.length; ++i) {
				if(i == 0 && randomNumber < splashItems.get(i).weight) {
					return splash.get(i);
				} else if(i < splashItemsSize - 1 && randomNumber >= integralList[i] && randomNumber < integralList[i + 1]) {
					return splash.get(i + 1);
				}
			}
			// Reached only when no range matched. A uniformly random entry is then used, and it is
			// rejected if it is an "empty" slot or has no tags.
			int randIndex = random.nextInt(splashItemsSize);
			AdInfo info = splash.get(randIndex);
			if("empty".equals(info.packageName)) {
				return null;
			} else if(info.tags == null) {
				return null;
			} else {
				return info;
			}
		}
		return null;
	}
	
	public void deleteZip() {
		if(!delete) {
			return;
		}
		// names is the comma-separated file list saved after the last extraction; each file is
		// deleted from the files directory.
		String names = getConfiguration().getZipFiles();
		if(names == null) {
			return;
		}
		String[] nameArray = names.split(",");
		for(int i = 0; i < nameArray.length; ++i) {
			try {
				File file = new File(getFilesDir(), nameArray[i]);
				if(file.exists()) {
					file.delete();
				}
			} catch(Exception ex) {}
		}
	}
	/**
	 * 下载多媒体资源，缓存进GameApplication.BITMAPCACHE目录。
	 */
	public void downloadResources(final String url) {
		// Blank or null URLs are ignored before any path is built.
		if(url == null || url.trim().length() == 0) {
			return;
		}
		String filePrefix = GameApplication.BITMAPCACHE + File.separator + "img-" + url.hashCode();
		int pos = url.lastIndexOf('/');
		if(pos > 0) {
			String fileUrl = url.substring(pos + 1);
			filePrefix = GameApplication.BITMAPCACHE + File.separator + "img-" + fileUrl.hashCode();
		}
		File file1 = new File(filePrefix);
		// An existing cache file is never downloaded again, even if the remote image has changed.
		if(!file1.exists()) {
			final String targetPath = filePrefix;
			submit(new Runnable() {
				@Override
				public void run() {
					try {
						String tempPath = targetPath;
						if(!Downloader.getInstance().download(url, targetPath)) {
							tempPath = null;
						}
						if(TextUtils.isEmpty(tempPath)) {
							return;
						}
						File target = new File(tempPath);
						// A zero-length download is deleted, so the exists check above will try it
						// again on a later call.
						if(target.length() == 0) {
							if(target.exists()) {
                        		target.delete();
                        	}
	                        return;
						} else {
							target.renameTo(new File(targetPath));
						}
					} catch(Exception ex) {}
				}
			});
		}
	}
	
	/**
	 *过滤不符合要求的Push广告（过滤国家）
	 */
	public void filterCountriesPush() {
		// 去掉不符合要求的PUSH广告实体
		synchronized (pushItems) {
		    Iterator<AdSource> iter = pushItems.iterator();
			while(iter.hasNext()) {
				AdSource source = iter.next();
				boolean needRemove = false;
				// An include list takes priority: when countries is set, excludeCountries is
				// ignored. The entry survives only if one code matches.
				if(!TextUtils.isEmpty(source.countries)) {
					String[] list = source.countries.split(",");
					// Codes are compared with the full default locale string, such as "en_US",
					// ignoring case. A bare "US", or a code with surrounding spaces, never
					// matches.
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(!hit) {
						needRemove = true;
					}
				} else if(!TextUtils.isEmpty(source.excludeCountries)) {
					String[] list = source.excludeCountries.split(",");
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(hit) {
						needRemove = true;
					}
				}
				if(needRemove) {
					iter.remove();
				}
			}
		}
		
		// Filters the paired message list with the same rules, using the country fields copied
		// from its source during parsing.
		synchronized (push) {
		    Iterator<PushMessage> iter = push.iterator();
			while(iter.hasNext()) {
				PushMessage message = iter.next();
				boolean needRemove = false;
				if(!TextUtils.isEmpty(message.countries)) {
					String[] list = message.countries.split(",");
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(!hit) {
						needRemove = true;
					}
				} else if(!TextUtils.isEmpty(message.excludeCountries)) {
					String[] list = message.excludeCountries.split(",");
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(hit) {
						needRemove = true;
					}
				}
				if(needRemove) {
					iter.remove();
				}
			}
		}
	}
    /**
	 *过滤不符合要求的Splash广告（过滤国家）
	 */
	public void filterCountriesSplash() {
		// 去掉不符合要求的SPLASH广告实体
		synchronized (splashItems) {
		    Iterator<AdSource> iter = splashItems.iterator();
			while(iter.hasNext()) {
				AdSource source = iter.next();
				boolean needRemove = false;
				if(!TextUtils.isEmpty(source.countries)) {
					String[] list = source.countries.split(",");
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(!hit) {
						needRemove = true;
					}
				} else if(!TextUtils.isEmpty(source.excludeCountries)) {
					String[] list = source.excludeCountries.split(",");
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(hit) {
						needRemove = true;
					}
				}
				if(needRemove) {
					iter.remove();
				}
			}
		}
		
		synchronized (splash) {
			Iterator<AdInfo> iter = splash.iterator();
			while(iter.hasNext()) {
				AdInfo info = iter.next();
				boolean needRemove = false;
				if(!TextUtils.isEmpty(info.countries)) {
					String[] list = info.countries.split(",");
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(!hit) {
						needRemove = true;
					}
				} else if(!TextUtils.isEmpty(info.excludeCountries)) {
					String[] list = info.excludeCountries.split(",");
					String country = Locale.getDefault().toString();
					boolean hit = false;
					for(String code : list) {
						if(TextUtils.isEmpty(code)) {
							continue;
						}
						if(code.equalsIgnoreCase(country)) {
							hit = true;
						}
					}
					if(hit) {
						needRemove = true;
					}
				}
				if(needRemove) {
					iter.remove();
				}
			}
		}
	}
	
    /**
     * Uses the same key choice as currentGameAd, but reads the banner_ctrl and cn_b_ctrl
     * parameters and is driven by bannerCtrl.
     */
    public List<AdSource> getBannerAdList() {
		List<AdSource> items;
		if(AdConfig.bannerCtrl.equalsIgnoreCase("0")) {
			items = new SourceParser().getAutoSources(UMGameAgent.getConfigParams(this, "banner_ctrl"));
		} else if(AdConfig.bannerCtrl.equalsIgnoreCase("2")) {
			if(PromoConfig.getInstance().isChina()) {
				items = new SourceParser().getAutoSources(UMGameAgent.getConfigParams(this, "cn_b_ctrl"));
			} else {
				items = new SourceParser().getAutoSources(UMGameAgent.getConfigParams(this, "banner_ctrl"));
			}
		} else {
        	if(PromoConfig.getInstance().isGlobalConfigured()) {
        		items = new SourceParser().getAutoSources(UMGameAgent.getConfigParams(this, "banner_ctrl"));
        	} else if(PromoConfig.getInstance().isChina()) {
        		items = new SourceParser().getAutoSources(UMGameAgent.getConfigParams(this, "cn_b_ctrl"));
        	} else {
        		items = new SourceParser().getAutoSources(UMGameAgent.getConfigParams(this, "banner_ctrl"));
        	}
		}
		return items;
    }
    
	public AppConfig getConfiguration() {
		return configuration;
	}
    /**
     * Joins the lines of a file in the app's files directory without line breaks. An empty name or
     * any read failure, such as a missing file, gives "".
     */
    public String getJsonString(String file) {
		StringBuilder info = new StringBuilder();
		if(TextUtils.isEmpty(file)) {
			return info.toString();
		} else {
			File dataFile = getFileStreamPath(file);
			if(dataFile == null) {
				return info.toString();
			}
			try {
				// A parsed JSON file survives the lost line breaks unless a string value spans
				// lines.
				Scanner scanner = new Scanner(dataFile, "UTF-8");
				while(scanner.hasNextLine()) {
					info.append(scanner.nextLine());
				}
				scanner.close();
				return info.toString();
			} catch (Exception e) {
			}
		}
		return "";
    }
    /**
	 *根据Package name获得Splash广告实体类
	 */
    public AdInfo getSplash(String pkgName) {
    	if (splash != null && splash.size() > 0) {
			Iterator<AdInfo> iter = splash.iterator();
			while(iter.hasNext()) {
				AdInfo info = iter.next();
				if(info.packageName.equals(pkgName)) {
					return info;
				}
			}
			return null;
		} else {
			return null;
		}
    }
    
    /**
     * If any file from the last extraction is missing, the rest are deleted and the zip is
     * downloaded again. Otherwise config.json is parsed from disk.
     */
    public void initLocalFiles() {
    	boolean filesMissing = false;
    	String names = getConfiguration().getZipFiles();
    	// With no recorded file list, nothing counts as missing, so parsing runs at once.
    	if(names != null) {
    		String[] nameArray = names.split(",");
    		for(int i = 0; i < nameArray.length; ++i) {
    			try {
    				File file = new File(getFilesDir(), nameArray[i]);
        			if(!file.exists()) {
        				filesMissing = true;
        			}
    			} catch(Exception ex) {}
    		}
    	}
    	if(filesMissing) {
        	if(names != null) {
        		String[] nameArray = names.split(",");
        		for(int i = 0; i < nameArray.length; ++i) {
        			try {
        				File file = new File(getFilesDir(), nameArray[i]);
        				if(file.exists()) {
        					file.delete();
        				}
        			} catch(Exception ex) {}
        		}
        	}
        	autoDownZip();
    	} else {
    		parseZipDir("config.json", false);
    	}
    }
    /**
	 *初始化（本地初始化）
	 */
	synchronized public void initUmeng(Application app) {
		Map<String, String> maps = ConfigParser.parse(UMGameAgent.getConfigParams(app, "ad_ctrl"));
		if(maps != null && maps.size() > 0) {
			String tags = maps.get("tag");
			if(tags != null) {
				tags = tags.trim();
				AdConfig.tags = TextUtils.split(tags, ",");
			}
			String ad_delay = maps.get("ad_delay");
			if(ad_delay != null) {
				try {
					// ad_delay is in seconds and stored in milliseconds: "5" becomes 5000. Text
					// that is not a number leaves the old value.
					AdConfig.adDelay = Integer.parseInt(ad_delay) * 1000;
				} catch(Exception ex) {}
			}
			String stickeez = maps.get("stickeez");
			if(stickeez != null) {
				try {
					AdConfig.stickeezEnabled = "on".equalsIgnoreCase(stickeez);
				} catch(Exception ex) {}
			}
		}

		// cn_ad_ids is read first and ad_ids second, so any non-empty ID in ad_ids overrides the
		// same ID from cn_ad_ids.
		maps = ConfigParser.parse(UMGameAgent.getConfigParams(app, "cn_ad_ids"));
		if(maps != null && maps.size() > 0) {
			String admobId = maps.get("admob");
			if(!TextUtils.isEmpty(admobId)) {
				AdConfig.admobId = maps.get("admob");
			}
			String admobFullId = maps.get("admob_full");
			if(!TextUtils.isEmpty(admobFullId)) {
				AdConfig.admobFullId = maps.get("admob_full");
			}
			
			String facebookId = maps.get("fb");
			if(!TextUtils.isEmpty(facebookId)) {
				AdConfig.facebookId = maps.get("fb");
			}
			String facebookFullId = maps.get("fb_f");
			if(!TextUtils.isEmpty(facebookFullId)) {
				AdConfig.facebookFullId = maps.get("fb_f");
			}
			
			String inmobiId = maps.get("inmobi");
			if(!TextUtils.isEmpty(inmobiId)) {
				AdConfig.inmobiId = maps.get("inmobi");
			}
			String inmobiFullId = maps.get("inmobi_full");
			if(!TextUtils.isEmpty(inmobiFullId)) {
				AdConfig.inmobiFullId = maps.get("inmobi_full");
			}
			
			String chartboost = maps.get("chartboost");
			if(!TextUtils.isEmpty(chartboost)) {
				// Several Chartboost IDs can be given, separated by commas.
				AdConfig.chartboostIds = maps.get("chartboost").split(",");
			}
			
			String mqAppId = maps.get("mq_appid");
			if(!TextUtils.isEmpty(mqAppId)) {
				AdConfig.mqAppId = maps.get("mq_appid");
			}
			String mqId = maps.get("mq");
			if(!TextUtils.isEmpty(mqId)) {
				AdConfig.mqId = maps.get("mq");
			}
			String mqFullId = maps.get("mq_full");
			if(!TextUtils.isEmpty(mqFullId)) {
				AdConfig.mqFullId = maps.get("mq_full");
			}
			
			String vungle = maps.get("vungle");
			if(!TextUtils.isEmpty(vungle)) {
				AdConfig.vungleId = maps.get("vungle");
			}
			String unityId = maps.get("unity");
			if(!TextUtils.isEmpty(unityId)) {
				AdConfig.unityId = maps.get("unity");
			}
		}
		
		maps = ConfigParser.parse(UMGameAgent.getConfigParams(app, "ad_ids"));
		if(maps != null && maps.size() > 0) {
			String admobId = maps.get("admob");
			if(!TextUtils.isEmpty(admobId)) {
				AdConfig.admobId = maps.get("admob");
			}
			String admobFullId = maps.get("admob_full");
			if(!TextUtils.isEmpty(admobFullId)) {
				AdConfig.admobFullId = maps.get("admob_full");
			}
			
			String facebookId = maps.get("fb");
			if(!TextUtils.isEmpty(facebookId)) {
				AdConfig.facebookId = maps.get("fb");
			}
			String facebookFullId = maps.get("fb_f");
			if(!TextUtils.isEmpty(facebookFullId)) {
				AdConfig.facebookFullId = maps.get("fb_f");
			}
			
			String inmobiId = maps.get("inmobi");
			if(!TextUtils.isEmpty(inmobiId)) {
				AdConfig.inmobiId = maps.get("inmobi");
			}
			String inmobiFullId = maps.get("inmobi_full");
			if(!TextUtils.isEmpty(inmobiFullId)) {
				AdConfig.inmobiFullId = maps.get("inmobi_full");
			}
			
			String chartboost = maps.get("chartboost");
			if(!TextUtils.isEmpty(chartboost)) {
				AdConfig.chartboostIds = maps.get("chartboost").split(",");
			}
			
			String mqAppId = maps.get("mq_appid");
			if(!TextUtils.isEmpty(mqAppId)) {
				AdConfig.mqAppId = maps.get("mq_appid");
			}
			String mqId = maps.get("mq");
			if(!TextUtils.isEmpty(mqId)) {
				AdConfig.mqId = maps.get("mq");
			}
			String mqFullId = maps.get("mq_full");
			if(!TextUtils.isEmpty(mqFullId)) {
				AdConfig.mqFullId = maps.get("mq_full");
			}
			
			String vungle = maps.get("vungle");
			if(!TextUtils.isEmpty(vungle)) {
				AdConfig.vungleId = maps.get("vungle");
			}
			String unityId = maps.get("unity");
			if(!TextUtils.isEmpty(unityId)) {
				AdConfig.unityId = maps.get("unity");
			}
		}
		maps = ConfigParser.parse(UMGameAgent.getConfigParams(app, "op_ctrl"));
		if(maps != null && maps.size() > 0) {
			String mybannerId = maps.get("mybanner");
			if(!TextUtils.isEmpty(mybannerId)) {
				AdConfig.myBannerId = maps.get("mybanner");
			}
			String exitId = maps.get("exit");
			if(!TextUtils.isEmpty(exitId)) {
				AdConfig.exitId = maps.get("exit");
			}
		}
		
    	// The "set" value of cn_b_ctrl and cn_ngs_ctrl chooses which parameter key getBannerAdList
    	// and currentGameAd read.
    	maps = ConfigParser.parse(UMGameAgent.getConfigParams(app, "cn_b_ctrl"));
    	if(maps != null && maps.size() > 0) {
    		if(!TextUtils.isEmpty(maps.get("set"))) {
    			AdConfig.bannerCtrl = maps.get("set");
    		}
    	}
    	maps = ConfigParser.parse(UMGameAgent.getConfigParams(app, "cn_ngs_ctrl"));
    	if(maps != null && maps.size() > 0) {
			if(!TextUtils.isEmpty(maps.get("set"))) {
				AdConfig.gameCtrl = maps.get("set");
			}
    	}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The static instance and configuration must be set before initItems, because initItems
		// and the code it triggers use both.
		app = this;
		configuration = new AppConfig(getApplicationContext());
		Map<String, String> debugMaps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "debug"));
		if(debugMaps != null) {
			String debug = debugMaps.get("debug");
        	// Only the exact upper-case "ON" turns on debug logging.
        	if("ON".equals(debug)) {
        		Logger.enableDebug();
        	}
		}
		Map<String, String> facebookMaps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "facebook"));
    	// A check value of "0" marks Facebook as installed without probing. Otherwise the flag is
    	// set only if the Facebook app's package is found.
    	if("0".equals(facebookMaps.get("check"))) {
    		AdConfig.facebookInstalled = 1;
    	} else {
    		try {
    			PackageInfo tempInfo = getPackageManager().getPackageInfo("com.facebook.katana", 0);
    			if(tempInfo != null) {
    				AdConfig.facebookInstalled = 1;
    			}
    		} catch (Exception e) {
    			Logger.log("Facebook Client is Nof found!", "Facebook");
    		}
    	}
    	initItems();
    	UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				// While something is listening, message 121 is sent to AdRegistry's handler each
				// time online data arrives.
				if(AdConfig.configListening == true) {
					AdRegistry.handler.sendEmptyMessage(121);
				}
				String zipVersion = getConfiguration().getZipVersion();
				boolean shouldReq = true;
	        	delete = false;
	        	// A stored version of "0.0" means no zip has been extracted yet, so a download is
	        	// always requested.
	        	if(!"0.0".equals(zipVersion)) {
	        		String newVersion = getNewZipVersion();
		        	if(newVersion == null) {
		        		shouldReq = false;
		        	} else {
		        		if(zipVersion.equals(newVersion)) {
		        			shouldReq = false;
		        		} else {
		        			shouldReq = true;
		        			// The flag is set only when the version changes, so deleteZip removes
		        			// the previous files just before the new zip is extracted.
		        			delete = true;
		        		}
		        	}
	        	}
	        	if(shouldReq) {
	        		autoDownZip();
	        	}
			}
		});
	}
	
	private String getNewZipVersion() {
		Map<String, String> maps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "en_server"));
		// Matches only the exact zh_CN default locale, while autoDownZip uses PromoConfig to
		// decide the same server choice.
		if (Locale.CHINA.equals(Locale.getDefault())) {
			maps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "cn_server"));
    		String enabled = maps.get("use_gp");
    		boolean usePlay = false;
    		if(!TextUtils.isEmpty(enabled)) {
    			if("true".equals(enabled) || "on".equals(enabled) || "1".equals(enabled)) {
    				usePlay = true;
    			} else {
    				usePlay = false;
    			}
    		}
    		if(!usePlay) {
    			maps = ConfigParser.parse(UMGameAgent.getConfigParams(this, "en_server"));
    		}
        }
		if(maps != null) {
			return maps.get("version");
		}
		return null;
	}
	/**
	 * Counts every matching pair after trimming, ignoring case. Tags [a, b] against ad tags [A, c,
	 * b] give 2; a null array ends in the catch and gives 0.
	 */
	private int hit(String[] tags, String[] adTags) {
		int count = 0;
		try {
			for(int i = 0; i < tags.length; ++i) {
				String tag = tags[i].trim();
				for(int j = 0; j < adTags.length; ++j) {
					String adTag = adTags[j].trim();
					if(tag.equalsIgnoreCase(adTag)) {
						count++;
					}
				}
			}
			return count;
		} catch(Exception ex) {}
		return 0;
	}

	/**
	 * Uses the same version comparison as the online-config listener. With no new version, local
	 * files are loaded only when the application is a GameApplication; otherwise the listener does
	 * the work.
	 */
	private void initItems() {
		String zipVersion = getConfiguration().getZipVersion();
    	boolean newVersion = true;
    	if(!"0.0".equals(zipVersion)) {
    		String nextVersion = getNewZipVersion();
        	if(nextVersion == null) {
        		newVersion = false;
        	} else {
        		if(zipVersion.equals(nextVersion)) {
        			newVersion = false;
        		} else {
        			newVersion = true;
        		}
        	}
    	}
    	if(!newVersion) {
    		Context context = getApplicationContext();
    		if(context instanceof GameApplication) {
    	    	((GameApplication) context).initLocalFiles();
    		}
    	}
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			// Stops new tasks; tasks already queued still run.
			executors.shutdown();
		} catch(Exception ex) {}
	}
	
	public void parseZipDir(final String fileName, final boolean sendAlarm) {
		// The outer task parses the zip's config list. The inner task, also run on the pool,
		// rebuilds the paired lists, so their contents change while other threads may read them.
		submit(new Runnable() {
			@Override
			public void run() {
				String content = getJsonString(fileName);
				final SplashListParser listParser = new SplashListParser(content);
				listParser.parse();
				Map<String, String> opMaps = ConfigParser.parse(UMGameAgent.getConfigParams(BaseApplication.this, "op_ctrl"));
				if(opMaps != null && opMaps.size() > 0) {
					String launchId = opMaps.get("launch");
					if(launchId != null) {
						AdConfig.launchId = opMaps.get("launch");
					}
				}
				submit(new Runnable() {
					@Override
					public void run() {
						splashItems.clear();
						splashItems.addAll(listParser.getSplashSources());
						splash.clear();
						int size = splashItems.size();
						for(int i = 0; i < size; ++i) {
							try {
								AdSource source = splashItems.get(i);
								// Each source's network value is used as the name of the JSON file
								// that describes it.
								String fileContent = getJsonString(source.network);
								SplashParser parser = new SplashParser(fileContent);
								parser.parse();
								AdInfo info = parser.getAdInfo();
								if(info != null) {
									source.packageName = info.packageName;
								}
								if(info != null) {
									source.tags = info.tags;
								}
								// A null info fails here, so the catch below drops its source and
								// keeps both lists the same length.
								info.countries = source.countries;
								info.excludeCountries = source.excludeCountries;
								
								if(!TextUtils.isEmpty(info.imageUrl) && info.imageUrl.startsWith("http://")) {
									downloadResources(info.imageUrl);
								}
								splash.add(info);
							} catch(Exception ex) {
								// A file that can't be read drops its source, so the lists stay paired.
								splashItems.remove(i--);
								size--;
							}
						}
						// Order matters: sorting first sets weights from tags, then installed apps
						// and other-country entries are removed, and only then is the splash data
						// marked parsed.
						sortSplash();
						filterInstallPackages(0);
						filterCountriesSplash();
						AdConfig.splashParsed = true;
						if(!TextUtils.isEmpty(AdConfig.gameListUrl)) {	
							// The local game-list file is named after the last URL segment:
							// ".../games/list.json" reads "list.json". "apps.more" is kept only
							// when the URL has no slash.
							String fileName = "apps.more";
							int lastIndexOf = AdConfig.gameListUrl.lastIndexOf("/");
							if(lastIndexOf >= 0) {
								fileName = AdConfig.gameListUrl.substring(AdConfig.gameListUrl.lastIndexOf("/") + 1);
							}
							String fileData = getJsonString(fileName);
							// This GameListParser hides the outer listParser only inside this
							// block; the push sources below still come from the SplashListParser.
							GameListParser listParser = new GameListParser(fileData);
							listParser.parse();
							gameItems.clear();
							gameItems.addAll(listParser.getGameItems());
							int gameItemSize = gameItems.size();
							for(int i = 0; i < gameItemSize; ++i) {
								GameItem item = gameItems.get(i);
								if(!TextUtils.isEmpty(item.imageUrl) && item.imageUrl.startsWith("http://")) {
									downloadResources(item.imageUrl);
								}
							}
							Context context = getApplicationContext();
					    	if(context instanceof GameApplication) {
					    		((GameApplication) context).initAppData(fileData);
					    	}
						}
						pushItems.clear();
						pushItems.addAll(listParser.getPushSources());
						push.clear();
						int pushSize = pushItems.size();
						for(int i = 0; i < pushSize; ++i) {
							try {
								AdSource source = pushItems.get(i);
								String fileContent = getJsonString(source.network);
								PushParser parser = new PushParser(fileContent);
								parser.parse();
								PushMessage message = parser.getPushMessage();
								if(message != null) {
									source.packageName = message.packageName;
								}
								if(message != null) {
									source.tags = message.tags;
								}
								message.countries = source.countries;
								message.excludeCountries = source.excludeCountries;
								
								if(!TextUtils.isEmpty(message.imageUrl) && message.imageUrl.startsWith("http://")) {
									downloadResources(message.imageUrl);
								}
								push.add(message);
							} catch(Exception ex) {
								// A file that can't be read drops its source, so the lists stay paired.
								pushItems.remove(i--);
								pushSize--;
							}
						}
						// Local initialisation runs only on the first parse; later parses refresh
						// the lists but leave the ad IDs alone.
						if(!AdConfig.umengInitialized) {
							initUmeng(BaseApplication.getInstance());
							AdConfig.umengInitialized = true;
						}
					}
				});
			}
		});
	}
    /**
	 *根据tags排序，将广告优先级高的排在前面
	 */
	public void sortSplash() {
		// Without configured tags the weights and order stay as parsed.
		if(AdConfig.tags == null || AdConfig.tags.length <= 0) {
			return;
		}
		// The inner pass is the same for every tag. baseWeight is captured only on the first pass,
		// so the weight is not multiplied again: base 10 with 2 hits gives 30.
		for(int i = 0; i < AdConfig.tags.length; ++i) {
			for(int j = 0; j < splashItems.size(); ++j) {
				AdSource source = splashItems.get(j);
				source.hitCount = hit(AdConfig.tags, source.tags);
				AdInfo info = splash.get(j);
				info.hitCount = source.hitCount;
				if(i == 0) {
					source.baseWeight = source.weight;
				}
			    source.weight = (source.hitCount + 1) * source.baseWeight;
			}
		}
		// Both lists are sorted by hit count, highest first, with the same comparator.
		// Collections.sort is stable and paired entries share counts, so the pairs stay aligned.
		Collections.sort(splashItems, new Comparator<AdSource>() {
			@Override
			public int compare(AdSource object1, AdSource object2) {
				return -(object1.hitCount - object2.hitCount);
			}
		});
		Collections.sort(splash, new Comparator<AdInfo>() {
			@Override
			public int compare(AdInfo object1, AdInfo object2) {
				return -(object1.hitCount - object2.hitCount);
			}
		});
	}
	
	public void submit(Runnable run) {
		// Runs the task on the shared pool; after onTerminate has shut it down, the pool rejects
		// new tasks.
		executors.execute(run);
	}
}
