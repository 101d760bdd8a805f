package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.util.SingletonHolder

/**
 *  This class can be used to move from one part of the application to another without building up
 *  a spaghetti of sourceOpeners. Only the [SwitchBoardImpl] should import other parts of the application
 *  and be able to perform the routing. The rest of the application can just make use of the route itself.
 */
interface SwitchBoard {
    fun openRouteWithFragment(context: AppCompatActivity, route:Route, data: Map<*, *>)
    fun openRoute(context: Context, route: Route, data: Map<*, *>)
    fun openArticle(context: Context, args: ArticleDetailRouteArguments)
    fun openImageViewer(
        context: Context,
        image: ArticleImage,
        images: Array<out ArticleImage>,
        storagePathPrefix: String,
    )
    fun openEdition(context: Context, editionId: String)

    companion object : SingletonHolder<SwitchBoard, Context>(
        { context: Context ->
            SwitchBoardImpl(AppFeatureProvider.getInstance(context))
        }
    )
}
