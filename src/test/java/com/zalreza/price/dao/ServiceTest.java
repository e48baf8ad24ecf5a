/*
 * Calls the dao services directly, with no activity, and checks the beans they return: page size
 * and order, keyword and category filtering, lookup by docid, and null on a refused connection. It
 * does not extend AppTestBase, so no Robolectric runner is used.
 */
package com.zalreza.price.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.bean.NewsBean;
import com.zalreza.price.bean.PriceDrugBean;
import com.zalreza.price.bean.PriceEduBenKeBean;
import com.zalreza.price.bean.PriceTraveBean;

import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.junit.Test;

/** The dao classes as the app calls them, against the stand-in server. */
public class ServiceTest {
	static {
		// Reading AppTestBase.URL runs that class's static block, which starts the server. URL is
		// not a compile-time constant, so the read is not inlined.
		System.setProperty("price.api.url", AppTestBase.URL);
	}

	@Test
	public void pagesAreParsedIntoBeansAndTheSecondPageFollowsTheFirst() {
		List<PriceDrugBean> first = PriceDrugService.getAllByPage(1, 10);
		List<PriceDrugBean> second = PriceDrugService.getAllByPage(2, 10);
		assertEquals(10, first.size());
		assertEquals("阿莫西林胶囊", first.get(0).getSmsmc());
		assertEquals("0.25g*24粒", first.get(0).getGg());
		// 13 rows at 10 per page: page 1 holds 10, and page 2 the remaining 3.
		assertEquals(3, second.size());
		assertEquals("阿司匹林肠溶片", second.get(1).getSmsmc());
	}

	@Test
	public void keywordAndCategoryKeepTheirRows() throws Exception {
		List<PriceDrugBean> drugs = PriceDrugService.getPriceByKey("颗粒", 1, 10);
		assertEquals(2, drugs.size());
		for (PriceDrugBean d : drugs) {
			assertTrue(d.getSmsmc().contains("颗粒"));
		}
		List<PriceTraveBean> sights = PriceTraveService.getPriceByCity("岳阳", 1, 10);
		assertEquals(2, sights.size());
		assertEquals("岳阳古城", sights.get(0).getJdmc());
		List<PriceEduBenKeBean> majors = PriceEduBenKeService.getPriceByKey("湖南大学", "会计", 1, 10);
		assertEquals(1, majors.size());
		assertEquals("会计学", majors.get(0).getZy());
		assertEquals(11, PriceDovDepartService.getPriceByBm("公安", 1, 20).size());
		List<NewsBean> doc = NewsService.getNewsByDocId(1002);
		assertEquals("蔬菜价格回落明显", doc.get(0).getTitle());
	}

	@Test
	public void anUnreachableAddressGivesNull() throws Exception {
		// Binding port 0 and then closing it leaves a port with nothing listening, so a connection
		// there is refused.
		ServerSocket s = new ServerSocket(0);
		int closed = s.getLocalPort();
		s.close();
		String url = System.getProperty("price.api.url");
		System.setProperty("price.api.url", "http://127.0.0.1:" + closed);
		// A class loader of its own reads the setting afresh.
		URL[] path = { PriceDrugService.class.getProtectionDomain().getCodeSource().getLocation(),
				com.google.gson.Gson.class.getProtectionDomain().getCodeSource().getLocation() };
		// With the platform loader as parent, the service class and Gson are loaded again here,
		// not shared with this test's loader. The call goes through reflection because that class
		// is not the PriceDrugService this file sees.
		try (URLClassLoader fresh = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
			Object result = fresh.loadClass(PriceDrugService.class.getName())
					.getMethod("getAllByPage", int.class, int.class).invoke(null, 1, 10);
			assertNull(result);
		} finally {
			// The property is restored even if the assertion fails, so later tests still reach the
			// server.
			System.setProperty("price.api.url", url);
		}
	}
}
