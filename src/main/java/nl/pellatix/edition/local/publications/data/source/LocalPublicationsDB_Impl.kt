/*
 * Room database implementation for the single publications table, at schema version 1. Its open
 * delegate creates the table, unique index and master table on first creation. On each open it
 * starts invalidation tracking. It checks that the live table still matches the entity's expected
 * columns and index. The class also exposes one lazily built DAO and reports that no type
 * converters, auto-migration specs or auto-migrations are needed.
 */
package nl.pellatix.edition.local.publications.data.source

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
internal class LocalPublicationsDB_Impl : LocalPublicationsDB() {
  /**
   * The DAO is built on first access and then reused, so every localPublicationsDao() call returns
   * the same instance bound to this database.
   */
  private val _localPublicationsDao: Lazy<LocalPublicationsDao_Impl> = lazy {
    LocalPublicationsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 and two identity hashes describe the schema; the first hash is the one written
    // into room_master_table when tables are created.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "bec0fbcf20a280feeee51af6ac908b4c", "f12fff7ec74c97139683732f3b864895") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `local_publications_database` (`date` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`publicationId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_publications_database_publicationId` ON `local_publications_database` (`publicationId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the schema identity hash so a later open can compare it with the hash this
        // delegate was built with.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec0fbcf20a280feeee51af6ac908b4c')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the publications table is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `local_publications_database`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on every open so observers can be told when the
        // publications table changes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Clears any full-text sync triggers before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the table shape the entity expects and compares it with the shape read from the
      // open database; any difference yields a failed result.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsLocalPublicationsDatabase: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        // Both columns are TEXT and not null; a key position of 0 means date is not part of the
        // primary key, while publicationId has position 1 as the only key column.
        _columnsLocalPublicationsDatabase.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalPublicationsDatabase.put("publicationId", TableInfo.Column("publicationId",
            "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocalPublicationsDatabase: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocalPublicationsDatabase: MutableSet<TableInfo.Index> = mutableSetOf()
        // The unique ascending index must match the one created in createAllTables, or validation
        // fails.
        _indicesLocalPublicationsDatabase.add(TableInfo.Index("index_local_publications_database_publicationId",
            true, listOf("publicationId"), listOf("ASC")))
        val _infoLocalPublicationsDatabase: TableInfo = TableInfo("local_publications_database",
            _columnsLocalPublicationsDatabase, _foreignKeysLocalPublicationsDatabase,
            _indicesLocalPublicationsDatabase)
        val _existingLocalPublicationsDatabase: TableInfo =
            read(connection, "local_publications_database")
        // Any mismatch, such as an extra column, a nullable column or a missing index, fails
        // validation, and the message lists the expected and found descriptions.
        if (!_infoLocalPublicationsDatabase.equals(_existingLocalPublicationsDatabase)) {
          return ValidationResult(false, """
              |local_publications_database(nl.pellatix.edition.local.publications.data.model.LocalPublicationEntity).
              | Expected:
              |""".trimMargin() + _infoLocalPublicationsDatabase + """
              |
              | Found:
              |""".trimMargin() + _existingLocalPublicationsDatabase)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so only the publications table is tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_publications_database")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO's converter list is empty, so this map only states that the DAO needs no converters.
    _typeConvertersMap.put(LocalPublicationsDao::class, LocalPublicationsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so the returned set is always empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // With no auto-migrations, moving past version 1 would need migrations supplied to the
    // database builder.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun localPublicationsDao(): LocalPublicationsDao = _localPublicationsDao.value
}
