/*
 * Stores and reads per-car-class default selections in fixed_fields, where each row carries a type
 * tag, a selected id and a car class id. upsertItem writes one row with INSERT OR REPLACE. The
 * getDefault methods return the selected id for a tag and class, or 0 when no row matches. The
 * name methods inner-join the chosen row to its lookup table and return null when nothing joins,
 * and the exist checks test whether an id is stored for a tag and class. Every call blocks on
 * __db, reads read-only and writes inside a transaction.
 */
package ir.cybevik.wholesaler.dataBase;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FixedFieldDao_Impl implements FixedFieldDao {
  // Database each method runs its work on through DBUtil.performBlocking, which holds the caller
  // until the lambda returns.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by every upsertItem call; its OR REPLACE statement
  // lets a row that clashes on a key or unique column be overwritten instead of failing.
  private final EntityInsertAdapter<FixedFieldTable> __insertAdapterOfFixedFieldTable;

  public FixedFieldDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFixedFieldTable = new EntityInsertAdapter<FixedFieldTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `fixed_fields` (`type`,`selected_id`,`car_class_id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FixedFieldTable entity) {
        // A missing type tag is bound as NULL, and a row with a NULL type never matches the type =
        // '...' filters used by the queries below, since comparing NULL with = is never true.
        if (entity.getItemKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getItemKey());
        }
        statement.bindLong(2, entity.getItemValueId());
        statement.bindLong(3, entity.getCarClassId());
      }
    };
  }

  // Writes a single row in its own blocking transaction; a null item throws NullPointerException
  // before the database is touched.
  @Override
  public void upsertItem(final FixedFieldTable item) {
    if (item == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfFixedFieldTable.insert(_connection, item);
      return null;
    });
  }

  // For the car_class tag the stored class is read from car_class_id, not selected_id as with the
  // other tags. With no car_class row the result is 0, so a 0 result cannot be told apart from a
  // stored class id of 0.
  @Override
  public int getDefaultCarClass() {
    final String _sql = "SELECT car_class_id FROM fixed_fields WHERE type = 'car_class' LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // LIMIT 1 with no ORDER BY takes the first matching row SQLite finds, so when several
        // car_class rows exist which one wins is not fixed.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Joins the car_class row whose id equals the stored car_class_id; returns null both when no
  // car_class tag is stored and when its id has no car_class row, since the inner join then yields
  // nothing.
  @Override
  public CarClassTable getCarClassName() {
    final String _sql = "SELECT car_class.* FROM car_class INNER JOIN fixed_fields ON car_class.id = fixed_fields.car_class_id WHERE fixed_fields.type = 'car_class' LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are located by name, so a missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfAlwaysActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "always_active");
        final CarClassTable _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpIsActive;
          // is_active stays an int while always_active becomes a boolean, nonzero meaning true;
          // for example a stored 2 gives true and a stored 0 gives false.
          _tmpIsActive = (int) (_stmt.getLong(_columnIndexOfIsActive));
          final boolean _tmpAlwaysActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAlwaysActive));
          _tmpAlwaysActive = _tmp != 0;
          _result = new CarClassTable(_tmpId,_tmpName,_tmpIsActive,_tmpAlwaysActive);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up the selected car type for one class. Returns 0 when that class has no car_type row;
  // for example getDefaultCarType(3) with only class 1 rows stored gives 0.
  @Override
  public int getDefaultCarType(final int carClassId) {
    final String _sql = "SELECT selected_id FROM fixed_fields WHERE type = 'car_type' and car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The class id fills the single ? placeholder; if a class has several car_type rows, LIMIT
        // 1 returns whichever SQLite finds first.
        _stmt.bindLong(_argIndex, carClassId);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Joins car_type on the stored selected_id for the given class; null when there is no such
  // fixed_fields row or no car_type with that id. The returned entity carries car_type's own
  // car_class_id column.
  @Override
  public CarTypeTable getCarTypeName(final int carClassId) {
    final String _sql = "SELECT car_type.* FROM car_type INNER JOIN fixed_fields ON car_type.id = fixed_fields.selected_id WHERE fixed_fields.type = 'car_type' and fixed_fields.car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCarClassId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "car_class_id");
        final CarTypeTable _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpCarClassId;
          _tmpCarClassId = (int) (_stmt.getLong(_columnIndexOfCarClassId));
          _result = new CarTypeTable(_tmpId,_tmpName,_tmpCarClassId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same pattern under the cargo_type tag: the selected id for the class, or 0 when none is
  // stored.
  @Override
  public int getDefaultCargoType(final int carClassId) {
    final String _sql = "SELECT selected_id FROM fixed_fields WHERE type = 'cargo_type' and car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Resolves the cargo_type selection for the class to its cargo_type row, or null when either
  // side of the join is missing.
  @Override
  public CargoTypeTable getCargoTypeName(final int carClassId) {
    final String _sql = "SELECT cargo_type.* FROM cargo_type INNER JOIN fixed_fields ON cargo_type.id = fixed_fields.selected_id WHERE fixed_fields.type = 'cargo_type' and fixed_fields.car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final CargoTypeTable _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result = new CargoTypeTable(_tmpId,_tmpName);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Selected id under the checkout tag for the class, or 0 when absent.
  @Override
  public int getDefaultCheckout(final int carClassId) {
    final String _sql = "SELECT selected_id FROM fixed_fields WHERE type = 'checkout' and car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Resolves the checkout selection against checkout_customer by id; null when nothing joins.
  @Override
  public CheckOutCargoCustomerTable getCheckoutName(final int carClassId) {
    final String _sql = "SELECT checkout_customer.* FROM checkout_customer INNER JOIN fixed_fields ON checkout_customer.id = fixed_fields.selected_id WHERE fixed_fields.type = 'checkout' and fixed_fields.car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final CheckOutCargoCustomerTable _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result = new CheckOutCargoCustomerTable(_tmpId,_tmpName);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Selected id under the 'value' tag for the class, or 0 when no such row exists.
  @Override
  public int getDefaultValue(final int carClassId) {
    final String _sql = "SELECT selected_id FROM fixed_fields WHERE type = 'value' and car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Matches rows tagged 'cost' for the class and joins cargo_cost on selected_id; null when
  // nothing joins.
  @Override
  public CargoCostTable getCargoCostName(final int carClassId) {
    final String _sql = "SELECT cargo_cost.* FROM cargo_cost INNER JOIN fixed_fields ON cargo_cost.id = fixed_fields.selected_id WHERE fixed_fields.type = 'cost' and fixed_fields.car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cost");
        final int _columnIndexOfCarClassId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "car_class_id");
        final CargoCostTable _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          // cost is read as text, so the cost comes back as a String, or null for a NULL column,
          // rather than as a number.
          final String _tmpCost;
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _stmt.getText(_columnIndexOfCost);
          }
          final int _tmpCarClassId;
          _tmpCarClassId = (int) (_stmt.getLong(_columnIndexOfCarClassId));
          _result = new CargoCostTable(_tmpId,_tmpCost,_tmpCarClassId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Selected id under the 'return' tag for the class; 0 both when absent and when 0 is the stored
  // value.
  @Override
  public int getReturnBack(final int carClassId) {
    final String _sql = "SELECT selected_id FROM fixed_fields WHERE type = 'return' and car_class_id =? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClassId);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // EXISTS yields exactly one row holding 1 or 0, so the result is true only when a car_type row
  // pairs this car type id with this class. Binding follows the placeholders: type id at 1, class
  // at 2.
  @Override
  public boolean isCarTypeExist(final int carTypeId, final int carClassId) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'car_type' and selected_id =? and car_class_id =?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carTypeId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, carClassId);
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same EXISTS check under the cargo_type tag: true when cargoTypeId is stored as the selection
  // for carClassId.
  @Override
  public boolean isCargoTypeExist(final int cargoTypeId, final int carClassId) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'cargo_type' and selected_id =? and car_class_id =?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cargoTypeId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, carClassId);
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same EXISTS check under the checkout tag.
  @Override
  public boolean isCheckoutExist(final int checkoutId, final int carClassId) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'checkout' and selected_id =? and car_class_id =?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, checkoutId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, carClassId);
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same EXISTS check, matching rows tagged 'cost' whose selected_id equals valueId for the class.
  @Override
  public boolean isValueExist(final int valueId, final int carClassId) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'cost' and selected_id =? and car_class_id =?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, valueId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, carClassId);
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row, for all tags and classes, in one write transaction; afterwards each
  // getDefault method returns 0 and each name lookup returns null.
  @Override
  public void clearTable() {
    final String _sql = "DELETE FROM fixed_fields";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // step() executes the DELETE; the statement returns no rows, so its boolean result is
        // ignored, and close still runs if it throws.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // No type converters are needed, since every column here maps directly to an int, long, double,
  // String or boolean.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
