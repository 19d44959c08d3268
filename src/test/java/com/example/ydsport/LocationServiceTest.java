package com.example.ydsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.example.ydsport.service.ActionLocationSeivice;
import com.example.ydsport.utils.Application_ttd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;

public class LocationServiceTest extends AppTest {

	private final Application_ttd app = Application_ttd.getInstance();
	private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

	private void runService() {
		ActionLocationSeivice service = Robolectric.buildService(ActionLocationSeivice.class).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void storesLastKnownLocationAndStops() {
		Location known = new Location(LocationManager.GPS_PROVIDER);
		known.setLatitude(39.9);
		known.setLongitude(116.4);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
		runService();
		assertEquals(39.9, app.location.getLatitude(), 1e-9);
		assertEquals(116.4, app.location.getLongitude(), 1e-9);
	}

	@Test
	public void skipsDisabledProvidersAndStopsWithoutLocation() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		runService();
		assertNull(app.location);
	}
}
