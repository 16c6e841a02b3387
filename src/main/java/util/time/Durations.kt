package util.time

import java.util.concurrent.TimeUnit

/** A duration of [seconds] in whole minutes, rounded up, e.g. "45 min". */
fun formatDuration(seconds: Long): String = "${TimeUnit.SECONDS.toMinutes(seconds + 59)} min"
