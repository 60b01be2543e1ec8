/*
 * Saves and reads service-type rows in a Room database. The constructor builds one insert adapter
 * for ServiceTypeTable, and insertServiceType runs it over any number of entities in a write
 * transaction. Each read method prepares its query on a read-only blocking connection, steps
 * through the rows and closes the statement in finally. Two of the queries hide service types
 * whose description already appears in CargoCostTable, except where that cargo description starts
 * with either of two fixed prefixes.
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
public final class ServiceTypeDao_Impl implements ServiceTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ServiceTypeTable> __insertAdapterOfServiceTypeTable;

  public ServiceTypeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfServiceTypeTable = new EntityInsertAdapter<ServiceTypeTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        // id is the primary key, so inserting id 3 twice leaves one row holding the second call's
        // values.
        return "INSERT OR REPLACE INTO `ServiceTypeTable` (`id`,`description`,`isActive`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ServiceTypeTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDescription());
        }
        // isActive is an Int, so it is bound as a number; getServiceTypeNameForCargo later keeps
        // only rows where it is 1.
        statement.bindLong(3, entity.isActive());
      }
    };
  }

  @Override
  public void insertServiceType(final ServiceTypeTable... serviceTypeTables) {
    // A null array fails at once; a call with no arguments inserts nothing.
    if (serviceTypeTables == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfServiceTypeTable.insert(_connection, serviceTypeTables);
      return null;
    });
  }

  @Override
  public List<String> getServiceTypeName() {
    // Only one column is selected, so each row is read at index 0; DISTINCT collapses repeats, and
    // a null description becomes a null element.
    final String _sql = "select distinct description from ServiceTypeTable";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
  public List<ServiceTypeTable> getServiceTypes() {
    // A service type is left out when its description equals a CargoCostTable description that
    // starts with neither prefix. Cargo rows with a null description fail both NOT LIKE tests, so
    // they never enter the subquery's list.
    final String _sql = "select * from ServiceTypeTable where description not in (select description from CargoCostTable where description not like 'پیک%' and description not like 'اتوبار%')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Looked up by name, so a missing column throws before the loop starts.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final List<ServiceTypeTable> _result = new ArrayList<ServiceTypeTable>();
        while (_stmt.step()) {
          final ServiceTypeTable _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpIsActive;
          _tmpIsActive = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _item = new ServiceTypeTable(_tmpId,_tmpDescription,_tmpIsActive);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<String> getServiceTypeNameForCargo() {
    // This uses the same exclusion as getServiceTypes plus isActive = 1, so a row with isActive 0
    // is dropped, and each remaining description appears once.
    final String _sql = "select distinct description from ServiceTypeTable where description not in (select description from CargoCostTable where description not like 'پیک%' and description not like 'اتوبار%') and isActive = 1 ";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
  public String getServiceTypeNameById(final int serviceTypeId) {
    // With one bound value, in (?) matches exactly as id = ? would.
    final String _sql = "select distinct description from ServiceTypeTable where id in (?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serviceTypeId);
        final String _result;
        // Only the first row is read; no match returns null instead of throwing.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
