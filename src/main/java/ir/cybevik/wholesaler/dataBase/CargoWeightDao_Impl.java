/*
 * Stores cargo_weight rows, each with an id and a weight kept as text. insertCargoWeight writes a
 * list through an INSERT OR REPLACE adapter in one transaction. getCargoWeightsName returns only
 * the weight strings, getCargoWeights the full rows and getCargoWeight the weight for one id. Each
 * read prepares its own statement and closes it in a finally block, so a throw while reading still
 * releases the statement.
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
public final class CargoWeightDao_Impl implements CargoWeightDao {
  private final RoomDatabase __db;

  // Built once in the constructor; a weight written under an existing id replaces that row.
  private final EntityInsertAdapter<CargoWeightTable> __insertAdapterOfCargoWeightTable;

  public CargoWeightDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCargoWeightTable = new EntityInsertAdapter<CargoWeightTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cargo_weight` (`id`,`weight`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CargoWeightTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getWeight() == null) {
          statement.bindNull(2);
        } else {
          // The weight is bound as text, so it comes back exactly as written, with no unit or
          // number handling here.
          statement.bindText(2, entity.getWeight());
        }
      }
    };
  }

  @Override
  public void insertCargoWeight(final List<CargoWeightTable> cargoWeightTable) {
    // A null list throws before any connection is opened.
    if (cargoWeightTable == null) throw new NullPointerException();
    // Writable connection inside a transaction, so a failure partway through rolls back the rows
    // already written in this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCargoWeightTable.insert(_connection, cargoWeightTable);
      return null;
    });
  }

  @Override
  public List<String> getCargoWeightsName() {
    final String _sql = "SELECT weight FROM cargo_weight";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // Null weights stay in the list as null entries, keeping one entry per row.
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
  public List<CargoWeightTable> getCargoWeights() {
    final String _sql = "SELECT * FROM cargo_weight";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are resolved by name; a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final List<CargoWeightTable> _result = new ArrayList<CargoWeightTable>();
        while (_stmt.step()) {
          final CargoWeightTable _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpWeight;
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null;
          } else {
            _tmpWeight = _stmt.getText(_columnIndexOfWeight);
          }
          _item = new CargoWeightTable(_tmpId,_tmpWeight);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public String getCargoWeight(final int id) {
    final String _sql = "SELECT weight FROM cargo_weight where id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final String _result;
        // Null comes back when the id is absent and also when the stored weight is null.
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
