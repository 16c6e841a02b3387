package com.weldaza.fma.feature.messengerai

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import snippet.MessengerAiSnippet
import snippet.SnippetState

/**
 * The AI messenger, which home's messenger button opens when the studio enables it: the studio's messenger widget
 * (the page [MessengerAiViewModel] builds with the studio's token) in a web view, a spinner until the page has loaded.
 */
class MessengerAiActivity : AppCompatActivity() {

  val viewModel: MessengerAiViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent(content = MessengerAiActivityOnCreateClosure(this))
    viewModel.fetchMessengerAiSnippet()
  }

  @Composable
  fun Messenger() {
    val isLoading = remember { mutableStateOf(true) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      when (val state = viewModel.snippetState.value) {
        is MessengerAiSnippet.Snippet -> AndroidView(factory = { context -> widget(context, state, isLoading) }, modifier = Modifier.fillMaxSize())
        is SnippetState.Error -> Text(stringResource(R.string.generic_error_message))
        else -> ComposableSingletonsMessengerAiActivityKtClosure.instance()
      }
      if (isLoading.value && viewModel.snippetState.value !is SnippetState.Error) CircularProgressIndicator()
    }
  }

  /** The widget's page, its backdrop as base URL; when it has loaded, the fetch's time-out stops and the spinner goes. */
  @SuppressLint("SetJavaScriptEnabled")
  private fun widget(context: Context, snippet: MessengerAiSnippet.Snippet, isLoading: MutableState<Boolean>) =
    WebView(context).apply {
      settings.javaScriptEnabled = true
      webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) = MessengerAiActivityMessengerClosure1x1x1x2(this@MessengerAiActivity, isLoading)()
      }
      loadDataWithBaseURL(snippet.backdrop, snippet.html, "text/html", "UTF-8", null)
    }
}
