package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.content.Context

object ArticleRoutingInterceptor {

    /**
     * Add interceptors to this list to check if an url should be handled or not.
     * The list will be traversed backward so the new interceptor will be tested first.
     * Return true to prevent the rest of the pipeline to be evaluated.
     * Return false to continue to the standard behaviour routing (or the next interceptor).
     */
    val interceptors: MutableList<(Context, Map<*, *>) -> Boolean> = arrayListOf()

    fun doIntercept(context: Context, data: Map<*, *>) : Boolean{
        // Walks from the last added interceptor to the first, so the newest runs first. The first
        // true stops the walk. An empty list returns false.
        interceptors.indices.reversed().forEach {
            if (interceptors[it](context, data)) {
                return true
            }
        }
        return false
    }
}
