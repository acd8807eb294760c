/*
 * Exercises location through Robolectric's shadow LocationManager. SignInCorp signs a logistics
 * user in through CallApp, checks the action of the service intent the app started, and starts
 * LocationService by hand. NextSpan advances the main looper by one upload interval, and the stub
 * server records each upload in Locations. The tests cover the on/off switch stored in
 * dingwei.bin, uploads carrying ids and session, and handing the page its current location.
 */
package com.elvabex.newbuycar;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.services.LocationService;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** GPS switch, background GPS upload, current location. */
public class GpsTest extends AppTestBase {

	static void Fix(double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		// Longitude is always latitude plus 90, e.g. 30.5 gives 120.5, which
		// PageGetsCurrentLocation checks.
		l.setLongitude(lat + 90);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** The corporate user wuliu signed in by the page; the service StartAm asks for, running. */
	static BaseActivity SignInCorp() throws Exception {
		// Both are static and outlive a test, so they are cleared before each sign-in.
		StubServer.Locations.clear();
		Contexts.LastGPSAddress = null;
		Fix(31.1);
		BaseActivity page = StartSearchPage();
		CallApp(page).SetLoginInfo("Name=王五&WebName=wuliu&SessionStr=s-12&Type=true&IsLogistics=true&CorpId=7&BanCiId=3&UserId=2");
		Idle();
		Intent si = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The action 7-3-2 is CorpId, BanCiId and UserId from the login string, joined by hyphens.
		assertEquals("7-3-2", si.getAction());
		// Robolectric only records started services, so the service is created and started here
		// directly.
		Robolectric.buildService(LocationService.class, si).create().startCommand(0, 1);
		return page;
	}

	static void NextSpan() {
		// Advancing the looper by exactly one span lets the running service take its next
		// position.
		ShadowLooper.idleMainLooper(ConUrls.LocationTimeSpan(), TimeUnit.MILLISECONDS);
	}

	static String Switch() throws Exception {
		return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "chexhcache/dingwei.bin").toPath()), "UTF-8");
	}

	@Test
	public void SwitchIsReadAndWrittenAndStopsOrRestartsPositions() throws Exception {
		BaseActivity page = SignInCorp();
		CallApp(page).GetGpsStatus("cb");
		Idle();
		// The callback named cb is called with 1, meaning the switch is on after sign-in.
		assertEquals("javascript:cb(1)", shadowOf(page.wv).getLastLoadedUrl());

		CallApp(page).SetGpsStatus("0");
		Idle();
		assertEquals("0", Switch());
		Fix(31.2);
		// With the switch off, a new fix and a full span still leave the last position at 31.1.
		NextSpan();
		assertEquals(31.1, Contexts.LastGPSAddress.getLatitude(), 0);

		CallApp(page).SetGpsStatus("1");
		Idle();
		assertEquals("1", Switch());
		// Turning the switch on again picks up the newer fix at once, without waiting for another
		// span.
		assertEquals(31.2, Contexts.LastGPSAddress.getLatitude(), 0);
	}

	@Test
	public void CorpUserFixesReachServerWithIdsAndSession() throws Exception {
		SignInCorp();
		Fix(31.2);
		NextSpan();
		// Two uploads are expected: the 31.1 fix from sign-in and the 31.2 fix after the span.
		WaitFor(() -> StubServer.Locations.size() == 2);
		for (int i = 0; i < 2; i++) {
			Map<String, String> f = StubServer.Locations.get(i);
			// Each upload carries session s-12 and the ids 7, 3 and 2, and upload i has latitude
			// 31.(i+1), so 31.1 and then 31.2.
			assertEquals("s-12 7 3 2 31." + (i + 1), f.get("session") + " " + f.get("CorpId") + " " + f.get("BanCiId") + " " + f.get("UserId") + " " + f.get("Latitude"));
		}
		assertEquals(31.2, Contexts.LastGPSAddress.getLatitude(), 0);
	}

	@Test
	public void PageGetsCurrentLocation() throws Exception {
		Fix(30.5);
		BaseActivity page = StartSearchPage();
		CallApp(page).GetLocation("cb");
		Idle();
		String js = shadowOf(page.wv).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:cb({") && js.contains("\"Latitude\":30.5") && js.contains("\"Longitude\":120.5"));
	}
}
