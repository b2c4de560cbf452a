/*
 * Scrapes Google Translate's mobile web pages with OkHttp and Jsoup to get target languages and
 * translations. loadLanguageList first reads a per-language JSON cache on the IO dispatcher and
 * fetches and parses only on a miss. parseAndCacheLanguages saves non-empty results under the same
 * name. translateText fetches on IO and parses on the computation dispatcher, returning the
 * detected source language and the translated text. Both throw TranslateException when no body
 * arrives or the parse finds nothing. By default they share one lazily created OkHttpClient.
 */
@file:JvmName("TranslateApi")

package unnamed

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.core.os.ConfigurationCompat
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.withContext
import lab.dooze.translator.LangCode
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import pdb.app.base.common.Cache

private val httpClientLazy = lazy { createHttpClient() }

/**
 * Maps a bare "zh" to "zh-CN"; other codes, such as "en", pass through, and null means no readable
 * locale.
 */
fun getSystemLanguage(context: Context): String? {
  return getSystem(context)?.let {
    if (it == "zh") "zh-CN" else it
  }
}

private fun getSystem(context: Context): String? {
  return runCatching {
    // Takes the first configured locale; any exception becomes null through runCatching.
    ConfigurationCompat.getLocales(context.resources.configuration)[0]
      ?.language
      ?.lowercase()
  }.getOrNull()
}

suspend fun loadLanguageList(
  appLang: String,
  httpClient: OkHttpClient = getHttpClient(),
): List<LangCode> {
  val filename = "languageList$appLang"
  val cache = withContext(DispatcherHub.io()) {
    readLanguageCache(filename)
  }
  if (cache != null)
    return cache
  val doc: String? = withContext(DispatcherHub.io()) {
    fetchLanguagePage(appLang, httpClient)
  }
  return if (doc != null)
    withContext(DispatcherHub.computation()) {
      parseAndCacheLanguages(doc, appLang)
    }
  else
    throw TranslateException("No translate language result")
}

private suspend fun parseAndCacheLanguages(
  doc: String,
  appLang: String
): List<LangCode> {
  val listItem = Jsoup.parse(doc).select("div.language-item")
  val list = listItem.map {
    val a = it.select("a")
    val href = a.attr("href")
    // An href such as "./m?sl=auto&tl=fr" loses its leading dot before the host is prefixed, so tl
    // parses as "fr".
    val url = Uri.parse("https://translate.google.com" + href.removePrefix("."))
    val tag = url.getQueryParameter("tl")
    LangCode(tag.orEmpty(), a.text())
  }.filter { it.code.isNotEmpty() }
  // Uses the same name as loadLanguageList builds, so the next load hits the cache. An empty list
  // (an HTTP error page has no language items) is not kept, so the next load fetches again.
  if (list.isNotEmpty())
    Cache.save(list, Cache.Type.RESPONSE, "languageList$appLang")
  return list
}

private fun readLanguageCache(filename: String): List<LangCode>? {
  val start = SystemClock.uptimeMillis()
  // Any read or JSON error is logged and treated as a cache miss, so the caller falls back to the
  // network.
  return try {
    Cache.lru(Cache.Type.RESPONSE)
      .read(filename)
      ?.let { json ->
        GsonProvider.gson().fromJson<List<LangCode>?>(json, LangListTypeToken().type)
          .also {
            // Passes a function object, so the message and its elapsed time are computed when it
            // is invoked.
            Logger.debug("Cache", CacheLoadLogger(Cache.Type.RESPONSE, filename, start, it))
          }
      }
  } catch (e: Throwable) {
    Logger.error("Cache", e)
    null
  }
}

private fun fetchLanguagePage(
  appLang: String,
  httpClient: OkHttpClient
): String? {
  val url = "https://translate.google.com/m?sl=auto&tl=$appLang&mui=tl&hl=$appLang"
  val request = Request.Builder().url(url).build()
  val resp = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
  return resp.body?.string()
}

suspend fun translateText(
  text: String,
  lang: String,
  httpClient: OkHttpClient = getHttpClient(),
): Pair<String, String> {
  val doc = withContext(DispatcherHub.io()) {
    fetchTranslatePage(text, lang, httpClient)
  }
  return if (doc != null)
    withContext(DispatcherHub.computation()) {
      parseTranslation(doc)
    }
  else
    throw TranslateException("No translate result")
}

/**
 * Returns the same client on every call, creating it on first use.
 */
fun getHttpClient(): OkHttpClient {
  return httpClientLazy.value
}

fun createHttpClient(): OkHttpClient {
  return OkHttpClient.Builder()
    .build()
}

private fun fetchTranslatePage(
  text: String,
  lang: String,
  httpClient: OkHttpClient
): String? {
  // The text is encoded, so characters such as '&' or '#' in it stay part of the query's text.
  val url = "https://translate.google.com/m?sl=auto&tl=${lang}&hl=${lang}&q=${Uri.encode(text)}"
  val request = Request.Builder().url(url).build()
  val resp = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
  return resp.body?.string()
}

private fun parseTranslation(doc: String): Pair<String, String> {
  val parse = Jsoup.parse(doc)
  // The last link in the language bar is taken as the source language; if there is none, the parse
  // fails.
  val sourceLang = parse
    .select("div.sl-and-tl > a")
    .lastOrNull()
    ?.text()
    ?: throw TranslateException("No translate result")
  val resultText = parse
    .select("div.result-container")
    .text()
  // An empty result container also throws, so callers never receive empty translated text.
  return resultText
    .takeIf { it.isNotEmpty() }
    ?.let { Pair(sourceLang, resultText) }
    ?: throw TranslateException("No translate result")
}
