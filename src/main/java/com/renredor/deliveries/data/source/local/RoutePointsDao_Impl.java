/*
 * Stores RoutePoint rows in the route_points table through Room. The insertion adapter binds
 * delivery_id and estimated_time, converting the time with Delivery.DateTimeToLongConverter. One
 * compiled DELETE statement is shared across calls. replaceRoutePoints runs the inherited
 * delete-then-insert inside an outer transaction, so the two steps commit or roll back together.
 */
package com.renredor.deliveries.data.source.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.RoutePoint;

import java.util.List;

public final class RoutePointsDao_Impl extends RoutePointsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoutePoint> __insertionAdapterOfRoutePoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RoutePointsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoutePoint = new EntityInsertionAdapter<RoutePoint>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `route_points` (`delivery_id`,`estimated_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoutePoint value) {
        // A null id, or a time that converts to null, is bound as SQL NULL, because bindLong takes
        // a primitive long.
        if (value.getDeliveryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDeliveryId());
        }
        final Long _tmp;
        _tmp = Delivery.DateTimeToLongConverter.toLong(value.getEstimatedTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM route_points";
        return _query;
      }
    };
  }

  @Override
  public void replaceRoutePoints(final List<RoutePoint> routePoints) {
    // The begin and end calls inside deleteAll and insertAll nest within this transaction. If
    // insertAll throws, the delete is rolled back as well and the old route points stay.
    __db.beginTransaction();
    try {
      super.replaceRoutePoints(routePoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertAll(List<RoutePoint> routePoints) {
    // Throws if it is called while a suspending transaction is active on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoutePoint.insert(routePoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so the next deleteAll can acquire it
      // again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
