package nl.pellatix.edition.ui.cnv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.R
import nl.pellatix.edition.databinding.ActivityCnvBinding
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newCnvPageOpenEvent
import nl.pellatix.edition.domain.analytics.events.newCnvPageOverviewEvent
import nl.pellatix.edition.domain.cnv.ArticleDataArticle
import nl.pellatix.edition.domain.cnv.ArticleDataBundle
import nl.pellatix.edition.domain.cnv.ArticleDataPage
import nl.pellatix.edition.domain.cnv.CnvNavigationItem
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.util.extensions.lockOrientationForFeature
import nl.pellatix.edition.viewmodel.CustomErrorHandlers
import nl.pellatix.edition.viewmodel.ErrorDisplayInformation
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.cnv.CnvViewModel

/**
 * Shows the pages of one CnvInfo in a pager, with a page counter, an overview, page zoom and error
 * screens.
 */
internal class CnvActivity : AppCompatActivity(), CnvPageListener, CnvNavigationItemClickListener,
    CnvPageErrorRetryCallback, CnvRootFragment.CnvCurrentPageResumedListener, CnvWifiDialogCallbacks {

    // region Properties
    /**
     * The [CnvViewModel] that is used for fetching CNV content as well as for handling article
     * clicks.
     */
    private lateinit var viewModel: CnvViewModel

    /**
     * The PagerAdapter for the CNV page view.
     */
    private lateinit var pagerAdapter: ScreenSlidePagerAdapter

    /**
     * A weak reference that is used for retaining a reference to the current page.
     */
    private var currentPageWeakReference: WeakReference<CnvRootFragment>? = null

    /**
     * The [ArticleDataBundle] that is returned after the pages are loaded & parsed.
     * This allows us to build the navigation items from the pages when the user opens
     * the overview. From there on, the user can select an overview item which should lead
     * to the page that needs to be opened.
     */
    private var articleDataBundle: ArticleDataBundle? = null

    /**
     * The intent must carry a CnvInfo under BUNDLE_CNV_INFO, or the cast throws on first access.
     * NONE skips synchronisation because these values are only read on the main thread.
     */
    private val cnvInfo: CnvInfo by lazy(LazyThreadSafetyMode.NONE) { intent.getParcelableExtra(BUNDLE_CNV_INFO) as CnvInfo }

    /**
     * createIntent accepts null, but this extra must be non-null; the first read during onCreate
     * throws otherwise.
     */
    private val editionName: String by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra(
        BUNDLE_EDITION_NAME
    )!! }
    /**
     * Same precondition as editionName: a null edition date throws on first read.
     */
    private val editionDate: String by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra(
        BUNDLE_EDITION_DATE
    )!! }

    lateinit var binding: ActivityCnvBinding
    lateinit var analyticsDispatcher: AnalyticsDispatcher

    /**
     * The current page, retained through [currentPageWeakReference]. Always prefer to use this
     * instead of reading the weak reference directly.
     */
    private val currentPage: CnvRootFragment?
        get() = currentPageWeakReference?.get()
    // endregion

    // region Callbacks
    override fun setCurrentPage(page: CnvRootFragment) {
        // A weak reference keeps the activity from holding a page fragment the pager has already
        // discarded.
        this.currentPageWeakReference = WeakReference(page)
    }
    // endregion

    // region Actions
    override fun onBackPressed() {
        // A live page consumes Back only when zoomOut() returns true; with no page or a false
        // result the activity handles Back as usual.
        if (currentPage?.zoomOut() == false || currentPage == null)
            super.onBackPressed()
    }
    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lock the orientation if desired
        lockOrientationForFeature(AppFeatureProvider.getInstance(this))

        // Initialize the AnalyticsDispatcher
        analyticsDispatcher = ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(applicationContext)

        // Instantiate the viewmodel
        viewModel =
            ModuleDependencyViewModelFactory.newViewModelProvider(this).get(CnvViewModel::class.java)

        // Bind to activity
        binding = ActivityCnvBinding.inflate(layoutInflater).apply {
            setModel(viewModel.bindingModel)
            setEditionName(this@CnvActivity.editionName)
            setEditionDate(this@CnvActivity.editionDate)
        }

        // The toolbar and views below are looked up with findViewById, which needs the content
        // view set first.
        setContentView(binding.root)

        // Setup the toolbar
        setupToolbar()

        /*
         * Set an error observer that posts a no-connection or api error fragment when loading
         * the content has failed.
         */
        viewModel.cnvLiveData.onErrorCustom(
            this,
            CustomErrorHandlers(this::onNoConnection, this::onApiError)
        ) {}

        // Listen for changes on the live data. When the result comes in, update the ViewPager.
        viewModel.cnvLiveData.onResult(this) { bundle ->
            articleDataBundle = bundle
            showPages(bundle)
        }

        viewModel.checkDataUsage { shouldWarnUser ->
            if (shouldWarnUser)
                // The dialog is shown without a tag; its callbacks are attached in
                // onAttachFragment.
                CnvWifiDialogFragment.create(
                    getString(R.string.Eom_Cnv_DataDialog_Title),       // Title
                    getString(R.string.Eom_Cnv_DataDialog_Message),     // Message
                    getString(R.string.Eom_Cnv_DataDialog_DontRemindMe),// Checkbox text
                    getString(android.R.string.ok)                      // Positive button text
                ).show(supportFragmentManager, null)
        }

        // Fetch the content.
        viewModel.fetchCnvContent(cnvInfo)

        // Listen for clicks on articles.
        viewModel.articleClickListener = object: CnvViewModel.ArticleClickListener {
            override fun onArticleClicked(articleData: ArticleDataArticle) {
                // cnvDate must parse as yyyyMMdd, and cnvId and cnvDate must both be set, or this
                // throws. The millis passed are the start of that day in the device's default time
                // zone.
                startActivity(CnvArticleDetailsActivity.createIntent(applicationContext,
                    cnvInfo.cnvId!!, SimpleDateFormat("yyyyMMdd", Locale.GERMAN).parse(
                        cnvInfo.cnvDate!!)!!.time, articleData))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On a later start, report the page that is showing; the first page open is reported by
        // onPageSelected once the pages are shown.
        val pager = findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages)
        if (pager.adapter != null)
            analyticsDispatcher.newCnvPageOpenEvent(cnvInfo.cnvDate!!, pager.currentItem)
    }

    /**
     * Fragments restored by the FragmentManager after recreation also pass through here, so their
     * callbacks are set again.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Add the callbacks when a fragment is attached
        when (fragment) {
            is CnvPageErrorFragment -> {
                fragment.callbacks = this
            }
            is CnvWifiDialogFragment -> {
                fragment.setCallbacks(this)
            }
        }
    }

    // endregion

    // region Methods
    /**
     * Setup the toolbar that is displayed above the CNV pager view.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar_cnvActivity_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar_cnvActivity_toolbar).setNavigationOnClickListener { finish() }
    }

    /**
     * Instantiates the pagerAdapter and applies it to the viewPager.
     */
    private fun showPages(articleDataBundle: ArticleDataBundle) {

        // Create the adapter and supply it with pages
        pagerAdapter = ScreenSlidePagerAdapter(this, articleDataBundle.pages)
        findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages).apply {
            adapter = pagerAdapter
            // Up to four pages on each side of the current one stay created, so at most nine page
            // fragments are alive at once.
            offscreenPageLimit = 4
        }

        animatePageCounterUp()

        // Handle pageCounter click
        findViewById<AppCompatTextView>(R.id.textView_cnvActivity_pageCounter).setOnClickListener {
            onNavigationOpened()
        }

        // Set total page count.
        binding.setTotalPages(articleDataBundle.pages.size)

        // Add a listener for updating the current page.
        findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Report a page open to the analytics dispatcher.
                    analyticsDispatcher.newCnvPageOpenEvent(cnvInfo.cnvDate!!, position)

                    // Set the current page.
                    binding.setSelectedPage(articleDataBundle.pages[position].nr)
                }
            })
    }

    /**
     * Is called when the user taps the page-counter. Opens the navigation fragment where the user
     * can pick a page to open.
     */
    private fun onNavigationOpened() {
        // Report an overview open to the analytics dispatcher.
        analyticsDispatcher.newCnvPageOverviewEvent(cnvInfo.cnvDate!!)

        // Create the navigation fragment.
        CnvNavigationFragment().apply {

            // Fetch a list of pages and create a list of corresponding items for the navigation.
            articleDataBundle?.pages?.let { pages ->
                arguments = CnvNavigationFragment.createArgs(pages.map { page -> CnvNavigationItem(page.fileName, page.nr) },
                    findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages).currentItem)
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * Animate the pageCounter to slide up.
     */
    private fun animatePageCounterUp(){
        binding.textViewCnvActivityPageCounter
            .animate()
            .setDuration(100)
            .translationY(0f)
            .start()
    }

    /**
     * Animate the pageCounter to slide down.
     */
    private fun animatePageCounterDown(){
        // Moving down 200 px takes the counter out of the way while zoomed in; translationY 0 in
        // animatePageCounterUp restores it.
        binding.textViewCnvActivityPageCounter
            .animate()
            .setDuration(100)
            .translationY(200f)
            .start()
    }

    /**
     * Displays a no-connection fragment.
     * @param info The [ErrorDisplayInformation] that contains the error message.
     */
    private fun onNoConnection(info: ErrorDisplayInformation) {

        // Show the errorContainer view group (FrameLayout)
        findViewById<FrameLayout>(R.id.frameLayout_cnvActivity_errorFragmentContainer).visibility = View.VISIBLE

        // Replace it with a new instance of the error fragment.
        supportFragmentManager.beginTransaction().apply {
            // replace keeps at most one error fragment in the container, however many times an
            // error occurs.
            replace(
                R.id.frameLayout_cnvActivity_errorFragmentContainer,
                CnvPageErrorFragment.instance(
                    R.drawable.ic_round_signal_cellular_connected_no_internet_4_bar_24,
                    getString(R.string.Default_noConnection_title),
                    getString(R.string.Default_noConnection_Description)
                )
            )
        }.commit()
    }

    /**
     * Displays an API error fragment.
     * @param info The [ErrorDisplayInformation] that contains the error message.
     */
    private fun onApiError(info: ErrorDisplayInformation) {
        // Show the errorContainer view group (FrameLayout)
        findViewById<FrameLayout>(R.id.frameLayout_cnvActivity_errorFragmentContainer).visibility = View.VISIBLE

        // Replace it with a new instance of the error fragment.
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.frameLayout_cnvActivity_errorFragmentContainer,
                CnvPageErrorFragment.instance(
                    R.drawable.ic_round_error_outline_24,
                    getString(R.string.Default_error_title),
                    getString(R.string.Default_error_description)
                )
            )
        }.commit()
    }
    // endregion

    // region CnvPageListener Callbacks

    override fun onDocumentZoomedIn() {

        // Disable scrolling the pager
        findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages).isUserInputEnabled = false

        // The counter is hidden together with the pager swipe being disabled, and both are undone
        // in onDocumentZoomedOut.
        animatePageCounterDown()

        // Remove the document ratio in order to keep the full height of the page
        removeDimensionRatio()
    }

    override fun onDocumentZoomedOut() {

        // Enable scrolling the pager
        findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages).isUserInputEnabled = true

        // Show the page counter
        animatePageCounterUp()

        // Apply the document ratio to the page so it goes back to its default size
        applyDimensionRatio()
    }

    /**
     * Required by CnvPageListener; zoom steps need no handling here.
     */
    override fun onDocumentZoomed(scaleFactor: Float) {
        //No action is required
    }

    override fun onPageClick(index: Int, pagePositionX: Float, pagePositionY: Float) {
        viewModel.clickOnArticle(index, pagePositionX, pagePositionY)
    }

    /**
     * Required by CnvPageListener; a failed page load is not acted on here.
     */
    override fun onDocumentLoadFailed(exception: Throwable) {
        //No action is required
    }

    /**
     * Removes the page's dimension ratio to allow the page to take up the full height of the activity.
     */
    private fun removeDimensionRatio() {
        findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages).also { viewPager ->
            // Get layoutParams of the pager
            (viewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Set the dimensionRatio property of the layoutParams
                dimensionRatio = "0"
            }.also { params -> // Assign the new layoutParams
                viewPager.layoutParams = params
            }
        }
    }

    /**
     * Apply the page's dimension ratio to the ViewPager again.
     */
    private fun applyDimensionRatio() {
        findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages).also { viewPager ->
            // Get layoutParams of the pager
            (viewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Apply the ratio property to the layoutParams
                dimensionRatio = "H,1:1.443236715"
            }.also { params -> // Assign the new layoutParams
                viewPager.layoutParams = params
            }
        }
    }

    // endregion

    // region Adapter
    /**
     * The pager adapter, which provides the CnvRootFragment sequence.
     */
    private inner class ScreenSlidePagerAdapter(
        cnvActivity: CnvActivity,
        var pages: List<ArticleDataPage>?
    ) : FragmentStateAdapter(cnvActivity) {

        /**
         * Null pages give an empty pager.
         */
        override fun getItemCount() = pages?.size ?: 0

        /**
         * A page without a fileName cannot be rendered, so creating its fragment throws.
         */
        override fun createFragment(position: Int) = CnvRootFragment.instance(
            position,
            pages?.get(position)?.fileName ?: throw RuntimeException("Page object has no link to a page file.")
        )
    }
    // endregion

    // region CnvNavigationItemClickListener Callbacks
    override fun onItemClicked(pageNumber: Int) {
        // pageNumber is treated as 1-based, so page number 3 selects adapter position 2.
        findViewById<ViewPager2>(R.id.viewPager2_cnvActivity_pages)?.setCurrentItem(pageNumber - 1, true)
    }
    // endregion

    // region CnvPageErrorRetryCallback
    override fun onRetryClicked() {
        // Hide the errorContainer view group before retrying.
        findViewById<FrameLayout>(R.id.frameLayout_cnvActivity_errorFragmentContainer).visibility = View.GONE
        // Retry reloads the same CnvInfo; a successful result then rebuilds the adapter through
        // showPages.
        viewModel.fetchCnvContent(cnvInfo)
    }
    // endregion

    // region CnvWifiDialogCallbacks
    override fun onDialogPositiveButtonPressed(isChecked: Boolean) {
        // isChecked reflects the dialog's don't-remind checkbox.
        viewModel.setIsCellularDataUsageWarningDismissed(isChecked)
    }
    // endregion

    companion object {

        private const val BUNDLE_CNV_INFO = "BUNDLE_CNV_INFO"
        private const val BUNDLE_EDITION_NAME = "BUNDLE_EDITION_NAME"
        private const val BUNDLE_EDITION_DATE = "BUNDLE_EDITION_DATE"

        fun createIntent(
            context: Context,
            editionName: String?,
            editionDate: String?,
            cnvInfo: CnvInfo
        ): Intent {
            // Builds the intent this activity reads its edition name, date and CnvInfo from.
            return Intent(context, CnvActivity::class.java)
                .putExtra(BUNDLE_EDITION_NAME, editionName)
                .putExtra(BUNDLE_EDITION_DATE, editionDate)
                .putExtra(BUNDLE_CNV_INFO, cnvInfo)
        }
    }

}
