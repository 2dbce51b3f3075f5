/*
 * Serves a promo bundle zip and its pictures from a loopback HTTP server, points the app's online
 * parameters at it, and checks what the app does with it: fetching and unpacking, weighted picks,
 * the launch and exit dialogs and the more-games list. The files map is shared by the server
 * handler and bundle(), and zipGets counts zip downloads across relaunches. start() builds the
 * server and serves version 1 before the base start runs, so the first launch already sees the
 * parameters. Each test calls drain() after any step that starts background work, and before it
 * asserts.
 */
package com.torlaria.sharkfever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ads.mediation.AdConfig;
import ads.mediation.AdSource;
import ads.mediation.AppInfo;
import ads.mediation.CustomAd;
import ads.mediation.GameConfig;
import ads.mediation.MoreDialog;
import ads.mediation.TabBar;
import com.sun.net.httpserver.HttpServer;
import com.torlaria.lib.GameApplication;

/**
 * The promo bundle that the online parameters name, served on loopback, as the app fetches and uses
 * it. Its splash promos: reefrush (weight 70, the launch promo), deepdive (30), pearls (0, the exit
 * promo), away (excluded here) and a file that is no JSON, also listed as a push; the games list:
 * Arcade (reefrush, deepdive) and Puzzle (pearls).
 */
public class PromoTest extends GameCase {
	/**
	 * Created once per test instance; start() can run again within a test, and it then keeps this
	 * server, its files and its download count.
	 */
	private HttpServer server;
	private String base;
	/**
	 * Request path to response body; the handler reads it on the server's threads while bundle()
	 * writes it on the test thread.
	 */
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * Counts every request for /bundle.zip, whether or not its body unpacks.
	 */
	private final AtomicInteger zipGets = new AtomicInteger();
	private GameApplication app;

	@Override
	protected void start() {
		// A second start() in the same test skips the setup, so the bundle is not reset to version
		// 1.
		if (server == null) {
			try {
				// Port 0 lets the system pick a free port, and the URL in base is built from the
				// port it chose.
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			server.createContext("/", x -> {
				byte[] body = files.get(x.getRequestURI().getPath());
				if (x.getRequestURI().getPath().equals("/bundle.zip")) {
					zipGets.incrementAndGet();
				}
				// An unknown path gets 404 with length -1, which means no body; a known path gets
				// a fixed-length body.
				x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				try (OutputStream out = x.getResponseBody()) {
					out.write(body == null ? new byte[0] : body);
				}
			});
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
			// Needs base set first, because it writes the server URL into the bundle's JSON files.
			bundle(1, true);
		}
		super.start();
		app = GameApplication.getInstance();
	}

	/**
	 * Stops the app's pool of background tasks at once, so unfinished fetches do not run on into
	 * the next test, then frees the port without delay.
	 */
	@Override
	@After
	public void close() {
		super.close();
		((ThreadPoolExecutor) get(app, "executors")).shutdownNow();
		server.stop(0);
	}

	/** Serves the bundle (when not whole, bytes that are no zip) and names it in the parameters. */
	private void bundle(int version, boolean whole) {
		// The current default locale, so the away entries are excluded and push.json matches on
		// whatever machine runs the test.
		String here = Locale.getDefault().toString();
		// Single quotes stand in for JSON quotes and BASE for the server URL; both are replaced at
		// write time. In splash, broken.json cannot be read, deep is excluded only for xx_XX,
		// pearls has weight 0 and away is excluded for this locale; in push, only push.json lists
		// this locale.
		String[][] json = {
			{ "config.json", "{'splash': [{'file': 'broken.json', 'weight': 50}, {'file': 'reef.json', 'weight': 70}, {'file': 'deep.json', 'weight': 30, 'exclude': 'xx_XX'},"
				+ " {'file': 'pearls.json', 'weight': 0}, {'file': 'away.json', 'weight': 100, 'exclude': '" + here + "'}],"
				+ " 'push': [{'file': 'broken.json', 'weight': 50}, {'file': 'push.json', 'weight': 50, 'countries': 'xx_XX," + here + "'},"
				+ " {'file': 'push_away.json', 'weight': 50, 'countries': 'xx_XX'}], 'more': 'BASE/games.json'}" },
			{ "broken.json", "not json" },
			{ "reef.json", promo("reefrush", "Reef Rush", "market://details?id=com.example.reefrush") },
			{ "deep.json", promo("deepdive", "Deep Dive", "https://example.com/deepdive") },
			{ "pearls.json", promo("pearls", "Pearl Match", "https://example.com/pearls") },
			{ "away.json", promo("away", "Away", "https://example.com/away") },
			{ "push.json", "{'package': 'com.example.reefrush', 'image': 'BASE/reefrush.png'}" },
			{ "push_away.json", "{'package': 'com.example.away', 'image': 'BASE/away.png'}" },
			{ "games.json", "[{'name': 'Arcade', 'apps': [" + app("reefrush", "Reef Rush") + ", " + app("deepdive", "Deep Dive")
				+ "]}, {'name': 'Puzzle', 'apps': [" + app("pearls", "Pearl Match") + "]}]" } };
		try {
			ByteArrayOutputStream zip = new ByteArrayOutputStream();
			try (ZipOutputStream out = new ZipOutputStream(zip)) {
				for (String[] f : json) {
					// Entries sit under a bundle/ folder in the zip, yet the first test expects
					// them unpacked directly into the app's files directory.
					out.putNextEntry(new ZipEntry("bundle/" + f[0]));
					out.write(f[1].replace('\'', '"').replace("BASE", base).getBytes("UTF-8"));
				}
			}
			// When not whole, the download succeeds but yields bytes that cannot be unpacked.
			files.put("/bundle.zip", whole ? zip.toByteArray() : "no zip".getBytes());
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// One 4x4 black PNG is reused for every picture and icon path.
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
			for (String img : new String[] { "reefrush", "deepdive", "pearls", "away" }) {
				files.put("/" + img + ".png", png.toByteArray());
				files.put("/" + img + "_icon.png", png.toByteArray());
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// Names the zip and its version, the launch and exit promo packages, and the weight lists
		// for interstitials and banners; the interstitial entry with weight -1 is never expected
		// in the picks.
		params("en_server={zip=" + base + "/bundle.zip}{version=" + version + "}\n"
				+ "op_ctrl={launch=com.example.reefrush}{exit=com.example.pearls}\n"
				+ "ngs_ctrl={exe=on}{admob=60}{chartboost=40}{self=-1}\nbanner_ctrl={exe=on}{admob=70}{self=30}{facebook=100}\n");
	}

	private static String promo(String pkg, String title, String url) {
		return "{'package': 'com.example." + pkg + "', 'title': '" + title + "', 'message': 'Play " + title + "!', 'url': '"
				+ url + "', 'image': 'BASE/" + pkg + ".png', 'tags': 'fish'}";
	}

	private static String app(String pkg, String name) {
		return "{'package': 'com.example." + pkg + "', 'name': '" + name + "', 'description': 'A game', 'icon': 'BASE/" + pkg
				+ "_icon.png', 'url': 'https://example.com/app/" + pkg + "'}";
	}

	/** Runs the main looper until the app's background work (fetching, unpacking, reading) is done. */
	private void drain() throws InterruptedException {
		// Reads the app's executor by field name.
		ThreadPoolExecutor pool = get(app, "executors");
		for (int i = 0; i < 1000; i++) {
			idle();
			// The counts are approximate, and a looper callback run by idle() can queue new tasks,
			// so the pool must look finished on two checks with an idle in between.
			if (pool.getCompletedTaskCount() == pool.getTaskCount()) {
				idle();
				if (pool.getCompletedTaskCount() == pool.getTaskCount()) {
					return;
				}
			}
			// With up to 1000 rounds of 10 ms, the wait fails after at least about ten seconds.
			Thread.sleep(10);
		}
		throw new AssertionError("the app's background work did not end");
	}

	/**
	 * After the first fetch, the temporary zip is gone and the pictures are cached under "img-"
	 * plus the hash code of the file name. The relaunch at the same version leaves zipGets at 1
	 * and shows the launch promo. An unreadable version 2 is downloaded but leaves the version at
	 * "1"; the readable one moves it to "2".
	 */
	@Test
	public void bundleIsFetchedAgainOnlyForANewVersionAndTheNextLaunchShowsItsPromo() throws Exception {
		drain();
		assertEquals("1", app.getConfiguration().getZipVersion());
		assertTrue(new File(app.getFilesDir(), "reef.json").exists());
		assertFalse(new File(app.getFilesDir(), "zipdata.zip").exists());
		for (String img : new String[] { "reefrush.png", "deepdive.png", "reefrush_icon.png", "deepdive_icon.png", "pearls_icon.png" }) {
			assertTrue(img, new File(GameApplication.BITMAPCACHE, "img-" + img.hashCode()).length() > 0);
		}
		controller.stop().destroy();
		app.onCreate();
		drain();
		start();
		drain();
		assertEquals(1, zipGets.get());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Reef Rush", shadowOf(alert).getTitle());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("market://details?id=com.example.reefrush", opened());

		bundle(2, false);
		app.onCreate();
		drain();
		assertEquals(2, zipGets.get());
		assertEquals("1", app.getConfiguration().getZipVersion());
		bundle(2, true);
		app.onCreate();
		drain();
		assertEquals(3, zipGets.get());
		assertEquals("2", app.getConfiguration().getZipVersion());
	}

	/**
	 * With self as the only interstitial entry at weight 100, the relaunch must show the app's own
	 * CustomAd dialog.
	 */
	@Test
	public void aSelfOnlyInterstitialListShowsTheOwnPromoAtTheNextLaunch() throws Exception {
		drain();
		controller.stop().destroy();
		resetAds();
		params("en_server={zip=" + base + "/bundle.zip}{version=1}\nngs_ctrl={exe=on}{self=100}\n");
		app.onCreate();
		drain();
		start();
		drain();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof CustomAd && shown.isShowing());
	}

	/**
	 * Splash picks skip the unreadable entry, the weight-0 entry and the excluded ones, leaving
	 * reef and deep at 70:30, so about 1400:600 of 2000; the thresholds 1250 and 450 leave room
	 * for chance. Banner picks split about 700:300 and game picks about 600:400, and each is
	 * checked with similar margins. Matching tags take the weights from 70, 30, 0 to 140, 60, 0.
	 * Once reef is installed, only deep is picked, and the single push for this locale has no
	 * candidate left.
	 */
	@Test
	public void picksGoByWeightAndSkipInstalledAppsAndOtherCountries() throws Exception {
		drain();
		Map<String, Long> n = count(2000, () -> app.currentSplash().packageName);
		assertEquals(Arrays.asList("com.example.deepdive", "com.example.reefrush"), List.copyOf(n.keySet()));
		assertTrue(n.toString(), n.get("com.example.reefrush") > 1250 && n.get("com.example.deepdive") > 450);
		n = count(1000, () -> app.currentBannerAd());
		assertEquals(Arrays.asList("admob", "self"), List.copyOf(n.keySet()));
		assertTrue(n.toString(), n.get("admob") > 600 && n.get("self") > 200);
		n = count(1000, () -> app.currentGameAd());
		assertEquals(Arrays.asList("admob", "chartboost"), List.copyOf(n.keySet()));
		assertTrue(n.toString(), n.get("admob") > 500 && n.get("chartboost") > 300);
		assertEquals("com.example.reefrush", app.currentNotification().packageName);
		AdConfig.tags = new String[] { "fish", "sea" };
		app.parseZipDir("config.json", false);
		drain();
		List<AdSource> splash = get(app, "splashItems");
		assertEquals("[com.example.reefrush=140, com.example.deepdive=60, com.example.pearls=0]",
				splash.stream().map(s -> s.packageName + "=" + s.weight).collect(Collectors.toList()).toString());
		install("com.example.reefrush");
		assertEquals(Map.of("com.example.deepdive", 200L), count(200, () -> app.currentSplash().packageName));
		assertNull(app.currentNotification());
		assertEquals(Arrays.asList("Deep Dive", "Pearl Match"), GameConfig.getAppList().stream().map(a -> a.name).collect(Collectors.toList()));
		install("com.example.deepdive");
		install("com.example.pearls");
		assertNull(app.currentSplash());
	}

	/**
	 * A TreeMap keeps the keys sorted, so the key lists compared in the tests come out in a fixed
	 * order; a null pick would throw here.
	 */
	private static Map<String, Long> count(int times, Supplier<String> pick) {
		Map<String, Long> n = new TreeMap<>();
		for (int i = 0; i < times; i++) {
			n.merge(pick.get(), 1L, Long::sum);
		}
		return n;
	}

	/**
	 * The exit dialog shows the exit promo (Pearl Match). Its get button opens that promo's url,
	 * and its more button opens the games list with one tab and one ListView per group. After the
	 * Puzzle tab is clicked, only its list is shown, and clicking an item opens that app's url.
	 */
	@Test
	public void exitDialogShowsThePromoAndItsMoreGamesListOpensAnApp() throws Exception {
		drain();
		back();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(texts(exit).contains("Pearl Match"));
		button(exit, R.drawable.torlaria_btns_get).performClick();
		assertEquals("https://example.com/pearls", opened());
		button(exit, R.drawable.torlaria_btns_more).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more instanceof MoreDialog && more.isShowing());
		List<View> tabs = views(more.getWindow().getDecorView(), v -> v.getParent() instanceof TabBar);
		assertEquals(Arrays.asList("Arcade", "Puzzle"), tabs.stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList()));
		List<View> lists = views(more.getWindow().getDecorView(), v -> v instanceof ListView);
		assertEquals("[[Reef Rush, Deep Dive], [Pearl Match]]", lists.stream().map(v -> ((ListView) v).getAdapter()).map(a -> IntStream
				.range(0, a.getCount()).mapToObj(i -> ((AppInfo) a.getItem(i)).name).collect(Collectors.toList())).collect(Collectors.toList()).toString());
		tabs.get(1).performClick();
		ListView puzzle = (ListView) lists.get(1);
		assertTrue(puzzle.isShown() && !lists.get(0).isShown());
		puzzle.performItemClick(puzzle.getAdapter().getView(0, null, puzzle), 0, 0);
		assertEquals("https://example.com/app/pearls", opened());
		more.dismiss();
		button(exit, R.drawable.torlaria_btns_cancel).performClick();
		assertFalse(exit.isShowing());
	}

	/**
	 * With the exit promo's package installed, the exit dialog lists the other games instead. Its
	 * free button opens a market link built from one of their package names, and the test does not
	 * fix which one, so either link is accepted.
	 */
	@Test
	public void withoutAPromoTheExitDialogOffersAppsOfTheGamesList() throws Exception {
		drain();
		install("com.example.pearls");
		app.parseZipDir("config.json", false);
		drain();
		back();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(texts(exit).containsAll(Arrays.asList("Reef Rush", "Deep Dive")));
		button(exit, R.drawable.torlaria_btns_free).performClick();
		assertTrue(Arrays.asList("market://details?id=com.example.reefrush", "market://details?id=com.example.deepdive").contains(opened()));
		button(exit, R.drawable.torlaria_btns_cancel).performClick();
		assertFalse(exit.isShowing());
	}

	/**
	 * All texts of the dialog's TextViews, in view-tree order, including empty ones.
	 */
	private static List<String> texts(Dialog d) {
		return views(d.getWindow().getDecorView(), v -> v instanceof TextView).stream()
				.map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
	}
}
