@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.ArrayList

// Item content of a lazy list of stats: the stat row followed by a small gap.
fun RowItemContent(stats: ArrayList<EspnStat>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    StatRow(stats[index])
    Spacer(Modifier.height(6.dp))
}

// Item content of the genre chip row; the click handler is remembered per genre.
fun GenreChipItemContent(selectedGenre: MutableState<String>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val genre: String = genres[index]
    val selected: Boolean = selectedGenre.value == genre
    val onClick = remember(genre) { StateSetter(genre, selectedGenre, 0) }
    SmallFilterChip(genre, selected, onClick)
}

// Cursor factory that binds the query's arguments before the cursor is created.
fun QueryCursorFactory(query: SupportSQLiteQuery): (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> SQLiteCursor =
    { _, driver, editTable, sqliteQuery ->
        query.bindTo(FrameworkSQLiteProgram(sqliteQuery!!))
        SQLiteCursor(driver, editTable, sqliteQuery)
    }
