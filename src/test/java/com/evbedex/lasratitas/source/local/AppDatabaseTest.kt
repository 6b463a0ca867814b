/*
 * Builds the app database through DatabaseModule under Robolectric and checks the DAOs' insert,
 * ordering and delete rules. The admob table keeps only the last insert, and favorites ignore a
 * repeated id. History replaces by id and lists twenty rows newest first. The user row reads back
 * and clears. JUnit makes one instance per test, so the database is built for each test and closed
 * after it.
 */
package com.evbedex.lasratitas.source.local

import androidx.test.core.app.ApplicationProvider
import com.evbedex.lasratitas.di.DatabaseModule
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.data.entity.database.AdmobEntity
import com.evbedex.lasratitas.domain.data.entity.database.FavoriteEntity
import com.evbedex.lasratitas.domain.data.entity.database.HistoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val database = DatabaseModule().provideAppDatabase(ApplicationProvider.getApplicationContext())

    @After
    fun close() = database.close()

    @Test
    fun singleRowTablesKeepTheLastInsert() = runBlocking {
        val admob = database.getAdmobDao()
        admob.insertAdmob(AdmobEntity(banner = "banner-1"))
        // The second insert replaces the stored row, so getAdmob returns banner-2, and banner-1 is
        // gone.
        admob.insertAdmob(AdmobEntity(banner = "banner-2", open = "open-2"))
        val stored = admob.getAdmob()!!
        assertEquals("banner-2", stored.banner)
        assertEquals("open-2", stored.toAppAdmob().open)
    }

    @Test
    fun favoriteInsertIgnoresAKnownIdAndCountFollowsDeletes() = runBlocking {
        val favorites = database.getFavoriteDao()
        favorites.insert(FavoriteEntity(id = 7, ids = "v7", title = "first"))
        // This reuses id 7 with a new title. The insert is ignored, so the title stays "first" and
        // the count for id 7 stays 1.
        favorites.insert(FavoriteEntity(id = 7, ids = "v7", title = "second"))
        favorites.insert(FavoriteEntity(id = 8, ids = "v8", title = "other"))
        assertEquals(listOf("first", "other"), favorites.observeAll().first().mapNotNull { it.title }.sorted())
        assertEquals(1, favorites.getCountById(7))
        favorites.deleteById(7)
        assertEquals(1, favorites.observeCount().first())
    }

    @Test
    fun historyReplacesByIdAndListsTheLatestTwentyFirst() = runBlocking {
        val history = database.getHistoryDao()
        (1L..25L).forEach { history.insert(HistoryEntity(id = it, ids = "v$it", insertAt = it, lastPosition = 0, totalDuration = 100)) }
        // Re-inserting id 3 with insertAt 100 keeps 25 rows but moves id 3 ahead of 25 and 24.
        // getAll then returns only twenty of them.
        history.insert(HistoryEntity(id = 3, ids = "v3", insertAt = 100, lastPosition = 50, totalDuration = 100))
        val all = history.getAll()!!
        assertEquals(20, all.size)
        assertEquals(listOf(3L, 25L, 24L), all.take(3).map { it.id })
        // A position of 50 out of 100 gives recentPercent 0.5.
        assertEquals(0.5f, history.findByIds("v3")!!.toVideo().recentPercent, 0f)
        // A row saved before the length is known has no progress yet.
        assertEquals(0f, HistoryEntity(ids = "v0", lastPosition = 0, totalDuration = 0).toVideo().recentPercent, 0f)
    }

    @Test
    fun userIsReadBackWithItsIdAndClearedOnSignOut() = runBlocking {
        val users = database.getUserDao()
        // The user is inserted through LocalRepositoryImpl but read and cleared through the DAO
        // directly.
        LocalRepositoryImpl(database).insertUser(AppUser(5, "Ana", "ana@example.com", "", "t", true))
        // getUser blocks, so the app reads it off the main thread.
        val user = withContext(Dispatchers.IO) { users.getUser() }!!.toAppUser()
        assertEquals("Ana" to 5L, user.name to user.id)
        users.deleteAll()
        assertNull(withContext(Dispatchers.IO) { users.getUser() })
    }
}
