/*
 * Keeps an in-memory browse tree for a media playback service: a map from a parent media id to a
 * sorted map of that parent's child metadata, seeded with three root categories. Programs,
 * playlists and clips are turned into MediaMetadataCompat through the `from` builder extensions
 * and filed under the category keys. Programs and playlists also get a child node under their own
 * media id. Writers and getMediaItems synchronize on the shared lock, while get reads without it.
 * Playlist clips load on an IO coroutine, which then tells the service which parent changed so
 * subscribers reload, and clip artwork is fetched through Picasso and cached by media id.
 */
package be.pellatix.podcast.service.catalog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.databinding.BaseObservable
import be.pellatix.podcast.R
import be.pellatix.podcast.extensions.compare
import be.pellatix.podcast.extensions.from
import be.pellatix.podcast.extensions.toUri
import be.pellatix.podcast.model.Clip
import be.pellatix.podcast.model.Clips
import be.pellatix.podcast.model.Playlist
import be.pellatix.podcast.model.Program
import be.pellatix.podcast.model.Programs
import be.pellatix.podcast.service.MediaPlaybackService
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PodcastCatalog(context: Context, @JvmField val service: MediaPlaybackService) : BaseObservable() {
    /**
     * Guards read-modify-write sequences on podcasts, because the synchronized map only makes
     * single calls atomic. addClip takes it again while addPlaylist's coroutine already holds it,
     * which works because JVM monitors are reentrant.
     */
    @JvmField
    val lock = Any()

    /**
     * Child nodes of the catalog, keyed by the media id of their parent node
     */
    @JvmField
    val podcasts: MutableMap<String, TreeMap<String, MediaMetadataCompat>> = Collections.synchronizedMap(LinkedHashMap())


    /**
     * Artwork cache keyed by the string passed to getClipBitmap. It is a plain HashMap that is not
     * guarded by lock, and no shown code removes entries from it.
     */
    @JvmField
    val bitmaps: HashMap<String, Bitmap> = HashMap()

    /**
     * getOrPut seeds "/" only when it is absent. The TreeMap orders the three root children by
     * key, so they come out as __CLIPS__, __PLAYLIST__, __PROGRAMS__.
     */
    init {
        /**
         * load initial catalog with the three nodes
         */
        podcasts.getOrPut("/") {
            val rootList = TreeMap<String, MediaMetadataCompat>()
            val programsMetadata = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "__PROGRAMS__")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.programs_title))
                putLong("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_UAMP_FLAGS", 1L)
            }
            val playlistMetadata = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "__PLAYLIST__")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.playlists_title))
                putLong("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_UAMP_FLAGS", 1L)
            }
            val clipsMetadata = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "__CLIPS__")
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.clips_title))
                putLong("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_UAMP_FLAGS", 1L)
            }
            rootList["__PROGRAMS__"] = programsMetadata.build()
            rootList["__PLAYLIST__"] = playlistMetadata.build()
            rootList["__CLIPS__"] = clipsMetadata.build()

            rootList
        }
    }

    /**
     * Returns the child nodes stored under the given media id
     */
    operator fun get(mediaId: String): TreeMap<String, MediaMetadataCompat>? = podcasts[mediaId]


    /**
     * Returns all known clips as playable media items
     */
    fun getMediaItems(): List<MediaBrowserCompat.MediaItem> {
        // Items are copied into a new list while the lock is held, so callers can iterate it
        // without the lock. If no clips node exists, the list is empty.
        val itemsByCategory = mutableListOf<MediaBrowserCompat.MediaItem>()
        synchronized(lock) {
            podcasts["__CLIPS__"]?.values?.forEach {
                itemsByCategory.add(
                        MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                )
            }
        }
        return itemsByCategory
    }

    fun addPrograms(programs: Programs) {
        programs.programs.forEach {
            addProgram(it)
        }
    }

    fun addProgram(program: Program) {
        buildProgramNode(program)
    }

    /**
     * Each call replaces the program's child node with a fresh empty map, so adding a program a
     * second time drops the children stored under it.
     */
    fun buildProgramNode(program: Program): TreeMap<String, MediaMetadataCompat> {
        val metaData = MediaMetadataCompat.Builder().apply {
            from(program)
        }.build()
        // The programs node is read and updated before the lock is taken. It normally exists
        // because init seeds it.
        val programsNode = podcasts["__PROGRAMS__"] ?: TreeMap<String, MediaMetadataCompat>()
        programsNode[program.id] = metaData

        synchronized(lock) {
            podcasts["__PROGRAMS__"] = programsNode
            val programNode = TreeMap<String, MediaMetadataCompat>()
            // The child node is keyed by the media id that from(program) wrote into the metadata,
            // not by program.id.
            podcasts[metaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)] = programNode
            return programNode
        }
    }

    fun buildPlaylistNode(playList: Playlist): TreeMap<String, MediaMetadataCompat> {
        val metaData = MediaMetadataCompat.Builder().apply {
            from(playList)
        }.build()

        synchronized(lock) {
            val currentGenre = podcasts["__PLAYLIST__"] ?: TreeMap<String, MediaMetadataCompat>()
            // The previous entry is null only the first time this playlist id is seen. Only then
            // is a change reported, and it is reported on the playlist's own media id.
            val placeholderNode = currentGenre[playList.id]

            currentGenre[playList.id] = metaData
            podcasts["__PLAYLIST__"] = currentGenre

            if (placeholderNode == null) {
                service.notifyChildrenChanged(metaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            }
            // Unlike buildProgramNode, getOrPut keeps an existing child node, so adding a playlist
            // again keeps its clips.
            return podcasts.getOrPut(metaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) { TreeMap() }
        }
    }

    fun addPlaylist(playlist: Playlist) {
        buildPlaylistNode(playlist)
    }

    fun addPlaylist(mediaId: String, clip: Clips) {
        synchronized(lock) {
            // The old node is kept only to compare against after loading. The new empty map is
            // visible to readers immediately.
            val placeholderNode = podcasts[mediaId]
            val currentNodesForMediaId = TreeMap<String, MediaMetadataCompat>()
            podcasts[mediaId] = currentNodesForMediaId
            // The launch returns at once, so the lock covers only swapping in the empty node;
            // clips fill it later on the IO thread under the lock, while readers may already see it empty.
            GlobalScope.launch(Dispatchers.IO) {
                synchronized(lock) {
                    clip.clips.forEach { playlistClip ->
                        val data = addClip(playlistClip)
                        currentNodesForMediaId[data.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)] = data
                    }
                }
                /**
                 * notify subscribers only when the children differ from the previous node
                 */
                if (!currentNodesForMediaId.compare(placeholderNode ?: TreeMap<String, MediaMetadataCompat>())) {
                    service.notifyChildrenChanged(mediaId, Bundle().apply {
                        putBoolean("be.pellatix.podcast.service.catalog.NOTIFY_CHILDREN_CHANGED_REFRESH", true)
                            })
                }
            }
        }
    }

    /**
     * Artist and artwork come from the parent program's metadata, found by clip.programId under
     * __PROGRAMS__, while the album field holds the programId itself. That lookup runs outside the
     * lock.
     */
    fun addClip(clip: Clip): MediaMetadataCompat {
        val parentData = podcasts["__PROGRAMS__"]?.get(clip.programId)
        val icon = parentData?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.toUri()

        val clipMetadataBuilder = MediaMetadataCompat.Builder().apply {
            from(clip)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, clip.programId)
            putString(
                    MediaMetadataCompat.METADATA_KEY_ARTIST,
                    parentData?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                )
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, icon.toString())
        }
        val data = clipMetadataBuilder.build()
        // Every clip goes into the single flat __CLIPS__ node keyed by clip.id. getMediaItems
        // therefore returns clips from all playlists, and a clip with the same id overwrites the
        // earlier one.
        synchronized(lock) {
            val currentGenre = podcasts["__CLIPS__"] ?: TreeMap<String, MediaMetadataCompat>()
            currentGenre[clip.id] = data
            podcasts["__CLIPS__"] = currentGenre
        }
        return data
    }

    @Throws(IOException::class)
    fun getClipBitmap(mediaId: String?): Bitmap? {
        // A null or empty id returns null without any network access.
        if (mediaId == null || mediaId.isEmpty()) {
            return null
        }
        if (bitmaps.containsKey(mediaId)) {
            return bitmaps[mediaId]
        }
        mediaId?.let {
            // The id itself is passed to Picasso as the image to load. Picasso's get() is
            // synchronous and blocks the calling thread, and it is not meant for the main thread.
            // A load failure throws IOException to the caller and caches nothing.
            bitmaps[it] = Picasso
                    .get()
                    .load(it)
                    .get() }

        return bitmaps[mediaId]
    }

}
