/*
 * Looks up and stores helper_table rows, each a path and a show_time long, through the
 * RoomDatabase in __db. insert binds one HelperTable into an INSERT OR REPLACE statement inside a
 * blocking write transaction. isExist runs a read-only query that returns the stored path when a
 * row matches and an empty string otherwise.
 */
package ir.cybevik.wholesaler.dataBase;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HelperDao_Impl implements HelperDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<HelperTable> __insertAdapterOfHelperTable;

  public HelperDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHelperTable = new EntityInsertAdapter<HelperTable>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means inserting a path that is already stored replaces that row, so a new
        // show_time overwrites the old one.
        return "INSERT OR REPLACE INTO `helper_table` (`path`,`show_time`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HelperTable entity) {
        if (entity.getPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPath());
        }
        statement.bindLong(2, entity.getShowTime());
      }
    };
  }

  @Override
  public void insert(final HelperTable helper) {
    // A null helper throws NullPointerException before the database is touched.
    if (helper == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfHelperTable.insert(_connection, helper);
      return null;
    });
  }

  @Override
  public String isExist(final String path) {
    // COALESCE turns the subquery's NULL for an unmatched path into an empty string, so asking for
    // a path never inserted returns an empty string. A null path is bound as NULL, and since path
    // = NULL is never true in SQL it also yields an empty string.
    final String _sql = "SELECT COALESCE((SELECT path FROM helper_table WHERE path = ?), '')";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        final String _result;
        if (_stmt.step()) {
          final String _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(0);
          }
          _result = _tmp;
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
