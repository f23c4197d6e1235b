package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.belroto.meb.dataaccess.webservice.collection.CollectionAPI
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import java.util.Date

/** A collection of books as this device keeps it; [syncedDate] is the edit date it last had on both sides. */
class CollectionItem(
    val id: Int,
    val title: String?,
    val books: List<Int>,
    val editDate: Date?,
    private val deleted: Boolean,
    val syncedDate: Date?
) {
    fun isDeleted() = deleted

    fun toData() = CollectionData(id, title, books, editDate, deleted)
}

/**
 * The server's edit date becomes both editDate and syncedDate, so the stored copy counts as
 * unchanged since its last sync.
 */
fun CollectionData.toItem() = CollectionItem(collection_id, collection_name, book_id_list.orEmpty(), edit_date, is_deleted, edit_date)

/** Collections changed both here and on the server since their last sync: this device's and the server's, in pairs. */
interface ConflictGroup {
    val items: List<Pair<CollectionItem, CollectionData>>
}

/** The side the user keeps of one conflict. */
sealed class ItemSelection {
    class Local(val item: CollectionItem) : ItemSelection()
    class Server(val data: CollectionData) : ItemSelection()

    companion object {
        @JvmStatic
        fun fromCollectionItem(item: CollectionItem): ItemSelection = Local(item)

        @JvmStatic
        fun fromCollectionData(data: CollectionData): ItemSelection = Server(data)
    }
}

/** The collections table of the app's database, per user. */
object CollectionStore {
    /**
     * Every access creates the table if it is absent, then runs block on the same database.
     */
    private fun <T> db(block: (SQLiteDatabase) -> T) = Database.write { db ->
        db.execSQL("CREATE TABLE IF NOT EXISTS collections (user_name TEXT, collection_id INTEGER, collection_name TEXT, book_id_list TEXT, " +
            "edit_date TEXT, is_deleted INTEGER, synced_date TEXT, PRIMARY KEY (user_name, collection_id))")
        block(db)
    }

    fun load(userName: String): List<CollectionItem> = db { db ->
        db.rawQuery("SELECT collection_id, collection_name, book_id_list, edit_date, is_deleted, synced_date FROM collections WHERE user_name = ?", arrayOf(userName)).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // Ids that are not numbers are dropped: "3,,x,7" gives [3, 7].
                CollectionItem(c.getInt(0), c.getString(1), c.getString(2).split(',').mapNotNull { it.toIntOrNull() },
                    DateTimeUtils.parseDateTime(c.getString(3)), c.getInt(4) != 0, DateTimeUtils.parseDateTime(c.getString(5)))
            }.toList()
        }
    }

    /**
     * CONFLICT_REPLACE replaces the row with the same user and collection id, so saving twice
     * keeps one row.
     */
    fun save(userName: String, item: CollectionItem) = db { db ->
        db.insertWithOnConflict("collections", null, ContentValues().apply {
            put("user_name", userName); put("collection_id", item.id); put("collection_name", item.title)
            put("book_id_list", item.books.joinToString(",")); put("edit_date", item.editDate?.let(DateTimeUtils::formatDateTime))
            put("is_deleted", if (item.isDeleted()) 1 else 0); put("synced_date", item.syncedDate?.let(DateTimeUtils::formatDateTime))
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}

/**
 * The two-way sync of the user's collections: a side changed since the last sync wins; a collection
 * changed on both sides is a conflict, for the user to choose (ConflictManager).
 */
object CollectionSync {
    class ConflictResult(override val items: List<Pair<CollectionItem, CollectionData>>) : ConflictGroup

    /**
     * A null date is never after anything, and any date is after null. So an item with an edit
     * date but no syncedDate counts as changed.
     */
    private fun Date?.after(other: Date?) = this != null && (other == null || this.after(other))

    fun sync(userName: String, token: String, onConflict: (ConflictResult) -> Unit) {
        // A failed request is ignored. Nothing is compared, uploaded or reported.
        CollectionAPI.userGetCollections(token, { _, _ -> }) { server ->
            val local = CollectionStore.load(userName).associateBy { it.id }
            val conflicts = mutableListOf<Pair<CollectionItem, CollectionData>>()
            // Collections that exist only here are uploaded whatever their dates.
            val uploads = local.values.filter { item -> server.none { it.collection_id == item.id } }.toMutableList()
            server.forEach { data ->
                val item = local[data.collection_id]
                val localChanged = item != null && item.editDate.after(item.syncedDate)
                // A collection new from the server counts as changed there and is saved here.
                val serverChanged = item == null || data.edit_date.after(item.syncedDate)
                when {
                    // When both sides changed, neither is saved nor uploaded until the user
                    // resolves the conflict.
                    localChanged && serverChanged -> conflicts.add(item!! to data)
                    localChanged -> uploads.add(item!!)
                    serverChanged -> CollectionStore.save(userName, data.toItem())
                }
            }
            // The upload is sent before the conflict callback, and it holds no conflicting
            // collection.
            upload(userName, token, uploads)
            if (conflicts.isNotEmpty()) onConflict(ConflictResult(conflicts))
        }
    }

    /** Puts [items] on the server as they are here; what the server kept is synced here. */
    fun upload(userName: String, token: String, items: List<CollectionItem>) {
        // An empty list sends no request.
        if (items.isEmpty()) return
        // The server's reply is what gets saved here, not the items that were sent.
        CollectionAPI.userSetCollections(token, items.map { it.toData() }, { _, _ -> }) { saved ->
            saved.forEach { CollectionStore.save(userName, it.toItem()) }
        }
    }
}

/** Settles a conflict as the user chose: one choice per pair of the group, in order. */
class ConflictManager private constructor() {
    /**
     * zip stops at the shorter list, so extra selections or pairs are dropped. Each selection
     * carries its own side, so the pair itself goes unread.
     */
    fun resolve(selections: List<ItemSelection>, group: ConflictGroup) {
        val holder = Session.sessionHolder()
        // Without a signed-in user or a token, nothing is saved or uploaded.
        val userName = holder.user?.userName ?: return
        val token = holder.token ?: return
        val uploads = selections.zip(group.items).mapNotNull { (selection, _) ->
            when (selection) {
                is ItemSelection.Local -> selection.item
                is ItemSelection.Server -> null.also { CollectionStore.save(userName, selection.data.toItem()) }
            }
        }
        CollectionSync.upload(userName, token, uploads)
    }

    companion object {
        /**
         * This is the only instance: the constructor is private.
         */
        private val instance = ConflictManager()

        @JvmStatic
        fun instance() = instance
    }
}

/** The user's collections of books on the shelf. */
class CollectionManager {
    /** Syncs the signed-in user's collections; [onConflict] gets those changed on both sides. */
    fun sync(onConflict: (CollectionSync.ConflictResult) -> Unit) {
        val holder = Session.sessionHolder()
        // Without a user name or a token, no sync starts and onConflict is never called.
        CollectionSync.sync(holder.user?.userName ?: return, holder.token ?: return, onConflict)
    }
}

typealias ConflictDialogBinding = DialogSelectConflictsCollectionBinding
