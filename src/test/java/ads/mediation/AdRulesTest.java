/*
 * Runs three plain JUnit tests against the ad library's static parsers and its zip unpacker. The
 * tests share AdConfig's static fields, which getExeSources sets again on each call. Each
 * assertion on those fields therefore reads the state left by the call just before it.
 */
package ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the ad library's jobs rest on: the online parameters' form, the ad lists they give and
 * the bundle's unpacking.
 */
public class AdRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void onlineParametersAreKeyValuePairsInBraces() {
		// The expected map shows the rules. The first '=' splits key from value, so the zip link
		// keeps its v=1. A later a=3 replaces a=1. The empty key, the empty braces and the
		// unclosed {d=4 add nothing.
		assertEquals(Map.of("a", "3", "zip", "http://h/b.zip?v=1", "c", "2"),
				ConfigParser.parse(" {a = 1}{zip=http://h/b.zip?v=1} {=no}{}{c=2}{a=3}{d=4"));
		assertEquals(Map.of(), ConfigParser.parse(null));
		assertEquals(Map.of(), ConfigParser.parse("zip=http://h/b.zip"));
	}

	@Test
	public void adListsNeedExeOnAndLeaveOutWeightMinusOne() {
		SourceParser p = new SourceParser();
		// Sources come out from the highest weight down, and chartboost at -1 is dropped. Of the
		// vungle ids 3|x|0|5, only 3 and 5 become keys.
		assertEquals("admob 60, facebook 5, self 0", names(p.getExeSources("{exe=on}{self=0}{admob=60}{chartboost=-1}{facebook=5}{vungle=3|x|0|5}")));
		assertTrue(AdConfig.exeEnabled && AdConfig.selfEnabled);
		assertEquals(Set.of(3, 5), AdConfig.vungleIds.keySet());
		// exe=TRUE still turns the list on. self at -2 stays in the list, while selfEnabled goes
		// false.
		assertEquals("self -2", names(p.getExeSources("{exe=TRUE}{self=-2}")));
		assertFalse(AdConfig.selfEnabled);
		assertNull(p.getExeSources("{exe=off}{admob=60}"));
		assertFalse(AdConfig.exeEnabled);
		assertNull(p.getExeSources("{admob=60}"));
		// The automatic list leaves chartboost out even though its weight is positive.
		assertEquals("admob 70, self 30", names(p.getAutoSources("{exe=1}{self=30}{chartboost=10}{admob=70}")));
		assertNull(p.getAutoSources("{exe=no}{admob=70}"));
	}

	private static String names(List<AdSource> sources) {
		return sources.stream().map(s -> s.network + " " + s.weight).collect(Collectors.joining(", "));
	}

	@Test
	public void bundleUnpacksFlatIntoTheFolderAndNamesItsFiles() throws Exception {
		File zip = tmp.newFile(), dir = tmp.newFolder();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : new String[] { "config.json", "sub/", "sub/a.json" }) {
				out.putNextEntry(new ZipEntry(name));
				// Each file holds its own entry name, so the text in a.json shows it came from
				// sub/a.json. The directory entry gets no bytes.
				out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
			}
		}
		assertEquals("config.json,a.json", AdUtils.extractZip(zip, dir));
		assertEquals(Set.of("config.json", "a.json"), Set.of(dir.list()));
		assertEquals("sub/a.json", Files.readString(new File(dir, "a.json").toPath()));
		// A file that is not a zip yields an empty name list.
		Files.writeString(zip.toPath(), "no zip");
		assertEquals("", AdUtils.extractZip(zip, tmp.newFolder()));
	}
}
