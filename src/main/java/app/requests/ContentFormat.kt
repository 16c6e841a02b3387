package app.requests

/** What a Connect sign-in in the browser is observed by ([app.favorites.ConnectRepository.observeAuthResult]). */
class ContentFormat
