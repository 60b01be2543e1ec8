/*
 * Saves and reads cancel-reason rows in a Room database. The constructor builds one insert adapter
 * that maps a ReasonCancelTable onto a replacing INSERT, and insertReason runs it over a whole
 * list in one write transaction. getReasons reads the rows for one car class on a read-only
 * connection and rebuilds each row as a ReasonCancelTable by column name. Both calls block the
 * calling thread until the database work ends.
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
public final class ReasonCancelDao_Impl implements ReasonCancelDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ReasonCancelTable> __insertAdapterOfReasonCancelTable;

  public ReasonCancelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReasonCancelTable = new EntityInsertAdapter<ReasonCancelTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that clashes with a stored row on a unique key replaces it instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `ReasonCancelTable` (`id`,`description`,`type`,`companyId`,`carClass`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ReasonCancelTable entity) {
        statement.bindLong(1, entity.getId());
        // A null description is stored as SQL NULL instead of reaching bindText.
        if (entity.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDescription());
        }
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getCompanyId());
        statement.bindLong(5, entity.getCarClass());
      }
    };
  }

  @Override
  public void insertReason(final List<ReasonCancelTable> reasonCancelTable) {
    // A null list fails before a connection is taken; an empty list inserts nothing.
    if (reasonCancelTable == null) throw new NullPointerException();
    // This takes a writable connection inside a transaction, so if one row fails, the rows this
    // call already inserted are rolled back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfReasonCancelTable.insert(_connection, reasonCancelTable);
      return null;
    });
  }

  @Override
  public List<ReasonCancelTable> getReasons(final int carClass) {
    // Only rows with the given carClass and a type other than 2 come back.
    final String _sql = "select * from ReasonCancelTable where type != 2 and carClass = ? order by carClass ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carClass);
        // Columns are found by name, so the column order of select * does not matter; a missing
        // column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCarClass = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "carClass");
        final List<ReasonCancelTable> _result = new ArrayList<ReasonCancelTable>();
        // No matching rows gives an empty list, never null.
        while (_stmt.step()) {
          final ReasonCancelTable _item;
          final int _tmpId;
          // INTEGER values arrive as long and are narrowed to int, so a stored 4294967297 would
          // wrap to 1.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCompanyId;
          _tmpCompanyId = (int) (_stmt.getLong(_columnIndexOfCompanyId));
          final int _tmpCarClass;
          _tmpCarClass = (int) (_stmt.getLong(_columnIndexOfCarClass));
          _item = new ReasonCancelTable(_tmpId,_tmpDescription,_tmpType,_tmpCompanyId,_tmpCarClass);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when a read throws.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
