/*
 * Checks TVGuide's prefetch worker, the repository it fills and the future-broadcast list of an
 * episode against a mock BFF. runPrefetch enqueues the unique prefetch work, reads its WorkSpec
 * input from WorkManager's database and runs PrefetchWorker.doWork directly on a single-thread
 * executor, so the test decides when the fetch happens. The repository is then read through
 * LiveData, which awaitResult observes until a Success or Error arrives. The failing flag turns
 * every response into a 500.
 */
package net.pellatix.watchmen.epg

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import net.pellatix.watchmen.epg.worker.PrefetchWorker
import net.pellatix.watchmen.epg.adapter.FutureBroadcastsAdapter
import java.util.Calendar
import java.util.concurrent.TimeUnit
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.Episode
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.extension.day
import net.pellatix.watchmen.epg.internal.Dependencies
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TVGuideTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val today = Calendar.getInstance().day
    /**
     * The dispatcher checks this first, so while it is set every path answers 500.
     */
    private var failing = false

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                failing -> MockResponse().setResponseCode(500)
                request.path!!.startsWith("/bff/broadcasts") -> MockResponse().setBody(EpgJson.broadcasts(today))
                request.path!!.startsWith("/bff/episode-broadcasts/") -> MockResponse().setBody(EpgJson.EPISODE)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // the app's start initialises WorkManager; here the test does
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, androidx.work.Configuration.Builder().build())
        Dependencies.instance = null
        TVGuide.init(context, TVGuide.Configuration().apply {
            apiKey = "test-key"
            baseUrl = server.url("/bff/").toString()
        })
    }

    @After
    fun tearDown() = server.shutdown()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Keeps the latest value and waits past any state that is neither Success nor Error.
     */
    private fun <T> LiveData<LSE<T>>.awaitResult(): LSE<T> {
        var last: LSE<T>? = null
        observeForever { last = it }
        awaitUntil { last is LSE.Success || last is LSE.Error }
        return last!!
    }

    /** Runs the worker that TVGuide.prefetch enqueued, with the input data it was given. */
    private fun runPrefetch(from: Calendar, to: Calendar, retry: Boolean): ListenableWorker.Result {
        TVGuide.prefetch(from, to, retry)
        // single() fails unless the unique name holds exactly one work item, and that item must
        // still be ENQUEUED when its spec is read.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("DPPTVGuidePrefetch").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val executor = Executors.newSingleThreadExecutor()
        // Room refuses queries on the main thread by default, so the DAO read runs on the
        // executor, and get() blocks until it returns.
        val spec = executor.submit(Callable {
            WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!
        }).get()
        // Parameters are built by hand with the enqueued id and input, no tags, run attempt 0 and
        // generation 0. Any progress or foreground update throws and fails the run.
        val parameters = WorkerParameters(
            work.id, spec.input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor), WorkManager.getInstance(context).configuration.workerFactory,
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() }
        )
        // doWork also runs on the executor, and get() blocks until its Result is known.
        return executor.submit(Callable { PrefetchWorker(context, parameters).doWork() }).get()
    }

    @Test
    fun prefetchStoresEveryDayOfTheRangeAndTheGuideShowsIt() {
        // The range runs from today to tomorrow, and two broadcasts requests are expected for it.
        assertEquals(ListenableWorker.Result.success(), runPrefetch(today, (today.clone() as Calendar).apply { add(Calendar.DATE, 1) }, retry = false))

        assertEquals(2, server.requestCount)
        val first = server.takeRequest()
        assertTrue(first.path!!.startsWith("/bff/broadcasts?date="))
        assertEquals("test-key", first.getHeader("x-api-key"))
        assertEquals("application/vnd.epg-bff-v2+json", first.getHeader("Accept"))

        val repository = Dependencies.getInstance(context).repository
        val end = (today.clone() as Calendar).apply { add(Calendar.DATE, 1) }
        // These reads are expected to come from what prefetch stored, since the request count
        // checked below stays at 2.
        val channels = (repository.getChannels(today, end).awaitResult() as LSE.Success<List<Channel>>).body
        // c1 comes before c2 by the order fields, although the JSON lists c2 first.
        assertEquals(listOf("c1", "c2"), channels.map { it.uuid })
        assertEquals("https://live.example/c1", channels.first().liveStreamLinks.single().url)
        val broadcasts = (repository.getBroadcasts("c1", today, end).awaitResult() as LSE.Success<List<Broadcast>>).body
        // The JSON types episodes and movies are expected to map to these enum values, in
        // broadcast time order.
        assertEquals(listOf(Broadcast.PlayableType.EPISODE, Broadcast.PlayableType.MOVIE), broadcasts.map { it.playableType })
        assertEquals(2, server.requestCount)
    }

    @Test
    fun prefetchFailsWithoutRetryAndTheGuideReportsTheError() {
        failing = true
        // With retry false the failed fetch ends as failure. With retry true the same failure asks
        // for a retry.
        assertEquals(ListenableWorker.Result.failure(), runPrefetch(today, today, retry = false))
        assertEquals(ListenableWorker.Result.retry(), runPrefetch(today, today, retry = true))

        // Nothing was stored and the server still answers 500, so the channels read ends as Error.
        val result = Dependencies.getInstance(context).repository.getChannels(today, today).awaitResult()
        assertTrue(result is LSE.Error)
    }

    @Test
    fun episodeDetailsComeFromTheBff() {
        val episode = (Dependencies.getInstance(context).repository.getEpisodeBroadcast("e1").awaitResult() as LSE.Success<Episode>).body
        assertEquals("Kort", episode.synopsis)
        assertEquals(listOf("f1"), episode.futureBroadcasts.map { it.uuid })
        // The JSON duration of 1800 is read as seconds: 1800 × 1000 = 1,800,000 ms.
        assertEquals(1_800_000L, episode.duration!!.toMilliseconds())

        // Five future broadcasts show three and the expand row; expanded all five, and collapsed
        // again three and the expand row, with every change told to the list.
        val adapter = FutureBroadcastsAdapter(object : FutureBroadcastsAdapter.Listener {
            override fun onFutureBroadcastClicked(futureBroadcast: Episode.FutureBroadcast) {}
        })
        // copy repeats the single future broadcast five times, which is more than the three shown
        // while collapsed.
        adapter.episode = episode.copy(futureBroadcasts = List(5) { episode.futureBroadcasts.single() })
        // rows starts at itemCount and then follows only insert and remove notifications, so it
        // matches itemCount only if every change is reported.
        var rows = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { rows += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { rows -= itemCount }
        })
        // Expanding is expected to net five rows: all five broadcasts and no expand row.
        adapter.toggleCollapsed()
        assertEquals(5, rows)
        // Collapsing must report changes that net back to 4, three broadcasts and the expand row,
        // matching itemCount.
        adapter.toggleCollapsed()
        assertEquals(listOf(4, 4), listOf(rows, adapter.itemCount))
    }
}
