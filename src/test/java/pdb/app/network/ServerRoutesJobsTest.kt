/*
 * Calls further server routes through the app's Retrofit services, each time signed in as a new
 * user created by email code. The routes covered are search, IRL filters, region and language
 * options, music, unlocks, CMS configs, avatar and voice uploads, and profile visitors. setUp
 * starts the server and fills logged with its messages, and signInNew reads the code from the
 * newest line mentioning the address. signInNew saves the returned tokens into UserContext and
 * calls onLogin, so every call after it runs as that user until the next sign-in. Several tests
 * sign in twice, so that one user acts on data another created.
 */
package pdb.app.network

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.ReportLanguagesAction
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.coin.CIDBody
import pdb.app.repo.collections.ProfileID
import pdb.app.repo.irl.GenderBody
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.LanguagesFilter
import pdb.app.network.Result
import pdb.app.network.aws.AudioSignBody
import pdb.app.network.aws.AudioS3Data
import pdb.app.network.aws.UploadSignedReqBody
import pdb.app.repo.user.AudioBody
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.CmsRepository
import unnamed.CollectionApi
import unnamed.CoinService
import unnamed.AudioSignApi
import unnamed.GsonProvider
import unnamed.ImageChange
import unnamed.FileUploader
import unnamed.IrlApi
import unnamed.ProfileUnlockApi
import unnamed.SearchApi
import unnamed.UserApi
import android.net.Uri
import com.google.gson.reflect.TypeToken
import okhttp3.MultipartBody
import okhttp3.Request
import java.io.File
import java.lang.ref.WeakReference

/** The routes the app's screens call beyond the first jobs: search, IRL filters and music, unlocks, configs. */
@RunWith(RobolectricTestRunner::class)
class ServerRoutesJobsTest {

    /**
     * Server log messages. Sign-in codes are read from the newest line that contains the address.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    /**
     * Creates the Retrofit service for T from the app's shared client.
     */
    private inline fun <reified T> api(): T = ApiClientProvider.retrofit().create(T::class.java)

    /** Signs a new user in by email code, as the sign-in screen does; returns the user's id. */
    private fun signInNew(name: String, email: String = "$name-${System.nanoTime()}@pdb.test"): String = runBlocking {
        val auth = api<AuthApi>()
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        // The code is the text after the last ": " of the newest log line with the address. The
        // body is built as JSON by hand because emailCodeAuth takes a RequestBody.
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, logged.last { email in it }.substringAfterLast(": ")))
        val signedIn = auth.emailCodeAuth(body.toRequestBody("application/json".toMediaType())).data
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
        signedIn.user.userID
    }

    @Test
    fun searchFindsUsersAndTheTopResultsByName() = runBlocking {
        // A new user is named after the address's local part.
        val name = "findme-${System.nanoTime()}"
        // This user is signed in under a unique name so that the search below matches only them.
        val other = signInNew(name, "$name@pdb.test")
        // Signs in a second user, so the search runs as someone other than the user searched for.
        signInNew("seeker")
        val search = api<SearchApi>()
        val users = search.searchUsers(name, "0").data
        // Only the named user matches, and the returned cursor must be empty.
        assertEquals(listOf(other), users.results.map { it.id })
        assertEquals("", users.cursor.nextCursor)

        // Top search for "sherlock" must return exactly the one profile, one subcategory and no
        // boards.
        val top = search.searchTop("sherlock").data
        assertEquals(listOf("p-sherlock"), top.profiles.map { it.id })
        assertEquals("Sherlock Holmes", top.subcategories.single().topProfiles)
        assertTrue(top.boards.orEmpty().isEmpty())
        // Each kind of search must find its seeded item. A partial term such as "gener" is enough
        // for boards.
        assertEquals(listOf("b-mbti"), search.searchTop("mbti").data.boards!!.map { it.id })
        assertEquals(listOf("sc-holmes"), search.searchSubCats("holmes", "0").data.results.map { it.id })
        assertEquals(listOf("b-general"), search.searchBoards("gener", "0").data.results.map { it.id })
    }

    @Test
    fun irlFiltersKeepThePicksAndAskGenderThenLgbtqOnce() = runBlocking {
        // A fresh user, so the filters start at their defaults with no popups owed.
        signInNew("filterer")
        val irl = api<IrlApi>()
        val start = irl.getFilters("").data!!
        assertEquals("all", start.results.first { it.id == "gender" }.selected)
        assertTrue(!start.showGenderPopup && !start.showLGBTQPopup)

        // The update returns the filters after the pick. Picking a gender turns the gender popup
        // on.
        val picked = irl.updateFilters(mapOf("gender" to "male"), "").data!!
        assertEquals("male", picked.results.first { it.id == "gender" }.selected)
        assertTrue(picked.showGenderPopup)
        // An unknown gender value is refused with E40401.
        assertEquals("E40401", irl.updateFilters(mapOf("gender" to "robots"), "").error.code)

        // Confirming the gender clears that popup and makes the LGBTQ popup due next. Confirming
        // that clears both.
        assertEquals("", irl.genderConfirm(GenderBody("male")).error.code)
        assertTrue(irl.getFilters("").data!!.showLGBTQPopup)
        assertEquals("", irl.lgbtqConfirm(mapOf("lgbtq" to true)).error.code)
        val after = irl.getFilters("").data!!
        assertTrue(!after.showGenderPopup && !after.showLGBTQPopup)
        // Another tab keeps its own picks.
        assertEquals("all", irl.getFilters("nearby").data!!.results.first { it.id == "gender" }.selected)
    }

    @Test
    fun regionSearchOffersTheRegionsAndShowsThePickedOne() = runBlocking {
        val me = signInNew("traveller")
        val users = api<UserApi>()
        val irl = api<IrlApi>()
        // Both French regions are returned in this order.
        assertEquals(listOf("Paris, France", "Lyon, France"), users.searchRegions("france").data!!.map { it.display })
        irl.updateFilters(mapOf("region" to "r-lyon"), "").error.let { assertEquals("", it.code) }
        // The selected flags follow the same order, so only Lyon, the picked region, is true.
        assertEquals(listOf(false, true), users.searchRegions("france").data!!.map { it.selected })
        assertEquals("r-lyon", irl.getFilters("").data!!.results.first { it.id == "region" }.selected)

        // The device's languages, as the app reports them, are offered by the languages filter.
        ReportLanguagesAction(me, listOf("fr", "de")).invoke(users)
        val languages = irl.updateLanguagesFilter(LanguagesFilter(listOf("de")), "").data!!.results.first { it.id == "languages" }
        // Both reported languages are offered, and only the one chosen in the update is selected.
        assertEquals(listOf("fr" to false, "de" to true), languages.multipleOptions!!.map { it.id to it.selected })
    }

    @Test
    fun irlMusicIsSavedReadAndTakenOff() = runBlocking {
        val me = signInNew("listener")
        val irl = api<IrlApi>()
        // A new user has no track yet.
        assertNull(irl.getIrlTrack(me).data)
        // The update must echo back a track equal to this one, and later reads must return it
        // unchanged.
        val track = IRLTrack("https://example.invalid/cover.png", "Nina", "https://example.invalid/p.mp3", "deezer", "Sinnerman", "t-42")
        assertEquals(track, irl.updateIrlTrack(me, track).data)
        assertEquals(track, irl.getIrlTrack(me).data)
        // The stories' preview carries the music as others hear it.
        assertEquals(track, irl.getIrlPreview(me).data!!.profile.track)
        // Setting another user's track is refused with E40301.
        assertEquals("E40301", irl.updateIrlTrack("u-ada", track).error.code)
        assertEquals("", irl.deleteIrlTrack(me).error.code)
        assertNull(irl.getIrlTrack(me).data)
        // Once the track is gone, a second delete finds nothing and is refused with E40401.
        assertEquals("E40401", irl.deleteIrlTrack(me).error.code)
    }

    @Test
    fun profilesAndChatRequestsAreUnlockedOnce() = runBlocking {
        signInNew("unlocker")
        // A known profile unlocks without error, and an unknown one is refused with E40401.
        assertEquals("", api<ProfileUnlockApi>().unlock("p-neo").error.code)
        assertEquals("E40401", api<ProfileUnlockApi>().unlock("p-nobody").error.code)
        val coins = api<CoinService>()
        assertEquals("", coins.requestUnlock(CIDBody("messaging:request-1")).error.code)
        // The same request id cannot be unlocked twice. The repeat is refused with E40902.
        assertEquals("E40902", coins.requestUnlock(CIDBody("messaging:request-1")).error.code)
    }

    @Test
    fun theCmsConfigsOfTheUserNameTheDefaultBoard() = runBlocking {
        val me = signInNew("configured")
        // first() takes the first value the configs flow emits, which must name the board
        // expected.
        val configs = CmsRepository.fetchUserConfigs(me, true).first()
        assertEquals("b-general", configs!!.defaultBoard!!.id)
    }

    @Test
    fun anAvatarChangeUploadsThePictureAndSetsItOnTheProfile() = runBlocking {
        val me = signInNew("portrait")
        val users = api<UserApi>()
        // Puts the current profile into the session, since ImageChange starts from this session
        // and profile.
        val before = users.getUserInfo(me).data.userInfo
        UserContext.current().updateUserInfo(before)
        // A few bytes written to a temporary .jpg, deleted when the JVM exits.
        val file = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)); deleteOnExit() }
        // Runs the avatar change with no listener and an empty WeakReference. The check afterwards
        // is on the server profile and the session.
        ImageChange(UserContext.current(), before, Uri.fromFile(file), UploadSignedReqBody.getAvatar(), null, WeakReference(null)).run()
        val avatar = users.getUserInfo(me).data.userInfo.image!!.picURL
        // The assertion message is the URL itself, so a failure shows what was stored.
        assertTrue(avatar, avatar.contains("/uploads/image-"))
        // The session's profile must carry the same URL the server returns.
        assertEquals(avatar, UserContext.current().userInfo.value!!.image!!.picURL)
    }

    @Test
    fun aVoiceMessageIsSignedUploadedAndKeptOnTheProfile() = runBlocking {
        val me = signInNew("speaker")
        // The signing response gives both the storage endpoint for the file and the upload
        // endpoint with the form metadata.
        val form = api<AudioSignApi>().signAudio(AudioSignBody("audio/mp4", 3)).data!!
        // Sixty-four bytes, each equal to its own index.
        val file = File.createTempFile("voice", ".m4a").apply { writeBytes(ByteArray(64) { it.toByte() }); deleteOnExit() }
        val users = api<UserApi>()
        // Before the file is stored, its metadata is refused.
        assertEquals("E40401", users.updateVoiceMessage(me, AudioBody(listOf(form.uploadEndpoint.formData.metadata)), null).error.code)
        // FileUploader.upload returns null here. The later test expects a non-null result when the
        // storage refuses.
        assertNull(FileUploader.upload(file, "audio/mp4", form.s3Endpoint))
        // Posts the signed metadata to the upload endpoint as a multipart form, with the "NO_AUTH"
        // header set to "true".
        val request = Request.Builder().url(form.uploadEndpoint.url).header("NO_AUTH", "true").post(
            MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("metadata", form.uploadEndpoint.formData.metadata).build()
        ).build()
        val text = ApiClientProvider.okHttpClient().newCall(request).execute().use { it.body!!.string() }
        // A TypeToken is needed because Gson cannot recover the generic AudioS3Data argument of
        // Result from a plain class.
        val stored = GsonProvider.gson.fromJson<Result<AudioS3Data>>(text, object : TypeToken<Result<AudioS3Data>>() {}.type).data!!
        // The stored duration must match the 3 given when signing.
        assertEquals(3, stored.audioExtend.duration)

        // With the file stored, the metadata is accepted, and the profile's audios then hold its
        // URL.
        val audios = users.updateVoiceMessage(me, AudioBody(listOf(stored.metadata)), null).data!!.audios!!
        assertEquals(listOf(stored.audioExtend.url), audios.map { it.url })
        assertEquals(listOf(stored.audioExtend.url), users.getUserInfo(me).data.userInfo.audio!!.map { it.url })
    }

    @Test
    fun anUploadTheStorageRefusesIsReportedAsFailed() = runBlocking {
        signInNew("mumbler")
        val form = api<AudioSignApi>().signAudio(AudioSignBody("audio/mp4", 3)).data!!
        val file = File.createTempFile("voice", ".m4a").apply { writeBytes(ByteArray(64) { it.toByte() }); deleteOnExit() }
        // The storage answers 404 at a path it does not serve.
        assertNotNull(FileUploader.upload(file, "audio/mp4", form.s3Endpoint.copy(url = form.s3Endpoint.url + "/elsewhere")))
    }

    @Test
    fun aProfileListsItsVisitorsAndTheInterestsItShares() = runBlocking {
        // The host's address is fixed within the test so the host can sign in again at the end.
        val hostEmail = "host-${System.nanoTime()}@pdb.test"
        val host = signInNew("host", hostEmail)
        val collections = api<CollectionApi>()
        assertEquals("", collections.addDefaultProfile(host, ProfileID("p-neo")).error.code)
        val guest = signInNew("guest")
        // The guest collects the same profile as the host, which is what makes the interest a
        // shared one.
        collections.addDefaultProfile(guest, ProfileID("p-neo"))
        val users = api<UserApi>()
        // Signed in as the guest, the host's profile is read twice, so two visits are expected.
        users.getUserInfo(host)
        users.getUserInfo(host)
        // Read as the guest, the host's only interest, Neo, is marked common.
        assertEquals(listOf("Neo" to true), users.getUserInterests(host).data!!.profile!!.map { it.tag to it.isCommon })

        // Signs the host in again, since the visitor list is read as the host.
        signInNew("host", hostEmail)
        val visits = users.getVisitUsers(host, null).data!!
        // The list holds one visitor, the guest, with 2 visits from the two reads above.
        assertEquals(listOf(guest to 2L), visits.results.map { it.user.id to it.visitTimes })
        // Still signed in as the host, reading the guest's visitors is refused with E40301.
        assertEquals("E40301", users.getVisitUsers(guest, null).error.code)
    }
}
