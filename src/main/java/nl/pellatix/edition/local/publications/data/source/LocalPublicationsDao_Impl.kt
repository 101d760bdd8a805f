/*
 * Room DAO implementation that runs each query through performSuspending on the shared database.
 * Writes run in a transaction and reads run read-only. Inserts go through a prebuilt adapter that
 * binds the entity's two fields. Other queries prepare a statement, bind any argument, step it,
 * and close it in a finally block. Reads map each row back to an entity by column name.
 */
package nl.pellatix.edition.local.publications.data.source

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import nl.pellatix.edition.local.publications.data.model.LocalPublicationEntity

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
internal class LocalPublicationsDao_Impl(
  __db: RoomDatabase,
) : LocalPublicationsDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert, so the INSERT statement text is prepared from
   * the same query each time.
   */
  private val __insertAdapterOfLocalPublicationEntity: EntityInsertAdapter<LocalPublicationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfLocalPublicationEntity = object : EntityInsertAdapter<LocalPublicationEntity>() {
      // INSERT OR REPLACE gives the DAO's REPLACE conflict strategy: a duplicate publicationId
      // replaces the existing row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `local_publications_database` (`date`,`publicationId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LocalPublicationEntity) {
        // Bind positions 1 and 2 follow the column order in the INSERT text, date first and
        // publicationId second.
        statement.bindText(1, entity.date)
        statement.bindText(2, entity.publicationId)
      }
    }
  }

  /**
   * The flags mean not read-only and run inside a transaction, so a failing insert leaves no
   * partial change.
   */
  public override suspend fun addLocalPublication(download: LocalPublicationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocalPublicationEntity.insert(_connection, download)
  }

  public override suspend fun getLocalPublications(): List<LocalPublicationEntity> {
    val _sql: String = "SELECT * FROM local_publications_database"
    // Runs read-only and outside a transaction; an empty table returns an empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once by name before the loop, and a missing column throws
        // instead of reading the wrong field.
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPublicationId: Int = getColumnIndexOrThrow(_stmt, "publicationId")
        val _result: MutableList<LocalPublicationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalPublicationEntity
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpPublicationId: String
          _tmpPublicationId = _stmt.getText(_columnIndexOfPublicationId)
          _item = LocalPublicationEntity(_tmpDate,_tmpPublicationId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun clearDatabase(): Unit {
    val _sql: String = "DELETE FROM local_publications_database"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the whole DELETE; it returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun removePublicationsById(id: String): Unit {
    val _sql: String = "DELETE FROM local_publications_database WHERE publicationId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id fills the single placeholder, so it is passed as a value rather than pasted into
        // the SQL.
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because the entity has only String columns, and the database's
     * getRequiredTypeConverterClasses reads it.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
