/*
 * Concrete Room database for schema version 6. On first open, RoomOpenHelper creates four tables,
 * two indices and the Pickup view. On later opens it checks the file against the expected column,
 * index and view definitions, and against the identity hash kept in room_master_table. Once open,
 * the invalidation tracker watches the four tables, with Pickup mapped to deliveries so that
 * observers of the view are also notified. Each DAO is created lazily, once per database instance,
 * and clearAllTables empties every table.
 */
package com.renredor.deliveries.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Both DAO fields are volatile, so the unlocked first read in the accessors sees an instance
   * that another thread has fully published.
   */
  private volatile DeliveriesDao _deliveriesDao;

  private volatile RoutePointsDao _routePointsDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The deletes share one transaction, so either all four tables are emptied or, on an
      // exception, none are. The Pickup view needs no delete because it only reads deliveries.
      _db.execSQL("DELETE FROM `Address`");
      _db.execSQL("DELETE FROM `deliveries`");
      _db.execSQL("DELETE FROM `clients`");
      _db.execSQL("DELETE FROM `route_points`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even when a delete fails. A full WAL checkpoint writes the log back
      // into the main file, then VACUUM rebuilds the file to release freed pages. VACUUM is
      // skipped while an outer transaction is still open, because SQLite refuses to vacuum inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map is empty because there are no FTS tables. The single view entry tells
    // the tracker that Pickup reads from deliveries, so a change to deliveries also invalidates
    // queries on Pickup.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    HashSet<String> _viewTables0 = new HashSet<String>(1);
    _viewTables0.add("deliveries");
    _viewTables.put("pickup", _viewTables0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Address","deliveries","clients","route_points");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 6 given to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's stored version to decide whether an existing database needs migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Address` (`id` INTEGER, `formattedAddress` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Address and client fields are stored flattened into deliveries with address_ and client_
        // prefixes, independent of the separate Address and clients tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deliveries` (`id` INTEGER NOT NULL, `code` TEXT, `creator_id` INTEGER, `driver_id` INTEGER, `delivery_date` TEXT NOT NULL, `status` INTEGER NOT NULL, `status_str` TEXT NOT NULL, `time_window_from` INTEGER, `time_window_to` INTEGER, `isPickup` INTEGER NOT NULL, `pickup_dropoff_id` INTEGER, `organization` TEXT, `created_at` INTEGER, `updated_at` INTEGER, `address_id` INTEGER, `address_formattedAddress` TEXT, `address_latitude` REAL, `address_longitude` REAL, `client_phone` TEXT, `client_name` TEXT, `client_comment` TEXT, PRIMARY KEY(`id`))");
        // Because this index is unique, a second delivery with the same non-null code violates it,
        // while SQLite still lets several rows have a NULL code.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_deliveries_code` ON `deliveries` (`code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_deliveries_pickup_dropoff_id` ON `deliveries` (`pickup_dropoff_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`phone` TEXT NOT NULL, `name` TEXT NOT NULL, `comment` TEXT, PRIMARY KEY(`phone`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_points` (`delivery_id` INTEGER, `estimated_time` INTEGER, PRIMARY KEY(`delivery_id`))");
        // The view keeps only rows whose isPickup value is nonzero.
        _db.execSQL("CREATE VIEW `Pickup` AS SELECT * FROM deliveries WHERE isPickup;");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored in row 42 must equal the first hash passed to RoomOpenHelper
        // below. Room compares them on open to detect a schema that changed without a version
        // bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '542972cd79b3dea427ad46c0d7119e73')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Address`");
        _db.execSQL("DROP TABLE IF EXISTS `deliveries`");
        _db.execSQL("DROP TABLE IF EXISTS `clients`");
        _db.execSQL("DROP TABLE IF EXISTS `route_points`");
        _db.execSQL("DROP VIEW IF EXISTS `Pickup`");
        // Registered callbacks hear of a destructive migration only after every table and the view
        // are dropped, so they see an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker initialised before user onOpen
        // callbacks run, so queries made by those callbacks are already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before a migration runs; this schema registers no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is described as an expected TableInfo and compared with what TableInfo.read
        // finds in the file. The checks run in order: Address, deliveries, clients, route_points,
        // then the Pickup view. The first mismatch returns failure with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, NOT NULL flag, primary-key position (0 when outside the
        // key), default value and origin. Address.id is nullable with position 1, matching its
        // CREATE statement.
        _columnsAddress.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("formattedAddress", new TableInfo.Column("formattedAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("Address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(_db, "Address");
        if (! _infoAddress.equals(_existingAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "Address(com.renredor.deliveries.data.Address).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsDeliveries = new HashMap<String, TableInfo.Column>(21);
        // These 21 entries and the two indices must match the CREATE statements above column for
        // column. Changing only one side makes validation fail for a file created from the other.
        _columnsDeliveries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("creator_id", new TableInfo.Column("creator_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("delivery_date", new TableInfo.Column("delivery_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("status_str", new TableInfo.Column("status_str", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("time_window_from", new TableInfo.Column("time_window_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("time_window_to", new TableInfo.Column("time_window_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("isPickup", new TableInfo.Column("isPickup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("pickup_dropoff_id", new TableInfo.Column("pickup_dropoff_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("organization", new TableInfo.Column("organization", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("address_id", new TableInfo.Column("address_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("address_formattedAddress", new TableInfo.Column("address_formattedAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("address_latitude", new TableInfo.Column("address_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("address_longitude", new TableInfo.Column("address_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("client_phone", new TableInfo.Column("client_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("client_name", new TableInfo.Column("client_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeliveries.put("client_comment", new TableInfo.Column("client_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeliveries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeliveries = new HashSet<TableInfo.Index>(2);
        _indicesDeliveries.add(new TableInfo.Index("index_deliveries_code", true, Arrays.asList("code")));
        _indicesDeliveries.add(new TableInfo.Index("index_deliveries_pickup_dropoff_id", false, Arrays.asList("pickup_dropoff_id")));
        final TableInfo _infoDeliveries = new TableInfo("deliveries", _columnsDeliveries, _foreignKeysDeliveries, _indicesDeliveries);
        final TableInfo _existingDeliveries = TableInfo.read(_db, "deliveries");
        if (! _infoDeliveries.equals(_existingDeliveries)) {
          return new RoomOpenHelper.ValidationResult(false, "deliveries(com.renredor.deliveries.data.Delivery).\n"
                  + " Expected:\n" + _infoDeliveries + "\n"
                  + " Found:\n" + _existingDeliveries);
        }
        final HashMap<String, TableInfo.Column> _columnsClients = new HashMap<String, TableInfo.Column>(3);
        _columnsClients.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClients.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClients = new TableInfo("clients", _columnsClients, _foreignKeysClients, _indicesClients);
        final TableInfo _existingClients = TableInfo.read(_db, "clients");
        if (! _infoClients.equals(_existingClients)) {
          return new RoomOpenHelper.ValidationResult(false, "clients(com.renredor.deliveries.data.Client).\n"
                  + " Expected:\n" + _infoClients + "\n"
                  + " Found:\n" + _existingClients);
        }
        final HashMap<String, TableInfo.Column> _columnsRoutePoints = new HashMap<String, TableInfo.Column>(2);
        _columnsRoutePoints.put("delivery_id", new TableInfo.Column("delivery_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePoints.put("estimated_time", new TableInfo.Column("estimated_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutePoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoutePoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoutePoints = new TableInfo("route_points", _columnsRoutePoints, _foreignKeysRoutePoints, _indicesRoutePoints);
        final TableInfo _existingRoutePoints = TableInfo.read(_db, "route_points");
        if (! _infoRoutePoints.equals(_existingRoutePoints)) {
          return new RoomOpenHelper.ValidationResult(false, "route_points(com.renredor.deliveries.data.RoutePoint).\n"
                  + " Expected:\n" + _infoRoutePoints + "\n"
                  + " Found:\n" + _existingRoutePoints);
        }
        // Views are compared by name and SQL text only, so this statement has to be exactly the
        // one executed in createAllTables.
        final ViewInfo _infoPickup = new ViewInfo("Pickup", "CREATE VIEW `Pickup` AS SELECT * FROM deliveries WHERE isPickup;");
        final ViewInfo _existingPickup = ViewInfo.read(_db, "Pickup");
        if (! _infoPickup.equals(_existingPickup)) {
          return new RoomOpenHelper.ValidationResult(false, "Pickup(com.renredor.deliveries.data.Pickup).\n"
                  + " Expected:\n" + _infoPickup + "\n"
                  + " Found:\n" + _existingPickup);
        }
        // Reached only when all four tables and the view match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "542972cd79b3dea427ad46c0d7119e73", "b4a2515363696d96f847b7938c5ff824");
    // The helper opens the database named in the configuration and routes its create, upgrade and
    // open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public DeliveriesDao deliveriesDao() {
    // Double-checked locking: the unlocked check serves the common case, and the second check
    // inside the lock stops two racing threads from each creating a DAO.
    if (_deliveriesDao != null) {
      return _deliveriesDao;
    } else {
      synchronized(this) {
        if(_deliveriesDao == null) {
          _deliveriesDao = new DeliveriesDao_Impl(this);
        }
        return _deliveriesDao;
      }
    }
  }

  @Override
  public RoutePointsDao routePointsDao() {
    // Same lazy single-instance pattern as deliveriesDao, locking on this database object.
    if (_routePointsDao != null) {
      return _routePointsDao;
    } else {
      synchronized(this) {
        if(_routePointsDao == null) {
          _routePointsDao = new RoutePointsDao_Impl(this);
        }
        return _routePointsDao;
      }
    }
  }
}
