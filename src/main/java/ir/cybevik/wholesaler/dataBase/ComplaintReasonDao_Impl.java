/*
 * Keeps customer_complaint_reason rows, each an id and a description, behind the RoomDatabase held
 * in __db. insertReason passes a whole list to an insert adapter built once in the constructor.
 * The adapter binds each entity into an INSERT OR REPLACE statement, all within one blocking write
 * transaction. Two read-only queries return either the full rows or only the description column,
 * in whatever order SQLite yields them, and an empty list when the table is empty.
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
public final class ComplaintReasonDao_Impl implements ComplaintReasonDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ComplaintReasonTable> __insertAdapterOfComplaintReasonTable;

  public ComplaintReasonDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfComplaintReasonTable = new EntityInsertAdapter<ComplaintReasonTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE lets a stored row that clashes on a key or unique column be overwritten
        // rather than aborting the insert.
        return "INSERT OR REPLACE INTO `customer_complaint_reason` (`id`,`description`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ComplaintReasonTable entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDescription());
        }
      }
    };
  }

  @Override
  public void insertReason(final List<ComplaintReasonTable> complaintReason) {
    // A null list is rejected before any database work; an empty list opens the transaction but
    // inserts nothing, and a failure on any element rolls back the whole list.
    if (complaintReason == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfComplaintReasonTable.insert(_connection, complaintReason);
      return null;
    });
  }

  @Override
  public List<ComplaintReasonTable> getCustomerComplaintReason() {
    final String _sql = "SELECT * FROM customer_complaint_reason";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        // Columns are located by name, so a table lacking id or description throws before any row
        // is read.
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final List<ComplaintReasonTable> _result = new ArrayList<ComplaintReasonTable>();
        while (_stmt.step()) {
          final ComplaintReasonTable _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item = new ComplaintReasonTable(_tmpId,_tmpDescription);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<String> getCustomerComplaintReasonName() {
    // Only one column is selected, so each row is read at position 0 rather than by name. A NULL
    // description stays a null entry, so the list length always equals the row count; for example
    // three rows with one NULL give three entries, one of them null.
    final String _sql = "SELECT description FROM customer_complaint_reason";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
