/*
 * Writes and reads the car_type table, where each row has an id, a name and a car_class_id value.
 * One insert adapter, built in the constructor, serves both insert methods, each call in its own
 * transaction on a writable connection. Each query prepares its statement, binds any argument,
 * collects the rows and closes the statement in a finally block. getCarTypesName and getCarTypes
 * filter on car_class_id, while getCarTypeName looks up a single type by its own id; all reads
 * block the caller on a read-only connection.
 */
package ir.cybevik.wholesaler.dataBase;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarTypeDao_Impl implements CarTypeDao {
  private final RoomDatabase __db;

  // Reused by insertAllTypes and insertCarType. With OR REPLACE, writing a type again under an
  // existing id overwrites the old row, car_class_id included, so this is also how a type ends up
  // under another class.
  private final EntityInsertAdapter<CarTypeTable> __insertAdapterOfCarTypeTable;

  public CarTypeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCarTypeTable = new EntityInsertAdapter<CarTypeTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `car_type` (`id`,`name`,`car_class_id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CarTypeTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // car_class_id is bound as a plain integer; nothing here checks that a car_class row with
        // that id exists.
        statement.bindLong(3, entity.getCarClassId());
      }
    };
  }

  @Override
  public void insertAllTypes(final List<CarTypeTable> carTypes) {
    // A null list throws here, before the database is touched.
    if (carTypes == null) throw new NullPointerException();
    // The whole list is written in one transaction, so a failing row rolls back the rows written
    // earlier in this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCarTypeTable.insert(_connection, carTypes);
      return null;
    });
  }

  @Override
  public void insertCarType(final CarTypeTable... carType) {
    if (carType == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCarTypeTable.insert(_connection, carType);
      return null;
    });
  }

  @Override
  public List<CarTypeTable> getTypes() {
    final String _sql = "Select * from car_type";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are resolved by name, so SELECT * works whatever the table's column order.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCarClassId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "car_class_id");
        final List<CarTypeTable> _result = new ArrayList<CarTypeTable>();
        while (_stmt.step()) {
          final CarTypeTable _item;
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
          _item = new CarTypeTable(_tmpId,_tmpName,_tmpCarClassId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<String> getCarTypesName(final int id) {
    // A class id with no types gives an empty list, not null; null names stay in the list as null
    // entries.
    final String _sql = "SELECT name FROM car_type where car_class_id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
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
  public List<CarTypeTable> getCarTypes(final int id) {
    final String _sql = "SELECT * FROM car_type where car_class_id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Indexes are looked up after the argument is bound and before the first step; a missing
        // column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCarClassId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "car_class_id");
        final List<CarTypeTable> _result = new ArrayList<CarTypeTable>();
        while (_stmt.step()) {
          final CarTypeTable _item;
          final int _tmpId;
          // The stored 64-bit id is narrowed to int.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpCarClassId;
          _tmpCarClassId = (int) (_stmt.getLong(_columnIndexOfCarClassId));
          _item = new CarTypeTable(_tmpId,_tmpName,_tmpCarClassId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public String getCarTypeName(final int id) {
    final String _sql = "SELECT name FROM car_type where id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final String _result;
        // Null means either that no type has this id or that its name is null.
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

  // Empty because every column maps straight to int or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
