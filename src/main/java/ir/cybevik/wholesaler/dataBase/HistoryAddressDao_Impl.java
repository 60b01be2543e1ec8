/*
 * Saves and queries address history in address_table, where each row holds an address, a station
 * name and code, an is_origin flag and a latitude/longitude pair. insert binds one
 * HistoryAddressTable into an INSERT OR REPLACE statement inside a blocking write transaction. The
 * read queries filter on is_origin and sort by id descending, so higher ids come first.
 * getTopOriginAddress returns the highest-id origin row or null, isOriginAddressExist counts
 * origin rows, and clearTable deletes every row.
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
public final class HistoryAddressDao_Impl implements HistoryAddressDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertAdapter<HistoryAddressTable> __insertAdapterOfHistoryAddressTable;

  public HistoryAddressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHistoryAddressTable = new EntityInsertAdapter<HistoryAddressTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL instead of 0, so such an entity never writes 0
        // into the id column; a nonzero id, say 5, is written as given and through OR REPLACE
        // displaces a stored row it clashes with.
        return "INSERT OR REPLACE INTO `address_table` (`id`,`address`,`station_name`,`station_code`,`is_origin`,`lat`,`lng`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HistoryAddressTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAddress());
        }
        if (entity.getStationName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getStationName());
        }
        statement.bindLong(4, entity.getStationCode());
        // isOrigin is stored exactly as the int given; getTopOriginAddress and
        // isOriginAddressExist look only for the value 1.
        statement.bindLong(5, entity.isOrigin());
        statement.bindDouble(6, entity.getLat());
        statement.bindDouble(7, entity.getLng());
      }
    };
  }

  @Override
  public void insert(final HistoryAddressTable address) {
    if (address == null) throw new NullPointerException();
    // A null address is rejected before the call; the single insert runs in its own transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfHistoryAddressTable.insert(_connection, address);
      return null;
    });
  }

  @Override
  public List<HistoryAddressTable> getAddresses(final int isOrigin) {
    // is_origin must equal the argument exactly, so passing 1 returns origin rows, and any other
    // value matches only rows stored with that same value.
    final String _sql = "select * from address_table where is_origin =? order by id desc";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isOrigin);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfStationName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "station_name");
        final int _columnIndexOfStationCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "station_code");
        final int _columnIndexOfIsOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_origin");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final List<HistoryAddressTable> _result = new ArrayList<HistoryAddressTable>();
        while (_stmt.step()) {
          final HistoryAddressTable _item;
          final int _tmpId;
          // Integer columns are narrowed to int, and each nullable text column maps NULL to null
          // before the entity is built.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final String _tmpStationName;
          if (_stmt.isNull(_columnIndexOfStationName)) {
            _tmpStationName = null;
          } else {
            _tmpStationName = _stmt.getText(_columnIndexOfStationName);
          }
          final int _tmpStationCode;
          _tmpStationCode = (int) (_stmt.getLong(_columnIndexOfStationCode));
          final int _tmpIsOrigin;
          _tmpIsOrigin = (int) (_stmt.getLong(_columnIndexOfIsOrigin));
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          final double _tmpLng;
          _tmpLng = _stmt.getDouble(_columnIndexOfLng);
          _item = new HistoryAddressTable(_tmpId,_tmpAddress,_tmpStationName,_tmpStationCode,_tmpIsOrigin,_tmpLat,_tmpLng);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public HistoryAddressTable getTopOriginAddress() {
    // Descending order with limit 1 keeps only the highest-id origin row; with no origin rows
    // step() returns false and the method returns null rather than throwing.
    final String _sql = "select * from address_table where is_origin=1 order by id desc limit 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfStationName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "station_name");
        final int _columnIndexOfStationCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "station_code");
        final int _columnIndexOfIsOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_origin");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final HistoryAddressTable _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final String _tmpStationName;
          if (_stmt.isNull(_columnIndexOfStationName)) {
            _tmpStationName = null;
          } else {
            _tmpStationName = _stmt.getText(_columnIndexOfStationName);
          }
          final int _tmpStationCode;
          _tmpStationCode = (int) (_stmt.getLong(_columnIndexOfStationCode));
          final int _tmpIsOrigin;
          _tmpIsOrigin = (int) (_stmt.getLong(_columnIndexOfIsOrigin));
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          final double _tmpLng;
          _tmpLng = _stmt.getDouble(_columnIndexOfLng);
          _result = new HistoryAddressTable(_tmpId,_tmpAddress,_tmpStationName,_tmpStationCode,_tmpIsOrigin,_tmpLat,_tmpLng);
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
  public String[] getAddressesText(final int isOrigin) {
    // Same filter and order as getAddresses but only the address column, read at position 0. The
    // list is turned into an array, so no rows give a zero-length array and NULL addresses stay as
    // null elements.
    final String _sql = "select address from address_table where is_origin =? order by id desc";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isOrigin);
        final List<String> _listResult = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _listResult.add(_item);
        }
        final String[] _result = _listResult.toArray(new String[0]);
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int isOriginAddressExist() {
    // count(id) yields one aggregate row, so the ordering and limit 1 do not change the count:
    // three origin rows return 3, none return 0. Rows whose id is NULL are not counted.
    final String _sql = "select count(id) from address_table where is_origin = 1 order by id desc limit 1";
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
  public void clearTable() {
    // Deletes every row in one write transaction; step() executes the statement, which returns no
    // rows, and close runs even if it throws.
    final String _sql = "DELETE FROM address_table";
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

  // No type converters are needed, since every column maps directly to an int, double or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
