/*
 * Sets up a Room SQLite database of thirteen tables and hands out one data access object per
 * table. Room opens the file through the delegate built in createOpenDelegate. createAllTables
 * builds the tables and stamps the identity hash into room_master_table, onValidateSchema compares
 * each table's live shape with the expected one before the database is used, and onOpen starts
 * change tracking. The thirteen DAO fields are the only mutable state in the class. Each getter
 * builds its DAO at most once, under the lock on this object, and returns that same instance
 * afterwards.
 */
package ir.cybevik.wholesaler.dataBase;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete implementation of MyDB: thirteen tables, each with one lazily created DAO. The table
 * names in createAllTables, dropAllTables, onValidateSchema, the invalidation tracker and
 * clearAllTables must stay in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDB_Impl extends MyDB {
  // Holds the DAO for car_type once carTypeDao has built it, and is null before then. It is
  // volatile so that a thread reading it outside the lock sees either null or a fully constructed
  // instance, never a partly built one.
  private volatile CarTypeDao _carTypeDao;

  // Backs carClassDao, with the same build-once rule as _carTypeDao.
  private volatile CarClassDao _carClassDao;

  // Backs cargoTypeDao; null until that method is first called.
  private volatile CargoTypeDao _cargoTypeDao;

  // Backs cargoWeightDao; null until that method is first called.
  private volatile CargoWeightDao _cargoWeightDao;

  // Backs checkOutCargoCustomerDao. The method name spells checkOut, while this field and its
  // class spell Checkout.
  private volatile CheckoutCargoCustomerDao _checkoutCargoCustomerDao;

  // Backs cargoCostDao; null until that method is first called.
  private volatile CargoCostDao _cargoCostDao;

  // Backs serviceTypeDao; null until that method is first called.
  private volatile ServiceTypeDao _serviceTypeDao;

  // Backs cityDao; null until that method is first called.
  private volatile CityDao _cityDao;

  // Backs complaintReasonDao; null until that method is first called.
  private volatile ComplaintReasonDao _complaintReasonDao;

  // Backs reasonCancelDao; null until that method is first called.
  private volatile ReasonCancelDao _reasonCancelDao;

  // Backs historyAddressDao, which works on address_table.
  private volatile HistoryAddressDao _historyAddressDao;

  // Backs fixedFieldDao, which works on fixed_fields.
  private volatile FixedFieldDao _fixedFieldDao;

  // Backs helperDao, which works on helper_table.
  private volatile HelperDao _helperDao;

  // Builds the delegate that Room uses to create, open, migrate and validate the file. Each
  // callback below receives the open connection and runs its SQL on it directly.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 4 is the schema version that Room compares with the version stored in the file to decide
    // whether migrations must run. The first hash is the identity hash and must be the same string
    // that createAllTables writes into room_master_table, or Room rejects the file when it
    // compares the two. Room also accepts the second hash as a match for older files.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "38d837e74dc69d15543fe6a4dd4942f2", "b24605d6bc055625640025aeaa20affd") {
      // Runs on a new file and after dropAllTables during a rebuild. IF NOT EXISTS leaves a table
      // that is already present untouched instead of raising an error. It also means an existing
      // table with an outdated shape is not changed here; onValidateSchema rejects it instead.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // car_class_id is a plain INTEGER with no FOREIGN KEY clause, so SQLite accepts a car_type
        // row whose car_class_id has no matching car_class row. Links between tables hold only as
        // far as the values callers write.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `car_type` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `car_class_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // is_active and always_active are INTEGER columns, since SQLite has no boolean type.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `car_class` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `always_active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cargo_type` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // weight is TEXT, so ORDER BY or any comparison in SQL on this column goes by character
        // order: '10' sorts before '9'. The same holds for cost in cargo_cost.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cargo_weight` (`id` INTEGER NOT NULL, `weight` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `checkout_customer` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cargo_cost` (`id` INTEGER NOT NULL, `cost` TEXT NOT NULL, `car_class_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unlike most tables here, this table name and its isActive column are camelCase. Every
        // other place in this class that names them uses the same spelling, and onValidateSchema
        // compares that spelling exactly.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ServiceTypeTable` (`id` INTEGER NOT NULL, `description` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // latitude and longitude are REAL and NOT NULL, so a city without coordinates cannot be
        // stored; a caller must write some number for each.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `city_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `customer_complaint_reason` (`id` INTEGER NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // is_origin is stored as INTEGER because SQLite has no boolean type. lat and lng are REAL,
        // which is SQLite's 8-byte floating point.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `address_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `station_name` TEXT NOT NULL, `station_code` INTEGER NOT NULL, `is_origin` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL)");
        // Composite key: at most one row per (car_class_id, type) pair. Writing the same type for
        // another car_class_id adds a row rather than replacing one. The column order in PRIMARY KEY
        // must match the key positions checked in onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fixed_fields` (`type` TEXT NOT NULL, `selected_id` INTEGER NOT NULL, `car_class_id` INTEGER NOT NULL, PRIMARY KEY(`car_class_id`, `type`))");
        // This table stores the car class in carClass and keeps an INTEGER type, where other
        // tables use car_class_id and fixed_fields keeps type as TEXT. Column names and types
        // belong to each table alone.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ReasonCancelTable` (`id` INTEGER NOT NULL, `description` TEXT NOT NULL, `type` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `carClass` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // path is the primary key, so a second plain insert for the same path hits a key conflict,
        // and at most one show_time exists per path.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `helper_table` (`path` TEXT NOT NULL, `show_time` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        // Room's own bookkeeping table, not one of the thirteen listed elsewhere. It keeps a
        // single row, id 42, holding the identity hash that Room checks when the file is opened.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE makes a second run update row 42 in place instead of failing on its primary
        // key. The string must match the identity hash passed to the delegate constructor above.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38d837e74dc69d15543fe6a4dd4942f2')");
      }

      // Used when the schema is rebuilt without migrating. The list must name the same thirteen
      // tables as createAllTables, or a leftover table keeps its old shape and fails validation
      // after recreation. room_master_table is left in place and its hash row is overwritten on
      // create.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `car_type`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `car_class`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cargo_type`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cargo_weight`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `checkout_customer`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cargo_cost`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ServiceTypeTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `city_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `customer_complaint_reason`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `address_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fixed_fields`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ReasonCancelTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `helper_table`");
      }

      // Empty: after createAllTables, every table starts with no rows.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Called each time the file is opened. internalInitInvalidationTracker connects the tracker
      // built by createInvalidationTracker to this connection, so observed queries hear about
      // writes to the listed tables.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration step. It removes Room's FTS sync triggers; no table in this
        // schema is declared as FTS, so there are normally none to remove.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Empty: nothing runs after migrations, but the migrated tables are still checked against
      // the shapes in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Each block builds the expected TableInfo from a column map, reads the live table from the
      // connection, and compares the two with equals. The method returns at the first table that
      // differs, so a failure reports one table even when several are wrong. Tables are checked in
      // the order they are created.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsCarType = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, declared type, not-null flag, position in the primary
        // key, default value and source. Position 1 makes id the whole key, 0 means a column is
        // not part of the key, and null means no default. For example, adding a column to the
        // car_type CREATE without a matching put here leaves three expected columns against four
        // found, and the open fails.
        _columnsCarType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarType.put("car_class_id", new TableInfo.Column("car_class_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This set is empty, and equals compares foreign keys too, so a live car_type table that
        // had gained a foreign key would no longer match.
        final Set<TableInfo.ForeignKey> _foreignKeysCarType = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCarType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarType = new TableInfo("car_type", _columnsCarType, _foreignKeysCarType, _indicesCarType);
        // A table that does not exist reads back with no columns, which cannot equal the expected
        // map, so a missing table also fails this check.
        final TableInfo _existingCarType = TableInfo.read(connection, "car_type");
        if (!_infoCarType.equals(_existingCarType)) {
          // A false result makes Room refuse the database with this message. The message names the
          // table, the entity class it maps to, and both the expected and found shapes.
          return new RoomOpenDelegate.ValidationResult(false, "car_type(ir.cybevik.wholesaler.dataBase.CarTypeTable).\n"
                  + " Expected:\n" + _infoCarType + "\n"
                  + " Found:\n" + _existingCarType);
        }
        // The HashMap size argument is only an initial capacity; the check depends on the entries
        // put below, not on this number.
        final Map<String, TableInfo.Column> _columnsCarClass = new HashMap<String, TableInfo.Column>(4);
        _columnsCarClass.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarClass.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarClass.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarClass.put("always_active", new TableInfo.Column("always_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCarClass = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCarClass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarClass = new TableInfo("car_class", _columnsCarClass, _foreignKeysCarClass, _indicesCarClass);
        final TableInfo _existingCarClass = TableInfo.read(connection, "car_class");
        if (!_infoCarClass.equals(_existingCarClass)) {
          return new RoomOpenDelegate.ValidationResult(false, "car_class(ir.cybevik.wholesaler.dataBase.CarClassTable).\n"
                  + " Expected:\n" + _infoCarClass + "\n"
                  + " Found:\n" + _existingCarClass);
        }
        // Two columns, id as the whole key and a required name, matching the cargo_type CREATE.
        final Map<String, TableInfo.Column> _columnsCargoType = new HashMap<String, TableInfo.Column>(2);
        _columnsCargoType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargoType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCargoType = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCargoType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCargoType = new TableInfo("cargo_type", _columnsCargoType, _foreignKeysCargoType, _indicesCargoType);
        final TableInfo _existingCargoType = TableInfo.read(connection, "cargo_type");
        if (!_infoCargoType.equals(_existingCargoType)) {
          return new RoomOpenDelegate.ValidationResult(false, "cargo_type(ir.cybevik.wholesaler.dataBase.CargoTypeTable).\n"
                  + " Expected:\n" + _infoCargoType + "\n"
                  + " Found:\n" + _existingCargoType);
        }
        // weight is checked as TEXT here, matching its CREATE, so changing it to a numeric type
        // means changing both places.
        final Map<String, TableInfo.Column> _columnsCargoWeight = new HashMap<String, TableInfo.Column>(2);
        _columnsCargoWeight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargoWeight.put("weight", new TableInfo.Column("weight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCargoWeight = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCargoWeight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCargoWeight = new TableInfo("cargo_weight", _columnsCargoWeight, _foreignKeysCargoWeight, _indicesCargoWeight);
        final TableInfo _existingCargoWeight = TableInfo.read(connection, "cargo_weight");
        if (!_infoCargoWeight.equals(_existingCargoWeight)) {
          return new RoomOpenDelegate.ValidationResult(false, "cargo_weight(ir.cybevik.wholesaler.dataBase.CargoWeightTable).\n"
                  + " Expected:\n" + _infoCargoWeight + "\n"
                  + " Found:\n" + _existingCargoWeight);
        }
        // The variables are named CheckOutCargoCustomer, but only the string passed to TableInfo
        // and to read, checkout_customer, decides which table is checked.
        final Map<String, TableInfo.Column> _columnsCheckOutCargoCustomer = new HashMap<String, TableInfo.Column>(2);
        _columnsCheckOutCargoCustomer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckOutCargoCustomer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCheckOutCargoCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCheckOutCargoCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckOutCargoCustomer = new TableInfo("checkout_customer", _columnsCheckOutCargoCustomer, _foreignKeysCheckOutCargoCustomer, _indicesCheckOutCargoCustomer);
        final TableInfo _existingCheckOutCargoCustomer = TableInfo.read(connection, "checkout_customer");
        if (!_infoCheckOutCargoCustomer.equals(_existingCheckOutCargoCustomer)) {
          return new RoomOpenDelegate.ValidationResult(false, "checkout_customer(ir.cybevik.wholesaler.dataBase.CheckOutCargoCustomerTable).\n"
                  + " Expected:\n" + _infoCheckOutCargoCustomer + "\n"
                  + " Found:\n" + _existingCheckOutCargoCustomer);
        }
        final Map<String, TableInfo.Column> _columnsCargoCost = new HashMap<String, TableInfo.Column>(3);
        _columnsCargoCost.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargoCost.put("cost", new TableInfo.Column("cost", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargoCost.put("car_class_id", new TableInfo.Column("car_class_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCargoCost = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCargoCost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCargoCost = new TableInfo("cargo_cost", _columnsCargoCost, _foreignKeysCargoCost, _indicesCargoCost);
        final TableInfo _existingCargoCost = TableInfo.read(connection, "cargo_cost");
        if (!_infoCargoCost.equals(_existingCargoCost)) {
          return new RoomOpenDelegate.ValidationResult(false, "cargo_cost(ir.cybevik.wholesaler.dataBase.CargoCostTable).\n"
                  + " Expected:\n" + _infoCargoCost + "\n"
                  + " Found:\n" + _existingCargoCost);
        }
        // Column keys are Java strings, so isActive must be spelled with the same capitals as in
        // the CREATE statement; is_active in car_class is a different name.
        final Map<String, TableInfo.Column> _columnsServiceType = new HashMap<String, TableInfo.Column>(3);
        _columnsServiceType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysServiceType = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesServiceType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceType = new TableInfo("ServiceTypeTable", _columnsServiceType, _foreignKeysServiceType, _indicesServiceType);
        final TableInfo _existingServiceType = TableInfo.read(connection, "ServiceTypeTable");
        if (!_infoServiceType.equals(_existingServiceType)) {
          return new RoomOpenDelegate.ValidationResult(false, "ServiceTypeTable(ir.cybevik.wholesaler.dataBase.ServiceTypeTable).\n"
                  + " Expected:\n" + _infoServiceType + "\n"
                  + " Found:\n" + _existingServiceType);
        }
        // Declared types must also agree. latitude and longitude are checked as REAL, matching the
        // CREATE, and switching either to TEXT on only one side would fail.
        final Map<String, TableInfo.Column> _columnsCityTable = new HashMap<String, TableInfo.Column>(4);
        _columnsCityTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This column is named `longitude` here but `lng` in address_table. Validation compares
        // names exactly, so each table keeps its own spelling.
        _columnsCityTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCityTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCityTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityTable = new TableInfo("city_table", _columnsCityTable, _foreignKeysCityTable, _indicesCityTable);
        final TableInfo _existingCityTable = TableInfo.read(connection, "city_table");
        if (!_infoCityTable.equals(_existingCityTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "city_table(ir.cybevik.wholesaler.dataBase.CityTable).\n"
                  + " Expected:\n" + _infoCityTable + "\n"
                  + " Found:\n" + _existingCityTable);
        }
        final Map<String, TableInfo.Column> _columnsComplaintReason = new HashMap<String, TableInfo.Column>(2);
        _columnsComplaintReason.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComplaintReason.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysComplaintReason = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesComplaintReason = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComplaintReason = new TableInfo("customer_complaint_reason", _columnsComplaintReason, _foreignKeysComplaintReason, _indicesComplaintReason);
        final TableInfo _existingComplaintReason = TableInfo.read(connection, "customer_complaint_reason");
        if (!_infoComplaintReason.equals(_existingComplaintReason)) {
          return new RoomOpenDelegate.ValidationResult(false, "customer_complaint_reason(ir.cybevik.wholesaler.dataBase.ComplaintReasonTable).\n"
                  + " Expected:\n" + _infoComplaintReason + "\n"
                  + " Found:\n" + _existingComplaintReason);
        }
        // The variables say HistoryAddressTable while the table is address_table. All seven
        // columns must be both created and listed here.
        final Map<String, TableInfo.Column> _columnsHistoryAddressTable = new HashMap<String, TableInfo.Column>(7);
        _columnsHistoryAddressTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryAddressTable.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryAddressTable.put("station_name", new TableInfo.Column("station_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryAddressTable.put("station_code", new TableInfo.Column("station_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryAddressTable.put("is_origin", new TableInfo.Column("is_origin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryAddressTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryAddressTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysHistoryAddressTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHistoryAddressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryAddressTable = new TableInfo("address_table", _columnsHistoryAddressTable, _foreignKeysHistoryAddressTable, _indicesHistoryAddressTable);
        final TableInfo _existingHistoryAddressTable = TableInfo.read(connection, "address_table");
        if (!_infoHistoryAddressTable.equals(_existingHistoryAddressTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "address_table(ir.cybevik.wholesaler.dataBase.HistoryAddressTable).\n"
                  + " Expected:\n" + _infoHistoryAddressTable + "\n"
                  + " Found:\n" + _existingHistoryAddressTable);
        }
        // type is put first but carries key position 2. The order of puts into the map does not
        // matter, only each column's position value.
        final Map<String, TableInfo.Column> _columnsFixedField = new HashMap<String, TableInfo.Column>(3);
        _columnsFixedField.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFixedField.put("selected_id", new TableInfo.Column("selected_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 means car_class_id is the first column of the composite key, before type,
        // which is position 2. Swapping these positions, or the order in the CREATE statement,
        // fails validation.
        _columnsFixedField.put("car_class_id", new TableInfo.Column("car_class_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFixedField = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFixedField = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFixedField = new TableInfo("fixed_fields", _columnsFixedField, _foreignKeysFixedField, _indicesFixedField);
        final TableInfo _existingFixedField = TableInfo.read(connection, "fixed_fields");
        if (!_infoFixedField.equals(_existingFixedField)) {
          return new RoomOpenDelegate.ValidationResult(false, "fixed_fields(ir.cybevik.wholesaler.dataBase.FixedFieldTable).\n"
                  + " Expected:\n" + _infoFixedField + "\n"
                  + " Found:\n" + _existingFixedField);
        }
        // Here type is INTEGER, while the type column of fixed_fields is TEXT; each block copies
        // the declared types of its own table.
        final Map<String, TableInfo.Column> _columnsReasonCancel = new HashMap<String, TableInfo.Column>(5);
        _columnsReasonCancel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReasonCancel.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReasonCancel.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReasonCancel.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReasonCancel.put("carClass", new TableInfo.Column("carClass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysReasonCancel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesReasonCancel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReasonCancel = new TableInfo("ReasonCancelTable", _columnsReasonCancel, _foreignKeysReasonCancel, _indicesReasonCancel);
        final TableInfo _existingReasonCancel = TableInfo.read(connection, "ReasonCancelTable");
        if (!_infoReasonCancel.equals(_existingReasonCancel)) {
          return new RoomOpenDelegate.ValidationResult(false, "ReasonCancelTable(ir.cybevik.wholesaler.dataBase.ReasonCancelTable).\n"
                  + " Expected:\n" + _infoReasonCancel + "\n"
                  + " Found:\n" + _existingReasonCancel);
        }
        // helper_table has no id column, so key position 1 sits on the TEXT column path.
        final Map<String, TableInfo.Column> _columnsHelperTable = new HashMap<String, TableInfo.Column>(2);
        _columnsHelperTable.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelperTable.put("show_time", new TableInfo.Column("show_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysHelperTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHelperTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHelperTable = new TableInfo("helper_table", _columnsHelperTable, _foreignKeysHelperTable, _indicesHelperTable);
        final TableInfo _existingHelperTable = TableInfo.read(connection, "helper_table");
        if (!_infoHelperTable.equals(_existingHelperTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "helper_table(ir.cybevik.wholesaler.dataBase.HelperTable).\n"
                  + " Expected:\n" + _infoHelperTable + "\n"
                  + " Found:\n" + _existingHelperTable);
        }
        // All thirteen tables match their expected shape, so the database may open.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so only the thirteen tables listed are observed. A table left
    // out of this list produces no change notices even if it is created above.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Passing this lets the tracker act on this database. A DAO query that observes any table in
    // this varargs list can be re-run when that table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "car_type","car_class","cargo_type","cargo_weight","checkout_customer","cargo_cost","ServiceTypeTable","city_table","customer_complaint_reason","address_table","fixed_fields","ReasonCancelTable","helper_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row from each listed table but keeps the tables themselves. The false argument
    // says no table has foreign keys, which matches the empty foreign key sets in
    // onValidateSchema. A table missing from this list keeps its rows.
    super.performClear(false, "car_type","car_class","cargo_type","cargo_weight","checkout_customer","cargo_cost","ServiceTypeTable","city_table","customer_complaint_reason","address_table","fixed_fields","ReasonCancelTable","helper_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map at setup to learn which converter classes each DAO implementation
    // reports needing, keyed by the DAO interface.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CarTypeDao.class, CarTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarClassDao.class, CarClassDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CargoTypeDao.class, CargoTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CargoWeightDao.class, CargoWeightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CheckoutCargoCustomerDao.class, CheckoutCargoCustomerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CargoCostDao.class, CargoCostDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceTypeDao.class, ServiceTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ComplaintReasonDao.class, ComplaintReasonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReasonCancelDao.class, ReasonCancelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryAddressDao.class, HistoryAddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FixedFieldDao.class, FixedFieldDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HelperDao.class, HelperDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration in this database needs a spec class.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list: moving an older file to version 4 relies on migrations given to the database
    // builder, or on a rebuild through dropAllTables and createAllTables when the builder allows
    // one.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking. The unlocked read returns the cached DAO on the common path without
  // taking a lock. The second null check inside the lock stops two threads that both saw null from
  // each building an instance. The lock is this database object, so all thirteen getters share it,
  // and a first call to one briefly blocks first calls to the others.
  @Override
  public CarTypeDao carTypeDao() {
    if (_carTypeDao != null) {
      return _carTypeDao;
    } else {
      synchronized(this) {
        if(_carTypeDao == null) {
          _carTypeDao = new CarTypeDao_Impl(this);
        }
        return _carTypeDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for car_class.
  @Override
  public CarClassDao carClassDao() {
    if (_carClassDao != null) {
      return _carClassDao;
    } else {
      synchronized(this) {
        if(_carClassDao == null) {
          _carClassDao = new CarClassDao_Impl(this);
        }
        return _carClassDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for cargo_type.
  @Override
  public CargoTypeDao cargoTypeDao() {
    if (_cargoTypeDao != null) {
      return _cargoTypeDao;
    } else {
      synchronized(this) {
        if(_cargoTypeDao == null) {
          _cargoTypeDao = new CargoTypeDao_Impl(this);
        }
        return _cargoTypeDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for cargo_weight.
  @Override
  public CargoWeightDao cargoWeightDao() {
    if (_cargoWeightDao != null) {
      return _cargoWeightDao;
    } else {
      synchronized(this) {
        if(_cargoWeightDao == null) {
          _cargoWeightDao = new CargoWeightDao_Impl(this);
        }
        return _cargoWeightDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for checkout_customer; it fills
  // _checkoutCargoCustomerDao despite the different capitals in its own name.
  @Override
  public CheckoutCargoCustomerDao checkOutCargoCustomerDao() {
    if (_checkoutCargoCustomerDao != null) {
      return _checkoutCargoCustomerDao;
    } else {
      synchronized(this) {
        if(_checkoutCargoCustomerDao == null) {
          _checkoutCargoCustomerDao = new CheckoutCargoCustomerDao_Impl(this);
        }
        return _checkoutCargoCustomerDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for cargo_cost.
  @Override
  public CargoCostDao cargoCostDao() {
    if (_cargoCostDao != null) {
      return _cargoCostDao;
    } else {
      synchronized(this) {
        if(_cargoCostDao == null) {
          _cargoCostDao = new CargoCostDao_Impl(this);
        }
        return _cargoCostDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for ServiceTypeTable.
  @Override
  public ServiceTypeDao serviceTypeDao() {
    if (_serviceTypeDao != null) {
      return _serviceTypeDao;
    } else {
      synchronized(this) {
        if(_serviceTypeDao == null) {
          _serviceTypeDao = new ServiceTypeDao_Impl(this);
        }
        return _serviceTypeDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for city_table.
  @Override
  public CityDao cityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for customer_complaint_reason.
  @Override
  public ComplaintReasonDao complaintReasonDao() {
    if (_complaintReasonDao != null) {
      return _complaintReasonDao;
    } else {
      synchronized(this) {
        if(_complaintReasonDao == null) {
          _complaintReasonDao = new ComplaintReasonDao_Impl(this);
        }
        return _complaintReasonDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for ReasonCancelTable.
  @Override
  public ReasonCancelDao reasonCancelDao() {
    if (_reasonCancelDao != null) {
      return _reasonCancelDao;
    } else {
      synchronized(this) {
        if(_reasonCancelDao == null) {
          _reasonCancelDao = new ReasonCancelDao_Impl(this);
        }
        return _reasonCancelDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for address_table.
  @Override
  public HistoryAddressDao historyAddressDao() {
    if (_historyAddressDao != null) {
      return _historyAddressDao;
    } else {
      synchronized(this) {
        if(_historyAddressDao == null) {
          _historyAddressDao = new HistoryAddressDao_Impl(this);
        }
        return _historyAddressDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for fixed_fields.
  @Override
  public FixedFieldDao fixedFieldDao() {
    if (_fixedFieldDao != null) {
      return _fixedFieldDao;
    } else {
      synchronized(this) {
        if(_fixedFieldDao == null) {
          _fixedFieldDao = new FixedFieldDao_Impl(this);
        }
        return _fixedFieldDao;
      }
    }
  }

  // Same build-once pattern as carTypeDao, for helper_table. It is the last of the thirteen
  // getters that share the lock on this object.
  @Override
  public HelperDao helperDao() {
    if (_helperDao != null) {
      return _helperDao;
    } else {
      synchronized(this) {
        if(_helperDao == null) {
          _helperDao = new HelperDao_Impl(this);
        }
        return _helperDao;
      }
    }
  }
}
