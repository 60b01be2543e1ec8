/*
 * Writes and reads the checkout_customer table of id and name pairs. insertAll hands a whole list
 * to the INSERT OR REPLACE adapter built in the constructor, inside one transaction.
 * getCheckoutsName returns only the names and getCheckouts the full rows, both unfiltered. Each
 * query prepares its statement on a read-only connection and closes it in a finally block.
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
public final class CheckoutCargoCustomerDao_Impl implements CheckoutCargoCustomerDao {
  private final RoomDatabase __db;

  // Reused by every insertAll call; an entry whose id already exists replaces that row's name.
  private final EntityInsertAdapter<CheckOutCargoCustomerTable> __insertAdapterOfCheckOutCargoCustomerTable;

  public CheckoutCargoCustomerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCheckOutCargoCustomerTable = new EntityInsertAdapter<CheckOutCargoCustomerTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `checkout_customer` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CheckOutCargoCustomerTable entity) {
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
  public void insertAll(final List<CheckOutCargoCustomerTable> checkOutCargoCustomerTable) {
    // A null list throws before the database is touched; if a row fails inside the transaction,
    // the rows written earlier in the same call are rolled back.
    if (checkOutCargoCustomerTable == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCheckOutCargoCustomerTable.insert(_connection, checkOutCargoCustomerTable);
      return null;
    });
  }

  @Override
  public List<String> getCheckoutsName() {
    final String _sql = "SELECT name FROM checkout_customer";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // A null name is kept as a null entry, so the list has one entry per row.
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
  public List<CheckOutCargoCustomerTable> getCheckouts() {
    final String _sql = "SELECT * FROM checkout_customer";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are resolved by name, so SELECT * works whatever the column order; a missing
        // column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<CheckOutCargoCustomerTable> _result = new ArrayList<CheckOutCargoCustomerTable>();
        while (_stmt.step()) {
          final CheckOutCargoCustomerTable _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item = new CheckOutCargoCustomerTable(_tmpId,_tmpName);
          _result.add(_item);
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
