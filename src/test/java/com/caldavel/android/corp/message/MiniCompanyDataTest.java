package com.caldavel.android.corp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldavel.android.corp.bean.CompanyItemBean;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.WinksApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiniCompanyDataTest {

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		WinksApplication.context = RuntimeEnvironment.getApplication();
		WinksApplication.reset();
		File dir = Files.createTempDirectory("isw").toFile();
		LocalConfig.companyDir = dir + "/company";
		LocalConfig.comItemDir = dir + "/comitem";
		LocalConfig.companyIconDir = dir + "/companyicon";
		LocalConfig.callIconDir = dir + "/callicon";
		new File(LocalConfig.companyDir).mkdirs();
		new File(LocalConfig.comItemDir).mkdirs();
		MiniServiceConfig.config.companyUrl = "http://config.example:8100/winksWS/company";
		LocalConfig.setString("zone", "north");
		// a fresh install: no data version held, no diffs asked for
		MiniCompanyData.localCompanyTs = "";
		LocalConfig.setBoolean("dataDiff", false);
		MiniCompanyData.doRequestCompanyData(false);
	}

	/** The data version is static; the next test's install starts with none. */
	@After
	public void forgetTheVersion() {
		MiniCompanyData.localCompanyTs = "";
	}

	@Test
	public void lookupMatchesWholeNumbersAndCachesTheItem() throws Exception {
		CompanyItemBean item = MiniCompanyData.getCompanyItem("95599");
		assertEquals("City Water Utility", item.name);
		assertEquals("Billing and outage reports", item.info);
		assertEquals("95599", item.phone);
		// a number is matched between its colons, never as a part of a longer one
		assertEquals("", MiniCompanyData.getCompanyItem("9559").name);
		assertEquals("", MiniCompanyData.getCompanyItem("").name);

		File cache = new File(LocalConfig.comItemDir, "95599.d");
		assertEquals("City Water Utility,Billing and outage reports,103,", LocalConfig.readText(cache.getPath()));
		// the second lookup is answered from the cache, the icon resolved once it is stored
		new File(LocalConfig.companyIconDir).mkdirs();
		new File(LocalConfig.companyIconDir, "103.pngx").createNewFile();
		CompanyItemBean cached = MiniCompanyData.getCompanyItem("95599");
		assertEquals("City Water Utility", cached.name);
		assertEquals(LocalConfig.companyIconDir + "/103.pngx", cached.iconPath);
	}

	/** A company data answer for another zone than the client's makes the client fetch its config again. */
	@Test
	public void notifyHeaderResyncsConfig() throws Exception {
		int before = configRequests();
		LocalConfig.setString("zone", "south");
		MiniCompanyData.doRequestCompanyData(false);
		for (int i = 0; i < 150 && configRequests() == before; i++) {
			Thread.sleep(100);
		}
		assertTrue(configRequests() > before);
	}

	/** The diff to the next version changes the company it names and keeps the others. */
	@Test
	public void diffUpdateKeepsTheCompaniesItDoesNotName() throws Exception {
		LocalConfig.setBoolean("dataDiff", true);
		MiniCompanyData.doRequestCompanyData(false);
		assertEquals("20261215080000", MiniCompanyData.localCompanyTs);
		assertEquals("City Water Utility", MiniCompanyData.getCompanyItem("95599").name);
		CompanyItemBean bank = MiniCompanyData.getCompanyItem("4008009999");
		assertEquals("Northwind Bank", bank.name);
		assertEquals("Cards and loans around the clock", bank.info);
		assertEquals("", MiniCompanyData.getCompanyItem("4008005678").name);
	}

	/** A merge that stops on a short old record leaves the old version in place. */
	@Test
	public void failedMergeKeepsTheOldVersion() throws Exception {
		String ts = MiniCompanyData.localCompanyTs;
		LocalConfig.appendFile(":96100:,Metro Taxi\n", LocalConfig.companyDir + "/" + ts + ".dat");
		LocalConfig.setBoolean("dataDiff", true);
		MiniCompanyData.doRequestCompanyData(false);
		assertEquals(ts, MiniCompanyData.localCompanyTs);
		assertEquals("Customer service line open 24 hours a day", MiniCompanyData.getCompanyItem("4008005678").info);
	}

	private static int configRequests() {
		int n = 0;
		for (String s : stubserver.StubServer.seen) {
			if (s.equals("config.example/winksWS/service/config"))
				n++;
		}
		return n;
	}
}
