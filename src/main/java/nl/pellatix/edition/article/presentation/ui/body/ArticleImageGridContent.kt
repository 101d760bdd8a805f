package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.article.model.body.ImageGridViewData
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.ui.components.grid.FixedVerticalGrid
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme

@Composable
internal fun ArticleImageGridContent(
    imageGrid: ImageGridViewData,
    onImageClick: (String) -> Unit,
) {
    // The column count depends on the current screen size, so the same grid reflows across size
    // classes.
    val columns =
        imageGrid.responsiveGridColumns[AppTheme.size]

    // Items are addressed by index, and itemCount comes from content.size, so content[it] stays in
    // range only while the grid asks for indices below that count.
    FixedVerticalGrid(
        columns = columns,
        itemCount = imageGrid.content.size,
        horizontalArrangement = Arrangement.spacedBy(space = AppTheme.dimensions.articleImageGridItemSpace[AppTheme.size]),
    ) {
        ArticleImageContent(
            modifier = Modifier.padding(PaddingValues()),
            viewData = imageGrid.content[it],
            onImageClick = onImageClick
        )
    }
}
