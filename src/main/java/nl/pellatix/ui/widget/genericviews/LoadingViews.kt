/*
 * Draws skeleton placeholders for content that is still loading, built only from gray rounded
 * boxes. Three full-screen layouts, LoadingStateArticle0 to LoadingStateArticle2, stack shared
 * building blocks (Title, ImageLarge, ListShort, LongList, TextAndBox) in different orders with
 * spacers between them. Each layout puts the shimmer modifier on its root Column, so the whole
 * arrangement animates as one surface while the blocks themselves stay plain gray.
 * LoadingStateRandom chooses one of the three layouts from a number between 1 and 3 that it draws
 * each time it composes.
 */
package nl.pellatix.ui.widget.genericviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer

/**
 * Corner shape shared by every gray block, so all placeholders have matching 5dp rounded corners.
 */
val roundedShape = RoundedCornerShape(5.dp)

/**
 * Maps the drawn number to a layout: 1 gives LoadingStateArticle0, 2 gives LoadingStateArticle1
 * and 3 gives LoadingStateArticle2.
 */
@Composable
fun LoadingStateRandom() {
    val random = (1..3).random()
    when (random) {
        1 -> {
            LoadingStateArticle0()
        }

        2 -> {
            LoadingStateArticle1()
        }

        3 -> {
            LoadingStateArticle2()
        }

        else -> {
            LoadingStateArticle0()
        }
    }
}


/**
 * Left-aligned layout that opens with a title over a full-width image block, then shows a long
 * list and two short lists, each under its own title.
 */
@Composable
fun LoadingStateArticle0() {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 8.dp).shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Title()
        ImageLarge()

        Spacer(modifier = Modifier.height(24.dp))
        Title()
        LongList()
        Spacer(modifier = Modifier.height(16.dp))
        Title()
        ListShort()
        Title()
        ListShort()
    }
}

/**
 * Centered layout that starts with a smaller image block, followed by a text-beside-image row, a
 * titled long list and a titled short list.
 */
@Composable
fun LoadingStateArticle1() {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 8.dp).shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Fixed 200 by 150dp block that the column's horizontal alignment centers at the top.
        Box(
            modifier = Modifier
                .width(200.dp)
                .height(150.dp)
                .background(color = (Color.Gray), shape = roundedShape)
        )
        Spacer(modifier = Modifier.height(24.dp))
        TextAndBox()
        Spacer(modifier = Modifier.height(24.dp))
        Title()
        LongList()
        Spacer(modifier = Modifier.height(24.dp))
        Title()
        ListShort()

    }
}

@Composable
fun ListShort() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        repeat(5) {
            // Padding comes before background, so the 8dp above and below each box stays
            // unpainted: each 42dp row shows a 300 by 26dp bar, with 16dp gaps between bars.
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .height(42.dp)
                    .padding(vertical = 8.dp)
                    .background(color = (Color.Gray), shape = roundedShape)
            )
        }
    }
}

/**
 * Centered layout with no titles: short list, image, long list, then the text-beside-image row,
 * each separated by 24dp.
 */
@Composable
fun LoadingStateArticle2() {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 8.dp).shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        ListShort()
        Spacer(modifier = Modifier.height(24.dp))
        ImageLarge()
        Spacer(modifier = Modifier.height(24.dp))
        LongList()
        Spacer(modifier = Modifier.height(24.dp))
        TextAndBox()
    }
}

@Composable
fun LongList() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        repeat(5) {
            // Same padding-before-background pattern with 4dp: each 31dp row paints a full-width
            // 23dp bar, so the five rows take 155dp.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(31.dp)
                    .padding(vertical = 4.dp)
                    .background(color = (Color.Gray), shape = roundedShape)
            )
        }
    }
}

@Composable
fun TextAndBox() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The stack of text lines takes half of the row's width.
        Column(
            modifier = Modifier.fillMaxWidth(0.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            repeat(5) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(31.dp)
                        .padding(vertical = 4.dp)
                        .background(color = (Color.Gray), shape = roundedShape)
                )
            }
        }
        // Inside the Row this box gets only the width left after the text column; its 8dp start
        // padding, applied before the background, leaves a gap between the two.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(start = 8.dp)
                .background(color = (Color.Gray), shape = roundedShape)
        )
    }
}

@Composable
fun Title() {
    // The 8dp padding on each side of the 42dp height leaves a painted title bar of 150 by 26dp.
    Box(
        modifier = Modifier
            .width(150.dp)
            .height(42.dp)
            .padding(vertical = 8.dp)
            .background(color = (Color.Gray), shape = roundedShape)
    )
}

@Composable
fun ImageLarge() {
    // No padding, so the whole 190dp height is painted across the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(190.dp)
            .background(color = (Color.Gray), shape = roundedShape)
    )
}
