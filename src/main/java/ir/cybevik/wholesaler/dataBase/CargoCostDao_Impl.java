/*
 * Stores cargo_cost rows, each with an id, a cost kept as text and a car_class_id, and reads them
 * back filtered by car_class_id. insertAll writes a whole list through one INSERT OR REPLACE
 * adapter inside a transaction. getCargoCostName returns just the cost strings and getCargoCosts
 * the full rows, both for the same class id. Each query closes its statement in a finally block,
 * including when reading throws.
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
public final class CargoCostDao_Impl implements CargoCostDao {
  private final RoomDatabase __db;

  // Built once in the constructor. A cost written under an id that already exists replaces that
  // row, car_class_id included.
  private final EntityInsertAdapter<CargoCostTable> __insertAdapterOfCargoCostTable;

  public CargoCostDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCargoCostTable = new EntityInsertAdapter<CargoCostTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cargo_cost` (`id`,`cost`,`car_class_id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CargoCostTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCost() == null) {
          statement.bindNull(2);
        } else {
          // The cost is bound as text, so it is stored and returned as the exact string given; no
          // parsing or rounding happens here.
          statement.bindText(2, entity.getCost());
        }
        statement.bindLong(3, entity.getCarClassId());
      }
    };
  }

  @Override
  public void insertAll(final List<CargoCostTable> cargoCostTable) {
    // A null list throws before any connection is opened.
    if (cargoCostTable == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCargoCostTable.insert(_connection, cargoCostTable);
      return null;
    });
  }

  @Override
  public List<String> getCargoCostName(final int id) {
    final String _sql = "SELECT cost FROM cargo_cost where car_class_id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A class id with no costs gives an empty list; null costs stay in the list as null
        // entries.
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
  public List<CargoCostTable> getCargoCosts(final int id) {
    final String _sql = "SELECT * FROM cargo_cost where car_class_id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Columns are resolved by name after binding, so a missing column throws rather than
        // shifting values.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cost");
        final int _columnIndexOfCarClassId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "car_class_id");
        final List<CargoCostTable> _result = new ArrayList<CargoCostTable>();
        while (_stmt.step()) {
          final CargoCostTable _item;
          final int _tmpId;
          // The stored 64-bit id is narrowed to int.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpCost;
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _stmt.getText(_columnIndexOfCost);
          }
          final int _tmpCarClassId;
          _tmpCarClassId = (int) (_stmt.getLong(_columnIndexOfCarClassId));
          _item = new CargoCostTable(_tmpId,_tmpCost,_tmpCarClassId);
          _result.add(_item);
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
