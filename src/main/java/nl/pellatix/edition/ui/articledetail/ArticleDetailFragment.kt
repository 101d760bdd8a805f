/*
 * Hosts the article-detail React component and pushes newly retrieved article text into it as an
 * app property. articleInstance places the props from createArticleDetailProps, plus the ad and
 * plus-label flags, in the fragment arguments. onCreate copies them into initialAppProps and adds
 * the current article text. onViewCreated starts the component with those props, and each later
 * change of articleData updates them through onAppPropsUpdated. onDestroy unmounts the component.
 */
package nl.pellatix.edition.ui.articledetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.repositories.article.RetrievedArticle

class ArticleDetailFragment : Fragment() {
    private var lastArticleId: String? = null
    var articleData: RetrievedArticle? = null
        set(value) {
            // Compares by article id only, so data with the same id but different content is
            // dropped and the component keeps the older text.
            if (isNewArticleData(value).not()) {
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(logger, null, "Article is the same, assuming no change", null, TolbaakenLogLevel.Debug)
                }
                return
            }
            field = value
            onAppPropsUpdated()
        }

    /**
     * Records the id as a side effect, so the same id twice in a row gives false the second time:
     * ids a, a, b give true, false, true. lastArticleId starts as null, so a first value that is
     * null, or that has a null id, returns false.
     */
    fun isNewArticleData(data: RetrievedArticle?): Boolean {
        val articleId = data?.articleId
        if (articleId == lastArticleId) return false
        else lastArticleId = articleId

        return true
    }

    private var reactRootView: ReactRootView? = null

    /**
     * Before onCreate initialAppProps is null and nothing is stored; onCreate then adds the
     * article itself. Before onCreateView the root view is null, and the props take effect when
     * the component starts.
     */
    fun onAppPropsUpdated() {
        initialAppProps?.putString("article", articleData?.articleData)
        reactRootView?.setAppProperties(initialAppProps)
    }

    private var initialAppProps: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the argument bundle so that later article updates change only this copy and leave
        // the fragment's arguments as they are.
        this.initialAppProps = Bundle(arguments?.getBundle(KEY_APP_PROPS)!!)
        this.initialAppProps?.putString("article", articleData?.articleData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_article_detail, container, false)
        this.reactRootView = view.findViewById(R.id.article_detail_rootview)
        return view;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val reactInstanceManager = ClassFactoryHolder.get(ReactInstanceManager::class.java).instance(requireActivity().applicationContext)

        this.reactRootView!!.startReactApplication(
            reactInstanceManager, "ArticleDetail", this.initialAppProps
        )
    }


    override fun onDestroy() {
        reactRootView?.unmountReactApplication()
        super.onDestroy()
    }

    companion object {
        fun articleInstance(
            context: Context,
            showAds: Boolean,
            showPlusLabel: Boolean,
            storagePathPrefix: String
        ): ArticleDetailFragment {
            val props = createArticleDetailProps(context, storagePathPrefix)
            props.putBoolean("showAds", showAds)
            props.putBoolean("showPlusLabel", showPlusLabel)

            return ArticleDetailFragment().apply {
                arguments = bundleOf(KEY_APP_PROPS to props)
            }
        }
    }
}
