package com.weldaza.fma.feature.messengerai

import androidx.appcompat.app.AppCompatActivity

/**
 * The AI messenger, which home's messenger button opens when the studio enables it. Its screen (the `Messenger`
 * content its closures call, over [MessengerAiViewModel]) comes with the messenger's issue.
 */
class MessengerAiActivity : AppCompatActivity()
