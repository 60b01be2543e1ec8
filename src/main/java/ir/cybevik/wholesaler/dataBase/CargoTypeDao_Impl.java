/*
 * Keeps the cargo_type table of id and name pairs. insertCargoType, which takes varargs, and
 * insertAll, which takes a list, both feed the single insert adapter built in the constructor,
 * each call in its own transaction. getCargoTypes reads every row and getCargoTypeName looks up
 * one name by id. Statements are prepared for each call and closed in a finally block.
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
public final class CargoTypeDao_Impl implements CargoTypeDao {
  private final RoomDatabase __db;

  // Its INSERT OR REPLACE makes a repeated id overwrite the existing row's name instead of
  // failing.
  private final EntityInsertAdapter<CargoTypeTable> __insertAdapterOfCargoTypeTable;

  public CargoTypeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCargoTypeTable = new EntityInsertAdapter<CargoTypeTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cargo_type` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CargoTypeTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
      }
    };
  }

  @Override
  public void insertCargoType(final CargoTypeTable... cargoTypeTable) {
    // A null array throws before the database is touched.
    if (cargoTypeTable == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCargoTypeTable.insert(_connection, cargoTypeTable);
      return null;
    });
  }

  @Override
  public void insertAll(final List<CargoTypeTable> cargoTypes) {
    if (cargoTypes == null) throw new NullPointerException();
    // The list is written in one transaction, so a failure rolls back the rows already written in
    // this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCargoTypeTable.insert(_connection, cargoTypes);
      return null;
    });
  }

  @Override
  public List<CargoTypeTable> getCargoTypes() {
    final String _sql = "Select * from cargo_type";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are resolved by name, so the table's column order does not matter.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<CargoTypeTable> _result = new ArrayList<CargoTypeTable>();
        while (_stmt.step()) {
          final CargoTypeTable _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item = new CargoTypeTable(_tmpId,_tmpName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public String getCargoTypeName(final int id) {
    final String _sql = "SELECT name FROM cargo_type where id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final String _result;
        // Null means either that no row has this id or that the name is null.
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

  // Empty because both columns map straight to int or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
