/*
 * Implements DeliveriesDao on a Room database. It stores each Delivery as one row of a flat table:
 * the nested Address and Client are spread over address_* and client_* columns, and status and
 * timestamps are encoded through Delivery's converters. Writes go through a shared INSERT OR
 * REPLACE helper, an update helper keyed by id and a shared delete statement, and each write runs
 * inside its own transaction. Reads bind their arguments, map every cursor row back into a
 * Delivery column by column, and close every cursor in a finally block. The paired reads walk
 * their cursor twice: first to collect keys, then, after one batched lookup of route points or
 * pickups by those keys, to build each pair.
 */
package com.renredor.deliveries.data.source.local;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;
import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.DeliveryPickupDropoff;
import com.renredor.deliveries.data.DeliveryWithRoutePoint;
import com.renredor.deliveries.data.Pickup;
import com.renredor.deliveries.data.RoutePoint;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Holds one database handle and three reusable write helpers that are built once in the
 * constructor. Every read method builds its own statement on each call. The contracts
 * Delivery.Status type is always written fully qualified, because the imported data Delivery class
 * already owns the simple name Delivery in this file. Without the qualification, Status would
 * resolve against the wrong class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeliveriesDao_Impl implements DeliveriesDao {
  // The database every helper and query in this class runs against. It supplies the transactions,
  // the suspending-transaction assertion and the cursors that the read methods map.
  private final RoomDatabase __db;

  // Insert helper shared by insertDelivery and insertDeliveriesAll. Its SQL text and its bind
  // method decide which of the 21 columns each Delivery property lands in. A new column must
  // therefore be added to the INSERT list, to both bind methods and to every row reader below, or
  // a round trip will lose or misplace it.
  private final EntityInsertionAdapter<Delivery> __insertionAdapterOfDelivery;

  // Update helper used only by updateDelivery. It rewrites all 21 columns of the single row whose
  // id equals the Delivery's own id; there is no partial update.
  private final EntityDeletionOrUpdateAdapter<Delivery> __updateAdapterOfDelivery;

  // Reusable delete statement for deleteDeliveries. It is acquired and released around each call,
  // so its compiled form can serve later calls instead of being prepared every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeliveries;

  // Captures the SQL text and the binding logic of the three write helpers for later calls. No
  // statement is executed and no table is touched while the DAO is being constructed.
  public DeliveriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The helper's createQuery text and its bind method must agree position by position.
    // Placeholder n in the column list receives the value bound at index n, so reordering one
    // without the other silently swaps stored columns.
    this.__insertionAdapterOfDelivery = new EntityInsertionAdapter<Delivery>(__db) {
      @Override
      public String createQuery() {
        // On a clash with an existing row on the primary key or another unique constraint, INSERT
        // OR REPLACE makes SQLite delete the old row and write this one. Re-inserting a Delivery
        // with a known id therefore overwrites the stored row instead of failing with a constraint
        // error.
        return "INSERT OR REPLACE INTO `deliveries` (`id`,`code`,`creator_id`,`driver_id`,`delivery_date`,`status`,`status_str`,`time_window_from`,`time_window_to`,`isPickup`,`pickup_dropoff_id`,`organization`,`created_at`,`updated_at`,`address_id`,`address_formattedAddress`,`address_latitude`,`address_longitude`,`client_phone`,`client_name`,`client_comment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Delivery into the 21 placeholders, one index per column in the order of the
      // INSERT list. Every index is bound on every call, NULL included, so nothing bound for an
      // earlier Delivery can stay attached to the reused statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, Delivery value) {
        // A null id is written as NULL. Boxed integer properties such as id, creator, driver and
        // pickup-dropoff id are widened to long for bindLong, because SQLite statements bind
        // integers only as 64-bit values.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Strings such as code, date, status name and organization go through the same null test,
        // so an absent value becomes SQL NULL rather than the text "null".
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatorId());
        }
        if (value.getDriverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDriverId());
        }
        if (value.getDeliveryDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeliveryDate());
        }
        // StatusConverter.toInteger turns the status into a nullable Integer before binding. The
        // readers hand the stored value back to StatusConverter.toStatus, so a status survives a
        // round trip only as far as these two conversions are inverse.
        final Integer _tmp = Delivery.StatusConverter.toInteger(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatusName());
        }
        // Both ends of the time window are stored as the nullable longs produced by
        // DateTimeToLongConverter.toLong and rebuilt by toDateTime. Any SQL comparison or ORDER BY
        // on these columns therefore works on those long values, not on text.
        final Long _tmp_1 = Delivery.DateTimeToLongConverter.toLong(value.getTimeWindowFrom());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Long _tmp_2 = Delivery.DateTimeToLongConverter.toLong(value.getTimeWindowTo());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // The primitive pickup flag can never be null. true is stored as 1 and false as 0, and
        // every reader turns any nonzero value back into true, so a round trip keeps the flag
        // exactly.
        final int _tmp_3 = value.isPickup() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // pickup_dropoff_id is the column the pickup-dropoff reads use to find the matching
        // Pickup. A null value written here means such a delivery will later be paired with a null
        // Pickup.
        if (value.getPickupDropoffId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPickupDropoffId());
        }
        if (value.getOrganization() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrganization());
        }
        // created_at and updated_at use the same long encoding as the time window.
        // getDriverDeliveriesByStatus sorts on updated_at, so its order follows these stored
        // longs.
        final Long _tmp_4 = Delivery.DateTimeToLongConverter.toLong(value.getCreatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Long _tmp_5 = Delivery.DateTimeToLongConverter.toLong(value.getUpdatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        // The embedded Address is flattened into columns 15 to 18. A non-null Address always
        // writes latitude and longitude as real numbers, so at least two of the four columns end
        // up non-null and readers rebuild an Address. Example: Address(null, null, 0.0, 0.0) is
        // stored as NULL, NULL, 0.0, 0.0 and read back as Address(null, null, 0.0, 0.0), not as
        // null.
        final Address _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpAddress.getId());
          }
          if (_tmpAddress.getFormattedAddress() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAddress.getFormattedAddress());
          }
          // Latitude and longitude are primitives, so they have no null branch. Within this
          // binding, the only way to leave the coordinates empty is to have no Address at all.
          stmt.bindDouble(17, _tmpAddress.getLatitude());
          stmt.bindDouble(18, _tmpAddress.getLongitude());
        } else {
          // Without an Address all four columns become NULL. That is exactly the pattern the
          // readers test for, so a missing Address is read back as null.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // The Client is flattened into columns 19 to 21. A Client whose phone, name and comment
        // are all null is written as three NULLs, and the readers therefore return a null Client
        // for it, not an empty one.
        final Client _tmpClient = value.getClient();
        if (_tmpClient != null) {
          if (_tmpClient.getPhone() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpClient.getPhone());
          }
          if (_tmpClient.getName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpClient.getName());
          }
          if (_tmpClient.getComment() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpClient.getComment());
          }
        } else {
          // A missing Client writes NULL into all three client columns, which the readers turn
          // back into a null Client.
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    // Uses the insert helper's column order for indices 1 to 21 and adds index 22 for the WHERE
    // clause, so the two helpers must change together when columns change.
    this.__updateAdapterOfDelivery = new EntityDeletionOrUpdateAdapter<Delivery>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT a constraint clash aborts this statement with an error instead of
        // replacing rows. A Delivery whose id matches no row changes nothing, and the update count
        // is 0.
        return "UPDATE OR ABORT `deliveries` SET `id` = ?,`code` = ?,`creator_id` = ?,`driver_id` = ?,`delivery_date` = ?,`status` = ?,`status_str` = ?,`time_window_from` = ?,`time_window_to` = ?,`isPickup` = ?,`pickup_dropoff_id` = ?,`organization` = ?,`created_at` = ?,`updated_at` = ?,`address_id` = ?,`address_formattedAddress` = ?,`address_latitude` = ?,`address_longitude` = ?,`client_phone` = ?,`client_name` = ?,`client_comment` = ? WHERE `id` = ?";
      }

      // Binds indices 1 to 21 exactly as the insert helper does, then adds the key. A change to
      // one bind method has to be mirrored in the other so that both write the same columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, Delivery value) {
        // Index 1 rewrites the id column with the entity's own id. That is the same value matched
        // at index 22, so the row keeps its key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatorId());
        }
        if (value.getDriverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDriverId());
        }
        if (value.getDeliveryDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeliveryDate());
        }
        final Integer _tmp = Delivery.StatusConverter.toInteger(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatusName());
        }
        final Long _tmp_1 = Delivery.DateTimeToLongConverter.toLong(value.getTimeWindowFrom());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Long _tmp_2 = Delivery.DateTimeToLongConverter.toLong(value.getTimeWindowTo());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final int _tmp_3 = value.isPickup() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getPickupDropoffId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPickupDropoffId());
        }
        if (value.getOrganization() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrganization());
        }
        final Long _tmp_4 = Delivery.DateTimeToLongConverter.toLong(value.getCreatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Long _tmp_5 = Delivery.DateTimeToLongConverter.toLong(value.getUpdatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final Address _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpAddress.getId());
          }
          if (_tmpAddress.getFormattedAddress() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAddress.getFormattedAddress());
          }
          stmt.bindDouble(17, _tmpAddress.getLatitude());
          stmt.bindDouble(18, _tmpAddress.getLongitude());
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        final Client _tmpClient = value.getClient();
        if (_tmpClient != null) {
          if (_tmpClient.getPhone() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpClient.getPhone());
          }
          if (_tmpClient.getName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpClient.getName());
          }
          if (_tmpClient.getComment() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpClient.getComment());
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // Index 22 fills WHERE id = ?. A null id binds NULL, and id = NULL is never true in SQL,
        // so updating a Delivery that has no id touches no row and reports 0.
        if (value.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getId());
        }
      }
    };
    // The delete statement is shared across calls. Its SQL takes no arguments, so every acquire
    // can execute it directly without binding anything.
    this.__preparedStmtOfDeleteDeliveries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the rows whose delivery_date text sorts before date('now', '-3 month'), which
        // SQLite returns as a UTC year-month-day string. The test compares strings, so it follows
        // calendar order only for values stored in that same zero-padded year-month-day form.
        // Deliveries and deliveries name the same table, because SQLite table names ignore case.
        final String _query = "DELETE FROM Deliveries WHERE delivery_date < date('now', '-3 month')";
        return _query;
      }
    };
  }

  // Maps the current row for getDeliveriesByAddress, whose SQL comes from the caller and may
  // select only some columns. Cursor.getColumnIndex gives -1 for an absent column, and every
  // absent column falls back to null, false or 0.0 instead of failing. The cursor must already sit
  // on the row to read, because this method never moves it.
  private Delivery __entityCursorConverter_comRenredorDeliveriesDataDelivery(
      final Cursor curDelivery) {
    final Integer _tmpField;
    // The indices are looked up again on every call, and so once per row, because this method
    // receives one row at a time and keeps nothing between calls.
    final int _cursorIndexOfId = curDelivery.getColumnIndex("id");
    final String _tmpField_1;
    final int _cursorIndexOfCode = curDelivery.getColumnIndex("code");
    final Integer _tmpField_2;
    final int _cursorIndexOfCreatorId = curDelivery.getColumnIndex("creator_id");
    final Integer _tmpField_3;
    final int _cursorIndexOfDriverId = curDelivery.getColumnIndex("driver_id");
    final String _tmpField_4;
    final int _cursorIndexOfDeliveryDate = curDelivery.getColumnIndex("delivery_date");
    final com.renredor.deliveries.data.contracts.Delivery.Status _tmpField_5;
    final int _cursorIndexOfStatus = curDelivery.getColumnIndex("status");
    final String _tmpField_6;
    final int _cursorIndexOfStatusName = curDelivery.getColumnIndex("status_str");
    final DateTime _tmpField_7;
    final int _cursorIndexOfTimeWindowFrom = curDelivery.getColumnIndex("time_window_from");
    final DateTime _tmpField_8;
    final int _cursorIndexOfTimeWindowTo = curDelivery.getColumnIndex("time_window_to");
    final boolean _tmpField_9;
    final int _cursorIndexOfPickup = curDelivery.getColumnIndex("isPickup");
    final Integer _tmpField_10;
    final int _cursorIndexOfPickupDropoffId = curDelivery.getColumnIndex("pickup_dropoff_id");
    final String _tmpField_11;
    final int _cursorIndexOfOrganization = curDelivery.getColumnIndex("organization");
    final DateTime _tmpField_12;
    final int _cursorIndexOfCreatedAt = curDelivery.getColumnIndex("created_at");
    final DateTime _tmpField_13;
    final int _cursorIndexOfUpdatedAt = curDelivery.getColumnIndex("updated_at");
    final Address _tmpField_14;
    final int _cursorIndexOfId_1 = curDelivery.getColumnIndex("address_id");
    final int _cursorIndexOfFormattedAddress = curDelivery.getColumnIndex("address_formattedAddress");
    final int _cursorIndexOfLatitude = curDelivery.getColumnIndex("address_latitude");
    final int _cursorIndexOfLongitude = curDelivery.getColumnIndex("address_longitude");
    final Client _tmpField_15;
    final int _cursorIndexOfPhone = curDelivery.getColumnIndex("client_phone");
    final int _cursorIndexOfName = curDelivery.getColumnIndex("client_name");
    final int _cursorIndexOfComment = curDelivery.getColumnIndex("client_comment");
    // Boxed Integer fields become null both when the column is absent and when it holds NULL. An
    // Integer field is therefore never a misleading 0 read from an empty column.
    if ((_cursorIndexOfId == -1 || curDelivery.isNull(_cursorIndexOfId))) {
      _tmpField = null;
    } else {
      _tmpField = curDelivery.getInt(_cursorIndexOfId);
    }
    // Text fields check only for absence. A present NULL value is read straight through getString
    // with no separate null test.
    if ((_cursorIndexOfCode == -1)) {
      _tmpField_1 = null;
    } else {
      _tmpField_1 = curDelivery.getString(_cursorIndexOfCode);
    }
    if ((_cursorIndexOfCreatorId == -1 || curDelivery.isNull(_cursorIndexOfCreatorId))) {
      _tmpField_2 = null;
    } else {
      _tmpField_2 = curDelivery.getInt(_cursorIndexOfCreatorId);
    }
    if ((_cursorIndexOfDriverId == -1 || curDelivery.isNull(_cursorIndexOfDriverId))) {
      _tmpField_3 = null;
    } else {
      _tmpField_3 = curDelivery.getInt(_cursorIndexOfDriverId);
    }
    if ((_cursorIndexOfDeliveryDate == -1)) {
      _tmpField_4 = null;
    } else {
      _tmpField_4 = curDelivery.getString(_cursorIndexOfDeliveryDate);
    }
    // Status is read in two steps. First _tmp_1 is null for an absent or NULL column. Then an
    // absent column gives a null status, while a present column, even a NULL one, goes through
    // StatusConverter.toStatus. So toStatus receives null whenever the stored status is NULL.
    final Integer _tmp_1;
    if ((_cursorIndexOfStatus == -1 || curDelivery.isNull(_cursorIndexOfStatus))) {
      _tmp_1 = null;
    } else {
      _tmp_1 = curDelivery.getInt(_cursorIndexOfStatus);
    }
    if ((_cursorIndexOfStatus == -1)) {
      _tmpField_5 = null;
    } else {
      final Integer _tmp_2;
      _tmp_2 = _tmp_1;
      _tmpField_5 = Delivery.StatusConverter.toStatus(_tmp_2);
    }
    if ((_cursorIndexOfStatusName == -1)) {
      _tmpField_6 = null;
    } else {
      _tmpField_6 = curDelivery.getString(_cursorIndexOfStatusName);
    }
    // For time fields, an absent column gives a null DateTime directly. A present NULL hands null
    // to toDateTime, and a stored long is converted back just as toLong wrote it.
    if ((_cursorIndexOfTimeWindowFrom == -1)) {
      _tmpField_7 = null;
    } else {
      final Long _tmp_3;
      if (curDelivery.isNull(_cursorIndexOfTimeWindowFrom)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = curDelivery.getLong(_cursorIndexOfTimeWindowFrom);
      }
      _tmpField_7 = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
    }
    if ((_cursorIndexOfTimeWindowTo == -1)) {
      _tmpField_8 = null;
    } else {
      final Long _tmp_4;
      if (curDelivery.isNull(_cursorIndexOfTimeWindowTo)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = curDelivery.getLong(_cursorIndexOfTimeWindowTo);
      }
      _tmpField_8 = Delivery.DateTimeToLongConverter.toDateTime(_tmp_4);
    }
    // A missing isPickup column yields false, the same value a primitive boolean has when nothing
    // sets it. A present column turns any nonzero integer into true.
    if ((_cursorIndexOfPickup == -1)) {
      _tmpField_9 = false;
    } else {
      final int _tmp_5;
      _tmp_5 = curDelivery.getInt(_cursorIndexOfPickup);
      _tmpField_9 = _tmp_5 != 0;
    }
    // pickup_dropoff_id uses the combined absent-or-NULL test of the other Integer columns, so an
    // absent column and a NULL value both leave the Delivery without a pickup link.
    if ((_cursorIndexOfPickupDropoffId == -1 || curDelivery.isNull(_cursorIndexOfPickupDropoffId))) {
      _tmpField_10 = null;
    } else {
      _tmpField_10 = curDelivery.getInt(_cursorIndexOfPickupDropoffId);
    }
    if ((_cursorIndexOfOrganization == -1)) {
      _tmpField_11 = null;
    } else {
      _tmpField_11 = curDelivery.getString(_cursorIndexOfOrganization);
    }
    if ((_cursorIndexOfCreatedAt == -1)) {
      _tmpField_12 = null;
    } else {
      final Long _tmp_6;
      if (curDelivery.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = curDelivery.getLong(_cursorIndexOfCreatedAt);
      }
      _tmpField_12 = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
    }
    if ((_cursorIndexOfUpdatedAt == -1)) {
      _tmpField_13 = null;
    } else {
      final Long _tmp_7;
      if (curDelivery.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = curDelivery.getLong(_cursorIndexOfUpdatedAt);
      }
      _tmpField_13 = Delivery.DateTimeToLongConverter.toDateTime(_tmp_7);
    }
    // The Address is null only when each of its four columns is absent or NULL, so one usable
    // column is enough to build it. Example: address_id 7 with the other three columns absent
    // gives Address(7, null, 0.0, 0.0), because absent coordinates default to 0.0.
    if (((_cursorIndexOfId_1 == -1 || curDelivery.isNull(_cursorIndexOfId_1)) && (_cursorIndexOfFormattedAddress == -1 || curDelivery.isNull(_cursorIndexOfFormattedAddress)) && (_cursorIndexOfLatitude == -1 || curDelivery.isNull(_cursorIndexOfLatitude)) && (_cursorIndexOfLongitude == -1 || curDelivery.isNull(_cursorIndexOfLongitude)))) {
      _tmpField_14 = null;
    } else {
      final Integer _tmpId;
      if ((_cursorIndexOfId_1 == -1 || curDelivery.isNull(_cursorIndexOfId_1))) {
        _tmpId = null;
      } else {
        _tmpId = curDelivery.getInt(_cursorIndexOfId_1);
      }
      final String _tmpFormattedAddress;
      if ((_cursorIndexOfFormattedAddress == -1)) {
        _tmpFormattedAddress = null;
      } else {
        _tmpFormattedAddress = curDelivery.getString(_cursorIndexOfFormattedAddress);
      }
      final double _tmpLatitude;
      // An absent latitude or longitude column defaults to 0.0, because the Address constructor
      // takes primitive doubles and cannot receive null.
      if ((_cursorIndexOfLatitude == -1)) {
        _tmpLatitude = 0.0;
      } else {
        _tmpLatitude = curDelivery.getDouble(_cursorIndexOfLatitude);
      }
      final double _tmpLongitude;
      if ((_cursorIndexOfLongitude == -1)) {
        _tmpLongitude = 0.0;
      } else {
        _tmpLongitude = curDelivery.getDouble(_cursorIndexOfLongitude);
      }
      _tmpField_14 = new Address(_tmpId,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
    }
    // The Client follows the same rule: it is built when any one of phone, name or comment is
    // present and non-NULL, and it is null otherwise.
    if (((_cursorIndexOfPhone == -1 || curDelivery.isNull(_cursorIndexOfPhone)) && (_cursorIndexOfName == -1 || curDelivery.isNull(_cursorIndexOfName)) && (_cursorIndexOfComment == -1 || curDelivery.isNull(_cursorIndexOfComment)))) {
      _tmpField_15 = null;
    } else {
      final String _tmpPhone;
      if ((_cursorIndexOfPhone == -1)) {
        _tmpPhone = null;
      } else {
        _tmpPhone = curDelivery.getString(_cursorIndexOfPhone);
      }
      final String _tmpName;
      if ((_cursorIndexOfName == -1)) {
        _tmpName = null;
      } else {
        _tmpName = curDelivery.getString(_cursorIndexOfName);
      }
      // The Client constructor takes the name before the phone, which is the reverse of the column
      // order. The comment is not a constructor argument and is set afterwards.
      _tmpField_15 = new Client(_tmpName,_tmpPhone);
      // When the comment column is absent the setter is skipped entirely, so the comment keeps
      // whatever value the Client constructor leaves in it.
      if ((_cursorIndexOfComment != -1)) {
        final String _tmpComment;
        _tmpComment = curDelivery.getString(_cursorIndexOfComment);
        _tmpField_15.setComment(_tmpComment);
      }
    }
    // Delivery's constructor order differs from the column order: id, creator, driver, code, date,
    // address, status, status name, client, both window ends, pickup flag, pickup-dropoff id,
    // organization and both timestamps. Swapping two arguments of the same type here would still
    // compile but fill the wrong fields.
    return new Delivery(_tmpField,_tmpField_2,_tmpField_3,_tmpField_1,_tmpField_4,_tmpField_14,_tmpField_5,_tmpField_6,_tmpField_15,_tmpField_7,_tmpField_8,_tmpField_9,_tmpField_10,_tmpField_11,_tmpField_12,_tmpField_13);
  }

  // Fills a map from pickup_dropoff_id to Pickup. The caller passes a LongSparseArray whose keys
  // are the ids to look up and whose values are all null. On return each key with a matching row
  // holds a Pickup and the others stay null. Large key sets are split into recursive calls, so no
  // single query exceeds Room's bind parameter limit.
  private void __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(
      final LongSparseArray<Pickup> _map) {
    // With no keys there is nothing to look up, so no query is built or run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk is a fresh map sized to the limit. Keys are copied in with null values, so the
      // recursive call treats them as unanswered lookups exactly as the caller's map does.
      LongSparseArray<Pickup> _tmpInnerMap = new LongSparseArray<Pickup>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      // The loop walks the outer map's keys by index. With a limit of L and 2L + 5 keys, it sends
      // two full chunks of L inside the loop and leaves 5 keys for the tail call below.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A chunk sent from here holds exactly the limit, which is not more than the limit, so the
        // recursive call goes straight to the single-query path instead of splitting again.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(_tmpInnerMap);
          // putAll copies the chunk's answers into the caller's map and overwrites the nulls of
          // found keys. Keys with no row are copied back as null, which they already were, so no
          // requested key is lost.
          _map.putAll(_tmpInnerMap);
          // Starts an empty chunk and resets the count, so the next keys begin a new batch of at
          // most the limit.
          _tmpInnerMap = new LongSparseArray<Pickup>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial chunk. When the key count is an exact multiple of the limit, the
      // count is 0 here and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returns here because every key has already been answered through the chunks, so the
      // single-query path below must not run on the full, oversized map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects every Delivery column from the Pickup table for the given pickup_dropoff_id values.
    // appendPlaceholders finishes the IN list with one ? per key, and the closing parenthesis
    // follows.
    _stringBuilder.append("SELECT `id`,`code`,`creator_id`,`driver_id`,`delivery_date`,`status`,`status_str`,`time_window_from`,`time_window_to`,`isPickup`,`pickup_dropoff_id`,`organization`,`created_at`,`updated_at`,`address_id`,`address_formattedAddress`,`address_latitude`,`address_longitude`,`client_phone`,`client_name`,`client_comment` FROM `Pickup` WHERE `pickup_dropoff_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others. Example: keys {4, 9, 12} give IN (?,?,?) and an
    // argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, which for a LongSparseArray is ascending key order.
    // Placeholder i receives key i - 1, so the count bound always equals the count of placeholders
    // written.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The copy flag is false here, as in the other reads that walk their cursor once; the methods
    // that rewind their cursor pass true.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a pickup_dropoff_id column the rows cannot be matched to keys, so the map is left
      // with only null values. The finally block still closes the cursor on this early return.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pickup_dropoff_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(_cursor, "creator_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndex(_cursor, "driver_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndex(_cursor, "delivery_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndex(_cursor, "status_str");
      final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndex(_cursor, "time_window_from");
      final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndex(_cursor, "time_window_to");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndex(_cursor, "isPickup");
      final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndex(_cursor, "pickup_dropoff_id");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndex(_cursor, "organization");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "address_id");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndex(_cursor, "address_formattedAddress");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "address_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "address_longitude");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "client_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "client_name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "client_comment");
      // Each returned row is matched to its key. Rows whose key is NULL or was not requested are
      // skipped rather than added to the map.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys already in the map receive a value, so the caller's key set never grows
          // here.
          if (_map.containsKey(_tmpKey)) {
            final Pickup _item_1;
            final Integer _tmpId;
            if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            if ((_cursorIndexOfCode == -1)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final Integer _tmpCreatorId;
            // creator_id tests absence and NULL in two nested steps. The result is the same as the
            // single combined test used for the other Integer columns: null for either case,
            // otherwise the stored int.
            if ((_cursorIndexOfCreatorId == -1)) {
              _tmpCreatorId = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpCreatorId = null;
              } else {
                _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
              }
            }
            final Integer _tmpDriverId;
            if ((_cursorIndexOfDriverId == -1 || _cursor.isNull(_cursorIndexOfDriverId))) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
            }
            final String _tmpDeliveryDate;
            if ((_cursorIndexOfDeliveryDate == -1)) {
              _tmpDeliveryDate = null;
            } else {
              _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
            }
            final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
            final Integer _tmp;
            if ((_cursorIndexOfStatus == -1 || _cursor.isNull(_cursorIndexOfStatus))) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
            }
            if ((_cursorIndexOfStatus == -1)) {
              _tmpStatus = null;
            } else {
              final Integer _tmp_1;
              _tmp_1 = _tmp;
              _tmpStatus = Delivery.StatusConverter.toStatus(_tmp_1);
            }
            final String _tmpStatusName;
            if ((_cursorIndexOfStatusName == -1)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final DateTime _tmpTimeWindowFrom;
            if ((_cursorIndexOfTimeWindowFrom == -1)) {
              _tmpTimeWindowFrom = null;
            } else {
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
              }
              _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
            }
            final DateTime _tmpTimeWindowTo;
            if ((_cursorIndexOfTimeWindowTo == -1)) {
              _tmpTimeWindowTo = null;
            } else {
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
              }
              _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
            }
            final boolean _tmpPickup;
            if ((_cursorIndexOfPickup == -1)) {
              _tmpPickup = false;
            } else {
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfPickup);
              _tmpPickup = _tmp_4 != 0;
            }
            final Integer _tmpPickupDropoffId;
            if ((_cursorIndexOfPickupDropoffId == -1 || _cursor.isNull(_cursorIndexOfPickupDropoffId))) {
              _tmpPickupDropoffId = null;
            } else {
              _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
            }
            final String _tmpOrganization;
            if ((_cursorIndexOfOrganization == -1)) {
              _tmpOrganization = null;
            } else {
              _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            }
            final DateTime _tmpCreatedAt;
            if ((_cursorIndexOfCreatedAt == -1)) {
              _tmpCreatedAt = null;
            } else {
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
            }
            final DateTime _tmpUpdatedAt;
            if ((_cursorIndexOfUpdatedAt == -1)) {
              _tmpUpdatedAt = null;
            } else {
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
            }
            final Address _tmpAddress;
            // Same rule as the Delivery row mapper: the Address is null only when every address
            // column is absent or NULL, and any one usable value builds it.
            if (((_cursorIndexOfId_1 == -1 || _cursor.isNull(_cursorIndexOfId_1)) && (_cursorIndexOfFormattedAddress == -1 || _cursor.isNull(_cursorIndexOfFormattedAddress)) && (_cursorIndexOfLatitude == -1 || _cursor.isNull(_cursorIndexOfLatitude)) && (_cursorIndexOfLongitude == -1 || _cursor.isNull(_cursorIndexOfLongitude)))) {
              _tmpAddress = null;
            } else {
              final Integer _tmpId_1;
              if ((_cursorIndexOfId_1 == -1 || _cursor.isNull(_cursorIndexOfId_1))) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpFormattedAddress;
              if ((_cursorIndexOfFormattedAddress == -1)) {
                _tmpFormattedAddress = null;
              } else {
                _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              }
              final double _tmpLatitude;
              if ((_cursorIndexOfLatitude == -1)) {
                _tmpLatitude = 0.0;
              } else {
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              }
              final double _tmpLongitude;
              if ((_cursorIndexOfLongitude == -1)) {
                _tmpLongitude = 0.0;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              }
              _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
            }
            final Client _tmpClient;
            if (((_cursorIndexOfPhone == -1 || _cursor.isNull(_cursorIndexOfPhone)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment)))) {
              _tmpClient = null;
            } else {
              final String _tmpPhone;
              if ((_cursorIndexOfPhone == -1)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              }
              final String _tmpName;
              if ((_cursorIndexOfName == -1)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpClient = new Client(_tmpName,_tmpPhone);
              if ((_cursorIndexOfComment != -1)) {
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                _tmpClient.setComment(_tmpComment);
              }
            }
            // Pickup takes the same argument order as Delivery's constructor: id, creator, driver,
            // code, date, address, status, status name, client, window ends, pickup flag,
            // pickup-dropoff id, organization and timestamps.
            _item_1 = new Pickup(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
            // put replaces any earlier value for the key. If several Pickup rows share one
            // pickup_dropoff_id, the last row read is the one kept and handed to every delivery
            // with that id.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every exit, including the early return taken when the key column is
      // missing.
      _cursor.close();
    }
  }

  // Fills a map from delivery id to RoutePoint with the same contract as the Pickup lookup: keys
  // come in with null values, found rows are written back and missing ones stay null. The chunking
  // below keeps each query within Room's bind parameter limit.
  private void __fetchRelationshiproutePointsAscomRenredorDeliveriesDataRoutePoint(
      final LongSparseArray<RoutePoint> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<RoutePoint> _tmpInnerMap = new LongSparseArray<RoutePoint>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiproutePointsAscomRenredorDeliveriesDataRoutePoint(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<RoutePoint>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiproutePointsAscomRenredorDeliveriesDataRoutePoint(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only delivery_id and estimated_time are selected, which are exactly the two values the
    // RoutePoint constructor takes.
    _stringBuilder.append("SELECT `delivery_id`,`estimated_time` FROM `route_points` WHERE `delivery_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a delivery_id column the rows cannot be matched to keys, so every route point
      // stays null and the cursor is still closed.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "delivery_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The key column is looked up a second time to fill RoutePoint's own deliveryId. Both
      // indices point at the same column.
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndex(_cursor, "delivery_id");
      final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndex(_cursor, "estimated_time");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final RoutePoint _item_1;
            final Integer _tmpDeliveryId;
            if ((_cursorIndexOfDeliveryId == -1 || _cursor.isNull(_cursorIndexOfDeliveryId))) {
              _tmpDeliveryId = null;
            } else {
              _tmpDeliveryId = _cursor.getInt(_cursorIndexOfDeliveryId);
            }
            final DateTime _tmpEstimatedTime;
            if ((_cursorIndexOfEstimatedTime == -1)) {
              _tmpEstimatedTime = null;
            } else {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfEstimatedTime);
              }
              // estimated_time is decoded with Delivery's DateTime converter, so it is read in the
              // same long encoding as the Delivery timestamps.
              _tmpEstimatedTime = Delivery.DateTimeToLongConverter.toDateTime(_tmp);
            }
            _item_1 = new RoutePoint(_tmpDeliveryId,_tmpEstimatedTime);
            // Holds one RoutePoint per delivery id. If a delivery has several route_points rows,
            // each put replaces the last and the final row read is kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Runs the shared delete inside a transaction. If executeUpdateDelete throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the delete back, so no partial
  // delete is committed.
  @Override
  public void deleteDeliveries() {
    // The assertion runs before the statement is acquired or a transaction is opened, so if it
    // fails there is nothing to release or roll back.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement. It is released in the finally block after
    // endTransaction, on success and failure alike, so the next call can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeliveries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeliveries.release(_stmt);
    }
  }

  // Returns every stored row ordered by id, each paired with its RoutePoint or with null. The
  // cursor is walked twice: once to collect ids, then, after one batched route point lookup, once
  // to build the pairs.
  @Override
  public List<DeliveryWithRoutePoint> getDeliveries() {
    final String _sql = "SELECT * FROM Deliveries ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passes true for the copy flag, as every method here that rewinds its cursor for a second
    // pass does.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // getColumnIndexOrThrow fails at once if SELECT * lacks one of the columns. The row loop
      // below can therefore read every index without the -1 checks of the tolerant row mapper.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
      final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
      final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
      final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
      // Collects the ids of the returned rows as keys with null values. LongSparseArray keeps each
      // id only once, so a repeated id costs a single lookup.
      final LongSparseArray<RoutePoint> _collectionRoutePoints = new LongSparseArray<RoutePoint>();
      while (_cursor.moveToNext()) {
        // A row with a NULL id has no key to look up. It is still listed later, paired with a null
        // RoutePoint.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          _collectionRoutePoints.put(_tmpKey, null);
        }
      }
      // Rewinds to before the first row, so the second loop's moveToNext starts again at row one.
      // Without the rewind the second loop would find the cursor exhausted and return an empty
      // list.
      _cursor.moveToPosition(-1);
      // After this call each collected id maps to its RoutePoint, or to null when route_points has
      // no row for it.
      __fetchRelationshiproutePointsAscomRenredorDeliveriesDataRoutePoint(_collectionRoutePoints);
      // Presized to the row count. The list receives exactly one entry per row, whether or not a
      // Delivery or a RoutePoint was found for it.
      final List<DeliveryWithRoutePoint> _result = new ArrayList<DeliveryWithRoutePoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Delivery _tmp;
        // The Delivery is null only when all 21 columns of the row are NULL. Any single value is
        // enough to build one, with the remaining fields null, false or 0.0.
        final boolean _isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfDeliveryDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfTimeWindowFrom) && _cursor.isNull(_cursorIndexOfTimeWindowTo) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfPickupDropoffId) && _cursor.isNull(_cursorIndexOfOrganization) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment);
        if (_isNull) {
          _tmp = null;
        } else {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpCode;
          // Text columns are read with getString without a NULL test, because every column is
          // known to exist in this result.
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final Integer _tmpCreatorId;
          if (_cursor.isNull(_cursorIndexOfCreatorId)) {
            _tmpCreatorId = null;
          } else {
            _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
          }
          final Integer _tmpDriverId;
          if (_cursor.isNull(_cursorIndexOfDriverId)) {
            _tmpDriverId = null;
          } else {
            _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
          }
          final String _tmpDeliveryDate;
          _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
          final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
          }
          // The stored Integer, or null for NULL, goes to StatusConverter.toStatus, the inverse of
          // the toInteger used when the row was written.
          _tmpStatus = Delivery.StatusConverter.toStatus(_tmp_1);
          final String _tmpStatusName;
          _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
          final DateTime _tmpTimeWindowFrom;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
          }
          _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
          final DateTime _tmpTimeWindowTo;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
          }
          _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
          final boolean _tmpPickup;
          final int _tmp_4;
          // isPickup is read as a primitive int without a NULL test. The writers always store 0 or
          // 1 there, so any nonzero value means true.
          _tmp_4 = _cursor.getInt(_cursorIndexOfPickup);
          _tmpPickup = _tmp_4 != 0;
          final Integer _tmpPickupDropoffId;
          if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            _tmpPickupDropoffId = null;
          } else {
            _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
          }
          final String _tmpOrganization;
          _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
          final DateTime _tmpCreatedAt;
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
          final DateTime _tmpUpdatedAt;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
          final Address _tmpAddress;
          // The Address is null when all four address columns are NULL, which is exactly how the
          // writers store a missing Address; any one value builds it.
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpAddress = null;
          } else {
            final Integer _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
            }
            final String _tmpFormattedAddress;
            _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
            final double _tmpLatitude;
            // The coordinates are read with getDouble without a NULL test. The writers store both
            // of them whenever an Address is present.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
          }
          final Client _tmpClient;
          // The Client is null when phone, name and comment are all NULL. Otherwise it is built
          // from name and phone and then given its comment, which may itself be null.
          if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
            _tmpClient = null;
          } else {
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpClient = new Client(_tmpName,_tmpPhone);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _tmpClient.setComment(_tmpComment);
          }
          // Uses the same constructor argument order as the tolerant row mapper, so code comes
          // fourth, after the three ids.
          _tmp = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
        }
        final RoutePoint _tmpRoutePoints;
        // The RoutePoint is taken from the map filled above, using this row's id. A NULL id, or an
        // id with no route point, pairs the Delivery with null.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpRoutePoints = _collectionRoutePoints.get(_tmpKey_1);
        } else {
          _tmpRoutePoints = null;
        }
        // Every row yields one pair, even when the Delivery and the RoutePoint are both null.
        _result.add(new DeliveryWithRoutePoint(_tmp,_tmpRoutePoints));
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every exit, including when a column
      // lookup throws before the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and maps each row with the tolerant row mapper. The query may
  // therefore select only some columns, and the absent ones come back as null, false or 0.0.
  @Override
  public List<Delivery> getDeliveriesByAddress(SupportSQLiteQuery sqlQuery) {
    __db.assertNotSuspendingTransaction();
    // The caller's SupportSQLiteQuery supplies both the SQL and its arguments, so nothing is bound
    // here.
    final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
    try {
      final List<Delivery> _result = new ArrayList<Delivery>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Delivery _item;
        // The row mapper reads the row the cursor sits on and does not move it, so this loop alone
        // advances the cursor.
        _item = __entityCursorConverter_comRenredorDeliveriesDataDelivery(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here. The query object belongs to the caller and is not released
      // by this method.
      _cursor.close();
    }
  }

  // Looks up one Delivery by id and returns it, or returns null when no row matches.
  @Override
  public Delivery getDeliveryById(final int id) {
    final String _sql = "SELECT * FROM Deliveries WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding. The parameter is primitive, so there is no null
    // case to handle.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
      final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
      final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
      final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
      final Delivery _result;
      // moveToFirst reads only the first row. When nothing matches it returns false, and the
      // method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        }
        final Integer _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
        }
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Delivery.StatusConverter.toStatus(_tmp);
        final String _tmpStatusName;
        _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
        final DateTime _tmpTimeWindowFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
        }
        _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_1);
        final DateTime _tmpTimeWindowTo;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
        }
        _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
        final boolean _tmpPickup;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPickup);
        _tmpPickup = _tmp_3 != 0;
        final Integer _tmpPickupDropoffId;
        if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
          _tmpPickupDropoffId = null;
        } else {
          _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
        }
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final DateTime _tmpCreatedAt;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_4);
        final DateTime _tmpUpdatedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
        final Address _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpAddress = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          final String _tmpFormattedAddress;
          _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
        }
        final Client _tmpClient;
        if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
          _tmpClient = null;
        } else {
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpClient = new Client(_tmpName,_tmpPhone);
          final String _tmpComment;
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
          _tmpClient.setComment(_tmpComment);
        }
        // Only one row is mapped. Unlike the paired reads, there is no whole-row NULL test, so a
        // Delivery is built for whatever row was found.
        _result = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one driver's deliveries for one date, ordered by id. Both arguments are compared with
  // =, so a null driverId or date binds NULL, and because = NULL is never true in SQL the list
  // comes back empty.
  @Override
  public List<Delivery> getDriverDeliveries(final Integer driverId, final String date) {
    // delivery_date is matched as an exact string, so date must use the same text form as the
    // stored values for any row to match.
    final String _sql = "SELECT * FROM Deliveries WHERE driver_id = ? AND delivery_date = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, driverId);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
      final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
      final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
      final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
      // The cursor is read once, and every row becomes one Delivery. There is no whole-row NULL
      // test here, unlike in the paired reads.
      final List<Delivery> _result = new ArrayList<Delivery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Delivery _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        }
        final Integer _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
        }
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Delivery.StatusConverter.toStatus(_tmp);
        final String _tmpStatusName;
        _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
        final DateTime _tmpTimeWindowFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
        }
        _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_1);
        final DateTime _tmpTimeWindowTo;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
        }
        _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
        final boolean _tmpPickup;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPickup);
        _tmpPickup = _tmp_3 != 0;
        final Integer _tmpPickupDropoffId;
        if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
          _tmpPickupDropoffId = null;
        } else {
          _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
        }
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final DateTime _tmpCreatedAt;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_4);
        final DateTime _tmpUpdatedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
        final Address _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpAddress = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          final String _tmpFormattedAddress;
          _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
        }
        final Client _tmpClient;
        if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
          _tmpClient = null;
        } else {
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpClient = new Client(_tmpName,_tmpPhone);
          final String _tmpComment;
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
          _tmpClient.setComment(_tmpComment);
        }
        _item = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Applies the same filter as getDriverDeliveries and adds a status list, returning the newest
  // updated_at first. The status list becomes one placeholder per element, so the SQL text changes
  // with the length of the array.
  @Override
  public List<Delivery> getDriverDeliveriesByStatus(final Integer driverId, final String date,
      final com.renredor.deliveries.data.contracts.Delivery.Status[] statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Deliveries WHERE driver_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND delivery_date = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    // A null statuses array throws at .length before any query runs. An empty array appends no
    // placeholders, so the list reads IN () and the argument count is 2.
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Sorts by updated_at descending and breaks ties by id ascending. Example: (id 1, updated 50),
    // (id 2, updated 70), (id 3, updated 70) come back as 2, 3, 1. SQLite treats NULL as smaller
    // than every value, so rows with a NULL updated_at come last here.
    _stringBuilder.append(" ORDER BY updated_at DESC, id ASC");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per status. Example: three statuses give IN (?,?,?) and 5
    // arguments, bound at indices 1 to 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, driverId);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Statuses start at index 3, right after driverId at 1 and date at 2, in the same order as
    // their placeholders in the SQL text.
    _argIndex = 3;
    for (com.renredor.deliveries.data.contracts.Delivery.Status _item : statuses) {
      // Each status is converted with the same StatusConverter.toInteger used when writing, so it
      // matches the stored integer. A status that converts to null binds NULL, and since IN never
      // matches NULL it adds no rows.
      final Integer _tmp = Delivery.StatusConverter.toInteger(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _tmp);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
      final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
      final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
      final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
      final List<Delivery> _result = new ArrayList<Delivery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Delivery _item_1;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        }
        final Integer _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
        }
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Delivery.StatusConverter.toStatus(_tmp_1);
        final String _tmpStatusName;
        _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
        final DateTime _tmpTimeWindowFrom;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
        }
        _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
        final DateTime _tmpTimeWindowTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
        }
        _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
        final boolean _tmpPickup;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPickup);
        _tmpPickup = _tmp_4 != 0;
        final Integer _tmpPickupDropoffId;
        if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
          _tmpPickupDropoffId = null;
        } else {
          _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
        }
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final DateTime _tmpCreatedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
        final DateTime _tmpUpdatedAt;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
        final Address _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpAddress = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          final String _tmpFormattedAddress;
          _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
        }
        final Client _tmpClient;
        if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
          _tmpClient = null;
        } else {
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpClient = new Client(_tmpName,_tmpPhone);
          final String _tmpComment;
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
          _tmpClient.setComment(_tmpComment);
        }
        _item_1 = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the driver's non-pickup deliveries for a date, ordered by id. Each is paired with the
  // Pickup whose pickup_dropoff_id equals the delivery's own. A NULL pickup_dropoff_id, or a value
  // with no matching Pickup row, yields a null Pickup.
  @Override
  public List<DeliveryPickupDropoff> getDriverPickupDropoffDeliveries(final Integer driverId,
      final String date) {
    // NOT isPickup keeps only the rows stored with 0. Rows stored with 1 are excluded, and so are
    // rows with a NULL isPickup, because NOT NULL is not true.
    final String _sql = "SELECT * FROM Deliveries WHERE NOT isPickup AND driver_id = ? AND delivery_date = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, driverId);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the main query and the Pickup lookup inside one transaction, so both reads see the same
    // database state. setTransactionSuccessful is called only after the whole list has been built.
    __db.beginTransaction();
    try {
      // Passes true for the copy flag, as the other methods that rewind their cursor for a second
      // pass do.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
        final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
        final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
        final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
        final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
        final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
        final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
        final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
        final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
        // The keys here are pickup_dropoff_id values, not delivery ids, because the Pickup lookup
        // matches on that column.
        final LongSparseArray<Pickup> _collectionPickups = new LongSparseArray<Pickup>();
        while (_cursor.moveToNext()) {
          // Rows with a NULL pickup_dropoff_id add no key, so they trigger no lookup and are later
          // paired with null.
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _collectionPickups.put(_tmpKey, null);
          }
        }
        // Rewinds before the mapping pass. Without it, the second loop would start past the last
        // row and return an empty list.
        _cursor.moveToPosition(-1);
        // Fills each collected pickup_dropoff_id with its Pickup. Deliveries that share one value
        // all receive the same Pickup object.
        __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(_collectionPickups);
        final List<DeliveryPickupDropoff> _result = new ArrayList<DeliveryPickupDropoff>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Delivery _tmpDelivery;
          // The Delivery is null only when all 21 columns are NULL, the same whole-row rule as in
          // getDeliveries.
          final boolean _isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfDeliveryDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfTimeWindowFrom) && _cursor.isNull(_cursorIndexOfTimeWindowTo) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfPickupDropoffId) && _cursor.isNull(_cursorIndexOfOrganization) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment);
          if (_isNull) {
            _tmpDelivery = null;
          } else {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final Integer _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
            }
            final Integer _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
            }
            final String _tmpDeliveryDate;
            _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
            final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = Delivery.StatusConverter.toStatus(_tmp);
            final String _tmpStatusName;
            _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            final DateTime _tmpTimeWindowFrom;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
            }
            _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_1);
            final DateTime _tmpTimeWindowTo;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
            }
            _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
            final boolean _tmpPickup;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPickup);
            _tmpPickup = _tmp_3 != 0;
            final Integer _tmpPickupDropoffId;
            if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
              _tmpPickupDropoffId = null;
            } else {
              _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
            }
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            final DateTime _tmpCreatedAt;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_4);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
            final Address _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpAddress = null;
            } else {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpFormattedAddress;
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
            }
            final Client _tmpClient;
            if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
              _tmpClient = null;
            } else {
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpClient = new Client(_tmpName,_tmpPhone);
              final String _tmpComment;
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
              _tmpClient.setComment(_tmpComment);
            }
            _tmpDelivery = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
          }
          final Pickup _tmpPickup_1;
          // The Pickup is looked up again from this row's pickup_dropoff_id. A NULL value pairs
          // the Delivery with null.
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _tmpPickup_1 = _collectionPickups.get(_tmpKey_1);
          } else {
            _tmpPickup_1 = null;
          }
          // Adds one pair per row, keeping the cursor's id order.
          _result.add(new DeliveryPickupDropoff(_tmpDelivery,_tmpPickup_1));
        }
        // Marks the transaction successful only after every row has been mapped. If any step
        // throws first, endTransaction ends it without that mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // endTransaction runs after the inner finally has closed the cursor and released the query,
      // on every path.
      __db.endTransaction();
    }
  }

  // Driver pickup-dropoff pairs for one date, narrowed to a status list and sorted newest
  // updated_at first with id ascending for ties. Key collection, the Pickup lookup and the pairing
  // match getDriverPickupDropoffDeliveries.
  @Override
  public List<DeliveryPickupDropoff> getDriverPickupDropoffDeliveriesByStatus(
      final Integer driverId, final String date,
      final com.renredor.deliveries.data.contracts.Delivery.Status[] statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The fixed part of the WHERE clause comes before the status list, so driverId and date keep
    // indices 1 and 2 whatever the number of statuses.
    _stringBuilder.append(" FROM Deliveries WHERE NOT isPickup AND driver_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND delivery_date = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    // statuses.length decides both the placeholder count and the argument count. A null array
    // throws here, before any transaction is opened.
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The same two-key ordering as getDriverDeliveriesByStatus, so the pairs come back in that
    // method's order.
    _stringBuilder.append(" ORDER BY updated_at DESC, id ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, driverId);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 3;
    for (com.renredor.deliveries.data.contracts.Delivery.Status _item : statuses) {
      final Integer _tmp = Delivery.StatusConverter.toInteger(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _tmp);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
        final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
        final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
        final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
        final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
        final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
        final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
        final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
        final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
        final LongSparseArray<Pickup> _collectionPickups = new LongSparseArray<Pickup>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _collectionPickups.put(_tmpKey, null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(_collectionPickups);
        // Presized to the filtered row count, with one pair added per row.
        final List<DeliveryPickupDropoff> _result = new ArrayList<DeliveryPickupDropoff>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Delivery _tmpDelivery;
          // A Delivery is built whenever any column of the row holds a value, and it is null only
          // for an all-NULL row.
          final boolean _isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfDeliveryDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfTimeWindowFrom) && _cursor.isNull(_cursorIndexOfTimeWindowTo) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfPickupDropoffId) && _cursor.isNull(_cursorIndexOfOrganization) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment);
          if (_isNull) {
            _tmpDelivery = null;
          } else {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final Integer _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
            }
            final Integer _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
            }
            final String _tmpDeliveryDate;
            _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
            final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = Delivery.StatusConverter.toStatus(_tmp_1);
            final String _tmpStatusName;
            _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            final DateTime _tmpTimeWindowFrom;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
            }
            _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
            final DateTime _tmpTimeWindowTo;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
            }
            _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
            final boolean _tmpPickup;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPickup);
            _tmpPickup = _tmp_4 != 0;
            final Integer _tmpPickupDropoffId;
            if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
              _tmpPickupDropoffId = null;
            } else {
              _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
            }
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            final DateTime _tmpCreatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
            final Address _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpAddress = null;
            } else {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpFormattedAddress;
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
            }
            final Client _tmpClient;
            if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
              _tmpClient = null;
            } else {
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpClient = new Client(_tmpName,_tmpPhone);
              final String _tmpComment;
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
              _tmpClient.setComment(_tmpComment);
            }
            _tmpDelivery = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
          }
          final Pickup _tmpPickup_1;
          // The pair's Pickup comes from the map filled before this loop, keyed by
          // pickup_dropoff_id.
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _tmpPickup_1 = _collectionPickups.get(_tmpKey_1);
          } else {
            _tmpPickup_1 = null;
          }
          _result.add(new DeliveryPickupDropoff(_tmpDelivery,_tmpPickup_1));
        }
        // The transaction is marked successful just before the list is returned, after every pair
        // exists.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the deliveries of one organization for one date, ordered by id. organization is bound
  // as text, and a null value binds NULL and matches no rows.
  @Override
  public List<Delivery> getOrganizationDeliveries(final String organization, final String date) {
    final String _sql = "SELECT * FROM Deliveries WHERE organization = ? AND delivery_date = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 takes the organization and index 2 the date, matching the placeholder order in the
    // SQL text.
    if (organization == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organization);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
      final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
      final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
      final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
      // Every row becomes one Delivery, with no whole-row NULL test and no related data.
      final List<Delivery> _result = new ArrayList<Delivery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Delivery _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        }
        final Integer _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
        }
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Delivery.StatusConverter.toStatus(_tmp);
        final String _tmpStatusName;
        _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
        final DateTime _tmpTimeWindowFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
        }
        _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_1);
        final DateTime _tmpTimeWindowTo;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
        }
        _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
        final boolean _tmpPickup;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPickup);
        _tmpPickup = _tmp_3 != 0;
        final Integer _tmpPickupDropoffId;
        if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
          _tmpPickupDropoffId = null;
        } else {
          _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
        }
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final DateTime _tmpCreatedAt;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_4);
        final DateTime _tmpUpdatedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
        final Address _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpAddress = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          final String _tmpFormattedAddress;
          _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
        }
        final Client _tmpClient;
        if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
          _tmpClient = null;
        } else {
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpClient = new Client(_tmpName,_tmpPhone);
          final String _tmpComment;
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
          _tmpClient.setComment(_tmpComment);
        }
        _item = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Organization deliveries for one date, narrowed to a status list. Unlike the driver variants,
  // the results are ordered by id only.
  @Override
  public List<Delivery> getOrganizationDeliveriesByStatus(final String organization,
      final String date, final com.renredor.deliveries.data.contracts.Delivery.Status[] statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Deliveries WHERE organization = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND delivery_date = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    // A null statuses array throws here. An empty array gives IN () with only the two fixed
    // arguments.
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Ordered by id alone, so updated_at has no effect on the order of this result.
    _stringBuilder.append(" ORDER BY id");
    final String _sql = _stringBuilder.toString();
    // Example: one status gives IN (?) and 3 arguments, with organization at 1, date at 2 and the
    // status at 3.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (organization == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organization);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 3;
    for (com.renredor.deliveries.data.contracts.Delivery.Status _item : statuses) {
      // Uses the same status encoding as the writers. A status that converts to null binds NULL
      // and matches nothing inside IN.
      final Integer _tmp = Delivery.StatusConverter.toInteger(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _tmp);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
      final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
      final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
      final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
      final List<Delivery> _result = new ArrayList<Delivery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Delivery _item_1;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        }
        final Integer _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
        }
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Delivery.StatusConverter.toStatus(_tmp_1);
        final String _tmpStatusName;
        _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
        final DateTime _tmpTimeWindowFrom;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
        }
        _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
        final DateTime _tmpTimeWindowTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
        }
        _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
        final boolean _tmpPickup;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPickup);
        _tmpPickup = _tmp_4 != 0;
        final Integer _tmpPickupDropoffId;
        if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
          _tmpPickupDropoffId = null;
        } else {
          _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
        }
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final DateTime _tmpCreatedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
        final DateTime _tmpUpdatedAt;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
        final Address _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpAddress = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          final String _tmpFormattedAddress;
          _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
        }
        final Client _tmpClient;
        if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
          _tmpClient = null;
        } else {
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpClient = new Client(_tmpName,_tmpPhone);
          final String _tmpComment;
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
          _tmpClient.setComment(_tmpComment);
        }
        _item_1 = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Organization version of the pickup-dropoff read: non-pickup rows for an organization and date,
  // ordered by id, each paired with its Pickup through pickup_dropoff_id.
  @Override
  public List<DeliveryPickupDropoff> getOrganizationPickupDropoffDeliveries(
      final String organization, final String date) {
    final String _sql = "SELECT * FROM Deliveries WHERE NOT isPickup AND organization = ? AND delivery_date = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (organization == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organization);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    // The main read and the Pickup lookup share one transaction, which is marked successful only
    // after mapping.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
        final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
        final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
        final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
        final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
        final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
        final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
        final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
        final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
        final LongSparseArray<Pickup> _collectionPickups = new LongSparseArray<Pickup>();
        // Gathers the distinct pickup_dropoff_id values of the result before any Delivery is
        // built.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _collectionPickups.put(_tmpKey, null);
          }
        }
        // Rewinds so the mapping loop sees every row again from the start.
        _cursor.moveToPosition(-1);
        // After this call each collected value maps to its Pickup, or to null when the Pickup
        // table has no such row.
        __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(_collectionPickups);
        final List<DeliveryPickupDropoff> _result = new ArrayList<DeliveryPickupDropoff>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Delivery _tmpDelivery;
          final boolean _isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfDeliveryDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfTimeWindowFrom) && _cursor.isNull(_cursorIndexOfTimeWindowTo) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfPickupDropoffId) && _cursor.isNull(_cursorIndexOfOrganization) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment);
          if (_isNull) {
            _tmpDelivery = null;
          } else {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final Integer _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
            }
            final Integer _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
            }
            final String _tmpDeliveryDate;
            _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
            final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = Delivery.StatusConverter.toStatus(_tmp);
            final String _tmpStatusName;
            _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            final DateTime _tmpTimeWindowFrom;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
            }
            _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_1);
            final DateTime _tmpTimeWindowTo;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
            }
            _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
            final boolean _tmpPickup;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPickup);
            _tmpPickup = _tmp_3 != 0;
            final Integer _tmpPickupDropoffId;
            if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
              _tmpPickupDropoffId = null;
            } else {
              _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
            }
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            final DateTime _tmpCreatedAt;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_4);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
            final Address _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpAddress = null;
            } else {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpFormattedAddress;
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
            }
            final Client _tmpClient;
            if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
              _tmpClient = null;
            } else {
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpClient = new Client(_tmpName,_tmpPhone);
              final String _tmpComment;
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
              _tmpClient.setComment(_tmpComment);
            }
            _tmpDelivery = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
          }
          final Pickup _tmpPickup_1;
          // A NULL pickup_dropoff_id gives a null Pickup; otherwise the Pickup comes from the map
          // filled above.
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _tmpPickup_1 = _collectionPickups.get(_tmpKey);
          } else {
            _tmpPickup_1 = null;
          }
          _result.add(new DeliveryPickupDropoff(_tmpDelivery,_tmpPickup_1));
        }
        // Success is marked after the last pair is added, so a failure while mapping ends the
        // transaction without it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Organization pickup-dropoff pairs narrowed to a status list and ordered by id. Binding the
  // statuses and pairing the Pickups follow the other status variants.
  @Override
  public List<DeliveryPickupDropoff> getOrganizationPickupDropoffDeliveriesByStatus(
      final String organization, final String date,
      final com.renredor.deliveries.data.contracts.Delivery.Status[] statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Deliveries WHERE NOT isPickup AND organization = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND delivery_date = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Ordered by id only, like getOrganizationDeliveriesByStatus, not by updated_at.
    _stringBuilder.append(" ORDER BY id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (organization == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organization);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // The statuses are bound from index 3 onward, one per placeholder, after organization and
    // date.
    _argIndex = 3;
    for (com.renredor.deliveries.data.contracts.Delivery.Status _item : statuses) {
      final Integer _tmp = Delivery.StatusConverter.toInteger(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _tmp);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
        final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
        final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
        final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
        final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
        final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
        final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
        final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
        final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
        final LongSparseArray<Pickup> _collectionPickups = new LongSparseArray<Pickup>();
        // Collects the pickup_dropoff_id keys in a first pass, so all Pickups are fetched with one
        // query instead of one per row.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _collectionPickups.put(_tmpKey, null);
          }
        }
        // Rewinds before the second pass; without it, the mapping loop would produce no pairs.
        _cursor.moveToPosition(-1);
        // Fetches the Pickups in batches of at most the bind parameter limit, so long result lists
        // still work.
        __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(_collectionPickups);
        final List<DeliveryPickupDropoff> _result = new ArrayList<DeliveryPickupDropoff>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Delivery _tmpDelivery;
          final boolean _isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfDeliveryDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfTimeWindowFrom) && _cursor.isNull(_cursorIndexOfTimeWindowTo) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfPickupDropoffId) && _cursor.isNull(_cursorIndexOfOrganization) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment);
          if (_isNull) {
            _tmpDelivery = null;
          } else {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final Integer _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
            }
            final Integer _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
            }
            final String _tmpDeliveryDate;
            _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
            final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = Delivery.StatusConverter.toStatus(_tmp_1);
            final String _tmpStatusName;
            _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            final DateTime _tmpTimeWindowFrom;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
            }
            _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
            final DateTime _tmpTimeWindowTo;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
            }
            _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
            final boolean _tmpPickup;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPickup);
            _tmpPickup = _tmp_4 != 0;
            final Integer _tmpPickupDropoffId;
            if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
              _tmpPickupDropoffId = null;
            } else {
              _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
            }
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            final DateTime _tmpCreatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
            final Address _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpAddress = null;
            } else {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpFormattedAddress;
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
            }
            final Client _tmpClient;
            if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
              _tmpClient = null;
            } else {
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpClient = new Client(_tmpName,_tmpPhone);
              final String _tmpComment;
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
              _tmpClient.setComment(_tmpComment);
            }
            _tmpDelivery = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
          }
          final Pickup _tmpPickup_1;
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _tmpPickup_1 = _collectionPickups.get(_tmpKey);
          } else {
            _tmpPickup_1 = null;
          }
          _result.add(new DeliveryPickupDropoff(_tmpDelivery,_tmpPickup_1));
        }
        // Marked successful only once the list is complete; endTransaction in the outer finally
        // then ends it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Finds the non-pickup delivery whose pickup_dropoff_id equals dropoffId and pairs it with its
  // Pickup. Returns null when no such delivery exists.
  @Override
  public DeliveryPickupDropoff getPickupDropoffDeliveryById(final int dropoffId) {
    // If several rows share this pickup_dropoff_id, only the first returned is used. The SQL has
    // no ORDER BY, so SQLite decides which row comes first.
    final String _sql = "SELECT * FROM Deliveries WHERE pickup_dropoff_id = ? AND NOT isPickup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // dropoffId is a primitive int, so it is always bound as a number and there is no NULL case.
    _statement.bindLong(_argIndex, dropoffId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
        final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
        final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
        final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
        final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
        final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
        final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
        final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
        final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
        // Every row already carries pickup_dropoff_id = dropoffId, so this map ends up with at
        // most that one key.
        final LongSparseArray<Pickup> _collectionPickups = new LongSparseArray<Pickup>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _collectionPickups.put(_tmpKey, null);
          }
        }
        // Rewinds after the key pass so moveToFirst below can read the first row again.
        _cursor.moveToPosition(-1);
        // Looks up the single possible Pickup in one query, using the same helper as the list
        // methods.
        __fetchRelationshipPickupAscomRenredorDeliveriesDataPickup(_collectionPickups);
        final DeliveryPickupDropoff _result;
        // Reads only the first row after the rewind. An empty result makes moveToFirst return
        // false, and the method returns null.
        if (_cursor.moveToFirst()) {
          final Delivery _tmpDelivery;
          final boolean _isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfDeliveryDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfTimeWindowFrom) && _cursor.isNull(_cursorIndexOfTimeWindowTo) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfPickupDropoffId) && _cursor.isNull(_cursorIndexOfOrganization) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment);
          if (_isNull) {
            _tmpDelivery = null;
          } else {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final Integer _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
            }
            final Integer _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
            }
            final String _tmpDeliveryDate;
            _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
            final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = Delivery.StatusConverter.toStatus(_tmp);
            final String _tmpStatusName;
            _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            final DateTime _tmpTimeWindowFrom;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
            }
            _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_1);
            final DateTime _tmpTimeWindowTo;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
            }
            _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
            final boolean _tmpPickup;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPickup);
            _tmpPickup = _tmp_3 != 0;
            final Integer _tmpPickupDropoffId;
            if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
              _tmpPickupDropoffId = null;
            } else {
              _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
            }
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            final DateTime _tmpCreatedAt;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_4);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
            final Address _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpAddress = null;
            } else {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpFormattedAddress;
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
            }
            final Client _tmpClient;
            if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
              _tmpClient = null;
            } else {
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpClient = new Client(_tmpName,_tmpPhone);
              final String _tmpComment;
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
              _tmpClient.setComment(_tmpComment);
            }
            _tmpDelivery = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
          }
          final Pickup _tmpPickup_1;
          if (!_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPickupDropoffId);
            _tmpPickup_1 = _collectionPickups.get(_tmpKey);
          } else {
            _tmpPickup_1 = null;
          }
          _result = new DeliveryPickupDropoff(_tmpDelivery,_tmpPickup_1);
        } else {
          _result = null;
        }
        // The transaction is marked successful on both paths, whether a pair was found or the
        // result is null.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a driver's deliveries for a date and status list, each paired with its RoutePoint.
  // They are ordered by estimated time, with deliveries that have no estimate last.
  @Override
  public List<DeliveryWithRoutePoint> getRoutedDriverDeliveriesByStatus(final Integer id,
      final String date, final com.renredor.deliveries.data.contracts.Delivery.Status[] statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // Only Deliveries columns are selected. The join therefore decides which rows appear and in
    // what order but adds no mapped values; the RoutePoint is fetched separately below.
    _stringBuilder.append("Deliveries.*");
    // LEFT JOIN keeps deliveries that have no route_points row and gives them a NULL
    // estimated_time. A delivery with several route_points rows appears once for each of them.
    _stringBuilder.append(" FROM Deliveries LEFT JOIN route_points ON Deliveries.id = route_points.delivery_id WHERE driver_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND delivery_date = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // (estimated_time IS NULL) is 0 for rows with an estimate and 1 for rows without, so estimated
    // rows come first in ascending time, then the rest, with id breaking ties. Example: estimates
    // 200, NULL, 100 on ids 1, 2, 3 give the order 3, 1, 2.
    _stringBuilder.append(" ORDER BY (estimated_time IS NULL), estimated_time, id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The parameter named id is the driver id. It is bound to driver_id, not to a delivery id.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 3;
    // Each status goes through StatusConverter.toInteger from index 3 onward, the same encoding
    // the writers store.
    for (com.renredor.deliveries.data.contracts.Delivery.Status _item : statuses) {
      final Integer _tmp = Delivery.StatusConverter.toInteger(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _tmp);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The ordered read and the RoutePoint lookup share one transaction, so both see the same data.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
        final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
        final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_str");
        final int _cursorIndexOfTimeWindowFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_from");
        final int _cursorIndexOfTimeWindowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_window_to");
        final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickup");
        final int _cursorIndexOfPickupDropoffId = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_dropoff_id");
        final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
        final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_formattedAddress");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "address_longitude");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_name");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "client_comment");
        // The keys are delivery ids, matching route_points.delivery_id in the lookup helper.
        final LongSparseArray<RoutePoint> _collectionRoutePoints = new LongSparseArray<RoutePoint>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionRoutePoints.put(_tmpKey, null);
          }
        }
        // Rewinds before mapping. Without it, the second loop would return an empty list.
        _cursor.moveToPosition(-1);
        // Fetches the route points for all collected ids at once. Ids with no route point stay
        // mapped to null.
        __fetchRelationshiproutePointsAscomRenredorDeliveriesDataRoutePoint(_collectionRoutePoints);
        final List<DeliveryWithRoutePoint> _result = new ArrayList<DeliveryWithRoutePoint>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Delivery _tmpDelivery;
          // The Delivery is null only for an all-NULL row. Since only Deliveries columns are
          // selected, the join cannot cause an all-NULL row.
          final boolean _isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfDeliveryDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusName) && _cursor.isNull(_cursorIndexOfTimeWindowFrom) && _cursor.isNull(_cursorIndexOfTimeWindowTo) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfPickupDropoffId) && _cursor.isNull(_cursorIndexOfOrganization) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment);
          if (_isNull) {
            _tmpDelivery = null;
          } else {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final Integer _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
            }
            final Integer _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
            }
            final String _tmpDeliveryDate;
            _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
            final com.renredor.deliveries.data.contracts.Delivery.Status _tmpStatus;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = Delivery.StatusConverter.toStatus(_tmp_1);
            final String _tmpStatusName;
            _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            final DateTime _tmpTimeWindowFrom;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeWindowFrom)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeWindowFrom);
            }
            _tmpTimeWindowFrom = Delivery.DateTimeToLongConverter.toDateTime(_tmp_2);
            final DateTime _tmpTimeWindowTo;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTimeWindowTo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTimeWindowTo);
            }
            _tmpTimeWindowTo = Delivery.DateTimeToLongConverter.toDateTime(_tmp_3);
            final boolean _tmpPickup;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPickup);
            _tmpPickup = _tmp_4 != 0;
            final Integer _tmpPickupDropoffId;
            if (_cursor.isNull(_cursorIndexOfPickupDropoffId)) {
              _tmpPickupDropoffId = null;
            } else {
              _tmpPickupDropoffId = _cursor.getInt(_cursorIndexOfPickupDropoffId);
            }
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            final DateTime _tmpCreatedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_5);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = Delivery.DateTimeToLongConverter.toDateTime(_tmp_6);
            final Address _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFormattedAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpAddress = null;
            } else {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              final String _tmpFormattedAddress;
              _tmpFormattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpAddress = new Address(_tmpId_1,_tmpFormattedAddress,_tmpLatitude,_tmpLongitude);
            }
            final Client _tmpClient;
            if (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfComment)) {
              _tmpClient = null;
            } else {
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpClient = new Client(_tmpName,_tmpPhone);
              final String _tmpComment;
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
              _tmpClient.setComment(_tmpComment);
            }
            _tmpDelivery = new Delivery(_tmpId,_tmpCreatorId,_tmpDriverId,_tmpCode,_tmpDeliveryDate,_tmpAddress,_tmpStatus,_tmpStatusName,_tmpClient,_tmpTimeWindowFrom,_tmpTimeWindowTo,_tmpPickup,_tmpPickupDropoffId,_tmpOrganization,_tmpCreatedAt,_tmpUpdatedAt);
          }
          final RoutePoint _tmpRoutePoints;
          // The RoutePoint comes from the map keyed by delivery id. A NULL id pairs the Delivery
          // with null.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpRoutePoints = _collectionRoutePoints.get(_tmpKey_1);
          } else {
            _tmpRoutePoints = null;
          }
          // Pairs are added in the cursor's estimated-time order, so the list keeps the ORDER BY
          // of the SQL.
          _result.add(new DeliveryWithRoutePoint(_tmpDelivery,_tmpRoutePoints));
        }
        // Marked successful only after every pair is built. The outer finally then ends the
        // transaction on every path.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction: either every row is written or, if any insert
  // throws, endTransaction rolls them all back. Each element goes through INSERT OR REPLACE, so
  // rows with existing keys are overwritten.
  @Override
  public void insertDeliveriesAll(final List<Delivery> deliveries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert binds and executes the shared INSERT statement once per Delivery. An empty list
      // writes nothing, and the empty transaction still ends normally.
      __insertionAdapterOfDelivery.insert(deliveries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one Delivery and returns the rowid that SQLite reports for the written
  // row.
  @Override
  public long insertDelivery(final Delivery entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the new row. When REPLACE removed a clashing row
      // first, this is the rowid of the row written in its place.
      final long _result = __insertionAdapterOfDelivery.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row whose id equals the entity's id and returns how many rows
  // changed. It returns 0 when no row has that id or when the id is null.
  @Override
  public int updateDelivery(final Delivery entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE, returning the count of changed rows. The
      // total is returned from inside try, and endTransaction still runs afterwards in finally.
      _total +=__updateAdapterOfDelivery.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
