/*
 * Replaces the stored route points by deleting every row and then inserting the given list.
 * Subclasses supply both the delete step and the insert step.
 */
package com.renredor.deliveries.data.source.local;

import com.renredor.deliveries.data.RoutePoint;

import java.util.List;

public abstract class RoutePointsDao {
  public void replaceRoutePoints(List<RoutePoint> routePoints) {
    deleteAll();
    insertAll(routePoints);
  }

  abstract void insertAll(List<RoutePoint> routePoints);

  abstract void deleteAll();
}
