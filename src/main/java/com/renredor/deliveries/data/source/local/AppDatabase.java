/*
 * Room database exposing one DAO each for deliveries and route points.
 */
package com.renredor.deliveries.data.source.local;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract DeliveriesDao deliveriesDao();

    public abstract RoutePointsDao routePointsDao();
}
