/*
 * Stores and reads rows of the car_class table, each with an id, a name, an integer is_active
 * value and a boolean always_active, through one RoomDatabase. The constructor builds an insert
 * adapter and an update adapter once; the insert and update methods hand entities to them, while
 * each query method prepares its own SQL statement, steps through the rows and closes the
 * statement in a finally block. Writes go through DBUtil.performBlocking on a writable connection
 * inside a transaction, reads on a read-only connection without one, and both block the calling
 * thread. hasDefault, returnDefault and uncheckAllDefaults all work on the is_active column, so
 * each sees the others' changes.
 */
package ir.cybevik.wholesaler.dataBase;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarClassDao_Impl implements CarClassDao {
  // Database handed in by the constructor; every method opens its connection through it.
  private final RoomDatabase __db;

  // Built once and reused by insertAll and insertCarClass. Its INSERT OR REPLACE removes any
  // existing row with the same id before adding the new one, so writing id 3 twice leaves one row
  // holding the second write's values.
  private final EntityInsertAdapter<CarClassTable> __insertAdapterOfCarClassTable;

  private final EntityDeleteOrUpdateAdapter<CarClassTable> __updateAdapterOfCarClassTable;

  public CarClassDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCarClassTable = new EntityInsertAdapter<CarClassTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `car_class` (`id`,`name`,`is_active`,`always_active`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CarClassTable entity) {
        // Slots 1 to 4 follow the column order in the query text, so reordering the columns there
        // means reordering these binds too.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.isActive());
        // always_active is stored as 1 or 0; getCars turns any nonzero value back into true.
        final int _tmp = entity.getAlwaysActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    // Used only by updateCarClass; rows are matched by the id in the WHERE clause.
    this.__updateAdapterOfCarClassTable = new EntityDeleteOrUpdateAdapter<CarClassTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `car_class` SET `id` = ?,`name` = ?,`is_active` = ?,`always_active` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CarClassTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.isActive());
        final int _tmp = entity.getAlwaysActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Slot 5 is the WHERE id and takes the same value as slot 1, so an update never moves a
        // row to another id. An entity whose id has no row changes nothing and raises no error.
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<CarClassTable> carClasses) {
    // A null list throws here, before any connection is opened.
    if (carClasses == null) throw new NullPointerException();
    // false, true asks for a writable connection inside a transaction, so a failure partway
    // through rolls back the rows already written in this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCarClassTable.insert(_connection, carClasses);
      return null;
    });
  }

  @Override
  public void insertCarClass(final CarClassTable... carClass) {
    if (carClass == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCarClassTable.insert(_connection, carClass);
      return null;
    });
  }

  @Override
  public void updateCarClass(final CarClassTable carClass) {
    if (carClass == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfCarClassTable.handle(_connection, carClass);
      return null;
    });
  }

  @Override
  public List<CarClassTable> getCars() {
    final String _sql = "Select * from car_class";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name, so the table's column order does not matter, and a
        // missing column throws instead of giving wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfAlwaysActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "always_active");
        final List<CarClassTable> _result = new ArrayList<CarClassTable>();
        while (_stmt.step()) {
          final CarClassTable _item;
          final int _tmpId;
          // The stored 64-bit value is narrowed to int by this cast.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpIsActive;
          _tmpIsActive = (int) (_stmt.getLong(_columnIndexOfIsActive));
          final boolean _tmpAlwaysActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAlwaysActive));
          // A stored 1 gives true and a stored 0 gives false.
          _tmpAlwaysActive = _tmp != 0;
          _item = new CarClassTable(_tmpId,_tmpName,_tmpIsActive,_tmpAlwaysActive);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<String> getCarName() {
    final String _sql = "SELECT name FROM car_class";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // A null name stays in the list as a null entry, so the list has exactly one entry per
          // row.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public String getCar(final int id) {
    final String _sql = "SELECT name FROM car_class where id =?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final String _result;
        // Null comes back both when no row has this id and when the row's name is null, so null
        // alone does not tell the two cases apart.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean hasDefault() {
    // SUM over an empty table is NULL, and NULL > 0 is not true, so the CASE yields 0 and the
    // method returns false. Rows with is_active 0, 1, 0 sum to 1 and give true. An aggregate
    // without GROUP BY always yields one row, so the else branch below is not taken for this
    // query.
    final String _sql = "SELECT CASE WHEN SUM(is_active) > 0 THEN 1 ELSE 0 END FROM car_class";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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

  @Override
  public int getFirstCarClassId() {
    // Without ORDER BY, the query does not fix which row comes first. An empty table gives 0.
    final String _sql = "SELECT id FROM car_class limit 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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

  @Override
  public int returnDefault() {
    // Only is_active exactly 1 matches here, while hasDefault counts any positive sum. So a row
    // with is_active 2 makes hasDefault true, yet this method returns 0. 0 is also the result when
    // no row matches.
    final String _sql = "SELECT id FROM car_class  where is_active = 1 limit 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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

  @Override
  public void uncheckAllDefaults() {
    // Clears is_active on every row. After this, hasDefault returns false and returnDefault
    // returns 0 until some row is written with is_active 1.
    final String _sql = "UPDATE car_class SET is_active = 0";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateAlwaysActive(final int id, final boolean alwaysActive) {
    final String _sql = "Update car_class set always_active =? where id =?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The boolean is stored as 1 or 0, the same encoding the insert adapter uses. An id with
        // no row updates nothing.
        final int _tmp = alwaysActive ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because every column maps straight to int, String or boolean, so no type converter is
  // needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
