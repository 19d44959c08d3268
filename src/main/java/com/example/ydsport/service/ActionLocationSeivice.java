/*
 * Runs one pass over the location providers on each start, saves the first last-known fix it finds
 * into the shared application, and stops itself. It does not ask for fresh updates.
 */
package com.example.ydsport.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.example.ydsport.utils.Application_ttd;

/**
 * Stores the last known location of any enabled provider in app.location, then stops.
 */
public class ActionLocationSeivice extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only the enabled providers. The first one with a stored fix
        // wins, so provider order decides which location is kept. When none has a fix,
        // app.location keeps its old value.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                Application_ttd.getInstance().location = location;
                break;
            }
        }
        stopSelf();
        // START_NOT_STICKY asks the system not to restart the service if it is killed.
        return START_NOT_STICKY;
    }
}
