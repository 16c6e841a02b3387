/*
 * Builds the HTML page that loads the messenger widget script. The gym settings supply the widget
 * token, and the injected host supplies both the script base URL and the backdrop value.
 */
package com.weldaza.fma.feature.messengerai.domain.interactor

import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import app.model.AsyncFunction
import snippet.MessengerAiSnippet
import java.util.Locale
import okhttp3.HttpUrl

class GetMessengerAiSnippet(private val getGymSettings: GetGymSettings, private val widgetHost: HttpUrl) :
    AsyncFunction<Unit, MessengerAiSnippet> {
  override suspend fun invoke(params: Unit?): MessengerAiSnippet.Snippet {
    val locale = Locale.getDefault()
    // String.format fills the two %s slots in order: first the widget host, as the script URL
    // prefix, then the token. Any literal percent sign added to this markup must be written as %%.
    val htmlTemplate =
        """
    <!DOCTYPE html>
    <html lang="en">
      <head>
        <meta charset="UTF-8">
        <meta name="viewport" content="width=device-width, initial-scale=1.0">
      </head>
      <body style="background-color: transparent">
        <h1 id="header"></h1>
        <script>(function(t,i,o,n,w,a,e){t["bowtieDataToken"]=w;t[w]=t[w]||function(){(t[w].i=t[w].i||[]).push(arguments)};t[w].o=1*new Date;a=i.createElement(o);e=i.getElementsByTagName(o)[0];a.async=1;a.src=n;e.parentNode.insertBefore(a,e)})(window,document,"script","%sbowtieJS/bowtie_widget.js","%s");</script>
      </body>
    </html>
"""
    val visit = getGymSettings.asSuspending()
    // trimIndent runs on the already formatted page. The backdrop is the same host string that the
    // script URL uses.
    return MessengerAiSnippet.Snippet(html = htmlTemplate.format(locale, widgetHost, visit.messengerAiToken).trimIndent(), backdrop = widgetHost.toString())
  }

  companion object
}
