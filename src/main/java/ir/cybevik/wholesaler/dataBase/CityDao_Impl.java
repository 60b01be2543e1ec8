/*
 * Writes and reads city_table rows, each an id, a name and a latitude/longitude pair, through the
 * RoomDatabase passed to the constructor. insertCity hands its entities to an insert adapter built
 * once in the constructor, and the adapter binds each entity into an INSERT OR REPLACE statement.
 * getCity reads every row back into CityTable objects. Both calls block the calling thread until
 * the database work finishes.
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
public final class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insertCity call; OR REPLACE means a stored row that
  // clashes with an entity on a key or unique column is replaced instead of failing the insert.
  private final EntityInsertAdapter<CityTable> __insertAdapterOfCityTable;

  public CityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCityTable = new EntityInsertAdapter<CityTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `city_table` (`id`,`name`,`latitude`,`longitude`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CityTable entity) {
        statement.bindLong(1, entity.getId());
        // A null name is bound as SQL NULL; bind positions follow the column list, 1 for id
        // through 4 for longitude.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());
      }
    };
  }

  @Override
  public void insertCity(final CityTable... cities) {
    if (cities == null) throw new NullPointerException();
    // Runs as a write inside one transaction, so if any city fails to insert the whole batch is
    // rolled back; an empty array runs the transaction but inserts nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCityTable.insert(_connection, cities);
      return null;
    });
  }

  @Override
  public List<CityTable> getCity() {
    final String _sql = "SELECT * FROM city_table";
    // Read-only and outside a transaction; an empty table gives an empty list, and row order is
    // whatever SQLite returns because there is no ORDER BY.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final List<CityTable> _result = new ArrayList<CityTable>();
        while (_stmt.step()) {
          final CityTable _item;
          final int _tmpId;
          // The stored integer is narrowed from long to int, so a value outside the int range
          // keeps only its low 32 bits.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item = new CityTable(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
