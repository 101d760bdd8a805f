/*
 * Shows an article-load error through the article-detail React component instead of an article.
 * The description travels in the fragment arguments set by createInstance and is read in onCreate.
 * In onViewCreated it goes to the component inside an "error" bundle, together with a localized
 * title and the shared props from createArticleDetailProps. onCreateView inflates the layout and
 * keeps the root view, which onViewCreated starts and onDestroy unmounts.
 */
package nl.pellatix.edition.ui.articledetail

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
import nl.pellatix.edition.domain.articledetail.ArticleResource
import nl.pellatix.edition.ui.tabletedition.widget.ReactComponents

class ArticleDetailErrorFragment : Fragment() {
    private var errorDescription: String? = null
    private var reactRootView: ReactRootView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when the arguments were not built with createArgs, and that null is then
        // passed on in the error bundle.
        errorDescription = arguments?.getString(KEY_ERROR_DESCRIPTION)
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
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(logger, null, "Creating ArticleDetailFragment", null, TolbaakenLogLevel.Info)
        }
        super.onViewCreated(view, savedInstanceState)

        val reactInstanceManager = ClassFactoryHolder.get(ReactInstanceManager::class.java).instance(requireContext().applicationContext)

        // The root view was stored in onCreateView, which the fragment lifecycle runs before
        // onViewCreated, so the non-null assertion holds here.
        this.reactRootView!!.startReactApplication(
            reactInstanceManager, ReactComponents.ArticleDetail.reactName,
            createArticleDetailProps(requireContext()).apply {
                // The error bundle is added on top of the shared props, so the component gets both
                // the common settings and the description and title.
                putBundle("error", bundleOf(
                    "description" to errorDescription,
                    "title" to ArticleResource.ArticleStringRes.ERROR_LOAD_ERROR.get(requireContext())
                ))
            }
        )
    }

    override fun onDestroy() {
        reactRootView?.unmountReactApplication()
        super.onDestroy()
    }

    companion object {
        private const val KEY_ERROR_DESCRIPTION = "errorDescription"

        fun createInstance(errorData: String): ArticleDetailErrorFragment {
            return ArticleDetailErrorFragment().apply {
                arguments = createArgs(errorData)
            }
        }

        /**
         * Returns only the arguments bundle, holding the description under the private key that
         * onCreate reads.
         */
        fun createArgs(errorData: String) = bundleOf(KEY_ERROR_DESCRIPTION to errorData)
    }
}
