// Stand-in for the studio's AI messenger host (Bowtie, not available here): its chat widget's script and the messenger's answers, from the data's `messenger` bots.
package server

/** A studio's messenger: the data token its widget is loaded with, its greeting, its [answers] and the [fallback] for a question none matches. */
class MessengerBot(val token: String = "", val greeting: String = "", val answers: List<MessengerAnswer> = emptyList(), val fallback: String = "")

/** The answer [text] to a message that names any of [keywords]. */
class MessengerAnswer(val keywords: List<String> = emptyList(), val text: String = "")

val StudioData.messengerBots: MutableList<MessengerBot> get() = list("messenger", MessengerBot::class.java)

/**
 * `bowtie.ai/`: `bowtieJS/bowtie_widget.js`, the widget (a chat box in the page that loads it, greeting with the bot of the
 * page's `bowtieDataToken`), and `messages`: POST `{token, text}` answers `{text}`, the first answer naming a keyword of the text (404 for an unknown token).
 */
internal fun StudioServer.messengerRoutes() {
    route("GET", "bowtie.ai/bowtieJS/bowtie_widget.js") { Reply(raw = WIDGET, contentType = "application/javascript") }
    route("POST", "bowtie.ai/messages") { call ->
        val message = call.jsonObject()
        val bot = data.messengerBots.firstOrNull { it.token == message.get("token")?.asString }
            ?: return@route Reply(404, mapOf("type" to "not-found", "detail" to "No messenger for this token"))
        val text = message.get("text")?.asString.orEmpty().lowercase()
        val answer = if (text.isEmpty()) bot.greeting else bot.answers.firstOrNull { a -> a.keywords.any { it.lowercase() in text } }?.text ?: bot.fallback
        Reply(200, mapOf("text" to answer))
    }
}

/** The widget: asks for the greeting (an empty message), then sends what the user types and shows each answer. */
private val WIDGET = """
(function () {
  var token = window.bowtieDataToken, url = document.currentScript.src.replace(/bowtieJS\/bowtie_widget\.js.*$/, "messages");
  var log = document.createElement("div"), form = document.createElement("form"), input = document.createElement("input");
  input.placeholder = "Message"; form.appendChild(input); document.body.appendChild(log); document.body.appendChild(form);
  function show(who, text) { var p = document.createElement("p"); p.className = who; p.textContent = text; log.appendChild(p); }
  function send(text) {
    fetch(url, { method: "POST", headers: { "Content-Type": "application/json" }, body: JSON.stringify({ token: token, text: text }) })
      .then(function (r) { return r.json(); }).then(function (a) { show("bot", a.text || a.detail); });
  }
  form.onsubmit = function (e) { e.preventDefault(); if (input.value) { show("user", input.value); send(input.value); input.value = ""; } };
  send("");
})();
""".trimIndent()
